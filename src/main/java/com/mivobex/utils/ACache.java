/*
 * Keeps one ACache per directory in mInstances, so every get with the same name shares one object
 * and its lock. put serializes a value into a temp file and renames it over the key's file, and
 * getAsObject deserializes it back. fileName maps keys to file names. All file access is
 * synchronized per instance.
 */
package com.mivobex.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A key/value store with one file per key under the app's files dir (not the cache dir, so
 * DataCleanManager.clearAllCache keeps the login). Values are written as serialized objects.
 */
public class ACache {

    /**
     * Keyed by absolute directory path and guarded by the static synchronized get.
     */
    private static final Map<String, ACache> mInstances = new HashMap<>();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static synchronized ACache get(Context ctx, String cacheName) {
        // The directory is created by put, not here.
        File dir = new File(ctx.getFilesDir(), cacheName);
        ACache cache = mInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        // Strings are stored as serialized String objects, which getAsString reads back.
        put(key, (Serializable) value);
    }

    /** A null value removes the key. */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        mDir.mkdirs();
        // Writing to a .tmp file first keeps a failed write from leaving a half-written file under
        // the key's name.
        File tmp = new File(mDir, fileName(key) + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, any earlier value for the key stays in place.
            tmp.delete();
            return;
        }
        tmp.renameTo(new File(mDir, fileName(key)));
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A stored value that isn't a String reads as null here.
        return value instanceof String ? (String) value : null;
    }

    /** null when the key is missing or unreadable. */
    public synchronized Object getAsObject(String key) {
        File file = new File(mDir, fileName(key));
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void remove(String key) {
        new File(mDir, fileName(key)).delete();
    }

    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Deletes only the files directly in the directory, including leftover .tmp files.
                file.delete();
            }
        }
    }

    /** Hex of "k" + key in UTF-8: a valid file name of its own for every key. */
    private static String fileName(String key) {
        // For example, key "a" becomes bytes 6b 61, so its file is named 6b61.
        return new BigInteger(1, ("k" + key).getBytes(StandardCharsets.UTF_8)).toString(16);
    }
}

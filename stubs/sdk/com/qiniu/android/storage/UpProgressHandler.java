// Stand-in for Qiniu's progress callback (cloud storage SDK stand-in): percent is 0..1.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}

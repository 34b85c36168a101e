/*
 * Holds one file's upload state: its source path, compressed bytes, and the storage key set from a
 * successful reply; toString leaves out the bytes.
 */
package com.mivobex.api.qiniu;

public class QiniuInfo {

    public String key;
    public String path;
    public boolean uploaded;
    public byte[] bytes;

    public QiniuInfo()
    {
    }

    @Override
    public String toString() {
        return "QiniuInfo{" +
                "key='" + key + '\'' +
                ", path='" + path + '\'' +
                ", uploaded=" + uploaded +
                '}';
    }
}

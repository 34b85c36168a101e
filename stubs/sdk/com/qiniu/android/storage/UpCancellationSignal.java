// Stand-in for Qiniu's cancel signal (cloud storage SDK stand-in): asked before an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}

/*
 * Callback for transfer progress: bytes so far, total length, and completion.
 */
package com.mivobex.fitcess.module.update;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}

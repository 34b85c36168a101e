/*
 * Snapshot of one download step: the bytes read so far, the total length, and whether the stream
 * has ended.
 */
package com.mivobex.fitcess.module.update;

public class ProgressBean {
    private long bytesRead;
    private long contentLength;
    private boolean done;

    /**
     * Example: bytesRead 500 with contentLength 2000 lets a caller show 25%. With a length of -1
     * no percentage can be derived.
     */
    public ProgressBean(long bytesRead, long contentLength, boolean done) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    /** -1 when the length is unknown. */
    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}

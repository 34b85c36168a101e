// Stand-in for Qiniu's ResponseInfo (a cloud storage SDK; stand-in so no upload leaves the host):
// the outcome of an upload, OK when there is no error.
package com.qiniu.android.http;

public final class ResponseInfo {
    public final String error;

    public ResponseInfo(String error) {
        this.error = error;
    }

    /**
     * OK depends on the error alone here, while the SDK also requires HTTP status 200.
     */
    public boolean isOK() {
        return error == null;
    }
}

// Stand-in for the old WeChat SDK's media message (SDK not served): what a share sends.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Empty here, unlike the SDK's IMediaObject, which declares serialize, unserialize, type and
     * checkArgs.
     */
    public interface IMediaObject {
    }
}

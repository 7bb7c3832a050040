// Stand-in for the WeChat SDK's WXMediaMessage: a shared message (title, description, thumbnail, media object).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public String mediaTagName;
    public String messageAction;
    public String messageExt;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public final int getType() {
        return mediaObject == null ? 0 : mediaObject.type();
    }

    public interface IMediaObject {
        int type();
    }
}

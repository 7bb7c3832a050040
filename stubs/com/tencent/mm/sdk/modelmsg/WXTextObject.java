// Stand-in for the WeChat SDK's WXTextObject: plain text as a shared message's media.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public int type() {
        return 1;
    }
}

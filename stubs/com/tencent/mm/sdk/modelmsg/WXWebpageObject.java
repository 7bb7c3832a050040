// Stand-in for the WeChat SDK's WXWebpageObject: a web page link as a shared message's media.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public int type() {
        return 5;
    }
}

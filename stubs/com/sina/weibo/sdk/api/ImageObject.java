// Stand-in for the Weibo SDK's ImageObject: the image (bytes) of a Weibo share.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
}

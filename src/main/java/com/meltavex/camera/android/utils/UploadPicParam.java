/*
 * Holds fixed string key names as static fields; the class is package-private, so only classes in
 * this package can reach them.
 */
package com.meltavex.camera.android.utils;

class UploadPicParam {
    public static String limitKey = "limit";
    public static String photoBtnKey = "photoBtn";
    public static String stickerUrlKey = "stickerUrl";
    public static String skipStickerKey = "skipSticker";
    public static String groupIdKey = "group_id";
    public static String tagNameKey = "tag_name";
    public static String skipMarkKey = "skipMark";
    public static String skipPublishKey = "skipPublish";
    public static String freshKey = "fresh";
    public static String refreshKey = "refresh";
}

/*
 * Rewrites an http image URL into a thumbnail form by inserting "/p/", a fixed segment and "_"
 * before the file name.
 */
package com.meltavex.camera.android.utils;

import android.text.TextUtils;

public class ThumbnailServiceutil {
    public static String buildThumbnailUrl(String originalUrl) {
        String imgUrl = originalUrl;
        // Empty input, or input not starting with "http", is returned as is. Otherwise
        // "…/dir/name.png" becomes "…/dir/p/<segment>_name.png", and a ".gif" name also gets
        // ".jpg" appended, as in "name.gif.jpg".
        if (!(TextUtils.isEmpty(originalUrl) || !imgUrl.startsWith("http"))) {
            originalUrl = originalUrl.substring(0, originalUrl.lastIndexOf("/"));
            StringBuilder sb = new StringBuilder();
            sb.append(originalUrl).append("/p/").append("m2w480hq85lt").append("_").append(imgUrl.substring(originalUrl.length() + 1));
            if (imgUrl.endsWith(".gif")) {
                sb.append(".jpg");
            }
            new StringBuilder().append(sb.toString());
            imgUrl = sb.toString();
        }
        return imgUrl;
    }
}

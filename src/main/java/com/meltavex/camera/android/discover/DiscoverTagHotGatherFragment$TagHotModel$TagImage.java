/*
 * One photo of a tag row, filled by parseTagModels; getThumbnailUrl derives the address the
 * adapter loads.
 */
package com.meltavex.camera.android.discover;

import android.text.TextUtils;

class DiscoverTagHotGatherFragment$TagHotModel$TagImage {
    long photoId;
    long photoOwnerId;
    String imageUrl;
    int imageHeight;
    int imageWidth;
    private static final String THUMB_SUFFIX = "/p/m2w300hq85lt_";
    private DiscoverTagHotGatherFragment$TagHotModel model;

    private DiscoverTagHotGatherFragment$TagHotModel$TagImage(DiscoverTagHotGatherFragment$TagHotModel model) {
        this.model = model;
    }

    DiscoverTagHotGatherFragment$TagHotModel$TagImage(DiscoverTagHotGatherFragment$TagHotModel model, byte b) {
        this(model);
    }

    /**
     * Splits imageUrl at its last '/' and joins both sides with THUMB_SUFFIX, so x/y/z.jpg becomes
     * x/y + THUMB_SUFFIX + z.jpg. A null or empty url gives "", and a url with no '/' throws
     * StringIndexOutOfBoundsException.
     */
    final String getThumbnailUrl() {
        String imgUrl = "";
        if (!TextUtils.isEmpty(imageUrl)) {
            int loc = imageUrl.lastIndexOf('/');
            imgUrl = imageUrl.substring(0, loc) + THUMB_SUFFIX + imageUrl.substring(loc + 1, imageUrl.length());
        }
        return imgUrl;
    }
}

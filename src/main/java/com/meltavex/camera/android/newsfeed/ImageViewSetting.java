/*
 * Holds an image view's width, height, x and y offsets and scale type, with equals and hashCode
 * both built from all five fields so that equal settings hash alike.
 */
package com.meltavex.camera.android.newsfeed;

import android.widget.ImageView;

public class ImageViewSetting {
    public int w;

    public int h;

    public ImageView.ScaleType scaleType;

    private int offsetX;

    private int offsetY;

    /**
     * Offsets come first in the argument list, ahead of width and height.
     */
    public ImageViewSetting(int ox, int oy, int w, int h, ImageView.ScaleType type) {
        this.w = w;
        this.h = h;
        this.scaleType = type;
        this.offsetY = oy;
        this.offsetX = ox;
    }

    /**
     * Equal only when width, height, both offsets and scale type all match. Scale type is an enum,
     * so == compares it exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageViewSetting) {
            ImageViewSetting setting = (ImageViewSetting) o;
            return setting.w == w && setting.h == h && setting.offsetX == offsetX
                    && setting.offsetY == offsetY && setting.scaleType == scaleType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = w;
        result = 31 * result + h;
        result = 31 * result + offsetX;
        result = 31 * result + offsetY;
        // A null scale type hashes as 0, and equals treats two null types as matching, so both
        // methods stay consistent.
        result = 31 * result + (scaleType == null ? 0 : scaleType.hashCode());
        return result;
    }
}

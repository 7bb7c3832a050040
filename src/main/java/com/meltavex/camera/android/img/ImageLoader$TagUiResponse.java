/*
 * UI response that also holds a tag; the view constructor passes the view on so delivery can post
 * through it.
 */
package com.meltavex.camera.android.img;

import android.view.View;

public abstract class ImageLoader$TagUiResponse<T> extends ImageLoader$UiResponse {
    private T tag;

    private ImageLoader$TagUiResponse(T tag) {
        this.tag = tag;
    }

    private ImageLoader$TagUiResponse(T tag, View view) {
        super(view);
        this.tag = tag;
    }
}

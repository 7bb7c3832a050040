/*
 * A Runnable posted to the application handler that puts the rounded POI bitmap into the image
 * view held by its network callback.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.Bitmap;

class ChatItemFacade_Poi$2$1 implements Runnable {
    private ChatItemFacade_Poi$2 callback;
    private Bitmap bitmap;

    ChatItemFacade_Poi$2$1(ChatItemFacade_Poi$2 callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.imageView.setImageBitmap(bitmap);
    }
}

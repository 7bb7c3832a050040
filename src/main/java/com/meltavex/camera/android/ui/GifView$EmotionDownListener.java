/*
 * Callback receiving a Gif and a URL string; GifView.loadEmotion accepts one.
 */
package com.meltavex.camera.android.ui;

import com.meltavex.camera.android.utils.gif.Gif;

public interface GifView$EmotionDownListener{
    public void onDownloaded(Gif gif, String url);
}

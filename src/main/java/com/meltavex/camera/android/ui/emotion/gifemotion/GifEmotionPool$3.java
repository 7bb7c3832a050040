/*
 * Starts one emotion download from an AsyncTask background thread, using the key as the download
 * URL.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import android.os.AsyncTask;

import com.meltavex.camera.android.ui.GifView$EmotionDownListener;
import com.meltavex.camera.utils.Md5;

class GifEmotionPool$3
extends AsyncTask<Void, Void, Void> {
    private GifEmotionPool pool;
    private String key;
    private GifView$EmotionDownListener listener;

    GifEmotionPool$3(GifEmotionPool pool, String key, GifView$EmotionDownListener listener) {
        this.pool = pool;
        this.key = key;
        this.listener = listener;
    }

    private Void download() {
        // The MD5 of the key becomes the tag and true sends the file to the DIY temp directory,
        // which is the name and place loadDiyGif checks on the next request.
        this.pool.downloadEmotion(this.key, this.listener, Md5.toMD5(this.key), true);
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return this.download();
    }
}

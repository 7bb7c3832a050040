package com.meltavex.camera.android.live.downLoad;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Image getter for Html.fromHtml: loads each <img> source with an ImageDownloadTask on the given
 * executor and waits for it. A failed load gives null, so that image is left out.
 */
public class RenrenImageGetter implements Html.ImageGetter {

    private ExecutorService executor;

    public RenrenImageGetter(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public Drawable getDrawable(String source) {
        try {
            Future<?> future = executor.submit(new ImageDownloadTask(source));
            return (Drawable) future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Gives callers one ImageLoaderImpl backed by a SoftBitmapCache, shared process-wide so all of
 * them use the same bitmap cache.
 */
package com.meltavex.camera.android.img;

import android.content.Context;

/**
 * Image 加载管理者，负责提供图片加载过程用的 ImageLoader
 */
public class ImageLoaderManager {

    private static int modeOne = 1;
    private static int modeTwo = 2;
    private static int defaultMode = 3;

    // shared bitmap cache and loader, this can save memory and i/o
    private static final ImageLoader sharedLoader = new ImageLoaderImpl(new SoftBitmapCache());

    // -------------------------------------------------------------
    // create functions
    // -------------------------------------------------------------

    private static ImageLoaderImpl createSoftLoader() {

        // Each call builds a new loader with its own cache, separate from sharedLoader.
        ImageLoaderImpl instance = new ImageLoaderImpl(
                new SoftBitmapCache());
        return instance;
    }

    @SuppressWarnings("unused")
    private static <T> ImageLoader getSharedLoader() {
        return sharedLoader;
    }

    /**
     * Sets the shared loader's paused state to the argument.
     */
    public static void setDebugEnabled(boolean isPaused) {
        if (sharedLoader != null) {
            sharedLoader.setPaused(isPaused);
        }
    }

    /**
     * 获得共享的 ImageLoader
     */
    private static ImageLoader getDefaultLoader() {
        return sharedLoader;
    }

    /**
     * Returns the same shared loader whatever the type and context.
     */
    public static ImageLoader get(int type, Context context) {
        return sharedLoader;
    }

}

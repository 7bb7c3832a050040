/*
 * Holds the one DelayRequestHelper instance, created when this holder class is initialized.
 */
package com.meltavex.camera.android.news;

public class DelayRequestHelper$Singleton {
    public static final DelayRequestHelper instance;

    static {
        instance = new DelayRequestHelper();
    }
}

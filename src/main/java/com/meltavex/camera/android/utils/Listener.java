/*
 * Callback with a single no-argument completion method.
 */
package com.meltavex.camera.android.utils;

public interface Listener {
    public void onComplete();
}

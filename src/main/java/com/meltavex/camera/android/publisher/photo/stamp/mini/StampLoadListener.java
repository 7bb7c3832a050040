/*
 * Callback pair for a stamp load: a start notice and an untyped result object.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

public interface StampLoadListener {
    void onLoadStart();

    void onLoadResult(Object results);
}

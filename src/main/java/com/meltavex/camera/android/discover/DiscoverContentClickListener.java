/*
 * Callback that receives the item of type T bound to a clicked view.
 */
package com.meltavex.camera.android.discover;

public interface DiscoverContentClickListener<T> {
    void onClick(T t);
}

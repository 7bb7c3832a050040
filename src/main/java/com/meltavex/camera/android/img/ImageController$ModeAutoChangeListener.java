/*
 * Declares the single no-argument callback that ImageController keeps through a weak reference.
 */
package com.meltavex.camera.android.img;

public interface ImageController$ModeAutoChangeListener {
	public void onModeAutoChange();
}

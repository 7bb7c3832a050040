/*
 * Callback that receives a big emotion package's download progress percentage and status code.
 */
package com.meltavex.camera.android.ui.emotion.common;

public interface BigEmotionPkg$OnProgressChangeListener {
	
	public abstract void onProgressChanged(int progress, int status);
}

package com.meltavex.camera.android.game.control;

/**
 * Callers use this to close the dialogs shown during download or unzip, on failure and after unzip
 * ends.
 */
public abstract interface PointCancle {

	public abstract void dismissDialogs();
}

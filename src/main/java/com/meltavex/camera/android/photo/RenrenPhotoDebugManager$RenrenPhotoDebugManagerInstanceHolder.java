/*
 * Holds the one shared debug manager, built when this holder class is first used.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoDebugManager$RenrenPhotoDebugManagerInstanceHolder {
	public static RenrenPhotoDebugManager instance = new RenrenPhotoDebugManager();

	private RenrenPhotoDebugManager$RenrenPhotoDebugManagerInstanceHolder() {
	}
}

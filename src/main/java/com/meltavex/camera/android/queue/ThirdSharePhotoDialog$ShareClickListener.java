/*
 * Callback run when the dialog's countdown reaches zero.
 */
package com.meltavex.camera.android.queue;

public interface ThirdSharePhotoDialog$ShareClickListener {
	void onTimeout();
}

/*
 * Callbacks through which VideoGenerateUtil reports a finished or failed generation.
 */
package com.meltavex.camera.android.video;

public interface VideoGenerateUtil$GenerateListener {
	public void onGenerateSuccess(VideoUploadItem item, boolean uploadNow);
	public void onGenerateFailed(VideoUploadItem item);
}

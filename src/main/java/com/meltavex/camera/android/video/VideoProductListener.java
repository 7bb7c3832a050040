/*
 * Callbacks that report the start, progress, completion and result of producing a video, keyed by
 * video id.
 */
package com.meltavex.camera.android.video;

public interface VideoProductListener {
	public void onProductStart(long videoId);

	public void onProductComplete(long videoId);

	public void onProductProgress(long videoId, int progress);

	public void onProductResult(long videoId, String errorCode);
}

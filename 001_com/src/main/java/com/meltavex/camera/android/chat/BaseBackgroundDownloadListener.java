package com.meltavex.camera.android.chat;

/**
 * Every callback is an empty final method, so subclasses cannot override any of them.
 */
public class BaseBackgroundDownloadListener implements
		OnBackgroundDownloadListener {

	@Override
	public final void onDownloadsEmpty() {
	}
	@Override
	public final void onDownloadAdded(DownloadBackgroundBaseInfo info) {
	}
	@Override
	public final void onDownloadCompleted(DownloadBackgroundBaseInfo info) {
	}
	@Override
	public final void onDownloadStarted(DownloadBackgroundBaseInfo info) {
	}
	@Override
	public final void onDownloadStateChanged(int state) {
	}
}

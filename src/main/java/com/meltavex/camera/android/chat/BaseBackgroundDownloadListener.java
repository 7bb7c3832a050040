package com.meltavex.camera.android.chat;

/**
 * Every callback is an empty method, so subclasses override only the ones they need.
 */
public class BaseBackgroundDownloadListener implements
		OnBackgroundDownloadListener {

	@Override
	public void onDownloadsEmpty() {
	}
	@Override
	public void onDownloadAdded(DownloadBackgroundBaseInfo info) {
	}
	@Override
	public void onDownloadCompleted(DownloadBackgroundBaseInfo info) {
	}
	@Override
	public void onDownloadStarted(DownloadBackgroundBaseInfo info) {
	}
	@Override
	public void onDownloadStateChanged(int state) {
	}
}

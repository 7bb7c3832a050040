package com.meltavex.camera.android.chat;

/**
 * A running download: its file, last progress in percent, and the listener told of it.
 */
public class DownloadBackgroundManager$DownloadTask {
	public final DownloadBackgroundBaseInfo info;
	public int progress;
	OnBackgroundDownloadListener listener;

	DownloadBackgroundManager$DownloadTask(DownloadBackgroundBaseInfo info, OnBackgroundDownloadListener listener) {
		this.info = info;
		this.listener = listener;
	}

	public synchronized void setListener(OnBackgroundDownloadListener listener) {
		this.listener = listener;
	}

	synchronized OnBackgroundDownloadListener getListener() {
		return listener;
	}
}

package com.meltavex.camera.android.chat;

/**
 * Callbacks of one DownloadBackgroundManager task, called on the download thread.
 * onDownloadsEmpty: the task starts (progress 0); onDownloadStateChanged: progress in percent;
 * onDownloadStarted: the file is complete at info.localPath; onDownloadCompleted: the download
 * failed; onDownloadAdded: the task was cancelled.
 */
public interface OnBackgroundDownloadListener {

	void onDownloadsEmpty();

	void onDownloadAdded(DownloadBackgroundBaseInfo info);

	void onDownloadCompleted(DownloadBackgroundBaseInfo info);

	void onDownloadStarted(DownloadBackgroundBaseInfo info);

	void onDownloadStateChanged(int state);
}

package com.meltavex.camera.android.chat;

/**
 * One file to download: where from and where to.
 */
public class DownloadBackgroundBaseInfo {
	public String downloadUrl;
	public String localPath;
}

package com.meltavex.camera.android.game.control;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.camera.android.downloadWithNotify.OnFileDownloadListener;

import java.io.File;

/**
 * Handler messages use what=0 for progress, with arg1 = value and total not sent, and what=1 for
 * failure.
 */
class LuaDownLoadManger$1 implements OnFileDownloadListener {
	private final LuaDownLoadManger manager;
	private final Handler handler;
	private final String zipPath;

	LuaDownLoadManger$1(LuaDownLoadManger manager, Handler handler,
			String zipPath) {
		this.manager = manager;
		this.handler = handler;
		this.zipPath = zipPath;
	}

	/**
	 * Clears the old game directory before new content arrives.
	 */
	public final void onStart(DownloadBaseInfo downloadTaskInfo) {
		File paFile = new File(GameConfig.getGameDir(downloadTaskInfo.name));
		if (paFile.exists()) {
			manager.zip.deleteDirectory(paFile.getAbsolutePath());
		}
	}

	public final void onProgress(DownloadBaseInfo downloadTaskInfo, int value,
			int total) {

		if (handler != null) {
			Message message = new Message();
			message.what = 0;
			message.arg1 = value;
			handler.sendMessage(message);

		}

	}

	/**
	 * Here onFinish only deletes the zip. The unzip starts from onFailedWithMessage, and only when
	 * a ZipManager is set.
	 */
	public final void onFinish(DownloadBaseInfo downloadTaskInfo) {
		Zip.deleteFile(zipPath);
	}

	/**
	 * On failure this tells the handler, closes dialogs and removes the partial zip.
	 */
	public final void onFailed(DownloadBaseInfo downloadTaskInfo) {

		if (handler != null) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);

		}

		if (manager.pointCancle != null) {
			manager.pointCancle.dismissDialogs();
		}
		Zip.deleteFile(zipPath);

	}

	public final void onFailedWithMessage(DownloadBaseInfo downloadTaskInfo,
			String cause) {
		if (manager.zipManager != null) {
			manager.zipManager.unzipAsync(zipPath);
		}
	}
}

package com.meltavex.camera.android.game.control;

import android.os.Message;

import java.io.IOException;

/**
 * 这是一个zip的线程管理类
 * 
 *
 */
class ZipManager$ZipRunnable implements Runnable {

	public ZipManager$ZipRunnable(ZipManager zipManager, String path) {
		this.zipManager = zipManager;
		zip = new Zip(2048);
		this.path = path;
	}

	@Override
	public void run() {
		// On IOException the zip is still deleted and the dialogs are closed, but message 1 is sent
		// only after a successful extraction.
		try {
			zip.unzipAndClean(path);
		} catch (IOException e) {
			e.printStackTrace();
			Zip.deleteFile(path);
			if (zipManager.pointCancle != null) {
				zipManager.pointCancle.dismissDialogs();
			}
			return;
		}
		Zip.deleteFile(path);

		Message message = zipManager.handler.obtainMessage();
		message.what = 1;
		zipManager.handler.sendMessage(message);

	}

	private Zip zip;
	private String path;
	private ZipManager zipManager;

}

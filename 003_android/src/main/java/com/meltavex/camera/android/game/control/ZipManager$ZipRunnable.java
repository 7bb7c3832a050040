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
		// IOException is only printed. The zip is still deleted and message 1 still sent, so the
		// handler gets the same message on failure as on success.
		try {
			zip.unzipAndClean(path);
		} catch (IOException e) {
			e.printStackTrace();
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

package com.meltavex.camera.android.game.control;

import android.os.Handler;

import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 *  解压管理类
 * 
 */
public class ZipManager {
	String gameId;
	BaseActivity activity;
	String downloadUrl;
	// 解压结束
	private static int msgProgress = 1;
	/**
	 * The handler switch uses the literals 1 and 2, and ZipRunnable sends 1. No case handles 3.
	 */
	private static int msgFailed = 2;
	private static int msgCancel = 3;
	RenrenConceptProgressDialog progressDialog;
	PointCancle pointCancle;

	/**
	 * The handler field is created with each instance, so construct this on a thread with a
	 * Looper.
	 */
	public ZipManager(String gameId, BaseActivity activity) {
		this.gameId = gameId;
		this.activity = activity;
		progressDialog = new RenrenConceptProgressDialog(activity);

	}

	// 消息队列
	Handler handler = new ZipManager$1(this);

	/**
	 * 关闭进度对话框
	 */
	private void dismissDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}

	private String getDownloadUrl() {

		return downloadUrl;
	}

	public final void setDownloadUrl(String pDownloadUrl) {
		this.downloadUrl = pDownloadUrl;
	}

	/**
	 * Set by markCancelled. When unzip ends, the handler then skips the fragment pop and the
	 * download record.
	 */
	boolean cancelled;

	public final void markCancelled() {
		this.cancelled = true;

	}

	public final void setPointCancle(PointCancle pointCancle) {
		this.pointCancle = pointCancle;
	}

	/**
	 * Each call starts a new thread with its own Zip.
	 */
	public final void unzipAsync(String path) {
		new Thread(new ZipManager$ZipRunnable(this, path)).start();
	}
}

package com.meltavex.camera.android.game.base.manager;

import android.content.Context;

import com.meltavex.camera.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.camera.android.downloadWithNotify.onProgressDownloadListener;
import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;

import java.io.FileNotFoundException;

/**
 * 下载状态变化监听类
 */
public class BaseOnGameDownloadListener extends onProgressDownloadListener {
	public BaseOnGameDownloadListener(Context pContext, int notificationId) {
		super(pContext, notificationId);
	}

	/**
	 * Null info is ignored entirely. Only GameBaseInfo tasks produce a game broadcast; other task
	 * types get only the base handling.
	 */
	@Override
	public final void onStart(DownloadBaseInfo downloadInfo) {
		if (downloadInfo != null) {
			super.onStart(downloadInfo);
			if ((downloadInfo instanceof GameBaseInfo)) {
				GameBaseInfo info = (GameBaseInfo) downloadInfo;
				GamManagerBroadcast.sendGameBroadcast(mContext, info.appId,
						info.packageName,
						GamManagerBroadcast$GameNotificationType.appDownloadStart);
			}
		}
	}

	/**
	 * This cancels this listener's notification and broadcasts appDownloadCanceled. It does not
	 * call the base onFinish.
	 */
	public final void onFinish(DownloadBaseInfo downloadInfo) {
		if (downloadInfo != null) {
			this.notificationManager.cancel(this.notificationId);
			if ((downloadInfo instanceof GameBaseInfo)) {
				GameBaseInfo info = (GameBaseInfo) downloadInfo;
				GamManagerBroadcast.sendGameBroadcast(mContext, info.appId,
						info.packageName,
						GamManagerBroadcast$GameNotificationType.appDownloadCanceled);
			}
		}
	}

	@Override
	public final void onFailed(DownloadBaseInfo downloadInfo) {
		// Unlike the other callbacks, super is called even for null info; the instanceof check
		// still keeps null out of the broadcast.
		super.onFailed(downloadInfo);
		if ((downloadInfo instanceof GameBaseInfo)) {
			GameBaseInfo info = (GameBaseInfo) downloadInfo;
			GamManagerBroadcast.sendGameBroadcast(mContext, info.appId,
					info.packageName, GamManagerBroadcast$GameNotificationType.appDownloadFailed);
		}
	}

	/**
	 * This callback broadcasts appDownloadSucess and then passes the game to user behavior
	 * handling. Exceptions from that step are only printed, after the broadcast has already gone
	 * out.
	 */
	public final void onFailedWithMessage(
			DownloadBaseInfo downloadInfo, String pCause) {
		if (downloadInfo != null) {
			this.notificationManager.cancel(this.notificationId);
			if ((downloadInfo instanceof GameBaseInfo)) {
				GameBaseInfo info = (GameBaseInfo) downloadInfo;
				GamManagerBroadcast.sendGameBroadcast(mContext, info.appId,
						info.packageName,
						GamManagerBroadcast$GameNotificationType.appDownloadSucess);
				try {
					GameManager.getUserBehavior().openApk(info);
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (SDCardNotMountedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

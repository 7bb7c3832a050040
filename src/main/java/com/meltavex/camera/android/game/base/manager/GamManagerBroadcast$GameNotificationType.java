package com.meltavex.camera.android.game.base.manager;

/**
 * Receivers get these constants as name() strings, so renaming a constant changes the broadcast
 * value.
 */
public enum GamManagerBroadcast$GameNotificationType {
	appDownloadStart, appDownloadSucess, appDownloadFailed, appDownloadCanceled;

	private GamManagerBroadcast$GameNotificationType() {
	}
}

package com.meltavex.camera.android.game.base.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receivers match on this class's full name as the action. They read "gameID" as a long,
 * "gamePackageName", and "gameNotificationType" as the enum constant's name().
 */
public class GamManagerBroadcast {
	private static String gameIdKey = "gameID";
	private static String gamePackageNameKey = "gamePackageName";
	private static String notificationTypeKey = "gameNotificationType";
	private static String notificationAction = "com.meltavex.camera.android.game.base.manager.GamManagerBroadcast";

	public static void sendGameBroadcast(Context paramContext, long paramLong,
			String paramString, GamManagerBroadcast$GameNotificationType paramGameNotificationType) {
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putLong(gameIdKey, paramLong);
		localBundle.putString(gamePackageNameKey, paramString);
		localBundle.putString(notificationTypeKey,
				paramGameNotificationType.name());
		localIntent.putExtras(localBundle);
		// This literal must stay equal to notificationAction.
		localIntent.setAction("com.meltavex.camera.android.game.base.manager.GamManagerBroadcast");
		paramContext.sendBroadcast(localIntent);
		new StringBuilder("GAMEID=").append(paramLong)
				.append(",GAMEPACKAGENAME=").append(paramString)
				.append(",GAMENOTIFICATIONTYPE=")
				.append(paramGameNotificationType.name())
				.append(",GAMENOTIFICATION_ACTION=").append(notificationAction);
	}
}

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

	public static void sendGameBroadcast(Context context, long gameId,
			String packageName, GamManagerBroadcast$GameNotificationType type) {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putLong(gameIdKey, gameId);
		extras.putString(gamePackageNameKey, packageName);
		extras.putString(notificationTypeKey,
				type.name());
		intent.putExtras(extras);
		// This literal must stay equal to notificationAction.
		intent.setAction("com.meltavex.camera.android.game.base.manager.GamManagerBroadcast");
		context.sendBroadcast(intent);
		new StringBuilder("GAMEID=").append(gameId)
				.append(",GAMEPACKAGENAME=").append(packageName)
				.append(",GAMENOTIFICATIONTYPE=")
				.append(type.name())
				.append(",GAMENOTIFICATION_ACTION=").append(notificationAction);
	}
}

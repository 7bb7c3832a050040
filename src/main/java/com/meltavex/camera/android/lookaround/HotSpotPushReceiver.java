/*
 * Handles the hot-spot push broadcast by opening the daily hot-spot screen through
 * DesktopActivityManager, passing on the page id taken from the intent's "fist_page_shown" extra.
 */
package com.meltavex.camera.android.lookaround;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.desktop.DesktopActivityManager;

public class HotSpotPushReceiver extends BroadcastReceiver {
	private static String hotSpotPushAction = "com.meltavex.camera.android.hot_spot_receive_push_message";
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// Only this action is handled; any other intent is ignored.
			if (hotSpotPushAction.equals(intent.getAction())) {
				//接收到热点推送提醒，直接启动热点页面
				int pageId = intent.getIntExtra("fist_page_shown", 5);
				new StringBuilder("onReceive::pageId is ").append(pageId);
				Bundle bundle = new Bundle();
				// The page id goes into a new Bundle under the same key. It is 5 when the intent
				// lacks the extra.
				bundle.putInt("fist_page_shown", pageId);
				DesktopActivityManager.getInstance().startFragment(context,
						DailyHotSpotActivity.class,
						DailyHotspotFragment.class, bundle, null);
			}
		}
	}
}

/*
 * Handles a broadcast by asking DesktopActivityManager to open from a push. It passes the intent's
 * boolean "from_push" extra, which defaults to false, and acts only when Variables.user_id is
 * nonzero.
 */
package com.meltavex.camera.android.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.utils.Variables;

public class MessageNotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// When user_id is zero, the broadcast is ignored entirely.
		if(Variables.user_id != 0L) {
		
				boolean fromPush = intent.getBooleanExtra("from_push", false);
				DesktopActivityManager.getInstance().openFromPush(fromPush);
			
		}
	}

}

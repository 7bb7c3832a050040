/*
 * Broadcast receiver that acts only when Variables.user_id is non-zero. It reads a uid, a user
 * name and a chat type from the intent. For a uid made only of digits, it cancels the notification
 * whose id is that uid and opens the chat fragment for that user.
 */
package com.meltavex.camera.android.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.talk.StatusNotificationAction;
import com.meltavex.camera.android.utils.Variables;

public class ChatNewsCancelReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Variables.user_id != 0) {
			String uid = intent.getStringExtra("uid");
			String mUserName = intent.getStringExtra("username");
			MessageSource chat_type = (MessageSource)intent.getSerializableExtra("chat_type");
			new StringBuilder("uid").append(uid);
			// The uid is parsed as an int to become the notification id, so only a digits-only uid
			// is used.
			if(TextUtils.isDigitsOnly(uid)){
				StatusNotificationAction.cancelNotification(Integer.parseInt(uid));
				DesktopActivityManager.getInstance().openChatFragment(chat_type, mUserName, uid);
			}
		}
	}
}

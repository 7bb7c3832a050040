/*
 * Click handler for a contact row's action button when no relationship exists yet. It logs an
 * add-friend statistic and, for contacts with no user id, opens an SMS composer addressed to the
 * phone number. When the network is available, it then asks the adapter to send the friend
 * request.
 */
package com.meltavex.camera.android.friends.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltavex.camera.android.loginfree.LoginFreeItem;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

final class GetFriendsAdapter$2 implements View.OnClickListener {
	private LoginFreeItem item;
	private GetFriendsAdapter adapter;

	GetFriendsAdapter$2(GetFriendsAdapter adapter, LoginFreeItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A user id of zero marks a contact without an account. Such a contact logs source "9"
		// plus an extra op log, and a registered user logs source "5".
		if (this.item.getUserId() == 0) {
			StatisticsLog.ADD_FRIEND.createBuilder().setType(1).setSource("9").setTargetId(String.valueOf(this.item.getUserId())).commit();
			OpLog.create("Bg").setAction("Ac").submit();
		} else {
			StatisticsLog.ADD_FRIEND.createBuilder().setType(1).setSource("5").setTargetId(String.valueOf(this.item.getUserId())).commit();
		}
		if (this.item.getUserId() == 0) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.SENDTO");
			String number = this.item.getPhoneNumber();
			intent.setData(Uri.parse("smsto:" + number));
			// The message body is a string resource formatted with the current user's name.
			intent.putExtra("sms_body", this.adapter.mResources.getString(2131427933, Variables.user_name));
			this.adapter.context.startActivity(intent);
		}
		// Without a network no request is sent, although the SMS composer may already have opened.
		if (Methods.isNetworkAvailable()) {
			this.adapter.addFriend(this.item);
		}
	}
}

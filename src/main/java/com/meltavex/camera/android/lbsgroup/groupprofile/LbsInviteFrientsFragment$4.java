/*
 * Parses the nearby-users reply from loadNearbyUsers into FriendItems and posts them to the UI
 * thread. Unlike the group-member handler, it posts even when the reply is not a JSON object, so
 * the refresh always completes.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class LbsInviteFrientsFragment$4 implements INetResponse {

	 final  LbsInviteFrientsFragment fragment ;
	 
	 LbsInviteFrientsFragment$4(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public  void response(INetRequest arg0, JsonValue jsonVal) {
		List<FriendItem> items = new ArrayList<FriendItem>();
		if (jsonVal instanceof JsonObject) {
			final JsonObject json = (JsonObject) jsonVal;
			// An error reply or a missing user_list key leaves the list empty, and the empty list
			// is posted.
			if (Methods.noError(arg0, json) && json.containsKey("user_list")) {
				JsonArray jsonArray = json.getJsonArray("user_list");
				for (int i = 0; i < jsonArray.size(); i++) {
					FriendItem item = LbsInviteFrientsFragment.parseFriendItem((JsonObject) jsonArray
							.get(i));
					// parseFriendItem never returns null, so every entry is added, including
					// nameless ones without pinyin.
					items.add(item);
				}
			}
		}
		fragment.runOnUiThread(new LbsInviteFrientsFragment$4$1(this,items));
	}
}

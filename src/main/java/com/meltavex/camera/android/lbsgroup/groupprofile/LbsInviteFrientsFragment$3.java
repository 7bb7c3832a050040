/*
 * Parses the reply for loadGroupFriends, the members of another group, into FriendItems and hands
 * them to the UI thread. An error reply or a count of 0 still posts an empty list, so the list
 * finishes refreshing. Only a reply that is not a JSON object posts nothing.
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

class LbsInviteFrientsFragment$3 implements INetResponse {

	 final  LbsInviteFrientsFragment fragment ;

	LbsInviteFrientsFragment$3(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest arg0, JsonValue jsonval) {
		List<FriendItem> items = new ArrayList<FriendItem>();
		if (jsonval instanceof JsonObject) {
			JsonObject json = (JsonObject) jsonval;
			int count = (int) json.getNum("count");
			if (Methods.noError(arg0, json)) {
				if (count > 0) {
					JsonArray jsonArray = json.getJsonArray("member_list");
					for (int i = 0; i < jsonArray.size(); i++) {
						// parseUserItem returns null for a blank user_name, so those members are
						// skipped.
						FriendItem item = LbsInviteFrientsFragment.parseUserItem((JsonObject) jsonArray
								.get(i));
						if (item != null)
							items.add(item);
					}

				}
			}
			// The list is built on the calling thread and applied only inside the posted runnable.
			fragment.runOnUiThread(new LbsInviteFrientsFragment$3$1(this, items));
		}
	}
}

/*
 * Handles the server reply to inviteGroupMembers. On success it toasts the server's summary text
 * and, when the screen was opened from group creation, posts the move to the group feed. On error
 * it reports through handleError.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsInviteFrientsFragment$9 implements INetResponse {
	
	final   LbsInviteFrientsFragment fragment ;


	LbsInviteFrientsFragment$9(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest arg0, JsonValue jsonval) {
		if (jsonval instanceof JsonObject) {
			JsonObject json = (JsonObject) jsonval;

			if (Methods.noError(arg0, json)) {
				String summary = json.getString("summary");
				Methods.showToast(summary,false);
				// Otherwise the user stays on the invite list; the confirm handler has already
				// cleared the selection.
				if(fragment.fromGroupCreate){
					fragment.runOnUiThread(new LbsInviteFrientsFragment$9$1(this));
				}
			} else {
				fragment.handleError(json);
			}
		}
	}
}

/*
 * Handles the current group-member reply fetched in onAnimationStart. Each member's user_id goes
 * into memberIds, so existing members can be filtered out of the candidates later. loadCandidates
 * runs whether or not the request succeeded.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsInviteFrientsFragment$10 implements INetResponse {

	private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$10(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void response(INetRequest arg0, JsonValue jsonVal) {
		if (jsonVal instanceof JsonObject) {
			JsonObject json = (JsonObject) jsonVal;
			// count is read before the error check. A count of 0 or less skips the member list
			// entirely.
			int count = (int) json.getNum("count");
			if (Methods.noError(arg0, json)) {
				if (count > 0) {
					JsonArray memberList = json.getJsonArray("member_list");
					if (memberList != null) {
						fragment.collectMemberIds(memberList);
					}
				}
				fragment.loadCandidates();
			} else {
				// Candidates still load on error so the list is filled anyway, and the error is
				// then reported on the UI thread.
				fragment.loadCandidates();
				fragment.handleError(json);
			}
		}
	}
}

/*
 * Handles the group-info reply requested by loadMemberCount. When Methods.noError accepts it, the
 * group's member limit and current member count are copied onto the fragment, and a hint string is
 * built from their difference. On an error reply, only a session error gets a network-error toast;
 * other errors are not reported here.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsInviteFrientsFragment$1 implements INetResponse {

	private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$1(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}


    @Override
    public void response(INetRequest req, JsonValue jsonval) {
        if (null != jsonval && jsonval instanceof JsonObject) {
            JsonObject responseJson = (JsonObject) jsonval;
            Methods.log(jsonval.toJsonString());
            if (Methods.noError(req, responseJson)) {
                // getNum results are cast to int. Both fields start at 0 in the fragment, so they
                // stay 0 until this reply arrives.
                fragment.maxMemberCount = (int) responseJson.getNum("max_member_count");
                fragment.groupMemberCount = (int) responseJson.getNum("group_members_count");
                int remain = fragment.maxMemberCount - fragment.groupMemberCount;
                String hint = "";
                // A limit of 50 with 50 members gives remain 0, so the group-full text is chosen.
                // With 48 members, remain is 2, which is formatted into the count hint.
                if (remain == 0) {
                    hint = fragment.getResources().getString(R.string.send_invites_group_members_full);
                } else {
                    String memloadMemberCountString =fragment.getResources().getString(R.string.send_invites_memberCountHint);
                    hint = String.format(memloadMemberCountString, remain);
                }
            } else {
                if (Methods.isSessionError(responseJson)) {
                    Methods.showToast(R.string.network_error, false);
                    return;
                }
            }
        }
    }
}

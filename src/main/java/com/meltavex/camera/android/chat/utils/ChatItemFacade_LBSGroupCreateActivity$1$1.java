/*
 * Handles the server reply to the group-activity info request that the bubble's click listener
 * sends. It dismisses the listener's progress dialog in every case. On success it copies the state
 * and creator fields from the JSON into the wrapper and hands off to a runnable that opens the
 * detail screen. On failure it only shows a toast, for a network error or for error code 2001.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatItemFacade_LBSGroupCreateActivity$1$1 implements INetResponse {
    final ChatItemFacade_LBSGroupCreateActivity$1 clickListener;
    final ActivityDataWapper wrapper;
    final Room room;

    ChatItemFacade_LBSGroupCreateActivity$1$1(ChatItemFacade_LBSGroupCreateActivity$1 listener, ActivityDataWapper activityDataWapper, Room room2) {
        this.clickListener = listener;
        this.wrapper = activityDataWapper;
        this.room = room2;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.clickListener.activity.progressDialog.dismiss();
        // The dialog is already gone here, so every branch below leaves no spinner behind.
        if (Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
            JsonObject json = (JsonObject) jsonValue;
            // getNum values are narrowed to int for the int fields. The wrapper is filled before
            // the runnable is queued, and the runnable reads it back through this object.
            this.wrapper.state = (int) json.getNum("state");
            this.wrapper.startHour = (int) json.getNum("user_state");
            this.wrapper.organizerName = json.getString("creator_name");
            this.wrapper.createTime = json.getNum("creator_id");
            this.wrapper.detailUrl = json.getString("creator_head_url");
            // runOnUiThread runs the opener at once when already on the UI thread and posts it
            // otherwise.
            this.clickListener.adapter.activity.runOnUiThread(new ChatItemFacade_LBSGroupCreateActivity$1$1$1(this));
            return;
        }
        JsonObject json2 = (JsonObject) jsonValue;
        if (Methods.isNetworkError(json2)) {
            Methods.showToast(R.string.lbs_group_network_not_available, false);
        } else if (json2.getNum("error_code") == 2001) {
            Methods.showToast(R.string.lbs_group_not_joined, false);
        }
    }
}

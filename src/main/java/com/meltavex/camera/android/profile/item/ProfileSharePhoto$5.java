/*
 * Network callback for a delete-share request. An error reply is shown by the top activity. A JSON
 * object with result 1 is logged, confirmed with a toast and broadcast with the removed item's id
 * and sortWeight. Non-object replies and other result values do nothing.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileSharePhoto$5 implements INetResponse {
    private ProfileSharePhoto photo;

    ProfileSharePhoto$5(ProfileSharePhoto photo) {
        this.photo = photo;
    }

    public void response(INetRequest req, JsonValue json) {
        if (json instanceof JsonObject) {
            JsonObject object = (JsonObject) json;
            if (!Methods.noError(req, object)) {
                VarComponent.getTopActivity().showRequestError(object);
                return;
            }
            // Only a result that is exactly 1 after the int cast counts as success; any other
            // value falls through with no toast or broadcast.
            if (((int) object.getNum("result")) == 1) {
                StatisticsManager.logDelete(1, String.valueOf(NewsfeedEvent.maxCommentLines), String.valueOf(photo.newsfeedItem.getId()), String.valueOf(photo.newsfeedItem.getType()));
                Methods.showToast("删除成功", false);
                String action = "com.meltavex.camera.android.DELETE_PROFILE_SHARE";
                String actionId = "DELETE_PROFILE_SHARE_ID";
                // layoutType 1 keeps the share action and extra key, and every other layoutType
                // uses the collection ones, matching the 0/1 shareType sent with the request.
                if (photo.newsfeedItem.layoutType != 1) {
                    action = "com.meltavex.camera.android.DELETE_PROFILE_COLLECTION";
                    actionId = "DELETE_PROFILE_COLLECTION_ID";
                }
                Intent intent = new Intent(action);
                intent.putExtra(actionId, photo.newsfeedItem.getId());
                intent.putExtra("PID", photo.newsfeedItem.sortWeight);
                VarComponent.getTopActivity().sendBroadcast(intent);
            }
        }
    }
}

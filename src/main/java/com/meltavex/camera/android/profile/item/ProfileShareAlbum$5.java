/*
 * Response handler for the delete-share request: for a JSON object with no error and a result of
 * 1, it logs the deletion, shows a success toast and broadcasts a delete intent for the item.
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

class ProfileShareAlbum$5 implements INetResponse {
    private ProfileShareAlbum album;

    ProfileShareAlbum$5(ProfileShareAlbum album) {
        this.album = album;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // Responses that are not JSON objects are ignored without any message.
        if (response instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) response;
            // Request errors are shown on the top activity, and nothing is logged or broadcast.
            if (!Methods.noError(request, jsonObject)) {
                VarComponent.getTopActivity().showRequestError(jsonObject);
                return;
            }
            // Any other result value ends without a log entry, toast or broadcast.
            if ((int) jsonObject.getNum("result") == 1) {
                StatisticsManager.logDelete(1, String.valueOf(NewsfeedEvent.maxCommentLines), String.valueOf(this.album.newsfeedItem.getId()), String.valueOf(this.album.newsfeedItem.getType()));
                Methods.showToast("删除成功", false);
                // layoutType 1 selects the share action and id key; every other layout type, 2
                // included, uses the collection action and key.
                String action = this.album.newsfeedItem.layoutType == 1 ? "com.meltavex.camera.android.DELETE_PROFILE_SHARE" : "com.meltavex.camera.android.DELETE_PROFILE_COLLECTION";
                String idAction = this.album.newsfeedItem.layoutType == 1 ? "DELETE_PROFILE_SHARE_ID" : "DELETE_PROFILE_COLLECTION_ID";
                Intent profileDetailDeleteIntent = new Intent(action);
                profileDetailDeleteIntent.putExtra(idAction, this.album.newsfeedItem.getId());
                // The receiver gets the item id under the layout-specific key and sortWeight under
                // PID.
                profileDetailDeleteIntent.putExtra("PID", this.album.newsfeedItem.sortWeight);
                VarComponent.getTopActivity().sendBroadcast(profileDetailDeleteIntent);
            }
        }
    }
}

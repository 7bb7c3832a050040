/*
 * Handles the server reply to a link delete request. A reply that is not a JSON object is dropped,
 * and an error reply is shown on the top activity. A reply whose result is 1 logs the deletion,
 * shows a toast and broadcasts the deleted id together with its sortWeight for the profile lists.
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

class ProfileShareLink$6 implements INetResponse {
    private ProfileShareLink link;

    ProfileShareLink$6(ProfileShareLink profileShareLink) {
        this.link = profileShareLink;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // Any other JsonValue, and null, ends here with no message to the user.
        if (response instanceof JsonObject) {
            final JsonObject result = (JsonObject) response;
            if (!Methods.noError(request, result)) {
                VarComponent.getTopActivity().showRequestError(result);
            } else {
                // An error-free reply whose result is anything but 1 gives no log, no toast and no
                // broadcast.
                if ((int) result.getNum("result") == 1) {
                    // The first statistic argument is fixed at 1, and maxCommentLines is read as
                    // text at reply time.
                    StatisticsManager.logDelete(1, String.valueOf(NewsfeedEvent.maxCommentLines), String.valueOf(link.newsfeedItem.getId()), String.valueOf(link.newsfeedItem.getType()));
                    Methods.showToast("删除成功", false);
                    // Layout type 1 selects the share action and extra key; any other layout type
                    // uses the collection pair.
                    boolean isShare = link.newsfeedItem.layoutType == 1;
                    // Tell the profile lists which entry was deleted
                    String deleteAction =  isShare ? "com.meltavex.camera.android.DELETE_PROFILE_SHARE" : "com.meltavex.camera.android.DELETE_PROFILE_COLLECTION";
                    String deleteExtra = isShare ? "DELETE_PROFILE_SHARE_ID" : "DELETE_PROFILE_COLLECTION_ID";
                    Intent intent = new Intent(deleteAction);
                    intent.putExtra(deleteExtra, link.newsfeedItem.getId());
                    // sortWeight is sent under the PID key next to the id.
                    intent.putExtra("PID", link.newsfeedItem.sortWeight);
                    VarComponent.getTopActivity().sendBroadcast(intent);
                }
            }
        }
    }
}

/*
 * Queue response listener for a share request. On success, it bumps the item's read count, tells
 * the feed list to update, and shows a success toast. The update is either a full refresh
 * broadcast or an update broadcast carrying the new count. On failure, it shows a network-error
 * toast for session errors and a failure toast otherwise, and non-object responses are ignored.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedEvent$16 implements QueueCommend.OnResponseListener {
    private NewsfeedEvent event;

    NewsfeedEvent$16(NewsfeedEvent this$0) {
        this.event = this$0;
    }

    @Override
    public final void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(baseRequest, jsonObject)) {
                // A ShareRequestModel of type 1 is skipped entirely on success: no count change,
                // broadcast or toast.
                if (!(baseRequestModel instanceof ShareRequestModel) || ((ShareRequestModel) baseRequestModel).getType() != 1) {
                    this.event.newsfeedItem.incrementReadCount(1);
                    int type = this.event.newsfeedItem.getType();
                    // The ten types 9000 through 9009 trigger a full feed refresh instead of an
                    // in-place update of this one item.
                    if (type == 9000 || type == 9001 || type == 9008 || type == 9003 || type == 9004 || type == 9007 || type == 9005 || type == 9006 || type == 9002 || type == 9009) {
                        VarComponent.getTopActivity().sendBroadcast(new Intent("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
                    } else {
                        Intent intent = new Intent("com.meltavex.camera.android.UPDATE_FEED_ACTION");
                        intent.putExtra("UPDATE_FEED_ID", this.event.newsfeedItem.getId());
                        intent.putExtra("UPDATE_FEED_SHARE_COUNT", this.event.newsfeedItem.getReadCount());
                        // PID falls back to the fetch time when sortWeight is 0, so sortWeight 0
                        // with fetch time 42 sends 42.
                        intent.putExtra("PID", this.event.newsfeedItem.sortWeight == 0 ? this.event.newsfeedItem.getFetchTime() : this.event.newsfeedItem.sortWeight);
                        VarComponent.getTopActivity().sendBroadcast(intent);
                        // Playing audio of the item is stopped only on this in-place update path.
                        NewsfeedEvent.stopIfPlaying(this.event.newsfeedItem.getAudioModels());
                    }
                    Methods.showToast("人人网分享成功", false);
                }
            } else if (Methods.isSessionError(jsonObject)) {
                Methods.showToastByNetworkError();
            } else {
                Methods.showToast("人人网分享失败", false);
            }
        }
    }
}

/*
 * Parses the live-activity reply, stores it on the fragment, then posts BaseLiveRoomFragment$11$1
 * to the UI thread to redraw the entry. A reply containing a chestLiveActivity object fills
 * treasureBoxInfo. Any other reply is read as a plain activity and fills activityInfo. Each target
 * object is created on first use and reused afterwards, so later replies overwrite only its title
 * and content. A null reply changes nothing and posts no redraw.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveActivityInfo;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class BaseLiveRoomFragment$11 extends INetResponseWrapper {
    final BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$11(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        if (jsonObject != null) {
            JsonObject jsonObject2;
            if (jsonObject.containsKey("chestLiveActivity")) {
                jsonObject2 = jsonObject.getJsonObject("chestLiveActivity");
                if (this.fragment.treasureBoxInfo == null) {
                    this.fragment.treasureBoxInfo = new LiveActivityInfo();
                }
                jsonObject2.getNum("id");
                // title holds the image URL and content the jump URL; BaseLiveRoomFragment$11$1
                // picks the entry to show by whether title is empty.
                this.fragment.treasureBoxInfo.title = jsonObject2.getString("imgUrl");
                this.fragment.treasureBoxInfo.content = jsonObject2.getString("jumpUrl");
                jsonObject2.getNum("startTime");
                jsonObject.getNum("endTime");
            } else {
                if (this.fragment.activityInfo == null) {
                    this.fragment.activityInfo = new LiveActivityInfo();
                }
                jsonObject.getNum("id");
                this.fragment.activityInfo.title = jsonObject.getString("imgUrl");
                this.fragment.activityInfo.content = jsonObject.getString("jumpUrl");
                jsonObject.getNum("startTime");
                jsonObject.getNum("endTime");
            }
            this.fragment.activity.runOnUiThread(new BaseLiveRoomFragment$11$1(this));
        }
    }
}

/*
 * Applies the live-preview response on the UI thread. With a non-empty livePreviewInfoList, the
 * first entry's title, dayTime and minutes go to showLiveSubscribe. Otherwise canPreview sets
 * isLiveSubscribeEnabled, a disabled state may get a tip built around the reopen date from
 * nextTime, and setLiveSubscribeTip is called.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class UserGroupsFragment2015$25$1 implements Runnable {
    private JsonObject data;
    private UserGroupsFragment2015$25 outer;

    UserGroupsFragment2015$25$1(UserGroupsFragment2015$25 outer, JsonObject jsonObject) {
        this.outer = outer;
        this.data = jsonObject;
    }

    @Override
    public void run() {
        JsonArray jsonArray = this.data.getJsonArray("livePreviewInfoList");
        // A null or empty list sends control to the permission branch instead of showing a
        // preview.
        if (jsonArray == null || jsonArray.size() <= 0) {
            boolean z;
            int canPreview = (int) this.data.getNum("canPreview");
            UserGroupsFragment2015 userGroupsFragment2015 = this.outer.fragment;
            // Only canPreview 0 enables subscribing; 1, 2 and any other value disable it.
            if (canPreview == 0) {
                z = true;
            } else {
                z = false;
            }
            userGroupsFragment2015.isLiveSubscribeEnabled = z;
            if (!this.outer.fragment.isLiveSubscribeEnabled) {
                // A missing nextTime defaults to 0, which leaves liveSubscribeTip unchanged. A
                // nonzero value is treated as epoch milliseconds by Date.
                long num = this.data.getNum("nextTime", 0);
                if (num != 0) {
                    Date date = new Date(num);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM\u6708dd\u65e5");
                    // Only codes 1 and 2 have a tip text; any other disabled code keeps the
                    // previous tip.
                    if (canPreview == 1) {
                        this.outer.fragment.liveSubscribeTip = "\u60a8\u7d2f\u8ba12\u6b21\u672a\u51c6\u65f6\u5f00\u64ad,\u8be5\u6743\u9650\u5c06\u4e8e" + simpleDateFormat.format(date) + "\u91cd\u65b0\u5f00\u653e";
                    } else if (canPreview == 2) {
                        this.outer.fragment.liveSubscribeTip = "\u7531\u4e8e\u76f4\u64ad\u9884\u544a\u7d2f\u8ba1\u88ab\u7ba1\u7406\u5458\u5220\u96642\u6b21,\u60a8\u5df2\u88ab\u7981\u6b62\u9884\u544a\u4e00\u5468,\u6b64\u6743\u9650\u5c06\u4e8e" + simpleDateFormat.format(date) + "\u91cd\u65b0\u5f00\u653e";
                    }
                }
            }
            // Called in both the enabled and the disabled case, using whatever tip is current.
            this.outer.fragment.setLiveSubscribeTip();
            return;
        }
        // Only the first list entry is used; a null entry shows nothing.
        JsonObject jsonObject = (JsonObject) jsonArray.get(0);
        if (jsonObject != null) {
            String string = jsonObject.getString("title");
            int num2 = (int) jsonObject.getNum("dayTime");
            this.outer.fragment.showLiveSubscribe(string, num2, (int) jsonObject.getNum("minutes"));
        }
    }
}

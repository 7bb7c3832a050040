/*
 * Runs on the UI thread to apply the VIP icon URLs from the detail reply to the header.
 */
package com.meltavex.camera.android.comment;

import android.text.TextUtils;

import com.meltavex.camera.utils.json.JsonObject;

class LiveVideoCommentFragment$2$1
        implements Runnable {
    private LiveVideoCommentFragment$2 outer;
    private JsonObject userInfo;

    LiveVideoCommentFragment$2$1(LiveVideoCommentFragment$2 outer, JsonObject userInfo) {
        this.outer = outer;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // Both URLs are stored on the fragment even when empty, but the header view is updated
        // only for non-empty values, so an empty value leaves the header unchanged.
        outer.fragment.vipIconUrl = userInfo.getString("vip_icon_url_new");
        if(!TextUtils.isEmpty(outer.fragment.vipIconUrl)){
            outer.fragment.headView.setVipUrl(outer.fragment.vipIconUrl);
        }
        outer.fragment.vipHeadIconUrl = userInfo.getString("vip_head_icon_url");

        if(!TextUtils.isEmpty(outer.fragment.vipHeadIconUrl)){
            outer.fragment.headView.setVipHeadUrl(outer.fragment.vipHeadIconUrl);
        }
    }
}

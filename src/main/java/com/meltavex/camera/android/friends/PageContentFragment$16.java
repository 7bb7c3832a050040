/*
 * Handles the visitor-list reply. After it passes Methods.noError, the reply's count is compared
 * with the stored visitor counts, and the newest parsed visitor decides the outcome: either the
 * header gets a new-visitor icon, or PageContentFragment.access$7400 runs. Every successful reply
 * also stores its count in profileModel.visitorCount. A failed reply only posts
 * PageContentFragment$16$5.
 */
package com.meltavex.camera.android.friends;

import android.text.TextUtils;

import com.meltavex.camera.android.profile.model.ProfileVisitor;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class PageContentFragment$16 implements INetResponse {
    final PageContentFragment fragment;

    PageContentFragment$16(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            int num = (int) jsonObject.getNum("count");
            // Both stored counts are read before setVisitorNum saves the new total below, so the
            // icon's last argument uses the previous total.
            int visitorNum = VisitorIncSyncUtil.getVisitorNum();
            int recentlyVisitorNum = VisitorIncSyncUtil.getRecentlyVisitorNum();
            ArrayList parseVisitorList = VisitorIncSyncUtil.parseVisitorList(jsonObject);
            if (parseVisitorList.size() > 0) {
                long lastUpdateTime = VisitorIncSyncUtil.getLastUpdateTime();
                ProfileVisitor profileVisitor = (ProfileVisitor) parseVisitorList.get(0);
                // The newest visitor counts as new only if its time is at or after the stored last
                // update time, so an equal time also passes.
                if (profileVisitor.time >= lastUpdateTime) {
                    VisitorIncSyncUtil.setVisitorNum(num);
                    if (!TextUtils.isEmpty(profileVisitor.headUrl)) {
                        // Example: a reply count of 12, a stored visitor count of 9 and a recent
                        // count of 2 give 12 - 9 + 2 = 5 as the last argument.
                        this.fragment.addVisitorIcon(false, true, false, profileVisitor.headUrl, num, (num - visitorNum) + recentlyVisitorNum);
                        // On the first app visit, the recent count is reset to 0 and the
                        // first-visit flag is set to false, after the icon has used the old recent
                        // count.
                        if (VisitorIncSyncUtil.isFirstVisitApp()) {
                            VisitorIncSyncUtil.setRecentlyVisitorNum(0);
                            VisitorIncSyncUtil.setFirstVisitAppDone(false);
                        }
                        this.fragment.runOnUiThread(new PageContentFragment$16$1(this));
                    } else {
                        this.fragment.runOnUiThread(new PageContentFragment$16$2(this));
                    }
                } else {
                    this.fragment.runOnUiThread(new PageContentFragment$16$3(this));
                }
            } else {
                this.fragment.runOnUiThread(new PageContentFragment$16$4(this));
            }
            // This assignment runs for every successful reply, including ones with an empty list
            // or an old newest visitor.
            this.fragment.profileModel.visitorCount = num;
            return;
        }
        this.fragment.runOnUiThread(new PageContentFragment$16$5(this));
    }
}

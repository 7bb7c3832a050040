/*
 * Handles the visitor-count network response and posts the matching UI update to the fragment.
 * When the response passes Methods.noError, it reads "count" and posts $22$1 with it. It then
 * parses the visitor list and picks one of four runnables by comparing the first visitor's time
 * with the last update time and by checking that visitor's head URL. Shared counts live in
 * VisitorIncSyncUtil, and profileModel.visitorCount is set to the count on every successful
 * response.
 */
package com.meltavex.camera.android.profile.oct;

import android.text.TextUtils;

import com.meltavex.camera.android.profile.model.ProfileVisitor;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class UserGroupsFragment2015$22 implements INetResponse {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$22(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            System.currentTimeMillis();
            int num = (int) jsonObject.getNum("count");
            this.fragment.runOnUiThread(new UserGroupsFragment2015$22$1(this, num));
            // Both stored counts are read before setVisitorNum below overwrites the visitor count,
            // so num - visitorNum is computed against the old value.
            int visitorNum = VisitorIncSyncUtil.getVisitorNum();
            int recentlyVisitorNum = VisitorIncSyncUtil.getRecentlyVisitorNum();
            ArrayList parseVisitorList = VisitorIncSyncUtil.parseVisitorList(jsonObject);
            if (parseVisitorList.size() > 0) {
                long lastUpdateTime = VisitorIncSyncUtil.getLastUpdateTime();
                ProfileVisitor profileVisitor = (ProfileVisitor) parseVisitorList.get(0);
                // A first entry older than the last update time takes the $22$4 path and leaves
                // the stored counts untouched.
                if (profileVisitor.time < lastUpdateTime) {
                    this.fragment.runOnUiThread(new UserGroupsFragment2015$22$4(this));
                } else {
                    VisitorIncSyncUtil.setVisitorNum(num);
                    if (TextUtils.isEmpty(profileVisitor.headUrl)) {
                        this.fragment.runOnUiThread(new UserGroupsFragment2015$22$3(this));
                    } else {
                        // The recent count grows by the change in the total. For example, with a
                        // stored 10, a recent 3 and a new count of 12, it passes 3 + (12 - 10) =
                        // 5.
                        UserGroupsFragment2015.updateVisitorState(false, true, false, profileVisitor.headUrl, num, recentlyVisitorNum + (num - visitorNum));
                        UserGroupsFragment2015.pushVisitor(Long.valueOf(profileVisitor.time));
                        // When isFirstVisitApp is true, the recent count is reset to 0 only after
                        // updateVisitorState has already received the computed value.
                        if (VisitorIncSyncUtil.isFirstVisitApp()) {
                            VisitorIncSyncUtil.setRecentlyVisitorNum(0);
                            VisitorIncSyncUtil.setFirstVisitAppDone(false);
                        }
                        this.fragment.runOnUiThread(new UserGroupsFragment2015$22$2(this));
                    }
                }
            } else {
                this.fragment.runOnUiThread(new UserGroupsFragment2015$22$5(this));
            }
            this.fragment.profileModel.visitorCount = num;
            return;
        }
        // Error responses skip every count update and visitorCount, and only post $22$6.
        this.fragment.runOnUiThread(new UserGroupsFragment2015$22$6(this));
    }
}

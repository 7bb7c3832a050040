/*
 * Handles the user profile response and decides what loads next. On success,
 * dataHelper.parseUserProfile merges the JSON into profileModel. For another user's ordinary
 * profile it also loads honor data, the car list and the header, and loadFeed then starts the feed
 * in every success case. On failure it settles the refresh state and hides the header content
 * instead.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.car.model.LiveCarModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileSubFragment$15 implements INetResponse {
    final ProfileSubFragment fragment;

    ProfileSubFragment$15(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject, false)) {
            this.fragment.profileModel = this.fragment.dataHelper.parseUserProfile(jsonObject, this.fragment.profileModel);
            // Skipped for self, own collection, mass org, or while headerLayout is null;
            // viewStubUtils is built once and then reused.
            if (!(this.fragment.isSelf || this.fragment.isMyCollection || this.fragment.isMassOrg || this.fragment.headerLayout == null)) {
                if (this.fragment.viewStubUtils == null) {
                    this.fragment.viewStubUtils = new ProfileViewStubUtils(this.fragment.getHostActivity(), this.fragment.headerView, this.fragment.profileModel.uid);
                }
                this.fragment.viewStubUtils.setDivider(new ProfileSubFragment$15$2(this));
                this.fragment.viewStubUtils.loadHonorData();
                // The car list result reaches carListListener, which may call back on another
                // thread.
                new LiveCarModel().getCarListSimple(false, this.fragment.userId, false, this.fragment.carListListener);
                RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$15$3(this));
            }
            // The feed loads only after profileModel is parsed, since the feed handlers read its
            // uid.
            this.fragment.loadFeed();
            return;
        }
        // A failed profile load never starts the feed; it only ends the indicators.
        this.fragment.postRefresh();
        RenrenApplication.getApplicationHandler().post(new ProfileSubFragment$15$1(this));
    }
}

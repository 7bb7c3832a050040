/*
 * Commits pending profile edits after the server accepts the save. On a result of 1 it copies the
 * pending gender, birth date and hometown fields into profileModel, and updates regionInfo and its
 * string form when regionInfo exists. It then persists the model through profileDataHelper, posts
 * message 100, sends a sticky profile-data broadcast and shows a toast. Any other result shows a
 * different toast and leaves profileModel unchanged.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Intent;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$30 implements INetResponse {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$30(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (jsonObject != null && Methods.noError(iNetRequest, jsonObject)) {
            // getNum is truncated to int, so 1.0 counts as success while 0 or 2 take the failure
            // branch.
            if ((int)jsonObject.getNum("result") == 1) {
                // The pending fields are copied into profileModel only here, so a rejected save
                // keeps the old values in profileModel.
                this.profileInfoFragment.profileModel.gender = this.profileInfoFragment.pendingGender;
                this.profileInfoFragment.profileModel.birthDay = this.profileInfoFragment.pendingBirthDay;
                this.profileInfoFragment.profileModel.birthYear = this.profileInfoFragment.pendingBirthYear;
                this.profileInfoFragment.profileModel.birthMonth = this.profileInfoFragment.pendingBirthMonth;
                this.profileInfoFragment.profileModel.hometownProvince = this.profileInfoFragment.pendingHometownProvince;
                this.profileInfoFragment.profileModel.hometownCity = this.profileInfoFragment.pendingHometownCity;
                // Without regionInfo the region fields and profileModel.regionInfo stay as they
                // were.
                if (this.profileInfoFragment.regionInfo != null) {
                    this.profileInfoFragment.regionInfo.provinceName = this.profileInfoFragment.pendingProvinceName;
                    this.profileInfoFragment.regionInfo.cityName = this.profileInfoFragment.pendingCityName;
                    this.profileInfoFragment.regionInfo.cityCode = this.profileInfoFragment.pendingCityCode;
                    this.profileInfoFragment.profileModel.regionInfo = this.profileInfoFragment.regionInfo.toString();
                }
                // The model is persisted before message 100 is posted, so the handler runs only
                // after the new values are stored.
                this.profileInfoFragment.profileDataHelper.updateCurrentProfile(this.profileInfoFragment.profileModel);
                this.profileInfoFragment.mHandler.sendEmptyMessage(100);
                Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                this.profileInfoFragment.getHostActivity().sendStickyBroadcast(intent);
                Methods.showToast("\u4fee\u6539\u6210\u529f\uff01", false);
            } else {
                Methods.showToast("\u4fee\u6539\u5931\u8d25\uff01", false);
            }
        }
    }
}

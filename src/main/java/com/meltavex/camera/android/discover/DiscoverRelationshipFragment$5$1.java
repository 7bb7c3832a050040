/*
 * Runs on the application's handler after the save-school request returns. A response without
 * error and with result 1 updates the cached profile's school list. A response without error but
 * with another result shows the failure toast (添加学校失败, adding the school failed). An error
 * response does nothing here.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.profile.ProfileCompleteFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

class DiscoverRelationshipFragment$5$1 implements Runnable {
    private DiscoverRelationshipFragment$5 saveResponse;
    private INetRequest request;
    private JsonObject result;

    DiscoverRelationshipFragment$5$1(DiscoverRelationshipFragment$5 saveResponse, INetRequest request, JsonObject result) {
        this.saveResponse = saveResponse;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        if (Methods.noError(this.request, this.result)) {
            if (((int) this.result.getNum("result")) == 1) {
                // This writes schoolInfo into profileModel, so both must still be set from
                // checkSchoolInfo and saveUniversityInfo.
                this.saveResponse.fragment.saveProfileSchool();
                // At stage -1 the tip becomes ProfileCompleteFragment.stageDescription(0).
                if (SettingManager.getInstance().getProfileCompleteStage() == -1) {
                    SettingManager.getInstance().setProfileCompleteTip(ProfileCompleteFragment.stageDescription(0));
                }
            } else {
                Methods.showToast("添加学校失败", false);
            }
        }
    }
}

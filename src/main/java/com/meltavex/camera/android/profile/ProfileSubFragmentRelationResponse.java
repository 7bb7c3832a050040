/*
 * Applies the relation response to the profile page. The has_right value sets both the model's
 * hasRight and the privacy holder's main privacy, the returned user_id overwrites the model uid,
 * and the header gets that id through a posted ProfileHeaderLayout$9. Each target is skipped when
 * it is null.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileSubFragmentRelationResponse implements INetResponse {
    private ProfileSubFragment fragment;

    ProfileSubFragmentRelationResponse(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void response(INetRequest iNetRequest,
            JsonValue jsonValue) {
        // A non-object or error response changes nothing and, unlike the other responses here,
        // does not call onLoadFinished.
        if ((jsonValue instanceof JsonObject)
                && Methods.noError(iNetRequest, (JsonObject) jsonValue, false)) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (fragment.profileModel != null) {
                // Only the value 99 counts as having the right. Any other number gives false.
                fragment.profileModel.hasRight = jsonObject.getNum("has_right") == 99;
                fragment.profileModel.uid = jsonObject.getNum("user_id");
            }
            if (fragment.privacyHolder != null) {
                boolean z = jsonObject.getNum("has_right") == 99;
                fragment.privacyHolder.setMainPrivacy(z);
            }
            if (fragment.headerLayout != null) {
                ProfileHeaderLayout profileHeaderLayout = fragment.headerLayout;
                long num = jsonObject.getNum("user_id");
                RenrenApplication.getApplicationHandler().post(
                        new ProfileHeaderLayout$9(profileHeaderLayout, num));
            }
        }
    }
}

/*
 * Handles the profile request that runs before content loads. On success it parses into
 * profileModel, sets up the header stub for other users' profiles, and then calls
 * fragment.loadContent. On error it ends loading and posts ProfileSubFragmentProfileErrorRunnable.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileSubFragmentProfileResponse implements INetResponse {
    final ProfileSubFragment fragment;

    ProfileSubFragmentProfileResponse(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void response(INetRequest iNetRequest,
            JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject, false)) {
            // parse also receives the existing profileModel, and its return value replaces the
            // field.
            fragment.profileModel = fragment.profileParser.parse(jsonObject, fragment.profileModel);
            if (!(fragment.isSelf || fragment.skipHeaderStub || fragment.skipProfileHeader || fragment.headerLayout == null)) {
                // Built once and reused on later responses, using the parsed uid. The divider
                // callback is set again on every response.
                if (fragment.viewStubUtils == null) {
                    fragment.viewStubUtils = new ProfileViewStubUtils(
                            fragment.getContextActivity(), fragment.headerContainer, fragment.profileModel.uid);
                }
                fragment.viewStubUtils
                        .setUpdateDivider(new ProfileSubFragmentDividerUpdater(this));
                fragment.viewStubUtils.setUp();
                // The header update goes through the handler and reads profileModel when it runs.
                RenrenApplication.getApplicationHandler().post(
                        new ProfileSubFragmentHeaderRunnable(this));
            }
            // The success path returns without calling onLoadFinished here.
            fragment.loadContent();
            return;
        }
        fragment.onLoadFinished();
        RenrenApplication.getApplicationHandler().post(new ProfileSubFragmentProfileErrorRunnable(this));
    }
}

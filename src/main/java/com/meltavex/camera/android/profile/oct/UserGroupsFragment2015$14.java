package com.meltavex.camera.android.profile.oct;

import android.view.View;

import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.profile.ProfilePhotoWallUtil;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * Runs on the UI thread after a profile response. It pushes the parsed profile model into the
 * header views, syncs the head URL and follow counts, saves the profile settings and creates the
 * photo wall helper once.
 */
class UserGroupsFragment2015$14 implements Runnable {
    private UserGroupsFragment2015 fragment;
    private JsonObject response;

    UserGroupsFragment2015$14(UserGroupsFragment2015 fragment, JsonObject response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        // The player entry is hidden for upgraded profiles and shown otherwise.
        fragment.playerEntryLayout
                .setVisibility(fragment.profileModel.isUpgradeFlag ? View.GONE : View.VISIBLE);
        ProfileIconUtils.getInstance().setNameWithBadge(fragment.userNameView,
                fragment.profileModel);
        ProfileIconUtils.getInstance().setLargeBadgeView(fragment.profileModel.badgeType,
                fragment.profileModel.badgeLevel, fragment.levelTextView);
        // The model's head URL is overwritten from the raw response, and the global head URL is
        // updated only when the two differ.
        fragment.profileModel.headUrl = response.getString("head_url");
        if (!fragment.profileModel.headUrl.equals(Variables.head_url)) {
            Variables.head_url = fragment.profileModel.headUrl;
        }
        VisitorIncSyncUtil.setGuanzhuNum(fragment.pubCount);
        VisitorIncSyncUtil.setFensirNum(fragment.subCount);

        LoginUtils.saveProfileSettings(fragment.profileModel);

        // The photo wall helper is built on the first call only. Later responses reuse it, along
        // with the uid it was created with.
        if (fragment.photoWallUtil == null) {
            fragment.photoWallUtil = new ProfilePhotoWallUtil(fragment.getHostActivity(),
                    fragment.rootView, true, fragment.profileModel.uid);
        }
    }
}

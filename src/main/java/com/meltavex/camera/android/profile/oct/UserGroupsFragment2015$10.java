/*
 * Handles a tap on one profile ad. It reports the click, adds the ad's id to the per-user list of
 * shown ad ids in preferences, and then opens the ad according to its type.
 */
package com.meltavex.camera.android.profile.oct;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.game.gamecenter.GameDetailTabFragmentProxy;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.profile.model.ProfileAdInfo;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.SimpleAppWebViewFragment;

class UserGroupsFragment2015$10 implements View.OnClickListener {
    private UserGroupsFragment2015 fragment;
    private ProfileAdInfo info;

    UserGroupsFragment2015$10(UserGroupsFragment2015 fragment, ProfileAdInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        UserGroupsFragment2015.reportAdClick(info.picUrl, info.id, 3);
        // Shown ids are kept under one key per user as a single string joined by "|". For example,
        // stored "a1" plus an ad id "b2" gives "a1|b2"; a null or empty value starts the list with
        // this ad's id alone.
        String idText = fragment.preferences.getString(
                "profile_id_showed_" + Variables.user_id, null);
        if (!TextUtils.isEmpty(idText)) {
            String id = String.format("%s|%s", idText, info.id);
            fragment.preferences
                    .edit()
                    .putString("profile_id_showed_" + Variables.user_id, id)
                    .apply();
        } else {
            fragment.preferences
                    .edit()
                    .putString("profile_id_showed_" + Variables.user_id, info.id)
                    .apply();
        }

        // Dispatch is by exact, case-sensitive type. "H5" opens actionUrl in a web page with an
        // empty title, "native" opens the game detail tab for content read as a long id, and
        // "download" starts downloadApp. Any other type only records and reports the click.
        if (info.type.equals("H5")) {
            SimpleAppWebViewFragment.openWebPageSimple(
                    fragment.getHostActivity(), "",
                    info.actionUrl);
        } else if (info.type.equals("native")) {
            GameDetailTabFragmentProxy.openDetailTab(
                    VarComponent.getTopActivity(), Long.valueOf(info.content),
                    4);
        } else if (info.type.equals("download")) {
            NewsfeedInsertUtil.downloadApp(info.jumpUrl, info.downloadUrl,
                    info.id, 0, "");
        }
    }
}

/*
 * Click handler for a game-center entry on the profile. A web game (type 2 with an h5Url) opens in
 * GameCenterWebViewFragmentProxy with a URL carrying the access token, install state, app id, OS
 * code and package name. Type 1 opens the game detail tab instead. Either way, a visible new tag
 * is then hidden, and an entry flag of -2 is reset to 0.
 */
package com.meltavex.camera.android.profile.oct;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.gamecenter.GameDetailTabFragmentProxy;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.GameCenterWebViewFragmentProxy;

class UserGroupsFragment2015$9 implements View.OnClickListener {
    private UserGroupsFragment2015 fragment;
    private GameCenterInfo gameInfo;
    private TextView newTagView;

    UserGroupsFragment2015$9(UserGroupsFragment2015 userGroupsFragment2015, GameCenterInfo gameCenterInfo, TextView textView) {
        this.fragment = userGroupsFragment2015;
        this.gameInfo = gameCenterInfo;
        this.newTagView = textView;
    }

    @Override
    public void onClick(View view) {
        if (this.gameInfo.type == 2 && !TextUtils.isEmpty(this.gameInfo.h5Url)) {
            String url;
            String h5Url = this.gameInfo.h5Url;
            // The token is joined with & when the URL already has a query, and with ? otherwise.
            // For example, "a?x=1" becomes "a?x=1&sid=..." and "a" becomes "a?sid=...".
            if (h5Url.contains("?")) {
                url = h5Url + "&sid=" + Variables.accessToken;
            } else {
                url = h5Url + "?sid=" + Variables.accessToken;
            }
            // appState is 1 for installed, 0 for hasDownloaded and -1 for any other status.
            url = (url + "&appState=" + (this.gameInfo.status == GameStatus.installed ? 1 : this.gameInfo.status == GameStatus.hasDownloaded ? 0 : -1)) + "&appId=" + this.gameInfo.appId;
            url = ((url + "&os=2") + "&appPackageName=") + this.gameInfo.packageName;
            GameCenterWebViewFragmentProxy.open(VarComponent.getTopActivity(), null, url, this.gameInfo);
            // reportGameDownload is called only for web games whose new tag is still showing.
            if (this.newTagView.getVisibility() == 0) {
                UserGroupsFragment2015.reportGameDownload(this.fragment, this.gameInfo.appId);
            }
        } else if (this.gameInfo.type == 1) {
            GameDetailTabFragmentProxy.openDetailTab(VarComponent.getTopActivity(), this.gameInfo.appId, 4);
        }
        // This check runs before the tag is hidden below, because hiding it would make
        // getVisibility return GONE.
        if (this.newTagView.getVisibility() == 0 && SettingManager.getInstance().getGameCenterEntryFlag() == -2) {
            SettingManager.getInstance().setGameCenterEntryFlag(0);
        }
        this.newTagView.setVisibility(View.GONE);
    }
}

/*
 * Handles the game center response. It records when the data was fetched, stores the new app icon
 * URL, and then posts either a runnable that hides the red dot or one that shows the icon.
 */
package com.meltavex.camera.android.profile.oct;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserGroupsFragment2015$21 implements INetResponse {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$21(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject o = (JsonObject) response;

        if (Methods.noError(request, o)) {
            VisitorIncSyncUtil.setLastGetGameTime(System.currentTimeMillis());

            // The stored image URL is read before the new icon is saved below, so the comparison
            // further down sees the previous value.
            fragment.giftTicketActivityUrl = RedBubbleUtil.getGameCenterImageUrl();
            fragment.gameIconUrl = o.getString("app_icon");

            if (!TextUtils.isEmpty(fragment.gameIconUrl)) {
                RedBubbleUtil.setVisitMineGameCenterImageUrl(fragment.gameIconUrl);
            }

            fragment.hasGiftTicketNew = RedBubbleUtil.isGameIndex();

            // Example: stored URL "x", new icon "x" and game-index true hides the red dot and
            // leaves the icon unchanged. If the URLs differ, or game-index is false, the icon is
            // shown instead.
            if (fragment.hasGiftTicketNew
                    && fragment.giftTicketActivityUrl.equals(fragment.gameIconUrl)) {
                fragment.runOnUiThread(new UserGroupsFragment2015$21$2(this));
            } else {
                fragment.runOnUiThread(new UserGroupsFragment2015$21$1(this));
            }
        }

    }
}

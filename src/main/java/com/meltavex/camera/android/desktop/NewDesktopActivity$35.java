/*
 * Handles the theme-content sync response. On success it records the sync time and compares three
 * returned tinyThumb URLs (skin, emoticon, like_emoticon) with the stored ones, setting one static
 * flag for each comparison. It persists the like flag, stores the new like-icon URL and posts a
 * badge refresh to the UI thread. The skin and emoticon URLs are compared but not stored here.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.profile.oct.RedBubbleUtil;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

 class NewDesktopActivity$35 implements INetResponse {
    final NewDesktopActivity activity;

    NewDesktopActivity$35(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Starts true and is lowered only when the like icon matches the stored one.
        boolean showLikeBubble = true;
        if (Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
            VisitorIncSyncUtil.setThemeSyncTime(System.currentTimeMillis());
            // Each nested object is read without a null check, so skin, emoticon and like_emoticon
            // must all be present in a successful response.
            String string = ((JsonObject) jsonValue).getJsonObject("skin").getString("tinyThumb");
            String string2 = ((JsonObject) jsonValue).getJsonObject("emoticon").getString("tinyThumb");
            String string3 = ((JsonObject) jsonValue).getJsonObject("like_emoticon").getString("tinyThumb");
            if (!RedBubbleUtil.getVisitMineSkinImageUrl().equals(string)) {
                NewDesktopActivity.hasShownGiftPrompt = true;
            } else {
                NewDesktopActivity.hasShownGiftPrompt = false;
            }
            if (!RedBubbleUtil.getVisitMineEmotionImageUrl().equals(string2)) {
                NewDesktopActivity.hasShownPrompt = true;
            } else {
                NewDesktopActivity.hasShownPrompt = false;
            }
            // Because the like-icon URL is saved below, a repeat of the same icon turns the bubble
            // off. With stored y and returned x the flag is true; the next response with x gives
            // false.
            if (RedBubbleUtil.getVisitMineLikePkgIcon().equals(string3)) {
                showLikeBubble = false;
            }
            NewDesktopActivity.showUserGroups = showLikeBubble;
            // The flag is persisted before the stored URL is replaced.
            RedBubbleUtil.setShowLikePkgImg(NewDesktopActivity.showUserGroups);
            RedBubbleUtil.setVisitMineLikePkgIcon(string3);
            this.activity.runOnUiThread(new NewDesktopActivity$35$1(this));
        }
    }
}

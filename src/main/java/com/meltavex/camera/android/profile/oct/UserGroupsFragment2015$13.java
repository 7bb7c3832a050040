/*
 * Handles the current user's profile response. On success it parses the JSON into the fragment's
 * profile model, caches it under the user id, refreshes the honor and profile views, and then
 * posts the live VIP and gift ticket state to the UI thread. On an error it falls back to loading
 * the cached profile in a background task.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserGroupsFragment2015$13 implements INetResponse {
    final UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$13(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        final JsonObject object = (JsonObject) response;
        if (Methods.noError(request, object)) {
            ProfileDataHelper.getInstance().parseUserProfile(object, fragment.profileModel);
            Variables.isUpgradeFlag = fragment.profileModel.isUpgradeFlag;
            // The raw response is cached per user id, so the cache task on the error path can
            // rebuild the profile for this same user.
            JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileBriefUser,
                    String.valueOf(Variables.user_id), object);

            fragment.viewStubUtils.loadHonorData();
            fragment.handleProfileResponse(object);

            //获得liveVipState状态(0 开通、1 我的、2激活)和liveVipTabLogo会员图标
            int liveVipState;
            String liveVipTabLogo;

            long giftTicketId;
            JsonArray vipJsonArray = ((JsonObject) response).getJsonArray("liveVipInfoList");
            JsonObject vipJsonObj = null;
            // Only the first entry of liveVipInfoList is used; if the list is missing or empty,
            // the method returns here. Then the gift ticket fields are not updated and no VIP
            // runnable is posted.
            if (vipJsonArray != null && vipJsonArray.size() > 0) {
                vipJsonObj = (JsonObject) vipJsonArray.get(0);
            }
            if (vipJsonObj != null) {
                liveVipState = (int) vipJsonObj.getNum("liveVipState");
                liveVipTabLogo = vipJsonObj.getString("liveVipTabLogo");
            } else {
                return;
            }

            JsonObject obj = ((JsonObject) response).getJsonObject("hasNewGiftTicket");
            if (obj != null) {
                // Both values default to 0 when missing. When hasNewGiftTicket itself is absent,
                // the fragment keeps its previous bubble values.
                fragment.redBubbleType = (int) obj.getNum("hasNewGift", 0);
                fragment.redBubbleId = obj.getNum("newGiftTicketId", 0);
            }

            // This is the gift ticket id stored on the client. The UI runnable compares it with
            // redBubbleId to decide on the red dot.
            giftTicketId = RedBubbleUtil.getNewGiftTicket();

            fragment.runOnUiThread(new UserGroupsFragment2015$13$1(this, liveVipState,
                    liveVipTabLogo, giftTicketId));

        } else {
            // Any earlier cache task is cancelled and dropped first, so only one cache load for
            // the profile runs at a time.
            if (fragment.profileCacheTask != null) {
                fragment.profileCacheTask.cancel(true);
                fragment.profileCacheTask = null;
            }
            fragment.profileCacheTask = new UserGroupsFragment2015$GetProfileCacheTask(fragment, (byte) 0);
            fragment.profileCacheTask.execute(Variables.user_id);
        }

    }
}

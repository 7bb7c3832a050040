/*
 * Builds fan entries for a guard list from a server JSON object, tagging each one GROUPFANS.
 */
package com.meltavex.camera.android.profile.guard;

import com.meltavex.camera.utils.json.JsonObject;

public class FansDataMode extends BaseGuardDataInfo {
    private long giftStars;

    /**
     * Returns null for null input. Each optional block is read only when its key is present, so a
     * missing block leaves the field defaults: null strings, zero numbers and false flags.
     */
    private static FansDataMode parseFromJson(JsonObject jsonObject) {
        boolean z = true;
        if (jsonObject == null) {
            return null;
        }
        FansDataMode fansDataMode = new FansDataMode();
        fansDataMode.groupType = BaseGuardDataInfo$GROUPTYPE.GROUPFANS;
        if (jsonObject.containsKey("userUrls")) {
            fansDataMode.headUrl = jsonObject.getJsonObject("userUrls").getString("main_url");
        }
        fansDataMode.userId = jsonObject.getNum("userId");
        fansDataMode.userName = jsonObject.getString("userName");
        if (jsonObject.containsKey("userStarLevelInfoMessage")) {
            fansDataMode.step = (int) jsonObject.getJsonObject("userStarLevelInfoMessage").getNum("step");
            fansDataMode.level = (int) jsonObject.getJsonObject("userStarLevelInfoMessage").getNum("level");
        }
        if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
            // starIconFlag is true only when star_icon_flag is 1. redHostFlag is true only when
            // red_host_flag is 6, because z starts true and is cleared for any other value.
            boolean starIconFlag = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1;
            fansDataMode.starIconFlag = starIconFlag;
            if (jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") != 6) {
                z = false;
            }
            fansDataMode.redHostFlag = z;
        }
        jsonObject.getNum("giftStars");
        if (jsonObject.containsKey("liveVipInfo")) {
            JsonObject jsonObject2 = jsonObject.getJsonObject("liveVipInfo");
            // A missing liveVipState falls back to 0.
            fansDataMode.liveVipState = (int) jsonObject2.getNum("liveVipState", 0);
            fansDataMode.liveVipLogo = jsonObject2.getString("liveVipLogo");
        }
        return fansDataMode;
    }
}

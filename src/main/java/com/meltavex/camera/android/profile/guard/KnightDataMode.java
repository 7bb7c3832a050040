/*
 * Builds one guard entry tagged GROUPKNIGHT from a JSON object, copying avatar, id, cleaned name,
 * star level, badge flags, weekly star count and optional live VIP data into the fields.
 */
package com.meltavex.camera.android.profile.guard;

import android.text.TextUtils;

import com.meltavex.camera.utils.json.JsonObject;

public class KnightDataMode extends BaseGuardDataInfo {

    public long weekStar;

    public int rankIndex = -1;

    private long totalStar;

    public static KnightDataMode fromJson(JsonObject jsonObj) {
        if (jsonObj == null) {
            // A null input yields null, so callers must check the result.
            return null;
        }
        KnightDataMode dataMode = new KnightDataMode();
        dataMode.groupType = BaseGuardDataInfo$GROUPTYPE.GROUPKNIGHT;

        dataMode.headUrl = jsonObj.getString("guardHeadUrl");
        dataMode.userId = jsonObj.getNum("guardId");
        String userName = jsonObj.getString("guardName");
        // Blank or whitespace-only names are skipped, leaving userName at its inherited default;
        // otherwise the name is trimmed and line breaks removed, so "  ab\ncd " becomes "abcd".
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userName.trim())) {
            dataMode.userName = userName.trim().replace("\n", "");
        }
        if (jsonObj.containsKey("userStarLevelInfoMessage")) {
            dataMode.step = (int) jsonObj.getJsonObject("userStarLevelInfoMessage").getNum("step");
            dataMode.level = (int) jsonObj.getJsonObject("userStarLevelInfoMessage").getNum("level");
        }
        if (jsonObj.containsKey("userRedAndVipInfoResponse")) {
            // Each flag is true only on an exact match, 1 for the star icon and 6 for the red host
            // flag; any other value gives false.
            dataMode.starIconFlag = jsonObj.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1;
            dataMode.redHostFlag = jsonObj.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6 ? true : false;
        }

        dataMode.weekStar = (int) jsonObj.getNum("weekStar");
        jsonObj.getNum("totalStar");
        if (jsonObj.containsKey("liveVipInfo")) {
            JsonObject vipObject = jsonObj.getJsonObject("liveVipInfo");
            // A missing liveVipState reads as 0, and the logo is fetched only when the state is 1.
            dataMode.liveVipState = (int) vipObject.getNum("liveVipState", 0L);
            if (dataMode.liveVipState == 1) {
                dataMode.liveVipLogo = vipObject.getString("liveVipLogo");
            }
        }

        return dataMode;
    }
}

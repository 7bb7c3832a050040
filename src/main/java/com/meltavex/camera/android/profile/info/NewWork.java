/*
 * Holds one job entry of a profile, filled from a JSON object by readFromJson and formatted as a
 * period string by getPeriodText.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.utils.Methods;

import java.io.Serializable;

import org.json.JSONObject;

public class NewWork implements Serializable {

    public int joinYear;
    public int joinMonth;

    private long id;
    private long workplaceId;
    public String workplaceName = "";
    private long startTime;
    private long endTime;
    private String departmentName;
    private String cityName;
    private String address;

    private String description;
    private String province;

    public int type = 0;

    public int quitYear = 0;
    public int quitMonth = 0;

    public final String getPeriodText() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.joinYear).append("年").append(this.joinMonth).append("月");
        // The entry counts as current only when both quit values are zero or negative; quitYear 0
        // with quitMonth 3 takes the other branch.
        if (this.quitYear <= 0 && this.quitMonth <= 0) {
            sb.append("-至今");
        } else {
            sb.append(-this.quitYear).append("年").append(this.quitMonth).append("月");
        }
        return sb.toString();
    }

    /**
     * Missing keys read as 0 or an empty string through optInt and optString. Only the join year
     * and month pass through Methods.clampZeroByType, and the other private fields are not set
     * here.
     */
    public final void readFromJson(JSONObject jsonObj) {
        this.workplaceName = jsonObj.optString("workplace_name");
        this.joinYear = jsonObj.optInt("join_year");
        this.joinYear = Methods.clampZeroByType(this.joinYear, Methods.DataCheckType.Type_Year);// 对年份做个校正
        this.joinMonth = jsonObj.optInt("join_month");
        this.joinMonth = Methods.clampZeroByType(this.joinMonth, Methods.DataCheckType.Type_Month);
        this.quitYear = jsonObj.optInt("quit_year");
        this.quitMonth = jsonObj.optInt("quit_month");
        this.type = jsonObj.optInt("type");
    }

}

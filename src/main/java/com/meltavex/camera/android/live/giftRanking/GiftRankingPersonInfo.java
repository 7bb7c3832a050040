/*
 * Holds one ranked user's profile and builds it from a JSON record, turning numeric flags into
 * booleans and a relationship code into a RelationStatus. applyRelationStyle then sizes, colours
 * and labels a follow button from that status, so the status chosen in fromJson decides which
 * button a row shows.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

public class GiftRankingPersonInfo {
    public String bio;
    public int giftStars;
    public String headUrl; // 用户头像的url地址
    public long id; // 用户id
    public String mainUrl; // 用户mainUrl头像的url地址
    public String name; // 用户名
    public int rank; // 排名

    public String descInfo;
    public String authDescription;
    public String liveVipLogo;
    public boolean isRedHost;
    public boolean isStarIcon;
    public int starStep;// 星等步骤
    public int starLevel;// 星等阶层
    public int liveVipState;
    public int relationship;
    public boolean hasRequested;
    public String remark;
    public String label;
    public String note;
    public long value;
    public boolean flag;
    /**
     * Default until fromJson or a caller sets another status.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    /**
     * Returns null for null input; nested blocks are read only when their key is present, so a
     * missing block leaves its fields at their defaults.
     */
    public static GiftRankingPersonInfo fromJson(JsonObject json) {
        if (json == null) {
            return null;
        }
        
        GiftRankingPersonInfo person = new GiftRankingPersonInfo();
        person.id = json.getNum("userId");
        person.name = json.getString("userName");
        if (json.containsKey("userUrls")) {
            person.headUrl = json.getJsonObject("userUrls").getString("head_url");
            json.getJsonObject("userUrls").getString("tiny_url");
            person.mainUrl = json.getJsonObject("userUrls").getString("main_url");
            json.getJsonObject("userUrls").getString("large_url");
        }
        if (json.containsKey("userStarLevelInfoMessage")) {
            person.starStep = (int)json.getJsonObject("userStarLevelInfoMessage").getNum("step");
            person.starLevel = (int)json.getJsonObject("userStarLevelInfoMessage").getNum("level");
        }
        json.getNum("rank");
        json.getNum("subCount");
        json.getBool("authed");
        person.authDescription = json.getString("authDescription");
        person.descInfo = json.getString("descInfo");
        if (json.containsKey("userRedAndVipInfoResponse")) {
            // Only a star_icon_flag of exactly 1 sets the star icon; any other value gives false.
            person.isStarIcon =  json.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag")==1?true :false;
            // Only a red_host_flag of exactly 6 marks a red host; for example, a flag of 1 gives
            // false.
            person.isRedHost =  json.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag")==6?true :false;
        }
        
        json.getString("nickName");
        json.getString("tokenAmount");
        person.giftStars = (int) json.getNum("giftStars");
        person.relationship = (int) json.getNum("relationship");
        // This flag only matters when relationship is 1, where it chooses between APPLY_WATCH and
        // NO_WATCH.
        person.hasRequested = json.getBool("ahasRequestB");
        // Codes map as 1 to NO_WATCH or APPLY_WATCH, 2 to SINGLE_WATCH and 3 to DOUBLE_WATCH; any
        // other code falls back to NO_WATCH.
        if (person.relationship == 1) {
            if (person.hasRequested) {
                person.relationStatus = RelationStatus.APPLY_WATCH;
            }else {
                person.relationStatus = RelationStatus.NO_WATCH;
            }
        }else if (person.relationship == 2) {
            person.relationStatus = RelationStatus.SINGLE_WATCH;
        }else if (person.relationship == 3) {
            person.relationStatus = RelationStatus.DOUBLE_WATCH;
        }else {
            person.relationStatus = RelationStatus.NO_WATCH;
        }
        if (json.containsKey("liveVipInfo")) {
            JsonObject vipInfo = json.getJsonObject("liveVipInfo");
            // A vip block without liveVipState yields 0 through the explicit default.
            person.liveVipState = (int)vipInfo.getNum("liveVipState", 0L);
            person.liveVipLogo = vipInfo.getString("liveVipLogo");
        }
        return person;
    }
    /**
     * The layout params are cast to LinearLayout.LayoutParams, so the TextView must sit in a
     * LinearLayout; sizes are given in dp and converted to pixels.
     */
    public static  void applyRelationStyle(TextView tv, RelationStatus status) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        switch (status) {
        // Not following and being followed one way both show the same plain follow button.
        case NO_WATCH:
        case SINGLE_WATCHED:
            lp.height = Methods.densityToPx(30);
            lp.width = Methods.densityToPx(49);
            tv.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.fans_watch_btn_watch));
            tv.setBackgroundResource(R.drawable.theatre_room_no_watch_long);
            tv.setText(R.string.friend_watch);
            break;
        case SINGLE_WATCH:
            lp.height = Methods.densityToPx(30);
            lp.width = Methods.densityToPx(49);
            tv.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.fans_watch_bg));
            tv.setBackgroundResource(R.drawable.theatre_room_has_watch_long);
            tv.setText(R.string.liveroom_head_follow_ed_each_other);
            break;
        // A pending request reuses the followed background, with the common background colour as
        // its text colour and an applied label.
        case APPLY_WATCH:
            lp.height = Methods.densityToPx(30);
            lp.width = Methods.densityToPx(49);
            tv.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.common_bg));
            tv.setBackgroundResource(R.drawable.theatre_room_has_watch_long);
            tv.setText(R.string.has_applyed);
            break;
        // Mutual following gets a wider button, 64dp against 49dp for the other handled states, to
        // fit its label.
        case DOUBLE_WATCH:
            lp.height = Methods.densityToPx(30);
            lp.width = Methods.densityToPx(64);
            tv.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.fans_watch_bg));
            tv.setBackgroundResource(R.drawable.theatre_room_has_watch_long);
            tv.setText(R.string.follow_each_other);
            break;
        // Statuses without a case leave the button's size, colour and text unchanged.
        default:
            break;
        }

    }
}

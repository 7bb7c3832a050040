/*
 * Holds one guarded host as parsed from a response entry: id, name, avatar URL, guard period,
 * remaining time, follow relation and badge data. fromJson builds it, and bindItem and the follow
 * callbacks read and update it.
 */
package com.meltavex.camera.android.profile.guard;

import android.text.TextUtils;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

public class GuardUserInfoMode {

  public long userId;
  public String wardName;
  public String headUrl;
  public long startTime;
  public long endTime;
  public long diffTime;
  public RelationStatus relation = RelationStatus.NO_WATCH;
  public boolean hasRequested = false;
  private int liveVipState;
  public String liveVipLogo;
  public boolean isStarIcon;
  public boolean isRedHost;

  public static GuardUserInfoMode fromJson(JsonObject object) {
    GuardUserInfoMode mode = null;
    // A null object yields null, which the load callback skips.
    if (object == null) {
      mode = null;
    } else {
      mode = new GuardUserInfoMode();
      String name = object.getString("wardName");
      // A blank name leaves wardName null. Otherwise the name is trimmed and its newlines removed,
      // so "  Ann\nLee " becomes "AnnLee".
      if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
        mode.wardName = name.trim().replace("\n", "");
      }

      mode.userId = object.getNum("wardId");
      mode.headUrl = object.getString("wardHeadUrl");
      mode.endTime = object.getNum("endTime");
      mode.startTime = object.getNum("startTime");
      mode.diffTime = object.getNum("diffTime");
      int relationship = (int)object.getNum("relationship");
      // Codes other than 1, 2 or 3 keep the default NO_WATCH.
      if (relationship == 1) {
        mode.relation = RelationStatus.NO_WATCH;
      } else if (relationship == 2) {
        mode.relation = RelationStatus.SINGLE_WATCH;
      } else if (relationship == 3) {
        mode.relation = RelationStatus.DOUBLE_WATCH;
      }

      mode.hasRequested = object.getBool("ahasRequestB");
      // A pending request overrides the relationship code: relationship 3 with "ahasRequestB" true
      // ends as APPLY_WATCH.
      if (mode.hasRequested) {
        mode.relation = RelationStatus.APPLY_WATCH;
      }

      if (object.containsKey("userRedAndVipInfoResponse")) {
        mode.isStarIcon = object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1L;
        mode.isRedHost = object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6L;
      }

      if (object.containsKey("liveVipInfo")) {
        JsonObject vipInfo = object.getJsonObject("liveVipInfo");
        // A missing state counts as 0, and only state 1 sets liveVipLogo, which bindItem prefers
        // over the star icon.
        mode.liveVipState = (int)vipInfo.getNum("liveVipState", 0L);
        if (mode.liveVipState == 1) {
          mode.liveVipLogo = vipInfo.getString("liveVipLogo");
        }
      }
    }

    return mode;
  }
}

/*
 * Caches a qualification reply in the "MY_PREF" shared preferences. It derives
 * has_profile_completed, which needs all four profile flags positive, and can_create, which also
 * needs a bound phone. It then stores each raw field and a remaining-create count. Each key goes
 * through its own edit and blocking commit, so each is persisted separately.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.utils.json.JsonObject;

public class LbsGroupCreateUtil {

    public static void saveQualifyInfo(JsonObject object) {
        final SharedPreferences prefs = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

        final long isRealName = object.getNum("is_real_name");
        final long isRealHeadImg = object.getNum("is_real_head_img");
        final long hasGender = object.getNum("has_gender");
        final long hasSchool = object.getNum("has_school");
        final long hasMobileBinded = object.getNum("has_mobile_binded");
        final long groupCreatedCount = object.getNum("group_created_count");
        final long canCreateCount = object.getNum("can_create_count");
        final long auditGroupCount = object.getNum("audit_group_count");
        new StringBuilder("is_real_name = ").append(isRealName)
                .append(":has_school = ").append(hasSchool).append(":");
        // Example: profile flags 1, 1, 1, 1 with has_mobile_binded 0 store has_profile_completed 1
        // and can_create 0.
        if (isRealHeadImg > 0 && isRealName > 0 && hasGender > 0
                && hasSchool > 0) {
            prefs.edit().putLong("has_profile_completed", 1).commit();
            if (hasMobileBinded > 0) {
                prefs.edit().putLong("can_create", 1).commit();
            } else {
                prefs.edit().putLong("can_create", 0).commit();
            }
        } else {
            prefs.edit().putLong("has_profile_completed", 0).commit();
            prefs.edit().putLong("can_create", 0).commit();
        }
        prefs.edit().putLong("is_real_name", isRealName).commit();
        prefs.edit().putLong("is_real_head_img", isRealHeadImg).commit();
        prefs.edit().putLong("has_gender", hasGender).commit();
        prefs.edit().putLong("has_school", hasSchool).commit();
        prefs.edit().putLong("has_mobile_binded", hasMobileBinded).commit();
        prefs.edit().putLong("group_created_count", groupCreatedCount).commit();
        prefs.edit().putLong("can_create_count", canCreateCount).commit();
        prefs.edit().putLong("audit_group_count", auditGroupCount).commit();
        // Remaining equals allowed minus created minus under audit; for example 3 − 1 − 1 = 1. The
        // result is not clamped, so it can be stored as a negative number.
        prefs.edit()
                .putLong("can_create_remain_count",
                        (canCreateCount - groupCreatedCount - auditGroupCount))
                .commit();
    }

}

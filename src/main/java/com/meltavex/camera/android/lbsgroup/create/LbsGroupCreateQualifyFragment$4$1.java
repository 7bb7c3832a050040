/*
 * Runnable posted with a successful qualification reply. It caches the reply through
 * LbsGroupCreateUtil and copies its flags and counts into the fragment. It marks the bind-phone
 * row done when the phone is bound and enables the create button from canCreate. Finally it sets
 * hasProfileCompleted when all four profile flags are positive and redraws the rows through
 * updateViewState.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.utils.json.JsonObject;

class LbsGroupCreateQualifyFragment$4$1 implements Runnable {
    private LbsGroupCreateQualifyFragment$4 outer;
    private JsonObject jsonObject;

    LbsGroupCreateQualifyFragment$4$1(LbsGroupCreateQualifyFragment$4 outer,
            JsonObject jsonObject) {
        this.outer = outer;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        LbsGroupCreateUtil.saveQualifyInfo(jsonObject);
        // getNum yields a long, and these casts narrow it to int, so a value outside the int range
        // wraps around.
        outer.fragment.canCreateCount = (int) jsonObject.getNum("can_create_count");
        outer.fragment.groupCreatedCount = (int) jsonObject.getNum("group_created_count");
        outer.fragment.hasMobileBinded = (int)jsonObject.getNum("has_mobile_binded");
        outer.fragment.isRealName = (int)jsonObject.getNum("is_real_name");
        outer.fragment.hasSchool = (int)jsonObject.getNum("has_school");
        outer.fragment.hasGender = (int)jsonObject.getNum("has_gender");
        outer.fragment.isRealHeadImg = (int)jsonObject.getNum("is_real_head_img");
        long hasMobileBinded = jsonObject
                .getNum("has_mobile_binded");
        // Only exactly 1 counts here. refreshQualifyStatus may then raise canCreate to 1, and the
        // button check below sees that, so the two steps must stay in this order.
        if ((int)hasMobileBinded == 1) {
            new StringBuilder("qualify summary: ")
                    .append(hasMobileBinded);
            outer.fragment.bindPhoneLayout
                    .setClickable(false);
            outer.fragment.bindPhoneText.setVisibility(View.GONE);
            outer.fragment.bindPhoneIcon.setImageResource(R.drawable.common_ic_check_yellow);
            outer.fragment.refreshQualifyStatus();
        }
        // When the phone is not bound, canCreate keeps whatever value it already had from the
        // arguments or an earlier reply.
        if (outer.fragment.canCreate == 1) {
            outer.fragment.createButton.setFocusable(true);
            outer.fragment.createButton.setEnabled(true);
        } else {
            outer.fragment.createButton.setFocusable(false);
            outer.fragment.createButton.setEnabled(false);
        }
        if (outer.fragment.hasSchool > 0
                && outer.fragment.hasGender > 0
                && outer.fragment.isRealHeadImg > 0
                && outer.fragment.isRealName > 0) {
            // This runnable only ever raises hasProfileCompleted to 1; it never resets it to 0
            // when a later reply drops a flag.
            outer.fragment.hasProfileCompleted = 1;
        }
        
        outer.fragment.updateViewState();
    }
}

/*
 * Sets the visibility, text, gravity and clickability of the fragment's relation button,
 * titleView16, from the viewer's relation to the shown profile.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.utils.Variables;

class ProfileInfoFragment$25 implements Runnable {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$25(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void run() {
        // The button is hidden when the profile is the signed-in user's own (matched against
        // Variables.user_id) or when userStatus is 6 or 7. Neither of these paths touches its
        // padding.
        if (Variables.user_id == this.fragment.profileModel.uid) {
            this.fragment.titleView16.setVisibility(8);
        } else if (this.fragment.profileModel.userStatus == 6 || this.fragment.profileModel.userStatus == 7) {
            this.fragment.titleView16.setVisibility(8);
        } else {
            // RelationUtils.updateRelationButton runs before the switch, so the switch's text, visibility and gravity
            // are applied after it.
            RelationUtils.updateRelationButton(this.fragment.titleView16, this.fragment.relationStatus);
            // Statuses not listed here keep whatever updateRelationButton set. SINGLE_WATCHED and
            // NO_WATCH share a branch that makes the button clickable without changing gravity,
            // while APPLY_WATCH makes it unclickable.
            switch (this.fragment.relationStatus) {
                case SINGLE_WATCH:
                    this.fragment.titleView16.setVisibility(0);
                    // Gravity 17 is Gravity.CENTER; the 16 used for APPLY_WATCHED is
                    // Gravity.CENTER_VERTICAL.
                    this.fragment.titleView16.setGravity(17);
                    this.fragment.titleView16.setText("已关注");
                    break;
                case SINGLE_WATCHED:
                case NO_WATCH:
                    this.fragment.titleView16.setVisibility(0);
                    this.fragment.titleView16.setText("关注ta");
                    this.fragment.titleView16.setClickable(true);
                    break;
                case APPLY_WATCHED:
                    this.fragment.titleView16.setVisibility(8);
                    this.fragment.titleView16.setGravity(16);
                    this.fragment.titleView16.setText(2131427737);
                    break;
                case APPLY_WATCH:
                    this.fragment.titleView16.setVisibility(0);
                    this.fragment.titleView16.setGravity(17);
                    this.fragment.titleView16.setText(2131427734);
                    this.fragment.titleView16.setClickable(false);
                    break;
                case DOUBLE_WATCH:
                    this.fragment.titleView16.setVisibility(0);
                    this.fragment.titleView16.setGravity(17);
                    this.fragment.titleView16.setText("互相关注");
                    break;
            }
            // The horizontal listPadding is applied after every switch branch, including the
            // hidden APPLY_WATCHED one.
            this.fragment.titleView16.setPadding(this.fragment.listPadding, 0, this.fragment.listPadding, 0);
            this.fragment.titleView16.requestLayout();
            this.fragment.titleView16.requestLayout();
        }
    }
}

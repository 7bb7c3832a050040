/*
 * Click handler for one filter option, fixed at construction by filterType: 0 all, 1 male, 2
 * female, 3 clear location and exit. It dismisses the popup and moves the selected highlight to
 * the view for the current genderFilter. In invite mode, options 0 to 2 share one title instead of
 * each setting its own.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

class NearbyUsersFragment$15 implements View.OnClickListener {
    private NearbyUsersFragment fragment;
    private Integer filterType;

    NearbyUsersFragment$15(NearbyUsersFragment nearbyUsersFragment, Integer num) {
        this.fragment = nearbyUsersFragment;
        this.filterType = num;
    }

    @Override
    public void onClick(View view) {
        this.fragment.filterPopup.dismiss();
        // Deselecting before the setFind call and reselecting after it lets the highlight follow
        // genderFilter if that call changes it; a filter with no view is skipped.
        if (this.fragment.filterViews.get(this.fragment.genderFilter) != null) {
            ((View) this.fragment.filterViews.get(this.fragment.genderFilter)).setSelected(false);
        }
        if (this.filterType.intValue() == 0) {
            this.fragment.setTitleRes(this.fragment.getHostActivity(), this.fragment.inviteMode ? 2131428366 : 2131428532);
            this.fragment.setFindAll();
        } else if (this.filterType.intValue() == 1) {
            this.fragment.setTitleRes(this.fragment.getHostActivity(), this.fragment.inviteMode ? 2131428366 : 2131429346);
            this.fragment.setFindMale();
        } else if (this.filterType.intValue() == 2) {
            this.fragment.setTitleRes(this.fragment.getHostActivity(), this.fragment.inviteMode ? 2131428366 : 2131429345);
            this.fragment.setFindFemale();
        } else if (this.filterType.intValue() == 3) {
            // Type 3 sets no title. A value outside 0 to 3 only toggles the highlight off and on.
            this.fragment.clearLocationInfoAndExit();
        }
        if (this.fragment.filterViews.get(this.fragment.genderFilter) != null) {
            ((View) this.fragment.filterViews.get(this.fragment.genderFilter)).setSelected(true);
        }
    }
}

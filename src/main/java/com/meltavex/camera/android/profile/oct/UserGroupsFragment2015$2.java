package com.meltavex.camera.android.profile.oct;

import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.profile.ProfileViewStubUtils$UpdateDivider;
import com.meltavex.camera.android.utils.Methods;

/**
 * Divider callback for the profile view stubs. The top divider is ignored, while the bottom
 * divider's visibility is applied to the photo wall and sets the VIP layout's top margin.
 */
class UserGroupsFragment2015$2 implements ProfileViewStubUtils$UpdateDivider {
    private UserGroupsFragment2015 fragment;
    private LinearLayout.LayoutParams params;

    UserGroupsFragment2015$2(UserGroupsFragment2015 fragment, LinearLayout.LayoutParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public final void setTopDividerVisibility(int visibility) {
    }

    @Override
    public final void setBottomDividerVisibility(int visibility) {
        fragment.photoWallView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // The same params object is changed and set again on each call. The margin is 0 while
            // the photo wall is visible and 5 density units, converted to pixels, otherwise.
            params.topMargin = 0;
        } else {
            params.topMargin = Methods.densityToPx(5);
        }
        fragment.vipLayout.setLayoutParams(params);
    }
}

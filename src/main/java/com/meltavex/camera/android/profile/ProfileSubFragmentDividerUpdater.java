/*
 * Lets ProfileViewStubUtils set divider visibility on the profile header. Each callback forwards
 * the given visibility value to the fragment's header layout or to its bottom divider view, which
 * it reaches through the profile response that created it.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragmentDividerUpdater implements ProfileViewStubUtils$UpdateDivider {
    private ProfileSubFragmentProfileResponse outer;

    ProfileSubFragmentDividerUpdater(ProfileSubFragmentProfileResponse profileResponse) {
        outer = profileResponse;
    }

    @Override
    public final void updateHeaderDivider(int i) {
        // Does nothing when the view has not been created yet.
        if (outer.fragment.headerLayout != null) {
            outer.fragment.headerLayout
                    .setDividerVisibility(i);
        }
    }

    @Override
    public final void updateBottomDivider(int i) {
        if (outer.fragment.dividerView != null) {
            outer.fragment.dividerView.setVisibility(i);
        }
    }
}

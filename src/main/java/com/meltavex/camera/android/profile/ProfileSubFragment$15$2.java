/*
 * Divider callback given to ProfileViewStubUtils: the top divider's visibility drives the header's
 * live section and the bottom one drives the header photo wall, each skipped while its view is
 * null.
 */
package com.meltavex.camera.android.profile;

class ProfileSubFragment$15$2 implements ProfileViewStubUtils$UpdateDivider {
    private ProfileSubFragment$15 owner;

    ProfileSubFragment$15$2(ProfileSubFragment$15 owner) {
        this.owner = owner;
    }

    @Override
    public final void setTopDividerVisibility(int visibility) {
        if (this.owner.fragment.headerLayout != null) {
            this.owner.fragment.headerLayout.setLiveVisibility(visibility);
        }
    }

    @Override
    public final void setBottomDividerVisibility(int visibility) {
        if (this.owner.fragment.headerPhotoWall != null) {
            this.owner.fragment.headerPhotoWall.setVisibility(visibility);
        }
    }
}

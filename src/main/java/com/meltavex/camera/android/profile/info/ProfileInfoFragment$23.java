/*
 * Shows and fills the common-publishers row from the fragment's commonPubs list and the count
 * given at construction. It makes the emotion line, invite layout and divider visible, writes the
 * count as text and attaches ProfileInfoFragment$23$1 as the row's click listener. It then walks
 * headViews so that each view is either filled with a publisher or hidden.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.discover.DiscoverContentHeadView;
import com.meltavex.camera.android.discover.DiscoverContentHeadView.HeadIconType;
import com.meltavex.camera.android.profile.model.CommonPubsMode;
import com.meltavex.camera.android.utils.Methods;

class ProfileInfoFragment$23 implements Runnable {
    final ProfileInfoFragment fragment;
    private int pubCount;

    ProfileInfoFragment$23(ProfileInfoFragment profileInfoFragment, int i) {
        this.fragment = profileInfoFragment;
        this.pubCount = i;
    }

    @Override
    public void run() {
        this.fragment.emotionLine.setVisibility(0);
        this.fragment.inviteLayout.setVisibility(0);
        this.fragment.inviteDivider.setVisibility(0);
        this.fragment.shareCountText.setText(String.valueOf(this.pubCount));
        this.fragment.inviteLayout.setOnClickListener(new ProfileInfoFragment$23$1(this));
        for (int i = 0; i < this.fragment.headViews.size(); i++) {
            // Views beyond the list are set to GONE. With three head views and two publishers,
            // views 0 and 1 are filled and view 2 is hidden.
            if (i < this.fragment.commonPubs.size()) {
                ((DiscoverContentHeadView) this.fragment.headViews.get(i)).setVisibility(0);
                CommonPubsMode commonPubsMode = (CommonPubsMode) this.fragment.commonPubs.get(i);
                ((DiscoverContentHeadView) this.fragment.headViews.get(i)).setNormaData(Methods.densityToPx(30), 0, 0, 0, 0);
                DiscoverContentHeadView.HeadIconType headIconType = DiscoverContentHeadView.HeadIconType.NO_ICON;
                // isRedHost wins over isStarIcon when both are set; with neither set, the icon
                // stays NO_ICON.
                if (commonPubsMode.isRedHost) {
                    headIconType = DiscoverContentHeadView.HeadIconType.ZHUBO_IDENTIFY_ICON;
                } else if (commonPubsMode.isStarIcon) {
                    headIconType = DiscoverContentHeadView.HeadIconType.HOT_IDENTIFY_ICON;
                }
                ((DiscoverContentHeadView) this.fragment.headViews.get(i)).setItem(commonPubsMode, null, true, commonPubsMode.headUrl, null, null, headIconType);
            } else {
                ((DiscoverContentHeadView) this.fragment.headViews.get(i)).setVisibility(8);
            }
        }
    }
}

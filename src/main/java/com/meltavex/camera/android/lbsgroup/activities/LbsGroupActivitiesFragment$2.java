/*
 * Click handler for the title bar's left "发起" button; it launches LbsGroupCreateActivityFragment
 * with the host activity and the fragment's current room.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.view.View;

class LbsGroupActivitiesFragment$2 implements View.OnClickListener {
    private LbsGroupActivitiesFragment fragment;
    LbsGroupActivitiesFragment$2(LbsGroupActivitiesFragment ref){
        fragment = ref;
    }
    @Override
    public void onClick(View v) {
        LbsGroupCreateActivityFragment.launch(
                fragment.getHostActivity(), fragment.room);
    }
}

/*
 * Click handler for tabFirst: it switches the fragment to the secondList data through
 * switchTab(false), marks tabFirst selected and sets the title from lbs_qun_huodong_guoqi_title.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.camera.android.R;

class LbsGroupActivitiesFragment$4 implements View.OnClickListener {
    private LbsGroupActivitiesFragment fragment;
    LbsGroupActivitiesFragment$4(LbsGroupActivitiesFragment ref){
        fragment = ref;
    }
    @Override
    public void onClick(View v) {
        fragment.switchTab(false);
        fragment.tabFirst.setSelected(true);
        fragment.tabSecond.setSelected(false);
        fragment.setTitle(fragment.mContext.getResources().getString(R.string.lbs_qun_huodong_guoqi_title));
    }
}

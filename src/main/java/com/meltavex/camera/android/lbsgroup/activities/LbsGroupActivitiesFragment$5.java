/*
 * Click handler for tabSecond: it switches back to the firstList data through switchTab(true),
 * marks tabSecond selected and restores the title from lbs_qun_huodong_title, the same string
 * getTitleText returns.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.view.View;

import com.meltavex.camera.android.R;

class LbsGroupActivitiesFragment$5 implements View.OnClickListener {
    private LbsGroupActivitiesFragment fragment;
    LbsGroupActivitiesFragment$5(LbsGroupActivitiesFragment ref){
        fragment = ref;
    }
    @Override
    public void onClick(View v) {
        fragment.switchTab(true);
        fragment.tabFirst.setSelected(false);
        fragment.tabSecond.setSelected(true);
        fragment.setTitle(fragment.mContext.getResources().getString(R.string.lbs_qun_huodong_title));
    }
}

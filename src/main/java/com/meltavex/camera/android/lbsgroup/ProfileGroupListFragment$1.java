/*
 * Click listener for the title bar's create-group button; it opens the group creation screen from
 * the fragment's host activity and passes no arguments.
 */
package com.meltavex.camera.android.lbsgroup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.create.LbsGroupCreateFragment;

class ProfileGroupListFragment$1 implements View.OnClickListener {
    private ProfileGroupListFragment fragment;

    ProfileGroupListFragment$1(ProfileGroupListFragment profileGroupListFragment) {
        this.fragment = profileGroupListFragment;
    } // 构造

    @Override
    public void onClick(View v) {
        LbsGroupCreateFragment.show((Context) fragment.mActivity, (Bundle) null);
    }
}

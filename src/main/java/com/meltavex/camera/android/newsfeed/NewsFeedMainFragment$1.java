/*
 * Click handler for the relationship button built in createCenterView. It first submits an
 * operation log entry, then has the host activity, cast to BaseActivity, open
 * DiscoverRelationshipFragment with null parameters.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.discover.DiscoverRelationshipFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;

class NewsFeedMainFragment$1 implements View.OnClickListener {
    private NewsFeedMainFragment fragment;

    NewsFeedMainFragment$1(NewsFeedMainFragment newsFeedMainFragment) {
        this.fragment = newsFeedMainFragment;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Ar").setAction("Aa").submit();
        ((BaseActivity) this.fragment.mActivity).startFragmentWithParams(DiscoverRelationshipFragment.class, null, null);
    }
}

package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class PageContentFragment$3 implements View.OnClickListener {

    private PageContentFragment fragment;

    PageContentFragment$3(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // From 1 (follows) opens the social page. Every other origin opens new friends, and each logs
        // its own tag.
        if (this.fragment.from == 1) {
            OpLog.create("Hg").setParam("Ab").commit();
            fragment.activity.startFragmentWithParams(MySocialFragment.class, null, null);
        } else {
            OpLog.create("Ha").setParam("Ab").commit();
            this.fragment.getHostActivity().startFragmentWithParams(NewFriendsFragment.class, null, null);
        }
    }
}

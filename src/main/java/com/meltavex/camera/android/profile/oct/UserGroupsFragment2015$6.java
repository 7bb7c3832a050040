/*
 * Click handler that opens a web page with a fixed title and a fixed address through
 * BaseWebViewFragment.openWebPageSimple, using the fragment's host activity.
 */
package com.meltavex.camera.android.profile.oct;

import android.view.View;

import com.meltavex.camera.android.webview.BaseWebViewFragment;

class UserGroupsFragment2015$6 implements View.OnClickListener {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$6(UserGroupsFragment2015 userGroupsFragment2015) {
        this.fragment = userGroupsFragment2015;
    }

    @Override
    public void onClick(View view) {
        BaseWebViewFragment.openWebPageSimple(this.fragment.getHostActivity(), "\u652f\u4ed8\u4e2d\u5fc3", "http://i.vendor.example/client/home?wc=2014113");
    }
}

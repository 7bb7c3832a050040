/*
 * Click listener that opens a fixed web page in the fragment's activity through
 * BaseWebViewFragment.openWebPageSimple, using the title string given in the call.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.webview.BaseWebViewFragment;

class UserFragment2$36 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$36(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void onClick(View view) {
        BaseWebViewFragment.openWebPageSimple(this.fragment.activity, "支付中心", "http://i.camera.example/client/home?wc=2014113");
    }
}

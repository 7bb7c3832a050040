/*
 * A click listener for the fragment's left title-bar text: each click opens a fixed web page
 * through BaseWebViewFragment, using the fragment's host activity as the context.
 */
package com.meltavex.camera.android.live.car.ui;

import android.view.View;

import com.meltavex.camera.android.webview.BaseWebViewFragment;

class ProfileCarFragment$1 implements View.OnClickListener {
    private ProfileCarFragment fragment;

    ProfileCarFragment$1(ProfileCarFragment profileCarFragment) {
        this.fragment = profileCarFragment;
    }

    @Override
    public void onClick(View v) {
        BaseWebViewFragment.openWebPageSimple(this.fragment.getHostActivity(), null, "http://huodong.example/common/views/app/giftTicketIntro.html");
    }
}

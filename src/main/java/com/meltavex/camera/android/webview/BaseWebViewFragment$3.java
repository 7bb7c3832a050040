/*
 * Click listener that dismisses the fragment's popupWindow, then opens a fixed URL through
 * BaseWebViewFragment.open with the fragment's activity and a null second argument.
 */
package com.meltavex.camera.android.webview;

import android.view.View;

class BaseWebViewFragment$3 implements View.OnClickListener {
    private BaseWebViewFragment fragment;

    BaseWebViewFragment$3(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.popupWindow.dismiss();
        BaseWebViewFragment.open(this.fragment.getActivity(), null, "http://livevip.camera.example/vip/getVipFaq");
    }
}

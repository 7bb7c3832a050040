/*
 * Click listener for the dialog's positive button. It reaches the activity through the receiver's
 * package-visible final field and opens an in-app web page fragment on it at a fixed address.
 */
package com.meltavex.camera.android.ui.base;

import android.view.View;

import com.meltavex.camera.android.webview.InnerWebViewFragment;

class BaseActivity$6$1 implements View.OnClickListener {
    private BaseActivity$6 outerReceiver;
    
    BaseActivity$6$1(BaseActivity$6 outerReceiver) {
        this.outerReceiver = outerReceiver;
    }
    
    @Override
    public void onClick(View v) {
        InnerWebViewFragment.show(outerReceiver.activity,
                "http://huodong.example/common/recuritAnchor/getUserStatus",
                false);
    }
}

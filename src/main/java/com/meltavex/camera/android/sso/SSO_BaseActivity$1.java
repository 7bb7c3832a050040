/*
 * Click listener that finishes the SSO_BaseActivity it was given; SSO_BaseActivity attaches one to
 * each title bar's back button.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

class SSO_BaseActivity$1 implements View.OnClickListener {

    private SSO_BaseActivity activity;

    SSO_BaseActivity$1(SSO_BaseActivity sSO_BaseActivity) {
        this.activity = sSO_BaseActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}

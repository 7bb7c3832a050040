/*
 * Positive-button listener for the dismissible update dialog; like the forced dialog's listener,
 * it opens the stored download URL.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class VersionInfoFragment$5 implements View.OnClickListener {
    private VersionInfoFragment fragment;

    VersionInfoFragment$5(VersionInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        Methods.openWebPage(this.fragment.downloadUrl, this.fragment.activity);
    }
}

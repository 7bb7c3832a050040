/*
 * Positive-button listener for the forced update dialog; it opens the download URL stored by the
 * last successful update check.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class VersionInfoFragment$3 implements View.OnClickListener {
    private VersionInfoFragment fragment;

    VersionInfoFragment$3(VersionInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        Methods.openWebPage(this.fragment.downloadUrl, this.fragment.activity);
    }
}

/*
 * Negative-button listener for the dismissible update dialog; its click handler runs no code.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

class VersionInfoFragment$4 implements View.OnClickListener {
    private VersionInfoFragment fragment;

    VersionInfoFragment$4(VersionInfoFragment fragment) {
    }

    public void onClick(View arg0) {
    }
}

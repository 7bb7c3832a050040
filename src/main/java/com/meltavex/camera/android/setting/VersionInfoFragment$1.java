/*
 * Runnable posted to the UI thread when the fragment's entry animation starts, making the update
 * row visible.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

class VersionInfoFragment$1 implements Runnable {
    private VersionInfoFragment fragment;

    VersionInfoFragment$1(VersionInfoFragment versionInfoFragment) {
        this.fragment = versionInfoFragment;
    }

    public void run() {
        this.fragment.updateItem.setVisibility(View.VISIBLE);
    }
}

/*
 * Hides the fragment's loading bar; response handlers post it through runOnUiThread so the view
 * change happens on the UI thread.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;

class StampThemeFragment$2 implements Runnable {

    private StampThemeFragment fragment;

    StampThemeFragment$2(StampThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingBar.setVisibility(View.GONE);
    }

}

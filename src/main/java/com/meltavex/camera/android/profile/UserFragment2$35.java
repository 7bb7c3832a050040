/*
 * Runnable for the UI thread that switches the cover to an animated GIF: it hides coverView
 * (INVISIBLE), shows gifCoverView, tints coverMask grey and loads the GIF from gifPath.
 */
package com.meltavex.camera.android.profile;

import android.graphics.Color;

import com.meltavex.camera.android.utils.gif.Gif;

class UserFragment2$35 implements Runnable {
    private String gifPath;
    private UserFragment2 fragment;

    UserFragment2$35(UserFragment2 userFragment2, String gifPath) {
        this.fragment = userFragment2;
        this.gifPath = gifPath;
    }

    @Override
    public void run() {
        this.fragment.coverView.setVisibility(4);
        this.fragment.gifCoverView.setVisibility(0);
        this.fragment.coverMask.setBackgroundColor(Color.parseColor("#888888"));
        // Alpha 30 of 255 keeps the grey mask faint; it is applied to the ColorDrawable that
        // setBackgroundColor just installed.
        this.fragment.coverMask.getBackground().setAlpha(30);
        // The Gif is stored on the fragment, so it stays reachable after this runnable ends.
        this.fragment.gifSource = new Gif(this.gifPath);
        this.fragment.gifCoverView.setGif(this.fragment.gifSource);
    }
}

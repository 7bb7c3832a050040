/*
 * Key handler that makes back close the overlay first: while the overlay layout is visible, back
 * hides it and is consumed; otherwise back and every other key go to default handling.
 */
package com.meltavex.camera.android.live;

import android.view.KeyEvent;
import android.view.View;

class LiveGiftMallFragment$7 implements View.OnKeyListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$7(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.fragment.overlayLayout != null && this.fragment.overlayLayout.getVisibility() == View.VISIBLE) {
                    if (this.fragment.overlayLayout != null) {
                        this.fragment.activity.runOnUiThread(new LiveGiftMallFragment$18(this.fragment));
                    }
                    // Returning true before the posted hide has run still keeps this back press
                    // from reaching the activity.
                    return true;
                } else {
                    return false;
                }
        }
        return false;
    }
}

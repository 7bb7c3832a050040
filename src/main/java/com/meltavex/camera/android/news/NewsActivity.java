/*
 * Activity base that passes every touch event to a lazily created ModeSwitcher for three-finger
 * handling before normal dispatch, and on each resume applies the saved overlay visibility setting
 * to it.
 */
package com.meltavex.camera.android.news;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.ModeSwitcher;

public class NewsActivity extends FragmentActivity {
    private ModeSwitcher modeSwitcher;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The switcher may be null here, since onDestroy clears it, so it is built on demand.
        if (modeSwitcher == null) {
            modeSwitcher = new ModeSwitcher(this);
        }

        modeSwitcher.handleThreeFingerTouch(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        modeSwitcher = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (modeSwitcher == null) {
            modeSwitcher = new ModeSwitcher(this);
        }

        {
            modeSwitcher.setOverlayVisible(SettingManager.getInstance().isOverlayVisible());
        }

        super.onResume();
    }
}

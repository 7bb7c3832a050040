/*
 * Dialog button listener that shuts the desktop down in order: it stops any playing sound,
 * releases input-method references, dismisses dialog 2, resets the static counters, clears the GIF
 * cache, finishes the activity and tells the desktop service to run in the background.
 */
package com.meltavex.camera.android.desktop;

import android.content.DialogInterface;

import com.meltavex.camera.android.ui.emotion.common.EmotionsTools;
import com.meltavex.camera.android.utils.Methods;

 class NewDesktopActivity$27 implements DialogInterface.OnClickListener {
    private NewDesktopActivity activity;

    NewDesktopActivity$27(NewDesktopActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        Methods.stopSoundIfPlaying();
        Methods.fixInputMethodLeak(this.activity);
        this.activity.dismissDialog(2);
        NewDesktopActivity.resetCounters();
        EmotionsTools.clearGifCache();
        this.activity.finish();
        // finish() does not end this method, so the service call still runs after it.
        DesktopService.getInstance().runInBackground();
    }
}

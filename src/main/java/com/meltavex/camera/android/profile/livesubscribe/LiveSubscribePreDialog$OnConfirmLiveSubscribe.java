/*
 * Callback that the preview dialog runs when subscribe is pressed, just before the dialog
 * dismisses itself.
 */
package com.meltavex.camera.android.profile.livesubscribe;

public interface LiveSubscribePreDialog$OnConfirmLiveSubscribe {
    void confirm();
}

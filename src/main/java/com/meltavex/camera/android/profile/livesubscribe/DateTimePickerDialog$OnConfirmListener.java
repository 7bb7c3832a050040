/*
 * Receives the picked time, but only after the server has accepted it.
 */
package com.meltavex.camera.android.profile.livesubscribe;

public interface DateTimePickerDialog$OnConfirmListener
{
    void onConfirm(LiveSubscribeTime time);
}

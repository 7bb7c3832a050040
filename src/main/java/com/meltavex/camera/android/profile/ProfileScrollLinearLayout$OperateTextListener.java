/*
 * Callback interface with four no-argument notifications that the scrolling profile layout stores
 * as its listener.
 */
package com.meltavex.camera.android.profile;

public interface ProfileScrollLinearLayout$OperateTextListener {
    void onOperateTextShown();

    void onOperateTextHidden();

    void onOperateTextClicked();

    void onOperateTextReset();
}

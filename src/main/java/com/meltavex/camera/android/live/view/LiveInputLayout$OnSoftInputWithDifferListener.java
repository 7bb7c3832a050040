/*
 * Callback for keyboard visibility inferred from layout size changes; the shown callback receives
 * the height lost, in pixels.
 */
package com.meltavex.camera.android.live.view;

public interface LiveInputLayout$OnSoftInputWithDifferListener {

    public abstract void onSoftKeyboardHidden();

    public abstract void onSoftKeyboardShown(int shownH);
}

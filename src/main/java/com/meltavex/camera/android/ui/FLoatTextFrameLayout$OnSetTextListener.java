/*
 * Single no-argument callback type; FLoatTextFrameLayout keeps one in a field.
 */
package com.meltavex.camera.android.ui;

public interface FLoatTextFrameLayout$OnSetTextListener {
    void onSetText();
}

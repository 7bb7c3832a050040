/*
 * Single-method callback to hide a loading bar, stored by AdWebView.setLoadingBar.
 */
package com.meltavex.camera.android.ui;

public interface AdWebView$CloseLoadingBar {
    public void hideLoadingBar();
}

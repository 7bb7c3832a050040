/*
 * Callback that RenrenEmotionTools runs after init loads the emotion rows; held weakly.
 */
package com.meltavex.camera.android.ui.emotion;

public interface RenrenEmotionTools$InitStateListener {
    void onInitComplete();
}

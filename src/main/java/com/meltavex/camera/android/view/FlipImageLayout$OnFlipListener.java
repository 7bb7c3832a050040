package com.meltavex.camera.android.view;

/**
 * Single no-argument callback that a FlipImageLayout can hold for flip notifications.
 */
public interface FlipImageLayout$OnFlipListener {
    void onFlip();
}

/*
 * Declares switch and close callbacks for a player play-mode listener.
 */
package com.meltavex.camera.android.voice;

public interface PlayerThread$OnSwitchPlayModeListenner {
    void onSwitch();

    void onClose();
}

/*
 * Declares one callback, onPlayAdded, for listeners of the voice player.
 */
package com.meltavex.camera.android.voice;

/**
 * 实时语音回调
 */
public interface PlayerThread$OnAddPlayListener {
    void onPlayAdded();
}

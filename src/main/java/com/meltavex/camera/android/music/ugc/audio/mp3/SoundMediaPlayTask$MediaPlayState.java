/*
 * Values stored in playState. prepareAndPlay() checks for MEDIAPLAY_WAIT to decide whether to fire
 * onStarted.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

public enum SoundMediaPlayTask$MediaPlayState {
	MEDIAPLAY_IDLE, MEDIAPLAY_WAIT, MEDIAPLAY_START, MEDIAPLAY_ING,
	MEDIAPLAY_STOP, MEDIAPLAY_PAUSE, MEDIAPLAY_ERROR;

	private SoundMediaPlayTask$MediaPlayState() {
	}
}

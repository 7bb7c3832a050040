/*
 * Failure causes passed to onError: ERROR_DATA for a download error, ERROR_CREATE when a complete
 * file fails to prepare, and ERROR_PLAYING from the player.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

public enum SoundMediaPlayTask$MediaPlayError {
	ERROR_UNKNOW, ERROR_CREATE, ERROR_PLAYING, ERROR_DATA;

	private SoundMediaPlayTask$MediaPlayError() {
	}
}

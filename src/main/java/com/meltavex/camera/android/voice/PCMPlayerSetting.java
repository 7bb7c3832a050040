/*
 * Default playback parameters, mono at 8000 Hz on the music stream, held in mutable statics shared
 * by every caller.
 */
package com.meltavex.camera.android.voice;

import android.media.AudioManager;

public final class PCMPlayerSetting {

	public static int channelCount = 1;
	public static int sampleRate = 8000;
	public static int streamType = AudioManager.STREAM_MUSIC;
	
	public static void setStreamType(int streamType){
		PCMPlayerSetting.streamType = streamType;
	}
}

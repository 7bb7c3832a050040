/*
 * Holds fixed capture parameters and sizes the recording buffer.
 */
package com.meltavex.camera.android.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;

final class AudioParams {
	private static int sampleRate = 8000;
	private static int frameSize = 160;
	private static int bufferSize = 1600;
	private static int frameSamples = frameSize;
	private static int channelCount = 2;

	/**
	 * Rounds the platform minimum for 8000 Hz mono 16-bit up to a 160-byte multiple, then raises
	 * it to at least 8000: a minimum of 700 becomes 800, then 8000.
	 */
	public static int getBufferSize(int recommendedBufferSize) {
		int size = AudioRecord.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		return Math.max(8000, AudioParams.alignToFrame(size));
	}

	private static int alignToFrame(int nSize) {
		return ((int) Math.ceil(((double) nSize) / frameSize) * frameSize);
	}
}

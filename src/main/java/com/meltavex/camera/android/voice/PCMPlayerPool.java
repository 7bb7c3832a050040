/*
 * Keeps one streaming AudioTrack for the process and reuses it while channel count, sample rate
 * and stream type stay the same. getAudioTrack replaces it when any of the three changes, and
 * release lets a caller hand back the cached track or stop another one.
 */
package com.meltavex.camera.android.voice;

import android.media.AudioFormat;
import android.media.AudioTrack;

public final class PCMPlayerPool {

	private static PCMPlayerPool instance = new PCMPlayerPool();
	private AudioTrack audioTrack;
	private int channelCount = 0;
	private int sampleRate = 0;
	private int streamType = 0;
	private boolean paused;

	private PCMPlayerPool() {

	}

	/**
	 * Opens a 16-bit stream track, stereo only for a channel count of 2; the buffer is at least
	 * sampleRate bytes, so 8000 Hz gets no less than 8000.
	 */
	private static AudioTrack createTrack(int channelCount, int sampleRate,
			int streamType) {
		boolean stereo = (channelCount == 2);
		int channel = stereo ? AudioFormat.CHANNEL_OUT_STEREO
				: AudioFormat.CHANNEL_OUT_MONO;
		int buffer = Math.max(sampleRate, AudioTrack.getMinBufferSize(
				sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT));
		return new AudioTrack(streamType, sampleRate, channel,
				AudioFormat.ENCODING_PCM_16BIT, buffer,
				AudioTrack.MODE_STREAM);
	}

	public static PCMPlayerPool getInstance() {
		return PCMPlayerPool.instance;
	}

	/**
	 * Releasing the cached track clears the cache but keeps the stored parameters; any other track
	 * is released only while it is playing.
	 */
	public final void release(AudioTrack track) {

		if (track == this.audioTrack && track != null) {
			this.audioTrack.pause();
			this.audioTrack.release();
			this.audioTrack = null;
		} else if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			track.pause();
			track.release();
		}
	}

	public final AudioTrack getAudioTrack(int channelCount, int sampleRate,
			int streamType) {
		// The parameters start at zero, so the first call always creates a track.
		if ((channelCount != this.channelCount)
				|| (sampleRate != this.sampleRate)
				|| (streamType != this.streamType)) {
			if (this.audioTrack != null) {
				this.audioTrack.pause();
				this.audioTrack.release();
			}
			this.audioTrack = PCMPlayerPool.createTrack(channelCount,
					sampleRate, streamType);
			this.channelCount = channelCount;
			this.sampleRate = sampleRate;
			this.streamType = streamType;

			audioTrack.play();
		}
		// Recreates the track when release cleared it while the parameters stayed unchanged.
		if(audioTrack == null){
			audioTrack = PCMPlayerPool.createTrack(channelCount, sampleRate,
					streamType);
			audioTrack.play();
		}
		return this.audioTrack;
	}
}

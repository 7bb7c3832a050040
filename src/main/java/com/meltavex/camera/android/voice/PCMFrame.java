/*
 * Carries one block of 16-bit samples through FramesPool; only the samples array is kept, and null
 * samples mark the end of a stream.
 */
package com.meltavex.camera.android.voice;

class PCMFrame {

	public short[] samples;
	private int sampleLength;
	private int sampleOffset;

	public PCMFrame(short[] samples, int length) {
		this.samples = samples;
	}

	private PCMFrame(short[] s, int length, int offset) {
		this.samples = s;
	}

	 
	public interface PCMOFFSET {
		int HEAD = -1;
		int BODY = 0;
		int TAIL = 1;
	}

	public static PCMFrame createEmpty() {
		return new PCMFrame(null, 0);
	}
}

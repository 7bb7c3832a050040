/*
 * Maps a block of 16-bit samples to a volume level from 0 to 6.
 */
package com.meltavex.camera.android.voice;

public class PCMUtil {
	
	/**
	 * Takes the root mean square of the first bufferReadResult samples, truncated to an integer,
	 * and buckets it: samples all at 500 give 500 and level 2, while silence, null data or a count
	 * of zero give level 0.
	 */
	public static int getVolumeLevel(short[] data, int bufferReadResult){
		int currentVolumeLevel = 0;
		if (data != null) {
			double sum = 0;

			// 计算当前声音能量大小
			for (int i = 0; i < bufferReadResult; i++) {
				sum += data[i] * data[i];
			}

			double amplitude = (int) Math.sqrt(sum / bufferReadResult);

			if (amplitude > 0 && amplitude <= 100)
				currentVolumeLevel = 1;
			else if (amplitude > 100 && amplitude <= 1000)
				currentVolumeLevel = 2;
			else if (amplitude > 1000 && amplitude <= 3000)
				currentVolumeLevel = 3;
			else if (amplitude > 3000 && amplitude <= 8000)
				currentVolumeLevel = 4;
			else if (amplitude > 8000 && amplitude <= 15000)
				currentVolumeLevel = 5;
			else if (amplitude > 15000 && amplitude <= 32768)
				currentVolumeLevel = 6;
		}

		return currentVolumeLevel;
	}

}

/*
 * Holds every setting of one synthesis job as public fields that VideoProductManager reads while
 * encoding. Its id is the creation time in milliseconds. cancelled is the only field written after
 * construction: stopProductTask or doProductTask set it from a caller thread, and the worker polls
 * it.
 */
package com.meltavex.camera.android.shortvideo.product;

import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.filter.gpuimage.FilterType;

import java.util.List;

public class VideoProductTask {
	private long createdAt;

	public boolean frameSequence = false;
	public FilterType filterType = FilterType.NONE;
	public String workDir, sourcePath;
	public List<RecordPiece> pieces;
	public int frameCount;
	public String bgmPath;
	public int sequenceMode = 0;
	public String extraPath = null;
	public boolean reverse = false;
	public boolean withAudio = false;
	public boolean keepAudio = true;

	public String watermarkPath;
	public String targetProgress = "";
	public int filterIndex = -1;
	public float filterIntensity = 0f;

	public int num, frameRate, bitrate;
	/**
	 * Volatile so the worker's loop sees a stop request from another thread without locking.
	 */
	public volatile boolean cancelled;
	/**
	 * Number of padding frames visited past the end of the walk; it is also part of the progress
	 * denominator.
	 */
	public int fps = 25;

	public VideoProductTask(boolean sequence, FilterType filterType,
			String workDir, String sourcePath, List<RecordPiece> pieces,
			int mode, String extraDir, boolean reverse, boolean withAudio,
			boolean keepAudio, String watermarkPath, String bgment,
			String targetPath, int filterIndex, float filterIntensity, int fps,
			int frame, int num, int rate, int bitrate) {
		this.createdAt = System.currentTimeMillis();
		this.frameSequence = sequence;
		this.filterType = filterType;
		this.workDir = workDir;
		this.sourcePath = sourcePath;
		this.pieces = pieces;
		this.sequenceMode = mode;
		this.extraPath = extraDir;
		this.reverse = reverse;
		this.withAudio = withAudio;
		this.keepAudio = keepAudio;
		this.watermarkPath = watermarkPath;
		this.bgmPath = bgment;
		this.targetProgress = targetPath;
		this.filterIndex = filterIndex;
		this.filterIntensity = filterIntensity;

		this.fps = fps;
		this.frameCount = frame;
		this.num = num;
		this.frameRate = rate;
		this.bitrate = bitrate;

		this.cancelled = false;
	}

	/**
	 * Returns the creation time, so ids follow creation order but are not unique within one
	 * millisecond.
	 */
	public final long getTaskId() {
		return createdAt;
	}
}

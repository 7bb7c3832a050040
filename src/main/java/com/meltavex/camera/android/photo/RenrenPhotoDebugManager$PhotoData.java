/*
 * Per-URL record of one image load: its size, list position, progress and the millisecond
 * timestamps that the debug manager subtracts to show timings.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoDebugManager$PhotoData {
	String url = "";
	int width;
	int height;

	int position;
	int size;
	int progress;

	long startTime;
	long endTime;

	long requestTime;

	long connectTime;
	long downloadEndTime;

	private RenrenPhotoDebugManager manager;

	public RenrenPhotoDebugManager$PhotoData(RenrenPhotoDebugManager manager, String url,
			int position) {
		this.url = url;
		this.position = position;
	}
}

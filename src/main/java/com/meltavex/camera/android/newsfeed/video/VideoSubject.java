/*
 * Observer-subject contract for video playback: integer state codes (error is -2, the rest 1 to 8)
 * plus add, remove and notify observers.
 */
package com.meltavex.camera.android.newsfeed.video;

public interface VideoSubject
{
	public static final int error = -2;
	public static final int idle = 1;
	public static final int playing = 2;
	public static final int pausing = 3;	
	public static final int loading = 4;
	public static final int completed = 5;
	public static final int stopped  =6;
	public static final int seeking  =7;
	public static final int buffering  =8;
	
	public void addObserver(VideoObserver observer);
	
	public void removeObserver(VideoObserver observer);
	
	public void notifyObservers();
}

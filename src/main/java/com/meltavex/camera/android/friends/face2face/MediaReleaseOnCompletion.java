/*
 * Completion listener that releases the MediaPlayer it is attached to as soon as playback
 * finishes.
 */
package com.meltavex.camera.android.friends.face2face;

import android.media.MediaPlayer;

/**
 * 播放完毕后释放资源
 */
class MediaReleaseOnCompletion implements MediaPlayer.OnCompletionListener {
	private AddFriendsFace2FaceFragment fragment;
	
	MediaReleaseOnCompletion(AddFriendsFace2FaceFragment fragment) {
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}
}

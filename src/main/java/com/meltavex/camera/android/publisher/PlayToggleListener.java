/*
 * Click handler for the play area that toggles playback, using the view's TAG_KEY tag as the
 * current state.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

/**
 * 播放监听器
 */
class PlayToggleListener implements View.OnClickListener {

    private PublisherPlayerView owner;
    PlayToggleListener(PublisherPlayerView owner) {
        this.owner = owner;
    }
	@Override
	public void onClick(View v) {
	    // 根据之前的状态来更改变量
	    if (PublisherPlayerView.PLAY.equals(v.getTag(PublisherPlayerView.TAG_KEY))) {
	        // playing
	        owner.stopPlayback();
	        owner.setPlayState(PublisherPlayerView.STATE_STOP);
        } else {
	        // The tag is set to PLAY before starting, while the stop branch relies on stopPlayback
	        // to write STATE_STOP, so the next click on this view takes the other branch.
	        v.setTag(PublisherPlayerView.TAG_KEY, PublisherPlayerView.PLAY);
	        // now play & listen
	        owner.startPlayback();
	        owner.setPlayState(PublisherPlayerView.PLAY);
	    }
	}
}

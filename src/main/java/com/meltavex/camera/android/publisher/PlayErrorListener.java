/*
 * Error callback passed to SoundPlayer.play by PublisherPlayerView; on any playback error it stops
 * the shared SoundPlayer instance and leaves the view's tag, icons and timer as they are.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayErrorListerner;
import com.meltavex.camera.android.music.ugc.model.ErrorEvent;

class PlayErrorListener implements SoundPlayer$SoundPlayErrorListerner {

    @SuppressWarnings("unused")
    private PublisherPlayerView owner;
    PlayErrorListener(PublisherPlayerView owner) {}

	@Override
	public final void onError(ErrorEvent cause) {
		SoundPlayer.getInstance().stop();
	}
}

/*
 * Callback through which SoundPlayer reports playback and download errors as an ErrorEvent.
 */
package com.meltavex.camera.android.music.ugc.audio;

import com.meltavex.camera.android.music.ugc.model.ErrorEvent;

public interface SoundPlayer$SoundPlayErrorListerner {

    void onError(ErrorEvent event);
}

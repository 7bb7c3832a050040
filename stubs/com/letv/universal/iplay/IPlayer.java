// Stand-in for the Letv player SDK's IPlayer: what a Letv player offers.
package com.letv.universal.iplay;

import android.os.Bundle;
import android.view.Surface;

import com.letv.universal.notice.PlayObservable;

public interface IPlayer {
    void init();

    void setDataSource(String dataSource);

    void setVolume(float left, float right);

    void setDisplay(Surface surface);

    int getStatus();

    int prepareAsync();

    void start();

    void pause();

    boolean suspend();

    void regain();

    void stop();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    long getBufferPercentage();

    void setOnPlayStateListener(OnPlayStateListener playStateListener);

    void reset();

    void release();

    void setParameter(String key, Bundle bundle);

    PlayObservable getPlayObservable();

    String getPlayerId();

    Object getAttribute();
}

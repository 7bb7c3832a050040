/*
 * Base IPlayer implementation in which every control method is empty and every query returns a
 * fixed default of 0, false or null. Its only state is a PlayObservable made along with the
 * instance and handed out by getPlayObservable. Every caller therefore shares one observable, and
 * the observers registered on it last as long as the player does.
 */
package com.letv.universal.playercore;

import android.os.Bundle;
import android.view.Surface;

import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.PlayObservable;

/**
 * 播放器内核基类，用来定义播放器的基本播放行为
 * 
 * @attention 1.Log方面控制要精准 2.命名规则要遵守约定，不要用缩写
 * 
 */
public class BasePlayer implements IPlayer {
	private static final long serialVersionUID = -7505161023219923603L;

	/**
	 * Made once per player and never replaced, so observers added by any caller reach the same
	 * PlayObservable.
	 */
	private PlayObservable obs = new PlayObservable();

	@Override
	public void init() {

	}

	@Override
	public void setDataSource(String dataSource) {

	}

	@Override
	public void setVolume(float left, float right) {

	}

	@Override
	public void setDisplay(Surface surface) {

	}

	/**
	 * No state is tracked, so the status is 0 whatever has been called before.
	 */
	@Override
	public int getStatus() {

		return 0;
	}

	@Override
	public int prepareAsync() {

		return 0;
	}

	@Override
	public void start() {

	}

	@Override
	public void pause() {

	}

	/**
	 * Reports false because nothing is suspended.
	 */
	@Override
	public boolean suspend() {

		return false;
	}

	@Override
	public void regain() {

	}

	@Override
	public void stop() {

	}

	@Override
	public void seekTo(long msec) {

	}

	@Override
	public long getCurrentPosition() {

		return 0;
	}

	@Override
	public long getDuration() {

		return 0;
	}

	@Override
	public int getVideoWidth() {

		return 0;
	}

	@Override
	public int getVideoHeight() {

		return 0;
	}

	@Override
	public boolean isPlaying() {

		return false;
	}

	@Override
	public long getBufferPercentage() {

		return 0;
	}

	@Override
	public void setOnPlayStateListener(OnPlayStateListener playStateListener) {

	}

	@Override
	public void reset() {

	}

	@Override
	public void release() {

	}

	@Override
	public void setParameter(String key, Bundle bundle) {

	}

	@Override
	public PlayObservable getPlayObservable() {
		return obs;
	}

	@Override
	public String getPlayerId() {

		return null;
	}

	@Override
	public Object getAttribute() {

		return null;
	}
}

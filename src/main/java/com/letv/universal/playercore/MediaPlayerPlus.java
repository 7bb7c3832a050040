/*
 * Adapts the cmf MediaPlayer core to IPlayer and turns the core's callbacks into numbered states
 * for a single OnPlayStateListener. A constructor creates the core for a decoder type. init must
 * then register this object for each core callback, or no event reaches notifyEvent. Both
 * setDataSource overloads pass the context stored by setContext to the core. Control and query
 * methods forward to the core behind a null check, and getStatus maps core state codes onto the
 * interface's own numbering.
 */
package com.letv.universal.playercore;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.letvcloud.cmf.MediaPlayer;
import com.letvcloud.cmf.MediaPlayer.OnBufferingUpdateListener;
import com.letvcloud.cmf.MediaPlayer.OnCompletionListener;
import com.letvcloud.cmf.MediaPlayer.OnDecoderChangedListener;
import com.letvcloud.cmf.MediaPlayer.OnDownloadFinishedListener;
import com.letvcloud.cmf.MediaPlayer.OnErrorListener;
import com.letvcloud.cmf.MediaPlayer.OnInfoListener;
import com.letvcloud.cmf.MediaPlayer.OnLoadingStartListener;
import com.letvcloud.cmf.MediaPlayer.OnOverloadProtectedListener;
import com.letvcloud.cmf.MediaPlayer.OnPreparedListener;
import com.letvcloud.cmf.MediaPlayer.OnSeekCompleteListener;
import com.letvcloud.cmf.MediaPlayer.OnVideoSizeChangedListener;
import com.letvcloud.cmf.MediaSource;

import java.io.IOException;

public class MediaPlayerPlus implements IPlayer, OnBufferingUpdateListener, OnCompletionListener, OnDecoderChangedListener,
		OnDownloadFinishedListener, OnErrorListener, OnInfoListener, OnLoadingStartListener, OnOverloadProtectedListener,
		OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener {
	private static final long serialVersionUID = 8408369896693050488L;
	private static final String TAG = "MediaPlayerPlus";

	public static final String MEDIAPLAYER = "mediaplayerplus";

	private MediaPlayer player;

	private OnPlayStateListener playStateListener;

	private Context context;
	/**
	 * The int constructor changes this only to 0, 1 or 2 and nothing else assigns it, so it always
	 * holds one of those three values.
	 */
	private int decoderType = 0;

	public MediaPlayerPlus() {
		this.player = MediaPlayer.create(decoderType);
	}

	/**
	 * A dType other than 0, 1 or 2 skips every case and leaves decoderType at 0, so for example 5
	 * builds the same core as the no-argument constructor.
	 */
	public MediaPlayerPlus(int dType) {
		switch (dType) {
		case 0:
			this.decoderType = 0;
			break;
		case 1:
			this.decoderType = 1;
			break;
		case 2:
			this.decoderType = 2;
			break;
		}
		this.player = MediaPlayer.create(decoderType);
	}

	/**
	 * Call this once after construction and before playback; until then completion, error, info,
	 * size and seek callbacks never reach this object or the listener.
	 */
	@Override
	public void init() {
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnDecoderChangedListener(this);
		player.setOnDownloadFinishedListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnLoadingStartListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnVideoSizeChangedListener(this);
		player.setOnOverloadProtectedListener(this);
	}

	@Override
	public void setDataSource(String url) {
		if (player != null) {
			// The flags are fixed here (transfer and encryption off, overload protection on),
			// whereas the Bundle overload sets only the URL.
			MediaSource src = new MediaSource();
			src.setSource(url);
			src.setTransfer(false);
			src.setEncrypt(false);
			src.setOverLoadProtect(true);
			try {
				// Uses whatever context holds, which is null until setContext is called. Failures
				// are printed and reported to the listener as state 102.
				player.setDataSource(context, src);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (SecurityException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IOException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			}
		}

	}

	@Override
	public void setVolume(float left, float right) {
		if (player != null) {
			player.setVolume(left, right);
		}
	}

	@Override
	public void setDisplay(Surface surface) {
		if (player != null) {
			player.setSurface(surface);
		}
	}

	/**
	 * Core states 2 to 6 map to 1 to 5, -1 maps to 6 and 0 stays 0; for example, core state 4
	 * gives 3. Without a core the result is -1.
	 */
	@Override
	public int getStatus() {
		int status = -1;
		if (player != null) {
			int playerState = player.getPlayerState();
			switch (playerState) {
			case 0:
				status = 0;
				break;
			case 2:
				status = 1;
				break;
			case 3:
				status = 2;
				break;
			case 4:
				status = 3;
				break;
			case 5:
				status = 4;
				break;
			case 6:
				status = 5;
				break;
			case -1:
				status = 6;
				break;
			default:
				// unmapped core states are passed through unchanged
				status = playerState;
				break;
			}
		}
		return status;
	}

	@Override
	public int prepareAsync() {
		if (player != null) {
			player.prepareAsync();
		}
		return 0;
	}

	@Override
	public void start() {
		if (player != null) {
			player.start();
		}
	}

	@Override
	public void pause() {
		if (player != null) {
			player.pause();
		}
	}

	/**
	 * Returns the core's own result, or false when there is no core.
	 */
	@Override
	public boolean suspend() {
		if (player != null) {
			return player.suspend();
		}
		return false;
	}

	/**
	 * Forwards to the core's resume method.
	 */
	@Override
	public void regain() {
		if (player != null) {
			player.resume();
		}
	}

	@Override
	public void stop() {
		if (player != null) {
			player.stop();
		}
	}

	/**
	 * The long is cast to int, so values above Integer.MAX_VALUE milliseconds wrap around before
	 * they reach the core.
	 */
	@Override
	public void seekTo(long msec) {
		if (player != null) {
			player.seekTo((int) msec);
		}
	}

	/**
	 * Returns 0 unless isPlayState accepts the core's state; for example, in core state 5 it
	 * reports 0 even though a core exists.
	 */
	@Override
	public long getCurrentPosition() {
		long result = 0;
		if (player != null && isPlayState()) {
			result = player.getCurrentPosition();
		}
		return result;
	}

	@Override
	public long getDuration() {
		long result = 0;
		if (player != null && isPlayState()) {
			result = player.getDuration();
		}
		return result;
	}

	/**
	 * Unlike position and duration, the size is read in any core state.
	 */
	@Override
	public int getVideoWidth() {
		int result = 0;
		if (player != null) {
			result = player.getVideoWidth();
		}
		return result;
	}

	@Override
	public int getVideoHeight() {
		int result = 0;
		if (player != null) {
			result = player.getVideoHeight();
		}
		return result;
	}

	@Override
	public boolean isPlaying() {
		if (player != null) {
			return player.isPlaying();
		}
		return false;
	}

	/**
	 * Polls the core's cache percentage; the percent given to onBufferingUpdate is only logged.
	 */
	@Override
	public long getBufferPercentage() {
		long result = 0;
		if (player != null) {
			result = player.getCachePercentage();
		}
		return result;
	}

	@Override
	public void setOnPlayStateListener(OnPlayStateListener lis) {
		this.playStateListener = lis;
	}

	@Override
	public void reset() {
		if (player != null) {
			player.reset();
		}
	}

	@Override
	public void release() {
		if (player != null) {
			player.release();
		}
	}

	@Override
	public void setParameter(String key, Bundle bundle) {

	}

	/**
	 * Returns null, unlike BasePlayer, so no observers can be attached through this player.
	 */
	@Override
	public PlayObservable getPlayObservable() {
		return null;
	}

	@Override
	public String getPlayerId() {
		return MEDIAPLAYER;
	}

	@Override
	public Object getAttribute() {

		return null;
	}

	/**
	 * False for core states -1, 0, 5, 6 and 7 and when there is no core; true for any other state,
	 * including 1 to 4.
	 */
	private boolean isPlayState() {
		boolean result = false;
		if (player != null) {
			switch (player.getPlayerState()) {
			case -1:
			case 0:
			case 5:
			case 6:
			case 7:
				result = false;
				break;
			default:
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * setDecoder uses this to refuse switching when the core was created with decoder type 2.
	 */
	private boolean isSystemMediaPlayer() {
		boolean result = false;
		if (player != null) {
			result = player.getDecoderType() == 2;
		}
		return result;
	}

	/**
	 * All listener events pass through here, and they are dropped silently while no listener is
	 * set.
	 */
	private void notifyEvent(int state, Bundle bundle) {
		if (this.playStateListener != null) {
			playStateListener.videoState(state, bundle);
		}
	}

	public void setLogLevel(int logLevel) {
		if (player != null) {
			player.setLogLevel(logLevel);
		}
	}

	public void setMaxDelayTime(int maxDelayTime) {
		if (player != null) {
			player.setMaxDelayTime(maxDelayTime);
		}

	}

	public void setCacheMaxSize(int maxSize) {
		if (player != null) {
			player.setCacheMaxSize(maxSize);
		}
	}

	/**
	 * Only stored; it takes effect at the next setDataSource call.
	 */
	public void setContext(Context cx) {
		this.context = cx;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		LeLog.dPrint(TAG, "onCompletion()");
		notifyEvent(1, null);
	}

	@Override
	public void onDecoderChanged(int decode) {

	}

	@Override
	public void onDownloadFinished() {

	}

	@Override
	public void onLoadingStart(MediaPlayer mp) {
		LeLog.d(TAG, "onLoadingStart()");
	}

	/**
	 * Only code 444 sends an event: state 105 with a Bundle of state, errorCode and errorMsg, and
	 * the method then returns false. Any other code returns true and sends nothing.
	 */
	@Override
	public boolean onOverloadProtected(int code) {
		LeLog.d(TAG, "onOverloadProtected() arg0:" + code);
		boolean result = true;
		switch (code) {
		case 444:
			Bundle mBundle = new Bundle();
			mBundle.putInt("state", 105);
			mBundle.putInt("errorCode", 105);
			mBundle.putString("errorMsg", "过载保护");
			notifyEvent(105, mBundle);
			result = false;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Codes -1007, -1010, 200, -110, Integer.MIN_VALUE, 1, -1004 and 100 send state 102; 201 sends
	 * 100 and 202 sends 101. Other codes send nothing, yet true is returned for every code.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, String extra) {
		LeLog.i(TAG, "onError() arg1" + what + ",arg2:" + extra);
		switch (what) {
		case -1007:
		case -1010:
		case 200:
		case -110:
		case -2147483648:
		case 1:
		case -1004:
		case 100:
			notifyEvent(102, null);
			break;
		case 201:
			notifyEvent(100, null);
			break;
		case 202:
			notifyEvent(101, null);
			break;
		}
		return true;
	}

	/**
	 * Core codes 3, 701 and 702 are sent as states 2, 5 and 6; other codes send nothing, and the
	 * return is false in every case.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, long extra) {
		LeLog.d(TAG, "onInfo()" + " arg0:" + mp + ",arg1:" + what + ",arg2:" + extra);
		switch (what) {
		case 3:
			notifyEvent(2, null);
			break;
		case 701:
			notifyEvent(5, null);
			break;
		case 702:
			notifyEvent(6, null);
			break;
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		LeLog.d(TAG, "onBufferingUpdate() arg1:" + percent);
	}

	public void setCachePreSize(int preSize) {
		if (player != null) {
			player.setCachePreSize(preSize);
		}
	}

	public void setCacheWatermark(int low, int high) {
		if (player != null) {
			player.setCacheWatermark(low, high);
		}
	}

	/**
	 * Only the HARDWARE_DECODER and SOFTWARE_DECODER codes switch the core, to 0 and 1. The
	 * parameter shadows the field, so decoderType keeps its constructor value.
	 */
	public void setDecoder(int decoderType) {
		if (player != null && !isSystemMediaPlayer()) {
			if (decoderType == PlayerParamsHelper.HARDWARE_DECODER) {
				player.setDecoderType(0);
			} else if (decoderType == PlayerParamsHelper.SOFTWARE_DECODER) {
				player.setDecoderType(1);
			}
		}
	}

	public void notifySurfaceChange() {
		if (player != null) {
			player.notifySurfaceChanged();
		}
	}

	/**
	 * Sends state 4 with no Bundle.
	 */
	@Override
	public void onPrepared(MediaPlayer mP) {
		notifyEvent(4, null);
	}

	/**
	 * Sends state 3 with no Bundle.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mP) {
		LeLog.d(TAG, "onSeekComplete()");
		notifyEvent(3, null);
	}

	/**
	 * Sends state 0 with a Bundle holding state, width and height; for a 1280x720 change, width is
	 * 1280 and height is 720.
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Bundle bundle = new Bundle();
		bundle.putInt("state", 0);
		bundle.putInt("width", width);
		bundle.putInt("height", height);
		notifyEvent(0, bundle);
	}

	/**
	 * Reads the URL from the "url" key before the try block, so a null bundle throws
	 * NullPointerException uncaught. Failures from the core send state 102, as in the String
	 * overload.
	 */
	public void setDataSource(Bundle bundle) {
		if (player != null) {
			MediaSource src = new MediaSource();
			src.setSource(bundle.getString("url"));
			try {
				player.setDataSource(context, src);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (SecurityException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IOException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			}
		}
	}
}

/*
 * Wraps one concrete player and forwards interface calls to it, so callers hold a single type
 * whatever backend was picked. The backend is fixed in the constructor, where playerType 0 and 1
 * each select a different implementation class. Apart from setHandler, each method passes its
 * arguments and return value through unchanged, so all state and ordering rules are those of the
 * delegate.
 */
package com.meltavex.camera.android.live.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.live.VideoCallback;

public class LiveVideoPlayerManagerProxy implements LiveVideoPlayerManager{
	private static final String TAG = LiveVideoPlayerManagerProxy.class.getSimpleName();
	
	/**
	 * Set by the constructor and replaced by createPlayer; every forwarding method dereferences it
	 * without a check.
	 */
	private LiveVideoPlayerManager playerDelegate;
	
	private static int defaultPlayerType = 1;
	
	public static boolean debugMode = false;
	
	public static int PLAYER_ACTION_LIVE = 4102;
	public static int PLAYER_VOD = 4100;
	
	private static String BUNDLE_KEY_USERID = "userId";
	private static String BUNDLE_KEY_VIDEOID = "videoId";
	private static String PLAY_PARAMS = "proxyParams";
	private static String PLAY_VUID = "vuid";
	private static String PLAY_LIVEID = "liveid";
	private static String PLAY_UUID = "uuid";
	private static String PLAY_ACTIONID = "actionId";
	private static String PLAY_USERKEY = "userkey";
	private static String PLAY_MODE = "playMode";
	private static String PLAY_ISRTMP = "isrtmp";
	private static String PLAY_USEHLS = "usehls";
	private static String PLAY_ISLETV = "isletv";
	
	private boolean playerReady = false;
	private static int playerKind = 0;
	/**
	 * Only types 0 and 1 are handled; any other value leaves playerDelegate null, so the first
	 * forwarded call throws a NullPointerException.
	 */
	public LiveVideoPlayerManagerProxy(int playerType) {
		if (playerType == 0) {
			playerDelegate = new LiveVideoPlayerManagerForLetv();
		} else if (playerType == 1) {
			playerDelegate = new LiveVideoPlayerManagerForKS();
		}
	}
	
	/**
	 * Replaces playerDelegate using the same 0/1 mapping as the constructor; the new backend lives
	 * only in the field, and the return value is always null.
	 */
	private LiveVideoPlayerManager createPlayer(int playerType) {
		if (playerType == 0) {
			playerDelegate = new LiveVideoPlayerManagerForLetv();
		} else if (playerType == 1) {
			playerDelegate = new LiveVideoPlayerManagerForKS();
		}
		return null;
	}

	@Override
	public final void setPlayParams(Bundle sourceData) {
		playerDelegate.setPlayParams(sourceData);
	}

	@Override
	public final void setVideoCallback(VideoCallback videoCallback) {
		playerDelegate.setVideoCallback(videoCallback);
	}

	@Override
	public final void setReTryState(ReTryState state) {
		playerDelegate.setReTryState(state);
	}

	@Override
	public final void prepare() {
		playerDelegate.prepare();
	}

	@Override
	public final void start2() {
		playerDelegate.start2();
	}

	@Override
	public final String getPlayUrl() {
		return playerDelegate.getPlayUrl();
	}

	@Override
	public final void stopPlayer() {
		playerDelegate.stopPlayer();
	}

	@Override
	public final long getDuration() {
		return playerDelegate.getDuration();
	}

	@Override
	public final int getVideoState() {
		return playerDelegate.getVideoState();
	}

	@Override
	public final boolean isBuffering() {
		return playerDelegate.isBuffering();
	}

	@Override
	public final boolean isPrepared() {
		return playerDelegate.isPrepared();
	}

	@Override
	public final void setRenderView(View renderView) {
		playerDelegate.setRenderView(renderView);
	}

	@Override
	public final void setMute(boolean isMute) {
		playerDelegate.setMute(isMute);
	}

	@Override
	public final void destroy() {
		playerDelegate.destroy();
	}

	@Override
	public final long getCurrentPosition() {
		return playerDelegate.getCurrentPosition();
	}

	@Override
	public final void setVideoUrl(String videoUrl) {
		playerDelegate.setVideoUrl(videoUrl);
		new StringBuilder().append(videoUrl);
	}

	@Override
	public final void init() {
		playerDelegate.init();
	}

	@Override
	public final boolean isPlaying() {
		return playerDelegate.isPlaying();
	}

	@Override
	public final void setScreenMode(int mode) {
		playerDelegate.setScreenMode(mode);
	}

	@Override
	public final void pauseVideo() {
		playerDelegate.pauseVideo();
	}

	@Override
	public final void reload() {
		playerDelegate.reload();
	}

	@Override
	public final void resumeVideo() {
		playerDelegate.resumeVideo();
	}

	@Override
	public final void seekTo(long time) {
		playerDelegate.seekTo(time);
	}

	@Override
	public final void setActivity(Activity activity) {
		playerDelegate.setActivity(activity);
	}

	@Override
	public final void setHandler(Handler handler) {
	}

}

/*
 * Declares what a video player backend exposes: configuration (params, URL, render view, activity,
 * handler, callback), lifecycle (init, prepare, start2, pause, resume, reload, stop, destroy) and
 * queries (state, position, duration, buffering). LiveVideoPlayerManagerProxy implements it by
 * forwarding to a chosen backend.
 */
package com.meltavex.camera.android.live.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.live.VideoCallback;

public interface LiveVideoPlayerManager {

	  void setPlayParams(Bundle sourceData);

	  void setVideoCallback(VideoCallback videoCallback);

	  boolean isBuffering();
	  
	  void setReTryState(ReTryState state);
	  
	  void prepare();

	  void start2();

	  String getPlayUrl();
	  
	  void stopPlayer();
	  
	  long getDuration();

	  int getVideoState();

	  boolean isPrepared();

	  void setRenderView(View view);

	  void setMute(boolean flag);

	  void destroy();

	  long getCurrentPosition();

	  void setVideoUrl(String videoUrl);

	  void init();

	  boolean isPlaying();

	  void setScreenMode(int mode);

	  void pauseVideo();

	  void reload();
	  
	  void resumeVideo();

	  void seekTo(long time);

	  void setActivity(Activity activity);

	  void setHandler(Handler handler);
}

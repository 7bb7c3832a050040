/*
 * Singleton that pauses live playback when a phone call or a network failure interrupts it, and
 * decides how and when playback resumes. stoppedByPhone and stoppedByNetError record each cause
 * separately. A stop method sets its own flag, clears canRetry and pauses the player. The matching
 * resume method clears only its own flag and resumes only if the other flag is also clear. The
 * stop, cause-specific resume and retry methods lock the class object, so flag changes and player
 * calls from different threads do not interleave.
 */
package com.meltavex.camera.android.live.player;

import com.meltavex.camera.android.live.BaseLiveRoomFragment;
import com.meltavex.camera.android.live.LiveRoomFragment;
import com.meltavex.camera.android.live.util.LogHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 播放器停止画面和重新启动画面的控制类
 */
public enum PlayerStopAndResumeControl {
	INSTANCE;
	
	private static final String TAG = PlayerStopAndResumeControl.class.getSimpleName();

	/**
	 * 用于网络不好时，停止画面的标志位
	 * */
	public boolean stoppedByNetError = false;
	
	/**
	 * 用于接电话时，停止画面的标志位
	 * */
	public boolean stoppedByPhone = false;
	
	/**
	 * 标识用于判断在网络不好停止画面时，是否允许重连的标志位
	 * */
	public AtomicBoolean canRetry = new AtomicBoolean(true);
	
	/**
	 * 已执行的恢复播放次数
	 * */
	public int retryNum = 0;
	
	/**
	 * 重试次数的基准数
	 * */
	private static int RETRY_COUNT = 0;

	
	/**
	 * 正在播放时暂停播放
	 * */
	public static void pauseIfPlaying(LiveVideoPlayerManagerProxy proxy){
		if(proxy != null && proxy.isPlaying()){
			proxy.pauseVideo();
		}
	}
	
	/**
	 * Only prepares LogHelper; the event text is not used.
	 */
	public static void logEvent(String event) {
		LogHelper.INSTANCE.prepare();
	}
	
	/**
	 * 清除状态
	 * */
	public final void clearStatus(){
		// Resetting retryNum to 0 makes the next resumePlay try resumeVideo before any reload.
		stoppedByPhone = false;
		stoppedByNetError = false;
		retryNum = 0;
		canRetry.set(true);
	}
	
	/**
	 * Returns at once for a null or destroyed fragment, one still checking its state, or one
	 * without roomInfo. Otherwise retryNum picks the action: 0 gives resumeVideo and becomes 1, 1
	 * gives reload and becomes 2, and 2 or more keeps reloading while the count rises. The count
	 * grows even when proxy is null.
	 */
	private void resumePlay(final LiveRoomFragment showFragment , LiveVideoPlayerManagerProxy proxy){
		if(showFragment == null  || showFragment.isDestroyed2
				|| showFragment.isStateChecking || showFragment.roomInfo == null){
			return;
		}
		
		showFragment.startPollingThread();

		if (retryNum <= 0) {
			if(proxy != null){
				logEvent("resumeVideo");
				proxy.resumeVideo();
			}
			retryNum += 1;
		} else if (retryNum <= 1) {
			retryNum += 1;
			if(proxy != null){
				logEvent("reload");
				proxy.reload();
			}
		} else { 
			retryNum += 1;
			if(proxy != null){
				logEvent("reload");
				proxy.reload();
			}
		}
	}
	
	/**
	 * A call stops the video: retries are held back until the call ends.
	 */
	public final void stopVideoForPhone(LiveVideoPlayerManagerProxy proxy) {
		synchronized (PlayerStopAndResumeControl.class) {
			logEvent("stopVideoForPhone");
			// Only flips true to false, so a second stop while retries are already blocked changes
			// nothing.
			canRetry.compareAndSet(true, false);
			pauseIfPlaying(proxy);
			stoppedByPhone = true;
		}
	}

	/**
	 * The network is back: the video resumes unless a call still holds it.
	 */
	public final void resumeVideoForNet(BaseLiveRoomFragment showFragment, LiveVideoPlayerManagerProxy proxy) {
		synchronized (PlayerStopAndResumeControl.class) {
			// The net flag is cleared even when a call still holds playback, so a later
			// resumeForPhone finds it clear and resumes.
			stoppedByNetError = false;
			if (stoppedByPhone) {
				return;
			}
			logEvent("resumeVideoForNet");
			resumeFragment(showFragment, proxy);
			// Retries are re-enabled only after an actual resume.
			canRetry.compareAndSet(false, true);
		}
	}

	/**
	 * 恢复播放
	 * **/
	public final void resumeFragment(BaseLiveRoomFragment showFragment, LiveVideoPlayerManagerProxy proxy){
		if(showFragment == null){
			return;
		}
		// Pages other than the live room just resume a paused player; the live room goes through
		// resumePlay and its retry counter.
		if(!(showFragment instanceof LiveRoomFragment)){
			if(proxy != null && !proxy.isPlaying()){
				proxy.resumeVideo();
			}
		}else{
			LiveRoomFragment roomFragment = (LiveRoomFragment)showFragment;
			PlayerStopAndResumeControl.INSTANCE.resumePlay(roomFragment, proxy);
		}
	}
	
	/**
	 * 按重试版本执行重试，来电话或网络出错时不重试
	 * */
	public final void retry(BaseLiveRoomFragment showFragment,LiveVideoPlayerManagerProxy proxy, RetryVersion currentRetryVersion,long curryentVersionId){
		
		logEvent("进入重试方法！");
		synchronized (PlayerStopAndResumeControl.class) {
			
			if(showFragment == null){
				return;
			}
			
			// Retries wait while either cause holds playback; the matching resume method restarts
			// it instead.
			if(stoppedByPhone || stoppedByNetError){
				logEvent("网络出错或者来电话！");
				return;
			}
			
			if(!(showFragment instanceof LiveRoomFragment)){ 
				/**
				 * 非直播间页面：暂停后重新恢复播放
				 * */
				if(proxy != null && proxy.isPlaying()){
					proxy.pauseVideo();
				}
				if(proxy != null && !proxy.isPlaying()){
					proxy.resumeVideo();
				}
			}else{ 
				/**
				 * 直播间页面：仅在允许重试且版本一致时执行
				 * */
				if(canRetry.get()){
					// A retry runs only for the RetryVersion whose versionId equals the id the
					// caller passed; any other id is logged and dropped.
					if(currentRetryVersion != null && (currentRetryVersion.versionId == curryentVersionId)){
						// running is claimed before resumePlay and released after it, so one
						// RetryVersion cannot run twice at once.
						if(currentRetryVersion.running.compareAndSet(false, true)){
							logEvent("执行重试逻辑！");
							LiveRoomFragment roomFragment = (LiveRoomFragment)showFragment;
							PlayerStopAndResumeControl.INSTANCE.resumePlay(roomFragment, proxy);
							currentRetryVersion.running.set(false);
							
						}else{
							logEvent("未执行重试：currentRetryVersion.isRunning.get() =" + currentRetryVersion.running.get());
						}
					}else{
						logEvent("未执行重试：(currentRetryVersion == null)" + (currentRetryVersion == null) );
					}
				}else{
					logEvent("不允许重试！");
				}
			}
		}
	}
	
	/**
	 * 不好的网络条件下 停止播放
	 * */
	public final void stopForNetError(LiveVideoPlayerManagerProxy proxy) {

		synchronized (PlayerStopAndResumeControl.class) {
			logEvent("stopVideoForNetError");
			canRetry.compareAndSet(true, false);
			pauseIfPlaying(proxy);
			stoppedByNetError = true;
		}
	}
	
	
	/**
	 * 恢复不好的网络条件下 停止的播放,网络恢复，那么才是可以重试的
	 * */
	public final void resumeOnNetError(BaseLiveRoomFragment showFragment, LiveVideoPlayerManagerProxy proxy) {

		synchronized (PlayerStopAndResumeControl.class) {
			
			stoppedByNetError = false;
			if(!stoppedByPhone){
				// The live room reloads directly without touching retryNum and re-enables retries;
				// other pages only resume, leaving canRetry as it is.
				if(showFragment instanceof LiveRoomFragment){
					if(proxy != null){
						proxy.reload();
					}
					canRetry.compareAndSet(false, true);
					
				}else{
					logEvent("resumeVideoForNetError");
					if(proxy != null){
						proxy.resumeVideo();
					}
				}
			}
		}
	}
	
	/**
	 * 来电话之类，肯定可以停止
	 * */
	public final void stopForPhone(LiveVideoPlayerManagerProxy proxy ) {
		
		synchronized (PlayerStopAndResumeControl.class) {
			logEvent("stopVideoForPhone");
			canRetry.compareAndSet(true, false);
			pauseIfPlaying(proxy);
			stoppedByPhone = true;
		}
	}
	
	/**
	 * 接通电话之后 肯定可以重试
	 * */
	public final void resumeForPhone(BaseLiveRoomFragment showFragment,LiveVideoPlayerManagerProxy proxy){
		synchronized (PlayerStopAndResumeControl.class) {
			stoppedByPhone = false;
			if(!stoppedByNetError){
				logEvent("resumeVideoForPhone");
				if(showFragment != null){
					if(!(showFragment instanceof LiveRoomFragment)){ 
						if( proxy != null && !proxy.isPlaying()){
							proxy.resumeVideo();
						}
					}else{ 
						LiveRoomFragment roomFragment = (LiveRoomFragment)showFragment;
						PlayerStopAndResumeControl.INSTANCE.resumePlay(roomFragment, proxy);
					}
				}
				// Retries are re-enabled here even when showFragment is null and nothing was
				// resumed.
				canRetry.compareAndSet(false, true);
			}
		}
	}
	
}

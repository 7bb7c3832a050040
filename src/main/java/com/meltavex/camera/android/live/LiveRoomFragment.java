/*
 * Plays a live room stream and reacts to the player's event callbacks: start events hide the
 * status overlay and run a chronometer that counts liveDuration, stall events schedule delayed
 * status or restart work on executorService, and error events hand off to
 * PlayerStopAndResumeControl for a retry. Delayed work goes through
 * LiveRoomFragment$NetWorkErrorRunnable, so any event that bumps networkErrorSeq before the delay
 * ends drops it. A polling loop checks a stall every two seconds, shows a slow-network toast after
 * two seconds and, past fifteen, loads recommended rooms into a stop dialog. requestLiveState asks
 * the server whether the room is still live and either ends the room or switches to on-demand
 * playback. Background tasks check isDestroyed2, isStateChecking or both before acting.
 */
package com.meltavex.camera.android.live;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;

import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.live.model.DataInfoForDataStatistics;
import com.meltavex.camera.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.camera.android.live.player.LiveVideoReStartLogic;
import com.meltavex.camera.android.live.player.PlayerStopAndResumeControl;
import com.meltavex.camera.android.live.player.ReTryState;
import com.meltavex.camera.android.live.player.RetryVersion;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.live.traffic.LivePlayerPushTrafMonitor;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.android.live.util.LogHelper;
import com.meltavex.camera.android.live.view.PlayerStopPushDialog;
import com.meltavex.camera.android.live.view.PlayerStopPushListAdapter$OnRecomLiveRoomClick;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.ContinuableTimer;
import com.meltavex.camera.android.utils.DialogUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public class LiveRoomFragment extends BaseLiveRoomFragment {


	/**
	 * Set to true when the live-state check finds the room no longer live or its request fails;
	 * while true, delayed network-error work, the stop dialog, the polling loop and further state
	 * requests all stand down.
	 */
	public boolean isStateChecking = false;
	/**
	 * True after the user closes the stop dialog; keeps loadRecommendList from showing it again
	 * until onVideoComplete or the stall branch in onChatCleared clears it.
	 */
	boolean isStopDialogDismissed = false;
	private ArrayList<String> cachedRecommendList;
	private boolean isFlagE;
	private boolean isFlagF;
	private Set<String> displayedRecommendRooms;
	PlayerStopPushDialog stopPushDialog;

	/**
	 * Start of the current stall as seen by the polling loop; 0 means not yet stamped, and
	 * checkBufferingState fills it on its next pass. Reset to 0 on playback start and in the stall
	 * branch so the next stall is timed afresh.
	 */
	long bufferStartTime = 0;
	public long stallCount = 0;
	/**
	 * Stamped by onQualityChanged and passed to the retry logic as the id of the current playback
	 * start.
	 */
	public long playStartTime = 0;
	/**
	 * Buffering interval for the statistics record; stamped by the buffering start and end
	 * handlers and read by reportBufferingStat.
	 */
	public long bufferBeginTime = 0;
	public long bufferEndTime = 0;
	/**
	 * Handed to PlayerStopAndResumeControl with playStartTime; the stall branch replaces it when
	 * its versionId no longer matches playStartTime.
	 */
	public RetryVersion retryVersion = new RetryVersion(0L);
	private static final int MAX_RECOMMEND_ROOMS = 4;

	private static int instanceCounter = 1;
	/**
	 * Bumped by most player callbacks; onChatCleared sets it to 101 as a marker, so any counted
	 * event between two of its calls breaks the run, and loadRecommendList holds the dialog back
	 * while it equals 1.
	 */
	public int playerEventCount = 0;

	public boolean isDestroyed2 = false;

	/**
	 * Generation counter for delayed network-error work: each task remembers it when it starts
	 * running and drops its callback if it has moved, so an increment cancels every task already
	 * in its wait.
	 */
	long networkErrorSeq = 0;

	private LivePlayerPushTrafMonitor trafficMonitor;
	private LiveVideoReStartLogic restartLogic;

	public boolean isPaused = false;

	/**
	 * Loop condition for the polling thread; volatile because the loop reads it on a pool thread
	 * while handlers and checkBufferingState clear it.
	 */
	public volatile boolean isTimerRunning = true;
	/**
	 * Keeps startPollingThread from launching a second loop while one is alive.
	 */
	public boolean isPollingThreadRunning = false;
	/**
	 * Allows one slow-network toast per stall; playback start handlers set it back to true.
	 */
	boolean canShowBufferToast = true;
	private long lastTickTime;

	/**
	 * Runs when the 60200 ms ContinuableTimer fires; the shown code creates that timer only when
	 * isRegDemo is set. It pauses the video and shows the end layout.
	 */
	Runnable timerTickTask = new Runnable() {
		@Override
		public void run() {

			if (playerManager != null) {
				playerManager.pauseVideo();
			}
			showEndLayout();
		}
	};

	/**
	 * Registered on the player in onViewInflated. Handlers that touch the chronometer and panels
	 * post through runOnUiThread, while delayed work goes to executorService wrapped in
	 * LiveRoomFragment$NetWorkErrorRunnable.
	 */
	private VideoCallback videoCallback = new VideoCallback() {

		@Override
		public final void onVideoStart() {
		}

		@Override
		public final void logError(int code, String message) {
			// Sends a type 2 statistics record with zero duration, the current play URL and the
			// code and message joined as code:message, for example 404:not found.
			final DataInfoForDataStatistics data = new DataInfoForDataStatistics();
			data.type = 2;
			data.roomId = roomInfo.id;
			data.beginTime = System.currentTimeMillis();
			data.duration = 0L;
			data.action = 0;
			data.videoUrl = playerManager.getPlayUrl();
			data.extraInfo = code + ":" + message;
			data.sendStatistics();
		}

		@Override
		public final void onVideoStop() {

		}

		@Override
		public final void onVideoError() {

		}

		@Override
		public final void onVideoPause() {

		}

		@Override
		public final void onVideoResume() {

		}

		@Override
		public final void onVideoComplete() {
			// Treats this event as playback starting: report startup time, run the demo timer,
			// hide the status overlay and stop dialog, and reset stall state so the next stall
			// toasts and retries from zero.
			reportStartupStat();

			if (isRegDemo == false) {

			} else {
				if (playTimer != null) {
					playTimer.resume();
				} else {
					// The first start creates the timer; later starts resume the existing one
					// instead of creating another.
					playTimer = new ContinuableTimer(timerTickTask, 60200);
					playTimer.start();
				}
			}
			updateStatusView(View.GONE);

			dismissStopDialog();
			bufferStartTime = 0;
			isStopDialogDismissed = false;
			new StringBuilder().append(isStopDialogDismissed).append("开播");
			canShowBufferToast = true;
			// Resets the shared retry counter so PlayerStopAndResumeControl counts afresh after a
			// good start.
			PlayerStopAndResumeControl.INSTANCE.retryNum = 0;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideBlurBackground();
					statusText.setVisibility(View.GONE);
					bottomBar.setVisibility(View.VISIBLE);
					bottomPanel.setVisibility(View.VISIBLE);
					// Chronometer ticks come once a second, so liveDuration counts seconds; each
					// tick mirrors the H:M:S text into roomInfo and, while the gift mall is
					// showing, into giftMallFragment.
					liveTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
						@Override
						public void onChronometerTick(Chronometer chronometer) {
							liveDuration++;
							chronometer.setText(LiveVideoUtils.formatHms(liveDuration));
							roomInfo.durationText = LiveVideoUtils.formatHms(liveDuration);

							if (giftMallFragment != null && giftMallFragment.isShowingGiftMall()) {
								giftMallFragment.setCurrentTime(liveDuration);
							}
						}
					});
					liveTimer.start();

					refreshIfPending();
				}
			});

			// Clearing isLiveEnded lets stall checks, the stop dialog and delayed network-error
			// work run again.
			isLiveEnded = false;

		}

		@Override
		public final void onBufferStart() {
			// Pauses the demo timer and stops the chronometer so liveDuration stops growing while
			// buffering.
			if (isRegDemo && playTimer != null) {
				playTimer.pause();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					liveTimer.stop();
				}
			});
		}

		@Override
		public final void onBufferEnd() {
			// Resumes only the demo timer; the chronometer restarts in the start handlers.
			if (isRegDemo && playTimer != null) {
				playTimer.resume();
			}
		}

		@Override
		public final void onProgress() {
			if (isRegDemo && playTimer != null) {
				playTimer.pause();
			}

			// The bump drops older delayed tasks; the new one waits 3 s and, if nothing bumped the
			// counter meanwhile, sets the retry state to SwitchNetModel and queues a second task
			// that waits another 3 s before calling start2 on the UI thread. Example: this event
			// at t=0 with no later bump restarts playback at about t=6 s.
			networkErrorSeq++;
			final Runnable r = new LiveRoomFragment$NetWorkErrorRunnable(LiveRoomFragment.this, new Runnable() {
				@Override
				public void run() {

					if (isDestroyed2 == false) {
						playerManager.setReTryState(ReTryState.SwitchNetModel);
						final LiveRoomFragment fragment = LiveRoomFragment.this;
						final Runnable o = new Runnable() {
							@Override
							public void run() {
								if (!fragment.isDestroyed2) {

									if (null != fragment.playerManager) {
										fragment.playerManager.start2();
										fragment.isPaused = false;
									}
								}
							}
						};
						if (!fragment.executorService.isShutdown()) {
							fragment.executorService.execute(new Runnable() {
								@Override
								public void run() {
									if (!fragment.isDestroyed2) {
										// This second wait is not tied to networkErrorSeq; only
										// isDestroyed2 and isStateChecking, read before the sleep,
										// stop it.
										if (fragment.isStateChecking == false) {
											long t = 3000L;
											try {
												Thread.sleep(t);
											} catch (InterruptedException e) {
												e.printStackTrace();
												Thread.currentThread().interrupt();
												return;
											}
											fragment.runOnUiThread(o);
										}
									}
								}
							});
							fragment.logThreadCount();
						}
					}
				}
			}, 3000L);
			// Skipped once the pool is shut down or the fragment released; the status overlay
			// below is still shown.
			if (!executorService.isShutdown() && !isDestroyed2) {
				executorService.execute(r);
				logThreadCount();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					updateStatusView(View.VISIBLE);

					liveTimer.stop();
				}
			});
		}

		@Override
		public final void onSeekStart() {
			// Stamps bufferBeginTime for the buffering statistic; after 3 s with no
			// networkErrorSeq bump, the overlay is shown and a stall op-log written if the player
			// still reports buffering.
			bufferBeginTime = System.currentTimeMillis();
			if (isRegDemo == false) {

			} else {
				if (playTimer != null) {
					playTimer.pause();
				}
			}
			networkErrorSeq++;
			final Runnable r = new LiveRoomFragment$NetWorkErrorRunnable(LiveRoomFragment.this, new Runnable() {
				@Override
				public void run() {
					if (playerManager != null&& playerManager.isBuffering()) {
						updateStatusView(View.VISIBLE);
						Methods.logInfo("显示卡住", "" + roomInfo.activityId);
						OpLog.create("Bu").setAction("Ca").setFirstValue(DateFormat.nowSlashDateTime()).setSecondValue("liveRoomId:" + roomInfo.id).commit();
					}
				}
			}, 3000L);
			if (!executorService.isShutdown() && !isDestroyed2) {
				executorService.execute(r);
				logThreadCount();
			}
		}

		@Override
		public final void onSeekComplete() {
			// Closes the buffering interval opened by the start event, and the bump below cancels
			// its pending 3 s overlay task.
			bufferEndTime = System.currentTimeMillis();

			reportBufferingStat();

			if (isRegDemo == false) {

			} else {
				if (playTimer != null) {
					playTimer.resume();
				}
			}

			networkErrorSeq++;

			updateStatusView(View.GONE);
		}

		@Override
		public final void onFrameRendered() {

		}

		@Override
		public final void onStreamConnected() {

		}

		@Override
		public final void onStreamDisconnected() {
			// Only pauses the demo timer; the chronometer and overlay are left alone.
			if (isRegDemo)
				if (playTimer != null) {
					playTimer.pause();
				}
		}

		@Override
		public final void onChatCleared() {
			logPlayerEvent("ksMediaEventBufferUpdate");

			// the same event repeating means the stream keeps buffering
			if (playerEventCount == 101) {
				stallCount++;
			} else {
				playerEventCount = 101;
				stallCount = 0;
			}
			// Stops the polling loop, clears bufferStartTime and closes the stop dialog; the
			// dismiss listener sets isStopDialogDismissed to true, so its reset is posted 300 ms
			// later to land after that.
			if (stallCount >= 3) {
				logPlayerEvent("isBuffing = false");

				isTimerRunning = false;
				bufferStartTime = 0;
				dismissStopDialog();
				statusText.postDelayed(new Runnable() {
					@Override
					public void run() {
						isStopDialogDismissed = false;
						new StringBuilder().append(isStopDialogDismissed).append("开播");
					}
				}, 300L);
				// Rebuilds retryVersion only when its id no longer matches playStartTime, giving
				// one version per playback start.
				if (retryVersion == null || retryVersion.versionId != playStartTime) {
					retryVersion = new RetryVersion(playStartTime);
				}
			}


		}

		@Override
		public final void onRoomClosed() {
			logPlayerEvent("ksMediaEventPrepareComplete");

		}

		@Override
		public final void onAudioMuted() {

		}

		@Override
		public final void onAudioUnmuted() {

		}

		@Override
		public final void onVolumeChanged() {
			logPlayerEvent("ksMediaInfoUnknown");
			playerEventCount++;
		}

		@Override
		public final void onQualityChanged() {
			// Handles a start like onVideoComplete, but also stamps playStartTime, seeds
			// retryVersion on first use, and releases the player instead when the fragment is
			// already destroyed.
			playerEventCount++;
			playStartTime = System.currentTimeMillis();
			if (retryVersion == null) {
				retryVersion = new RetryVersion(playStartTime);
			}

			logPlayerEvent("ksMediaInfoVideoRenderingStart");

			if (isDestroyed == true) {
				releasePlayer();
			} else {

				reportStartupStat();

				if (isRegDemo == false) {

				} else {
					if (playTimer != null) {
						playTimer.resume();
					} else {
						playTimer = new ContinuableTimer(timerTickTask, 60200);
						playTimer.start();
					}
				}
				updateStatusView(View.GONE);

				// Unlike onVideoComplete, isStopDialogDismissed is left as it is here.
				canShowBufferToast = true;
				PlayerStopAndResumeControl.INSTANCE.retryNum = 0;
				dismissStopDialog();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideBlurBackground();
						statusText.setVisibility(View.GONE);
						bottomBar.setVisibility(View.VISIBLE);
						bottomPanel.setVisibility(View.VISIBLE);
						liveTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
							@Override
							public void onChronometerTick(Chronometer chronometer) {
								liveDuration++;
								chronometer.setText(LiveVideoUtils.formatHms(liveDuration));
								roomInfo.durationText = LiveVideoUtils.formatHms(liveDuration);

								// Unlike onVideoComplete, this updates the gift mall time whether
								// or not it is showing.
								if (giftMallFragment != null) {
									giftMallFragment.setCurrentTime(liveDuration);
								}
							}
						});
						liveTimer.start();

						refreshIfPending();
					}
				});

				isLiveEnded = false;
			}
		}

		@Override
		public final void onResolutionChanged() {
				new StringBuilder("ksMediaInfoAudioRenderingStart" + "isLiveHome: ").append(isDestroyed2);
				logPlayerEvent(
						" ksMediaInfoAudioRenderingStart" + " isLiveHome: " + isDestroyed2);
				playerEventCount++;
				// Frees the player if either destroyed flag is set by the time this event arrives.
				if (isDestroyed || isDestroyed2) {
					releasePlayer();
				}
		}

		@Override
		public final void onBitrateChanged() {

			logPlayerEvent("ksMediaInfoVideoTrackLagging");
			playerEventCount++;



		}

		@Override
		public final void onNetworkLost() {
			// Same delayed stall check as onSeekStart, but this event also counts toward
			// playerEventCount.
			logPlayerEvent("ksMediaInfoBufferingStart");
			playerEventCount++;

			bufferBeginTime = System.currentTimeMillis();
			if (isRegDemo && playTimer != null) {
				playTimer.pause();
			}
			networkErrorSeq++;
			final Runnable r = new LiveRoomFragment$NetWorkErrorRunnable(LiveRoomFragment.this, new Runnable() {
				@Override
				public void run() {
					if (playerManager != null&& playerManager.isBuffering()) {
						updateStatusView(View.VISIBLE);
						Methods.logInfo("显示卡住", "" + roomInfo.activityId);
						OpLog.create("Bu").setAction("Ca").setFirstValue(DateFormat.nowSlashDateTime()).setSecondValue("liveRoomId:" + roomInfo.id).commit();
					}
				}
			}, 3000L);
			if (!executorService.isShutdown() && !isDestroyed2) {
				executorService.execute(r);
				logThreadCount();
			}
		}

		@Override
		public final void onNetworkRestored() {
			playerEventCount++;
			// Mirrors onSeekComplete, and also closes the stop dialog.
			logPlayerEvent("ksMediaInfoBufferingEnd");
			bufferEndTime = System.currentTimeMillis();
			dismissStopDialog();
			reportBufferingStat();
			if (isRegDemo && playTimer != null) {
				playTimer.resume();
			}
			networkErrorSeq++;

			updateStatusView(View.GONE);

		}

		@Override
		public final void onPlayerReady() {
			logPlayerEvent("ksMediaInfoBadInterleaving");
			playerEventCount++;
		}

		@Override
		public final void onPlayerRelease() {
			logPlayerEvent("ksMediaInfoNotSeekable");
			playerEventCount++;
		}

		@Override
		public final void onSurfaceCreated() {
			logPlayerEvent("ksMediaInfoMetadataUpdate");
			playerEventCount++;

		}

		@Override
		public final void onSurfaceDestroyed() {
			logPlayerEvent("ksMediaInfoUnsupportedSubtitle");
			playerEventCount++;
		}

		@Override
		public final void onOrientationChanged() {
			logPlayerEvent("ksMediaInfoSubtitleTimedOut");
			playerEventCount++;
		}

		@Override
		public final void onFullscreenEnter() {
			logPlayerEvent("ksMediaInfoVideoRotationChanged");
			playerEventCount++;
		}

		@Override
		public final void onFullscreenExit() {
			// Schedules retryPlayback after 1 s; this handler does not bump networkErrorSeq
			// itself, so any bumping event in that second, such as a buffering start or end,
			// cancels the retry.
			playerEventCount++;

			logPlayerEvent("ksMediaErrorUnknown");
			final Runnable r = new LiveRoomFragment$NetWorkErrorRunnable(LiveRoomFragment.this, new Runnable() {
				@Override
				public void run() {
					if (isDestroyed2 == true) {
						return;
					}
					retryPlayback();
				}
			}, 1000L);
			if (!executorService.isShutdown() && !isDestroyed2) {
				executorService.execute(r);
				logThreadCount();
			}
		}

		@Override
		public final void onSubtitleChanged() {
			// Same 1 s cancellable retry as onFullscreenExit.
			playerEventCount++;
			logPlayerEvent("ksMediaErrorServerDied");
			final Runnable r = new LiveRoomFragment$NetWorkErrorRunnable(LiveRoomFragment.this, new Runnable() {
				@Override
				public void run() {
					if (isDestroyed2 == true) {
						return;
					}
					retryPlayback();
				}
			}, 1000L);
			if (!executorService.isShutdown() && !isDestroyed2) {
				executorService.execute(r);
				logThreadCount();
			}
		}

		@Override
		public final void onLiveStart() {
			// Same 1 s cancellable retry as onFullscreenExit.
			playerEventCount++;
			LiveRoomFragment.logPlayerEvent("ksMediaErrorNotValidForProgressivePlayback");
			final Runnable r = new LiveRoomFragment$NetWorkErrorRunnable(LiveRoomFragment.this, new Runnable() {
				@Override
				public void run() {
					if (isDestroyed2 == true) {
						return;
					}
					retryPlayback();
				}
			}, 1000L);
			if (!executorService.isShutdown() && !isDestroyed2) {
				executorService.execute(r);
				logThreadCount();
			}
		}

		@Override
		public final void onLiveEnd() {
			// Retries at once, with no delay and no networkErrorSeq check; only isDestroyed2 stops
			// it. The next four handlers do the same.
			playerEventCount++;
			LiveRoomFragment.logPlayerEvent("ksMediaErrorIo");
			if (isDestroyed2 == true) {
				return;
			}
			retryPlayback();
		}

		@Override
		public final void onDanmakuShown() {
			playerEventCount++;
			LiveRoomFragment.logPlayerEvent("ksMediaErrorMalformed");
			if (isDestroyed2 == true) {
				return;
			}
			retryPlayback();
		}

		@Override
		public final void onDanmakuHidden() {
			playerEventCount++;
			LiveRoomFragment.logPlayerEvent("ksMediaErrorUnsupported");
			if (isDestroyed2 == true) {
				return;
			}
			retryPlayback();
		}

		@Override
		public final void onGiftReceived() {
			playerEventCount++;
			LiveRoomFragment.logPlayerEvent("ksMediaErrorTimedOut");
			if (isDestroyed2 == true) {
				return;
			}
			retryPlayback();
		}

		@Override
		public final void onLikeTapped() {
			playerEventCount++;
			LiveRoomFragment.logPlayerEvent("ksMediaErrorReadThreadQuit");
			if (isDestroyed2 == true) {
				return;
			}
			retryPlayback();
		}

		@Override
		public final void onShareTapped() {
			// Pauses the demo timer and stops the chronometer without scheduling any retry.
			LiveRoomFragment.logPlayerEvent("ksMediaEventPlayStop");
			if (isRegDemo == false) {
			} else {
				if (playTimer != null) {
					playTimer.pause();
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					liveTimer.stop();
				}
			});

		}

		@Override
		public final void onFollowChanged() {
			// Resumes only the demo timer; it neither restarts the chronometer nor counts toward
			// playerEventCount.
			LiveRoomFragment.logPlayerEvent("ksMediaEventPlayResume");
			if (isRegDemo == false) {
			} else {
				if (playTimer != null) {
					playTimer.resume();
				}
			}

		}

		@Override
		public final void onViewerCountChanged() {
			// Pauses the demo timer and shows the overlay; if no networkErrorSeq bump occurs
			// within 3 s, it sets SwitchNetModel and retries.
			playerEventCount++;
			LiveRoomFragment.logPlayerEvent("ksMediaEventPlayComplete");
			if (isRegDemo == false) {
			} else {
				if (playTimer != null) {
					playTimer.pause();
				}
			}

			final Runnable r = new LiveRoomFragment$NetWorkErrorRunnable(LiveRoomFragment.this, new Runnable() {
				@Override
				public void run() {
					if (isDestroyed2 == true) {
						return;
					}
					playerManager.setReTryState(ReTryState.SwitchNetModel);
					retryPlayback();
				}
			}, 3000L);
			if (!executorService.isShutdown() && !isDestroyed2) {
				executorService.execute(r);
				logThreadCount();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateStatusView(View.VISIBLE);

					liveTimer.stop();
				}
			});
		}

		@Override
		public final void onChatMessage() {
			playerEventCount++;
			LiveRoomFragment.logPlayerEvent("ksMediaEventSeekComplete");
		}

	};

	/**
	 * Fetches the hot-room list, keeps up to MAX_RECOMMEND_ROOMS other rooms and offers them in
	 * the stop dialog on the UI thread.
	 */
	private void loadRecommendList() {
		ServiceProvider.getHotLiveRoomList(1, 9, 1, false, new INetResponseWrapperForLive() {
			@Override
			public final void onSuccess(JsonObject result) {
				JsonArray array = result.getJsonArray("live_room_info_list");
				final List<LiveDataItem> recomLiveList = new ArrayList<LiveDataItem>();
				if (array != null && array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						JsonObject obj = (JsonObject) array.get(i);
						// Skips the current room and ignores entries once four are kept. Example:
						// nine entries with the current room third give entries 1, 2, 4 and 5.
						if (obj.getNum("live_room_id") != roomInfo.id) {
							if (recomLiveList.size() < MAX_RECOMMEND_ROOMS) {
								recomLiveList.add(LiveDataItem.fromJson(obj));
							}
						}
					}
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Built only on the first call, with that call's list; later calls reuse
						// the same dialog and its list.
						if (stopPushDialog == null) {
							stopPushDialog = new PlayerStopPushDialog(
									LiveRoomFragment.this.getHostActivity(),
									recomLiveList,
									new PlayerStopPushListAdapter$OnRecomLiveRoomClick() {
										// Opens the chosen room in a new live screen and finishes
										// the current host activity.
										@Override public final void onLiveRoomClick(final LiveDataItem i) {
											LiveVideoActivity.startLiveRoom(
													LiveRoomFragment.this.getHostActivity(),
													i.liveRoomId,
													i.playerId);
											getHostActivity().finish();
										}
									});
							// Records the close so the dialog is not shown again in the same
							// stall.
							stopPushDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(final DialogInterface arg0) {
									isStopDialogDismissed = true;
									new StringBuilder().append(isStopDialogDismissed).append("关闭对话框");
								}
							});
						}
						new StringBuilder().append(isStopDialogDismissed).append("判断是否弹出窗口");
						// Shows only if the user has not closed it, it is not already up, no state
						// check has latched, the room has not ended here, and playerEventCount is
						// not 1.
						if (!isStopDialogDismissed
								&& !stopPushDialog.isShowing()
								&& !isStateChecking
								&& !isLiveEnded
								&& playerEventCount != 1) {
							stopPushDialog.show();
						}
					}
				});
			}
		});
	}

	/**
	 * Queues a room request whose response decides whether the room is still live: live_state 0
	 * keeps playing; any other value ends the live room, then transcode_status 1 switches to
	 * VODRoomFragment and any other value shows a message dialog whose button finishes the
	 * activity.
	 */
	private void requestLiveState() {
		final INetResponseWrapperForLive o = new INetResponseWrapperForLive() {

					@Override
					public final void onFailedResponse(final INetRequest iNetRequest,
							final JsonValue jsonValue) {
						super.onFailedResponse(iNetRequest, jsonValue);

						new StringBuilder().append(jsonValue);
						// Only the first failure acts, and it latches isStateChecking even for a
						// session error, so later responses and tasks stand down.
						if (isStateChecking == false) {
							isStateChecking = true;
							final String[] errorMessage = new String[2];
							boolean sessionError;
							sessionError = Methods.isSessionError((JsonObject) jsonValue);
							// Session errors get no dialog here; other failures show error_msg, or
							// end the room when the message is empty or the room has already
							// ended.
							if (sessionError == false) {
								if (jsonValue != null) {
									errorMessage[0] = "" + ((JsonObject) jsonValue).getString("error_msg");
								} else {
									errorMessage[0] = "";
								}
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (!isLiveEnded && !TextUtils.isEmpty(errorMessage[0])) {
											DialogUtils.showConceptDialog(
													activity,
													errorMessage[0],
													true,
													"确定",
													new View.OnClickListener() {
														@Override
														public void onClick(final View v) {
															activity.finish();
														}
													},
													false,
													false,
													"",
													null,
													false);
										} else {
											onLiveFinished();
										}
									}
								});
							}
						}
					}

					@Override
					//是否点播依据live_state 和 transcode_status的值
					public final void onSuccess(final JsonObject object) {
						if (isStateChecking == false) {
							int getall = (int) object.getNum("live_state");
							int getall1 = (int) object.getNum("transcode_status");

							if (getall != 0) {
								// Drops the room from LiveInfoHelper's cache and latches
								// isStateChecking before choosing replay or waiting.
								LiveInfoHelper.Instance.removeFromCache(roomInfo.id);
								isStateChecking = true;
								if (getall1 != 1) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (!isLiveEnded) {
												DialogUtils.showConceptDialog(
														activity,
														"回放需要一定时间哦，请耐心等待！",
														true,
														"确定",
														new View.OnClickListener() {
															@Override
															public void onClick(final View v) {
																activity.finish();
															}
														}, false, false, "", null, false);
											} else {
												onLiveFinished();
											}
										}
									});
								} else {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
                                            /* 将参数传递给点播 */
											if (arguments != null) {
												arguments.putString("VODuu", object.getString("user_unique_id"));
												arguments.putString("VODvu", object.getString("video_unique_id"));
												arguments.putString("headUrl", object.getString("head_url"));

												if (DebugManager.isDebugBuild()) {
													Methods.showToast("要切换成点播啦", true);
												}

												activity.popFragmentOrFinish();
												LiveVideoActivity.startFragmentFromAnyContext(
													activity, VODRoomFragment.class, arguments);
											}
										}
									});
								}
							} else {
								// Room still live: the check leaves playback as it is.
								isStateChecking = false;
							}
						}
					}
				};

		// Checked twice: here to avoid queuing, and again inside the task because the flags may
		// change before a pool thread picks it up.
		if (!executorService.isShutdown() && !isDestroyed2 && !isStateChecking && !isPaused) {
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					if (!isDestroyed2 && !isStateChecking && !isPaused) {
						LiveInfoHelper.createRoomRequest(roomInfo.id, roomInfo.playerId, false, o);
					}
				}
			});
			logThreadCount();
		}
	}


	private void onPlayerIdle() {

	}


	public static void logPlayerEvent(final String event) {
		new StringBuilder().append(System.currentTimeMillis()).append("  ").append(event);
		LogHelper.prepare();
	}

	/**
	 * Player parameters for live mode: the activity id as actionId, RTMP on and HLS off.
	 */
	private static Bundle buildPlayBundle(final String activityId) {
		Bundle bundle = new Bundle();
		bundle.putInt("playMode",LiveVideoPlayerManagerProxy.PLAYER_ACTION_LIVE);
		bundle.putString("actionId", activityId);
		bundle.putBoolean("isrtmp", true);
		bundle.putBoolean("usehls", false);
		return bundle;
	}

	private void sendGuestStateLog(String msg) {
		if (roomInfo != null) {
			OpLog.create("Bn")
				.setAction("GUEST_STATE")
				.setFirstValue(roomInfo.activityId)
				.setSecondValue(msg)
				.commit();
		}

	}

	/**
	 * Queues r unless the pool is shut down or the fragment released, then logs the active thread
	 * count.
	 */
	private void postToPool(Runnable r) {
		if (!executorService.isShutdown() && !isDestroyed2) {
			executorService.execute(r);
			logThreadCount();
		}
	}

	/**
	 * Runs runnable on the UI thread about 3 s after a pool thread picks it up; isDestroyed2 and
	 * isStateChecking are read once, before the wait.
	 */
	private void postDelayedToPool(final Runnable runnable) {
		if (!executorService.isShutdown()) {
			executorService.execute(new Runnable() {
				@Override public void run() {
					if (!isDestroyed2 && !isStateChecking) {
						long t = 3000L;
						try {
							Thread.sleep(t);
						} catch (InterruptedException e) {
							e.printStackTrace();
							Thread.currentThread().interrupt();
							return;
						}
						runOnUiThread(runnable);
					}
				}
			});
			logThreadCount();
		}
	}

	@Override
	public final void onViewInflated() {
		// Clears isDestroyed2 so the guards allow work again, builds the live player proxy from
		// roomInfo with videoCallback registered before init(), then starts the traffic monitor
		// that releasePlayer stops.
		isDestroyed2 = false;
		playerManager = new LiveVideoPlayerManagerProxy(1);
		playerManager.setPlayParams(buildPlayBundle(roomInfo.activityId));
		playerManager.setRenderView(mView);
		playerManager.setActivity(activity);
		playerManager.setVideoCallback(videoCallback);
		playerManager.setVideoUrl(roomInfo.playUrl);
		playerManager.setScreenMode(roomInfo.screenMode);
		playerManager.init();
		trafficMonitor = new LivePlayerPushTrafMonitor(roomInfo.activityId, roomInfo.playerId);
		trafficMonitor.start();
	}

	@Override
	public final void onRoomInfoReady() {
	}

	@Override
	public final void onLiveEnd() {

		// Handlers and loops that check isDestroyed2 skip their work from here on.
		isDestroyed2 = true;
		updateStatusView(View.GONE);
	}

	@Override
	public final void onResumePlay() {
		if (isPlaybackPaused) {
			isPlaybackPaused = false;
		}
	}

	public final void onVideoPaused() {

		if (playerManager != null) {
			playerManager.prepare();
		}
		super.onDestroy();

	}

	@Override
	public final void releasePlayer() {
		// Sets isDestroyed2 first so queued tasks and the polling loop stand down, then frees the
		// player, flushes LogHelper and stops the traffic monitor created in onViewInflated.
		isDestroyed2 = true;
		isPlaybackPaused = false;
		if (playerManager != null) {
			playerManager.destroy();
		}

		LogHelper.INSTANCE.flush();
		trafficMonitor.stop();
		super.releasePlayer();

	}

	public final void onLiveFinishedUI() {

	}


	public final void reportBufferingStat() {
		// Sends a type 1 record whose duration is bufferEndTime minus bufferBeginTime, for example
		// 12500 - 10000 = 2500 ms; it relies on the matching start event having stamped
		// bufferBeginTime.
		DataInfoForDataStatistics dataInfoForDataStatistics = new DataInfoForDataStatistics();
		dataInfoForDataStatistics.type = 1;
		dataInfoForDataStatistics.roomId = roomInfo.id;
		dataInfoForDataStatistics.beginTime = bufferBeginTime;
		dataInfoForDataStatistics.duration = bufferEndTime - bufferBeginTime;
		dataInfoForDataStatistics.action = 0;
		dataInfoForDataStatistics.videoUrl = playerManager.getPlayUrl();
		dataInfoForDataStatistics.extraInfo = "缓冲";
		dataInfoForDataStatistics.sendStatistics();
	}


	public final void reportStartupStat() {
		// Sends a type 0 record with CaculateTimeUtil.beginTime as start and the value of
		// getEndTime() as its duration.
		long endTime = CaculateTimeUtil.getEndTime();
		final DataInfoForDataStatistics data = new DataInfoForDataStatistics();
		data.type = 0;
		data.roomId = roomInfo.id;
		data.beginTime = CaculateTimeUtil.beginTime;
		data.duration = endTime;
		data.action = 0;
		data.videoUrl = playerManager.getPlayUrl();
		data.extraInfo = "起播时间";
		data.sendStatistics();
	}


	public final void retryPlayback() {
		// Hands the retry to the shared PlayerStopAndResumeControl with this fragment's
		// retryVersion and playStartTime.
		PlayerStopAndResumeControl.INSTANCE.retry(this, playerManager, retryVersion, playStartTime);
	}

	public final void logThreadCount() {
		// Requires executorService to be a ThreadPoolExecutor; any other executor type throws
		// ClassCastException here.
		Methods.logInfo("线程数目", "" + ((ThreadPoolExecutor) executorService).getActiveCount());
	}


	//开启轮询线程
	public final void startPollingThread() {
		// Setting isTimerRunning first keeps a live loop going; the isPollingThreadRunning check
		// stops a second loop from starting.
		isTimerRunning = true;
		if (isPollingThreadRunning == false) {
			isPollingThreadRunning = true;
			activity.executeTask(new Runnable() {
				@Override
				public void run() {
					// Polls every 2 s until isTimerRunning is cleared or the fragment released; an
					// interrupt is only logged and the loop goes on.
					while (isTimerRunning && !isDestroyed2) {
						checkBufferingState();
						try {
							Thread.sleep(2000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Cleared on exit so the next startPollingThread can launch a new loop.
					isPollingThreadRunning = false;
				}
			});
		}
	}

	public final void checkBufferingState() {
		// Any end condition also stops the polling loop.
		if (isStateChecking || isDestroyed2 || isLiveEnded) {
			isTimerRunning = false;
			return;
		}

		if (bufferStartTime == 0) {
			bufferStartTime = System.currentTimeMillis();
		}
		long now = System.currentTimeMillis();
		// Trace with 2 s polling from t=0: the first pass stamps bufferStartTime, the pass at
		// about t=2 s shows the toast once, and each pass from about t=16 s on loads the
		// recommendation list, as long as the user setting is on.
		if (canShowBufferToast && now - bufferStartTime >= 2000) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Methods.showToast("网络进入龟速，稍等呦~", true);
				}

			});
			canShowBufferToast = false;
		} else {
			if ((System.currentTimeMillis() - bufferStartTime) >= 15000) {
				if (SettingManager.getInstance().isUserFlag2Set()) {
					loadRecommendList();
				}
			}
		}
	}


	public final void dismissStopDialog() {
		if (stopPushDialog != null && stopPushDialog.isShowing()) {
			stopPushDialog.dismiss();
		}
	}

	@Override
	public final void onSaveRoomInfo(final Bundle args) {
		// Replaces roomInfo only when args is given; the self audience model is filled from the
		// current user either way.
		if (args != null) {
			roomInfo = (LiveRoomInfo) args.getSerializable("live_room_info_key");
		}

		selfAudienceModel.userId = Variables.user_id;
		selfAudienceModel.headUrl = Variables.head_url;
		selfAudienceModel.name = Variables.user_name;
	}

	@Override
	public final void onPauseHook() {
		isPlaybackPaused = true;
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (playerManager != null) {
			playerManager.stopPlayer();
		}
	}

	@Override
	public final void resumeVideo() {
		// Does nothing after release; clearing isPaused lets stopVideo pause again.
		if (!isDestroyed2) {
			if (null != playerManager) {
				playerManager.resumeVideo();
				isPaused = false;
			}
		}
	}

	@Override
	public final void stopVideo() {
		// isPaused makes repeated calls pause the player only once.
		if (null != playerManager && !isPaused) {
			isPaused = true;
			playerManager.pauseVideo();
		}
	}

	public final void onVideoCompleted() {
		// Restarts playback with start2 about 3 s later on the UI thread; the runnable checks
		// isDestroyed2 again when it runs.
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				if (!isDestroyed2) {
					if (null != playerManager) {
						playerManager.start2();
						isPaused = false;
					}
				}
			}
		};
		postDelayedToPool(r);
	}


}

/*
 * Plays a recorded video inside a live-room fragment. It builds a player proxy from either a play
 * URL or a pair of video ids, receives player events through videoCallback, and drives the seek
 * bar, the time labels and comment replay from them. A loop on the executor reads the player
 * position every 300 ms on the UI thread, spots stalls, and snaps playback to the end when it
 * stalls within the last five seconds. Callbacks increment eventCounter. Delayed retry runnables
 * take a snapshot of it and act only if no event arrived while they waited. The shared destroyed
 * flag stops the loop, the retries and any second end-of-play.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.model.DataInfoForDataStatistics;
import com.meltavex.camera.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.camera.android.live.util.LogHelper;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.ContinuableTimer;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class VODRoomFragment extends BaseLiveRoomFragment {
    /**
     * Set once playback has finished or the player is released. It ends the progress loop,
     * suppresses retries, and lets only the first end path call onLiveFinished.
     */
    boolean            destroyed          = false;
    /**
     * Video length in milliseconds, read from the player in refreshTotalDuration. It is also the
     * seek bar maximum, so seek bar progress is in milliseconds.
     */
    long               totalDuration      = 0L; // 总长度
    /**
     * True between a seek or network-loss event and its matching completion. While set, the
     * progress loop does not treat an unchanged position as a stall.
     */
    boolean            buffering          = false;
    /**
     * Receives every player event for this fragment. Most handlers increment eventCounter, which
     * cancels any pending NetWorkErrorRunnable or ReTryRunnable whose snapshot no longer matches.
     * Several handlers only call logDebug.
     */
    VideoCallback videoCallback      = new VideoCallback() {
                                           @Override
                                           public final void onVideoStart() {

                                           }

                                           @Override
                                           public final void onVideoPause() {

                                           }

                                           @Override
                                           public final void onVideoResume() {

                                           }

                                           @Override
                                           public final void onVideoStop() {

                                           }

                                           // Performs the playback-started work. In demo mode it
                                           // creates and starts the 60,200 ms demo timer the first
                                           // time and resumes it afterwards. It marks playStarted,
                                           // reloads the duration (which also starts the progress
                                           // loop), and resets the restart counter. It then
                                           // reveals the playback controls on the UI thread.
                                           @Override
                                           public final void onVideoError() {
                                               if (isRegDemo) {
                                                   if (playTimer == null) {
                                                       playTimer = new ContinuableTimer(progressTimerTask, 60 * 1000 + 200);
                                                       playTimer.start();
                                                   } else {
                                                       playTimer.resume();
                                                   }
                                               }
                                               eventCounter++;
                                               playStarted = true;
                                               // Must run before the UI block below, because it
                                               // sets the seek bar maximum and totalDuration that
                                               // the progress loop relies on.
                                               refreshTotalDuration();
                                               liveStatus = 0;
                                               runOnUiThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       hideBlurBackground();
                                                       // The seek bar is enabled only when the user flag is
                                                       // set, the same rule used after seeks and in
                                                       // onInitViews.
                                                       if (SettingManager.getInstance().isUserFlag2Set()) {
                                                           progressSeekBar.setEnabled(true);
                                                       } else {
                                                           progressSeekBar.setEnabled(false);
                                                       }
                                                       statusText.setVisibility(View.GONE);
                                                       bottomBar.setVisibility(View.VISIBLE);
                                                       bottomPanel.setVisibility(View.VISIBLE);
                                                       refreshIfPending();
                                                   }
                                               });
                                           }

                                           @Override
                                           public final void onVideoComplete() {

                                           }

                                           // Pauses the demo timer and comment replay while the
                                           // player buffers, and counts the event so pending
                                           // retries are dropped.
                                           @Override
                                           public final void onBufferStart() {
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.pause();
                                               }
                                               eventCounter++;
                                               if (commentManager != null) {
                                                   commentManager.pauseVod();
                                               }
                                           }

                                           // Resumes the demo timer and comment replay. It does
                                           // not increment eventCounter, so a retry already
                                           // waiting still fires after its delay.
                                           @Override
                                           public final void onBufferEnd() {
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.resume();
                                               }
                                               if (commentManager != null) {
                                                   commentManager.resumeVod();
                                               }
                                           }

                                           // Finishes playback once. The destroyed guard makes
                                           // later calls no-ops, and setting it also stops the
                                           // progress loop. The progress loop calls this 300 ms
                                           // after it snaps the position to the end.
                                           @Override
                                           public final void onProgress() {

                                               if (!destroyed) {
                                                   destroyed = true;
                                                   if (isRegDemo && playTimer != null) {
                                                       playTimer.end();
                                                   }
                                                   eventCounter++;
                                                   runOnUiThread(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           extraView.setVisibility(View.GONE);
                                                           onLiveFinished();
                                                       }
                                                   });
                                               }
                                           }

                                           // Pauses the demo timer and sets buffering so the
                                           // progress loop ignores the frozen position during the
                                           // seek.
                                           @Override
                                           public final void onSeekStart() {
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.pause();
                                               }
                                               eventCounter++;
                                               buffering = true;
                                           }

                                           // Clears buffering, resumes the demo timer, and
                                           // re-enables the seek bar that onStopTrackingTouch
                                           // disabled, subject to the user flag. Status 8 is the
                                           // value the progress loop also sets on normal movement.
                                           @Override
                                           public final void onSeekComplete() {
                                               buffering = false;
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.resume();
                                               }
                                               eventCounter++;
                                               updateStatusView(8);
                                               if (SettingManager.getInstance().isUserFlag2Set()) {
                                                   progressSeekBar.setEnabled(true);
                                               } else {
                                                   progressSeekBar.setEnabled(false);
                                               }
                                           }

                                           // Ends the user's seek. Setting lastCheckedPosition to
                                           // -400 makes the next positive position differ by more
                                           // than 200 ms, so the loop treats it as movement.
                                           // seekEnabled then lets that tick move comment replay
                                           // to the new position.
                                           @Override
                                           public final void onFrameRendered() {
                                               userSeeking = false;
                                               lastCheckedPosition = -400;
                                               if (commentManager != null && commentManager.commentHelper instanceof VODCommentHelper) {
                                                   ((VODCommentHelper)commentManager.commentHelper).seekEnabled = true;
                                               }
                                           }

                                           @Override
                                           public final void onStreamConnected() {

                                           }

                                           // Handles a dropped stream. It pauses the demo timer,
                                           // records the play state through OpLog, shows status 0,
                                           // and restarts the player through
                                           // resumePlaybackAfterError.
                                           @Override
                                           public final void onStreamDisconnected() {
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.pause();
                                               }
                                               eventCounter++;
                                               // 打日志记录
                                               reportPlayState("视频播放出错");
                                               updateStatusView(0);
                                               new StringBuilder("视频播放出错 resumeNumber:").append(liveStatus);
                                               resumePlaybackAfterError();

                                           }

                                           // Sends one statistics record per player error. For
                                           // example, playerId 2 with message "timeout" gives
                                           // extraInfo "2:timeout". roomInfo must be non-null
                                           // here.
                                           @Override
                                           public final void logError(int playerId, String message) {
                                               DataInfoForDataStatistics dataInfo = new DataInfoForDataStatistics();
                                               {
                                                   // Type 3 with zero duration and action marks this
                                                   // record as an error entry rather than a timed one.
                                                   dataInfo.type = 3;
                                                   dataInfo.roomId = roomInfo.id;
                                                   dataInfo.beginTime = System.currentTimeMillis();
                                                   dataInfo.duration = 0;
                                                   dataInfo.action = 0;
                                                   // The record identifies the video by its two ids,
                                                   // for example
                                                   // "uu=<userUniqueId>,vu=<videoUniqueId>", because
                                                   // the fragment may play by id with no URL.
                                                   dataInfo.videoUrl = "uu=" + roomInfo.userUniqueId + ",vu=" + roomInfo.videoUniqueId;
                                                   dataInfo.extraInfo = playerId + ":" + message;
                                               }
                                               dataInfo.sendStatistics();
                                           }

                                           // Only counts the event and logs. The increment is
                                           // enough to cancel a pending delayed retry.
                                           @Override
                                           public final void onRoomClosed() {
                                               eventCounter++;
                                               logDebug("ksMediaEventBufferUpdate");

                                           }

                                           // Only counts the event and logs, cancelling a pending
                                           // delayed retry the same way.
                                           @Override
                                           public final void onChatCleared() {
                                               eventCounter++;
                                               logDebug("ksMediaEventPrepareComplete");
                                           }

                                           @Override
                                           public final void onAudioMuted() {

                                           }

                                           @Override
                                           public final void onAudioUnmuted() {

                                           }

                                           @Override
                                           public final void onVolumeChanged() {
                                               logDebug("ksMediaInfoUnknown");
                                           }

                                           @Override
                                           public final void onQualityChanged() {
                                               logDebug("ksMediaInfoVideoRenderingStart");
                                           }

                                           // Repeats the playback-started work of onVideoError and
                                           // also calls setMute(true) on the player. Either event
                                           // can start the demo timer and the progress loop.
                                           @Override
                                           public final void onResolutionChanged() {
                                               logDebug("ksMediaInfoAudioRenderingStart");

                                               if (isRegDemo) {
                                                   if (playTimer == null) {
                                                       playTimer = new ContinuableTimer(progressTimerTask, 60 * 1000 + 200);
                                                       playTimer.start();
                                                   } else {
                                                       playTimer.resume();
                                                   }
                                               }
                                               eventCounter++;
                                               playStarted = true;
                                               refreshTotalDuration();
                                               liveStatus = 0;
                                               playerManager.setMute(true);
                                               runOnUiThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       hideBlurBackground();
                                                       if (SettingManager.getInstance().isUserFlag2Set()) {
                                                           progressSeekBar.setEnabled(true);
                                                       } else {
                                                           progressSeekBar.setEnabled(false);
                                                       }
                                                       statusText.setVisibility(View.GONE);
                                                       bottomBar.setVisibility(View.VISIBLE);
                                                       bottomPanel.setVisibility(View.VISIBLE);
                                                       refreshIfPending();
                                                   }
                                               });

                                           }

                                           @Override
                                           public final void onBitrateChanged() {
                                               logDebug("ksMediaInfoVideoTrackLagging");

                                           }

                                           // Pauses the demo timer and sets buffering so the stall
                                           // check is skipped until the network returns.
                                           @Override
                                           public final void onNetworkLost() {
                                               logDebug("ksMediaInfoBufferingStart");
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.pause();
                                               }
                                               eventCounter++;
                                               buffering = true;
                                           }

                                           // Undoes onNetworkLost. It clears buffering, resumes
                                           // the demo timer, sets status 8, and re-applies the
                                           // user-flag rule to the seek bar.
                                           @Override
                                           public final void onNetworkRestored() {
                                               logDebug("ksMediaInfoBufferingEnd");
                                               buffering = false;
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.resume();
                                               }
                                               eventCounter++;
                                               updateStatusView(8);
                                               if (SettingManager.getInstance().isUserFlag2Set()) {
                                                   progressSeekBar.setEnabled(true);
                                               } else {
                                                   progressSeekBar.setEnabled(false);
                                               }

                                           }

                                           @Override
                                           public final void onPlayerReady() {
                                               logDebug("ksMediaInfoBadInterleaving");
                                           }

                                           @Override
                                           public final void onPlayerRelease() {
                                               logDebug("ksMediaInfoNotSeekable");
                                           }

                                           @Override
                                           public final void onSurfaceCreated() {
                                               logDebug("ksMediaInfoMetadataUpdate");
                                           }

                                           @Override
                                           public final void onSurfaceDestroyed() {
                                               logDebug("ksMediaInfoUnsupportedSubtitle");
                                           }

                                           @Override
                                           public final void onOrientationChanged() {
                                               logDebug("ksMediaInfoSubtitleTimedOut");
                                           }

                                           @Override
                                           public final void onFullscreenEnter() {
                                               logDebug("ksMediaInfoVideoRotationChanged");
                                           }

                                           // Schedules a retry. After NetWorkErrorRunnable's
                                           // 3-second wait, and only if no other event arrived
                                           // meanwhile, playback resumes at the saved progress
                                           // unless the fragment was destroyed.
                                           @Override
                                           public final void onFullscreenExit() {
                                               logDebug("ksMediaErrorUnknown");
                                               eventCounter++;
                                               // Its own increment above happens before the
                                               // runnable takes its snapshot, so it does not cancel
                                               // itself.
                                               runOnExecutor(new NetWorkErrorRunnable(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       if (!destroyed) {
                                                           logDebug("开始重试啊");
                                                           resumeVideoAtProgress();
                                                       }
                                                   }
                                               }, 3000L));

                                           }

                                           @Override
                                           public final void onSubtitleChanged() {
                                               logDebug("ksMediaErrorServerDied");
                                           }

                                           @Override
                                           public final void onLiveStart() {
                                               logDebug("ksMediaErrorNotValidForProgressivePlayback");
                                           }

                                           @Override
                                           public final void onLiveEnd() {
                                               logDebug("ksMediaErrorIo");
                                           }

                                           @Override
                                           public final void onDanmakuShown() {
                                               logDebug("ksMediaErrorMalformed");
                                           }

                                           @Override
                                           public final void onDanmakuHidden() {
                                               logDebug("ksMediaErrorUnsupported");
                                           }

                                           @Override
                                           public final void onGiftReceived() {
                                               logDebug("ksMediaErrorTimedOut");
                                           }

                                           @Override
                                           public final void onLikeTapped() {
                                               logDebug("ksMediaErrorReadThreadQuit");
                                           }

                                           // Pauses the demo timer and comment replay, and counts
                                           // the event so pending retries are dropped.
                                           @Override
                                           public final void onShareTapped() {
                                               logDebug("ksMediaEventPlayStop");
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.pause();
                                               }
                                               eventCounter++;
                                               if (commentManager != null) {
                                                   commentManager.pauseVod();
                                               }

                                           }

                                           // Resumes the demo timer and comment replay without
                                           // counting the event.
                                           @Override
                                           public final void onFollowChanged() {
                                               logDebug("ksMediaEventPlayResume");
                                               if (isRegDemo && playTimer != null) {
                                                   playTimer.resume();
                                               }
                                               if (commentManager != null) {
                                                   commentManager.resumeVod();
                                               }
                                           }

                                           // Decides between finishing and retrying. If the
                                           // position is within 100 ms of the end, it finishes
                                           // once, as onProgress does. Otherwise it schedules the
                                           // same 3-second conditional retry as onFullscreenExit.
                                           @Override
                                           public final void onViewerCountChanged() {
                                               logDebug("ksMediaEventPlayComplete");
                                               eventCounter++;
                                               // The destroyed check keeps this path from finishing
                                               // a second time after onProgress or the demo timer
                                               // already ended playback.
                                               if (!destroyed && isAtEnd()) {
                                                   logDebug("直接结束");
                                                   destroyed = true;
                                                   if (isRegDemo && playTimer != null) {
                                                       playTimer.end();
                                                   }
                                                   runOnUiThread(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           extraView.setVisibility(View.GONE);
                                                           onLiveFinished();
                                                       }
                                                   });
                                               } else {
                                                   runOnExecutor(new NetWorkErrorRunnable(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           if (!destroyed) {
                                                               logDebug("开始重试啊");
                                                               resumeVideoAtProgress();
                                                           }
                                                       }
                                                   }, 3000L));
                                               }

                                           }

                                           // Ends a seek the same way onFrameRendered does. It
                                           // also counts the event, which cancels pending retries.
                                           @Override
                                           public final void onChatMessage() {
                                               eventCounter++;
                                               logDebug("ksMediaEventSeekComplete");
                                               userSeeking = false;
                                               lastCheckedPosition = -400;
                                               if (commentManager != null && commentManager.commentHelper instanceof VODCommentHelper) {
                                                   ((VODCommentHelper)commentManager.commentHelper).seekEnabled = true;
                                               }
                                           }
                                       };
    /**
     * Pause state of the play/pause button only, toggled in its click handler.
     */
    boolean            paused             = false;
    /**
     * Seek target in milliseconds, set only by user drags in onProgressChanged. It is clamped to
     * 0..totalDuration on release and reused when resuming.
     */
    long               currentProgress    = 0L;
    /**
     * Change token. A delayed task compares its snapshot with this value and acts only if the two
     * are equal, meaning no counted event happened while it waited.
     */
    long               eventCounter       = 0L;
    /**
     * Becomes true on the first playback-started event. ReTryRunnable only runs its check before
     * this.
     */
    boolean            playStarted        = false;

    /**
     * True from the start of a touch on the seek bar until the seek completes. While true, the
     * progress loop neither checks for stalls nor records movement.
     */
    public boolean     userSeeking        = false;
    /**
     * Set by the progress loop when it snaps to the end. On the next UI update it is cleared and
     * triggers onProgress after 300 ms.
     */
    boolean            pendingEnd         = false;
    /** Restart counter read by resumePlaybackAfterError; 0 after every good start. */
    int                liveStatus         = 0;
    /**
     * Position from the previous progress tick, in milliseconds. The value -400 is a sentinel that
     * forces the next positive position to count as movement.
     */
    public long        lastCheckedPosition= 0;
    /**
     * Enables the per-tick position log. It is switched off the first time a stall is logged, so a
     * frozen player does not log every 300 ms.
     */
    boolean            debugLogEnabled    = true;

    TextView           progressTextView;
    ImageView          playPauseButton;
    SeekBar            progressSeekBar;

    /**
     * Player mode passed to the proxy when a play URL is available.
     */
    private static final int playModeVod = 0x00000001;

    /**
     * Left-pads single values with a zero. For example, 7 gives "07" and 42 gives "42". Any value
     * below 10, including negatives, gets the prefix.
     */
    private static String padTwoDigits(long value) {
        String s = Long.toString(value);
        if (value < 10)
            s = (new StringBuilder()).append("0").append(s).toString();
        return s;
    }

    /**
     * Builds the player parameters used when there is no play URL. They set VOD mode, both video
     * ids and the isrtmp flag.
     */
    private static Bundle createVodArguments(String uu, String vu) {
        Bundle bundle = new Bundle();
        bundle.putInt("playMode", LiveVideoPlayerManagerProxy.PLAYER_VOD);
        bundle.putString("uuid", uu);
        bundle.putString("vuid", vu);
        bundle.putBoolean("isrtmp", true);
        return bundle;
    }

    /**
     * Work handed to the demo ContinuableTimer. When run, it marks the fragment finished, which
     * also ends the progress loop, pauses the player and shows the end layout.
     */
    Runnable progressTimerTask = new Runnable() {
                                   @Override
                                   public void run() {
                                       destroyed = true;
                                       if (playerManager != null) {
                                           playerManager.pauseVideo();
                                       }
                                       showEndLayout();
                                   }
                               };

    /**
     * Submits ReTryRunnable unless the executor is shut down or playback has already finished.
     */
    private void startRetryThread() {
        if (executorService.isShutdown() || destroyed) {
            return;
        }
        executorService.execute(new ReTryRunnable());
    }

    /**
     * Polls playback every 300 ms until destroyed is set. Each tick posts its work to the UI
     * thread, so views are touched only there. Each call submits a new loop, and
     * refreshTotalDuration calls it on every playback-started event.
     */
    private void startProgressThread() {
        if (executorService.isShutdown()) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                while (!destroyed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Until the player is prepared, the tick only requests a seek bar
                            // layout and leaves the labels unchanged.
                            if (playerManager != null && playerManager.isPrepared()) {
                                long currentPosition = -1;
                                if (playerManager != null) {
                                    currentPosition = playerManager.getCurrentPosition();
                                    if (debugLogEnabled) {
                                        logDebug("进度条线程执行！！！" + currentPosition);
                                    }
                                }
                                // The position starts at -1 and stays there when no player value
                                // is read. The > 0 test skips both that case and a position of
                                // zero.
                                if (!userSeeking && currentPosition > 0) {
                                    // A move of 200 ms or less since the last tick counts as no
                                    // progress. For example, 40000 after 39850 is a stall, while
                                    // 40300 after 40000 is movement.
                                    if (currentPosition == lastCheckedPosition
                                            || Math.abs(currentPosition - lastCheckedPosition) <= 200) {
                                        if (!buffering) {
                                            // A stall within the last five seconds is treated as
                                            // reaching the end. For example, with totalDuration
                                            // 44000 and a position stuck at 40000, the remaining
                                            // 4000 ms is at most 5000, so the position snaps to
                                            // 44000 and pendingEnd is set.
                                            if (totalDuration - currentPosition <= 5000
                                                    && totalDuration - currentPosition > 0) {
                                                currentPosition = totalDuration;
                                                lastCheckedPosition = totalDuration;
                                                pendingEnd = true;
                                            } else {
                                                // 开始不动了
                                                logDebug("开始不动了，坑爹！！！");
                                                // Any other stall is only logged once, and debug
                                                // logging is then turned off.
                                                debugLogEnabled = false;
                                            }
                                        }
                                    } else {
                                        // The position moved. The tick records it as the new
                                        // baseline, clears the status view with 8, and re-applies
                                        // the user-flag rule to the seek bar.
                                        lastCheckedPosition = currentPosition;
                                        updateStatusView(8);
                                        progressSeekBar.setEnabled(SettingManager.getInstance().isUserFlag2Set());
                                        // This runs only on the first movement after a seek
                                        // completes, when seekEnabled is true. It moves comment
                                        // replay to the new position and clears the flag, so later
                                        // ticks do not seek it again.
                                        if (commentManager != null && commentManager.commentHelper instanceof VODCommentHelper && ((VODCommentHelper)commentManager.commentHelper).seekEnabled) {
                                            commentManager.seekVod(currentPosition);
                                            ((VODCommentHelper)commentManager.commentHelper).seekEnabled = false;
                                        }
                                    }
                                }
                                // Caps the displayed position at the known duration, so the labels
                                // never read past the end.
                                if (currentPosition > totalDuration) {
                                    currentPosition = totalDuration;
                                }
                                // The position is cast to int before formatting. Time labels use
                                // whole seconds, for example 65400 ms gives 65 seconds.
                                progressTextView.setText(formatProgressLabel((int)currentPosition));
                                liveTimer.setText(LiveVideoUtils.formatHms((int)currentPosition / 1000));
                                if (giftMallFragment != null && giftMallFragment.isShowingGiftMall()) {
                                    giftMallFragment.setCurrentTime((int)currentPosition / 1000);
                                }
                                roomInfo.playTimeText = LiveVideoUtils.formatHms((int)currentPosition / 1000);
                                liveDuration = (int)currentPosition;
                                progressSeekBar.setProgress((int)currentPosition);
                                // pendingEnd is consumed here, so the delayed onProgress is posted
                                // only once per snap. The destroyed check keeps it from firing if
                                // playback ended during the 300 ms wait.
                                if (pendingEnd) {
                                    pendingEnd = false;
                                    progressSeekBar.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!destroyed) {
                                                videoCallback.onProgress();
                                            }
                                        }
                                    }, 300);
                                }
                            } else {
                                progressSeekBar.requestLayout();
                            }

                        }
                    });
                    // The loop sleeps between ticks only while not destroyed. The while condition
                    // then ends it on its next check.
                    if (!destroyed) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Watches for a start that never happens. If playback has not started and no counted event
     * arrives during a 6-second wait, it shows status 0 and asks the player to start again.
     */
    private class ReTryRunnable implements Runnable {
        @Override
        public void run() {

            if (!playStarted && !destroyed) {
                // The snapshot is taken before sleeping, so any increment during the 6 seconds
                // cancels the restart.
                long counter = eventCounter;
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (eventCounter == counter) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateStatusView(0);
                            // 开始重试
                            setPlayerPaused(false);
                        }
                    });
                }
            }
        }
    };

    /**
     * Runs a callback on the UI thread after a wait, unless a counted event arrives first. The
     * constructor sets the wait to 3000 ms whatever delay is passed.
     */
    class NetWorkErrorRunnable implements Runnable {
        private long     delayMillis;
        private Runnable callback;

        public NetWorkErrorRunnable(Runnable callback, long delayMillis) {
            this.callback = callback;
            this.delayMillis = 3000;
        }

        @Override
        public void run() {
            // The snapshot is taken when the runnable starts on the executor, not when it is
            // built. Only events during the sleep cancel it.
            long counter = eventCounter;
            // Nothing runs if the room already ended or playback finished before the wait began.
            if (isLiveEnded || destroyed)
                return;
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An unchanged counter means the player stayed silent for the whole wait, so the
            // callback runs. A null callback is skipped.
            if (counter == eventCounter) {
                if (callback != null) {
                    runOnUiThread(callback);
                }
            }

        }
    }

    /**
     * Debug hook used by the player callbacks. It assembles a timestamped message and calls
     * prepare on the shared LogHelper instance.
     */
    public static void logDebug(String message) {
        new StringBuilder("点播").append(System.currentTimeMillis()).append("  ").append(message);
        LogHelper.INSTANCE.prepare();
    }

    /**
     * Records a play-state entry keyed by the two video ids, for example
     * "<userUniqueId>_<videoUniqueId>". It does nothing while roomInfo is null.
     */
    private void reportPlayState(String playState) {
        if (roomInfo != null) {
            OpLog.create("Bn").setAction("RECORD_STATE").setTarget(roomInfo.userUniqueId + "_" + roomInfo.videoUniqueId).setDetail(playState).commit();
        }
    }

    /**
     * Submits work unless the executor is shut down or playback has finished. Runnables submitted
     * after that point are dropped silently.
     */
    private void runOnExecutor(Runnable runnable) {
        if (executorService.isShutdown() || destroyed) {
            return;
        }
        executorService.execute(runnable);

    }

    /**
     * Formats "MM:SS / MM:SS" from a millisecond position and the cached duration minutes and
     * seconds that refreshTotalDuration sets. For example, 125000 ms gives "02:05" on the left.
     */
    private String formatProgressTime(int progress) {
        StringBuilder stringBuilder = new StringBuilder("");
        int seconds = progress / 1000;
        // Minutes are not wrapped into hours, so 3725000 ms gives "62:05".
        long minutes = seconds / 60;
        long remainingSeconds = seconds % 60;
        stringBuilder.append(padTwoDigits(minutes)).append(":").append(padTwoDigits(remainingSeconds)).append(" / ")
                .append(padTwoDigits(durationMinutes)).append(":").append(padTwoDigits(durationSeconds));
        return stringBuilder.toString();
    }

    /**
     * Formats milliseconds as HH:MM:SS. For example, 3725000 ms is 3725 seconds, which gives 1
     * hour, 2 minutes and 5 seconds, or "01:02:05".
     */
    private static String formatDuration(int milliseconds) {
        String duration = "";
        int totalSeconds = milliseconds / 1000;
        int hours = totalSeconds / (60 * 60);
        int remainingSeconds = totalSeconds % (60 * 60);
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        // Each part is zero-padded below 10 and printed as is from 10 up, for example 10 hours
        // gives "10:". Zero or negative parts print as "00", so a negative input gives "00:00:00".
        if (hours <= 0) {
            duration += "00:";
        } else if (hours > 0 && hours < 10) {
            duration += "0" + String.valueOf(hours) + ":";
        } else {
            duration += String.valueOf(hours) + ":";
        }
        if (minutes <= 0) {
            duration += "00:";
        } else if (minutes > 0 && minutes < 10) {
            duration += "0" + String.valueOf(minutes) + ":";
        } else {
            duration += String.valueOf(minutes) + ":";
        }
        if (seconds <= 0) {
            duration += "00";
        } else if (seconds > 0 && seconds < 10) {
            duration += "0" + String.valueOf(seconds);
        } else {
            duration += String.valueOf(seconds);
        }
        return duration;
    }

    private long durationMinutes;
    private long durationSeconds;

    /**
     * Gives the comment manager the video length once both exist. When the duration is still 0,
     * refreshTotalDuration supplies it later.
     */
    @Override
    public final void onRoomInfoReady() {
        if (commentManager != null && totalDuration > 0) {
            commentManager.setVodPlayPos(totalDuration);
        }
    }

    /**
     * Builds and initialises the player. A non-empty play URL uses playModeVod with that URL.
     * Otherwise a mode-0 proxy replaces the first one and receives the id-based parameters from
     * createVodArguments.
     */
    @Override
    public final void onViewInflated() {
        playerManager = new LiveVideoPlayerManagerProxy(playModeVod);
        if (!TextUtils.isEmpty(roomInfo.playUrl)) {
            playerManager.setVideoUrl(roomInfo.playUrl);
        } else {
            playerManager = new LiveVideoPlayerManagerProxy(0);
            playerManager.setPlayParams(createVodArguments(roomInfo.userUniqueId, roomInfo.videoUniqueId));
        }
        // The render view, activity, callback and screen mode are all set before init. The proxy
        // starts reporting events to videoCallback after this.
        playerManager.setRenderView(mView);
        playerManager.setActivity(activity);
        playerManager.setVideoCallback(videoCallback);
        playerManager.setScreenMode(roomInfo.screenMode);
        playerManager.init();
    }

    /**
     * After a pause recorded by onPauseHook, it restores the seek bar to the last user seek
     * target.
     */
    @Override
    public final void onResumePlay() {
        if (isPlaybackPaused && playerManager != null) {
            progressSeekBar.setProgress((int)currentProgress);
        }
    }

    /**
     * Calls prepare on the player manager, then runs the base class onDestroy.
     */
    public final void onVideoPaused() {
        if (playerManager != null) {
            playerManager.prepare();
        }
        super.onDestroy();
    }

    /**
     * Destroys the player before marking the fragment finished. Setting destroyed stops the
     * progress loop and any pending retries on their next check.
     */
    @Override
    public final void releasePlayer() {
        if (playerManager != null) {
            playerManager.destroy();
        }
        destroyed = true;
        isPlaybackPaused = false;
        super.releasePlayer();
    }

    public final void onVideoCompleted() {
        setPlayerPaused(false);
    }

    /**
     * Restarts the player after a stream error. A negative liveStatus is counted up by one per
     * call, for example -2 becomes -1. Any other value is reset to 0. Both branches start the
     * player.
     */
    public final void resumePlaybackAfterError() {
        if (roomInfo == null || destroyed) {
            return;
        }
        if (liveStatus < 0) {
            setPlayerPaused(false);
            ++liveStatus;
            new StringBuilder("resumePlay resumeNumber:").append(liveStatus);
        } else {
            liveStatus = 0;
            setPlayerPaused(false);
        }

    }

    /**
     * Resumes from the player's current state and moves the seek bar to the last user seek target.
     * The paused flag is cleared even when the player is missing or playback has finished.
     */
    public final void resumeVideoAtProgress() {
        if (playerManager != null && !destroyed) {
            progressSeekBar.setProgress((int)currentProgress);
            playerManager.resumeVideo();
        }
        isPlaybackPaused = false;
    }

    /**
     * Pauses the player and clears isPlaybackPaused.
     */
    public final void pausePlayback() {
        if (playerManager != null) {
            playerManager.pauseVideo();
        }
        isPlaybackPaused = false;
    }

    /**
     * The player manager must be non-null. The result is true when less than 100 ms remain, for
     * example 60000 - 59950 = 50. A position past the duration, which gives a negative difference,
     * also counts as the end.
     */
    public final boolean isAtEnd() {
        long pos = playerManager.getCurrentPosition();
        if (totalDuration - pos < 100) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the duration in milliseconds and makes it the seek bar range. It shares the duration
     * with comment replay and caches minutes and seconds for formatProgressTime, then starts a
     * progress loop. For example, 125000 ms gives 2 minutes and 5 seconds.
     */
    public final void refreshTotalDuration() {
        if (playerManager != null) {
            // Without a player manager, the previous totalDuration is kept, and the rest of the
            // method runs with it.
            totalDuration = playerManager.getDuration();
        }
        progressSeekBar.setMax((int)totalDuration);
        long seconds = totalDuration / 1000;
        if (commentManager != null) {
            commentManager.setVodPlayPos(totalDuration);
        }
        durationMinutes = (long)(seconds / 60);
        durationSeconds = (long)(seconds % 60);
        new StringBuilder("视频总长度").append(totalDuration);
        startProgressThread();
    }

    /**
     * Forces the progress loop to treat its next positive position as movement, which is the same
     * sentinel the seek callbacks use.
     */
    public final void resetLastPosition() {
        lastCheckedPosition = -400;
    }

    /**
     * Finds the playback controls and wires the seek bar and play/pause button. The seek bar gets
     * a placeholder range of 100 until refreshTotalDuration sets it in milliseconds.
     */
    @Override
    public final void onInitViews(View view) {
        super.onInitViews(view);
        playPauseButton = (ImageView)view.findViewById(R.id.play_pause);
        progressSeekBar = (SeekBar)view.findViewById(R.id.progress);
        extraView = (RelativeLayout)view.findViewById(R.id.bottom_extra);
        progressTextView = (TextView)view.findViewById(R.id.progress_time);
        progressSeekBar.setMax(100);
        progressSeekBar.setProgress((int)currentProgress);
        // The seek bar starts enabled only when the user flag is set.
        if (!SettingManager.getInstance().isUserFlag2Set()) {
            progressSeekBar.setEnabled(false);
        } else {
            progressSeekBar.setEnabled(true);
        }
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only user drags change the seek target and label. Calls to setProgress
                        // from the progress loop report fromUser as false, so they leave
                        // currentProgress alone.
                        if (fromUser) {
                            new StringBuilder("progress:").append(progress);
                            currentProgress = progress;
                            progressTextView.setText(formatProgressLabel((int)currentProgress));
                        }

                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Freezes the progress loop's position logic while the finger is down, so the loop
                // does not overwrite the drag.
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the target is clamped to 0..totalDuration, for example 70000 becomes
                // 60000 for a 60-second video. The player then seeks, and the bar is disabled
                // until a seek-complete, network-restored or movement tick re-enables it.
                final SeekBar s = seekBar;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStatusView(0);
                        if (currentProgress < 0) {
                            currentProgress = 0;
                        } else {
                            if (currentProgress > totalDuration) {
                                currentProgress = totalDuration;
                            }
                        }
                        progressTextView.setText(formatProgressLabel((int)currentProgress));
                        new StringBuilder("seekTo:").append(currentProgress);
                        if (playerManager != null) {
                            playerManager.seekTo(currentProgress);
                        }
                        s.setEnabled(false);
                    }
                });
            }
        });
        // The button works only when the user flag is set. It toggles between resuming at the
        // saved progress and pausing, and swaps the icon. Without the flag it shows the login
        // dialog instead.
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SettingManager.getInstance().isUserFlag2Set()) {
                    if (paused) {
                        resumeVideoAtProgress();
                        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.v5_0_4_livingroom_btn_pause_player_hook));
                        paused = false;
                        playerManager.setMute(true);
                    } else {
                        pausePlayback();
                        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.v5_0_4_livingroom_btn_play_player_hook));
                        paused = true;
                        playerManager.setMute(false);
                    }
                } else {
                    visitorManager.showLoginDialog();
                }
            }
        });
        // In demo mode, the extra bottom view gets a 15 dp bottom margin and no padding, but only
        // when its layout params support margins.
        if (isRegDemo && extraView != null) {
            if (extraView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)extraView.getLayoutParams()).setMargins(0, 0, 0, Methods.densityToPx(15));
                extraView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Asks the player manager to start through start2. Callers in this class all pass false.
     */
    public final void setPlayerPaused(boolean start) {
        if (playerManager != null) {
            playerManager.start2();
        }
    }

    /**
     * Restores the room info from the saved bundle when one is given, then fills the viewer's own
     * profile from the global user variables either way.
     */
    @Override
    public final void onSaveRoomInfo(Bundle bundle) {
        if (bundle != null) {
            roomInfo = (LiveRoomInfo)bundle.getSerializable("live_room_info_key");
        }
        selfAudienceModel.userId = Variables.user_id;
        selfAudienceModel.headUrl = Variables.head_url;
        selfAudienceModel.name = Variables.user_name;
    }

    /**
     * Builds the "position / duration" label. For example, 65000 ms with totalDuration 125000
     * gives "00:01:05 / 00:02:05".
     */
    public final String formatProgressLabel(int progress) {
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append(formatDuration(progress)).append(" / ").append(formatDuration((int)totalDuration));
        return stringBuilder.toString();
    }

    /**
     * Records that the fragment was paused, so onResumePlay knows to restore the seek bar.
     */
    @Override
    public final void onPauseHook() {
        isPlaybackPaused = true;
    }

    /**
     * Resumes the player without touching the seek bar or the paused flags.
     */
    @Override
    public final void resumeVideo() {
        if (playerManager != null) {
            playerManager.resumeVideo();
        }
    }

    /**
     * Pauses the player rather than releasing it, so resumeVideo can continue from the same
     * position.
     */
    @Override
    public final void stopVideo() {
        if (playerManager != null) {
            playerManager.pauseVideo();
        }
    }
}

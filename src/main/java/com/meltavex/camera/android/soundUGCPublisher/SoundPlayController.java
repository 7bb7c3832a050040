/*
 * Drives a play button, a remaining-time label and an optional loading spinner for one sound clip
 * played through SoundPlayer. A caller sets the clip with setSoundData and calls startPlayback,
 * which acts as a toggle. Player callbacks, delivered to listeners built lazily on the first real
 * play, then swap spinner and button, count the label down and hold or shorten a screen wake lock.
 * Loading, progress and start callbacks touch the views only when their id equals the clip's
 * soundDisplayPath. Every view change goes through runOnMainThread, so these methods can also be
 * called from threads other than the main one.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayErrorListerner;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayListerner;
import com.meltavex.camera.android.music.ugc.model.ErrorEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.StringUtils;

public class SoundPlayController {
    Context mContext;
    Sound_Pic_Data soundData;
    TextView playCountText;
    ImageView playButton;
    ProgressBar progressBar;
    /**
     * The default of -1 means no custom image; updatePlayButton uses these ids only when they are
     * above zero and otherwise falls back to R.drawable.play_02.
     */
    int stopImageResId = -1;
    int playImageResId = -1;
    /**
     * Built lazily from R.drawable.play_animation in updatePlayButton or updatePlayCountText,
     * unless enableAnimation has already put a different drawable here.
     */
    AnimationDrawable playAnimation;
    /**
     * Refreshed by setSoundData and startPlayback from the clip's getSoundFilePath and passed to
     * the player as the file to play.
     */
    private String currentSoundPath;
    boolean isAnimating;
    /**
     * Created on the first start callback and kept for the life of the controller, so later plays
     * only re-acquire it.
     */
    PowerManager.WakeLock mWakeLock;
    private boolean hasPendingPlay;

    private VoiceStatusStatiticsListener statisticsListener;

    public SoundPlayController(Context context, ImageView playButton, TextView playCount) {
        mContext = context;
        this.playButton = playButton;
        playCountText = playCount;
    }

    /**
     * The progressBar must not be null here, because the posted runnable dereferences it to show
     * the button and hide the spinner as the starting state.
     */
    public SoundPlayController(Context context, ImageView playButton, TextView playCount,
            ProgressBar progressBar) {
        this(context, playButton, playCount);
        this.progressBar = progressBar;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SoundPlayController.this.playButton.setVisibility(View.VISIBLE);
                SoundPlayController.this.progressBar.setVisibility(View.GONE);
            }
        });
    }

    private SoundPlayer$SoundPlayErrorListerner errorListener;
    private SoundPlayer$SoundPlayListerner playListener;

    /**
     * Builds each listener once and reuses it for later plays, so startPlayback can call this on
     * every play.
     */
    private void initListeners() {
        if (errorListener == null) {
            errorListener = new SoundPlayer$SoundPlayErrorListerner() {

                @Override
                public final void onError(final ErrorEvent errorEvent) {
                    Resources res = mContext.getResources();
                    // Codes 1000, 1001, 2000 and 2001 each have a message of their own, and 3000
                    // to 3003 share the format-error text; any other code shows the event's own
                    // message, or nothing when that message is empty.
                    switch (errorEvent.getErrorCode()) {
                        case 1000:
                            Methods.showToast(res.getString(R.string.play_error), false);
                            break;
                        case 1001:
                            Methods.showToast(res.getString(R.string.sound_not_exist), false);
                            break;
                        case 2000:
                            Methods.showToast(
                                    res.getString(R.string.player_dioc_error_local_file_is_noexist),
                                    false);
                            break;
                        case 2001:
                            Methods
                                    .showToast(
                                            res
                                                    .getString(R.string.player_dioc_error_network_out_of_service),
                                            false);
                            break;
                        case 3000:
                        case 3001:
                        case 3002:
                        case 3003:
                            Methods
                                    .showToast(
                                            res
                                                    .getString(R.string.player_dioc_error_music_format_error),
                                            false);
                            break;
                        default:
                            if (!TextUtils.isEmpty(errorEvent.getErrorMessage())) {
                                Methods.showToast(errorEvent.getErrorMessage(), false);
                            }
                            break;
                    }
                    // Runs for every error code, so the button always returns to its stopped image
                    // after a failure.
                    stopPlayback();
                }
            };
        }
        if (playListener == null) {
            playListener = new SoundPlayer$SoundPlayListerner() {

                @Override
                public final void onBufferStart() {

                }

                @Override
                public final void onBufferEnd() {

                }

                @Override
                public final void onLoading(String id) {
                    // The id is matched against soundDisplayPath, the same value startPlayback
                    // passes to play as the display path.
                    if (id != null && id.equals(soundData.soundDisplayPath)) {
                        if (progressBar != null) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.VISIBLE);
                                    playButton.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }

                @Override
                public final void onProgress(String id, float progress) {

                    if (id != null && id.equals(soundData.soundDisplayPath)) {
                        // The progress is truncated and subtracted from the clip length, so the
                        // label counts down. For example, soundTime 30 and progress 12.7 give 30 -
                        // 12 = 18; a progress past the length shows 0 instead of a negative time.
                        int progressL = (int) progress;
                        if (soundData != null) {
                            if (soundData.soundTime >= progressL) {
                                updatePlayCountText(soundData.soundTime - progressL);
                            } else {
                                updatePlayCountText(0);
                            }
                        } else {
                            updatePlayCountText(0);
                        }
                    }
                }

                @Override
                public final void onResume(String id) {

                }

                @Override
                public final void onPause(String id) {
                    // Pausing shortens the screen wake lock rather than releasing it outright.
                    acquireWakeLock();
                }

                @Override
                public final void onStop(String id) {
                    // Only the matching clip goes through stopPlayback, but the button is reset
                    // whenever clip data is present, whatever the id.
                    if (id != null && id.equals(soundData.soundDisplayPath)) {
                        stopPlayback();
                    }

                    if (soundData != null) {
                        updatePlayButton(false);
                    }
                    acquireWakeLock();
                }

                @Override
                public final void onStart(String id) {
                    if (id != null && id.equals(soundData.soundDisplayPath)) {
                        if (progressBar != null) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        updatePlayButton(true);
                    }
                    // Acquired on every start, outside the id check, for as long as the clip
                    // lasts.
                    acquireWakeLockForSound();
                }
            };
        }
    }

    // Keeps the screen on for the length of the sound
    private void acquireWakeLockForSound() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) RenrenApplication.getContext().getSystemService(
                    Context.POWER_SERVICE);
            // ON_AFTER_RELEASE keeps the screen lit a little longer once the lock lapses, and
            // turning off reference counting lets each new timed acquire stand in for the one
            // before.
            mWakeLock = pm.newWakeLock(
                    PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "BaseActivity");
            mWakeLock.setReferenceCounted(false);
        }
        // soundTime is in seconds, so it is scaled to milliseconds; a 15-second clip keeps the
        // screen bright for 15000 ms before the lock lapses by itself.
        mWakeLock.acquire(1000 * soundData.soundTime);
    }

    /**
     * A one-millisecond timed acquire replaces the pending timeout on the non-counted lock, so it
     * lapses almost at once instead of running to the end of the clip; before the first start
     * there is no lock and nothing happens.
     */
    private void acquireWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.acquire(1);
        }
    }

    private void resetPlayer() {
        SoundPlayer.getInstance();
        SoundPlayer.getInstance();
    }

    /**
     * On the main looper the runnable runs at once, before this returns; from any other thread it
     * is posted to the application handler and runs later, in posting order. A null runnable is
     * ignored.
     */
    static void runOnMainThread(final Runnable runnable) {
        if (runnable != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                RenrenApplication.getApplicationHandler().post(runnable);
            }
        }
    }

    /**
     * The stopped image is queued first and the player is told to stop only if it is actually
     * playing, so calling this while idle only resets the views.
     */
    public final void stopPlayback() {
        resetPlayer();
        updatePlayButton(false);
        if (SoundPlayer.getInstance().isPlaying()) {
            SoundPlayer.getInstance().stop();
        }
    }

    /**
     * 
     * @return 点击之前是否是暂停
     */
    public final boolean startPlayback() {

        if (soundData == null) {
            return false;
        }

        // Taken together, the two checks turn away any empty file path whatever userChosenFile
        // holds.
        if (soundData.userChosenFile && TextUtils.isEmpty(soundData.getSoundFilePath())) {
            return false;
        }

        if (!soundData.userChosenFile && TextUtils.isEmpty(soundData.getSoundFilePath())) {
            return false;
        }

        // A second press while something is playing stops it and reports false, making the button
        // a play/stop toggle.
        if (SoundPlayer.getInstance().isPlaying()) {
            stopPlayback();
            return false;
        }
        initListeners();

        try {
            currentSoundPath = soundData.getSoundFilePath();
            // Defaulting the display path to the file path gives the listener callbacks a
            // non-empty id to match this clip against.
            if (TextUtils.isEmpty(soundData.soundDisplayPath)) {
                soundData.soundDisplayPath = currentSoundPath;
            }
            SoundPlayer.getInstance().play(currentSoundPath, soundData.soundDisplayPath,
                    playListener, errorListener, statisticsListener);

            // True means play was called without throwing; IllegalStateException and any other
            // exception are printed and give false.
            return true;

        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final void setSoundData(Sound_Pic_Data soundData) {
        Methods.log("setSoundData " + this.soundData + " " + soundData);
        if (soundData != null) {
            // New data replaces the old only when the hash codes differ, and the reset to the
            // stopped state also resets the label to the new clip's full length; a null argument
            // leaves everything unchanged.
            if (this.soundData == null || this.soundData.hashCode() != soundData.hashCode()) {
                this.soundData = soundData;
                // 停止播放
                updatePlayButton(false);
            }
            // Taken from the stored data, which is still the old object when the hash codes match.
            currentSoundPath = this.soundData.getSoundFilePath();
        }

    }

    public final void setAnimating(boolean isAnimating) {
        this.isAnimating = isAnimating;
    }

    /**
     * Playing with animation enabled restarts the looping drawable from its first frame; playing
     * without animation shows the play image. Stopping halts any animation, shows the stop image,
     * puts the button back in place of the spinner and resets the label to the full clip length.
     */
    public final void updatePlayButton(final boolean isPlaying) {
        Methods.log("updatePlayButtonState isPlaying=" + isPlaying);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Methods.log("mImgPalyButton post " + isPlaying);
                if (isPlaying) {
                    if (isAnimating) {
                        if (playAnimation == null) {
                            playAnimation = (AnimationDrawable) mContext.getResources()
                                    .getDrawable(R.drawable.play_animation);
                            playAnimation.setOneShot(false);
                        }
                        // Stopping a running animation before start makes it begin again from its
                        // first frame rather than carry on where it was.
                        if (playAnimation.isRunning()) {
                            playAnimation.stop();
                        }
                        playButton.setImageDrawable(playAnimation);
                        playAnimation.start();
                    } else {

                        if (playImageResId > 0) {
                            playButton.setImageResource(playImageResId);
                        } else {
                            playButton.setImageResource(R.drawable.play_02);
                        }
                    }
                } else {
                    if (isAnimating) {
                        if (playAnimation == null) {
                            playAnimation = (AnimationDrawable) mContext.getResources()
                                    .getDrawable(R.drawable.play_animation);
                            playAnimation.setOneShot(false);
                        }
                        if (playAnimation.isRunning()) {
                            playAnimation.stop();
                        }
                    }

                    if (stopImageResId > 0) {
                        playButton.setImageResource(stopImageResId);
                    } else {
                        playButton.setImageResource(R.drawable.play_02);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                    }

                    Methods.log("mSoundData " + (soundData != null));
                    if (soundData != null) {
                        updatePlayCountText(soundData.soundTime);
                    }
                }
            }
        });

    }

    /**
     * Enabling puts R.drawable.prepareplay into playAnimation, so the lazy loads of play_animation
     * in updatePlayButton and updatePlayCountText are skipped and this drawable is shown instead;
     * disabling keeps the drawable but stops its use.
     */
    public final void enableAnimation(boolean enable, int length) {
        isAnimating = enable;

        if (enable) {
            playAnimation = (AnimationDrawable) mContext.getResources().getDrawable(
                    R.drawable.prepareplay);
        }

    }

    public final void setStopImageResId(int resid) {
        stopImageResId = resid;
    }

    public final void setPlayImageResId(int resId) {
        playImageResId = resId;
    }

    public final void updatePlayCountText(final int seconds) {
        Methods.log("updatePlayCountText");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only a GONE label is made visible; one that is INVISIBLE stays hidden.
                if (playCountText.getVisibility() == View.GONE) {
                    playCountText.setVisibility(View.VISIBLE);
                }

                String time = StringUtils.formatVoiceDuration(seconds);
                Methods.log("time = " + time);
                playCountText.setText(time);
                // Each progress tick restarts the animation if it has stopped; the drawable is put
                // on the button here only when it is created in this block, otherwise the one
                // already set is used.
                if (isAnimating && SoundPlayer.getInstance().isPlaying()) {
                    if (playAnimation == null) {
                        playAnimation = (AnimationDrawable) mContext.getResources().getDrawable(
                                R.drawable.play_animation);
                        playAnimation.setOneShot(false);
                        playButton.setImageDrawable(playAnimation);
                    }
                    if (!playAnimation.isRunning()) {
                        playAnimation.start();
                    }

                }
            }
        });

    }

    public final void setVoiceStatusStatiticsListener(VoiceStatusStatiticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }
}

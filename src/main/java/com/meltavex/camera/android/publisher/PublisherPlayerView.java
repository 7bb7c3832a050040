/*
 * Compound view that plays one recorded sound and shows its remaining seconds. After inflation it
 * binds its child views and creates its click, SoundPlayer and Handler callbacks; a click on the
 * play area starts SoundPlayer and a one-second Timer whose task posts MSG_TICK to PlayerHandler,
 * which advances elapsedSeconds and the countdown until the duration passes and stopPlayback runs.
 * playArea's tag under TAG_KEY holds the play state shared by the listeners, and stopPlayback is
 * the common path that stops sound, resets icons and cancels the task. setSoundPicData should come
 * before playback, since without data no sound plays and no tick is posted.
 */
package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayErrorListerner;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayListerner;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;

import java.util.Timer;
import java.util.TimerTask;

public class PublisherPlayerView extends LinearLayout {

    /**
     * Member variables
     */
    Sound_Pic_Data    soundPicData;
    /**
     * Notified by ConfirmDeleteListener after a confirmed delete; may be null.
     */
    PlayerListener    playerListener;
    /**
     * PlayerHandler created in onFinishInflate; receives MSG_TICK from the Timer thread and
     * message 17 from itself.
     */
    Handler           mHandler;
    /**
     * Created lazily by startPlayback; timerTask is nulled whenever it is cancelled because a
     * cancelled TimerTask cannot be scheduled again, and timer is nulled on detach for the same
     * reason.
     */
    Timer             timer;
    MyTimerTask       timerTask;
    /**
     * Seconds counted since startPlayback reset it to 0; written on the handler's thread and read
     * by MyTimerTask on the Timer thread.
     */
    int               elapsedSeconds;
    SoundPlayer$SoundPlayErrorListerner errorListener;
    SoundPlayer$SoundPlayListerner    soundListener;

    /**
     * Key for the play state in playArea's tag: PLAY while playing, STATE_STOP after stopPlayback,
     * null before first use.
     */
    static final int  TAG_KEY   = 110000001;
    LinearLayout      playArea;
    private LinearLayout deleteArea;
    private ImageView playIcon;
    private ImageView playingIcon;
    private TextView  timeText;
    private int       unusedState;
    static final String PLAY  = "play";
    private static final String PAUSE = "pause";
    static final String STATE_STOP = "stop";
    /**
     * what-code of the per-second tick sent by MyTimerTask and handled by PlayerHandler.
     */
    static final int            MSG_TICK   = 16;
    private AnimationDrawable   playAnimation;
    private ImageView           rightIcon;
    private ImageView           leftIcon;

    public PublisherPlayerView(Context context) {
        super(context);
    }

    public PublisherPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublisherPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        // Child views exist once inflation finishes, so the findViewById calls in initView can
        // find them here.
        initView();
        initListeners();
        initHandler();
    }

    // 实例化布局对象
    private void initView() {
        playingIcon = (ImageView) findViewById(R.id.next_playing);
        playIcon = (ImageView) findViewById(R.id.next_play);
        // The layout must give next_play an AnimationDrawable background, otherwise this cast
        // fails; setPlayState later detaches and reattaches it.
        playAnimation = (AnimationDrawable) playIcon.getBackground();
        findViewById(R.id.check_option_right_icon);
        timeText = (TextView) findViewById(R.id.play_duration);
        playArea = (LinearLayout) findViewById(R.id.play_area);
        deleteArea = (LinearLayout) findViewById(R.id.delete_area);

        // 设置监听器
        playArea.setOnClickListener(new PlayToggleListener(this));
        deleteArea.setOnClickListener(new DeleteClickListener(this));
    }

    // 初始化监听器
    private void initListeners() {
        errorListener = new PlayErrorListener(this);
        soundListener = new PlayStateListener(this);
    }

    // 初始化handler
    private void initHandler() {
        if (mHandler == null) {
            mHandler = new PlayerHandler(this);
        }
    }

    /**
     * 更改播放的图标状态
     * @param state
     */
    final void setPlayState(String state) {
        // PLAY shows playIcon with the animation running and hides playingIcon; any other value,
        // such as STATE_STOP, does the reverse and removes the background so the stopped animation
        // is not drawn.
        if (PLAY.equals(state)) {
            playingIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setBackgroundDrawable(playAnimation);
            playAnimation.start();

        } else {
            playingIcon.setVisibility(View.VISIBLE);
            playAnimation.stop();
            playIcon.setBackgroundDrawable(null);
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 更改剩余时间
     * @param sec
     */
    final void updateCountdown(int sec) {
        if (soundPicData != null) {
            // Example: soundTime 10 and sec 3 give 7; sec 12 would give -2, clamped to 0; sec 0
            // shows the full duration, which stopPlayback and ResetRunnable use.
            int timeLeft = soundPicData.soundTime - sec;
            if (timeLeft < 0)
                timeLeft = 0;
            // The string resource is a format taking one int, the seconds left.
            String timeTextString = String.format(getResources().getString(
                    R.string.publisher_sound_duration), timeLeft);
            timeText.setText(timeTextString);
        }
    }

    private static void pause() {
        SoundPlayer.getInstance().stop();
    }
    private void play() {
        if (soundPicData != null) {
            String soundFilePath = soundPicData.getSoundFilePath();
            SoundPlayer.getInstance().play(soundFilePath, soundFilePath, soundListener, errorListener, null);
        }
    }
    private void stop() {
        SoundPlayer.getInstance();
        SoundPlayer.getInstance();
        SoundPlayer.getInstance().stop();
    }

    final void startPlayback() {

        // 播放文件
        if (soundPicData != null) {
            // With no data nothing plays, but the timer is still scheduled; MyTimerTask then posts
            // no ticks because it checks soundPicData.
            String soundFilePath = soundPicData.getSoundFilePath();
            SoundPlayer.getInstance().play(soundFilePath, soundFilePath, soundListener, errorListener, null);
        }

        if (timer == null) {
            timer = new Timer();
        }
        // A task can be scheduled only once, so startPlayback must not run twice without
        // stopPlayback in between, or Timer rejects the task already scheduled.
        if (timerTask == null) {
            timerTask = new MyTimerTask();
        }

        // Reset before scheduling so the first tick, one second later, shows soundTime minus 1.
        elapsedSeconds = 0;

        // 每秒计时一次
        timer.schedule(timerTask, 1000, 1000);
    }
    public final void stopPlayback() {
        // This guard makes repeated stops (user, onStop callback, message 17, delete) harmless:
        // after the first, the tag is STATE_STOP and the rest return.
        if (!PublisherPlayerView.STATE_STOP.equals(playArea.getTag(TAG_KEY))) {
            playArea.setTag(TAG_KEY, STATE_STOP);
            // now stop playing
            SoundPlayer.getInstance();
            SoundPlayer.getInstance();
            SoundPlayer.getInstance().stop();
            // Zero elapsed seconds restores the full-duration text for the next play.
            updateCountdown(0);
            setPlayState(STATE_STOP);

            // Only the task is cancelled; the Timer thread stays alive for reuse until
            // onDetachedFromWindow.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    /**
     * 复位
     */
    public final void resetView() {
        // View.post runs the reset on the UI thread even when called from elsewhere.
        post(new ResetRunnable(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer thread is released here; startPlayback creates a new timer when needed.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setClickable(boolean clickable) {
        // Passing the flag to both child areas makes setClickable(false) block play and delete
        // taps, which the children would otherwise handle on their own.
        deleteArea.setClickable(clickable);
        playArea.setClickable(clickable);
        super.setClickable(clickable);
    }

    public void setPlayerListenner(PlayerListener playerListenner) {
        this.playerListener = playerListenner;
    }

    /**
     * Holds the data used by startPlayback, the countdown, the tick task and PlayStateListener's
     * path check; setting it does not stop current playback.
     */
    public void setSoundPicData(Sound_Pic_Data soundPicData) {
        this.soundPicData = soundPicData;
    }

    final class MyTimerTask extends TimerTask {

        private MyTimerTask() {
        }

        @Override
        public final void run() {
            // Runs on the Timer thread, so it only posts a message and leaves UI work to mHandler;
            // posting continues while elapsedSeconds <= soundTime, one tick past the countdown's
            // end, which lets PlayerHandler see elapsedSeconds exceed soundTime.
            if (soundPicData != null && elapsedSeconds <= soundPicData.soundTime) {
                mHandler.obtainMessage(MSG_TICK).sendToTarget();
            }
        }
    }

    /**
     * 录音播放监听器
     */
    public interface PlayerListener {

        /**
         * this interface callbacks outside 'delete' event.
         */
        public void onRecordDeleted();

    }

}

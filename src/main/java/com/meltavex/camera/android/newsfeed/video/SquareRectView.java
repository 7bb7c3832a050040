/*
 * A square video cell for a feed: a FrameLayout whose child views, found by id after inflation,
 * show a cover image, a play icon, a loading animation and a control bar with a seek bar and time
 * labels. Player events arrive through VideoObserver.onStateChanged and map to four looks (idle,
 * loading, paused, playing). Each look can be posted to the view's queue or applied at once. A
 * Timer started on prepare polls the VideoLayoutListener every 500 ms to show or hide the
 * buffering indicator and to send progress ticks. Seek drags go back through the same listener.
 * Cover size follows the image controller's configured mode and whether the cell sits in a comment
 * view.
 */
package com.meltavex.camera.android.newsfeed.video;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SquareRectView extends FrameLayout implements VideoObserver {

    public AutoAttachRecyclingImageView coverImage;
    public ImageView playIcon;
    public LinearLayout controlBar;
    public LinearLayout loadingLayout;
    public ImageView loadingIcon;

    /**
     * The last buffered position in duration units, derived from a percentage and mirrored in the
     * seek bar's secondary progress.
     */
    int bufferedProgress = 0;
    /**
     * True while the buffering indicator is up because of updateBuffering, which uses it to act
     * only on changes. onStopped and resetViews clear it.
     */
    public boolean loadingShown = false;
    /**
     * The cover URL from the last setImage call. The loading look reloads it.
     */
    String mUrl;
    private LoadOptions loadOptions;
    /**
     * Recomputed by updateWidth before each sizing decision, and 0 until then.
     */
    int contentWidth;
    /**
     * Side length for the small mode, set in init to Methods.densityToPx(150).
     */
    int smallWidth;
    public SeekBar seekBar;
    TextView currentTimeText;
    TextView durationText;
    /**
     * Set by setTotalTime together with the seek bar max, so positions, seek targets and buffered
     * progress share its units.
     */
    int totalDuration;
    /**
     * Supplies the playing position and receives seek, tick and buffering callbacks. When it is
     * null the timer task does nothing.
     */
    VideoLayoutListener listener;
    private TimerTask timerTask;
    /**
     * Non-null only between startProgressTimer and onStopped.
     */
    private Timer timer;
    private boolean fromComment;
    /**
     * The feed item whose isExpanded flag the playing and idle looks set.
     */
    NewsfeedEvent newsfeedEvent;
    private int extraOffset;
    private int extraIndex;

    /**
     * Each constructor only calls init, which prepares the image options. The child views exist
     * only after onFinishInflate, so no state method may run before inflation finishes.
     */
    public SquareRectView(Context context) {
        super(context);
        init();
    }

    public SquareRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SquareRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs on the application handler for each timer tick. It compares the playing position with
     * the buffered (secondary) progress. A position of 5000 with 4000 buffered shows the loading
     * indicator and reports onBufferingChanged(true); once buffering reaches 5000 or more, the
     * indicator is hidden again. A position of -1 leaves the views as they are.
     */
    final void updateBuffering() {
        int nowPosition = this.listener.getPlayingPosition();
        if (nowPosition == -1) {
            return;
        } else if (nowPosition > seekBar.getSecondaryProgress()) {
            // The loadingShown guard keeps the animation from restarting, and the listener from
            // being called, on every 500 ms tick.
            if (!loadingShown) {
                loadingShown = true;
                loadingLayout.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingIcon.getDrawable()).start();
                playIcon.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onBufferingChanged(true);
                }
            }
        } else {
            if (loadingShown) {
                loadingShown = false;
                loadingLayout.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) loadingIcon.getDrawable()).stop();
            }
        }
    }

    private void bindSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SquareRectView$SeekBarChangeEvent(this));
    }

    /**
     * Cells in a comment view span the full portrait screen width. Others are
     * Methods.densityToPx(20) narrower, for example 1080 minus that value on a 1080-wide screen.
     */
    private void updateWidth(){
        if(fromComment){
            contentWidth = Variables.screenWidthForPortrait ;
        }else{
            contentWidth = Variables.screenWidthForPortrait -  Methods.densityToPx(20);
        }
    }

    private int computeTargetWidth() {

        updateWidth();
        int mode = ImageController.getInstance().getConfiguredMode();
        if (mode == 3) {
            return contentWidth;
        } else if (mode == 2) {
            return smallWidth;
        } else if (mode == 1) {
            return -1;
        } else
            return contentWidth;

    }

    // 初始化
    private void init() {
        // Failed loads and pending loads show the same placeholder resource.
        loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2130840402;
        loadOptions.stubImage = 2130840402;

        smallWidth = Methods.densityToPx(150);
        loadOptions.animationForAsync = true;
    }

    public final void setListener(VideoLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any earlier timer first, so repeated prepare events never leave two timers polling.
     */
    public final void startProgressTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new SquareRectView$ProgressTimerTask(this);
        this.timer.schedule(timerTask, 0l, 500l);
    }

    /**
     * Applied at once on the caller's thread, unlike the posted looks. Clearing loadingShown lets
     * the next buffering check show the indicator again.
     */
    public final void resetViews() {
        loadingLayout.setVisibility(View.INVISIBLE);
        ((AnimationDrawable) loadingIcon.getDrawable()).stop();
        playIcon.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        controlBar.setVisibility(View.INVISIBLE);
        currentTimeText.setText("00:00");
        durationText.setText("00:00");
        loadingShown = false;
    }

    /**
     * Uses the seek bar's pressed state to tell whether the user is currently holding it.
     */
    public final boolean isSeeking() {
        return this.seekBar.isPressed();
    }

    /**
     * Error, complete and stopped all lead to the posted idle look, so the visual change may run
     * after this returns. COMPLETE also reaches the second check, which cancels the timer, while
     * RELEASED cancels the timer without changing the look.
     */
    @Override
    public final void onStateChanged(int newState, Object extra) {
        if (newState == VideoObserver.EVENT_ERROR
                || newState == VideoObserver.EVENT_COMPLETE
                || newState == VideoObserver.EVENT_STOPPED) {
            setStateIdle();
        } else if (newState == VideoObserver.EVENT_STARTED) {
            setStatePlaying();
        } else if (newState == VideoObserver.EVENT_LOADING) {
            setStateLoading();
        } else if (newState == VideoObserver.EVENT_PAUSED) {
            setStatePaused();
        } else if (newState == VideoObserver.EVENT_BUFFERING_UPDATE) {
            // For buffering updates, extra must be an Integer percentage, and it takes the posted
            // path.
            setProgress(true, ((Integer) extra).intValue());
        } else if (newState == VideoObserver.EVENT_PREPARED) {
            // The progress timer starts only once the player reports that it is prepared.
            startProgressTimer();
        } else if (newState == VideoObserver.EVENT_RELEASED) {
            onStopped();
        }

        if (newState == VideoObserver.EVENT_COMPLETE) {
            onStopped();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every method that touches a child view depends on these lookups having run.
        loadingIcon = (ImageView) findViewById(R.id.loading_view);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_view_layout);
        coverImage = (AutoAttachRecyclingImageView) findViewById(R.id.cover_image);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        controlBar = (LinearLayout) findViewById(R.id.control_bar);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        currentTimeText = (TextView) findViewById(R.id.current_time);
        durationText = (TextView) findViewById(R.id.duration_time);
        this.seekBar.setOnSeekBarChangeListener(new SquareRectView$SeekBarChangeEvent(this));
    }

    /**
     * Cancels and drops the timer so that no more ticks or buffering checks are scheduled. The
     * views are left as they are, including a visible loading indicator.
     */
    public final void onStopped() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
            this.timerTask = null;
        }
        this.loadingShown = false;
    }

    public void setImage(String url) {
        // The URL is stored even when no load follows, so the loading look can reload it later.
        mUrl = url;
        updateWidth();
        int mode = ImageController.getInstance().getConfiguredMode();
        int tWidth = 0;

        // 按图片显示模式决定封面尺寸，-1 表示不加载
        if (mode == 3) {
            tWidth = contentWidth;
        } else if (mode == 2) {
            tWidth = smallWidth;
        } else if (mode == 1) {
            tWidth = -1;
        } else
            tWidth = contentWidth;

        // Mode 3 and unrecognised modes request a contentWidth square, and mode 2 a smallWidth
        // square, for example 150 dp by 150 dp. Mode 1 gives -1, which skips the load and leaves
        // the current cover in place.
        if (tWidth >= 0) {
            loadOptions.setSize(tWidth, tWidth);
            coverImage.loadImage(mUrl, loadOptions, new SquareRectView$1(this));
        }
    }

    public void setIsFromComment(boolean isFromComment){
    	this.fromComment = isFromComment;
    }

    /**
     * Recomputes contentWidth now, then posts the resize, which reads the widths and layout params
     * when it runs.
     */
    public void setMode(int mode){
    	updateWidth();

    	post(new SquareRectView$2(this, mode));
    }

    /**
     * Outside touch-show mode the resize is applied at once, and the parent's params must be
     * LinearLayout.LayoutParams. In touch-show mode the resize is deferred through setMode(int).
     */
    public void setMode(int mode, boolean isTouchShowMode) {
        updateWidth();
        if (!isTouchShowMode) {
            int targetWidth = contentWidth;
            int leftMargin = 0;
            if (mode == 0) {
                targetWidth = contentWidth;
                leftMargin = 0;
            } else {
                targetWidth = smallWidth;
                leftMargin = Methods.densityToPx(10);;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
            params.width = targetWidth;
            params.height = targetWidth;
            params.leftMargin = leftMargin;
            this.requestLayout();

        } else {
            this.setMode(mode);
        }
    }

    public void setNewsfeedEvent(NewsfeedEvent event) {
        this.newsfeedEvent = event;
    }

    /**
     * The position is captured now, so each call queues its own value rather than overwriting a
     * pending one.
     */
    public void setPlayingProgress(final long playingProgress) {
        post(new SquareRectView$8(this, playingProgress));
    }

    public void setProgress(final int progress) {

        post(new SquareRectView$7(this, progress));
    }

    /**
     * Follows the same convention as the state setters below: true queues the update on the view,
     * false applies it on the caller's thread.
     */
    public void setProgress(boolean isViewMode, int progress) {
        if (isViewMode) {
            setProgress(progress);
        } else {
            this.bufferedProgress = progress * this.totalDuration / 100;
            this.seekBar.setSecondaryProgress(this.bufferedProgress);
        }
    }

    public void setStateIdle() {
        post(new SquareRectView$4(this));
    }

    /**
     * The false path repeats the posted idle look inline, so VideoModel.bindView can restore it
     * synchronously when the view is rebound.
     */
    public void setStateIdle(boolean isViewMode) {
        if (isViewMode) {
            this.setStateIdle();
        } else {
            this.currentTimeText.setText("00:00");
            this.durationText.setText("00:00");
            this.seekBar.setProgress(0);
            this.seekBar.setSecondaryProgress(0);
            this.seekBar.setMax(0);
            this.playIcon.setVisibility(View.VISIBLE);
            this.coverImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) this.loadingIcon.getDrawable()).stop();
            loadingLayout.setVisibility(View.INVISIBLE);
            if (this.newsfeedEvent != null) {
            	this.newsfeedEvent.isExpanded = false;
	            this.getRootView().invalidate();
            }
            this.controlBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setStateLoading() {
        post(new SquareRectView$5(this));
    }

    /**
     * Part of the loading look is reloading the cover from the last URL given to setImage.
     */
    public void setStateLoading(boolean isViewMode) {
        if (isViewMode) {
            this.setStateLoading();
        } else {
            ((AnimationDrawable) this.loadingIcon.getDrawable()).start();
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.playIcon.setVisibility(View.INVISIBLE);
            this.coverImage.setVisibility(View.VISIBLE);
            this.controlBar.setVisibility(View.INVISIBLE);
            this.setImage(mUrl);
        }
    }

    public void setStatePaused() {
        post(new SquareRectView$6(this));
    }

    /**
     * The false path is the inline form of the paused look that VideoModel.bindView uses.
     */
    public void setStatePaused(boolean isViewMode) {
        if (isViewMode) {
            setStatePaused();
        } else {
            this.playIcon.setVisibility(View.VISIBLE);
            this.coverImage.setVisibility(View.INVISIBLE);
            ((AnimationDrawable) this.loadingIcon.getDrawable()).stop();
            this.loadingLayout.setVisibility(View.INVISIBLE);
            this.controlBar.setVisibility(View.VISIBLE);
            this.durationText.setText(TimeUtils.formatCountdown(this.totalDuration));
        }
    }

    public void setStatePlaying() {
        post(new SquareRectView$3(this));
    }

    /**
     * The false path is the inline form of the playing look that VideoModel.bindView uses.
     */
    public void setStatePlaying(boolean isViewMode) {
        if (isViewMode) {
            this.setStatePlaying();
        } else {
            this.playIcon.setVisibility(View.GONE);
            this.coverImage.setVisibility(View.GONE);
            ((AnimationDrawable) this.loadingIcon.getDrawable()).stop();
            this.loadingLayout.setVisibility(View.GONE);
            if (this.newsfeedEvent != null) {
                this.newsfeedEvent.isExpanded = true;
                this.getRootView().invalidate();
            }
            this.durationText.setText(TimeUtils.formatCountdown(this.totalDuration));
            this.controlBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets both totalDuration, which the buffering percentage is multiplied by, and the seek bar
     * max. So it should run before progress or buffering updates arrive.
     */
    public void setTotalTime(int total) {
        this.totalDuration = total;
        this.durationText.setText(TimeUtils.formatCountdown(this.totalDuration));
        this.seekBar.setMax(total);
    }
}

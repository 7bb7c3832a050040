/*
 * Implements a press-and-hold voice recorder panel: pressing the record button starts a take
 * through SoundMicView, dragging highlights the lock or cancel icon under the finger, and
 * releasing chooses between locking, cancelling and stopping. A locked take is ended by tapping
 * the record button, which stops and delivers it, or the cancel icon, which discards it. Each take
 * lives in one Sound_Pic_Data object that is handed to the mic view, checked in onRecordStopped
 * when the mic view reports a stop (moved onto the UI thread if needed), and passed to the
 * listener once the panel's scale-out animation ends. The locked flag and the soundData field are
 * the state shared across these paths. Everything depends on onFinishInflate finding the child
 * views and wiring the listeners, so the panel must be created by layout inflation with those
 * children present.
 */
package com.meltavex.camera.android.publisher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.music.ugc.audio.SoundRecorder;
import com.meltavex.camera.android.soundUGCPublisher.FileTools;
import com.meltavex.camera.android.soundUGCPublisher.SoundMicView;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.camera.android.utils.Methods;

public class PublisherRecorderView extends RelativeLayout {
    /**
     * True once a hold is released over the lock icon; while set, the touch listener lets touches
     * fall through and the record-button and cancel taps act. resetState clears it.
     */
    boolean locked = false;
    PublisherRecorderView$RecorderListener listener;
    /**
     * The current take; onFinishInflate, each start and each cancel replace it with a fresh
     * object, so a listener holding an earlier one keeps that earlier object.
     */
    public Sound_Pic_Data soundData;
    SoundMicView micView;
    View recordButton;
    ImageView micIcon;
    ImageView lockIcon;
    ImageView cancelIcon;
    ProgressBar progressBar;
    TextView hintText;
    Rect recordButtonRect;
    /**
     * Refreshed from the icons' global visible rectangles on every move and release, then tested
     * against the event's raw screen coordinates.
     */
    Rect lockRect;
    Rect cancelRect;
    TextView actionText;
    /**
     * Set in findViews by casting the context, so the panel must be inflated in an Activity; any
     * other Context makes that cast throw ClassCastException. Used to reach the UI thread.
     */
    Activity mActivity;
    private int lockIconLeft;
    private int lockIconTop;
    private int cancelIconLeft;
    private int cancelIconTop;
    private int recordButtonLeft;
    private int recordButtonTop;
    private String recordFilePath;
    private String recordFileName;

    public PublisherRecorderView(Context context) {
        super(context);
    }

    public PublisherRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(value=11)
    public PublisherRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up the child views by resource id and sets the idle hint; onFinishInflate calls it
     * first because every later step reads these fields.
     */
    private void findViews() {
        this.mActivity = ((Activity) this.getContext());
        this.micView = ((SoundMicView)this.findViewById(2131624357));
        this.recordButton = this.findViewById(2131624395);
        this.micIcon = ((ImageView)this.findViewById(2131624396));
        this.progressBar = ((ProgressBar)this.findViewById(2131624397));
        this.lockIcon = ((ImageView)this.findViewById(2131624398));
        this.cancelIcon = ((ImageView)this.findViewById(2131624399));
        this.hintText = ((TextView)this.findViewById(2131624400));
        this.hintText.setText("\u6309\u4F4F\u5F55\u97F3");
        this.actionText = ((TextView)this.findViewById(2131627208));
    }

    /**
     * Wires four handlers: the record-button tap and the cancel tap act only while locked, the
     * hold gesture only while not locked, and the action-text tap always reports onStopClicked.
     */
    private void setListeners() {
        // Tapping the record button during a locked take stops it and dismisses the panel with a
        // finished-take callback.
        this.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(PublisherRecorderView.this.locked) {
                    PublisherRecorderView.this.resetState();
                    PublisherRecorderView.this.hideButtonsAndDismiss();
                }
            }
        });
        // Press and hold records; releasing over the lock or cancel icon locks or cancels it
        this.recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent event) {
                new StringBuilder("onTouch ").append(event.toString());
                // Returning false while locked lets the button's own touch handling run, which is
                // how a tap reaches the click listener above.
                if(PublisherRecorderView.this.locked) {
                    return false;
                }

                switch(event.getAction()) {
                    // ACTION_DOWN: counts the press under a log key and starts a take.
                    case 0: {
                        Methods.incrementActionLogKey("10916");
                        // Stops an enclosing scroll container from taking over the gesture while
                        // the finger drags toward the icons.
                        if(PublisherRecorderView.this.recordButton.getParent() != null) {
                            PublisherRecorderView.this.recordButton.getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        PublisherRecorderView.this.locked = false;
                        PublisherRecorderView.this.startRecordIfUnlocked();
                        return true;
                    }
                    // ACTION_MOVE: events with extra pointers are ignored, and the icons are
                    // highlighted when the finger is over them.
                    case 2: {
                        if((PublisherRecorderView.this.micView == null) || event.getPointerCount() > 1 || PublisherRecorderView.this.locked) {
                            return true;
                        }

                        PublisherRecorderView.this.recordButtonRect = new Rect();
                        PublisherRecorderView.this.recordButton.getGlobalVisibleRect(PublisherRecorderView.this.recordButtonRect);
                        PublisherRecorderView.this.checkTouchMove(event);
                        return true;
                    }
                    // ACTION_UP and ACTION_CANCEL both go through checkTouchUp, so a gesture taken
                    // away by the system is judged by its last position like a normal release.
                    case 1:
                    case 3: {
                        PublisherRecorderView.this.checkTouchUp(event);
                        return true;
                    }
                    default: {
                        return true;
                    }
                }
            }
        });
        // Only this tap path calls onRecordCancelled; releasing a hold over the cancel icon
        // cancels the take without that callback.
        this.cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(PublisherRecorderView.this.locked) {
                    PublisherRecorderView.this.cancelRecording();
                    if(PublisherRecorderView.this.listener != null) {
                        PublisherRecorderView.this.listener.onRecordCancelled();
                    }
                }
            }
        });
        this.actionText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(PublisherRecorderView.this.listener != null) {
                    PublisherRecorderView.this.listener.onStopClicked();
                }
            }
        });
    }

    /**
     * Discards the current take and slides the icons back into the record button.
     */
    final void cancelRecording() {
        // The flag is set on the current take before resetState stops the mic view;
        // onRecordStopped skips its checks and the dismissal when it finds this flag.
        if(this.soundData != null) {
            this.soundData.cancelData = true;
        }

        this.resetState();
        // offset is the record button's left minus the lock icon's left, both relative to their
        // parents; with 400 and 100 it is 300, so the lock icon slides 300 px right and the cancel
        // icon 300 px left, toward the button.
        float offset = this.recordButton.getLeft() - this.lockIcon.getLeft();
        TranslateAnimation lockAnimation = new TranslateAnimation(0.0f, offset, 0.0f, 0.0f);
        lockAnimation.setInterpolator(new DecelerateInterpolator());
        lockAnimation.setDuration(300);
        TranslateAnimation cancelAnimation = new TranslateAnimation(0.0f, -offset, 0.0f, 0.0f);
        cancelAnimation.setInterpolator(new DecelerateInterpolator());
        cancelAnimation.setDuration(300);
        this.lockIcon.clearAnimation();
        this.cancelIcon.clearAnimation();
        this.lockIcon.startAnimation(lockAnimation);
        this.cancelIcon.startAnimation(cancelAnimation);
        // The icons are set invisible straight after their animations start, not from an
        // animation-end callback.
        this.lockIcon.setVisibility(View.INVISIBLE);
        this.cancelIcon.setVisibility(View.INVISIBLE);
        // Replaces the cancelled take so the next hold starts with an unflagged object.
        this.resetSoundData();
        Methods.incrementActionLogKey("10918");
    }

    /**
     * Same steps as startRecordIfUnlocked without the lock check.
     */
    private void startRecord() {
        if(!FileTools.hasEnoughStorage()) {
            Toast.makeText(this.getContext(), this.getContext().getString(2131429182), 0).show();
        }
        else {
            if(this.listener != null) {
                this.listener.onRecordStart();
            }

            this.micIcon.setImageResource(2130839766);
            this.progressBar.setVisibility(View.VISIBLE);
            this.micView.setVisibility(View.VISIBLE);
            this.actionText.setVisibility(View.INVISIBLE);
            float offset = this.recordButton.getLeft() - this.lockIcon.getLeft();
            TranslateAnimation lockAnimation = new TranslateAnimation(offset, 0.0f, 0.0f, 0.0f);
            lockAnimation.setInterpolator(new DecelerateInterpolator());
            lockAnimation.setDuration(300);
            TranslateAnimation cancelAnimation = new TranslateAnimation(-offset, 0.0f, 0.0f, 0.0f);
            cancelAnimation.setInterpolator(new DecelerateInterpolator());
            cancelAnimation.setDuration(300);
            this.lockIcon.clearAnimation();
            this.cancelIcon.clearAnimation();
            this.lockIcon.startAnimation(lockAnimation);
            this.cancelIcon.startAnimation(cancelAnimation);
            this.lockIcon.setVisibility(View.VISIBLE);
            this.cancelIcon.setVisibility(View.VISIBLE);
            this.hintText.setText("\u677E\u5F00\u7ED3\u675F");
            this.resetSoundData();
            this.micView.startRecord(this.soundData);
        }
    }

    /**
     * Restores the idle images, hides progress and the mic view, and sets the idle hint;
     * onRecordStopped performs the same steps inline.
     */
    private void resetViews() {
        this.micIcon.setImageResource(2130839765);
        this.progressBar.setVisibility(View.GONE);
        this.micView.setVisibility(View.INVISIBLE);
        this.lockIcon.setImageResource(2130839760);
        this.cancelIcon.setImageResource(2130839758);
        this.hintText.setText("\u6309\u4F4F\u5F55\u97F3");
    }

    /**
     * Routes the mic view's stop callback to onRecordStopped on the UI thread.
     */
    private void initStopRecordListener() {
        this.micView.setStopRecordSoundListener(new SoundMicView.StopRecordSoundListener() {
            @Override public final void onStopRecordSound() {
                // The callback may come from another thread; since views may only be changed on
                // the UI thread, it is posted through the activity, and the return keeps it from
                // also running here.
                if(Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    PublisherRecorderView.this.mActivity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            PublisherRecorderView.this.onRecordStopped();
                        }
                    });
                    return;
                }

                PublisherRecorderView.this.onRecordStopped();
            }
        });
    }

    /**
     * Starts a take unless locked: on low storage only a short toast is shown and nothing else
     * changes; otherwise the listener hears onRecordStart, the recording views appear, the icons
     * slide out and a fresh take is handed to the mic view.
     */
    private void startRecordIfUnlocked() {
        if(!this.locked) {
            if(!FileTools.hasEnoughStorage()) {
                Toast.makeText(this.getContext(), this.getContext().getString(2131429182), 0).show();
            }
            else {
                if(this.listener != null) {
                    this.listener.onRecordStart();
                }

                this.micIcon.setImageResource(2130839766);
                this.progressBar.setVisibility(View.VISIBLE);
                this.micView.setVisibility(View.VISIBLE);
                this.actionText.setVisibility(View.INVISIBLE);
                // Mirror of the cancel animation: with the button at left 400 and the lock icon at
                // 100, offset is 300, so the lock icon starts 300 px right of its place and the
                // cancel icon 300 px left, both ending at their own positions.
                float offset = this.recordButton.getLeft() - this.lockIcon.getLeft();
                TranslateAnimation lockAnimation = new TranslateAnimation(offset, 0.0f, 0.0f, 0.0f);
                lockAnimation.setInterpolator(new DecelerateInterpolator());
                lockAnimation.setDuration(300);
                TranslateAnimation cancelAnimation = new TranslateAnimation(-offset, 0.0f, 0.0f, 0.0f);
                cancelAnimation.setInterpolator(new DecelerateInterpolator());
                cancelAnimation.setDuration(300);
                this.lockIcon.clearAnimation();
                this.cancelIcon.clearAnimation();
                this.lockIcon.startAnimation(lockAnimation);
                this.cancelIcon.startAnimation(cancelAnimation);
                this.lockIcon.setVisibility(View.VISIBLE);
                this.cancelIcon.setVisibility(View.VISIBLE);
                this.hintText.setText("\u677E\u5F00\u7ED3\u675F");
                // The new take object must exist before startRecord, because the mic view is given
                // this exact instance, which onRecordStopped later checks and dismiss passes to
                // onRecordFinished.
                this.resetSoundData();
                this.micView.startRecord(this.soundData);
            }
        }
    }

    /**
     * Hides the icons at once, with no slide, and scales the panel out with a finished-take
     * notification.
     */
    final void hideButtonsAndDismiss() {
        this.lockIcon.setVisibility(View.INVISIBLE);
        this.cancelIcon.setVisibility(View.INVISIBLE);
        this.dismiss(true);
    }

    /**
     * Tears down the mic view, restores the idle visuals, then decides whether the take is
     * delivered.
     */
    private void onRecordStopped() {
        Methods.logStackTrace("Abc_Publisher");
        this.micView.destroy();
        this.micIcon.setImageResource(2130839765);
        this.progressBar.setVisibility(View.GONE);
        this.micView.setVisibility(View.INVISIBLE);
        this.lockIcon.setImageResource(2130839760);
        this.cancelIcon.setImageResource(2130839758);
        this.hintText.setText("\u6309\u4F4F\u5F55\u97F3");
        // A cancelled take ends here with no message and no dismissal.
        if(!this.soundData.cancelData) {
            // A recordStatus of zero or below gives a toast and returns; the panel is not
            // dismissed and no finished take is reported.
            if(this.soundData.recordStatus <= 0) {
                this.showToast(this.getContext().getString(2131429185));
                return;
            }

            Sound_Pic_Data data = this.soundData;
            // The take needs a non-empty recordPath whose cached file, looked up through
            // SoundRecorder, has content; otherwise a toast is shown and nothing is delivered.
            boolean hasRecordFile = !TextUtils.isEmpty(data.recordPath) && FileTools.hasContent(SoundRecorder.getInstance().getCachedPath(data.recordPath));
            if(!hasRecordFile) {
                this.showToast(this.getContext().getString(2131429180));
                return;
            }

            // Above 89 only adds a toast: a status of 90 shows it and still dismisses, while 50
            // with a valid file dismisses silently.
            if(this.soundData.recordStatus > 89) {
                this.showToast(this.getContext().getString(2131429181));
            }

            this.hideButtonsAndDismiss();
        }
    }

    /**
     * Slides the lock and cancel icons out from the record button to their own places, the same
     * animation startRecordIfUnlocked runs inline.
     */
    private void showLockAndCancelIcons() {
        float offset = this.recordButton.getLeft() - this.lockIcon.getLeft();
        TranslateAnimation lockAnimation = new TranslateAnimation(offset, 0.0f, 0.0f, 0.0f);
        lockAnimation.setInterpolator(new DecelerateInterpolator());
        lockAnimation.setDuration(300);
        TranslateAnimation cancelAnimation = new TranslateAnimation(-offset, 0.0f, 0.0f, 0.0f);
        cancelAnimation.setInterpolator(new DecelerateInterpolator());
        cancelAnimation.setDuration(300);
        this.lockIcon.clearAnimation();
        this.cancelIcon.clearAnimation();
        this.lockIcon.startAnimation(lockAnimation);
        this.cancelIcon.startAnimation(cancelAnimation);
        this.lockIcon.setVisibility(View.VISIBLE);
        this.cancelIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of showLockAndCancelIcons, matching the animation in cancelRecording.
     */
    private void hideLockAndCancelIcons() {
        float offset = this.recordButton.getLeft() - this.lockIcon.getLeft();
        TranslateAnimation lockAnimation = new TranslateAnimation(0.0f, offset, 0.0f, 0.0f);
        lockAnimation.setInterpolator(new DecelerateInterpolator());
        lockAnimation.setDuration(300);
        TranslateAnimation cancelAnimation = new TranslateAnimation(0.0f, -offset, 0.0f, 0.0f);
        cancelAnimation.setInterpolator(new DecelerateInterpolator());
        cancelAnimation.setDuration(300);
        this.lockIcon.clearAnimation();
        this.cancelIcon.clearAnimation();
        this.lockIcon.startAnimation(lockAnimation);
        this.cancelIcon.startAnimation(cancelAnimation);
        this.lockIcon.setVisibility(View.INVISIBLE);
        this.cancelIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Decides what a release means, testing the lock icon first, then the cancel icon.
     */
    private void checkTouchUp(MotionEvent event) {
        this.lockRect = new Rect();
        this.lockIcon.getGlobalVisibleRect(this.lockRect);
        this.cancelRect = new Rect();
        this.cancelIcon.getGlobalVisibleRect(this.cancelRect);
        // getRawX and getRawY are screen coordinates, matching the global rectangles above; the
        // event's local coordinates would be relative to the record button.
        int rawX = ((int)event.getRawX());
        int rawY = ((int)event.getRawY());
        new StringBuilder("checkKeyUp mRectLock = ").append(this.lockRect.toString()).append(" mRectCancel = ").append(this.cancelRect.toString());
        new StringBuilder("checkKeyUp rawx = ").append(rawX).append(" rawy = ").append(rawY);
        // Locking keeps the mic view recording: only the flag, hint, log key and onLocked change,
        // and the lock and cancel icons stay on screen.
        if(this.lockRect.contains(rawX, rawY)) {
            this.locked = true;
            this.hintText.setText("\u70B9\u51FB\u7ED3\u675F\u5F55\u97F3");
            Methods.incrementActionLogKey("10917");
            if(this.listener != null) {
                this.listener.onLocked();
            }

            return;
        }

        if(this.cancelRect.contains(rawX, rawY)) {
            this.cancelRecording();
            return;
        }

        // Released outside both icons: stop, and onRecordStopped delivers the take.
        this.resetState();
    }

    /**
     * Over the lock icon it shows the lock's highlighted image and returns; elsewhere it restores
     * the lock image, then highlights or restores the cancel icon by the same test.
     */
    private void checkTouchMove(MotionEvent event) {
        this.lockRect = new Rect();
        this.lockIcon.getGlobalVisibleRect(this.lockRect);
        this.cancelRect = new Rect();
        this.cancelIcon.getGlobalVisibleRect(this.cancelRect);
        int rawX = ((int)event.getRawX());
        int rawY = ((int)event.getRawY());
        new StringBuilder("checkMoveRange mRectLock = ").append(this.lockRect.toString()).append(" mRectCancel = ").append(this.cancelRect.toString());
        new StringBuilder("checkMoveRange rawx = ").append(rawX).append(" rawy = ").append(rawY);
        if(this.lockRect.contains(rawX, rawY)) {
            this.lockIcon.setImageResource(2130839761);
            return;
        }

        this.lockIcon.setImageResource(2130839760);
        if(this.cancelRect.contains(rawX, rawY)) {
            this.cancelIcon.setImageResource(2130839759);
            return;
        }

        this.cancelIcon.setImageResource(2130839758);
    }

    /**
     * Shows text as a short toast (duration 0 is Toast.LENGTH_SHORT).
     */
    final void showToast(String text) {
        Toast.makeText(this.getContext(), text, 0).show();
    }

    /**
     * Runs after the children are inflated, so findViews must come first; setListeners and
     * initStopRecordListener use the found views, and resetSoundData makes soundData non-null
     * before any stop callback reads it.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        this.findViews();
        this.setListeners();
        this.initStopRecordListener();
        this.resetSoundData();
    }

    /**
     * Replaces rather than clears the take, so an object already passed to the listener is not
     * changed by this call.
     */
    final void resetSoundData() {
        this.soundData = new Sound_Pic_Data();
    }

    /**
     * Ends the locked state, shows the action text again and stops the mic view's recording;
     * icons, images and soundData are left to the callers.
     */
    public final void resetState() {
        this.locked = false;
        this.actionText.setVisibility(View.VISIBLE);
        this.micView.stopRecord();
    }

    public void setRecorderListener(PublisherRecorderView$RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Scales the panel from 30% to full size over 200 ms around its pivot point.
     */
    public final void show() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, this.getPivotX(), this.getPivotY());
        scaleAnimation.setDuration(200);
        this.clearAnimation();
        this.startAnimation(scaleAnimation);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Scales the panel down to 30% over 200 ms; with notifyFinished the listener gets
     * onRecordFinished after onDismiss.
     */
    public final void dismiss(boolean notifyFinished) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, this.getPivotX(), this.getPivotY());
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            // soundData is read when the animation ends, not when dismiss is called, so a
            // resetSoundData in between changes which object the listener receives. Without a
            // listener the panel is only hidden.
            @Override public void onAnimationEnd(Animation animation) {
                if(PublisherRecorderView.this.listener != null) {
                    PublisherRecorderView.this.listener.onDismiss();
                    if(notifyFinished) {
                        PublisherRecorderView.this.listener.onRecordFinished(PublisherRecorderView.this.soundData);
                    }
                }

                PublisherRecorderView.this.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }

            @Override public void onAnimationStart(Animation animation) {
            }
        });
        this.clearAnimation();
        this.startAnimation(scaleAnimation);
        this.setVisibility(View.GONE);
    }
}

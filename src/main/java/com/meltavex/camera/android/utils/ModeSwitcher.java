/*
 * Toggles between two modes on a three-finger vertical swipe and shows or hides a full-window
 * overlay to match. handleThreeFingerTouch records where the fingers start, and on a qualifying
 * release flips the SettingManager isUserFlag25Set flag before calling switchMode. switchMode
 * reads that flag to choose between showOverlay and hideOverlayWithDelay, then broadcasts it as
 * CommonSettingFragment.dayNightAction. The two overlay views are inflated lazily and attached to
 * the activity's decor root view, and their fields are shared with the delayed ModeSwitcher$1
 * task, which detaches and nulls them. Animations are loaded once and reused on every show and
 * hide.
 */
package com.meltavex.camera.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.setting.CommonSettingFragment;
import com.meltavex.camera.android.settingManager.SettingManager;

public class ModeSwitcher {
    /**
     * Minimum vertical travel, in pixels, that each of the three fingers must cover for a swipe to
     * count; it is computed once at class load by passing 80 to Methods.densityToPx.
     */
    private static final int MODE_SWITCH_THRESHOLD_PX = Methods.densityToPx(80);
    /**
     * Package-private, like the two overlay fields, so ModeSwitcher$1 can reach it; switchMode and
     * the overlay methods do no work when it is null.
     */
    Activity mActivity;
    /**
     * Inflated from mode_select_main; while it is null, inflateOverlayViews builds a new pair of
     * overlays.
     */
    View firstOverlayView;
    /**
     * Inflated from mode_select; it holds the two icon views that the icon animations run on.
     */
    View secondOverlayView;
    private ImageView firstIconView;
    private ImageView secondIconView;
    /**
     * The handler and task of a pending delayed removal, kept so that showOverlay can cancel the
     * removal if a show arrives within the delay.
     */
    private Handler dismissHandler;
    private Runnable dismissRunnable;
    /**
     * Each animation is loaded once by loadOverlayAnimations and then reused.
     */
    private Animation overlayHideAnim;
    private Animation firstIconHideAnim;
    private Animation secondIconHideAnim;
    private Animation overlayShowAnim;
    private Animation firstIconShowAnim;
    private Animation secondIconShowAnim;
    /**
     * Y positions of pointers 0, 1 and 2 at the last three-finger pointer-down, compared with
     * their positions at pointer-up.
     */
    private float downY0;
    private float downY1;
    private float downY2;

    public ModeSwitcher(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Detaches only the first overlay and nulls it; the second overlay stays attached and
     * referenced.
     */
    private void removeOverlayView(Activity activity) {
        ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        if (this.firstOverlayView != null && vg != null) {
            vg.removeView(this.firstOverlayView);
            this.firstOverlayView = null;
        }
    }

    /**
     * Tears down any existing pair first, because adding a view that already has a parent throws;
     * then it inflates, attaches and animates a new pair.
     */
    private void showOverlay() {
        if (this.mActivity != null) {
            View v = this.mActivity.getWindow().getDecorView().getRootView();
            if (this.firstOverlayView != null || this.secondOverlayView != null) {
                if (this.dismissHandler != null) {
                    // Cancels a hide that is still waiting out its 1900 ms, so the delayed task
                    // cannot remove the new overlay through the shared fields.
                    this.dismissHandler.removeCallbacks(this.dismissRunnable);
                }
                if (this.firstOverlayView != null) {
                    this.firstOverlayView.setVisibility(View.INVISIBLE);
                }
                ((ViewGroup) v).removeView(this.firstOverlayView);
                ((ViewGroup) v).removeView(this.secondOverlayView);
                this.firstOverlayView = null;
                this.secondOverlayView = null;
                this.dismissHandler = null;
                this.dismissRunnable = null;
            }
            // Both fields are null at this point, so inflateOverlayViews always inflates a fresh
            // pair.
            inflateOverlayViews();
            loadOverlayAnimations();
            ((ViewGroup) v).addView(this.firstOverlayView);
            ((ViewGroup) v).addView(this.secondOverlayView);
            // The icon animations run inside the second overlay, and the overlay animation runs on
            // the first.
            this.secondIconView.startAnimation(this.secondIconShowAnim);
            this.firstIconView.startAnimation(this.firstIconShowAnim);
            this.firstOverlayView.startAnimation(this.overlayShowAnim);
        }
    }

    /**
     * Starts the hide animations on an attached pair and schedules ModeSwitcher$1 to detach it
     * 1900 ms later; if either overlay is null, it does nothing.
     */
    private void hideOverlayWithDelay() {
        if (this.mActivity != null) {
            View v = this.mActivity.getWindow().getDecorView().getRootView();
            if (this.firstOverlayView != null && this.secondOverlayView != null && v != null) {
                loadOverlayAnimations();
                this.secondIconView.startAnimation(this.secondIconHideAnim);
                this.firstIconView.startAnimation(this.firstIconHideAnim);
                this.firstOverlayView.startAnimation(this.overlayHideAnim);
                // the overlay views are removed once the hide animations have run
                this.dismissHandler = new Handler();
                this.dismissRunnable = new ModeSwitcher$1(this);
                // The handler was created on the calling thread's looper, so that thread must have
                // one; the task runs there after 1900 ms unless a show cancels it first.
                this.dismissHandler.postDelayed(this.dismissRunnable, 1900);
            }
        }
    }

    /**
     * Inflates both overlays when either one is missing; inflating with a null parent leaves them
     * detached until a caller adds them to the root view.
     */
    private void inflateOverlayViews() {
        if (this.firstOverlayView == null || this.secondOverlayView == null) {
            LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService("layout_inflater");
            this.firstOverlayView = inflater.inflate(RenrenApplication.getContext().getResources().getLayout(R.layout.mode_select_main), null);
            this.firstOverlayView.setVisibility(View.VISIBLE);
            // ModeSwitcher$2 returns false, so this listener consumes no touches on the overlay.
            this.firstOverlayView.setOnTouchListener(new ModeSwitcher$2(this));
            this.secondOverlayView = inflater.inflate(RenrenApplication.getContext().getResources().getLayout(R.layout.mode_select), null);
            // Both icons live in the second overlay: first_icon gets mode_advanced_icon and
            // second_icon gets mode_simple_icon.
            this.firstIconView = (ImageView) this.secondOverlayView.findViewById(R.id.first_icon);
            this.firstIconView.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.mode_advanced_icon));
            this.secondIconView = (ImageView) this.secondOverlayView.findViewById(R.id.second_icon);
            this.secondIconView.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.mode_simple_icon));
        }
    }

    /**
     * Loads each of the six animations only the first time; later calls reuse the same Animation
     * objects.
     */
    private void loadOverlayAnimations() {
        if (this.firstIconHideAnim == null) {
            this.firstIconHideAnim = AnimationUtils.loadAnimation(RenrenApplication.getContext(), R.anim.mode_m_translation);
        }
        if (this.secondIconHideAnim == null) {
            this.secondIconHideAnim = AnimationUtils.loadAnimation(RenrenApplication.getContext(), R.anim.mode_m_translation1);
        }
        if (this.overlayHideAnim == null) {
            this.overlayHideAnim = AnimationUtils.loadAnimation(RenrenApplication.getContext(), R.anim.mode_main_alpha);
        }
        if (this.firstIconShowAnim == null) {
            this.firstIconShowAnim = AnimationUtils.loadAnimation(RenrenApplication.getContext(), R.anim.mode_s_translation);
        }
        if (this.secondIconShowAnim == null) {
            this.secondIconShowAnim = AnimationUtils.loadAnimation(RenrenApplication.getContext(), R.anim.mode_s_translation1);
        }
        if (this.overlayShowAnim == null) {
            this.overlayShowAnim = AnimationUtils.loadAnimation(RenrenApplication.getContext(), R.anim.mode_main_save_alpha);
        }
    }

    /**
     * Accepts any touch event, but only events that report exactly three pointers are handled; all
     * others return at once.
     */
    public final void handleThreeFingerTouch(MotionEvent event) {
        event.getAction();
        if (event.getPointerCount() != 3) {
            return;
        }
        boolean z;
        // Masking with 255 strips the pointer index; 5 is ACTION_POINTER_DOWN and 6 is
        // ACTION_POINTER_UP.
        switch (event.getAction() & 255) {
            case 5:
                // a pointer went down: remember where the three fingers start
                this.downY0 = event.getY(0);
                this.downY1 = event.getY(1);
                this.downY2 = event.getY(2);
                Methods.logInfo("dev", "multi_down_y_3   " + this.downY0 + "multi_down_y_3      " + this.downY1 + "multi_down_y_3   " + this.downY2);
                return;
            case 6:
                // a pointer went up: a long enough vertical swipe of all three fingers toggles the mode
                float y0 = event.getY(0);
                float y1 = event.getY(1);
                float y2 = event.getY(2);
                // Distances are absolute values; the direction of the swipe is taken from finger 0
                // alone.
                float distance0 = Math.abs(y0 - this.downY0);
                float distance1 = Math.abs(y1 - this.downY1);
                float distance2 = Math.abs(y2 - this.downY2);
                // Finger 0 ending at a larger Y, lower on the screen, marks a downward swipe.
                if (y0 - this.downY0 > 0.0f) {
                    z = true;
                } else {
                    z = false;
                }
                // All three fingers must travel at least the threshold; with a threshold of 200
                // px, moves of 250, 240 and 190 px are ignored because the third is too short.
                if (distance0 < ((float) MODE_SWITCH_THRESHOLD_PX) || distance1 < ((float) MODE_SWITCH_THRESHOLD_PX) || distance2 < ((float) MODE_SWITCH_THRESHOLD_PX)) {
                    return;
                }
                // A downward swipe only clears a set flag, and an upward swipe only sets a clear
                // one; a swipe that matches the current flag does nothing. The flag changes before
                // switchMode, which reads the new value.
                if (SettingManager.getInstance().isUserFlag25Set() && z) {
                    SettingManager.getInstance().setUserFlag25(false);
                    switchMode();
                    return;
                } else if (!SettingManager.getInstance().isUserFlag25Set() && !z) {
                    SettingManager.getInstance().setUserFlag25(true);
                    switchMode();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Applies the current flag: when set it shows the overlay, when clear it hides it, and in both
     * cases it sends the broadcast. It does nothing without an activity.
     */
    public final void switchMode() {
        boolean z = true;
        if (this.mActivity != null) {
            if (SettingManager.getInstance().isUserFlag25Set()) {
                showOverlay();
            } else {
                hideOverlayWithDelay();
            }
            // The boolean extra "type" carries the flag value, true when the flag is set.
            Intent intent = new Intent(CommonSettingFragment.dayNightAction);
            if (!SettingManager.getInstance().isUserFlag25Set()) {
                z = false;
            }
            intent.putExtra("type", z);
            this.mActivity.sendBroadcast(intent);
        }
    }

    /**
     * Attaches or removes the overlay pair at once, with no animation and no delayed removal.
     */
    public final void setOverlayVisible(boolean isVisible) {
        if (this.mActivity != null) {
            ViewGroup vg = (ViewGroup) this.mActivity.getWindow().getDecorView().getRootView();
            // Detaches the current pair and nulls only the first overlay, which is enough for
            // inflateOverlayViews to build a new pair.
            if (this.firstOverlayView != null && vg != null) {
                vg.removeView(this.firstOverlayView);
                vg.removeView(this.secondOverlayView);
                this.firstOverlayView = null;
            }
            View v = this.mActivity.getWindow().getDecorView().getRootView();
            // Only the visible path inflates and attaches; the animations are loaded but none is
            // started.
            if (isVisible) {
                inflateOverlayViews();
                loadOverlayAnimations();
                ((ViewGroup) v).addView(this.firstOverlayView);
                ((ViewGroup) v).addView(this.secondOverlayView);
            } else if (this.firstOverlayView != null && this.secondOverlayView != null && v != null) {
                ((ViewGroup) v).removeView(this.firstOverlayView);
                ((ViewGroup) v).removeView(this.secondOverlayView);
                this.firstOverlayView = null;
            }
        }
    }
}

package com.meltavex.camera.android.live;

import android.view.MotionEvent;

import com.meltavex.camera.android.live.view.TouchEventHandleFrameLayout$TouchEventHandleListener;

import java.util.ArrayList;

/**
 * Routes touches on the video frame: a tap either sends a like or closes the keyboard.
 */
class BaseLiveRoomFragment$18 implements TouchEventHandleFrameLayout$TouchEventHandleListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$18(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onStateChanged(boolean z) {
        this.fragment.updateTouchState(z);
    }

    @Override
    public final void onTap(MotionEvent motionEvent) {
        // With the keyboard open, a tap only closes it and unfocuses the comment box. No like is
        // sent.
        if (!this.fragment.isKeyboardShown) {
            if (this.fragment.likeTouchListener != null) {
                this.fragment.likeTouchListener.onTouch(this.fragment.likeButton, motionEvent);
            }
        } else {
            this.fragment.hideKeyboard();
            // The input is also made unfocusable, so later taps do not refocus it until it is made
            // focusable again.
            this.fragment.commentInput.setFocusableInTouchMode(false);
            this.fragment.commentInput.setFocusable(false);
            this.fragment.commentInput.clearFocus();
        }
    }

    @Override
    public final boolean isOutsideTouchViews(MotionEvent motionEvent) {
        return !LiveVideoUtils.isTouchInViews(motionEvent, this.fragment.hideableViews);
    }

    @Override
    public final boolean isOutsideControlViews(MotionEvent motionEvent) {
        // While a panel is showing, every touch counts as outside the controls.
        if (!BaseLiveRoomFragment.isPanelShowing(this.fragment)) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.fragment.vodBottomLayout);
            arrayList.add(this.fragment.userHorizontalList);
            arrayList.add(this.fragment.commentLayout);
            arrayList.add(this.fragment.headerLayout);
            // The guess game entry counts as a control only in live rooms, and only when it exists
            // and is visible (0 is View.VISIBLE).
            if (!(this.fragment.isVodRoom || this.fragment.guessGameHelper == null || this.fragment.guessGameHelper.entryView == null || this.fragment.guessGameHelper.entryView.getVisibility() != 0)) {
                arrayList.add(this.fragment.guessGameHelper.entryView);
            }
            return !LiveVideoUtils.isTouchInViews(motionEvent, arrayList);
        }
        return true;
    }

    @Override
    public final void onDown() {
        // Records the press time on the like listener.
        if (this.fragment.likeTouchListener != null) {
            this.fragment.likeTouchListener.lastTouchTime = System.currentTimeMillis();
        }
    }
}

/*
 * Decides how taps, swipes and moves on the room's content layer are handled. Swipes go to
 * onContentTouched. A tap closes the keyboard and unfocuses the comment box if the keyboard is
 * open; otherwise it is forwarded to likeTouchListener as a touch on the like button.
 * onInterceptDown and onMove return true when the touch lies on one of the listed controls.
 */
package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.live.view.TouchEventHandleFrameLayout$TouchEventHandleListener;

import java.util.ArrayList;

class BaseLiveRoomFragment$18 implements TouchEventHandleFrameLayout$TouchEventHandleListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$18(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onSwipe(boolean isLeft) {
        this.fragment.onContentTouched(isLeft);
    }

    @Override
    public final void onTap(MotionEvent motionEvent) {
        if (!this.fragment.isKeyboardShown) {
            if (this.fragment.likeTouchListener != null) {
                this.fragment.likeTouchListener.onTouch(this.fragment.likeButton, motionEvent);
            }
        } else {
            this.fragment.hideKeyboard();
            // Turning off focusable-in-touch-mode, along with focus, stops the comment box from
            // taking focus again on the next tap.
            this.fragment.commentInput.setFocusableInTouchMode(false);
            this.fragment.commentInput.setFocusable(false);
            this.fragment.commentInput.clearFocus();
        }
    }

    /**
     * A down on one of the controls is left to the controls.
     */
    @Override
    public final boolean onInterceptDown(MotionEvent motionEvent) {
        return !LiveVideoUtils.isTouchOutsideViews(motionEvent, this.fragment.hideableViews);
    }

    /**
     * A small move on one of the controls is left to the controls.
     */
    @Override
    public final boolean onMove(MotionEvent motionEvent) {
        // While a panel is showing, a move is never treated as on a control, so false is returned.
        if (!this.fragment.isPanelShowing()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.fragment.vodBottomLayout);
            arrayList.add(this.fragment.userHorizontalList);
            arrayList.add(this.fragment.commentLayout);
            arrayList.add((View) this.fragment.hostAvatar.getParent());
            // The guess-game toggle counts only outside VOD rooms, and only when the helper and
            // toggle exist and the toggle is visible (0 is View.VISIBLE).
            if (!(this.fragment.isVodRoom || this.fragment.guessGameHelper == null || this.fragment.guessGameHelper.toggleButton == null || this.fragment.guessGameHelper.toggleButton.getVisibility() != 0)) {
                arrayList.add(this.fragment.guessGameHelper.toggleButton);
            }
            return !LiveVideoUtils.isTouchOutsideViews(motionEvent, arrayList);
        }
        return false;
    }

    @Override
    public final void onDown() {
        if (this.fragment.likeTouchListener != null) {
            // Records the press time in likeTouchListener.downTime when a gesture starts, before
            // onTap can forward the event to that listener.
            this.fragment.likeTouchListener.downTime = System.currentTimeMillis();
        }
    }
}

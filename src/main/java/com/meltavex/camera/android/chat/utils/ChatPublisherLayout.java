/*
 * Keeps touch gestures inside this FrameLayout from being taken by its ancestors. On each
 * dispatched event it asks the parent, and through WrapFragmentLayout the parent chain, not to
 * intercept. It lifts that request when the gesture ends with ACTION_UP or ACTION_CANCEL, and the
 * event is then dispatched normally.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meltavex.camera.android.ui.base.WrapFragmentLayout;

public class ChatPublisherLayout extends FrameLayout {

    public ChatPublisherLayout(Context context) {
        super(context);
    }

    public ChatPublisherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPublisherLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Any other action, including ACTION_DOWN and ACTION_MOVE, keeps interception blocked.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            WrapFragmentLayout.setInterceptDisabledInParents(getParent(), false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
            WrapFragmentLayout.setInterceptDisabledInParents(getParent(), true);
        }
        return super.dispatchTouchEvent(event);
    }
}

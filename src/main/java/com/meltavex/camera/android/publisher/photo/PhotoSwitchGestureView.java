/*
 * Turns a touch press and release into a four-way swipe callback. Every touch is first reported to
 * an optional outside-touch listener, even when swipes are off. When gestures are disabled or no
 * swipe listener is set, events go to the default View handling.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.publisher.photo.stamp.StampEditView;

public final class PhotoSwitchGestureView extends View {
	private static final String TAG = "PhotoSwitchGestureView";

	private float downX;
	private float downY;

	/**
	 * Minimum travel in pixels on either axis before a release counts as a swipe.
	 */
	private static final int SWIPE_THRESHOLD = 50;

	private boolean gestureEnabled = true;

	private PhotoSwitchGestureView$OnSwitchGestureListener    switchListener;
	private StampEditView.OnOutsideTouchListener outsideTouchListener;

	public PhotoSwitchGestureView(Context context) {
		super(context);
	}

	public PhotoSwitchGestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoSwitchGestureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean rtn = true;

		if (outsideTouchListener != null) {
			outsideTouchListener.onOutsideTouch();
		}

		if (!gestureEnabled) {
			return super.onTouchEvent(event);
		}

		if (switchListener == null) {
			return super.onTouchEvent(event);
		}

		// Every event here returns true, so the view keeps receiving the sequence through the
		// release.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is judged like a release, using its last coordinates.
		case MotionEvent.ACTION_CANCEL:
			float nowX = event.getX();
			float nowY = event.getY();

			float distanceX = Math.abs(nowX - downX);
			float distanceY = Math.abs(nowY - downY);

			if (distanceX >= SWIPE_THRESHOLD || distanceY >= SWIPE_THRESHOLD) {
				// The dominant axis must be more than twice the other. Down (100,100) to up
				// (20,130) gives dx 80 and dy 30, a left swipe, while dx 60 and dy 40 fires
				// nothing.
				if (distanceX > distanceY * 2) {
					if (nowX > downX) {
						switchListener.onSwipeRight();
					} else {
						switchListener.onSwipeLeft();
					}
				} else if (distanceY > distanceX * 2) {
					if (nowY > downY) {
						switchListener.onSwipeDown();
					} else {
						switchListener.onSwipeUp();
					}
				}
			}
			break;
		}

		return rtn;
	}

	public final void setGestureEnabled(boolean enabled) {
		gestureEnabled = enabled;
	}

	public final void setOnSwitchGestureListener(PhotoSwitchGestureView$OnSwitchGestureListener listener) {
		switchListener = listener;
	}

	public final void setStampOutsideTouchListener(StampEditView.OnOutsideTouchListener listener) {
		outsideTouchListener = listener;
	}

}

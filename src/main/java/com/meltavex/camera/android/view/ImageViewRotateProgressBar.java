/*
 * Shows an image that spins continuously, one full turn per second around its center, while it is
 * attached and visible, and cancels the spin when detached or hidden.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class ImageViewRotateProgressBar extends ImageView {
	private boolean autoAnimate = true;
	private Animation rotateAnimation = null;

	public ImageViewRotateProgressBar(Context context) {
		this(context, null);
	}

	public ImageViewRotateProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageViewRotateProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Pivots are relative to the view itself, so 0.5 and 0.5 rotate about its center; with a
		// linear interpolator and infinite repeats the speed is constant.
		rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
	}

	private void startRotation() {
		if (getVisibility() == View.VISIBLE) {
			// Starts only when not already running, so repeated calls do not restart the turn
			// midway.
			if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
				startAnimation(rotateAnimation);
			}
		}
	}

	private void stopRotation() {
		if (rotateAnimation != null) {
			rotateAnimation.cancel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoAnimate) {
			startRotation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (autoAnimate) {
			stopRotation();
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (autoAnimate) {
			// This also fires when an ancestor's visibility changes; startRotation still checks
			// this view's own visibility before starting.
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				stopRotation();
			} else {
				startRotation();
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// A value equal to the current one returns early, so no animation is started or stopped.
		if (getVisibility() != visibility) {
			super.setVisibility(visibility);
			if (autoAnimate) {
				if (visibility == View.GONE || visibility == View.INVISIBLE) {
					stopRotation();
				} else {
					startRotation();
				}
			}
		}
	}
}

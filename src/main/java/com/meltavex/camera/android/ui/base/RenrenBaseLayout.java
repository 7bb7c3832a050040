/*
 * `LinearLayout` that animates its height between 0 and 50dp at 500 px per second, with frames
 * driven by its `SizingHandler`. `startShow` and `startHide` reset height, velocity and timing,
 * then schedule the first -1000 message 16 ms ahead. Each message runs `advanceAnimation`, which
 * adds velocity × elapsed seconds to `currentHeight`, clamps it, then either stops or schedules
 * the next frame, and finally forces a measure and requests layout. A hide ends with visibility
 * GONE, and `onMeasure` reports `currentHeight` as the measured height.
 */
package com.meltavex.camera.android.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RenrenBaseLayout extends LinearLayout {

	private static final int MSG_UPDATE = -1000;
	private static final int FRAME_MS = 16; // 16ms每帧
	// 显示高度，单位: dp
	private static final int DEFAULT_HEIGHT_DP = 50;
	private static final int ANIM_SPEED = 500; // 500px/sec
	// 显示高度，单位: px
	final int maxHeight;
	/**
	 * Animation state read and written by the static `advanceAnimation`, which is why these fields
	 * have package access.
	 */
	boolean animating;
	int currentHeight;
	float velocity;
	long lastTime;
	long nextFrameTime;

	RenrenBaseLayout$SizingHandler sizingHandler = new RenrenBaseLayout$SizingHandler(this, (byte) 0);

	public RenrenBaseLayout(Context context) {
		this(context, null);
	}

	public RenrenBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		final Resources res = context.getResources();
		// 50dp times density, truncated: density 3.0 gives 150 px and density 1.5 gives 75 px.
		maxHeight = (int) (DEFAULT_HEIGHT_DP * res.getDisplayMetrics().density);
	}

	// 由SizingHandler调用，推进一帧动画
	static void advanceAnimation(RenrenBaseLayout layout) {
		// Skips the frame once an end clamp has stopped the animation, so a stray queued message
		// does nothing.
		if (!layout.animating)
			return;
		long now = SystemClock.uptimeMillis();
		// 算出上次刷新到这次刷新间隔多少秒
		float dt = (now - layout.lastTime) / 1000f;
		// Elapsed seconds times velocity, truncated to an int by the compound assignment. A 16 ms
		// frame adds 8 px, and a 17 ms frame adds 8.5, which becomes 8; reaching 150 px takes
		// about 19 frames.
		layout.currentHeight += (layout.velocity * dt);
		layout.lastTime = now;

		// Overshooting either end snaps to the limit and stops; reaching 0 also makes the view
		// GONE.
		if (layout.currentHeight > layout.maxHeight) {
			layout.currentHeight = layout.maxHeight;
			layout.animating = false;
		} else if (layout.currentHeight < 0) {
			layout.currentHeight = 0;
			layout.setVisibility(View.GONE);
			layout.animating = false;
		} else {
			new StringBuilder().append(layout.currentHeight);
			// The next target advances by a fixed 16 ms from the previous target, not from now; a
			// late frame can produce a target already in the past, which the handler delivers
			// immediately.
			layout.nextFrameTime += FRAME_MS;
			layout.sizingHandler.sendMessageAtTime(layout.sizingHandler
					.obtainMessage(MSG_UPDATE), layout.nextFrameTime);
		}
		// Re-measures with the last measured width and the new height, both EXACTLY, then requests
		// layout and a redraw.
		int wSpec = MeasureSpec.makeMeasureSpec(layout.getMeasuredWidth(),
				MeasureSpec.EXACTLY);
		int hSpec = MeasureSpec.makeMeasureSpec(layout.currentHeight,
				MeasureSpec.EXACTLY);
		layout.measure(wSpec, hSpec);
		layout.requestLayout();
		layout.invalidate();
	}

	/**
	 * Starts a show from height 0 at +500 px/s, making the view visible first so the growth can be
	 * seen.
	 */
	private void startShow() {
		setVisibility(View.VISIBLE);
		long now = SystemClock.uptimeMillis();
		velocity = ANIM_SPEED;
		currentHeight = 0;
		lastTime = now;
		nextFrameTime = now + FRAME_MS;
		animating = true;
		// Cancelling pending frames before scheduling keeps a restart from running two frame
		// chains at once.
		sizingHandler.removeMessages(MSG_UPDATE);
		sizingHandler.sendMessageAtTime(sizingHandler.obtainMessage(MSG_UPDATE), nextFrameTime);
	}

	/**
	 * Same step as `advanceAnimation`, but the next frame message is sent at once instead of at
	 * `nextFrameTime`.
	 */
	private void stepAnimation() {
		if (!animating)
			return;
		long now = SystemClock.uptimeMillis();
		// 算出上次刷新到这次刷新间隔多少秒
		float dt = (now - lastTime) / 1000f;
		currentHeight += (velocity * dt);
		lastTime = now;

		if (currentHeight > maxHeight) {
			currentHeight = maxHeight;
			animating = false;
		} else if (currentHeight < 0) {
			currentHeight = 0;
			setVisibility(View.GONE);
			animating = false;
		} else {
			new StringBuilder().append(currentHeight);
			nextFrameTime += FRAME_MS;
			sizingHandler.sendEmptyMessage(MSG_UPDATE);
		}
		int wSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.EXACTLY,
				getMeasuredWidth());
		int hSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.EXACTLY,
				currentHeight);
		measure(wSpec, hSpec);
		requestLayout();
		invalidate();
	}

	/**
	 * Advances `currentHeight` by elapsed time without clamping, scheduling or re-measuring.
	 */
	private void updateHeight() {
		// 算出上次刷新到这次刷新间隔多少秒
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000f;
		currentHeight += (velocity * dt);
		lastTime = now;
	}

	/**
	 * Always starts from full `maxHeight` at -500 px/s, so a hide begun mid-show first jumps to
	 * full height.
	 */
	public final void startHide() {
		long now = SystemClock.uptimeMillis();
		velocity = -ANIM_SPEED;
		currentHeight = maxHeight;
		lastTime = now;
		nextFrameTime = now + FRAME_MS;
		animating = true;
		sizingHandler.removeMessages(MSG_UPDATE);
		sizingHandler.sendMessageAtTime(sizingHandler
				.obtainMessage(MSG_UPDATE), nextFrameTime);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, currentHeight);
	}

}

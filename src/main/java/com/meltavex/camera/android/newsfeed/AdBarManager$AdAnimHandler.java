/*
 * Main-looper handler that animates the ad container's height. OPEN_AD and CLOSE_AD take the
 * target height in arg1, compute a per-frame step, and start a chain of LAYOUT_CHANGED messages 50
 * ms apart that resize the container until the target is reached. ANIM_END then clears the
 * animating flag. An open or close that arrives while an animation runs is ignored, and so is one
 * that arrives while the container is null.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

class AdBarManager$AdAnimHandler extends Handler {

	/** 是否正在执行动画 */
	private boolean mIsAnimating = false;
	/** 目标高度 */
	private int mTargetHeight = 0;
	/** 固定帧高度 */
	private int mStepHeight = 0;
	private AdBarManager mAdBarManager;


	AdBarManager$AdAnimHandler(AdBarManager mAdBarManager,Looper looper) {
		super(looper);
		this.mAdBarManager  = mAdBarManager;
	}

	final static public int OPEN_AD = 1;
	final static public int CLOSE_AD = 2;
	final static public int LAYOUT_CHANGED = 3;
	final static public int ANIM_END = 4;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case OPEN_AD:
			if (mIsAnimating == false && mAdBarManager.mAdContainer != null) {
				int currentHeight = mAdBarManager.mAdContainer.getHeight();
				mAdBarManager.mAdContainer.getHeight();
				mTargetHeight = msg.arg1;
				// The step spreads the height difference over about six 50 ms frames, roughly 300
				// ms in all. Example: growing from 0 to 320 gives ceil(320 / 300 * 50) = 54 px per
				// frame.
				mStepHeight = (int) Math.ceil((mTargetHeight - currentHeight) / (float) 300 * 50); // 每帧变化的大小

				// A step of zero or less means the container is already at or past the target, so
				// no animation starts and the flag stays clear.
				if (mStepHeight > 0) {
					mIsAnimating = true;
					sendMessageDelayed(obtainMessage(LAYOUT_CHANGED, 1, 0), 50);
				}
			}
			break;
		case CLOSE_AD:
			if (mIsAnimating == false && mAdBarManager.mAdContainer != null) {
				int currentHeight = mAdBarManager.mAdContainer.getHeight();
				mTargetHeight = msg.arg1;
				mStepHeight = (int) Math.ceil((currentHeight - mTargetHeight) / (float) 300 * 50);

				if (mStepHeight > 0) {
					mIsAnimating = true;
					sendMessageDelayed(obtainMessage(LAYOUT_CHANGED, 2, 0), 50);
				}
			}
			break;
		case LAYOUT_CHANGED:
			if (mAdBarManager.mAdContainer != null) {
				int currentHeight = mAdBarManager.mAdContainer.getHeight();
				// arg1 carries the direction: 1 grows toward the target and 2 shrinks. When the
				// next step would reach or pass the target, the height snaps exactly to the target
				// and ANIM_END is sent at once.
				if (msg.arg1 == 1) {
					currentHeight += mStepHeight;
					if (currentHeight < mTargetHeight) {
						final FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, currentHeight);
						args.setMargins(0, mAdBarManager.mTopMargin, 0, 0);
						mAdBarManager.mAdContainer.setLayoutParams(args);
						sendMessageDelayed(obtainMessage(LAYOUT_CHANGED, 1, 0), 50); // 等待50ms后重绘
					} else {
						final FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, mTargetHeight);
						args.setMargins(0, mAdBarManager.mTopMargin, 0, 0);
						mAdBarManager.mAdContainer.setLayoutParams(args);
						sendMessage(obtainMessage(ANIM_END, 1, 0));
					}
				} else {
					currentHeight -= mStepHeight;
					if (currentHeight > mTargetHeight) {
						final FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, currentHeight);
						args.setMargins(0, mAdBarManager.mTopMargin, 0, 0);
						mAdBarManager.mAdContainer.setLayoutParams(args);
						sendMessageDelayed(obtainMessage(LAYOUT_CHANGED, 2, 0), 50); // 等待50ms后重绘
					} else {
						final FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, mTargetHeight);
						mAdBarManager.mAdContainer.setLayoutParams(args);
						sendMessage(obtainMessage(ANIM_END, 2, 0));
					}
				}
			}
			break;
		case ANIM_END:
			// After a close finishes, the full-screen web view loads a blank page so its content
			// stops showing.
			if (msg.arg1 == 2) {
				if (mAdBarManager.mMultiMediaWebView != null) {
					mAdBarManager.mMultiMediaWebView.loadUrl("about:blank");
				}
			}
			mIsAnimating = false;
			break;
		}
	}
}

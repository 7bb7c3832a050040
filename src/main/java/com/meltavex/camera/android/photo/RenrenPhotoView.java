/*
 * Provides a photo view that installs RenrenPhotoViewAttacher and turns mostly vertical touch
 * moves into show-info or hide-info callbacks. Each constructor registers the view itself with the
 * base class as its touch-move listener. The public setter is overridden to store an outside
 * listener instead, and every move is passed on to that listener after the swipe check.
 */
package com.meltavex.camera.android.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片展示控件，继承自RenrenPhotoBaseView，创建自己的attacher，并监听touch move手势控制图片信息显示
 */
public class RenrenPhotoView extends RenrenPhotoBaseView implements PhotoViewAttacher.OnPhotoTouchMoveListener {
	//垂直展示图片信息的手势的阈值
	private final static float flingThresholdX = 30f;
	private final static float flingThresholdY = 30f;
	//手势监听器，控制图片信息显示
	private RenrenPhotoView$IShowOrHideInfoListener mIShowOrHideInfoListener;
	//外部设置的touch move监听器，收到的手势会继续转发给它
	private PhotoViewAttacher.OnPhotoTouchMoveListener touchMoveListener;
	
	//需要创建renren photo attacher
	@Override
	protected final PhotoViewAttacher createAttacher() {
		return new RenrenPhotoViewAttacher(this);
	}
	
	//绑定监听器
	public void setIShowOrHideInfoListener(RenrenPhotoView$IShowOrHideInfoListener listener) {
		mIShowOrHideInfoListener = listener;
	}
	
	public RenrenPhotoView(Context context) {
		super(context);
		// This calls super directly so that the view, not an outside listener, is the one the base
		// class notifies.
		super.setOnPhotoTouchMoveListener(this);
	}

	public RenrenPhotoView(Context context, AttributeSet attr) {
		super(context, attr);
		super.setOnPhotoTouchMoveListener(this);
	}

	public RenrenPhotoView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		super.setOnPhotoTouchMoveListener(this);
	}

	@Override
	public final void onPhotoTouchMove(View v, float dx, float dy, boolean viewTopReached, boolean viewBottomReached) {
		// The move counts only when it is mostly vertical: |dx| ≤ 30 and |dy| > |dx|. Example:
		// dx=10 and dy=40 with the bottom reached calls showInfo. The same move without the bottom
		// reached calls hideInfo. dy=-40 calls hideInfo, and |dy| < 30 does nothing.
		if (mIShowOrHideInfoListener != null && dx >= -flingThresholdX && dx <= flingThresholdX && Math.abs(dy) > Math.abs(dx)) {
			if (dy >= flingThresholdY && viewBottomReached) {
				mIShowOrHideInfoListener.showInfo();
			} else if (dy >= flingThresholdY && !viewBottomReached) {
				mIShowOrHideInfoListener.hideInfo();
			} else if (dy <= -flingThresholdY) {
				mIShowOrHideInfoListener.hideInfo();
			}
		}
		if (touchMoveListener != null) {
			touchMoveListener.onPhotoTouchMove(v, dx, dy, viewTopReached, viewBottomReached);
		}
	}
	
	@Override
	public void setOnPhotoTouchMoveListener(PhotoViewAttacher.OnPhotoTouchMoveListener touchMoveListener) {
		this.touchMoveListener = touchMoveListener;
	}
}

/*
 * Shows a guide image with a caption, loading it from a URL behind a frame-animated loading view
 * and falling back to a failure image and negative text on error, cancel, or after 3 seconds.
 * setData starts the load and posts timeoutTask on mHandler; the loader callbacks and the timeout
 * race, and the shared pending flag decides the outcome: failure, cancel or timeout clears it, and
 * a completion is applied only while it is still true. Taps on the inflated root go through
 * notifyClick.
 */
package com.meltavex.camera.android.loginfree;

import com.meltavex.camera.android.R;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;

/**
 * 该类的任务：</br> 1.支持淡入淡出动画</br> 2.支持加载图片</br> 3.支持加载失败的图片</br> 4.支持3S 超时</br> 5.点击事件 </br>
 */
public class LoginGuideView extends FrameLayout {
	/* 定义点击之后的行为 */
	public static interface OnGuideViewClickListener {
		void onGuideClick(int action);
	}

	public LoginGuideView(final Context context) {
		this(context, null);
	}

	public LoginGuideView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * init must run before bindClickListener, because the click handler is attached to the
	 * rootView that init inflates.
	 */
	public LoginGuideView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
		bindClickListener();
	}

	private OnGuideViewClickListener clickListener;

	LoginGuideData guideData;

	AutoAttachRecyclingImageView guideImage;

	private TextView guideText;

	View loadingView;

	private String TAG;

	/* 图片仍在加载中，尚未超时或失败 */
	boolean pending = true;

	/**
	 * Runs 3000 ms after setData starts a URL load unless a loader callback removes it first;
	 * clearing pending here makes a later onLoadingComplete do nothing.
	 */
	Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			pending = false;
			loadingView.setVisibility(View.GONE);
			guideImage.setImageResource(guideData.failImageRes);
			updateText(false);
		}
	};

	private int guideType;

	Handler mHandler;

	private AnimationDrawable frameAnimation;

	private View rootView;

	private void bindClickListener() {
		rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginGuideView.this.notifyClick();
			}
		});
	}

	/**
	 * A successful load leaves pending true, so clicks during loading and after success both send
	 * action; only failure, cancel, timeout or a missing URL switch clicks to clickAction.
	 */
	final void notifyClick() {
		if (pending) {
			if (clickListener != null) {
				clickListener.onGuideClick(guideData.action);
			}
		} else {
			/* 说明到达了最终状态 */
			if (clickListener != null) {
				clickListener.onGuideClick(guideData.clickAction);
			}
		}
	}

	private void startAnimation() {
		loadingView.setVisibility(View.VISIBLE);
		frameAnimation = (AnimationDrawable) loadingView.getBackground();
		frameAnimation.start();
	}

	private void init() {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootView = inflate(getContext(), R.layout.login_dialog_animation_layout, null);
		guideImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.main_image_vew);
		guideText = (TextView) rootView.findViewById(R.id.main_text_view);
		loadingView = rootView.findViewById(R.id.loading_view);
		addView(rootView);
	}

	final void stopAnimation() {
		loadingView.setVisibility(View.GONE);
		if (frameAnimation != null && frameAnimation.isRunning()) {
			frameAnimation.stop();
		}
	}

	final void updateText(boolean success) {
		if (success) {
			guideText.setText(guideData.textPositive);
		} else {
			guideText.setText(guideData.textNegative);
		}
	}

	public final void handleClick() {
		notifyClick();
	}

	public void setData(final LoginGuideData guideData) {

		this.guideData = guideData;
		LoadOptions options = new LoadOptions();
		options.imageOnFail = guideData.failImageRes;
		// A null or empty URL skips loading and goes straight to the failure state.
		if (guideData.url != null && !guideData.url.equals("")) {
			guideImage.loadImage(guideData.url, options, new ImageLoadingListener() {

				@Override
				public void onLoadingCancelled(String pImageUrl, RecyclingImageView pView, LoadOptions pOptions) {
					pending = false;
					mHandler.removeCallbacks(timeoutTask);
					updateText(false);
					stopAnimation();
					if (pView != null) {
						// imageOnFail above 0 is used as a resource id, 0 clears the image, and a
						// negative value leaves the current image as it is.
						if (pOptions.imageOnFail > 0) {
							pView.setImageResource(pOptions, pOptions.imageOnFail);
						} else if (pOptions.imageOnFail == 0) {
							pView.setImageBitmap(null);
						}
					}
				}

				@Override
				public void onLoadingComplete(String pImageUrl, RecyclingImageView pView, LoadOptions pOptions,
						Drawable pDrawable, boolean fromWhere) {

					// Ignored once timeout or failure has cleared pending, so a late image never
					// replaces the failure image.
					if (pending) {
						mHandler.removeCallbacks(timeoutTask);
						stopAnimation();
						if (pView != null) {
							updateText(true);
							Drawable mphotoDrawable = pView.getDrawable();
							if (pDrawable != mphotoDrawable) {
								// Crossfades only when the options ask for it and fromWhere is
								// false; the start layer becomes transparent when there is no
								// current drawable or it is a LayerDrawable, and the new image
								// fades in over 150 ms.
								if (pOptions.animationForAsync && !fromWhere) {
									Drawable[] drawables = new Drawable[2];
									drawables[0] = mphotoDrawable;
									if (mphotoDrawable == null || mphotoDrawable instanceof LayerDrawable) {
										drawables[0] = new ColorDrawable(android.graphics.Color.TRANSPARENT);
									}
									drawables[1] = pDrawable;
									pView.setImageDrawable(new TransitionDrawable(drawables));
									Drawable tempDrawable = pView.getDrawable();
									if (tempDrawable instanceof TransitionDrawable) {
										TransitionDrawable transitionDrawable = (TransitionDrawable) tempDrawable;
										transitionDrawable.startTransition(150);
									}
								} else {
									pView.setImageDrawable(pDrawable);
								}
							}
						}
					}
				}

				@Override
				public void onLoadingFailed(String pImageUrl, RecyclingImageView pView, LoadOptions pOptions,
						FailReason pFailReason) {
					pending = false;
					mHandler.removeCallbacks(timeoutTask);
					updateText(false);
					stopAnimation();
					if (pView != null) {
						if (pOptions.imageOnFail > 0) {
							pView.setImageResource(pOptions, pOptions.imageOnFail);
						} else if (pOptions.imageOnFail == 0) {
							pView.setImageBitmap(null);
						}
					}
				}

				@Override
				public void onLoadingProgress(int current, int total) {
				}

				@Override
				public void onLoadingStarted(String pImageUrl, RecyclingImageView pView, LoadOptions pOptions) {

				}

				@Override
				public boolean onNeedProgress() {
					return false;
				}
			});
			// The handler is created on the first URL load with the calling thread's looper, so
			// setData must run on a thread that has a Looper.
			if (mHandler == null) {
				mHandler = new Handler();
			}
			mHandler.postDelayed(timeoutTask, 3000);
			loadingView.setVisibility(View.VISIBLE);
			frameAnimation = (AnimationDrawable) loadingView.getBackground();
			frameAnimation.start();
		} else {
			stopAnimation();
			pending = false;
			updateText(false);
			if (options.imageOnFail > 0) {
				guideImage.setImageResource(options.imageOnFail);
			} else if (options.imageOnFail == 0) {
				guideImage.setImageBitmap(null);
			}
		}
	}

	/**
	 * Overloads rather than overrides View.setOnClickListener: it only stores the guide listener,
	 * while taps on rootView are wired in bindClickListener.
	 */
	public void setOnClickListener(final OnGuideViewClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Input for setData: action and clickAction are passed back through onGuideClick, failImageRes
	 * becomes LoadOptions.imageOnFail, and the two texts are the success and failure captions.
	 */
	public static class LoginGuideData {
		public int clickAction; // 处于最终状态时，点击之后的行为
		public int action;
		public String url; // 加载的url
		public int failImageRes; // 加载失败的图片
		public String textPositive;
		public String textNegative;
	}
}

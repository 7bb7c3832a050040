/*
 * Linear layout that guesses soft keyboard visibility from its own height changes and reports it
 * through the callback given to setSizeChangeCallBack. In landscape it always reports hidden;
 * otherwise a height change of at least 70dp counts as shown when the view shrank and hidden when
 * it grew. The callback is called without a null check, so it has to be set before the first size
 * change.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.widget.LinearLayout;

import com.meltavex.camera.android.service.VarComponent;

public class AudioChatChangeByPadLayout extends LinearLayout {

	public AudioChatChangeByPadLayout(Context context) {
		super(context);
	}

	private AudioChatChangeByPadLayout$OnSizeChangeCallBack callBack = null;

	public AudioChatChangeByPadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		Display display = VarComponent.getTopActivity().getWindowManager()
				.getDefaultDisplay();
		int screenW = display.getWidth();
		int screenH = display.getHeight();
		// 如果是横屏 键盘已经隐藏
		if (screenW > screenH) {
			callBack.onKeyboardHidden();
			return;
		}
		// 屏幕高度和之前的高度差
		int line = Math.abs(h - oldh);
		// 70dp的差值
		int dy = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
				VarComponent.getResources2().getDisplayMetrics());
		// 差值满足要求
		if (line >= dy) {
			// 当前小于之前 键盘显示
			if (h < oldh) {
				// At density 2.0 the threshold is 140 px, so shrinking from 1200 to 700 px (a
				// change of 500) reports shown, while a 100 px change reports nothing.
				callBack.onKeyboardShown();
			} else {
				// 当前的大于之前 键盘隐藏
				callBack.onKeyboardHidden();
			}
		}
	}

	public void setSizeChangeCallBack(AudioChatChangeByPadLayout$OnSizeChangeCallBack callBack) {
		this.callBack = callBack;
	}
}

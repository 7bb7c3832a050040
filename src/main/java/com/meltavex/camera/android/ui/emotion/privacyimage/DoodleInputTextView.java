package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 涂鸦上的文字，可上下拖动，不会拖到底部工具栏(toolBarHeight)下面；返回键先收起输入法
 */
public class DoodleInputTextView extends EditText {
	public int toolBarHeight = 0;
	private InputMethodManager inputM;
	private float lastY;

	public DoodleInputTextView(Context context) {
		super(context);
	}

	public DoodleInputTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoodleInputTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setInputM(InputMethodManager inputM) {
		this.inputM = inputM;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && inputM != null && inputM.isActive(this)) {
			inputM.hideSoftInputFromWindow(getWindowToken(), 0);
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			View parent = (View) getParent();
			if (parent != null) {
				float y = getY() + event.getRawY() - lastY;
				float maxY = parent.getHeight() - toolBarHeight - getHeight();
				setY(Math.max(0, Math.min(y, maxY)));
			}
			lastY = event.getRawY();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}

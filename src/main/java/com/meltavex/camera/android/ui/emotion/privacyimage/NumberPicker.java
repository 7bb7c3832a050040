package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.utils.Methods;

/**
 * 显示时间的滚轮：上下拖动换值，显示当前值和上下相邻的值；值为1到MAX_VALUE秒，
 * 滚动时把当前下标(值减1)交给OnScrolling
 */
public class NumberPicker extends LinearLayout {

	public interface OnScrolling {
		void onScrolling(int index);
	}

	private static final int MAX_VALUE = 10;
	private final WheelViewAdapter adapter;
	private int currentIndex = MAX_VALUE - 1;
	private TextView txtTime;
	private OnScrolling scrollListener;
	private float lastY;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		adapter = new AbstractWheelTextAdapter(context) {
			@Override
			public int getItemsCount() {
				return MAX_VALUE;
			}

			@Override
			protected CharSequence getItemText(int index) {
				return (index + 1) + "s";
			}
		};
		showItems();
	}

	private void showItems() {
		removeAllViews();
		for (int i = currentIndex - 1; i <= currentIndex + 1; i++) {
			View item = (i >= 0 && i < adapter.getItemsCount()) ? adapter.getItemView(i, null, this)
					: adapter.getView(null, this);
			if (item != null) {
				item.setAlpha(i == currentIndex ? 1f : 0.4f);
				addView(item);
			}
		}
	}

	public final int getValue() {
		return currentIndex + 1;
	}

	public final void setTxtTime(TextView txtTime) {
		this.txtTime = txtTime;
	}

	public final void setOnScrollListener(OnScrolling listener) {
		this.scrollListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float step = Methods.densityToPx(30);
			float dy = event.getY() - lastY;
			if (Math.abs(dy) >= step) {
				// 向上拖到下一个值
				int index = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentIndex + (dy < 0 ? 1 : -1)));
				lastY = event.getY();
				if (index != currentIndex) {
					currentIndex = index;
					showItems();
					if (scrollListener != null) {
						scrollListener.onScrolling(currentIndex);
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}

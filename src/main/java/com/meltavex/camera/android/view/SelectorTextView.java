/*
 * Text view that dims to half opacity while pressed and returns to full opacity on release; it
 * does this by setting alpha in setPressed after the superclass updates the state.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelectorTextView extends TextView {
	private static float pressedAlpha = 0.5f;

	public SelectorTextView(Context context) {
		this(context, null);
	}

	public SelectorTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
			setAlpha(0.5f);
		} else {
			setAlpha(1.0f);
		}
	}
}

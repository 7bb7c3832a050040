/*
 * Clickable text span that forwards clicks to an optional View.OnClickListener and draws its text
 * in one fixed color without an underline.
 */
package com.meltavex.camera.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ChatTextViewClickableSpan extends ClickableSpan {

	private String mText;
	private View.OnClickListener mClickListener;
	private int textColor;

	public ChatTextViewClickableSpan(int textColor,
			View.OnClickListener clickListener) {
		this.mClickListener = clickListener;
		this.textColor = textColor;
	}

	private ChatTextViewClickableSpan(String text, int textColor,
			View.OnClickListener clickListener) {
		this.mClickListener = clickListener;
		this.textColor = textColor;
	}

	@Override
	public void onClick(View widget) {
		// With no listener set, a click does nothing.
		if (mClickListener != null) {
			mClickListener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(textColor);
		// Turning off the underline removes the usual link look, and the set color replaces
		// whatever color the paint already had.
		ds.setUnderlineText(false);
	}
}

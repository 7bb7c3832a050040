/*
 * A CheckBox that keeps the button drawable it was given. Below API 17 it adds that drawable's
 * intrinsic width to the left compound padding, so the label starts after the button.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.meltavex.camera.android.utils.Methods;

public class RenrenCheckBox extends CheckBox {

	private Drawable buttonDrawable;

	public RenrenCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RenrenCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RenrenCheckBox(Context context) {
		super(context);
	}

	@Override
	public int getCompoundPaddingLeft() {
		int padding = super.getCompoundPaddingLeft();
		if (!Methods.isSdkAtLeast(17)) {
			if (buttonDrawable != null) {
				padding += buttonDrawable.getIntrinsicWidth();
			}
		}
		return padding;
	}

	@Override
	public void setButtonDrawable(Drawable d) {
		// Kept so that getCompoundPaddingLeft can measure it. A null drawable adds no padding.
		buttonDrawable = d;
		super.setButtonDrawable(d);
	}
}

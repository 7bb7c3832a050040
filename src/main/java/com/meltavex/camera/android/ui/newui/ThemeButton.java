/*
 * A button whose background follows the theme: initView registers it with ThemeManager so the
 * theme sets its background through setBackgroundDrawable from a fixed drawable resource, and
 * applyTheme adds nothing further.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class ThemeButton extends BaseThemeButton {
	public ThemeButton(Context context) {
		super(context);
	}

	public ThemeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void initView() {
		ThemeManager.getInstance().bindThemeNode(this, "setBackgroundDrawable", 2130837774, Drawable.class);
	}

	@Override
	protected final void applyTheme() {
	}

}

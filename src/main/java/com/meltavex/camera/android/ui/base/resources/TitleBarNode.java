/*
 * Pairs one view with two resource ids and, on applyTheme, sets a Button's background, a
 * TextView's text colour or an ImageView's image from one of them. When ThemeManager reports that
 * the default theme is in use, themeResId is chosen; otherwise defaultResId is. Button is tested
 * before TextView because Button extends TextView, so a button gets a background rather than a
 * text colour.
 */
package com.meltavex.camera.android.ui.base.resources;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;

public class TitleBarNode {
	
	private int themeResId;
	private int defaultResId;
	private View view;
	private String name;
	
	/**
	 * Sets only the view, leaving both resource ids at zero.
	 */
	private TitleBarNode(View view) {
		this.view = view;
	}
	
	public TitleBarNode(View view, int themeResourceId, int defaultResourceId) {
		this.view = view;
		this.themeResId = themeResourceId;
		this.defaultResId = defaultResourceId;
	}
	
	/**
	 * The private helpers repeat the branches that applyTheme writes out inline.
	 */
	private void setButtonBackground(Button button) {
		if (ThemeManager.getInstance().isUsingDefaultTheme()) {
			RenrenApplication.getContext().getResources().getDrawable(themeResId);
			button.setBackgroundResource(themeResId);
		} 
		else {
			RenrenApplication.getContext().getResources().getDrawable(defaultResId);
			button.setBackgroundResource(defaultResId);
		}
	}
	
	private void applyTextColor(TextView textView) {
		// getColor is called on the chosen id, so for text views both ids must name colour
		// resources.
		int color = ThemeManager.getInstance().isUsingDefaultTheme() ? textView.getResources().getColor(themeResId) : textView.getResources().getColor(defaultResId);
		textView.setTextColor(color);
	}
	
	private void applyImageResource(ImageView imageView) {
		if (ThemeManager.getInstance().isUsingDefaultTheme()) {
			RenrenApplication.getContext().getResources().getDrawable(themeResId);
			imageView.setImageResource(themeResId);
		} 
		else {
			RenrenApplication.getContext().getResources().getDrawable(defaultResId);
			imageView.setImageResource(defaultResId);
		}
	}
	
	/**
	 * Each call re-reads the saved theme through isUsingDefaultTheme, so a switch is reflected the
	 * next time this runs.
	 */
	public final void applyTheme() {
		if (view instanceof Button) {
			Button button = (Button) view;
			if (ThemeManager.getInstance().isUsingDefaultTheme()) {
				RenrenApplication.getContext().getResources().getDrawable(themeResId);
				button.setBackgroundResource(themeResId);
			} 
			else {
				RenrenApplication.getContext().getResources().getDrawable(defaultResId);
				button.setBackgroundResource(defaultResId);
			}
		}
		else if (view instanceof TextView) {
			TextView textView = (TextView) view;
			int color = ThemeManager.getInstance().isUsingDefaultTheme() ? textView.getResources().getColor(themeResId) : textView.getResources().getColor(defaultResId);
			textView.setTextColor(color);
		}
		else if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			if (ThemeManager.getInstance().isUsingDefaultTheme()) {
				RenrenApplication.getContext().getResources().getDrawable(themeResId);
				imageView.setImageResource(themeResId);
			} 
			else {
				RenrenApplication.getContext().getResources().getDrawable(defaultResId);
				imageView.setImageResource(defaultResId);
			}
			
		}
	}
	
}

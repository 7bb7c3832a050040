/*
 * Base dialog for live-room popups that centers its window, sets it to the portrait width minus
 * 95dp and wraps its height to the content. onCreate sizes the window before the superclass
 * creates its content, then calls the subclass's init, so init runs with the layout already set.
 * show moves onto the activity's UI thread, shows the dialog, and then applies the centered layout
 * again once the window is visible.
 */
package com.meltavex.camera.android.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public abstract class LiveRoomDialog extends Dialog {

	private Activity mActivity;

	public LiveRoomDialog(Activity activity) {
		super(activity, R.style.live_room_dialog_style);
		mActivity = activity;
	}

	/**
	 * the init action in onCreate, after layoutCentered()
	 */
	public abstract void init();

	/**
	 * 居中显示, 宽度为竖屏宽度减去95dp的边距
	 */
	private void layoutCenteredWithMargin() {
		Window win = getWindow();

		win.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams winParams = win.getAttributes();

		// As an example, for a 1080px portrait width where densityToPx(95) returns 285, the window
		// is 795px wide.
		winParams.width = Variables.screenWidthForPortrait
				- Methods.densityToPx(95);
		winParams.height = LayoutParams.WRAP_CONTENT;

		win.setAttributes(winParams);
	}

	private static void layoutDefault() {
	}

	private void layoutBottom(int yOffset) {

		Window win = getWindow();

		// FLAG_NOT_TOUCH_MODAL lets touches outside this bottom panel pass through to the windows
		// behind it.
		win.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		win.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams winParams = win.getAttributes();

		winParams.width = LayoutParams.MATCH_PARENT;
		winParams.height = LayoutParams.WRAP_CONTENT;
		// With bottom gravity, y lifts the window this many dp above the bottom edge of the
		// screen.
		winParams.y = Methods.densityToPx(yOffset);
		win.setAttributes(winParams);
	}

	public final void layoutCentered() {
		Window win = getWindow();

		win.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.width = Variables.screenWidthForPortrait
				- Methods.densityToPx(95);
		winParams.height = LayoutParams.WRAP_CONTENT;

		win.setAttributes(winParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutCentered();
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void show() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LiveRoomDialog.super.show();
				layoutCentered();
			}
		});
	}
}

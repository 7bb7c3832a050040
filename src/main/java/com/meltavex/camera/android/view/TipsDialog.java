/*
 * Shows a transparent, title-less tip dialog with an icon and optional text through one shared
 * TipsDialog object. showTips closes any dialog still showing, builds a new one for the given
 * activity, sets or hides its text, and shows it. dismiss closes it and drops the reference.
 */
package com.meltavex.camera.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;

/**
 * 一个简单的提示类dialog,包含一个图标和提示信息,没有提示文字时不显示提示文字
 * 
 *         <p>
 *         注意:<br>
 *         1.请使用getInstance()<br>
 *         2.showTips(Activity activity, String text)
 *         需要保证参数activity不为空 <br>
 *         </p>
 */
public class TipsDialog {
	
	private static TipsDialog instance = new TipsDialog(); // 单例用

	private CustomDialog customDialog; // 自定义的dialog

	private static final String TAG = "TipsDialog";

	private TipsDialog() {
	}
	
	/**
	 * 获取一个TipsDialog的实例
	 * @return 实例对象
	 */
	public static TipsDialog getInstance() {
		if (instance == null) {
			instance = new TipsDialog();
		}
		return instance;
	}


	/**
	 * Dismiss the dialog
	 */
	public final void dismiss() {
		// The reference is cleared only while the dialog is showing; a dialog already closed some
		// other way stays referenced until the next showTips replaces it.
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
			customDialog = null;
		}
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param activity
	 *            该context不为空
	 * @param text
	 *            提示文字,为空时不显示
	 */
	public final void showTips(Activity activity, String text) {
		// Closing first keeps at most one tip on screen; overwriting customDialog alone would
		// leave the old dialog showing with no reference left to dismiss it.
		dismiss();
		customDialog = new CustomDialog(activity);
		customDialog.setTipText(text);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.show();
	}

	/**
	 * 自定义dialog类
	 * 
	 */
	private class CustomDialog extends Dialog implements View.OnClickListener {

		private ImageView icon;

		CustomDialog(Context context) {
			super(context, R.style.dialog_for_tips);
			// Window features must be requested before setContentView, as Android requires.
			requestWindowFeature((int) Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);

			setContentView(R.layout.pay_result_layout);

			icon = (ImageView) findViewById(R.id.pay_result_image);
		}

		@Override
		public void onClick(View v) {
		}

		private void setImageResource(int resid) {
			icon.clearAnimation();
			icon.setImageResource(resid);
		}

		final void setTipText(String text) {
			TextView tips = (TextView) findViewById(R.id.pay_result_text);
			// A null or empty text sets the TextView to GONE, leaving only the icon.
			if (text != null && !TextUtils.isEmpty(text)) {
				tips.setText(text);
			} else
				tips.setVisibility(View.GONE);
		}
	}
}

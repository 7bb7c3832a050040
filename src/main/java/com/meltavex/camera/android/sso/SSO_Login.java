/*
 * Activity that asks the user to authorize the app named by the intent's appid, apikey and
 * secretkey extras. onCreate builds the screen, then either restores the retained state or calls
 * requestAppInfo; the SSO_Login$9 handler chain fills appInfo, pageId and appIcon and shows them.
 * The authorize button goes through authorize, and SSO_Login$8 finishes with RESULT_OK plus
 * session data; the cancel buttons and a switch-account result (request code 2) also end here. The
 * package-private fields are shared with the numbered listener classes, which read and write them
 * directly.
 */
package com.meltavex.camera.android.sso;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

public class SSO_Login extends SSO_BaseActivity {
	/**
	 * Hosts contentView and the title bar whose right button cancels.
	 */
	private SSO_BaseScreen baseScreen;

	/**
	 * Taken from appInfo's page_id and echoed back to the caller by SSO_Login$8.
	 */
	long pageId;
	/**
	 * Raw icon bytes, set only when they decoded to a bitmap; they are kept as bytes so they fit
	 * in the retained Bundle and the switch-account intent.
	 */
	byte[] appIcon;
	/**
	 * App-info JSON, from the server or from the retained Bundle; a non-null value means the
	 * content view can be shown.
	 */
	JsonObject appInfo;
	/**
	 * True after the app-info request fails; it is retained across rotation so the retry view
	 * returns instead of a new request being sent.
	 */
	boolean getInfoFailed = false;
	/**
	 * Read from the launching intent; apiKey and secretkey go with both the app-info and the
	 * authorization requests, and appId is passed back in results.
	 */
	String apiKey, appId, secretkey;
	/**
	 * Static, so all instances share it; it is overwritten with a fresh RSA.getRandomKey value on
	 * each authorization when RSA.flag is 1.
	 */
	static String encryptedKey;
	private Intent intent;
	private LinearLayout descContainer;
	private TextView appNameText, accountText, switchAccountText;
	private ImageView appIconView;
	private Button authorizeButton, cancelButton;
	private View contentView;
	/**
	 * contentLayout and loadingLayout are swapped: one is VISIBLE while the other is GONE.
	 */
	RelativeLayout contentLayout;
	LinearLayout loadingLayout;
	ImageView loadingIcon;
	TextView statusText;
	Button retryButton;
	/**
	 * Shown by the authorize button and dismissed by SSO_Login$8$1; cancelling it runs
	 * SSO_Login$3.
	 */
	ProgressDialog progressDialog2;

	/**
	 * Only request code 2, the switch-account screen started by SSO_Login$7, is handled. RESULT_OK
	 * passes that screen's data straight through as this activity's result and finishes;
	 * RESULT_CANCELED keeps this screen open with a cancel result; other codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			switch (resultCode) {
			case RESULT_OK:
				setResult(RESULT_OK, data);
				finish();
				break;

			case RESULT_CANCELED:
				setResult(RESULT_CANCELED);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The order matters: the extras must be read before requestAppInfo uses apiKey and secretkey,
	 * and every view must be looked up before the restore step, because its branches touch
	 * loadingLayout, contentLayout, statusText, loadingIcon and retryButton.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Default result, so leaving by back, or any finish without another setResult, reports a
		// cancel.
		setResult(RESULT_CANCELED);

		// 从intent里面读apiKey，appId和secretKey
		intent = getIntent();
		// getStringExtra gives null for a missing extra, and these values go into both server
		// requests as they are.
		appId = intent.getStringExtra("appid");
		apiKey = intent.getStringExtra("apikey");
		secretkey = intent.getStringExtra("secretkey");

		baseScreen = new SSO_BaseScreen(this);

		baseScreen.setOnShowListener(new SSO_Login$1(this));
		baseScreen.getTitleLayout().setRightButtonListener(
				new SSO_Login$2(this));
		// The dialog is only created here; it is shown later by SSO_Login$5.
		progressDialog2 = new ProgressDialog(SSO_Login.this);
		progressDialog2.setMessage(RenrenApplication.getContext()
				.getResources().getString(R.string.label_authorizing));
		progressDialog2.setOnCancelListener(new SSO_Login$3(this));

		// Inflated without a parent; baseScreen.setContent places it further down.
		contentView = ((LayoutInflater) getBaseContext().getSystemService(
				LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sso_activity_login,
				null);
		loadingLayout = (LinearLayout) contentView
				.findViewById(R.id.login_loading_layout);
		contentLayout = (RelativeLayout) contentView
				.findViewById(R.id.login_content_layout);
		accountText = (TextView) contentView
				.findViewById(R.id.authorize_account_text);
		switchAccountText = (TextView) contentView
				.findViewById(R.id.switch_account_text);
		appNameText = (TextView) contentView
				.findViewById(R.id.authorize_app_name_title_text);
		cancelButton = (Button) contentView
				.findViewById(R.id.authorize_cancel_btn);
		authorizeButton = (Button) contentView
				.findViewById(R.id.authorize_ok_btn);
		descContainer = (LinearLayout) contentView
				.findViewById(R.id.app_description_container);
		appIconView = (ImageView) contentView
				.findViewById(R.id.authorize_app_icon);
		statusText = (TextView) contentView.findViewById(R.id.loading_status);
		loadingIcon = (ImageView) contentView
				.findViewById(R.id.loading_icon);
		Animation loadingAnim = AnimationUtils.loadAnimation(this,
				R.anim.loading_icon_rotate);
		// The spinner runs from the start and is cleared only on the failure paths.
		loadingAnim.setRepeatCount(Animation.INFINITE);
		loadingIcon.startAnimation(loadingAnim);
		retryButton = (Button) contentView.findViewById(R.id.retry_btn);

		statusText.setText(RenrenApplication.getContext().getResources()
				.getString(R.string.waitting_load_app_info));

		// 装饰"切换"： 下划线，点击查看切换帐号activity
		switchAccountText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = switchAccountText.getText();
		// 为了避免出现java.lang.ClassCastException解决过程
		if (text instanceof Spannable) {
			int end = text.length();
			// Rebuilds the text with all old spans removed and one underline from 0 to its length;
			// the click listener is attached only inside this branch, so a non-Spannable label
			// gets no switch-account action.
			SpannableStringBuilder sp = new SpannableStringBuilder(text);
			sp.clearSpans();
			// 只想加下划线的用这个
			sp.setSpan(new UnderlineSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			switchAccountText.setText(sp);
			switchAccountText
					.setOnClickListener(new SSO_Login$7(this));
		}

		baseScreen.setContent(contentView);

		// Concatenates two string resources around Variables.user_name; a null user_name would
		// appear as the text null.
		accountText.setText(RenrenApplication.getContext().getResources()
				.getString(R.string.authorize_account_prefix)
				+ Variables.user_name
				+ RenrenApplication.getContext().getResources()
						.getString(R.string.authorize_account_postfix));

		// Both cancel paths, this button and the title-bar button, report RESULT_CANCELED and
		// finish.
		cancelButton.setOnClickListener(new SSO_Login$4(this));

		authorizeButton.setOnClickListener(new SSO_Login$5(this));

		retryButton.setOnClickListener(new SSO_Login$6(this));

		showScreen(baseScreen);

		// 判断是否是横竖屏切换，如果是的话，回复原来的状态，否则正常启动
		boolean restoredInfo = false;
		// The keys app_info, appicon and is_get_info_fail match what
		// onRetainNonConfigurationInstance stores.
		if (getLastNonConfigurationInstance() != null) {
			final String infoStr = ((android.os.Bundle) getLastNonConfigurationInstance())
					.getString("app_info");
			if (infoStr != null) {
				// app_info is absent when the previous instance had no appInfo yet.
				appInfo = (JsonObject) JsonParser.parse(infoStr);
			}
			// appicon and is_get_info_fail are read even without app_info; getBoolean gives false
			// when its key is missing.
			appIcon = ((Bundle)getLastNonConfigurationInstance())
					.getByteArray("appicon");
			getInfoFailed = ((Bundle)getLastNonConfigurationInstance())
					.getBoolean("is_get_info_fail");
		}
		// restoredInfo depends only on appInfo, so a retained icon without app info still goes
		// through the failure or load path.
		if (appInfo != null) {
			restoredInfo = true;
			pageId = appInfo.getNum("page_id");
		}
		if (restoredInfo) {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			showAppInfo(appInfo, appIcon);
		} else {
			// Same failure view as SSO_Login$9$2, except that the flag is already set by the
			// restore.
			if (getInfoFailed) {
				statusText.setText(RenrenApplication.getContext().getResources()
						.getString(R.string.loading_app_info_failed));
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
				retryButton.setVisibility(View.VISIBLE);
			} else {
				// No app info and no recorded failure, so a fresh request is sent.
				requestAppInfo();
			}
		}
	}

	/**
	 * Reads the same three extras as onCreate; each one is null if the intent lacks it.
	 */
	private void readIntentExtras() {
		intent = getIntent();
		appId = intent.getStringExtra("appid");
		apiKey = intent.getStringExtra("apikey");
		secretkey = intent.getStringExtra("secretkey");
	}

	/**
	 * Performs the same view setup, listener wiring and restore-or-load sequence as onCreate, so
	 * the same ordering rules apply; it relies on appId, apiKey and secretkey having been read
	 * first.
	 */
	private void initView() {
		baseScreen = new SSO_BaseScreen(this);

		baseScreen.setOnShowListener(new SSO_Login$1(this));
		baseScreen.getTitleLayout().setRightButtonListener(
				new SSO_Login$2(this));
		progressDialog2 = new ProgressDialog(SSO_Login.this);
		progressDialog2.setMessage(RenrenApplication.getContext()
				.getResources().getString(R.string.label_authorizing));
		progressDialog2.setOnCancelListener(new SSO_Login$3(this));

		contentView = ((LayoutInflater) getBaseContext().getSystemService(
				LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sso_activity_login,
				null);
		loadingLayout = (LinearLayout) contentView
				.findViewById(R.id.login_loading_layout);
		contentLayout = (RelativeLayout) contentView
				.findViewById(R.id.login_content_layout);
		accountText = (TextView) contentView
				.findViewById(R.id.authorize_account_text);
		switchAccountText = (TextView) contentView
				.findViewById(R.id.switch_account_text);
		appNameText = (TextView) contentView
				.findViewById(R.id.authorize_app_name_title_text);
		cancelButton = (Button) contentView
				.findViewById(R.id.authorize_cancel_btn);
		authorizeButton = (Button) contentView
				.findViewById(R.id.authorize_ok_btn);
		descContainer = (LinearLayout) contentView
				.findViewById(R.id.app_description_container);
		appIconView = (ImageView) contentView
				.findViewById(R.id.authorize_app_icon);
		statusText = (TextView) contentView.findViewById(R.id.loading_status);
		loadingIcon = (ImageView) contentView
				.findViewById(R.id.loading_icon);
		Animation loadingAnim = AnimationUtils.loadAnimation(this,
				R.anim.loading_icon_rotate);
		loadingAnim.setRepeatCount(Animation.INFINITE);
		loadingIcon.startAnimation(loadingAnim);
		retryButton = (Button) contentView.findViewById(R.id.retry_btn);

		statusText.setText(RenrenApplication.getContext().getResources()
				.getString(R.string.waitting_load_app_info));

		switchAccountText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = switchAccountText.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			SpannableStringBuilder sp = new SpannableStringBuilder(text);
			sp.clearSpans();
			sp.setSpan(new UnderlineSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			switchAccountText.setText(sp);
			switchAccountText
					.setOnClickListener(new SSO_Login$7(this));
		}

		baseScreen.setContent(contentView);

		accountText.setText(RenrenApplication.getContext().getResources()
				.getString(R.string.authorize_account_prefix)
				+ Variables.user_name
				+ RenrenApplication.getContext().getResources()
						.getString(R.string.authorize_account_postfix));

		cancelButton.setOnClickListener(new SSO_Login$4(this));

		authorizeButton.setOnClickListener(new SSO_Login$5(this));

		retryButton.setOnClickListener(new SSO_Login$6(this));

		showScreen(baseScreen);

		boolean restoredInfo = false;
		if (getLastNonConfigurationInstance() != null) {
			final String infoStr = ((Bundle) getLastNonConfigurationInstance())
					.getString("app_info");
			if (infoStr != null) {
				appInfo = (JsonObject) JsonParser.parse(infoStr);
			}
			appIcon = ((Bundle) getLastNonConfigurationInstance())
					.getByteArray("appicon");
			getInfoFailed = ((Bundle) getLastNonConfigurationInstance())
					.getBoolean("is_get_info_fail");
		}
		if (appInfo != null) {
			restoredInfo = true;
			pageId = appInfo.getNum("page_id");
		}
		if (restoredInfo) {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			showAppInfo(appInfo, appIcon);
		} else {
			if (getInfoFailed) {
				statusText.setText(RenrenApplication.getContext().getResources()
						.getString(R.string.loading_app_info_failed));
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
				retryButton.setVisibility(View.VISIBLE);
			} else {
				requestAppInfo();
			}
		}
	}

	/**
	 * 恢复横竖屏切换前保存的状态，并据此显示app信息、失败提示或重新请求
	 */
	private void restoreOrLoadAppInfo() {
		// The loading and content views must already be looked up, since every branch touches
		// them.
		boolean restoredInfo = false;
		if (getLastNonConfigurationInstance() != null) {
			final String infoStr = ((Bundle) getLastNonConfigurationInstance())
					.getString("app_info");
			if (infoStr != null) {
				appInfo = (JsonObject) JsonParser.parse(infoStr);
			}
			appIcon = ((Bundle) getLastNonConfigurationInstance())
					.getByteArray("appicon");
			getInfoFailed = ((Bundle) getLastNonConfigurationInstance())
					.getBoolean("is_get_info_fail");
		}
		if (appInfo != null) {
			restoredInfo = true;
			pageId = appInfo.getNum("page_id");
		}
		if (restoredInfo) {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			showAppInfo(appInfo, appIcon);
		} else {
			if (getInfoFailed) {
				statusText.setText(RenrenApplication.getContext().getResources()
						.getString(R.string.loading_app_info_failed));
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
				retryButton.setVisibility(View.VISIBLE);
			} else {
				requestAppInfo();
			}
		}
	}

	/**
	 * 恢复横竖屏切换前保存的状态，返回是否已有app信息
	 */
	private boolean restoreAppInfo() {
		// Unlike restoreOrLoadAppInfo, this only fills fields and leaves the display to the
		// caller.
		if (getLastNonConfigurationInstance() != null) {
			final String infoStr = ((Bundle) getLastNonConfigurationInstance())
					.getString("app_info");
			if (infoStr != null) {
				appInfo = (JsonObject) JsonParser.parse(infoStr);
			}
			appIcon = ((Bundle) getLastNonConfigurationInstance())
					.getByteArray("appicon");
			getInfoFailed = ((Bundle) getLastNonConfigurationInstance())
					.getBoolean("is_get_info_fail");
		}
		// True only when appInfo is non-null, which also refreshes pageId; for example, a retained
		// Bundle with is_get_info_fail true and no app_info returns false with getInfoFailed set.
		boolean restoredInfo;
		if (appInfo != null) {
			pageId = appInfo.getNum("page_id");
			restoredInfo = true;
		} else {
			restoredInfo = false;
		}
		return restoredInfo;
	}

	/**
	 * Same underline and click wiring as in onCreate; the underline covers 0 to the text length,
	 * for example 0 to 2 for a two-character label.
	 */
	private void decorateSwitchAccountText() {
		switchAccountText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = switchAccountText.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			SpannableStringBuilder sp = new SpannableStringBuilder(text);
			sp.clearSpans();
			sp.setSpan(new UnderlineSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			switchAccountText.setText(sp);
			switchAccountText
					.setOnClickListener(new SSO_Login$7(this));
		}
	}

	/**
	 * 请求验证的主逻辑,如果验证成功,终止掉该Activity
	 */
	private void requestAuthorization() {
		// Instance twin of authorize, using this activity's apiKey and secretkey with the same
		// SSO_Login$8 handler.
		SSO_Login$8 responseHandler = new SSO_Login$8(this);
		// 是否加密
		if (RSA.flag == 1) {
			// The generated key is kept in the static encryptedKey as well as sent.
			encryptedKey = RSA.getRandomKey();
			ServiceProvider.loginWithRkey(Variables.userEmail,
					Variables.sessionId, encryptedKey,
					this, apiKey, secretkey, responseHandler);
		} else {
			ServiceProvider.loginWithRkey(Variables.userEmail,
					Variables.sessionId, null,
					this, apiKey, secretkey, responseHandler);
		}
	}

	/**
	 * 为给定的activity发起验证请求
	 */
	static void authorize(SSO_Login login) {
		// Static, so the SSO_Login$5 listener can pass the activity in; the SSO_Login$8 handler
		// holds that activity to set its result and finish it.
		SSO_Login$8 responseHandler = new SSO_Login$8(login);
		// When RSA.flag is 1, a fresh key from RSA.getRandomKey is sent; otherwise null goes in
		// that argument slot.
		if (RSA.flag == 1) {
			encryptedKey = RSA.getRandomKey();
			ServiceProvider.loginWithRkey(Variables.userEmail,
					Variables.sessionId, encryptedKey,
					login, login.apiKey, login.secretkey, responseHandler);
		} else {
			ServiceProvider.loginWithRkey(Variables.userEmail,
					Variables.sessionId, null,
					login, login.apiKey, login.secretkey, responseHandler);
		}
	}

	/**
	 * Renders auth_desc and app_name from the app-info JSON, plus the optional icon bytes.
	 * auth_desc is split on newline characters, and each piece becomes a bold row from
	 * createDescLine; for example, two phrases joined by one newline give two rows, and a trailing
	 * newline adds no empty row because String.split drops trailing empty strings. Rows are
	 * appended to whatever descContainer already holds. A null iconData leaves appIconView
	 * unchanged.
	 */
	final void showAppInfo(JsonObject jsonObject, byte[] iconData) {
		final String desc = jsonObject.getString("auth_desc");
		final String name = jsonObject.getString("app_name");
		String[] strDesc = desc.split("\\n");
		for (int i = 0; i < strDesc.length; i++) {
			TextView textView = createDescLine(strDesc[i]);
			descContainer.addView(textView);
		}
		appNameText.setText(name);
		if (iconData != null) {
			// decodeBitmapSafely can return null; bytes from the network were checked in
			// SSO_Login$9$1, but bytes restored from the Bundle go through unchecked.
			Bitmap bitmap = Methods.decodeBitmapSafely(this, iconData);
			appIconView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Builds one description row. Bolding goes through a fresh SpannableStringBuilder spanning the
	 * whole text, and only when getText returns a Spannable; otherwise the row keeps normal
	 * weight. setSingleLine keeps each piece on one row instead of wrapping it.
	 */
	private TextView createDescLine(String content) {
		TextView textView = new TextView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setText(content);
		// 为了避免出现java.lang.ClassCastException解决过程
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			SpannableStringBuilder sp = new SpannableStringBuilder(text);
			sp.clearSpans();
			sp.setSpan(new StyleSpan(Typeface.BOLD), 0, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(sp);
		}
		textView.setTextSize(14);
		textView.setTextColor(Color.parseColor("#005BAC"));
		textView.setGravity(Gravity.LEFT);
		textView.setSingleLine(true);
		return textView;
	}

	/**
	 * 请求app信息
	 */
	final void requestAppInfo() {
		// The SSO_Login$9 chain fills appInfo, pageId and appIcon and updates the UI; the retry
		// button calls this method again.
		SSO_Login$9 responseHandler = new SSO_Login$9(this);
		ServiceProvider.getAppInfo(apiKey, secretkey, responseHandler);
	}

	/**
	 * Saves the app info as a JSON string, read back with JsonParser.parse in onCreate, together
	 * with the icon bytes and the failure flag. app_info is left out while appInfo is null, which
	 * onCreate treats as nothing restored; appicon may be stored as null.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		Bundle bundle = new Bundle();
		if (appInfo != null) {
			bundle.putString("app_info", appInfo.toJsonString());
		}
		bundle.putByteArray("appicon", appIcon);
		bundle.putBoolean("is_get_info_fail", getInfoFailed);
		return bundle;
	}
}

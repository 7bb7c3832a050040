/*
 * Lets the user link or unlink a Weibo account used for sharing. onCreateView sets up the views,
 * asks the third-party API for the current account through weiboInfoCallback while an overlay is
 * shown, and registers a receiver for boundShareAction. The bound flag, button text, button
 * background and account name are always changed together, by the callbacks, the receiver or the
 * unbind path. Clicks do nothing while the network is unavailable. Binding opens WXEntryActivity
 * with bind extras, and the receiver applies any result broadcast on boundShareAction.
 */
package com.meltavex.camera.android.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.wxapi.IThirdAPI;
import com.meltavex.camera.android.wxapi.IThirdAPI$WeiboInfoInterface;
import com.meltavex.camera.android.wxapi.ThirdAPIUtil;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

public class ThirdShareSettingFragment extends BaseFragment implements
		OnClickListener {

	TextView accountNameView;
	TextView bindButton;
	/**
	 * When true, the button offers unbinding on a pink background and the account name is shown.
	 * When false, the default name and the green bind button are shown.
	 */
	boolean bound = false;

	private ViewGroup rootView;
	private InputMethodManager inputMethodManager;
	/**
	 * The receiver filters on exactly this action, so a sender must use the same string for the
	 * page to update.
	 */
	public static String boundShareAction = "com.meltavex.camera.android.BOUND_THIRD_SHARE_ACTION";
	String defaultAccountName = "微博授权帐号";

	private Dialog dialog;
	private IThirdAPI thirdApi;
	private Context mContext;

	private BroadcastReceiver authReceiver;

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.setting_bound_share_info, container, false);
		mContext = getHostActivity();

		// initViews must run first because the callbacks and the receiver write to accountNameView
		// and bindButton.
		initViews();
		bindAccount();
		registerBindReceiver();

		return rootView;
	}

	@Override
	public final String getTitleText() {
		return getResources().getString(R.string.setting_bound_share);
	}

	private void initViews() {
		accountNameView = (TextView) rootView
				.findViewById(R.id.bound_account_name);
		accountNameView.setText(defaultAccountName);

		bindButton = (TextView) rootView
				.findViewById(R.id.setting_bind_button_id);
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 先检查网络
		if (!isNetworkAvailable()) {
			// isNetworkAvailable has already shown a toast by the time this returns.
			return;
		}
		switch (v.getId()) {
		case R.id.setting_bind_button_id: {
			if (bound) {
				unbindAccount();
			} else {
				startBindLogin();
			}
			break;
		}
		}
	}

	/**
	 * 微博授权解绑
	 * */
	private void unbindAccount() {
		// The API is created lazily. If the factory returns null, nothing changes and no message
		// appears.
		if (thirdApi == null) {
			thirdApi = ThirdAPIUtil.createThirdApi(mContext);
		}
		if (thirdApi != null) {
			// The page switches to the unbound state right after launchApp returns, without
			// waiting for any result.
			thirdApi.launchApp(mContext);
			accountNameView.setText(defaultAccountName);
			bindButton.setText(getResources().getString(
					R.string.bind_third_account_bind_wb));
			bindButton.setBackgroundResource(R.drawable.button_green_big_bg);
			bound = false;
			Methods.showToast("微博授权解绑成功", true);
		}
	}

	/**
	 * 微博授权绑定
	 * */
	private void bindAccount() {
		if (thirdApi == null) {
			thirdApi = ThirdAPIUtil.createThirdApi(mContext);
		}
		if (thirdApi != null) {
			// The overlay is shown after init, and either method of weiboInfoCallback hides it
			// again.
			thirdApi.init(getHostActivity(), weiboInfoCallback);
			showOverlay();
		}
	}

	/**
	 * 启动绑定的activity
	 * */
	private void startBindLogin() {
		Intent intent = new Intent(getHostActivity(), WXEntryActivity.class);
		// These extras mark the launch as a third-party bind with login type 3. The page changes
		// only when a boundShareAction broadcast reaches the receiver.
		intent.putExtra("is_third_login", true);
		intent.putExtra("login_type", 3);
		intent.putExtra("is_bind_third_account", true);
		getHostActivity().startActivity(intent);
	}

	/**
	 * 检查网络是否可用
	 */
	private boolean isNetworkAvailable() {
		boolean available = Methods.isNetworkAvailable();
		if (!available) {
			Methods.showToast("网络无法连接，请检查您的网络", false);
		}
		return available;
	}

	private void registerBindReceiver() {
		authReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					// A missing auth_result extra defaults to false, so it is handled like a
					// failed authorization: the page resets to unbound and a toast appears.
					boolean auth_result = intent.getBooleanExtra(
							"auth_result", false);
					String name = intent.getStringExtra("name");
					if (auth_result) {
						bindButton
								.setText(getResources()
										.getString(
												R.string.bind_third_account_unbind_wb));
						bindButton
								.setBackgroundResource(R.drawable.button_pink_big_bg);
						// A null or empty name is shown as an empty string.
						accountNameView.setText(TextUtils.isEmpty(name) ? ""
								: name);
						bound = true;
					} else {
						bindButton.setText(getResources().getString(
								R.string.bind_third_account_bind_wb));
						bindButton
								.setBackgroundResource(R.drawable.button_green_big_bg);
						accountNameView.setText(defaultAccountName);
						bound = false;
						Methods.showToast("微博帐户异常，需要转至微博处理", true);
					}
				}
			}

		};
		// The receiver is registered on the host activity, so onDestroy must unregister it from
		// that same activity.
		getHostActivity().registerReceiver(authReceiver,
				new IntentFilter(boundShareAction));
	}

	@Override
	public final void onDestroy() {
		// The null check skips unregistering when onCreateView never ran and nothing was
		// registered.
		if (authReceiver != null) {
			getHostActivity().unregisterReceiver(authReceiver);
		}
	}

	@Override
	public final void onResume() {
		hideSoftKeyboard();
	}

	private void hideSoftKeyboard() {
		if (rootView != null) {
			// Nothing happens before the view exists. The window token is cast to Binder and
			// handed to the input manager with flags 0.
			Binder binder = (Binder) rootView.getWindowToken();
			// The input manager is looked up once and cached for later resumes.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getHostActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputMethodManager.hideSoftInputFromWindow(binder, 0);
		}
	}

	/**
	 * onWeiboFailed receives an account name and sets the bound state, while onWeiboCancel
	 * restores the default unbound state. Both hide the overlay shown by bindAccount.
	 */
	private IThirdAPI$WeiboInfoInterface weiboInfoCallback = new IThirdAPI$WeiboInfoInterface() {

		@Override
		public void onWeiboFailed(String name) {
			accountNameView.setText(name);
			bindButton.setText(getResources().getString(
					R.string.bind_third_account_unbind_wb));
			bindButton.setBackgroundResource(R.drawable.button_pink_big_bg);
			bound = true;
			hideOverlay();
		}

		@Override
		public void onWeiboCancel() {
			accountNameView.setText(defaultAccountName);
			bindButton.setText(getResources().getString(
					R.string.bind_third_account_bind_wb));
			bindButton.setBackgroundResource(R.drawable.button_green_big_bg);
			bound = false;
			hideOverlay();
		}
	};

	/**
	 * This repeats in one method the branches that onClick reaches through unbindAccount and
	 * startBindLogin, but it does not check the network first.
	 */
	private void onBindButtonClick() {
		if (bound) {
			if (thirdApi == null) {
				thirdApi = ThirdAPIUtil.createThirdApi(mContext);
			}
			if (thirdApi != null) {
				thirdApi.launchApp(mContext);
				accountNameView.setText(defaultAccountName);
				bindButton.setText(getResources().getString(
						R.string.bind_third_account_bind_wb));
				bindButton.setBackgroundResource(R.drawable.button_green_big_bg);
				bound = false;
				Methods.showToast("微博授权解绑成功", true);
			}
		} else {
			Intent intent = new Intent(getHostActivity(), WXEntryActivity.class);
			intent.putExtra("is_third_login", true);
			intent.putExtra("login_type", 3);
			intent.putExtra("is_bind_third_account", true);
			getHostActivity().startActivity(intent);
		}
	}

}

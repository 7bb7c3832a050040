/*
 * Lets the user enter an account and password to bind to a third-party login whose open id, token
 * and login type arrive as fragment arguments. onCreateView inflates the layout, wires click
 * handling and reads those arguments. A tap on the bind button validates the input, replaces the
 * password with an RSA-encrypted or MD5 form, shows a progress dialog and passes everything to
 * ServiceProvider.bindThirdParty. Results come back through loginListener, which either shows an
 * error toast or sets RESULT_OK on the host activity and pops this fragment.
 */
package com.meltavex.camera.android.loginfree.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonValue;

public class BoundRenrenAccountFragment extends BaseFragment implements
		View.OnClickListener {
	private LinearLayout rootView;
	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView bindButton;
	ProgressDialog progressDialog;
	/**
	 * 帐号和密码
	 */
	private String account;
	private String password;
	/**
	 * Filled from RSA.getRandomKey on each submit, then set to null unless encryption succeeded
	 * (RSA.flag 1), so a key is sent only with an RSA-encrypted password.
	 */
	private String publicKey;

	private String openId;
	private String thirdToken;
	/**
	 * Read with getInt, which yields 0 when the argument is absent; bindThirdAccount skips the
	 * request only for -1.
	 */
	private int loginType;

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(
				R.layout.loginfree_fragments_bound_fragment, container, false);
		addDefaultOverlay(rootView);
		initView();
		readArguments();
		// Created once per view and reused by every submit and by each listener callback.
		progressDialog = new ProgressDialog(getHostActivity());
		return rootView;
	}

	private void readArguments() {
		if (arguments != null) {
			openId = arguments.getString("open_id");
			thirdToken = arguments.getString("third_token");
			loginType = arguments.getInt("login_type");
		}
	}

	private void initView() {
		accountEdit = (EditText) rootView
				.findViewById(R.id.renren_account_edit);
		passwordEdit = (EditText) rootView.findViewById(R.id.password_edit);
		bindButton = (TextView) rootView.findViewById(R.id.bound_button);

		accountEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}

	@Override
	public final String getTitleText() {
		return "绑定现有人人帐户";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bound_button:
			// Trimming makes whitespace-only input count as empty for the checks below.
			account = accountEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			if (account == null || account.length() == 0) {

				Toast.makeText(
						getHostActivity(),
						RenrenApplication.getContext().getResources()
								.getString(R.string.login_username_cant_be_empty),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (password == null || password.length() == 0) {
				Toast.makeText(
						getHostActivity(),
						RenrenApplication.getContext().getResources()
								.getString(R.string.login_password_cant_be_empty),
						Toast.LENGTH_LONG).show();
				return;
			}
			// Input containing Chinese characters is rejected with a hint toast instead of being
			// sent.
			if (Methods.containsChinese(account)) {
				Methods.showToast(getResources().getString(R.string.login_not_support_chinese_hint),
						false);
				return;
			}

			if (Methods.containsChinese(password)) {
				Methods.showToast(getResources().getString(R.string.offline_login_passwrod_check_toast),
						false);
				return;
			}

			// 再做一次Key的判断，是否为空
			publicKey = RSA.getRandomKey();

			if (publicKey != null) {

				try {
					// On success the field now holds ciphertext, and RSA.flag 1 records which form
					// was produced.
					password = RSA.encrypt(password);
					RSA.flag = 1;

				} catch (Exception e) {
					// If encryption throws, the password falls back to its MD5 hash with RSA.flag
					// 2, so a submit still goes ahead.
					e.printStackTrace();
					password = Md5.toMD5(password);
					RSA.flag = 2;
				}
			} else {

				// With no key available, MD5 is used directly and the flag marks the hashed form.
				password = Md5.toMD5(password);
				RSA.flag = 2;
			}

			if (account != null && account.length() > 0) {
				if (password != null && password.length() > 0) {
					if (progressDialog != null) {
						try {
							// Any exception from show is swallowed, so the bind request is still
							// sent.
							progressDialog.show();
						} catch (Exception e) {

						}
					}
					if (RSA.flag != 1) {
						publicKey = null;
					}
				}
			}
			// The request goes out only when both the open id and the third-party token were
			// supplied as arguments.
			if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(thirdToken)) {
				bindThirdAccount(openId, loginType, thirdToken, account, password,
						publicKey);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 把人人帐号和第三方帐号绑定
	 * 
	 * @param openID
	 * @param loginType
	 * @param thirdToken
	 * @param account
	 * @param password
	 * @param publicKey
	 */
	private void bindThirdAccount(String openID, int loginType,
			String thirdToken, String account, String password, String publicKey) {
		// A login type of -1 sends nothing.
		if (loginType != -1)
			ServiceProvider.bindThirdParty(loginListener, false, openID,
					loginType, thirdToken, account, password, publicKey);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getHostActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
	}

	private LoginStatusListener loginListener = new LoginStatusListener() {
		@Override
		public void onLoginResponse(INetRequest request, JsonValue response) {
		}

		@Override
		public void onLoginInfo(final long error, String filed, String msg) {
			// The dialog and toasts are handled inside a Runnable passed to runOnUiThread.
			runOnUiThread(new Runnable() {
				public void run() {
					if (progressDialog != null)
						progressDialog.dismiss();
					// The long error is cast to int; -1, -2 and -3 all show the same
					// account-or-password message, and any other code, for example 5, shows the
					// generic server message.
					switch ((int) error) {
					case -1:
						Methods.showToast("帐号或密码输入错误,请重新输入", false);
						break;
					case -2:
						Methods.showToast("帐号或密码输入错误,请重新输入", false);
						break;
					case -3:
						Methods.showToast("帐号或密码输入错误,请重新输入", false);
						break;
					default:
						Methods.showToast("服务器未定义错误", false);
						break;
					}
				}
			});
		}

		/**
		 * 回调方法 绑定第三方账户成功
		 */
		@Override
		public void onLoginFinished() {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// RESULT_OK tells the host activity the binding succeeded, and popFragment then
			// removes this screen.
			BoundRenrenAccountFragment.this.getHostActivity()
					.setResult(Activity.RESULT_OK);
			BoundRenrenAccountFragment.this.getHostActivity().popFragment();
		}
	};
}

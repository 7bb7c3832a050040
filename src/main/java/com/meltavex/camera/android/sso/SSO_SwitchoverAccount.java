package com.meltavex.camera.android.sso;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.RSA;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 切换帐号：用另一个帐号和密码为第三方应用登录，结果和SSO_Login一样交回调用方
 */
public class SSO_SwitchoverAccount extends SSO_BaseActivity {
	private String appId, apiKey, secretkey;
	private long pageId;
	private EditText accountEdit, passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);

		Intent intent = getIntent();
		appId = intent.getStringExtra("appid");
		apiKey = intent.getStringExtra("apikey");
		secretkey = intent.getStringExtra("secretkey");
		String appInfo = intent.getStringExtra("appinfo");
		if (appInfo != null) {
			pageId = ((JsonObject) JsonParser.parse(appInfo)).getNum("page_id");
		}

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		accountEdit = new EditText(this);
		accountEdit.setHint(R.string.sso_switchover_account_layout_1);
		content.addView(accountEdit);
		passwordEdit = new EditText(this);
		passwordEdit.setHint(R.string.sso_switchover_account_layout_2);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		content.addView(passwordEdit);
		Button loginButton = new Button(this);
		loginButton.setText(R.string.sso_switchover_account_layout_3);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		content.addView(loginButton);

		SSO_BaseScreen screen = new SSO_BaseScreen(this);
		screen.setContent(content);
		showScreen(screen);
	}

	/**
	 * 密码按RSA加密，取不到rkey时改用MD5，与LoginUtils相同
	 */
	private void login() {
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			Methods.showToast(getString(R.string.sso_switchover_account_layout_4), false);
			return;
		}
		String rkey = RSA.getRandomKey();
		if (rkey != null) {
			try {
				password = RSA.encrypt(password);
			} catch (Exception e) {
				e.printStackTrace();
				rkey = null;
				password = Md5.toMD5(password);
			}
		} else {
			password = Md5.toMD5(password);
		}
		ServiceProvider.loginWithRkey(account, password, rkey, this, apiKey, secretkey, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue value) {
				if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
					JsonObject result = (JsonObject) value;
					Intent resultIntent = new Intent();
					resultIntent.putExtra("secret_key", result.getString("secret_key"));
					resultIntent.putExtra("session_key", result.getString("session_key"));
					resultIntent.putExtra("appid", appId);
					resultIntent.putExtra("page_id", pageId);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			}
		});
	}
}

/*
 * Entry activity for single sign-on requests: it takes appid, apikey and secretkey extras from its
 * caller, picks a login flow, and returns the outcome. If the stored accounts include one marked
 * default, that account is copied into the shared Variables and ServiceProvider statics and
 * SSO_Login is started; otherwise SSO_SwitchoverAccount is started. When the child returns OK with
 * a secret_key, that key is encrypted with the caller's secretkey and returned with the app id,
 * session key and page id; every other handled outcome ends as RESULT_CANCELED.
 */
package com.meltavex.camera.android.sso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.SSO_EncryptUtils;
import com.meltavex.camera.utils.json.JsonObject;

public class SSO_WelcomeScreen extends SSO_BaseActivity {

	private Intent intent;
	private String appId;
	private String apiKey;
	private String secretkey;
	
	private void readIntentExtras() {
		intent = getIntent();
		appId = intent.getStringExtra("appid");
		apiKey = intent.getStringExtra("apikey");
		secretkey = intent.getStringExtra("secretkey");
	}
	
	/**
	 * Chooses SSO_Login (request 1) when a default account loads, else SSO_SwitchoverAccount
	 * (request 2), and forwards the three caller extras.
	 */
	private void startLogin() {
		if(loadDefaultAccount(SSO_WelcomeScreen.this)) {
			Intent loginIntent = new Intent(SSO_WelcomeScreen.this, SSO_Login.class);
			loginIntent.putExtra("appid", appId);
			loginIntent.putExtra("apikey", apiKey);
			loginIntent.putExtra("secretkey", secretkey);
			startActivityForResult(loginIntent, 0x01);
		}else {
			Intent loginIntent = new Intent(SSO_WelcomeScreen.this, SSO_SwitchoverAccount.class);
			loginIntent.putExtra("appid", appId);
			loginIntent.putExtra("apikey", apiKey);
			loginIntent.putExtra("secretkey", secretkey);
			startActivityForResult(loginIntent, 0x02);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is examined, so both request codes are handled alike; a code other
		// than OK or CANCELED leaves this activity open.
		switch(resultCode) {
		case RESULT_OK:
			String res = null;
			if(data != null) {
				res = data.getStringExtra("secret_key");
			}
			if(res != null) {
				try {
					// The caller's secretkey is the encryption key; if encryption throws, the
					// caller gets RESULT_CANCELED and no keys.
					res = SSO_EncryptUtils.encrypt(res, secretkey);
				} catch (Exception e) {
					e.printStackTrace();
					setResult(RESULT_CANCELED);
					finish();
					break;
				}
				Intent callbackIntent = new Intent();
				callbackIntent.putExtra("appid", data.getStringExtra("appid"));
				callbackIntent.putExtra("sessionKey", data.getStringExtra("session_key"));
				callbackIntent.putExtra("userSecretKey", res);
				// A missing page_id is returned as 0.
				callbackIntent.putExtra("page_id", data.getLongExtra("page_id", 0L));
				setResult(RESULT_OK, callbackIntent);
				finish();
			}else {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;
			
		case RESULT_CANCELED:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result is set to canceled up front, so a caller gets RESULT_CANCELED if this
		// activity ends before a child reports success.
		setResult(RESULT_CANCELED);
		intent= getIntent();
		appId = intent.getStringExtra("appid");
		apiKey = intent.getStringExtra("apikey");
		secretkey = intent.getStringExtra("secretkey");
		
		if(loadDefaultAccount(SSO_WelcomeScreen.this)) {
			Intent loginIntent = new Intent(SSO_WelcomeScreen.this, SSO_Login.class);
			loginIntent.putExtra("appid", appId);
			loginIntent.putExtra("apikey", apiKey);
			loginIntent.putExtra("secretkey", secretkey);
			startActivityForResult(loginIntent, 0x01);
		}else {
			Intent loginIntent = new Intent(SSO_WelcomeScreen.this, SSO_SwitchoverAccount.class);
			loginIntent.putExtra("appid", appId);
			loginIntent.putExtra("apikey", apiKey);
			loginIntent.putExtra("secretkey", secretkey);
			startActivityForResult(loginIntent, 0x02);
		}
		
		
	}
	

	/**
	 * Scans the stored accounts and stops at the first whose isdefault is "1", copying its fields
	 * into the statics and returning true; an empty store or no default returns false and leaves
	 * the statics unchanged.
	 */
	private static boolean loadDefaultAccount(Context context){
		JsonObject accountInfo = null;
		
		try {
			accountInfo	=	((AccountDAO) (DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT))).getUserInfo(context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		String[] accountKeys = accountInfo.getKeys();
		if(accountKeys.length > 0){
			for (String key : accountKeys) {
				JsonObject account = accountInfo.getJsonObject(key);
				if(account.getString("isdefault").equals("1")){
					Variables.user_id = account.getNum("uid");
					Variables.userEmail = account.getString("account");
					Variables.sessionId = account.getString("pwd");
					
					Variables.accessToken = account.getString("ticket");
					Variables.userAccount = account.getString("third_token");
					
					Variables.userNickname = account.getString("open_id");
					Variables.loginType = (int) account.getNum("login_type");
					Variables.deviceModel = account.getString("web_ticket");
					Variables.deviceBrand = account.getString("uniq_key");
					Variables.user_name = account.getString("name");
					
					ServiceProvider.sessionKey = account.getString("sessionkey");
					ServiceProvider.signSecret = account.getString("srt_key");
					// A missing session key is stored as an empty string rather than null.
					if (ServiceProvider.sessionKey == null) {
						ServiceProvider.sessionKey	=	"";
					}
					
					return true;
				}
			}
		}
		return false;
	}
	

}

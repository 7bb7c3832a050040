/*
 * Account-authenticator screen that gets a token for an account and returns it as the
 * authenticator result. onCreate reads the client parameters and account from the intent and
 * registers the sid broadcast receiver. It then either fetches a token for the first account of
 * the queried type or launches a choose-user activity first. Tokens come either from
 * GetAuthTokenTask or from the redirect URL seen by the WebView client, and both paths end in
 * finishWithToken, which packs the fields into a JSON string. The helper classes share this
 * activity's package-private fields: sid, sidRequested, the failure counters and the task
 * references.
 */
package com.meltavex.renren_account_manager.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.renren_account_manager.authenticator.RenrenAccountAuthenticator;

import java.lang.reflect.Field;

import org.apache.http.HttpHost;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends AccountAuthenticatorActivity {
    /**
     * Request code for the choose-user activity started from onCreate.
     */
    private static final int REQUEST_CHOOSE_USER = 60;
    private static final String TAG = "[RenrenAccountManager]AuthActivity";
	/**
	 * Extra keys read from the launch intent and passed on unchanged to the choose-user intent.
	 */
	private static String KEY_ACCOUNT = "key_account";
	private static String KEY_CLIENT_ID = "key_client_id";
	private static String KEY_SCOPE = "key_scope";
	private static String KEY_CLIENT_INFO = "key_client_info";
    private static String KEY_API_VERSION = "key_api_version";
	private static String KEY_TOKEN_TYPE = "key_token_type";
	private static String KEY_PACKAGE_NAME = "key_package_name";
	
	/**
	 * REQUEST_RETRY_AUTH and REQUEST_GET_SID are compared with the result code in
	 * onActivityResult, not the request code.
	 */
	private static final int REQUEST_RETRY_AUTH = 61;
	private static final int REQUEST_GET_SID = 59;
	WebView webView;
	/**
	 * Errors counted toward the retry limit; the WebView client resets it to 0 after three and
	 * shows the network dialog.
	 */
	int failureCount;
    /**
     * True while a sid activity is pending; cleared in onActivityResult.
     */
    boolean sidRequested = false;
	/**
	 * Never reset in the shown code; once it exceeds 5, the client reports an account-verify
	 * error.
	 */
	int totalFailureCount = 0;
	String clientId;
	String scope;
    String clientInfo;
	String apiVersion;
	String tokenType;
	private AlertDialog authErrorDialog;
	AlertDialog retryErrorDialog;
	private AuthActivity$GetSidReceiver getSidReceiver = null;
    AccountAuthenticatorResponse accountAuthenticatorResponse;
	Account mAccount;
	/**
	 * Session id kept in the account's user data under "sid"; it is needed both to build the
	 * authorize URL and to request a token.
	 */
	String sid = null;
	
	/**
	 * Static lock that makes writes to the shared proxy field one at a time across instances.
	 */
	private static final Object PROXY_LOCK = "a";
    /**
     * Makes the field accessible just long enough to read it, then restores the previous flag;
     * target is null for static fields.
     */
    private static Object getFieldValue(Field field, Object target)
    throws IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);
        Object ret = field.get(target);
        field.setAccessible(oldAccessibleValue);
        return ret;
    }
	/**
	 * Sets the proxy host on the WebView's internal request queue by reflection, and a null host
	 * clears it. It returns false when a class, field or instance is missing, and true once the
	 * write has been attempted, even if the set itself threw.
	 */
	final boolean setProxyHost(HttpHost host) {
        Class<?> networkClass;
        Object networkObj;
		try {
		    networkClass = Class.forName("android.webkit.Network");
            Field networkField = networkClass.getDeclaredField("sNetwork");
            networkObj = getFieldValue(networkField, null);
            if (networkObj == null) {
                // If the static instance does not exist yet, getInstance with this context creates
                // it, and the field is read again.
                networkClass.getDeclaredMethod("getInstance", Context.class).invoke(null, this);
                networkObj = getFieldValue(networkField, null);
            }
            if (networkObj == null) {
                return false;
            }
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

        Object requestQueueObject;
        try {
            requestQueueObject = getFieldValue(networkClass.getDeclaredField("mRequestQueue"), networkObj);
            if (requestQueueObject == null) {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        Field proxyHostField;
        try {
            Class<?> requestQueueClass = Class.forName("android.net.http.RequestQueue");
            proxyHostField = requestQueueClass.getDeclaredField("mProxyHost");
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        // The accessible flag is changed on a shared Field object, so the lock stops a concurrent
        // caller from restoring it in the middle of a write.
        synchronized(PROXY_LOCK) {
            boolean temp = proxyHostField.isAccessible();
            try {
                proxyHostField.setAccessible(true);
                proxyHostField.set(requestQueueObject, host);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                proxyHostField.setAccessible(temp);
            }
        }

        return true;
	}
	/**
	 * Installs the OAuth client, enables JavaScript for the login page and chooses the proxy. The
	 * system default proxy is used only on an active non-Wi-Fi network with a non-null host and a
	 * non-zero port; in every other case the proxy is cleared.
	 */
	void setupWebView() {    
		this.webView.setScrollContainer(true);
		this.webView.setWebViewClient(new AuthActivity$OAuthWebWebViewClient(this));
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if(cm != null){
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				int netType = ni.getType();
				if(netType != ConnectivityManager.TYPE_WIFI){
					String proxyHost = Proxy.getDefaultHost(); 
					int proxyPort = Proxy.getDefaultPort();           
					if (proxyHost != null && proxyPort != 0) {
						setProxyHost(new HttpHost(proxyHost, proxyPort));
						return;
					}
				}
			}
		}
		setProxyHost(null);
    }
	
	/**
	 * Makes the same proxy choice as the end of setupWebView without touching the WebView.
	 */
	private void setupProxy(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if(cm != null){
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				int netType = ni.getType();
				if(netType != ConnectivityManager.TYPE_WIFI){
					String proxyHost = Proxy.getDefaultHost(); 
					int proxyPort = Proxy.getDefaultPort();           
					if (proxyHost != null && proxyPort != 0) {
						setProxyHost(new HttpHost(proxyHost, proxyPort));
						return;
					}
				}
			}
		}
		setProxyHost(null);
	}

	// 生成 token 的异步任务
	AuthActivity$GetAuthTokenTask getAuthTokenTask = null;
	AuthActivity$ShowAuthTokenWebTask showAuthTokenWebTask = null;
	
	/**
	 * Starts the web-page task only when none exists or the last one has finished, so at most one
	 * reload runs at a time.
	 */
	void startShowAuthTokenTask() {
            if (showAuthTokenWebTask == null || showAuthTokenWebTask.getStatus() == AsyncTask.Status.FINISHED) {
                showAuthTokenWebTask = new AuthActivity$ShowAuthTokenWebTask(this);
                showAuthTokenWebTask.execute();
            }
	}

    // 通过 AccountAuthenticatorActivity 的结果返回 token 并关闭页面
	void finishWithToken(String accessToken, String scope, String expires, String tokenType, String macKey, String macAlgorithm) {
            webView.setVisibility(View.INVISIBLE);
            JSONObject json = new JSONObject();
            try {
                json.put("access_token", accessToken);

                json.put("expires", expires);

                if (apiVersion != null && apiVersion.equals("2.0")) {
                    json.put("token_type", tokenType);

                    json.put("mac_key", macKey);

                    json.put("mac_algorithm", macAlgorithm);
                }
                if(!TextUtils.isEmpty(scope)){
                    json.put("scope", scope);
                }
            } catch (JSONException e) {
            }

            // The JSON text itself becomes the auth token, so callers must parse it to get the
            // fields.
            final String authToken = json.toString();

            Bundle result = new Bundle();
            // mAccount must be non-null here; it comes from the intent or from the first matching
            // account.
            result.putString(AccountManager.KEY_ACCOUNT_NAME, mAccount.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccount.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            // The same token is also stored under a second key.
            result.putString("key_for_fix_4_0_bug_token", authToken);
            // The bundle reaches the caller when finish runs.
            setAccountAuthenticatorResult(result);

            finish();
    }

	/**
	 * Shows at most one dialog at a time. OK asks for a new sid unless one is already pending,
	 * while Cancel or the back key closes the activity; stopping the WebView is best effort.
	 */
	final void showErrorDialog() {
            try {
                webView.setVisibility(View.INVISIBLE);
                webView.stopLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (authErrorDialog == null || !authErrorDialog.isShowing()) {
                authErrorDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.ram_auth_error_dialog_title)
                        .setMessage(R.string.ram_auth_error_dialog_message)

                        .setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        }).setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!sidRequested) {
                                            Intent intent = new Intent(
                                                    "com.meltavex.renren_account_manager.getsid");
                                            sidRequested = true;
                                            startActivityForResult(intent,
                                                    REQUEST_GET_SID);
                                        }
                                    }
                                }).setNegativeButton(android.R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                finish();
                                            }
                                        }).create();
                authErrorDialog.show();
            }
	}
	
	/**
	 * Like showErrorDialog but with the network message and its own dialog field, so its showing
	 * state is tracked separately.
	 */
	void showNetworkErrorDialog(){
		webView.setVisibility(View.INVISIBLE);
		webView.stopLoading();
		if(retryErrorDialog == null || !retryErrorDialog.isShowing()){
			retryErrorDialog = new AlertDialog.Builder(AuthActivity.this)
													  	.setTitle(R.string.ram_auth_error_dialog_title)
													  	.setMessage(R.string.ram_error_dialog_message)
													  
													  	.setCancelable(true)
													  	.setOnCancelListener(new DialogInterface.OnCancelListener() {
															public void onCancel(DialogInterface dialog) {
																finish();
															}
														})
													  	.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
															
															@Override
															public void onClick(DialogInterface dialog, int which) {
																if(!sidRequested){
																	Intent intent = new Intent("com.meltavex.renren_account_manager.getsid");
																	sidRequested = true;
																	startActivityForResult(intent, REQUEST_GET_SID);
																}
															}
														})
													  	.setNegativeButton(android.R.string.cancel,
													  													new DialogInterface.OnClickListener() {
													  													    public void onClick(DialogInterface dialog, int which) {
													  													        finish();
													  													    }
													  												})
													  	.create();
			retryErrorDialog.show();
		}
	}
	
	/**
	 * Sends error code 5 to the waiting caller through the authenticator response, and also sets a
	 * result bundle with the same code and message before closing. Both
	 * accountAuthenticatorResponse and mAccount must be non-null.
	 */
	void reportAccountVerifyError(){
	     Bundle b = new Bundle(); 
	     String errorMessage = "[ACCOUNT_VERIFY_HEAD]" + mAccount.name; 
	     b.putInt("errorCode", 5); 
	     b.putString("errorMessage", errorMessage); 
         accountAuthenticatorResponse.onError(5, errorMessage);
         setAccountAuthenticatorResult(b);
         finish();
	}

	
	/**
	 * Takes the first account of the type; when there are none it finishes and leaves mAccount and
	 * sid unchanged.
	 */
	private void loadAccount(){
		AccountManager manager = AccountManager.get(this);
		Account[] accounts = manager.getAccountsByType("com.meltavex.camera_account_manager");
		
		if(accounts.length == 0){
			finish();
		}else{
			mAccount = accounts[0];
			sid = manager.getUserData(mAccount, "sid");
		}
	}
	
	/**
	 * With a stored sid it goes straight to the token task; otherwise it marks a sid request as
	 * pending and starts the sid activity.
	 */
	private void fetchAuthToken(){
		if(!TextUtils.isEmpty(sid)){
			getAuthTokenTask = new AuthActivity$GetAuthTokenTask(this);
			getAuthTokenTask.execute();
		}else{
			Intent intent = new Intent("com.meltavex.renren_account_manager.getsid");
	        sidRequested = true;
			startActivityForResult(intent, REQUEST_GET_SID);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result clears both pending flags, so later callbacks may request again.
		sidRequested = false;
		RenrenAccountAuthenticator.loginIntentSent = false;
        // Branches on resultCode: 59 means a sid activity answered, 0 (RESULT_CANCELED) closes the
        // activity, and 61 retries the whole fetch. Other codes do nothing here.
        if (REQUEST_GET_SID == resultCode){
			if(data != null && data.getBooleanExtra("isGetSid", false)){
				sid = data.getStringExtra("sid");
				AccountManager manager = AccountManager.get(this);
				manager.setUserData(mAccount, "sid", sid);
	        	// No new token task is started while one is still pending.
	        	if(getAuthTokenTask != null && getAuthTokenTask.getStatus() != AsyncTask.Status.FINISHED){
	        		return;
	        	}
	        	getAuthTokenTask = new AuthActivity$GetAuthTokenTask(this);
	        	getAuthTokenTask.execute();
			}else{
				// A sid result without isGetSid set to true is treated as a failure.
				showErrorDialog();
			}
		}else if (resultCode == 0){
			finish();
		} else if (REQUEST_RETRY_AUTH == resultCode){
			fetchAuthToken();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShowAuthTokenWebTask later calls CookieSyncManager.getInstance, which needs the instance
		// created here.
		CookieSyncManager.createInstance(this);
		setContentView(R.layout.ram_auth_activity);

		mAccount = (Account)getIntent().getParcelableExtra(KEY_ACCOUNT);
		clientId = getIntent().getStringExtra(KEY_CLIENT_ID);
		scope = getIntent().getStringExtra(KEY_SCOPE);
		clientInfo = getIntent().getStringExtra(KEY_CLIENT_INFO);
        apiVersion = getIntent().getStringExtra(KEY_API_VERSION);
		tokenType = getIntent().getStringExtra(KEY_TOKEN_TYPE);
        // Used later by reportAccountVerifyError and passed on to the choose-user activity.
        accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        Animation progress = AnimationUtils.loadAnimation(this, R.anim.ram_progress);
		ImageView img = (ImageView) this.findViewById(R.id.bottom_bar_img);
		img.startAnimation(progress);
		
		webView = (WebView) this.findViewById(R.id.web_view);
		this.failureCount = 0;

        AccountManager manager = AccountManager.get(this);
        // The intent may carry no account, in which case sid stays null until an account is
        // picked.
        if(mAccount != null){
            sid = manager.getUserData(mAccount, "sid");
        }
        getSidReceiver = new AuthActivity$GetSidReceiver(this);
        IntentFilter filter = new IntentFilter("com.meltavex.renren_account_manager.getsid_broadcast");
        // A sid can arrive by broadcast as well as through onActivityResult; the receiver is
        // unregistered in onDestroy.
        this.registerReceiver(getSidReceiver, filter);
		
		
		// If a login intent was already sent, or this launch comes from choosing a user, the
		// account list is read directly; otherwise the user must choose first.
		if(RenrenAccountAuthenticator.loginIntentSent || getIntent().getBooleanExtra("isChooseUser", false)){
            // Cleared so that the next launch goes through the choose-user step again.
            RenrenAccountAuthenticator.loginIntentSent = false;
            manager = AccountManager.get(this);
            Account[] accounts = manager.getAccountsByType("com.meltavex.camera_account_manager");

            // With no account of this type there is nothing to authorize, so the activity ends
            // before fetching.
            if(accounts.length == 0){
                finish();
                return;
            }else{
                mAccount = accounts[0];
                sid = manager.getUserData(mAccount, "sid");
            }
            fetchAuthToken();
        } else {
            // Passes on every client parameter and the authenticator response so the choose-user
            // flow has the same request data.
            Intent intent = new Intent("com.meltavex.renren_account_manager.choose_user");
            intent.putExtra(KEY_API_VERSION, apiVersion);
            intent.putExtra(KEY_CLIENT_ID, clientId);
            intent.putExtra(KEY_CLIENT_INFO, clientInfo);
            intent.putExtra(KEY_SCOPE, scope);
            intent.putExtra(KEY_TOKEN_TYPE, tokenType);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, accountAuthenticatorResponse);
            startActivityForResult(intent, REQUEST_CHOOSE_USER);
        }

	}

	@Override
	protected void onDestroy() {
		// Releases the WebView and unregisters the receiver registered in onCreate.
		webView.destroy();
		if(getSidReceiver != null){
			unregisterReceiver(getSidReceiver);
		}
		super.onDestroy();
	}

}

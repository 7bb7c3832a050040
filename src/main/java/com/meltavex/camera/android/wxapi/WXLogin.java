/*
 * Runs a WeChat OAuth login for an activity held by the base class. init creates and registers the
 * SDK API object, markInitialized sends the authorization request, and the SDK's reply reaches
 * onResp. On success, a worker thread trades the returned code for an open id and access token,
 * then posts to mHandler so that onAccessTokenReceived runs on the handler's thread. The bind,
 * reauthorize and publisher flags are saved in the "tag_flag" preferences by readIntentExtras and
 * read back by restoreFlags. Those flags choose whether the tokens are broadcast inside the app or
 * passed to LoginUtils, which calls back through fetchUserInfo and onLoginResult.
 */
package com.meltavex.camera.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.setting.BindAccountFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WXLogin extends Login implements com.meltavex.camera.android.wxapi.LoginInterface {
	
	private static final String TAG = "WXLogin";
	private boolean pending;
	private boolean registering;
	/**
	 * Stays null until init runs, and markInitialized and responseWB call it, so init must come
	 * first.
	 */
	private IWXAPI wxApi = null;
	
	private static final String GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code";
	
	/**
	 * These message codes are posted from the token worker thread to mHandler and kept apart from
	 * any other what value.
	 */
	private static final int MSG_LOGIN_SUCCESS = 1000;
	private static final int MSG_LOGIN_FAILED = 1001;
	/**
	 * Sent as login_type in every broadcast here and passed to every LoginUtils call in this
	 * class.
	 */
	static int loginType = 2;
    /**
     * Both fields are set by the token worker thread before MSG_LOGIN_SUCCESS is posted, and are
     * read later by onAccessTokenReceived, loadUserInfo and onLoginResult.
     */
    String openId;
    String accessToken;
    
    
    /**
     * A Handler made without a Looper binds to the looper of the thread that builds this object,
     * so the token result runs there and not on the worker.
     */
    Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		    super.handleMessage(msg);
			if (msg.what == MSG_LOGIN_SUCCESS) {
				onAccessTokenReceived();
			}else if (msg.what == MSG_LOGIN_FAILED) {
				
				Methods.showToast("网络无法连接，请检查您的网络", true);
			}
		};
	};
	
	/**
	 * Only a SendAuth.Resp carries the authorization code, so any other response type goes
	 * straight to the error toast.
	 */
	private void handleResponse(BaseResp resp) {
		
	if (resp instanceof SendAuth.Resp) {
			new Thread(new Runnable() {				
				@Override
				public void run() {
					String code = ((SendAuth.Resp) resp).code;
					StringBuffer getTokenUrlString = new StringBuffer(
							"https://api.weixin.qq.com/sns/oauth2/access_token?");
					getTokenUrlString
							.append("appid=")
							.append(ThirdConstant.wechatAppId)
							.append("&secret=" + ThirdConstant.wechatAppSecret)
							.append("&code=" + code)
							.append("&grant_type=" + GRANT_TYPE_AUTHORIZATION_CODE);
					// The query values are appended as they stand. The app id and secret come from
					// ThirdConstant, and the code comes from the response.
					HttpGet get = new HttpGet(
							getTokenUrlString.toString());
					try {
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(get);

						// Only status 200 is parsed. If the body lacks openid or access_token,
						// getString throws JSONException, which lands in the catch below.
						if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							String result = EntityUtils.toString(httpResponse
									.getEntity());
							new StringBuilder(" this Token's data be used for register Renren=")
									.append(result);
							JSONObject jsonObject = new JSONObject(result);
										
							openId = jsonObject.getString("openid");
							// Copies the open id into the shared Variables holder as well, for
							// code outside this class.
							Variables.openId = openId;
							accessToken = jsonObject.getString("access_token");
							// Posted only after both fields are set, so the handler never reads a
							// half-filled pair.
							mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);								
						} else {
							
							mHandler.sendEmptyMessage(MSG_LOGIN_FAILED);
						}

					} catch (Exception e) {
						e.printStackTrace();
						WXLogin.showNetworkError();
					}
				}
			}).start();
		} else {
			WXLogin.showNetworkError();
		}
	}
	private static void showNetworkError() {
		Methods.showToast("网络无法连接，请检查您的网络", true);
	}

    /**
     * Reads the saved flags without clearing them, so onLoginResult can still restore them after
     * LoginUtils finishes. A bind request wins over reauthorize, and the third branch runs only
     * when both flags are false.
     */
    private void onAccessTokenReceived() {
        restoreFlags(false);
        if (isBindAccount) {
            Intent intent = new Intent();
            intent.putExtra("openid", openId);
            intent.putExtra("login_type", loginType);
            intent.putExtra("third_token", accessToken);
            intent.setAction(BindAccountFragment.BOUND_ACCOUNT_ACTION);
            // Limiting the broadcast to this app's package keeps the tokens from reaching other
            // apps' receivers.
            intent.setPackage(Methods.getApplication().getPackageName());
            Methods.getApplication().sendBroadcast(intent);
            if (activity!=null) {
                activity.finish();
            }
        }else if (isReauthorize) {
        	Intent intent= new Intent("action_weixin_re_authorize_success");
        	intent.putExtra("openid", openId);
            intent.putExtra("login_type", loginType);
            intent.putExtra("third_token", accessToken);
            intent.setPackage(Methods.getApplication().getPackageName());
            Methods.getApplication().sendBroadcast(intent);
		} else {
        	LoginUtils.checkThirdLogin(Methods.getApplication(), openId, accessToken,loginType, fromVisitor,this);
		}
    }
    
    /**
     * Clears the file before writing, so no flag from an earlier login survives. Each put is
     * committed separately.
     */
    private void saveFlags() {
        SharedPreferences sp = Methods.getApplication().getSharedPreferences("tag_flag", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear().commit();
        edit.putBoolean("is_from_publisher", isFromPublisher).commit();
        edit.putBoolean("is_bind_account", isBindAccount).commit();
        edit.putBoolean("is_re_authorize", isReauthorize).commit();
    }
    
    /**
     * Fetches profile data with the stored token and open id, then hands it to LoginUtils for
     * registration. Any failure ends with the network toast and no callback.
     */
    private void loadUserInfo(){
    	
    	// https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuffer getTokenUrlString = new StringBuffer(
						"https://api.weixin.qq.com/sns/userinfo?");
				getTokenUrlString.append("access_token=").append(accessToken)
						.append("&openid=" + openId)
						.append("&lang=zh_CN");
				HttpGet get = new HttpGet(getTokenUrlString.toString());
				try {
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(get);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String userinfoFromRenRen = EntityUtils.toString(
								httpResponse.getEntity(), HTTP.UTF_8);
						

						JSONObject userInfoJsonObject = new JSONObject(userinfoFromRenRen);
						String headimgurl = userInfoJsonObject.getString("headimgurl");
						String nickname = userInfoJsonObject.getString("nickname");
						// Only sex == 1 maps to the first label. Any other value, such as 2 or 0,
						// maps to the second.
						String gender = userInfoJsonObject.getInt("sex") == 1 ? "男生" : "女生";
						// The nickname is filtered before registration, while the head URL and
						// gender are saved to SettingManager unchanged.
						nickname = LoginUtils.filterNickname(nickname);
						SettingManager.getInstance().setThirdLoginHeadUrl(headimgurl);
						SettingManager.getInstance().setThirdLoginGender(gender);
						LoginUtils.downloadHeadAndRegister(Methods.getApplication(), nickname, gender, headimgurl, openId, accessToken, loginType,WXLogin.this);
					} else {
						WXLogin.showNetworkError();
					}
				} catch (Exception e) {
					e.printStackTrace();
					WXLogin.showNetworkError();
				}
			}
		}).start();
    }
    
    /**
     * A missing key reads as false, so after a clear every flag comes back false. Passing true
     * also wipes the file once the values are in memory.
     */
    final void restoreFlags(boolean shouldDeleteOld) {
        SharedPreferences preferences = Methods.getApplication().getSharedPreferences("tag_flag", Context.MODE_PRIVATE);
        isFromPublisher = preferences.getBoolean("is_from_publisher", false);
        isBindAccount = preferences.getBoolean("is_bind_account", false);
        isReauthorize = preferences.getBoolean("is_re_authorize", false);
        if (shouldDeleteOld) {
            preferences.edit().clear().commit();
        }
    }
 
    /**
     * The base class reads the intent extras into the flags first, and then they are persisted.
     * Because the preferences are application-wide, restoreFlags can recover them from a different
     * instance that handles the SDK reply.
     */
    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        SharedPreferences sp = Methods.getApplication().getSharedPreferences("tag_flag", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear().commit();
        edit.putBoolean("is_from_publisher", isFromPublisher).commit();
        edit.putBoolean("is_bind_account", isBindAccount).commit();
        edit.putBoolean("is_re_authorize", isReauthorize).commit();
    }

    /**
     * The scope asks for user info, which loadUserInfo later needs. The request is sent before the
     * base class marks the login initialized.
     */
    @Override
    public final void markInitialized() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
        super.markInitialized();
    }

    @Override
    public final void fetchUserInfo() {
    	loadUserInfo();
    }

    @Override
    public final void finishLogin() {
        if (activity != null){
            activity.finish();
        }
    }

    @Override
    final void init() {
    	wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ThirdConstant.wechatAppId, false);
    	wxApi.registerApp(ThirdConstant.wechatAppId);
    	// If the activity's launch intent carries an SDK reply, the SDK dispatches it to the
    	// activity as the event handler.
    	wxApi.handleIntent(activity.getIntent(), activity);
        wxApi.isWXAppInstalled();
    }

    /**
     * Restores the flags and then clears them, so the next login starts with none set. A publisher
     * login broadcasts the tokens and closes, whatever loginSuccess is.
     */
    @Override
    public final void onLoginResult(boolean loginSuccess) {
        restoreFlags(true);
        /* 第三方登录结果处理：区分发布器登录与普通登录 */
        if (isFromPublisher) {
            Intent intent = new Intent();
            intent.putExtra("openid", openId);
            intent.putExtra("login_type", loginType);
            intent.putExtra("third_token", accessToken);
            intent.setAction("register_from_third_publisher");
            intent.setPackage(Methods.getApplication().getPackageName());
            Methods.getApplication().sendBroadcast(intent);
            finishLogin();
        } else {
        	LoginUtils.onLoginSuccess(openId, accessToken, loginType, loginSuccess, this);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the handler reference lets the activity go once it is destroyed.
        if (null != mHandler) {
            mHandler = null;
        }
    }

    @ProguardKeep
    public void onResp(BaseResp resp) {
		new StringBuilder("WXresponse=").append(resp.errCode);
		// Code 0 means success. The values -2, -4 and -3 are the SDK's cancel, auth-denied and
		// send-failed codes, and each one shows its own toast and closes the activity.
		switch (resp.errCode) {
		case 0:
			new StringBuilder("WXresponse=").append(resp.toString());
			handleResponse(resp);
			break;
		case -2:
			Methods.showToast("登录取消", true);
			if (activity != null) {
				activity.finish();
			}
			break;
		case -4:
			new StringBuilder("WXresponse=").append(resp.toString());
			Methods.showToast("登录被拒绝", true);
			if (activity != null) {
				activity.finish();
			}
			break;
		case -3:
			new StringBuilder("WXresponse=").append(resp.toString());
			Methods.showToast("登录失败", true);
			if (activity != null) {
				activity.finish();
			}
			break;
		// Any other code shows a generic toast and closes the activity.
		default:
			Methods.showToast("登录返回", true);
			if (activity != null)
	
				activity.finish();
				break;
			}
	}

    /**
     * Forwards a later intent, such as one delivered to an already running activity, to the SDK so
     * its reply still reaches onResp.
     */
    @ProguardKeep
    public void responseWB(Intent intent) {
        wxApi.handleIntent(intent, activity);
    }
    

}

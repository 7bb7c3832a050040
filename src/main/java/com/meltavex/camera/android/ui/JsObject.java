package com.meltavex.camera.android.ui;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.meltavex.camera.android.utils.Methods;

@SuppressWarnings("unused")
public class JsObject {

	private static String TAG = "JsObject";
	private long lastJumpTime;
	private AdWebView mAdWebView;
	private AdWebView$WebViewHtmlEventListener mOnAdWebViewCloseListener;
	public JsObject(final AdWebView adWebView,
			AdWebView$WebViewHtmlEventListener listener) {
		lastJumpTime = 0l;
		mAdWebView = adWebView;
		mOnAdWebViewCloseListener = listener;
	}

	/**
	 * Called from page script through the WebView bridge. The close is passed on as the listener's
	 * onLoadStart. Without a listener nothing happens.
	 */
	@JavascriptInterface
	public void closeAd() {
		Methods.logInfo(TAG, "JsObject closeAd...");
		if (null != mOnAdWebViewCloseListener) {
			mOnAdWebViewCloseListener.onLoadStart();
		}
	}
	
	@JavascriptInterface
	public void jumpUrl(final String url,final String valuetype) {
		Methods.logInfo(TAG, "JsObject jumpUrl...");
		// Debounce: an accepted call records the time and goes on. A call within 1500 ms of the
		// recorded time is dropped and resets the record to 0, so the call after it goes through.
		long jumpTime = System.currentTimeMillis();
		if(lastJumpTime == 0l){
			lastJumpTime = jumpTime;
		}else{
			Methods.logInfo(TAG, "jumpTime - lastCallTime = " + (jumpTime - lastJumpTime));
			if(jumpTime - lastJumpTime < 1500L){
				lastJumpTime = 0l;
				return;
			}
			lastJumpTime = jumpTime;
		}
		if (!TextUtils.isEmpty(url)) {
			mAdWebView.jumpUrl(url, valuetype);
		}
	}

	void setWebViewHtmlEventListener(AdWebView$WebViewHtmlEventListener listener){
		mOnAdWebViewCloseListener = listener;
	}
}

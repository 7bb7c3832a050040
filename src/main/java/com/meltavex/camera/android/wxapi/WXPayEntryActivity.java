package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.meltavex.camera.android.service.pay.PayService;

/**
 * Passes the launching intent to PayService.onPayResult, then closes at once.
 */
public class WXPayEntryActivity extends Activity{
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130969328);
		PayService.onPayResult(getIntent());
		finish() ;
	}
	
}

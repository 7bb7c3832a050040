/*
 * Serializable click listener for the web view fragment; only code inside this class can create
 * it, since its constructor is private.
 */
package com.meltavex.camera.android.webview;

import android.view.View;

import java.io.Serializable;

public class BaseWebViewFragment$RightOnClickListener implements View.OnClickListener, Serializable {

	private BaseWebViewFragment fragment;
	
	private BaseWebViewFragment$RightOnClickListener(BaseWebViewFragment fragment){
	}
    @Override
    public void onClick(View v) {
    }
}

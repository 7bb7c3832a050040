/*
 * Click listener that calls saveQrImage with the user id as part of the file name; a null id makes
 * the click do nothing.
 */
package com.meltavex.camera.android.barcode;

import android.view.View;

class BaseBarCodeFragment$6 implements View.OnClickListener{
	private BaseBarCodeFragment fragment;
	private Long userId;
	BaseBarCodeFragment$6(BaseBarCodeFragment fragment, Long userId){
		this.fragment = fragment;
		this.userId = userId;
	}
	@Override
	public void onClick(View v) {
		if(userId!=null){
			fragment.saveQrImage(String.valueOf(userId));
		}
	}
	
}

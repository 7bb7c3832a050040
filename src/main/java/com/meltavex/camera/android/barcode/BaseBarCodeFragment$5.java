/*
 * Click listener that calls shareBarCode; bindClickListeners attaches it to saveButton.
 */
package com.meltavex.camera.android.barcode;

import android.view.View;

class BaseBarCodeFragment$5 implements View.OnClickListener{
	private BaseBarCodeFragment fragment;
	BaseBarCodeFragment$5(BaseBarCodeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.shareBarCode();
	}
	
}

/*
 * Base response model: Gson fills the error code and message from the error_code and error_msg
 * keys, and a Bundle of extras is kept alongside.
 */
package com.meltavex.camera.android.data;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class BaseResponseModel {
	@SerializedName("error_code")
	private int errCode;
	@SerializedName("error_msg")
	private String errMsg;
	private Bundle extras;

	private int getErrCode() {
		return this.errCode;
	}

	private Bundle getExtras() {
		return this.extras;
	}

	private String getErrMsg() {
		return this.errMsg;
	}

	private void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public final void setNetworkError(int error) {
		// Marks a network failure with the fixed code -99, whatever value is passed in.
		this.errCode = -99;
	}

	public final void setErrMsg(String errorMsg) {
		this.errMsg = errorMsg;
	}
}

/*
 * Plain holder pairing a numeric error code with its message text.
 */
package com.meltavex.camera.android.errorMessage;

public class ErrorMessage {

	private long errorCode;
	private String message;

}

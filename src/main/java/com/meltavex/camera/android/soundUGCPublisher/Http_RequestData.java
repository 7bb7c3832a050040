/*
 * Holds one queued request: its URL, its body, how the body and the response are to be handled,
 * and bookkeeping that a task or caller reads back. configure fills it in as a multipart request
 * whose response is read into bytes. NetTask reads url, requestType, data, responseMode,
 * callbackArg and startTime directly as package fields.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public class Http_RequestData {

	private static int requestTypeBytes = 1;

	private static int requestTypeStream = 2;

	private static int requestTypeMultipart = 3;

	private Sound_Pic_Data soundPicData;

	private boolean valid = true;

	/**
	 * Set when the object is created unless setStartTime replaces it; NetTask copies it into each
	 * response.
	 */
	long startTime = System.currentTimeMillis();

	int requestType;

	String url;

	Object data;

	private int sendStatus = 1;

	/**
	 * 1 makes NetTask read the body into a byte array and 2 hands over the open stream; any other
	 * value sends no result after a 200.
	 */
	int responseMode;

	Object callbackArg;

	public final int getSendStatus() {
		return this.sendStatus;
	}

	private void setResponseMode(int mode, Object arg) {
		responseMode = mode;
		callbackArg = arg;
	}

	private String requestKey;

	/**
	 * Always marks the request as type 3 and response mode 1; callbackArg is later handed back to
	 * the listener with each result.
	 */
	public final void configure(String url, Multipart_Form bytes, int retryCount,
			Object callbackArg, Sound_Pic_Data sound_pic_data) {
		this.requestType = requestTypeMultipart;
		this.url = url;
		this.data = bytes;
		setResponseMode(1, callbackArg);
		this.soundPicData = sound_pic_data;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final boolean isValid() {
		return valid;
	}

	public final String getRequestKey() {
		return this.requestKey;
	}

	public final void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public final void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public final void setValid(boolean valid) {
		this.valid = valid;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final Sound_Pic_Data getSoundPicData() {
		return this.soundPicData;
	}

	public final void setSoundPicData(Sound_Pic_Data soundPicData) {
		this.soundPicData = soundPicData;
	}

	private int retryCount;
	
	
	
}

/*
 * Receives each result a NetTask reports, together with the task itself and the request's
 * callbackArg.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public interface NetMessageUpdata {

	void onResponse(Http_ResponseData responseData,NetTask task, Object message);
}

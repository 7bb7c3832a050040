/*
 * Network callback for queued requests that forwards each JSON object reply to QueueManager while
 * its group is in the model map. The map is held by reference, so groups its owner adds or removes
 * later decide what is forwarded.
 */
package com.meltavex.camera.android.queue;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Map;

public class QueueResponse implements INetResponse {

	private Map<Long, BaseRequestModel> requestModels;
	public QueueResponse(Map<Long,BaseRequestModel> mRequestModelList) {
		this.requestModels = mRequestModelList;
    }

	@Override
	public final void response(INetRequest request, JsonValue response) {
		if(response instanceof JsonObject){
			// The request is cast without a check, so this callback must only be attached to
			// BaseRequest instances. Replies that are not objects are ignored.
			BaseRequest mRequest = (BaseRequest)request;
			if(Methods.noError(mRequest, (JsonObject)response)){
				if (this.requestModels.containsKey(mRequest.getGroupId())) {
					QueueManager.getInstance().submitResponse(
							mRequest, (JsonObject)response);
				} else {
					new StringBuilder().append(this.getClass().getSimpleName()).append("mRequestModelList does not contains this request ");
				}
				
			}else{
				 if (mRequest.isShowNoNetToast()) {
	                  final int errorCode = (int) ((JsonObject) response).getNum("error_code");
	                  final String message = ((JsonObject) response).getString("error_msg");
	                  // On an error reply, a toast appears only for codes -97 and -99 and only if
	                  // the request asks for it. The reply is then forwarded just like a success.
	                  if (errorCode == -97 || errorCode == -99){
	                     Methods.showToast(message, false);
	                 }
	             }
				 if (this.requestModels.containsKey(mRequest.getGroupId())) {
						QueueManager.getInstance().submitResponse(
								mRequest, (JsonObject)response);
					} else {
						new StringBuilder().append(this.getClass().getSimpleName()).append("mRequestModelList does not contains this request ");
					}
			}
		}
	}
}

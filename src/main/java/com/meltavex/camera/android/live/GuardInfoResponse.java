/*
 * Parses the ward list reply for a live room. It marks the audience model as guarded when the
 * model's userId is among the ward ids, and it stores every ward name joined into one display
 * string.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class GuardInfoResponse implements INetResponse {

	private LiveRoomAudienceModel roomModel;

	GuardInfoResponse(LiveRoomAudienceModel audienceModel) {
		roomModel = audienceModel;
	}

	public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
		if (LiveMethods.noError(iNetRequest, (JsonObject) jsonValue)) {
			JsonArray guardInfoListJson = ((JsonObject) jsonValue)
					.getJsonArray("guardInfolist");
			if (guardInfoListJson != null) {
				StringBuilder wardNameList = new StringBuilder("");
				for (int i = 0; i < guardInfoListJson.size(); i++) {
					JsonObject wardInfJson = (JsonObject) guardInfoListJson
							.get(i);
					if (wardInfJson.getNum("wardId") == roomModel.userId) {
						// This is only ever set to true here, so a reply with no matching wardId
						// leaves any earlier value in place.
						roomModel.guarded = true;
					}
					wardNameList.append(wardInfJson.getString("wardName"));
					// The separator goes only between names, so names A, B and C become A、B、C with
					// nothing after the last one.
					if (i != guardInfoListJson.size() - 1) {
						wardNameList.append("、");
					}
				}
				roomModel.guardNames = wardNameList.toString();
			}
		}

	}
}

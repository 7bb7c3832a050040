/*
 * Applies an upload reply on the application handler. The reply is used only if it is a JSON
 * object that passes the error check. Each entry of its photo list that parses to data is passed
 * to onPhotoUploaded, which writes the entry into the slot chosen by the wall's shared indices and
 * resends the photo order. Any other reply is dropped without further action.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$5$1 implements Runnable {
    private ProfilePhotoWallUtil$ProfilePhotoWallAdapter$5 uploadResponse;
    private JsonValue value;
    private INetRequest request;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$5$1(ProfilePhotoWallUtil$ProfilePhotoWallAdapter$5 uploadResponse, JsonValue jsonValue, INetRequest iNetRequest) {
        this.uploadResponse = uploadResponse;
        this.value = jsonValue;
        this.request = iNetRequest;
    }

    @Override
    public void run() {
        if (this.value instanceof JsonObject) {
            JsonObject jo = (JsonObject) this.value;
            if (Methods.noError(this.request, jo)) {
                JsonArray photoInfoResponseList = jo.getJsonArray("photoInfoResponseList");
                if (photoInfoResponseList != null && photoInfoResponseList.size() != 0) {
                    JsonObject[] array = new JsonObject[photoInfoResponseList.size()];
                    photoInfoResponseList.copyInto(array);
                    // Every entry goes to the same slot, so with more than one entry the last one
                    // stays and the order request is sent once per entry.
                    for (JsonObject dataJson : array) {
                        if (dataJson != null) {
                            ProfilePhotoWallData data2 = ProfilePhotoWallData.fromJson(dataJson);
                            if (data2 != null) {
                                ProfilePhotoWallUtil$ProfilePhotoWallAdapter.onPhotoUploaded(this.uploadResponse.adapter, data2);
                            }
                        }
                    }
                }
            }
        }
    }
}

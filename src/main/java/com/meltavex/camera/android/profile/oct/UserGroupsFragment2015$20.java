package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Parses the encrypted profile ad response into the fragment's ad list and, when ads were found,
 * posts message 2 so the UI handler rebuilds the ad container.
 */
class UserGroupsFragment2015$20 implements INetResponse {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$20(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    // 解析广告
    @Override
    public void response(INetRequest request, JsonValue response) {
        // Nothing happens for a null or non-object response, or for one without a "data" field.
        if (response == null || !(response instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) response;
        if (!jsonObject.containsKey("data")) {
            return;
        }
        // The "data" string is decoded, decrypted with the newsfeed key and parsed as a new JSON
        // object whose "result" must be 1; a missing result reads as 0 and is ignored.
        byte[] bytes = SecureKit.decode(jsonObject.getString("data"));
        JsonObject object = JsonObject.parseObject(new String(SecureKit.decrypt(bytes,
                NewsfeedInsertUtil.encryptKey.getBytes())));
        if (object.getNum("result", 0) == 1) {
            JsonArray array = object.getJsonArray("data");
            int length = array.size();
            JsonObject[] jsonObjArray = new JsonObject[length];
            array.copyInto(jsonObjArray);
            // The old ads are cleared only when the new array has entries. An empty array keeps
            // the previous list and sends no message.
            if (array.size() > 0) {
                fragment.adInfoList.clear();
                for (int i = 0; i < length; i++) {
                    JsonObject adObj = jsonObjArray[i];
                    // Each entry's nested "data" object, not the entry itself, is parsed into an
                    // ad info.
                    fragment.adInfoList.add(fragment.parseAdInfo(
                            adObj.getJsonObject("data")));
                }

                if (fragment.adInfoList.size() > 0) {
                    fragment.uiHandler.sendEmptyMessage(2);
                }
            }
        }
    }
}

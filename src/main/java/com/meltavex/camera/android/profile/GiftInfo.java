/*
 * Holds a gift's large and small image URLs and its name, read from and written as JSON.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    private String main_url = "";       // 礼物大图
    private String tinyUrl = "";         // 礼物小图
    private String name = "";             // 礼物的名字

    private void parseFromJson(JsonObject jsonObject) {
        if (jsonObject != null) {
            main_url = jsonObject.getString("main_url");
            tinyUrl = jsonObject.getString("tiny_url");
            name = jsonObject.getString("name");
        }
    }

    /**
     * Writes the three fields under the same keys parseFromJson reads: main_url, tiny_url and
     * name.
     */
    @Override
    public String toString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("main_url", main_url);
        jsonObject.put("tiny_url", tinyUrl);
        jsonObject.put("name", name);
        return jsonObject.toJsonString();
    }
}

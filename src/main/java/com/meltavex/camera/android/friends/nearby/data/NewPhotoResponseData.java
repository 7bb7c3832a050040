/*
 * Holds one photo's id and its main, tiny, large and original URLs. The private parse returns a
 * new instance after reading the id key and then each URL key present in the JsonObject, skipping
 * absent URL keys.
 */
package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonObject;

public class NewPhotoResponseData {
    private long id;
    private String mainUrl;
    private String largeUrl;
    private String tinyUrl;
    private String originUrl;

    private static NewPhotoResponseData parse(JsonObject jsonObject) {
        NewPhotoResponseData newPhoto = new NewPhotoResponseData();
        jsonObject.getNum("id");
        if (jsonObject.containsKey("main_url")) {
            jsonObject.getString("main_url");
        }
        if (jsonObject.containsKey("tiny_url")) {
            jsonObject.getString("tiny_url");
        }
        if (jsonObject.containsKey("large_url")) {
            jsonObject.getString("large_url");
        }
        if (jsonObject.containsKey("origin_url")) {
            jsonObject.getString("origin_url");
        }
        return newPhoto;
    }
}

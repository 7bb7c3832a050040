/*
 * Callback for the insert-feed request, whose result the main feed callback waits for. It records
 * the elapsed time in lastTabId. When the response has a data field, it decodes and decrypts that
 * field with SecureKit and NewsfeedInsertUtil.encryptKey, parses the result as JSON, and keeps its
 * data array in insertArray only when result is 1. It sets insertPending last, which ends the wait
 * loop in the main feed callback.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedContentFragment$23 implements INetResponse {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$23(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if(jsonValue != null && jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject)jsonValue;
            fragment.lastTabId = System.currentTimeMillis() - fragment.requestStartTime;
            Methods.logInfo("feeddev", "# loadInsertFeed Cost: " + fragment.lastTabId);
            if(jsonObject.containsKey("data")) {
                byte[] encrypted = SecureKit.decode(jsonObject.getString("data"));
                JsonObject jsonObject1 = (JsonObject)JsonParser.parse(new String(SecureKit.decrypt(encrypted, NewsfeedInsertUtil.encryptKey.getBytes())));
                Methods.logInfo("feeddev", String.valueOf(jsonObject1));
                if(jsonObject1 != null && jsonObject1.getNum("result", 0) == 1) {
                    fragment.insertArray = jsonObject1.getJsonArray("data");
                    // The raw array goes through access$8800, and the returned array replaces
                    // insertArray.
                    fragment.insertArray = NewsfeedContentFragment.access$8800(fragment, fragment.insertArray);
                } else {
                    // When result is not 1 or the parse gives null, the current insertArray is
                    // emptied instead of replaced.
                    fragment.insertArray.clear();
                }
            }
        }

        Methods.logInfo("feeddev", "ad Count:" + fragment.insertArray.size());
        fragment.insertPending.set(true);
    }
}

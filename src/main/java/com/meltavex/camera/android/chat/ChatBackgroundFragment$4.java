/*
 * Handles the recommended-backgrounds response: on success it records the fetch time, replaces
 * every cached RecommendChatBackground row with the entries of the response's list, then asks the
 * fragment to rebuild its grid from the DB.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.module.RecommendChatBackground;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ChatBackgroundFragment$4 implements INetResponse {
    private ChatBackgroundFragment fragment;

    ChatBackgroundFragment$4(ChatBackgroundFragment chatBackgroundFragment) {
        fragment = chatBackgroundFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject jsonObject = (JsonObject) response;
        // An error or non-object response returns before any timestamp is stored, so the next
        // opening of the screen tries the fetch again.
        if (!Methods.noError(request, jsonObject) || jsonObject == null) {
            return;
        }

        // 保存此次拉取数据的时间
        SettingManager.getInstance().setUserLongObject(System.currentTimeMillis());

        // 在本地DB中删除所有推荐的信息
        Delete delete = new Delete();
        // All old recommendations are deleted before inserting, so an entry the server no longer
        // sends disappears locally, and an empty list leaves the table empty.
        delete.from(RecommendChatBackground.class).execute();

        JsonArray jsonArray = jsonObject.getJsonArray("list");
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonEntry = (JsonObject) jsonArray.get(i);
            RecommendChatBackground model = new RecommendChatBackground();
            model.recommendId = String.valueOf(jsonEntry.getNum("id"));
            model.realImage = jsonEntry.getString("realImage");
            model.thumb = jsonEntry.getString("thumb");
            model.save();
        }
        fragment.refreshItems();
    }
}

/*
 * Parses app entries from JSON into GameLitter objects, either a whole list under
 * app_game_model_list or a single object, using private setters. Callers read the values through
 * public getters. Both parsers return null, not an empty result, when the input is null or its
 * JSON text is empty. parseList also returns null when the array is missing or empty.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.text.TextUtils;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GameLitter {

    private String title;
    private String content;

    private long appId;
    private String description;
    private String name;
    private String icon;
    private String downloadUrl;
    private String size;
    private int isNew;
    private long createTime;
    private int isPk;
    private String newDownloadUrl;

    public static List<GameLitter> parseList(JsonObject jsonObj) {

    List<GameLitter> mList = null;

    // The JSON text is rendered only to check that it is not empty.
    if (jsonObj != null && !TextUtils.isEmpty(jsonObj.toJsonString())) {

        JsonArray jsonArr = jsonObj.getJsonArray("app_game_model_list");
        // A missing or zero-length array leaves mList null, so callers must handle null rather
        // than an empty list.
        if (jsonArr != null && jsonArr.size() != 0) {
            // Sized to the array length, because each element becomes exactly one entry.
            mList = new ArrayList<GameLitter>(jsonArr.size());
            for (int i = 0; i < jsonArr.size(); i++) {

                GameLitter item = new GameLitter();
                // Each element is cast to JsonObject, so an element of any other type throws
                // ClassCastException.
                JsonObject object = (JsonObject) jsonArr.get(i);
                item.setAppId(object.getNum("app_id"));
                item.setIcon(object.getString("app_icon"));
                item.setDescription(object.getString("app_description"));
                item.setName(object.getString("app_name"));
                item.setDownloadUrl(object.getString("app_downloadurl"));
                item.setCreateTime(object.getNum("create_time"));
                item.setSize(object.getString("app_size"));
                // isNew and isPk are cast from getNum to int, while appId keeps the full long
                // value.
                item.setIsNew((int) object.getNum("app_is_new"));
                item.setTitle(object.getString("app_title"));
                item.setContent(object.getString("app_content"));
                item.setIsPk((int) object.getNum("is_pk"));
                item.setNewDownloadUrl(object.getString("app_newdownloadurl"));
                mList.add(item);

            }
        }
    }
    return mList;

}
    
    /**
     * Uses the same key mapping as parseList but on one object, with no array lookup. It returns
     * null only for a null object or empty JSON text.
     */
    public static GameLitter parseOne(JsonObject jsonObj) {

        GameLitter item = null;
        if (jsonObj != null && !TextUtils.isEmpty(jsonObj.toJsonString())) {

            item  = new GameLitter();
            
            item.setAppId(jsonObj.getNum("app_id"));
            item.setIcon(jsonObj.getString("app_icon"));
            item.setDescription(jsonObj.getString("app_description"));
            item.setName(jsonObj.getString("app_name"));
            item.setDownloadUrl(jsonObj.getString("app_downloadurl"));
            item.setCreateTime(jsonObj.getNum("create_time"));
            item.setSize(jsonObj.getString("app_size"));
            item.setIsNew((int) jsonObj.getNum("app_is_new"));
            item.setTitle(jsonObj.getString("app_title"));
            item.setContent(jsonObj.getString("app_content"));
            item.setNewDownloadUrl(jsonObj.getString("app_newdownloadurl"));
            item.setIsPk((int) jsonObj.getNum("is_pk"));
            item.setNewDownloadUrl(jsonObj.getString("app_newdownloadurl"));
        

        }

        return item;

    }

    private void setAppId(long appId) {
        this.appId = appId;
    }

    private void setCreateTime(long createTime) {
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setContent(String content) {
        this.content = content;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setIcon(String icon) {
        this.icon = icon;
    }

    private void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    private void setSize(String size) {
        this.size = size;
    }

    private void setNewDownloadUrl(String newDownloadUrl) {
        this.newDownloadUrl = newDownloadUrl;
    }

    private void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Getters are public and final while setters are private, so values can only be set by the two
     * static parsers.
     */
    public final int getIsNew() {
        return isNew;
    }

    public final String getTitle() {
        return title;
    }

    public final String getContent() {
        return content;
    }

    public final long getAppId() {
        return appId;
    }

    public final String getDescription() {
        return description;
    }

    public final String getName() {
        return name;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getSize() {
        return size;
    }

    public final int getIsPk() {
        return isPk;
    }

    private void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    public final String getNewDownloadUrl() {
        return newDownloadUrl;
    }
}

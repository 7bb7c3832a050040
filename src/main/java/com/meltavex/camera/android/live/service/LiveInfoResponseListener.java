/*
 * Handles replies to the room-detail requests built by LiveInfoHelper and edits that helper's
 * cache to match. A failed request removes the room's entry. So does a reply that reports no room,
 * an error or a non-zero live_state. A live room (live_state 0) replaces the entry with one
 * holding the play url and an updateTime, which getCachedInfo later checks.
 */
package com.meltavex.camera.android.live.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.live.LiveVideoUtils;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveInfoResponseListener extends INetResponseWrapperForLive {
    private LiveInfoHelper liveInfoHelper;

    LiveInfoResponseListener(LiveInfoHelper liveInfoHelper) {
        this.liveInfoHelper = liveInfoHelper;
    }

    @Override // com.meltavex.camera.android.live.util.INetResponseWrapperForLive
    public final void onFailedResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        super.onFailedResponse(iNetRequest, jsonValue);
        // The room id comes from the sent request's own data, parsed from its string form.
        long parseLong = Long.parseLong(iNetRequest.getData().getString("live_room_id"));
        synchronized (LiveInfoHelper.class) {
            if (this.liveInfoHelper.cache.containsKey(Long.valueOf(parseLong))) {
                this.liveInfoHelper.cache.remove(Long.valueOf(parseLong));
            }
        }
    }

    @Override // com.meltavex.camera.android.live.util.INetResponseWrapperForLive
    public final void onSuccess(JsonObject jsonObject) {
        JsonObject jsonObject2 = jsonObject;
        jsonObject2.toJsonString();
        long num = jsonObject2.getNum("player_id");
        long num2 = jsonObject2.getNum("live_room_id");
        String str = this.liveInfoHelper.TAG;
        new StringBuilder("\u8bf7\u6c42\u7684\u6570\u636e playID ").append(num).append("liveRoomId").append(num2);
        // The exact reply {"result":0} is treated as carrying no room data and drops the entry.
        if (jsonObject2.toString().equals("{\"result\":0}")) {
            synchronized (LiveInfoHelper.class) {
                this.liveInfoHelper.cache.remove(Long.valueOf(num2));
            }
        } else if (jsonObject2.toString().contains("error_code")) {
            // When the error text also contains this message, the whole cache is cleared and the
            // helper is stopped. No rooms are added until resume or getCachedInfo turns it on
            // again.
            if (jsonObject2.toString().contains("API\u8bf7\u6c42\u53c2\u6570\u7f3a\u5931")) {
                this.liveInfoHelper.clear();
                this.liveInfoHelper.stop();
            }
            synchronized (LiveInfoHelper.class) {
                this.liveInfoHelper.cache.remove(Long.valueOf(num2));
            }
        } else if ((int) jsonObject2.getNum("live_state") == 0) {
            jsonObject2.getNum("transcode_status");
            String string = jsonObject2.getString("activity_id");
            jsonObject2.getString("user_unique_id");
            jsonObject2.getString("video_unique_id");
            int num5 = (int) jsonObject2.getNum("clientType", 0L);
            Bundle bundle = new Bundle();
            bundle.putString("activityId", string);
            bundle.putLong("playerId", num);
            bundle.putLong("live_room_id", num2);
            bundle.putString("headUrl", jsonObject2.getString("head_url"));
            bundle.putInt("clientType", num5);
            String str2 = null;
            // The url is decrypted from "data" with "salt", the current user id and the room id,
            // but only when both strings are non-empty. A non-empty "play_url" overrides it. If
            // neither is present the url is null, and getCachedInfo then returns null for this
            // room.
            JsonObject jsonObject3 = jsonObject2.getJsonObject("encrptedPlayUrl");
            if (jsonObject3 != null) {
                String string4 = jsonObject3.getString("salt");
                String string5 = jsonObject3.getString("data");
                if (!TextUtils.isEmpty(string4) && !TextUtils.isEmpty(string5)) {
                    str2 = LiveVideoUtils.decryptPayload((int) Variables.user_id, num2, string5, string4);
                }
            }
            String string6 = jsonObject2.getString("play_url");
            if (!TextUtils.isEmpty(string6)) {
                str2 = string6;
            }
            new StringBuilder().append(str2);
            bundle.putString("url", str2);
            bundle.putLong("updateTime", System.currentTimeMillis());
            // Stored only if the room is still cached, so a room removed while its request was
            // pending is not brought back. The new Bundle replaces the old one whole, so
            // "birthday" and the clientType given to addToCache are not kept.
            if (this.liveInfoHelper.cache.containsKey(Long.valueOf(num2))) {
                synchronized (LiveInfoHelper.class) {
                    this.liveInfoHelper.cache.put(Long.valueOf(num2), bundle);
                }
            }
        } else {
            synchronized (LiveInfoHelper.class) {
                this.liveInfoHelper.cache.remove(Long.valueOf(num2));
            }
        }
    }
}

/*
 * Result of a gift-code request. fromJson reads every key but keeps only code_count and the
 * trimmed code, which GiftAdapter$1$1 compares with 1 and 2 and displays.
 */
package com.meltavex.camera.android.game.gamecenter.adapter;

import com.meltavex.camera.utils.json.JsonObject;

class GiftAdapter$GiftCode {
    private long appId;
    private long packageId;
    private long os;
    private long createTime;
    public long codeCount;
    public String code;
    private long id;
    private long user_id;

    public static GiftAdapter$GiftCode fromJson(JsonObject jsonObject) {
        GiftAdapter$GiftCode giftCode = new GiftAdapter$GiftCode();
        jsonObject.getNum("app_id");
        jsonObject.getNum("package_id");
        jsonObject.getNum("os");
        jsonObject.getNum("create_time");
        giftCode.codeCount = jsonObject.getNum("code_count");
        // Already trimmed here, so the second trim in GiftAdapter$1$1 returns the same text.
        giftCode.code = jsonObject.getString("code").trim();
        jsonObject.getNum("id");
        jsonObject.getNum("user_id");
        return giftCode;
    }
}

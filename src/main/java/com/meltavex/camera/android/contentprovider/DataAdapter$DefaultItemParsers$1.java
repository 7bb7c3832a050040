/*
 * Maps one account JSON object onto a new PublicAccount, field by field from fixed keys such as
 * id, name, head_url and service_type. A null value, or anything that is not a JsonObject, yields
 * null instead of an account. parse is the entry used through the item parser interface, and
 * parseAccount performs the same mapping.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.utils.json.JsonArrayParser$IItemParser;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class DataAdapter$DefaultItemParsers$1 implements JsonArrayParser$IItemParser {
    DataAdapter$DefaultItemParsers$1() {
    }

    /**
     * Static helper with the same mapping as parse; it returns null for null or non-object input.
     */
    private static PublicAccount parseAccount(JsonValue jsonValue) {
        PublicAccount map = null;
        if (!(jsonValue == null || !(jsonValue instanceof JsonObject))) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            String tag = DataAdapter.TAG;
            new StringBuilder("parsing map:").append(jsonObject);
            PublicAccount publicAccount = new PublicAccount();
            publicAccount.accountId = String.valueOf(jsonObject.getNum("id"));
            publicAccount.accountName = jsonObject.getString("name");
            publicAccount.headUrl = jsonObject.getString("head_url");
            publicAccount.mainUrl = jsonObject.getString("main_url");
            publicAccount.type = (int) jsonObject.getNum("type");
            publicAccount.followCount = jsonObject.getNum("followcounts");
            publicAccount.command = jsonObject.getString("command");
            publicAccount.desc = jsonObject.getString("desc");
            publicAccount.twoDivCodeUrl = jsonObject.getString("two_div_code_url");
            publicAccount.coverUrl = jsonObject.getString("cover_url");
            publicAccount.serviceType = (int) jsonObject.getNum("service_type");
            publicAccount.miniAppUrl = jsonObject.getString("mini_app_url");
            publicAccount.miniAppPic = jsonObject.getString("mini_app_pic");
            publicAccount.miniAppSwitch = jsonObject.getNum("mini_app_switch") == 1;
            map = publicAccount;
        }
        return map;
    }

    @Override
    public final Object parse(JsonValue jsonValue) {
        PublicAccount map = null;
        if (!(jsonValue == null || !(jsonValue instanceof JsonObject))) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            String tag = DataAdapter.TAG;
            new StringBuilder("parsing map:").append(jsonObject);
            PublicAccount publicAccount = new PublicAccount();
            // The numeric id is stored as the string form of getNum's result.
            publicAccount.accountId = String.valueOf(jsonObject.getNum("id"));
            publicAccount.accountName = jsonObject.getString("name");
            publicAccount.headUrl = jsonObject.getString("head_url");
            publicAccount.mainUrl = jsonObject.getString("main_url");
            // type and service_type are narrowed to int by a cast. service_type must end up
            // non-zero for DataAdapter$DefaultLegalCheckers$1 to accept the account later.
            publicAccount.type = (int) jsonObject.getNum("type");
            publicAccount.followCount = jsonObject.getNum("followcounts");
            publicAccount.command = jsonObject.getString("command");
            publicAccount.desc = jsonObject.getString("desc");
            publicAccount.twoDivCodeUrl = jsonObject.getString("two_div_code_url");
            publicAccount.coverUrl = jsonObject.getString("cover_url");
            publicAccount.serviceType = (int) jsonObject.getNum("service_type");
            publicAccount.miniAppUrl = jsonObject.getString("mini_app_url");
            publicAccount.miniAppPic = jsonObject.getString("mini_app_pic");
            // Only a value of exactly 1 turns the switch on; 0 or any other number gives false.
            publicAccount.miniAppSwitch = jsonObject.getNum("mini_app_switch") == 1;
            map = publicAccount;
        }
        return map;
    }
}

/*
 * Holds the shared parser that turns an account JSON object into a PublicAccount;
 * requestPublicAccount uses it for every request.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.utils.json.JsonArrayParser$IItemParser;

public class DataAdapter$DefaultItemParsers {
    public static final JsonArrayParser$IItemParser<PublicAccount> defaultParser = new DataAdapter$DefaultItemParsers$1();
}

/*
 * Parses a JSON string with Gson into a LinePeople and wraps it in a ResultJson whose data field
 * is the only one set. An empty or null input and any parsing exception are both logged and yield
 * null.
 */
package com.lecloud.js.action;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.action.entity.LinePeople;
import com.lecloud.leutils.LeLog;

import java.lang.reflect.Type;

public class ActionLinePeopleParser extends BaseJsonParser<LinePeople> {

    private final static String TAG = ActionLinePeopleParser.class.getSimpleName();

    @Override
    public ResultJson<LinePeople> parseModel(String json) {
        ResultJson<LinePeople> resultJson = null;
        if (TextUtils.isEmpty(json)) {
            LeLog.ePrint(TAG, "parse model json is null");
        } else {
            try {
                Type type = new TypeToken<LinePeople>() {
                }.getType();
                LinePeople linePeople = new Gson().fromJson(json, type);
                resultJson = new ResultJson<>();
                resultJson.setData(linePeople);
            } catch (Exception e) {
                LeLog.ePrint(TAG, "", e);
                // Callers get null for a bad payload, the same result as for empty input.
                resultJson = null;
            }
        }

        return resultJson;
    }
}

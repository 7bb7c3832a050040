/*
 * Turns a JSON string into an ActionLiveConfig with Gson and wraps it in a ResultJson whose data
 * is the parsed object, so callers check for null rather than catch exceptions.
 */
package com.lecloud.js.action;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.leutils.LeLog;

import java.lang.reflect.Type;

public class ActionConfigParser extends BaseJsonParser<ActionLiveConfig> {
    private static final String TAG = "ActionConfigParser";

    /**
     * Returns null for empty input or any parse error. Failures are logged, never thrown.
     */
    @Override
    public ResultJson<ActionLiveConfig> parseModel(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass carries the target type for Gson.
                Type type = new TypeToken<ActionLiveConfig>() {
                }.getType();
                // A new Gson instance is built on each call, so no parser state is shared between
                // calls.
                ActionLiveConfig actionLiveConfig = new Gson().fromJson(json, type);

                ResultJson<ActionLiveConfig> resultJson = new ResultJson<>();
                resultJson.setData(actionLiveConfig);
                return resultJson;
            } catch (Exception e) {
                // The message is empty because the exception carries the detail; control then
                // falls through to the null return.
                LeLog.ePrint(TAG, "", e);
            }
        } else {
            LeLog.ePrint(TAG, "json is null");
        }
        return null;
    }

}

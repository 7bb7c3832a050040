/*
 * Keeps a JSON root object and a nested "log_info" object inside it, and lets package callers set
 * that object's "source" and "action" fields with setters that return the builder for chaining.
 * Instances come only from create.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.utils.json.JsonObject;

public class McsLogBuilder {

    private JsonObject logInfo = null;

    private static String logInfoKey = "log_info";

    private static String actionKey = "action";

    private static String clickAction = "click";

    private static String sourceKey = "source";

    private JsonObject root;

    /**
     * Reuses the root's existing "log_info" object so earlier fields stay, or else makes an empty
     * one.
     */
    private McsLogBuilder(JsonObject jsonroot) {
        this.root = jsonroot;

        if (root.containsKey(logInfoKey)) {
            logInfo = root.getJsonObject(logInfoKey);
        } else {
            // log_info 不存在时才创建新的对象并放入根对象
            logInfo = new JsonObject();
            root.put(logInfoKey, logInfo);
        }
    }

    final McsLogBuilder setSource(String source) {
        logInfo.put(sourceKey, source);
        return this;
    }

    /**
     * Overwrites any action already set with the fixed value "click".
     */
    private McsLogBuilder setClickAction() {
        logInfo.put(actionKey, clickAction);
        return this;
    }

    private McsLogBuilder setAction(String action) {
        logInfo.put(actionKey, action);
        return this;
    }
    
    /**
     * Repeats the constructor's lookup, re-reading "log_info" from the root into the field.
     */
    private void loadLogInfo() {
        if (root.containsKey(logInfoKey)) {
            logInfo = root.getJsonObject(logInfoKey);
        } else {
            // log_info 不存在时才创建新的对象并放入根对象
            logInfo = new JsonObject();
            root.put(logInfoKey, logInfo);
        }
    }
    
    static McsLogBuilder create(JsonObject jsonroot) {
        return new McsLogBuilder(jsonroot);
    }
}

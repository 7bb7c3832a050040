package com.meltavex.camera.utils.json;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 把JSON文本解析为JsonValue
 */
public class JsonParser {

    /**
     * 解析JSON文本；文本为空或不是合法JSON时返回null
     */
    public static JsonValue parse(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return convert(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取出对象中key对应数组里的全部对象，没有该数组时返回null
     */
    public static JsonObject[] getJsonObjectArray(JsonObject jsonObject, String key) {
        JsonArray array = jsonObject == null ? null : jsonObject.getJsonArray(key);
        if (array == null) {
            return null;
        }
        JsonObject[] objects = new JsonObject[array.size()];
        for (int i = 0; i < objects.length; i++) {
            JsonValue value = array.get(i);
            objects[i] = value instanceof JsonObject ? (JsonObject) value : null;
        }
        return objects;
    }

    private static JsonValue convert(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            JSONObject source = (JSONObject) value;
            JsonObject object = new JsonObject();
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                object.put(key, convert(source.get(key)));
            }
            return object;
        } else if (value instanceof JSONArray) {
            JSONArray source = (JSONArray) value;
            JsonArray array = new JsonArray();
            for (int i = 0; i < source.length(); i++) {
                array.add(convert(source.get(i)));
            }
            return array;
        } else if (value instanceof Boolean) {
            return new JsonBool((Boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9e15
                    ? new JsonNum((long) d) : new JsonNum(d);
        } else if (value instanceof Number) {
            return new JsonNum(((Number) value).longValue());
        }
        return new JsonString(value.toString());
    }
}

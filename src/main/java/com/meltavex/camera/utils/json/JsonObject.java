package com.meltavex.camera.utils.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON对象。键保持放入的顺序；除JSON值外还可放入字节数组（如下载的图片数据）。
 */
public class JsonObject extends JsonValue {
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();

    public JsonObject() {
    }

    /**
     * 解析JSON文本，不是JSON对象时返回null
     */
    public static JsonObject parseObject(String json) {
        JsonValue value = JsonParser.parse(json);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public void put(String key, String value) {
        if (value != null) {
            map.put(key, new JsonString(value));
        }
    }

    public void put(String key, long value) {
        map.put(key, new JsonNum(value));
    }

    public void put(String key, double value) {
        map.put(key, new JsonNum(value));
    }

    public void put(String key, boolean value) {
        map.put(key, new JsonBool(value));
    }

    public void put(String key, JsonValue value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public void put(String key, byte[] value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Object remove(String key) {
        return map.remove(key);
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }

    /**
     * 值为JSON值的键（不含字节数组），按放入的顺序
     */
    public String[] getKeys() {
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof JsonValue) {
                keys.add(entry.getKey());
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    public JsonValue getJsonValue(String key) {
        Object value = map.get(key);
        return value instanceof JsonValue ? (JsonValue) value : null;
    }

    public byte[] getBytes(String key) {
        Object value = map.get(key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    /**
     * 取字符串；数字和布尔值给出其文本，没有时返回null
     */
    public String getString(String key) {
        JsonValue value = getJsonValue(key);
        if (value == null) {
            return null;
        }
        return value instanceof JsonString ? ((JsonString) value).getValue() : value.toJsonString();
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    /**
     * 取整数，没有或不是数字时返回0
     */
    public long getNum(String key) {
        return getNum(key, 0);
    }

    public long getNum(String key, long defaultValue) {
        JsonValue value = getJsonValue(key);
        if (value instanceof JsonNum) {
            return ((JsonNum) value).getValue();
        } else if (value instanceof JsonBool) {
            return ((JsonBool) value).getValue() ? 1 : 0;
        } else if (value instanceof JsonString) {
            try {
                return (long) Double.parseDouble(((JsonString) value).getValue().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public double getNumDouble(String key) {
        JsonValue value = getJsonValue(key);
        if (value instanceof JsonNum) {
            return ((JsonNum) value).getDoubleValue();
        } else if (value instanceof JsonString) {
            try {
                return Double.parseDouble(((JsonString) value).getValue().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return getNum(key);
    }

    /**
     * 取布尔值：true、非0的数字和文本"true"/"1"为真
     */
    public boolean getBool(String key) {
        JsonValue value = getJsonValue(key);
        if (value instanceof JsonBool) {
            return ((JsonBool) value).getValue();
        } else if (value instanceof JsonString) {
            String s = ((JsonString) value).getValue();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        return getNumDouble(key) != 0;
    }

    public JsonObject getJsonObject(String key) {
        JsonValue value = getJsonValue(key);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonArray getJsonArray(String key) {
        JsonValue value = getJsonValue(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    @Override
    public String toJsonString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (!(entry.getValue() instanceof JsonValue)) {
                continue;
            }
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(quote(entry.getKey())).append(':')
                    .append(((JsonValue) entry.getValue()).toJsonString());
        }
        return sb.append('}').toString();
    }
}

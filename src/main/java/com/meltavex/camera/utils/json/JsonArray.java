package com.meltavex.camera.utils.json;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON数组
 */
public class JsonArray extends JsonValue {
    private final List<JsonValue> list = new ArrayList<JsonValue>();

    public JsonArray() {
    }

    /**
     * 解析JSON文本，不是JSON数组时返回null
     */
    public static JsonArray parseArray(String json) {
        JsonValue value = JsonParser.parse(json);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public void add(JsonValue value) {
        list.add(value);
    }

    /**
     * 在index处插入
     */
    public void add(JsonValue value, int index) {
        list.add(index, value);
    }

    public void add(String value) {
        list.add(new JsonString(value));
    }

    public void add(long value) {
        list.add(new JsonNum(value));
    }

    public void add(boolean value) {
        list.add(new JsonBool(value));
    }

    public JsonValue get(int index) {
        return list.get(index);
    }

    public JsonValue remove(int index) {
        return list.remove(index);
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /**
     * 全部元素
     */
    public JsonValue[] getValue() {
        return list.toArray(new JsonValue[list.size()]);
    }

    public void clear() {
        list.clear();
    }

    /**
     * 像Vector.copyInto一样把元素依次放入数组；String数组放入元素的文本
     */
    public void copyInto(Object[] array) {
        boolean asString = array.getClass().getComponentType() == String.class;
        for (int i = 0; i < list.size(); i++) {
            JsonValue value = list.get(i);
            if (asString && value != null) {
                array[i] = value.toString();
            } else {
                array[i] = value;
            }
        }
    }

    /**
     * 各元素自己的文本，逗号隔开：[a,b]，字符串不带引号；JSON文本用toJsonString
     */
    @Override
    public String toString() {
        return join(false);
    }

    @Override
    public String toJsonString() {
        return join(true);
    }

    private String join(boolean json) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            JsonValue value = list.get(i);
            sb.append(!json ? String.valueOf(value) : value == null ? "null" : value.toJsonString());
        }
        return sb.append(']').toString();
    }
}

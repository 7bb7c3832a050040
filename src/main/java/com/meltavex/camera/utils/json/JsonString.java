package com.meltavex.camera.utils.json;

/**
 * JSON字符串
 */
public class JsonString extends JsonValue {
    private final String value;

    public JsonString(String value) {
        this.value = value == null ? "" : value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toJsonString() {
        return quote(value);
    }

    /**
     * 作为参数发送时不带引号
     */
    @Override
    public String toString() {
        return value;
    }
}

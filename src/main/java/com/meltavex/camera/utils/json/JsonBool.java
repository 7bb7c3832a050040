package com.meltavex.camera.utils.json;

/**
 * JSON的true/false
 */
public class JsonBool extends JsonValue {
    private final boolean value;

    public JsonBool(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public String toJsonString() {
        return String.valueOf(value);
    }
}

package com.meltavex.camera.utils.json;

/**
 * JSON数字，整数按long保存，小数按double保存
 */
public class JsonNum extends JsonValue {
    private final long value;
    private final double doubleValue;
    private final boolean isDouble;

    public JsonNum(long value) {
        this.value = value;
        this.doubleValue = value;
        this.isDouble = false;
    }

    public JsonNum(double value) {
        this.value = (long) value;
        this.doubleValue = value;
        this.isDouble = true;
    }

    public long getValue() {
        return value;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    @Override
    public String toJsonString() {
        return isDouble ? String.valueOf(doubleValue) : String.valueOf(value);
    }
}

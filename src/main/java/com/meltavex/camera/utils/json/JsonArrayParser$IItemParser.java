package com.meltavex.camera.utils.json;

/**
 * 把数组中的一项解析为对象
 */
public interface JsonArrayParser$IItemParser<T> {
    T parse(JsonValue value);
}

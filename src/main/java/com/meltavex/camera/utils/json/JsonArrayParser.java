package com.meltavex.camera.utils.json;

import java.util.ArrayList;

/**
 * 用IItemParser逐项解析JsonArray
 */
public class JsonArrayParser {

    /**
     * 依次解析每一项，解析结果为null的项被跳过
     */
    public static <T> ArrayList<T> parseItems(JsonArray array, JsonArrayParser$IItemParser<T> parser) {
        ArrayList<T> items = new ArrayList<T>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                T item = parser.parse(array.get(i));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}

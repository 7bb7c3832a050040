/*
 * Copies a JSON object's categoryId and categoryName into a plain category record, returning null
 * for null input.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverContentCategoryDataModel {

    public int categoryId;

    public String categoryName;

    public static DiscoverContentCategoryDataModel fromJson(JsonObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        DiscoverContentCategoryDataModel obj = new DiscoverContentCategoryDataModel();
        // The numeric value is narrowed to int by a cast.
        obj.categoryId = (int) jsonObject.getNum("categoryId");
        obj.categoryName = jsonObject.getString("categoryName");
        return obj;
    }
}

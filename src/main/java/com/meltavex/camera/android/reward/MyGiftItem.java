/*
 * Parses a JSON array into MyGiftItem entries for the gift pager, defaulting missing ids and
 * counts to 0, and starting every item unselected and not selectable so callers must set those
 * flags to enable picking.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MyGiftItem {

    public int giftId;
    public long receivedCount;
    public String giftName;
    public String picUrl;
    public boolean selectable;
    /**
     * Drives the cell's checkbox and background; it only matters when selectable is true.
     */
    public boolean selected;

    /**
     * Each element is cast to JsonObject; the result keeps the array's order.
     */
    public static List<MyGiftItem> parseList(JsonArray array) {
        List<MyGiftItem> items = new ArrayList<MyGiftItem>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = (JsonObject) array.get(i);
            MyGiftItem item = new MyGiftItem();
            // The id is read as a long and narrowed to int.
            item.giftId = (int) object.getNum("giftId", 0L);
            item.receivedCount = object.getNum("receviedCount", 0L);
            item.giftName = object.getString("giftName");
            item.picUrl = object.getString("picUrl");

            // Both flags start false; with selectable false a grid cell ignores clicks.
            item.selected = false;
            item.selectable = false;

            items.add(item);
        }

        return items;
    }
}

/*
 * Writes a category's JSON to the stamp cache on its own thread, under the key loadFromCache
 * reads, so the next load can show it without the network.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.utils.json.JsonObject;

class StampCategoryFragment$2 implements Runnable {
    private StampCategoryFragment fragment;
    private JsonObject json;

    StampCategoryFragment$2(StampCategoryFragment stampCategoryFragment, JsonObject jsonObject) {
        this.fragment = stampCategoryFragment;
        this.json = jsonObject;
    }

    @Override
    public void run() {
        try {
            this.fragment.stampJsonDao.insertJson(this.fragment.activity,
                    "type_stamp_lib_tab_base_" + this.fragment.categoryId,
                    this.json.toJsonString());
        } catch (Throwable e) {
            // Any failure is printed here and goes no further.
            e.printStackTrace();
        }
    }
}

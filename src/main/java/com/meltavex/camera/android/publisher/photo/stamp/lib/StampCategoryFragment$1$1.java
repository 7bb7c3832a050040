/*
 * Runs on the UI thread after a category response passes Methods.noError. It parses the JSON into
 * groups, adds them to the fragment's shared map and list, refreshes both adapters and scrolls
 * both lists to the last used group of this category.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.LinkedHashMap;

class StampCategoryFragment$1$1 implements Runnable {
    private StampCategoryFragment$1 outer;
    private JsonObject json;

    StampCategoryFragment$1$1(StampCategoryFragment$1 stampCategoryFragment$1,
            JsonObject jsonObject) {
        this.outer = stampCategoryFragment$1;
        this.json = jsonObject;
    }

    @Override
    public void run() {
        LinkedHashMap stampsByGroup = this.outer.fragment.stampPaser
                .parseGroupStampMap(this.json);
        this.outer.fragment.stampsByGroup.putAll(stampsByGroup);
        // groupInfos takes the map's keys in insertion order, so position i names the same group
        // in the group list and in the detail list.
        this.outer.fragment.groupInfos.addAll(this.outer.fragment.stampsByGroup.keySet());
        this.outer.fragment.detailAdapter.notifyDataSetChanged();
        this.outer.fragment.groupAdapter.notifyDataSetChanged();
        if (this.outer.fragment.categoryId == SettingManager.getInstance().getLastStampCategoryId()) {
            long createTime = SettingManager.getInstance().getLastStampGroupId();
            if (createTime != 0) {
                int i = 0;
                while (i < this.outer.fragment.groupInfos.size()) {
                    if (((StampGroupInfo) this.outer.fragment.groupInfos.get(i)).createTime == createTime) {
                        this.outer.fragment.selectedPosition = i;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        this.outer.fragment.groupListView.setSelection(this.outer.fragment.selectedPosition);
        // Sync is turned off before the detail list jumps, so the onScroll this causes does not
        // overwrite selectedPosition.
        this.outer.fragment.scrollSyncEnabled = false;
        this.outer.fragment.detailListView.setSelection(this.outer.fragment.selectedPosition);
    }
}

/*
 * Loads a category's stamps and prefers the cache. doInBackground reads and parses the cached JSON
 * off the UI thread. onPostExecute then either shows that data and asks the server for a fresh
 * copy to cache, or, when the cache gives nothing, asks the server with the fragment's
 * stampResponse, which fills the screen itself.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.AsyncTask;

import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.LinkedHashMap;
import java.util.List;

class StampCategoryFragment$CategoryStampTask extends AsyncTask {
    final StampCategoryFragment fragment;

    StampCategoryFragment$CategoryStampTask(StampCategoryFragment stampCategoryFragment) {
        this.fragment = stampCategoryFragment;
    }

    /**
     * Returns null when the cache read or the parse throws, or when the stored value is not a JSON
     * object; a null result and an empty map lead to the same server request.
     */
    private LinkedHashMap<StampGroupInfo, List<Stamp>> loadFromCache() {
        RecyclingImageLoader.clearMemoryCache();
        LinkedHashMap<StampGroupInfo, List<Stamp>> linkedHashMap = null;
        try {
            // The key joins a fixed prefix with the category id, the same key
            // StampCategoryFragment$2 writes under.
            String json = this.fragment.stampJsonDao.getJson(this.fragment.activity,
                    "type_stamp_lib_tab_base_" + this.fragment.categoryId);
            JsonValue value = JsonParser.parse(json);
            if (value instanceof JsonObject) {
                linkedHashMap = this.fragment.stampPaser.parseGroupStampMap((JsonObject) value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return linkedHashMap;
    }

    /**
     * Does the same work as onPostExecute on a typed map: it requests from the server when the map
     * is empty, otherwise it shows the map and requests a cache refresh.
     */
    private void applyStamps(LinkedHashMap<StampGroupInfo, List<Stamp>> linkedHashMap) {
        if (linkedHashMap == null || linkedHashMap.size() <= 0) {
            ServiceProvider.getChartListByCategory(false, 1, Integer.MAX_VALUE,
                    this.fragment.categoryId, 1, 9,
                    this.fragment.stampResponse);
            return;
        }
        Methods.logInfo("fraglife", this.fragment.getClass().getSimpleName() + "|"
                + this.fragment.hashCode() + "|" + "onPostExecute");
        this.fragment.dataLoaded.set(true);
        this.fragment.hideProgress();
        this.fragment.stampsByGroup.putAll(linkedHashMap);
        this.fragment.groupInfos.addAll(this.fragment.stampsByGroup.keySet());
        this.fragment.detailAdapter.notifyDataSetChanged();
        this.fragment.groupAdapter.notifyDataSetChanged();
        if (this.fragment.categoryId == SettingManager.getInstance().getLastStampCategoryId()) {
            long createTime = SettingManager.getInstance().getLastStampGroupId();
            if (createTime != 0) {
                int i = 0;
                while (i < this.fragment.groupInfos.size()) {
                    if (((StampGroupInfo) this.fragment.groupInfos.get(i)).createTime == createTime) {
                        this.fragment.selectedPosition = i;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        this.fragment.groupListView.setSelection(this.fragment.selectedPosition);
        this.fragment.scrollSyncEnabled = false;
        this.fragment.detailListView.setSelection(this.fragment.selectedPosition);
        ServiceProvider.getChartListByCategory(false, 1, Integer.MAX_VALUE,
                this.fragment.categoryId, 1, 9,
                new StampCategoryFragment$CategoryStampTask$1(this));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadFromCache();
    }

    // Shows the cached stamps and only refreshes the cache from the server,
    // or loads from the server when nothing is cached
    @Override
    protected void onPostExecute(Object obj) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) obj;
        // Example: on a first visit with no cached row, loadFromCache returns null, so
        // stampResponse handles the server reply, shows the groups and writes the cache; the next
        // visit finds the cached map here.
        if (linkedHashMap == null || linkedHashMap.size() <= 0) {
            ServiceProvider.getChartListByCategory(false, 1, Integer.MAX_VALUE,
                    this.fragment.categoryId, 1, 9,
                    this.fragment.stampResponse);
            return;
        }
        Methods.logInfo("fraglife", this.fragment.getClass().getSimpleName() + "|"
                + this.fragment.hashCode() + "|" + "onPostExecute");
        // Set before the lists fill, so a recreated view skips this task and only hides the
        // progress bar.
        this.fragment.dataLoaded.set(true);
        this.fragment.hideProgress();
        this.fragment.stampsByGroup.putAll(linkedHashMap);
        // groupInfos follows the map's key order, so a position names the same group in both lists
        // and in every grid adapter.
        this.fragment.groupInfos.addAll(this.fragment.stampsByGroup.keySet());
        this.fragment.detailAdapter.notifyDataSetChanged();
        this.fragment.groupAdapter.notifyDataSetChanged();
        // Example: with groups whose createTime values are 100, 200 and 300 and a saved group id
        // of 200, the loop stops at i = 1. A saved id of 0, or a saved category other than this
        // one, keeps selectedPosition unchanged.
        if (this.fragment.categoryId == SettingManager.getInstance().getLastStampCategoryId()) {
            long createTime = SettingManager.getInstance().getLastStampGroupId();
            if (createTime != 0) {
                int i = 0;
                while (i < this.fragment.groupInfos.size()) {
                    if (((StampGroupInfo) this.fragment.groupInfos.get(i)).createTime == createTime) {
                        this.fragment.selectedPosition = i;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        this.fragment.groupListView.setSelection(this.fragment.selectedPosition);
        // Disabled before the detail list jumps, so the resulting onScroll does not move the
        // selection.
        this.fragment.scrollSyncEnabled = false;
        this.fragment.detailListView.setSelection(this.fragment.selectedPosition);
        // This request's handler only writes the cache. The trailing 9 is the same count the grid
        // adapter checks a group's list against.
        ServiceProvider.getChartListByCategory(false, 1, Integer.MAX_VALUE,
                this.fragment.categoryId, 1, 9,
                new StampCategoryFragment$CategoryStampTask$1(this));
    }
}

/*
 * Loads the category list for the stamp library in two stages. doInBackground reads the JSON last
 * stored under type_stamp_lib_category and appends its categories to the fragment's list, which
 * already holds the local entry added in onCreate. onPostExecute then either builds the pager from
 * that list at once and fetches a fresh list only to refresh the store, or, when the store gave
 * too little, leaves fetching and pager building to the fragment's categoryCallback.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class StampLibFragment$GetCategoryTask extends AsyncTask<Void, Void, Void> {
    final StampLibFragment fragment;

    /**
     * Same steps as doInBackground: parse the stored JSON and append its categories when it parses
     * to a JsonObject with at least one category.
     */
    private Void loadCachedCategories() {
        JsonObject jsonObject;
        String json = this.fragment.stampJsonDao.getJson(this.fragment.activity, "type_stamp_lib_category");
        JsonValue value = JsonParser.parse(json);
        if (value instanceof JsonObject) {
            jsonObject = (JsonObject) value;
            StampPaser stampPaser = this.fragment.stampPaser;
            List<StampCategoryInfo> parseCategories = StampPaser.parseCategories(jsonObject);
            if (parseCategories.size() > 0) {
                this.fragment.categories.addAll(parseCategories);
            }
        }
        return null;
    }

    StampLibFragment$GetCategoryTask(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    /**
     * Same branching as onPostExecute, for a list already loaded by loadCachedCategories.
     */
    private void refreshTabs() {
        if (this.fragment.categories.size() > 2) {
            this.fragment.categoryCount = this.fragment.categories.size();
            this.fragment.fragments = new Fragment[this.fragment.categoryCount];
            this.fragment.pagerAdapter = new StampLibFragment$2(this.fragment, this.fragment.getFragmentManager());
            this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
            this.fragment.tabList.setAdapter(this.fragment.tabAdapter);
            this.fragment.tabList.requestLayout();
            this.fragment.viewPager.setCurrentItem(this.fragment.currentTab, false);
            ServiceProvider.getStampCategories(false, new StampLibFragment$GetCategoryTask$1(this));
        } else {
            ServiceProvider.getStampCategories(false, this.fragment.categoryCallback);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        String json = this.fragment.stampJsonDao.getJson(this.fragment.activity, "type_stamp_lib_category");
        JsonObject jsonObject = null;
        // When the stored value does not parse to a JsonObject, nothing is appended and
        // onPostExecute takes the network path.
        JsonValue value = JsonParser.parse(json);
        if (value instanceof JsonObject) {
            jsonObject = (JsonObject) value;
            StampPaser stampPaser = this.fragment.stampPaser;
            List<StampCategoryInfo> parseCategories = StampPaser.parseCategories(jsonObject);
            if (parseCategories.size() > 0) {
                this.fragment.categories.addAll(parseCategories);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // More than two entries means the store supplied at least two categories besides the local
        // entry. The local entry plus 6 stored gives 7 and builds tabs now, while 1 or 2 entries
        // fall through to the network path.
        if (this.fragment.categories.size() > 2) {
            this.fragment.categoryCount = this.fragment.categories.size();
            this.fragment.fragments = new Fragment[this.fragment.categoryCount];
            this.fragment.pagerAdapter = new StampLibFragment$2(this.fragment, this.fragment.getFragmentManager());
            this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
            this.fragment.tabList.setAdapter(this.fragment.tabAdapter);
            this.fragment.tabList.requestLayout();
            this.fragment.viewPager.setCurrentItem(this.fragment.currentTab, false);
            // The UI is already built from the stored list, so this callback only refreshes the
            // store.
            ServiceProvider.getStampCategories(false, new StampLibFragment$GetCategoryTask$1(this));
            return;
        }
        // categoryCallback appends the fetched categories to the list and rebuilds the pager
        // itself.
        ServiceProvider.getStampCategories(false, this.fragment.categoryCallback);
    }
}

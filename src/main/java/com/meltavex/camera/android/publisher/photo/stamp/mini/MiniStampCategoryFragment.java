/*
 * Loads the stamps of one category, cache first. loadStamps runs on the base class's background
 * thread and parses JSON stored under a key built from the category id. onStampsLoaded then either
 * shows those stamps at once and refreshes the cache over the network, or fetches from the network
 * and shows the reply. categoryInfo must be read from the arguments in onCreate before the load
 * starts, because both the cache key and the request use its id.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

public class MiniStampCategoryFragment extends MiniStampFragment {

    StampCategoryInfo categoryInfo;

    /**
     * Stores the category under the same argument key that onCreate, here and in the base class,
     * reads back.
     */
    public static MiniStampCategoryFragment newInstance(
            StampCategoryInfo categoryInfo) {
        MiniStampCategoryFragment fragment = new MiniStampCategoryFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("key_stamp_category_info",
                categoryInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    protected final List<Stamp> loadStamps() {
        List<Stamp> stamps = null;
        JsonValue cachedJson = JsonParser.parse(StampUtils
                .getStampJson("type_mini_stamp_tab_base"
                        + this.categoryInfo.categoryId));
        // Any parse result other than a JSON object counts as a cache miss and passes null on.
        if ((cachedJson instanceof JsonObject)) {
            List parsedStamps = this.stampParser
                    .parseGroupStamps((JsonObject) cachedJson);
            stamps = parsedStamps;
            // The list is also returned, but the background thread that calls this ignores it.
            onStampsLoaded(stamps);
        } else
            onStampsLoaded(null);
        return stamps;
    }

    protected final int getViewId() {
        // Uses hashCode as the id the base class gives its root layout.
        return hashCode();
    }

    protected final void onCancelled() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
            this.categoryInfo = ((StampCategoryInfo) arguments
                    .getParcelable("key_stamp_category_info"));
    }

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 有缓存时先展示缓存并在后台刷新缓存，否则从网络获取后再展示
     */
    protected final void onStampsLoaded(List<Stamp> stamps) {
        // Set before any reply arrives, so a view created again for this instance skips starting
        // another load.
        this.hit.set(true);
        if (!Methods.isEmptyCollection(stamps)) {
            this.activity.runOnUiThread(new MiniStampCategoryFragment$1(this, stamps));
            ServiceProvider.getChartListByCategory(false, 1, 2147483647,
                    this.categoryInfo.categoryId, 1, 1, new MiniStampCategoryFragment$2(this));
        } else
            ServiceProvider.getChartListByCategory(false, 1, 2147483647,
                    this.categoryInfo.categoryId, 1, 1, new MiniStampCategoryFragment$3(this));
    }
}

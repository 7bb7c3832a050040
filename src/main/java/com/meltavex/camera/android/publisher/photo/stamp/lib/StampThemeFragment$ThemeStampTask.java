/*
 * Fills the list from the stored first-page JSON before any network request. The cache is read and
 * parsed off the UI thread. onPostExecute then either shows those stamps and starts a background
 * request that refreshes the cache, or, with nothing usable cached, falls back to the fragment's
 * onRefresh, which requests page 1 from the server.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;

import com.meltavex.camera.android.gallery.AsyncTask;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class StampThemeFragment$ThemeStampTask extends AsyncTask {

    final StampThemeFragment fragment;

    StampThemeFragment$ThemeStampTask(StampThemeFragment fragment) {
        this.fragment = fragment;
    }

    private List<Stamp> loadCachedStamps() {
        JsonValue value = JsonParser.parse(fragment.stampJsonDAO.getJson(fragment.activity, "type_stamp_lib_theme"));
        List<Stamp> stamps = null;
        if (value instanceof JsonObject) {
            stamps = fragment.stampParser.parseStampList((JsonObject) value);
        }
        return stamps;
    }

    private void applyStamps(List<Stamp> newStamps) {
        if (newStamps != null && newStamps.size() > 0) {
            fragment.refreshing = false;
            fragment.pageIndex++;
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.adapter.appendStamps(false, newStamps);

            ServiceProvider.getChartList(false,
                    1,
                    32,
                    true,
                    new StampThemeFragment$ThemeStampTask$1(this));
            fragment.hit.set(true);
        } else {
            fragment.onRefresh();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // If the stored text does not parse to a JsonObject, null is returned and onPostExecute
        // takes the refresh path.
        JsonValue value = JsonParser.parse(fragment.stampJsonDAO.getJson(fragment.activity, "type_stamp_lib_theme"));
        List<Stamp> stamps = null;
        if (value instanceof JsonObject) {
            stamps = fragment.stampParser.parseStampList((JsonObject) value);
        }
        return stamps;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<Stamp> newStamps = (List<Stamp>) result;
        if (newStamps != null && newStamps.size() > 0) {
            fragment.refreshing = false;
            // pageIndex moves from its starting 1 to 2, since the cache stands for page 1, so the
            // first load-more asks for page 2.
            fragment.pageIndex++;
            fragment.loadingBar.setVisibility(View.GONE);
            // Passing false clears the adapter first, so cached stamps replace whatever it held.
            fragment.adapter.appendStamps(false, newStamps);

            // Refresh the cached first page in the background
            ServiceProvider.getChartList(false,
                    1,
                    32,
                    true,
                    new StampThemeFragment$ThemeStampTask$1(this));
            // hit tells onCreateView that data is already loaded, so a recreated view does not run
            // this task again.
            fragment.hit.set(true);
        } else {
            fragment.onRefresh();
        }
    }

}

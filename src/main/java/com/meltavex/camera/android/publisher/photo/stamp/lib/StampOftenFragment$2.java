/*
 * Loads the fragment's stamp list on a worker thread and hands it back on the UI thread.
 * doInBackground runs loadStamps, which writes fragment.stamps directly, keeps at most the first
 * 50 and passes them through StampUtils.removeExpiredStamps. onPostExecute then gives the same
 * list to onLoadFinished, which marks the fragment loaded and refreshes its views.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.AsyncTask;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class StampOftenFragment$2 extends AsyncTask {
    private StampOftenFragment fragment;

    StampOftenFragment$2(StampOftenFragment fragment) {
        this.fragment = fragment;
    }

    private List<Stamp> loadStamps() {
        fragment.stamps = fragment.stampDao.getStamps(fragment.activity);
        if (!Methods.isEmptyCollection(fragment.stamps)) {
            // 限制最大印章数为50个
            if (fragment.stamps.size() > 50) {
                // subList is only a view of the DAO's list, so it is copied into a new ArrayList
                // that the fragment owns.
                fragment.stamps = new ArrayList<Stamp>(fragment.stamps.subList(0, 50));
            }
            StampUtils.removeExpiredStamps(fragment.stamps, true, true);
        } else {
            // A null or empty result becomes an empty list, so later size() calls in refreshViews
            // do not meet null.
            fragment.stamps = new ArrayList<Stamp>();
        }
        return fragment.stamps;
    }

    private void onLoadFinished(List<Stamp> result) {
        // Set before refreshing, so a view recreated later skips reloading in onCreateView.
        fragment.loaded.set(true);
        fragment.refreshViews();
        StampUtils.checkInvalidStamps(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadStamps();
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoadFinished((List) result);
    }
}

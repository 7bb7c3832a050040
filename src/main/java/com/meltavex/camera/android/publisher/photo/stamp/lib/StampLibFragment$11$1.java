/*
 * Replaces the shown search results on the UI thread with the stamps parsed from a successful
 * search.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.List;

class StampLibFragment$11$1 implements Runnable {
    private StampLibFragment$11 callback;
    private List stampList;

    StampLibFragment$11$1(StampLibFragment$11 callback, List list) {
        this.callback = callback;
        this.stampList = list;
    }

    @Override
    public final void run() {
        this.callback.fragment.searchResults.clear();
        // An empty parsed list is shown as the single placeholder row with id "-1", which
        // StampLibFragment$10 ignores on tap.
        if (this.stampList != null && this.stampList.size() == 0) {
            Stamp noResult = new Stamp();
            noResult.id = "-1";
            noResult.name = this.callback.fragment.emptyStampName;
            noResult.displayStyle = 0;
            this.callback.fragment.searchResults.add(noResult);
        } else {
            ((Stamp) this.stampList.get(this.stampList.size() - 1)).displayStyle = 1;
            this.callback.fragment.searchResults.addAll(this.stampList);
        }
        this.callback.fragment.searchAdapter.setStamps(this.callback.fragment.searchResults);
    }
}

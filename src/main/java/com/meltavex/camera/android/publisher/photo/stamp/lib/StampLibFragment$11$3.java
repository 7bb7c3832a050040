/*
 * Empties the search result list on the UI thread when the keyword has been cleared by the time a
 * search response arrives.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

class StampLibFragment$11$3 implements Runnable {
    private StampLibFragment$11 callback;

    StampLibFragment$11$3(StampLibFragment$11 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.searchResults.clear();
        this.callback.fragment.searchAdapter.setStamps(this.callback.fragment.searchResults);
    }
}

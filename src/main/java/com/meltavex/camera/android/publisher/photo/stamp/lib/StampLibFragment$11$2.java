/*
 * Shows the single no-result placeholder on the UI thread when the server reports a count of zero
 * or less for the keyword.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

class StampLibFragment$11$2 implements Runnable {
    private StampLibFragment$11 callback;

    StampLibFragment$11$2(StampLibFragment$11 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.searchResults.clear();
        Stamp noResult = new Stamp();
        // The id "-1" tells StampLibFragment$10 to ignore taps on this row.
        noResult.id = "-1";
        noResult.name = this.callback.fragment.emptyStampName;
        noResult.displayStyle = 0;
        this.callback.fragment.searchResults.add(noResult);
        this.callback.fragment.searchAdapter.setStamps(this.callback.fragment.searchResults);
    }
}

/*
 * Holds the trailer row's title and its four slot holders, which the constructor creates up front.
 */
package com.meltavex.camera.android.live;

import android.widget.TextView;

public class LiveAggregateHotItemAdapter$LiveTrailerHolder {
    private LiveAggregateHotItemAdapter owner;
    public TextView titleText;
    public LiveAggregateHotItemAdapter$LiveTrailerItemHolder[] trailerItemHolders;

    public LiveAggregateHotItemAdapter$LiveTrailerHolder(LiveAggregateHotItemAdapter adapter) {
        // The array length has to stay four, because the trailer runnable addresses slots by item
        // index % 4 and getView binds exactly four slot views.
        trailerItemHolders = new LiveAggregateHotItemAdapter$LiveTrailerItemHolder[4];
        for (int i = 0; i < trailerItemHolders.length; i++) {
            trailerItemHolders[i] = new LiveAggregateHotItemAdapter$LiveTrailerItemHolder(adapter);
        }
    }
}

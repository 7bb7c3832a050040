/*
 * Holds the star row's title, title container, divider and star container. getView fills these
 * fields once per inflated row, and the star runnable toggles and refills them.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LiveAggregateHotItemAdapter$LiveStarPersonHolder {
    private LiveAggregateHotItemAdapter owner;
    private LinearLayout headerLayout;
    public TextView titleView;
    public LinearLayout titleContainer;
    public View dividerView;
    public LinearLayout starContainer;

    public LiveAggregateHotItemAdapter$LiveStarPersonHolder(LiveAggregateHotItemAdapter adapter) {
    }
}

/*
 * Holds the views of the tag row: the container that getView hides when there are no tags, the
 * pager that shows the tags, and the radio group used as its page-dot indicator. The page listener
 * keeps the radio group in step with the pager.
 */
package com.meltavex.camera.android.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

public class LiveAggregateHotItemAdapter$LiveTagHolder {
    private LiveAggregateHotItemAdapter owner;
    private LinearLayout headerLayout;
    public TextView titleView;
    public LinearLayout tagContainer;
    private View dividerView;
    private LinearLayout starContainer;
    public ViewPager tagPager;
    public RadioGroup indicatorGroup;

    public LiveAggregateHotItemAdapter$LiveTagHolder(LiveAggregateHotItemAdapter adapter) {
    }
}

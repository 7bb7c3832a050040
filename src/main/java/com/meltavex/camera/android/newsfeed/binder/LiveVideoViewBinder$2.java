/*
 * Click handler for the source tag span. It opens one of two tag aggregation screens for the
 * captured id and name, reading the binder's activity when the click happens.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.view.View;

import com.meltavex.camera.android.live.LiveDiyTagAggreateFragment;
import com.meltavex.camera.android.live.LiveTagAggreateFragment;

class LiveVideoViewBinder$2 implements View.OnClickListener
{
    private LiveVideoViewBinder binder;
    private int type;
    private int id;
    private String name;

    LiveVideoViewBinder$2(LiveVideoViewBinder binder, int type, int id, String name)
    {
        this.binder = binder;
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // A type of 1 picks the DIY tag screen. Any other value, 0 included, picks the standard
        // tag screen, and both receive the constant 2.
        if (this.type == 1) {
            LiveDiyTagAggreateFragment.start(this.binder.activity, this.id, this.name, 2);
        } else {
            LiveTagAggreateFragment.start(this.binder.activity, this.id, this.name, 2);
        }
    }
}

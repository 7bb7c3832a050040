/*
 * Runs on the UI thread after a server reply yields a parsed stamp list: it appends those stamps
 * to the fragment's list, then rebuilds the adapter so the grid shows them.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import java.util.List;

class StampHotFragment$LoadStampsTask$StampsResponse$ShowStampsRunnable
    implements Runnable
{
    private StampHotFragment$LoadStampsTask$StampsResponse owner;
    private List stamps;

    StampHotFragment$LoadStampsTask$StampsResponse$ShowStampsRunnable(StampHotFragment$LoadStampsTask$StampsResponse owner, List stamps)
    {
        this.owner = owner;
        this.stamps = stamps;
    }

    @Override
    public void run()
    {
        owner.task.fragment.stamps.addAll(stamps);
        StampHotFragment.showStamps(owner.task.fragment);
    }
}

/*
 * Backs the hot-stamp grid: each cell shows a stamp's small image and badge and gets a click
 * listener bound to that stamp. The adapter also serves as the stamp callback for StampUtils, so a
 * stamp click is passed on for a local check, and a long click publishes the choice and closes the
 * hosting activity. It keeps the list it is given, which is the fragment's own list and not a
 * copy, so count and positions follow that list.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;

import java.util.List;

public class StampHotFragment$HotStampAdapter extends BaseAdapter
    implements OnClickStampListener
{

    final StampHotFragment fragment;
    /**
     * One LoadOptions instance is shared by every cell's image load.
     */
    private LoadOptions options = new LoadOptions();
    private List<Stamp> stamps;

    public StampHotFragment$HotStampAdapter(StampHotFragment hotstampfragment, List list)
    {
        fragment = hotstampfragment;
        stamps = list;
    }

    private Stamp getStamp(int i)
    {
        return stamps.get(i);
    }

    @Override
    public final void onBlankAreaClick()
    {
    }

    @Override
    public final void onStampClick(Stamp stamp)
    {
        // Hands the stamp to StampUtils with this adapter as the listener and the fragment's
        // activity as context.
        StampUtils.checkLocalStamp(stamp, this, true, fragment.activity);
    }

    @Override
    public final void onStampLongClick(Stamp stamp)
    {
        // Broadcasts the chosen stamp and updates its time off the main thread, then finishes the
        // activity, so a long click ends the library screen.
        StampUtils.sendStampChangedBroadcast(stamp);
        StampUtils.updateStampTimeInBackground(stamp);
        fragment.activity.finish();
    }

    @Override
    public int getCount()
    {
        return stamps.size();
    }

    @Override
    public Object getItem(int i)
    {
        return stamps.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so an id follows the slot rather than the stamp if the
        // list order changes.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewgroup)
    {
        StampHotFragment$GridItemHolder holder;
        if (view == null)
        {
            // No view to recycle: inflate a new cell, cache its two child views in a holder and
            // store the holder as the tag.
            view = View.inflate(fragment.activity, 2130969365, null);
            holder = new StampHotFragment$GridItemHolder((byte)0);
            holder.image = (AutoAttachRecyclingImageView)view.findViewById(2131624335);
            holder.tagIcon = (ImageView)view.findViewById(2131624336);
            view.setTag(holder);
            // 用位置作为 id，复用时判断是否需要清掉旧图
            view.setId(index);
        } else
        {
            holder = (StampHotFragment$GridItemHolder)view.getTag();
            if (holder == null)
            {
                // A recycled view that carries no holder is dropped and replaced by a fresh cell,
                // built the same way as in the first branch.
                view = View.inflate(fragment.activity, 2130969365, null);
                holder = new StampHotFragment$GridItemHolder((byte)0);
                holder.image = (AutoAttachRecyclingImageView)view.findViewById(2131624335);
                holder.tagIcon = (ImageView)view.findViewById(2131624336);
                view.setTag(holder);
                view.setId(index);
            }
            // The id keeps the position the view was first inflated for. Reuse at any other
            // position clears the old bitmap and hides the badge until the new
            // stamp loads.
            if (view.getId() != index)
            {
                holder.image.setImageBitmap(null);
                holder.tagIcon.setVisibility(View.GONE);
            }
        }
        // Each bind loads the stamp's small image, replaces the click listener with one bound to
        // this stamp and refreshes the badge, so a recycled cell never keeps the previous stamp's
        // listener.
        Stamp stamp = stamps.get(index);
        holder.image.loadImage(stamp.tinyUrl, options, null);
        view.setOnClickListener(new StampHotFragment$HotStampAdapter$StampClickListener(this, stamp));
        StampUtils.showStampBadge(stamp, holder.tagIcon);
        return view;
    }
}

/*
 * List adapter for the stamps of one category. updateStamps records the category id and replaces
 * the stamps, clear empties them, and getView inflates or reuses a cell and loads the stamp's tiny
 * image into it.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;
import java.util.List;

public class StampChildListAdapter extends BaseAdapter {

    private List<Stamp> stamps = new ArrayList<Stamp>();
    public long categoryId;
    private Context mContext;

    public StampChildListAdapter(Context context) {
        mContext = context;
    }

    public final void updateStamps(long categoryId, List<Stamp> stamps) {
        this.categoryId = categoryId;
        // A null list changes only categoryId and leaves the old stamps and the view as they were.
        if (stamps != null) {
            this.stamps.clear();
            this.stamps.addAll(stamps);
            notifyDataSetChanged();
        }
    }

    public final void clear() {
        stamps.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stamps.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, since getStamp reads
        // the list directly.
        return getStamp(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StampChildListAdapter$ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new StampChildListAdapter$ViewHolder(this, (byte) 0);
            view = View.inflate(mContext, 2130969160, null);
            holder.image = (AutoAttachRecyclingImageView) view.findViewById(2131626643);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (StampChildListAdapter$ViewHolder) convertView.getTag();
        }
        final Stamp stamp = getStamp(position);
        // Clearing first keeps a reused cell from showing the previous stamp while the new image
        // loads.
        holder.image.setImageDrawable(null);
        holder.image.loadImage(stamp.tinyUrl);
        return view;
    }

    public final Stamp getStamp(int position) {
        return stamps.get(position);
    }
}

/*
 * Feeds the participants list view from its own snapshot of member data, inflating a mapped holder
 * row when no view can be reused and filling in head image, name and school. The response
 * handler's UI-thread runnable replaces the snapshot with setItems and then calls
 * notifyDataSetChanged, so rows change only when that pair runs.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.utils.ViewMapUtil;

import java.util.ArrayList;

class LbsGroupActivityDetailParticipants$MembersListAdapter extends BaseAdapter {
    final LbsGroupActivityDetailParticipants participants;
    /**
     * Empty until the first setItems, so getCount starts at 0.
     */
    private ArrayList<FreshmanMembersData> items;

    public LbsGroupActivityDetailParticipants$MembersListAdapter(LbsGroupActivityDetailParticipants participants) {
        items = new ArrayList<FreshmanMembersData>();
        this.participants = participants;
    }

    private static void bindItem(LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder holder, FreshmanMembersData data, int index) {
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        holder.headImage.loadImage(data.headUrl, options, null);
        holder.name.setText(data.name);
        holder.school.setText(data.school);
        holder.gender.setVisibility(View.GONE);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // Item ids are member user ids, not positions.
        return this.items.get(position).id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FreshmanMembersData data = this.items.get(position);
        if (convertView == null) {
            // The second element of the returned pair is the inflated row; its tag holds the
            // holder read below.
            view = (View) ViewMapUtil.inflateClass(LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder.class, null).second;
        } else {
            view = convertView;
        }

        if (data != null) {
            LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder holder = (LbsGroupActivityDetailParticipants$FreshmanMembersItemHolder) view.getTag();
            // The default head shows while loading and on failure, so a reused row does not keep
            // showing the previous member's photo.
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            holder.headImage.loadImage(data.headUrl, options, null);
            holder.name.setText(data.name);
            holder.school.setText(data.school);
            holder.gender.setVisibility(View.GONE);
            // A fresh listener on each bind keeps a reused row pointing at the member it now
            // shows.
            view.setOnClickListener(new LbsGroupActivityDetailParticipants$MembersListAdapter$1(this, data));
        }

        return view;
    }

    public final void setItems(ArrayList<FreshmanMembersData> items) {
        // The clone is shallow: later changes to members do not reach the adapter until setItems
        // runs again, but the member objects are shared.
        this.items = (ArrayList<FreshmanMembersData>) items.clone();
    }
}

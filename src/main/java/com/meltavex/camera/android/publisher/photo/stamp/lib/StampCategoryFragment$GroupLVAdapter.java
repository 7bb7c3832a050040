/*
 * Builds the group list from the fragment's groupInfos, one title per group, and highlights the
 * row at the fragment's selectedPosition. Callers change that position and then call
 * notifyDataSetChanged so the highlight moves.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.photo.StampGroupInfo;

class StampCategoryFragment$GroupLVAdapter extends BaseAdapter {
    private StampCategoryFragment fragment;

    StampCategoryFragment$GroupLVAdapter(StampCategoryFragment stampCategoryFragment) {
        this.fragment = stampCategoryFragment;
    }

    @Override
    public int getCount() {
        return this.fragment.groupInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return this.fragment.groupInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StampGroupInfo stampGroupInfo = (StampGroupInfo) this.fragment.groupInfos.get(i);
        StampCategoryFragment$GroupItemHolder holder;
        if (view == null) {
            view = View.inflate(this.fragment.activity, R.layout.stamp_lib_lv_item, null);
            holder = new StampCategoryFragment$GroupItemHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (StampCategoryFragment$GroupItemHolder) view
                    .getTag();
        }
        if (i == this.fragment.selectedPosition) {
            // -1 as a color int is opaque white; the selected row gets white text on the
            // home_search_bg drawable.
            holder.titleView.setTextColor(-1);
            holder.titleView.setBackgroundResource(R.drawable.home_search_bg);
        } else {
            holder.titleView.setTextColor(this.fragment.getResources().getColor(R.color.home_search_title));
            // Resource 0 removes the background, which a reused view may still carry from the
            // selected row.
            holder.titleView.setBackgroundResource(0);
        }
        holder.titleView.setText(stampGroupInfo.groupName);
        return view;
    }
}

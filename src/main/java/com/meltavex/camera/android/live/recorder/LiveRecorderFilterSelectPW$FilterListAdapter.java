/*
 * Feeds the popup's horizontal filter list from the shared static filter table, one row per entry
 * in table order. Each row shows the filter's name, coloured by whether its type equals the
 * popup's current selection, and a divider that is hidden on the last row. Rows are recycled: a
 * new row view is inflated once, its children are cached in a ViewHolder stored as the view's tag,
 * and later calls reuse them through getTag.
 */
package com.meltavex.camera.android.live.recorder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class LiveRecorderFilterSelectPW$FilterListAdapter extends BaseAdapter {
    private LiveRecorderFilterSelectPW popupWindow;

    private LiveRecorderFilterSelectPW$FilterListAdapter(LiveRecorderFilterSelectPW liveRecorderFilterSelectPW) {
        this.popupWindow = liveRecorderFilterSelectPW;
    }

    LiveRecorderFilterSelectPW$FilterListAdapter(LiveRecorderFilterSelectPW liveRecorderFilterSelectPW, byte b) {
        this(liveRecorderFilterSelectPW);
    }

    public static LiveRecorderFilterSelectPW$LiveFilter getFilter(int i) {
        // Static lookup by position into sFilters; an index outside 0 to size-1 makes
        // ArrayList.get throw.
        return LiveRecorderFilterSelectPW.sFilters.get(i);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return LiveRecorderFilterSelectPW.sFilters.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return getFilter(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // Uses the row position itself as the item id.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        LiveRecorderFilterSelectPW$FilterListAdapter$ViewHolder liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder;
        // A null view means there is no row to recycle, so a new one is inflated and its children
        // are looked up once.
        if (view == null) {
            view = LayoutInflater.from(this.popupWindow.mContext).inflate(R.layout.live_recorder_filter_select_list_item, null);
            liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder = new LiveRecorderFilterSelectPW$FilterListAdapter$ViewHolder(this, (byte) 0);
            liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder.nameView = (TextView) view.findViewById(R.id.filter_item_name);
            liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder.dividerView = view.findViewById(R.id.filter_item_divider);
            view.setTag(liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder);
        } else {
            liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder = (LiveRecorderFilterSelectPW$FilterListAdapter$ViewHolder) view.getTag();
        }
        LiveRecorderFilterSelectPW$LiveFilter filter = getFilter(i);
        liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder.nameView.setText(filter.mName);
        // Compares enum identity with the popup's selection, so after notifyDataSetChanged the
        // newly chosen row takes the highlight colour and the previous one loses it.
        if (filter.mFilterType == this.popupWindow.mSelectedFilterType) {
            liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder.nameView.setTextColor(Color.parseColor("#FFD800"));
        } else {
            liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder.nameView.setTextColor(Color.parseColor("#4DFFFFFF"));
        }
        // With the 8-entry table, only position 7 hides its divider, so no line trails the final
        // item.
        if (i == getCount() - 1) {
            liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            liveRecorderFilterSelectPW$FilterListAdapter$ViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}

package com.meltavex.camera.android.publisher.camera;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.publisher.photo.CameraFilter;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's row of filter names; the selected one is shown selected.
 */
public class CameraFilterListAdapter extends BaseAdapter {
    private final Context context;
    private List<CameraFilter> filters = new ArrayList<CameraFilter>();
    private int selectedIndex;

    public CameraFilterListAdapter(Context context) {
        this.context = context;
    }

    public final void setFilters(List<CameraFilter> filters) {
        this.filters = filters;
        notifyDataSetChanged();
    }

    /** Selects the first filter of that type; the selection stays when none has it. */
    public final void selectByType(FilterType type) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).filterType == type) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public final boolean isFilterPosition(int position) {
        return position >= 0 && position < filters.size();
    }

    public final CameraFilter getFilterAt(int position) {
        return isFilterPosition(position) ? filters.get(position) : null;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(Methods.densityToPx(74));
        view.setText(filters.get(position).name);
        view.setSelected(position == selectedIndex);
        return view;
    }
}

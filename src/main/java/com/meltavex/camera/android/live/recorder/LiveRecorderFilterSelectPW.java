/*
 * Shows a popup window that lists the live filters from a static table and reports the user's
 * pick. The constructor inflates the layout, wires a horizontal list to an adapter that reads the
 * same table and the popup's selected type, and registers the popup as the item-click handler. A
 * tap looks up the tapped entry by position. Only if the type changed does it update the
 * selection, tell the registered listener and redraw the list, and it closes the popup either way.
 */
package com.meltavex.camera.android.live.recorder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;

import java.util.ArrayList;

public class LiveRecorderFilterSelectPW extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Shared by every instance and by the adapter; list order is both the display order and the
     * position index used on click.
     */
    static ArrayList<LiveRecorderFilterSelectPW$LiveFilter> sFilters;
    /**
     * Read by the adapter to highlight a row; it starts as RRWHITE, the last table entry.
     */
    LiveRecorderFilterType mSelectedFilterType;
    /**
     * Used by the adapter to inflate row views.
     */
    Context mContext;
    private HListView mFilterListView;
    private LiveRecorderFilterSelectPW$FilterListAdapter mAdapter;
    private LiveRecorderFilterSelectPW$OnLiveFilterSelectListener mListener;

    static {
        // Runs once at class initialisation and adds 8 entries, one for each
        // LiveRecorderFilterType value.
        ArrayList<LiveRecorderFilterSelectPW$LiveFilter> arrayList = new ArrayList<>();
        sFilters = arrayList;
        arrayList.add(new LiveRecorderFilterSelectPW$LiveFilter("素颜", LiveRecorderFilterType.NONE));
        sFilters.add(new LiveRecorderFilterSelectPW$LiveFilter("KSY美颜", LiveRecorderFilterType.KSYBEAUTY));
        sFilters.add(new LiveRecorderFilterSelectPW$LiveFilter("KSY美颜+", LiveRecorderFilterType.KSYBEAUTYPLUS));
        sFilters.add(new LiveRecorderFilterSelectPW$LiveFilter("KSY磨皮", LiveRecorderFilterType.KSYDERMA));
        sFilters.add(new LiveRecorderFilterSelectPW$LiveFilter("KSY美白", LiveRecorderFilterType.KSYWHITE));
        sFilters.add(new LiveRecorderFilterSelectPW$LiveFilter("RR美颜", LiveRecorderFilterType.RRBEAUTY));
        sFilters.add(new LiveRecorderFilterSelectPW$LiveFilter("RR磨皮", LiveRecorderFilterType.RRDERMA));
        sFilters.add(new LiveRecorderFilterSelectPW$LiveFilter("RR美白", LiveRecorderFilterType.RRWHITE));
    }

    public LiveRecorderFilterSelectPW(Context context, int width, int height) {
        super(width, height);
        this.mSelectedFilterType = LiveRecorderFilterType.RRWHITE;
        this.mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.live_recorder_filter_select_popup_window, null);
        setContentView(inflate);
        // Focus plus outside-touchable and a background drawable let a tap outside the window
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        this.mFilterListView = (HListView) inflate.findViewById(R.id.filter_list);
        LiveRecorderFilterSelectPW$FilterListAdapter filterListAdapter = new LiveRecorderFilterSelectPW$FilterListAdapter(this, (byte) 0);
        this.mAdapter = filterListAdapter;
        this.mFilterListView.setAdapter(filterListAdapter);
        this.mFilterListView.setOnItemClickListener(this);
    }

    public final void setOnLiveFilterSelectListener(LiveRecorderFilterSelectPW$OnLiveFilterSelectListener onLiveFilterSelectListener) {
        this.mListener = onLiveFilterSelectListener;
    }

    @Override // com.meltavex.camera.android.friends.at.view.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // A position maps straight to a table index because the adapter shows the table in order.
        LiveRecorderFilterSelectPW$LiveFilter filter = LiveRecorderFilterSelectPW$FilterListAdapter.getFilter(i);
        // Tapping the already-selected filter skips both the callback and the redraw, but still
        // dismisses.
        if (this.mSelectedFilterType != filter.mFilterType) {
            this.mSelectedFilterType = filter.mFilterType;
            LiveRecorderFilterSelectPW$OnLiveFilterSelectListener onLiveFilterSelectListener = this.mListener;
            if (onLiveFilterSelectListener != null) {
                onLiveFilterSelectListener.onLiveFilterSelected(this.mSelectedFilterType);
            }
            // Redraws so the highlight colour moves to the new selection.
            this.mAdapter.notifyDataSetChanged();
        }
        dismiss();
    }
}

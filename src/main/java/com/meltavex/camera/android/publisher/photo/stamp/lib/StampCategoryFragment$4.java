/*
 * Handles a tap in the group list: the tapped group is selected and highlighted, and the detail
 * list jumps to that group's row.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.utils.Methods;

class StampCategoryFragment$4 implements AdapterView.OnItemClickListener {
    final StampCategoryFragment fragment;

    StampCategoryFragment$4(StampCategoryFragment stampCategoryFragment) {
        this.fragment = stampCategoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Methods.logInfo("StampCategoryFragment", "mDetailLV.setSelection:" + position);
        // Turned off before the jump, so the detail list's own onScroll leaves the tapped position
        // selected.
        this.fragment.scrollSyncEnabled = false;
        this.fragment.selectedPosition = position;
        this.fragment.detailListView.setSelection(position);
        this.fragment.groupAdapter.notifyDataSetChanged();
    }
}

/*
 * Item handler for the filter dialog. It always dismisses the dialog first. Option 3 runs on every
 * pick, while options 0 to 2 run only when they differ from the current selection, after the new
 * index is recorded.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;
import android.widget.AdapterView;

class NearbyUsersFragment$21 implements AdapterView.OnItemClickListener {
    private NearbyUsersFragment fragment;

    NearbyUsersFragment$21(NearbyUsersFragment nearbyUsersFragment) {
        this.fragment = nearbyUsersFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.conceptDialog.dismiss();
        if (position == 3) {
            this.fragment.filterOptionListeners[position].onClick(view);
        } else if (this.fragment.selectedFilterIndex != position && position < 3) {
            this.fragment.selectedFilterIndex = position;
            this.fragment.conceptDialog.setSelectedItem(this.fragment.selectedFilterIndex);
            this.fragment.filterOptionListeners[position].onClick(view);
            this.fragment.conceptDialog.dismiss();
        }
    }
}

/*
 * Click handler for the count tag list that stores the tapped position as the adapter's selection
 * and tells the multiple-gift listener, if one is set, only when the selection changes.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;

class LiveGiftMallFragment$12 implements AdapterView.OnItemClickListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$12(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        if (fragment.numTagAdapter.selectedIndex != position) {
            fragment.numTagAdapter.selectedIndex = position;
            if (fragment.multipleGiftListener != null) {
                fragment.multipleGiftListener.onNumTagSelected(position);
            }
        }
        // The adapter redraws on every click, including a repeat tap on the selected tag.
        fragment.numTagAdapter.notifyDataSetChanged();
    }

}

/*
 * Handles taps on the four filter options and maps each view id to a searchType: all is 0, school
 * 1, college 2 and major 3. Picking the type already in use does nothing. Otherwise the old view
 * is unmarked, the tapped one is marked and stored, the popup closes, and the list is reset so the
 * next load uses the new type.
 */
package com.meltavex.camera.android.discover;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class SchoolmateFragment$10 implements View.OnClickListener {
    private SchoolmateFragment fragment;

    SchoolmateFragment$10(SchoolmateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isChanged = false;

        TextView selectedView = (TextView) v;
        switch (v.getId()) {
        case R.id.textview_filter_school:
            if (fragment.searchType != 1) {
                fragment.selectedFilterView.setSelected(false);
                selectedView.setSelected(true);
                fragment.searchType = 1;
                fragment.selectedFilterView = selectedView;
                fragment.filterPopup.dismiss();
                isChanged = true;
            }
            break;
        case R.id.textview_filter_college:
            if (fragment.searchType != 2) {
                fragment.selectedFilterView.setSelected(false);
                selectedView.setSelected(true);
                fragment.searchType = 2;
                fragment.selectedFilterView = selectedView;
                fragment.filterPopup.dismiss();
                isChanged = true;
            }
            break;
        case R.id.textview_filter_major:
            if (fragment.searchType != 3) {
                // The major filter needs hasFriendCount. When it is false, the selection stays as
                // it was, the popup stays open, and a confirm dialog offers to edit school info.
                if (fragment.hasFriendCount) {
                    fragment.selectedFilterView.setSelected(false);
                    selectedView.setSelected(true);
                    fragment.searchType = 3;
                    fragment.selectedFilterView = selectedView;
                    fragment.filterPopup.dismiss();
                    isChanged = true;
                } else {
                    fragment.createConfirmDialog().show();
                }
            }
            break;
        case R.id.textview_filter_all:
            if (fragment.searchType != 0) {
                fragment.selectedFilterView.setSelected(false);
                selectedView.setSelected(true);
                fragment.searchType = 0;
                fragment.selectedFilterView = selectedView;
                fragment.filterPopup.dismiss();
                isChanged = true;
            }
            break;
        default:
            break;
        }

        // Example: with searchType 0, tapping the college option sets searchType to 2 and resets
        // the list, which clears friends and restarts from page 0.
        if (isChanged) {
            SchoolmateFragment.resetListOf(fragment);
        }
    }
}

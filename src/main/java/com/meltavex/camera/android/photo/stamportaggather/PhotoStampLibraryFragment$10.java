package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.LinkedList;

/**
 * Search button: opens the search with the recent searches listed and the keyboard up.
 */
class PhotoStampLibraryFragment$10 implements View.OnClickListener {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$10(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchContainer.setVisibility(View.VISIBLE);
        this.fragment.searchStampAdapter.setStamps(this.fragment.recentSearchStamps != null
                ? this.fragment.recentSearchStamps : new LinkedList<Stamp>());
        this.fragment.searchEditText.requestFocus();
        if (this.fragment.inputMethodManager != null) {
            this.fragment.inputMethodManager.showSoftInput(this.fragment.searchEditText, 0);
        }
    }
}

package com.meltavex.camera.android.photo.stamportaggather;

import android.text.Editable;
import android.text.TextWatcher;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.LinkedList;

/**
 * Search field: typed text asks the server for matching stamps; an empty field lists the recent
 * searches.
 */
class PhotoStampLibraryFragment$2 implements TextWatcher {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$2(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (text.length() > 0) {
            this.fragment.searchStamps(text);
        } else {
            this.fragment.searchStampAdapter.setStamps(this.fragment.recentSearchStamps != null
                    ? this.fragment.recentSearchStamps : new LinkedList<Stamp>());
        }
    }
}

package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

/**
 * Search clear button: empties the field and closes the search.
 */
class PhotoStampLibraryFragment$5 implements View.OnClickListener {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$5(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchEditText.setText("");
        this.fragment.hideKeyboard();
        this.fragment.searchContainer.setVisibility(View.GONE);
    }
}

/*
 * Leaves search mode when the search box's cancel button is tapped: hides the keyboard and swaps
 * the search container back for the title bar. The typed text and the results are kept.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;

class StampLibFragment$8 implements View.OnClickListener {
    private StampLibFragment fragment;

    StampLibFragment$8(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideKeyboard();
        this.fragment.searchContainer.setVisibility(View.GONE);
        this.fragment.titleLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Switches the header into search mode when the search button is tapped. It logs the action, hides
 * the title bar, clears and shows the search box, and raises the soft keyboard.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltavex.camera.android.statisticsLog.OpLog;

class StampLibFragment$4 implements View.OnClickListener {
    private StampLibFragment fragment;

    StampLibFragment$4(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Cj").setAction("Aa").submit();

        this.fragment.titleLayout.setVisibility(View.GONE);
        // Clearing the text fires StampLibFragment$7 with an empty keyword, which empties any
        // previous results.
        this.fragment.searchEditText.setText("");
        this.fragment.searchContainer.setVisibility(View.VISIBLE);
        this.fragment.searchEditText.requestFocus();
        if (this.fragment.inputMethodManager != null) {
            if (this.fragment.inputMethodManager != null) {
                this.fragment.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

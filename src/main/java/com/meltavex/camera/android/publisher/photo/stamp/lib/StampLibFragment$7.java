/*
 * Runs a stamp search each time the search box text changes, storing the trimmed keyword on the
 * fragment.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.meltavex.camera.android.chat.ChatUtil;
import com.meltavex.camera.android.service.ServiceProvider;

class StampLibFragment$7 implements TextWatcher {
    private StampLibFragment fragment;

    StampLibFragment$7(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed, so text made only of spaces counts as empty and clears the results instead of
        // searching.
        this.fragment.searchKeyword = editable.toString().trim();
        if (this.fragment.searchKeyword.length() > 0) {
            // Without a network the request is not sent, and a long toast is shown instead.
            if (ChatUtil.isNetworkAvailable(this.fragment.activity)) {
                ServiceProvider.searchStamps(new StampLibFragment$11(this.fragment), this.fragment.searchKeyword, 1, 1, false);
            } else {
                Toast.makeText(this.fragment.activity, "\u7f51\u7edc\u65e0\u6cd5\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc", 1).show();
            }
        } else {
            // Cleared immediately here; StampLibFragment$11 also clears the list if a reply
            // arrives after this.
            this.fragment.searchResults.clear();
            this.fragment.searchAdapter.setStamps(this.fragment.searchResults);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
}

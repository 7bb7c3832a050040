/*
 * Text watcher that copies each edit of a row's text into the mContent of the blog item at
 * fragment.selectedIndex.
 */
package com.meltavex.camera.android.blog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BlogPublisherFragment$BlogAdapter$3 implements TextWatcher {
    private BlogPublisherFragment$BlogAdapter adapter;

    BlogPublisherFragment$BlogAdapter$3(BlogPublisherFragment$BlogAdapter blogAdapter) {
        this.adapter = blogAdapter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The index is checked against blogItems, so a selectedIndex of -1 or past the end leaves
        // every item unchanged.
        if (this.adapter.fragment.selectedIndex >= 0 && this.adapter.fragment.selectedIndex < this.adapter.fragment.blogItems.size()) {
            // Both branches store the current text, with empty input storing an empty string
            // rather than null.
            if (!TextUtils.isEmpty(editable.toString())) {
                ((BlogItem) this.adapter.fragment.blogItems.get(this.adapter.fragment.selectedIndex)).mContent = editable.toString();
            } else {
                ((BlogItem) this.adapter.fragment.blogItems.get(this.adapter.fragment.selectedIndex)).mContent = "";
            }
        }
    }
}

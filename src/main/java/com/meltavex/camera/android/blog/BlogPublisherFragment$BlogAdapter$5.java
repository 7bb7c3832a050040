/*
 * Row click listener that moves the fragment's editing to the item and position captured when this
 * row was bound.
 */
package com.meltavex.camera.android.blog;

import android.view.View;

class BlogPublisherFragment$BlogAdapter$5 implements View.OnClickListener {
    private BlogPublisherFragment$BlogAdapter adapter;
    private BlogItem item;
    private int position;

    BlogPublisherFragment$BlogAdapter$5(BlogPublisherFragment$BlogAdapter blogAdapter, BlogItem blogItem, int i) {
        this.adapter = blogAdapter;
        this.item = blogItem;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The open edit is committed while editingItem and selectedIndex still point at the old
        // row.
        if (this.adapter.fragment.editState == 2 || this.adapter.fragment.editState == 3 || this.adapter.fragment.editState == 4) {
            this.adapter.fragment.commitEdit(false);
        }
        int[] location = new int[2];
        // location[1], the view's top in window coordinates, is stored as editHeaderHeight before
        // enterItemEditMode runs.
        view.getLocationInWindow(location);
        this.adapter.fragment.editHeaderHeight = location[1];
        this.adapter.fragment.editingItem = this.item;
        this.adapter.fragment.selectedIndex = this.position;
        this.adapter.fragment.enterItemEditMode();
    }
}

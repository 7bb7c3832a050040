/*
 * Click handler for the add-tag button; it passes the tag's name and icon flag to addTagListener
 * when one has been set.
 */
package com.meltavex.camera.android.publisher.photo;

import android.view.View;

class TagPagerAdapter$2 implements View.OnClickListener {
    private TagPagerAdapter adapter;

    private String tagName;

    private boolean hasIcon;

    TagPagerAdapter$2(TagPagerAdapter adapter, String tagName, boolean hasIcon) {
        this.adapter = adapter;
        this.tagName = tagName;
        this.hasIcon = hasIcon;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.addTagListener != null) {
            this.adapter.addTagListener.onTagAdded(this.tagName, this.hasIcon);
        }
    }
}

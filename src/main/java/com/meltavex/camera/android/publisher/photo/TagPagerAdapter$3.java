/*
 * Click handler for an ordinary tag; it passes the tag's name and icon flag to the listener given
 * to the adapter's constructor, if that listener is not null.
 */
package com.meltavex.camera.android.publisher.photo;

import android.view.View;

class TagPagerAdapter$3 implements View.OnClickListener {
    private TagPagerAdapter adapter;

    private String tagName;

    private boolean hasIcon;

    TagPagerAdapter$3(TagPagerAdapter adapter, String tagName, boolean hasIcon) {
        this.adapter = adapter;
        this.tagName = tagName;
        this.hasIcon = hasIcon;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.initialListener != null) {
            this.adapter.initialListener.onTagAdded(this.tagName, this.hasIcon);
        }
    }
}

/*
 * Caches one grid cell's avatar image view and name text view, stored as the cell's tag so getView
 * can skip repeated lookups.
 */
package com.meltavex.camera.android.contact;

import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class ContactGridViewAdapter$Holder {
    AutoAttachRecyclingImageView image;

    private ContactGridViewAdapter adapter;

    TextView name;

    ContactGridViewAdapter$Holder(ContactGridViewAdapter adapter) {
    }
}

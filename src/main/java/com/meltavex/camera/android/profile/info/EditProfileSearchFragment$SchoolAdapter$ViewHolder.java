/*
 * Holds the name TextView of one inflated result row, so getView can skip findViewById when a row
 * is reused.
 */
package com.meltavex.camera.android.profile.info;

import android.widget.TextView;

class EditProfileSearchFragment$SchoolAdapter$ViewHolder {
    private EditProfileSearchFragment$SchoolAdapter adapter;

    TextView nameText;

    EditProfileSearchFragment$SchoolAdapter$ViewHolder(EditProfileSearchFragment$SchoolAdapter adapter) {
    }
}

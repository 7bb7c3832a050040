/*
 * Holds the selection icon, avatar and name views of one inflated row, so getView can fetch them
 * from the row's tag instead of looking them up on every reuse.
 */
package com.meltavex.camera.android.publisher.Identity;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class MassOrgAdminAdapter$DataHolder {
    public TextView nameText;
    public ImageView selectedIcon;
    public RoundedImageView avatarImage = null;
    private MassOrgAdminAdapter owner;

    private MassOrgAdminAdapter$DataHolder(MassOrgAdminAdapter owner) {
    }

    MassOrgAdminAdapter$DataHolder(MassOrgAdminAdapter owner, byte unused) {
        this(owner);
    }
}

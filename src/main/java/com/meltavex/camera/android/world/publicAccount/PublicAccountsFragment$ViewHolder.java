/*
 * Holds the four views of one grid cell, so a recycled cell can be rebound without looking them up
 * again.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class PublicAccountsFragment$ViewHolder {
    RoundedImageView headImage;
    TextView userName;
    ImageView placeholderIcon;
    LinearLayout clickArea;
}

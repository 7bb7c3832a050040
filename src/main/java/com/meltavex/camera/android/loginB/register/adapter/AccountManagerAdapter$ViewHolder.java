/*
 * Holds the views of one account row, looked up once when the row is inflated and then reused
 * through the row's tag whenever the list recycles that row.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class AccountManagerAdapter$ViewHolder {
    private AccountManagerAdapter adapter;
    RoundedImageView badgeImage;
    TextView badgeText;
    Button deleteButton;
    RoundedImageView headImage;
    /**
     * Shows the star or VIP marker for the row's account, or is hidden on the last list position.
     */
    ImageView iconView;
    TextView nameText;

    AccountManagerAdapter$ViewHolder(AccountManagerAdapter adapter) {
    }
}

/*
 * Caches the views of one friend row so that rebinding a recycled row skips the view lookups.
 * clear() drops the old avatar image before the row is bound to another item.
 */
package com.meltavex.camera.android.friends;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class NewFriendsAdapter$ViewHolder {
    private NewFriendsAdapter adapter;
    TextView actionButton;
    TextView content;
    ImageView dividerBottom;
    ImageView dividerTop;
    RoundedImageView avatar;
    TextView name;
    CheckBox selectCheckBox;
    TextView sameFriendsText;
    ImageView vipBadge;

    NewFriendsAdapter$ViewHolder(NewFriendsAdapter newFriendsAdapter) {
    }

    final void clear() {
        if (this.avatar != null) {
            this.avatar.setImageDrawable(null);
        }
    }
}

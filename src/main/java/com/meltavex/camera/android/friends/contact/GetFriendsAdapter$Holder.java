/*
 * Holds the child views of one friend-list row. getView stores it as the row's tag and reads it
 * back, so a recycled row is refilled without looking its views up again.
 */
package com.meltavex.camera.android.friends.contact;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

final class GetFriendsAdapter$Holder {
	
    public AutoAttachRecyclingImageView avatar;
    public TextView name;
    public TextView subtitle;
    public TextView actionButton;
    public HListView photoListView;
    public RelativeLayout photoArea;
    public RelativeLayout registeredArea;
    public RelativeLayout unregisteredArea;
    public TextView unregisteredText;

    /**
     * Drops the avatar image so a reused row does not show the previous contact's picture. A null
     * avatar is skipped.
     */
    final void clear() {
        if (this.avatar != null) {
            this.avatar.setImageDrawable(null);
        }
    }
}

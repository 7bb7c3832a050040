/*
 * Holds the views of one result row, including a photo, a thumbnail and several text lines.
 * bindViews looks them up in an inflated row, and clear resets the photo when the row is reused.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class SearchFriendAdapter$LBSItemViewHolder {
    ImageView arrowIcon;
    TextView titleText;
    TextView subtitleText;
    TextView addressText;
    TextView timeText;
    ImageView vipIcon;
    ImageView moreIcon;
    AutoAttachRecyclingImageView photo;
    AutoAttachRecyclingImageView thumbnail;
    private ImageView badge;
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$LBSItemViewHolder(final SearchFriendAdapter adapter) {
    }

    /**
     * Call this on the inflated row before use. Ids missing from the layout leave their fields
     * null.
     */
    final void bindViews(final View view) {
        this.photo = (AutoAttachRecyclingImageView)view.findViewById(2131625274);
        this.titleText = (TextView)view.findViewById(2131625277);
        this.subtitleText = (TextView)view.findViewById(2131625281);
        this.addressText = (TextView)view.findViewById(2131625279);
        this.timeText = (TextView)view.findViewById(2131625287);
        this.vipIcon = (ImageView)view.findViewById(2131625289);
        this.arrowIcon = (ImageView)view.findViewById(2131624093);
        this.moreIcon = (ImageView)view.findViewById(2131625295);
        this.thumbnail = (AutoAttachRecyclingImageView)view.findViewById(2131625282);
    }

    /**
     * Only photo is cleared; the thumbnail keeps its drawable. The null check makes clear harmless
     * when bindViews has not run yet.
     */
    final void clear() {
        if (this.photo != null) {
            this.photo.setImageDrawable(null);
        }
    }
}

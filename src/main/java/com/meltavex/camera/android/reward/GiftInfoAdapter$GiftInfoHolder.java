/*
 * Caches the child views of one gift-sender row so GiftInfoAdapter looks them up once per inflated
 * row and reuses them through the view tag.
 */
package com.meltavex.camera.android.reward;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class GiftInfoAdapter$GiftInfoHolder {
    private GiftInfoAdapter adapter;
    /**
     * Fields are package-private so GiftInfoAdapter fills and reads them directly.
     */
    TextView nameView;
    TextView timeView;
    TextView countView;
    TextView starView;
    RoundedImageView avatarView;
    RoundedImageView starIconView;
    RoundedImageView giftImageView;
    /**
     * Shown instead of giftImageView when the row is a ticket-type gift.
     */
    LinearLayout ticketLayout;
    TextView ticketCountView;

    public GiftInfoAdapter$GiftInfoHolder(GiftInfoAdapter giftInfoAdapter) {
    }
}

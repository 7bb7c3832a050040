/*
 * Looks up the flipper ad card's subviews once, from the inflated item view, and keeps them in
 * public fields for the code that binds the card.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.view.FlipAdLayout;

public class FlipperAdsHolder
{
    public LinearLayout flipperContainer;
    public FlipAdLayout flipAdLayout;
    public LinearLayout infoLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;

    public FlipperAdsHolder(View view){
        flipperContainer = (LinearLayout) view.findViewById(R.id.newsfeed_alipper_ads_flipper_container);
        flipAdLayout = (FlipAdLayout) view.findViewById(R.id.newsfeed_alipper_ads_flip_layout);
        // The icon, title and description are searched for inside infoLayout only, so infoLayout
        // must be found first or these lookups throw NullPointerException.
        infoLayout = (LinearLayout) view.findViewById(R.id.newsfeed_card_ad_info_layout);
        iconView = (ImageView) infoLayout.findViewById(R.id.newsfeed_card_ad_icon);
        titleView = (TextView) infoLayout.findViewById(R.id.newsfeed_card_ad_title);
        descView = (TextView) infoLayout.findViewById(R.id.newsfeed_card_ad_desc);
    }
}

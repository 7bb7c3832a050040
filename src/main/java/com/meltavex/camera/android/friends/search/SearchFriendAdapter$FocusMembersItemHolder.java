/*
 * Holds the views of one row layout so the row can be filled without repeated lookups. bindViews
 * fills the references from an inflated row. index is not set by bindViews.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class SearchFriendAdapter$FocusMembersItemHolder {
    public TextView content;
    public RoundedImageView headImage;
    public int index;
    public TextView name;
    ImageView badgeImage;
    ImageView actionIcon;
    LinearLayout actionLayout;
    private TextView secondaryText;
    private TextView placeholderText;
    public TextView tagText;
    public TextView extraText;
    public TextView subtitle;
    public ImageView statusIcon;

    /**
     * Must run on the inflated row before any field is read. findViewById returns null for an id
     * the layout lacks, so that field stays null. A view of the wrong type fails its cast with
     * ClassCastException.
     */
    public final void bindViews(final View view) {
        this.headImage = (RoundedImageView)view.findViewById(2131624172);
        this.name = (TextView)view.findViewById(2131624175);
        this.subtitle = (TextView)view.findViewById(2131628295);
        this.content = (TextView)view.findViewById(2131628298);
        this.statusIcon = (ImageView)view.findViewById(2131628294);
        this.extraText = (TextView)view.findViewById(2131628297);
        view.findViewById(2131629001);
        this.tagText = (TextView)view.findViewById(2131625680);
        view.findViewById(2131629002);
        this.badgeImage = (ImageView)view.findViewById(2131624093);
        this.actionIcon = (ImageView)view.findViewById(2131626179);
        this.actionLayout = (LinearLayout)view.findViewById(2131629000);
    }
}

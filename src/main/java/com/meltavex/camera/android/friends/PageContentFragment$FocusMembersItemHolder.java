/*
 * Caches the child views of one follow-list row, so the adapter can fill a recycled row without
 * searching its layout again. initViews must run once on a freshly inflated view before any field
 * is read, and each field it sets then points into that view.
 */
package com.meltavex.camera.android.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class PageContentFragment$FocusMembersItemHolder
{
    public TextView content;
    public ImageView badgeImage;
    public RoundedImageView headImage;
    public TextView extraText;
    public TextView followButton;
    public AutoAttachRecyclingImageView photoImage;
    public TextView signatureText;
    public TextView nickNameText;
    public TextView followedText;
    public TextView name;
    /**
     * index is not assigned by initViews, so it stays 0 here.
     */
    public int index;
    ImageView loadingView;
    LinearLayout signatureLayout;
    ImageView placeholderView;
    
    /**
     * Each lookup returns null when the id is absent from the layout. The adapter reads most of
     * these fields without null checks, so the layout must contain all thirteen ids with matching
     * view types.
     */
    public final void initViews(final View view) {
        this.headImage = (RoundedImageView)view.findViewById(2131624172);
        this.name = (TextView)view.findViewById(2131624175);
        this.content = (TextView)view.findViewById(2131628298);
        this.nickNameText = (TextView)view.findViewById(2131628295);
        this.badgeImage = (ImageView)view.findViewById(2131628294);
        this.photoImage = (AutoAttachRecyclingImageView) view.findViewById(2131624697);
        this.signatureText = (TextView)view.findViewById(2131628297);
        this.extraText = (TextView)view.findViewById(2131629001);
        this.followButton = (TextView)view.findViewById(2131625680);
        this.followedText = (TextView)view.findViewById(2131629002);
        this.placeholderView = (ImageView)view.findViewById(2131624093);
        this.loadingView = (ImageView)view.findViewById(2131626179);
        this.signatureLayout = (LinearLayout)view.findViewById(2131629000);
    }
}

/*
 * Caches the views of one brand-ad card, found once by id in an inflated layout, so that binding
 * code such as BrandAd.bindView can set text, images and click listeners on public fields without
 * looking them up again.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class BrandAdHolder {
    public LinearLayout adContainer;
    public RelativeLayout nameArea;
    public RoundedImageView avatarImage;
    public ImageView tagImage;
    public TextView nameText;
    public TextView descText;
    public RelativeLayout actionArea;
    public AutoAttachRecyclingImageView adImage;
    public TextView leftText;
    public TextView rightText;
    public ImageView leftIcon;
    public ImageView shareButton;
    public LinearLayout bottomBar;
    public Button actionButton;

    private View rootView;
    private TextView titleView;

    public LinearLayout footer;
    public TextView titleText;


    /**
     * Expects a view inflated from the brand-ad layout. Each lookup is cast to a fixed widget
     * class, so an id bound to another widget type throws ClassCastException here, while an id
     * missing from the layout leaves its field null.
     */
    public BrandAdHolder(View inflate) {
        adContainer = (LinearLayout) inflate.findViewById(R.id.ad_container);
        tagImage = (ImageView) inflate.findViewById(R.id.image_ad_tag);
        nameArea = (RelativeLayout) inflate.findViewById(R.id.brand_contributor_container);
        // Must be a RoundedImageView, because bindView loads the avatar through that class's
        // loadImage.
        avatarImage = (RoundedImageView) inflate.findViewById(R.id.brand_contributor_head_pic);
        nameText = (TextView) inflate.findViewById(R.id.brand_contributor_name);
        descText = (TextView) inflate.findViewById(R.id.brand_contributor_desc);
        actionArea = (RelativeLayout) inflate.findViewById(R.id.ad_action_container);
        // Must be an AutoAttachRecyclingImageView, because bindView loads the logo through its
        // loadImage and uses its tag to notice when the logo URL changes.
        adImage = (AutoAttachRecyclingImageView) inflate.findViewById(R.id.ad_pic_image);
        titleText = (TextView) inflate.findViewById(R.id.newsfeed_ad_title);
        footer = (LinearLayout) inflate.findViewById(R.id.insert_type_3905_footer);
        shareButton = (ImageView) inflate.findViewById(R.id.image_forward);
        leftText = (TextView) inflate.findViewById(R.id.tv_action_left);
        rightText = (TextView) inflate.findViewById(R.id.tv_action_right);
        leftIcon = (ImageView) inflate.findViewById(R.id.iv_type_3905_phone);
        bottomBar = (LinearLayout) inflate.findViewById(R.id.type_3905_bottom_bar);
        actionButton = (Button) inflate.findViewById(R.id.button_ad_crm_action);
    }

}

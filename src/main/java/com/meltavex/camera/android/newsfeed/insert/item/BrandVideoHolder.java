/*
 * Looks up the brand-video card's subviews by id once, from the inflated item view, and exposes
 * them as public fields. BrandVideo.bindHolder reads these fields to set text, load the cover
 * image, attach click listeners and place the video TextureView.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.newsfeed.video.SquareRectView;
import com.meltavex.camera.android.view.BorderRelativeLayout;

public class BrandVideoHolder
{
    private LinearLayout container;
    public BorderRelativeLayout borderLayout;
    public TextView titleView;
    public LinearLayout linkLayout;
    public RoundedImageView coverImage;
    public TextView subtitleView;
    public TextView linkText;
    /**
     * BrandVideo sets this layout's height to a 4:3 box and inserts its TextureView at child index
     * 0.
     */
    public SquareRectView videoLayout;
    public ImageView shareButton;
    /**
     * Each cast must match the view type in the layout; a wrong type throws ClassCastException,
     * and a missing id leaves the field null.
     */
    public BrandVideoHolder(View view){
        borderLayout = (BorderRelativeLayout) view.findViewById(R.id.newsfeed_brand_video_border_layout);
        view.findViewById(R.id.newsfeed_brand_video_container);
        titleView = (TextView) view.findViewById(R.id.newsfeed_brand_video_title);
        linkLayout = (LinearLayout) view.findViewById(R.id.newsfeed_brand_video_info_layout);
        coverImage = (RoundedImageView) view.findViewById(R.id.newsfeed_brand_video_cover_image);
        subtitleView = (TextView) view.findViewById(R.id.newsfeed_brand_video_subtitle);
        linkText = (TextView) view.findViewById(R.id.newsfeed_brand_video_link);
        videoLayout = (SquareRectView) view.findViewById(R.id.newsfeed_brand_video_video_layout);
        shareButton = (ImageView) view.findViewById(R.id.newsfeed_brand_video_share_btn);
    }
}

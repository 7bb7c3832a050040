/*
 * Plain container of public view references for one star list row: layouts, avatar and icon
 * images, a follow button and text fields. It has no methods or constructor logic, so whatever
 * inflates a row must assign each field before anything reads it back.
 */
package com.meltavex.camera.android.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.SelectorTextView;

public class DiscoverOnlineStarHolder {
	/**
	 * Every field starts as null, and one left unassigned stays null, so readers must check it
	 * before use.
	 */
	public LinearLayout bottomLayout;
    public LinearLayout actionLayout;
    public AutoAttachRecyclingImageView coverImage;
    public ImageView arrowIcon;
    public View divider;
    
    public RelativeLayout avatarLayout;
    public RelativeLayout topLayout;
    
    public LinearLayout fansLayout;
	public TextView fansCountText;
	
    public IconImageView levelIcon;
    public IconImageView sexIcon;
    
    public RoundedImageView avatarImage;
    public RoundedImageView mainAvatar;
    
    public SelectorTextView followButton;
    public LinearLayout contributeLayout;
	public TextView contributeText;
	
	public TextView giftCountText;
    public TextView rankText;
    
    public ImageView vipIcon;
    public ImageView crownIcon;
    
    public TextView nameText;
    public TextView dateText;
    public TextView scoreText;
    
    public TextView descText;

    public LinearLayout infoLayout;
}

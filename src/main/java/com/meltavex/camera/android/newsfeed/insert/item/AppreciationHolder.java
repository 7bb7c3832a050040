/*
 * Caches the child views of an appreciation ad row so AppreciationAd.bindHolder can fill them
 * without searching the layout on each bind.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

public class AppreciationHolder {
    /**
     * Equals the number of thumbnail ids, image_1 to image_4, that the constructor adds.
     */
    private static final int THUMBNAIL_COUNT = 4;
    public AutoAttachRecyclingImageView avatarImage;
    public TextView actionText;
    public Button actionButton;
    public ImageButton closeButton;
    public LinearLayout container;
    public LinearLayout footer;
    public ImageView arrowImage;
    public TextView titleText;
    public TextView usersCountText;
    /**
     * Holds the thumbnails in order image_1 to image_4, which bindHolder indexes by position.
     */
    public ArrayList<AutoAttachRecyclingImageView> thumbnails;

    /**
     * Looks up each child by id once. Each cast assumes the layout uses that widget type, and
     * construction throws ClassCastException if it does not. titleText is the author_name view and
     * actionText is the author_desc view.
     */
    public AppreciationHolder(View view) {
        this.container = (LinearLayout) view.findViewById(R.id.container);
        this.titleText = (TextView) view.findViewById(R.id.author_name);
        this.closeButton = (ImageButton) view.findViewById(R.id.close);
        this.footer = (LinearLayout) view.findViewById(R.id.footer);
        this.avatarImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.author_head);
        this.actionText = (TextView) view.findViewById(R.id.author_desc);
        this.arrowImage = (ImageView) view.findViewById(R.id.author_arrow);
        // An initial capacity of 4 fits the four thumbnail views added below.
        this.thumbnails = new ArrayList<>(4);
        this.thumbnails.add((AutoAttachRecyclingImageView) view.findViewById(R.id.image_1));
        this.thumbnails.add((AutoAttachRecyclingImageView) view.findViewById(R.id.image_2));
        this.thumbnails.add((AutoAttachRecyclingImageView) view.findViewById(R.id.image_3));
        this.thumbnails.add((AutoAttachRecyclingImageView) view.findViewById(R.id.image_4));
        this.usersCountText = (TextView) view.findViewById(R.id.use_number);
        this.actionButton = (Button) view.findViewById(R.id.use_this);
    }
}

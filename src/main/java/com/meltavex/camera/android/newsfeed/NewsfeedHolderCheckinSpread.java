/*
 * View holder for check-in feed rows. The constructor looks up each child view once from the row's
 * root, so binders can read the public fields directly. Its int argument is compared with the type
 * code 8026 to decide whether the spread block is looked up.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class NewsfeedHolderCheckinSpread {
    public Button actionButton;
    public TextView contentText;
    public AutoAttachRecyclingImageView photoImage;
    public ImageView spreadImage;
    public LinearLayout spreadLayout;
    public ImageView spreadSmallImage;
    public TextView spreadSubtitle;
    public TextView spreadTitle;
    public TextView summaryText;
    private View rootView;
    public TextView titleText;
    public LinearLayout topLayout;

    public NewsfeedHolderCheckinSpread(View view, int i) {
        this.rootView = view;
        // The spread views are looked up only for type 8026, the code that NewsfeedEventWrapper
        // maps to NewsfeedCheckinSpread. For any other type, spreadLayout, spreadTitle,
        // spreadSubtitle, spreadImage and spreadSmallImage stay null.
        if (i == 8026) {
            // The four spread children are searched inside spreadLayout rather than the whole row.
            // A layout used with 8026 must therefore contain feed_checkin_spread_layout, or the
            // next line throws a NullPointerException.
            this.spreadLayout = (LinearLayout) this.rootView.findViewById(R.id.feed_checkin_spread_layout);
            this.spreadImage = (ImageView) this.spreadLayout.findViewById(R.id.feed_checkin_spread_icon_imageview);
            this.spreadTitle = (TextView) this.spreadLayout.findViewById(R.id.feed_checkin_spread_title);
            this.spreadSubtitle = (TextView) this.spreadLayout.findViewById(R.id.feed_checkin_spread_subtitle);
            this.spreadSmallImage = (ImageView) this.spreadLayout.findViewById(R.id.feed_checkin_spread_icon);
        }
        // The common views are looked up for every type, and an id missing from the layout leaves
        // its field null.
        this.topLayout = (LinearLayout) this.rootView.findViewById(R.id.feed_body_layout);
        this.photoImage = (AutoAttachRecyclingImageView) this.rootView.findViewById(R.id.pic_view_imageview);
        this.titleText = (TextView) this.rootView.findViewById(R.id.title_text_view);
        this.summaryText = (TextView) this.rootView.findViewById(R.id.content_text_view);
        this.contentText = (TextView) this.rootView.findViewById(R.id.content_large_text_view);
        // Each cast needs the matching widget class; for example, action_button must be a Button,
        // or the constructor throws ClassCastException.
        this.actionButton = (Button) this.rootView.findViewById(R.id.action_button);
    }
}

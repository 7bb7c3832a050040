/*
 * Holds references to the child views of one inflated recommended-user bar. Each view is looked up
 * once by id in the constructor, so callers can fill the bar through public fields. Any id absent
 * from the layout leaves its field null.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class NewsfeedNewRecommendUserBarViewHolder {


    public View        rootView;
    public RoundedImageView avatarView;
    public ImageView badgeIcon ;
    public TextView    nameText ;
    public TextView    infoText ;
    public TextView    subText ;
    public TextView    actionText;
    public ImageView   actionIcon ;

    public NewsfeedNewRecommendUserBarViewHolder(View itemViewLayout) {
        rootView = itemViewLayout;
        bindViews();
    }

    private void bindViews() {
        avatarView = (RoundedImageView) rootView.findViewById(R.id.avatar);
        badgeIcon = (ImageView) rootView.findViewById(R.id.badge_icon);
        nameText = (TextView) rootView.findViewById(R.id.name);
        infoText = (TextView) rootView.findViewById(R.id.info);
        subText = (TextView) rootView.findViewById(R.id.sub_text);
        actionText = (TextView)rootView. findViewById(R.id.action_text);
        actionIcon = (ImageView) rootView.findViewById(R.id.action_icon);
    }

}

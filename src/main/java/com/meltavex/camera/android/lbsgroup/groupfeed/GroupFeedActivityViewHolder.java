package com.meltavex.camera.android.lbsgroup.groupfeed;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Views of one group activity row (lbs_group_feed_item).
 */
public class GroupFeedActivityViewHolder {
    public View itemLayout;
    public AutoAttachRecyclingImageView imageView;
    public TextView name;
    public TextView dateText;
    public TextView summaryText;
    public TextView descriptionText;
    public TextView endDateText;
    public TextView locationText;
    public View stateBadge;
    public View extraView;

    public GroupFeedActivityViewHolder(View view) {
        itemLayout = view.findViewById(R.id.lbs_group_feed_item_layout);
        imageView = (AutoAttachRecyclingImageView) view.findViewById(R.id.lbs_group_feed_item_image);
        name = (TextView) view.findViewById(R.id.lbs_group_feed_item_name);
        dateText = (TextView) view.findViewById(R.id.lbs_group_feed_item_date);
        summaryText = (TextView) view.findViewById(R.id.lbs_group_feed_item_summary);
        descriptionText = (TextView) view.findViewById(R.id.lbs_group_feed_item_description);
        endDateText = (TextView) view.findViewById(R.id.lbs_group_feed_item_end_date);
        locationText = (TextView) view.findViewById(R.id.lbs_group_feed_item_location);
        stateBadge = view.findViewById(R.id.lbs_group_feed_item_state);
        extraView = view.findViewById(R.id.lbs_group_feed_item_extra);
    }
}

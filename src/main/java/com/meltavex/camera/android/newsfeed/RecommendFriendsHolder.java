/*
 * Holds the views of a recommended-friends card, looked up once by fixed ids when the holder is
 * built.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.friends.at.view.HListView;

public class RecommendFriendsHolder {
    public ImageView closeIcon;
    public HListView recommendList;
    public View moreView;
    private ImageView deleteIcon;
    private TextView titleView;

    /**
     * Only three lookups are kept; deleteIcon and titleView stay null.
     */
    public RecommendFriendsHolder(View view) {
        this.recommendList = (HListView) view.findViewById(2131626388);
        view.findViewById(2131626345);
        this.closeIcon = (ImageView) view.findViewById(2131626387);
        this.moreView = view.findViewById(2131626386);
    }
}

/*
 * Inflates one list row that holds several item slots and collects each slot's layout, image,
 * title, subtext and checkbox into parallel arrays. The arrays are sized by the adapter's rowCount
 * when the holder is built. Slot i is found with the i-th id from each of the adapter's static id
 * arrays, so the rowCount in effect at construction decides how many slots are filled. A holder
 * built before a later rowCount change keeps arrays of the old size.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class CommendRecommendFriendAdapter$RecommendHolder {
    private CommendRecommendFriendAdapter adapter;
    public CheckBox[] checkBoxes;
    public LinearLayout[] layouts;
    public RoundedImageView[] images;
    public LinearLayout root;
    public TextView[] subTexts;
    public TextView[] titles;

    public CommendRecommendFriendAdapter$RecommendHolder(CommendRecommendFriendAdapter adapter) {
        this.adapter = adapter;
        // All five arrays share this length, so one slot index addresses the matching views in
        // each array.
        this.layouts = new LinearLayout[adapter.rowCount];
        this.images = new RoundedImageView[adapter.rowCount];
        this.titles = new TextView[adapter.rowCount];
        this.subTexts = new TextView[adapter.rowCount];
        this.checkBoxes = new CheckBox[adapter.rowCount];
        // The inflated root becomes the row's convertView, and the adapter stores this holder in
        // that view's tag.
        this.root = (LinearLayout) adapter.inflater.inflate(2130969286, null);

        // The id arrays contain four entries, so this loop relies on rowCount being at most 4,
        // which setRowCount enforces.
        for (int i = 0; i < adapter.rowCount; i++) {
            this.layouts[i] = (LinearLayout) this.root.findViewById(CommendRecommendFriendAdapter.layoutIds[i]);
            this.images[i] = (RoundedImageView) this.root.findViewById(CommendRecommendFriendAdapter.imageIds[i]);
            this.titles[i] = (TextView) this.root.findViewById(CommendRecommendFriendAdapter.titleIds[i]);
            this.subTexts[i] = (TextView) this.root.findViewById(CommendRecommendFriendAdapter.subTextIds[i]);
            this.checkBoxes[i] = (CheckBox) this.root.findViewById(CommendRecommendFriendAdapter.checkIds[i]);
        }
    }
}

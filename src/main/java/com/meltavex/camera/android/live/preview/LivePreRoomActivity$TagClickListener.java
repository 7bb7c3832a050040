/*
 * Toggles the selection of a tag view built by LivePreRoomActivity$5$1. The selection state lives
 * in the views: each view holds its id and a state of 0 or 1 as text, and the activity keeps the
 * selected view in selectedTagView. Selecting a tag resets the previous one, highlights the new
 * one and stores its id in roomLabel. Tapping a selected tag clears roomLabel and selectedTagView.
 */
package com.meltavex.camera.android.live.preview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class LivePreRoomActivity$TagClickListener implements View.OnClickListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$TagClickListener(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void onClick(View view) {
        TextView stateText = (TextView) view.findViewById(2131625600);
        TextView tagIdText = (TextView) view.findViewById(2131625599);
        TextView titleText = (TextView) view.findViewById(2131625598);
        // stateText is the state text, tagIdText the tag id and titleText the title text.
        String label = tagIdText.getText().toString();
        // The state text must parse as an integer; 0 selects this tag, 1 deselects it, and any
        // other value does nothing.
        int state = Integer.parseInt(stateText.getText().toString());
        if (state == 0) {
            // The earlier selection is restored to the dim color, the plain background and state 0
            // before this view is highlighted.
            if (this.activity.selectedTagView != null) {
                TextView oldStateText = (TextView) this.activity.selectedTagView.findViewById(2131625600);
                TextView oldTitleText = (TextView) this.activity.selectedTagView.findViewById(2131625598);
                oldTitleText.setTextColor(Color.parseColor("#66FFFFFF"));
                oldTitleText.setBackgroundResource(2130838699);
                oldStateText.setText("0");
            }
            titleText.setTextColor(Color.parseColor("#FFFFFF"));
            titleText.setBackgroundResource(2130838700);
            stateText.setText("1");
            // roomLabel takes the tag id text. An empty title leaves selectedTagName unchanged.
            this.activity.roomLabel = label;
            if (!TextUtils.isEmpty(titleText.getText())) {
                this.activity.selectedTagName = titleText.getText().toString();
            }
            new StringBuilder("标签Id：").append(this.activity.roomLabel).append(" 标签Name:").append(titleText.getText().toString());
            // selectedTagView is set last, so the next click on any tag can reset this view.
            this.activity.selectedTagView = view;
            // The cover tips drawable follows the selection: one drawable while a tag is chosen
            // and another once none is.
            this.activity.coverTipsToggle.setCompoundDrawablesWithIntrinsicBounds(2130838677, 0, 0, 0);
        } else if (state == 1) {
            // In the usual case selectedTagView is the clicked view itself, so this reset also
            // deselects it.
            if (this.activity.selectedTagView != null) {
                TextView oldStateText = (TextView) this.activity.selectedTagView.findViewById(2131625600);
                TextView oldTitleText = (TextView) this.activity.selectedTagView.findViewById(2131625598);
                oldTitleText.setTextColor(Color.parseColor("#66FFFFFF"));
                oldTitleText.setBackgroundResource(2130838699);
                oldStateText.setText("0");
            }
            // An empty roomLabel marks that no tag is chosen; selectedTagName keeps the last
            // title.
            this.activity.roomLabel = "";
            this.activity.selectedTagView = null;
            this.activity.coverTipsToggle.setCompoundDrawablesWithIntrinsicBounds(2130838678, 0, 0, 0);
        }
    }
}

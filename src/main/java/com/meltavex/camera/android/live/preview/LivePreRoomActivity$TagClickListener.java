package com.meltavex.camera.android.live.preview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Toggles tag selection. At most one tag is selected, and it is tracked in activity.unusedView.
 */
class LivePreRoomActivity$TagClickListener implements View.OnClickListener {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$TagClickListener(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void onClick(View view) {
        TextView textView = (TextView) view.findViewById(2131625600);
        TextView textView2 = (TextView) view.findViewById(2131625599);
        TextView id = (TextView) view.findViewById(2131625598);
        // textView is the state text, textView2 the tag id and id the title text.
        String label = textView2.getText().toString();
        // Throws unless the state text is an integer. Values other than 0 and 1 change nothing.
        int parseInt = Integer.parseInt(textView.getText().toString());
        if (parseInt == 0) {
            // The previously selected tag is reset first so only one stays selected.
            if (this.activity.selectedTagView != null) {
                TextView textView3 = (TextView) this.activity.selectedTagView.findViewById(2131625600);
                TextView textView4 = (TextView) this.activity.selectedTagView.findViewById(2131625598);
                textView4.setTextColor(Color.parseColor("#66FFFFFF"));
                textView4.setBackgroundResource(2130838699);
                textView3.setText("0");
            }
            id.setTextColor(Color.parseColor("#FFFFFF"));
            id.setBackgroundResource(2130838700);
            textView.setText("1");
            // roomLabel takes the tag id text. An empty title leaves unusedString2 unchanged.
            this.activity.roomLabel = label;
            if (!TextUtils.isEmpty(id.getText())) {
                this.activity.selectedTagName = id.getText().toString();
            }
            new StringBuilder("标签Id：").append(this.activity.roomLabel).append(" 标签Name:").append(id.getText().toString());
            this.activity.selectedTagView = view;
            this.activity.coverTipsToggle.setCompoundDrawablesWithIntrinsicBounds(2130838677, 0, 0, 0);
        } else if (parseInt == 1) {
            if (this.activity.selectedTagView != null) {
                TextView textView5 = (TextView) this.activity.selectedTagView.findViewById(2131625600);
                TextView textView6 = (TextView) this.activity.selectedTagView.findViewById(2131625598);
                textView6.setTextColor(Color.parseColor("#66FFFFFF"));
                textView6.setBackgroundResource(2130838699);
                textView5.setText("0");
            }
            this.activity.roomLabel = "";
            this.activity.selectedTagView = null;
            this.activity.coverTipsToggle.setCompoundDrawablesWithIntrinsicBounds(2130838678, 0, 0, 0);
        }
    }
}

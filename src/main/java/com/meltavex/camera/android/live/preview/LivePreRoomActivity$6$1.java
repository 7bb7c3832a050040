/*
 * Runnable that turns each entry of the activity's roomTags into an inflated tag view and adds it
 * to roomListContainer. It shows each tag's title, id and state, and gives it a TagClickListener.
 * It also lowers the activity's previewSide by each tag's measured width.
 */
package com.meltavex.camera.android.live.preview;

import android.widget.LinearLayout;
import android.widget.TextView;

class LivePreRoomActivity$6$1 implements Runnable
{
    private LivePreRoomActivity$6 owner;

    LivePreRoomActivity$6$1(LivePreRoomActivity$6 llivePreRoomActivity$6) {
        this.owner = llivePreRoomActivity$6;
    }

    @Override
    public void run()
    {
        // A null or empty roomTags list adds no views and leaves previewSide unchanged.
        if ((this.owner.activity.roomTags != null) && (this.owner.activity.roomTags.size() > 0)) {
			for (int i = 0; i < this.owner.activity.roomTags.size(); i++) {
				LivePreRoomActivity$LiveRoomTag liveRoomTag = (LivePreRoomActivity$LiveRoomTag)this.owner.activity.roomTags.get(i);
				// -2 is wrap-content for both sides, and weight 1.0 gives each tag an equal share
				// of spare row width.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2, 1.0F);
				lp.gravity = 16;

				lp.rightMargin = this.owner.activity.getResources().getDimensionPixelSize(2131230886);
                LinearLayout tagView = (LinearLayout)this.owner.activity.layoutInflater.inflate(2130968907, null);
				TextView tagTextView = (TextView)tagView.findViewById(2131625461);
				TextView tagIdTextView = (TextView)tagView.findViewById(2131625462);
				TextView tagStateTextView = (TextView)tagView.findViewById(2131625463);
				tagTextView.setText(liveRoomTag.title);
				// The id and state are turned into strings so that they are shown as text rather
				// than passed to setText as numbers.
				tagIdTextView.setText(String.valueOf(liveRoomTag.id));
				tagStateTextView.setText(String.valueOf(liveRoomTag.state));
				tagView.setOnClickListener(new LivePreRoomActivity$TagClickListener(this.owner.activity));
				// Measuring with 0 specs (unspecified) gives the view's natural width before it is
				// laid out.
				tagView.measure(0, 0);
				int tagViewWidth = tagView.getMeasuredWidth();
				// previewSide drops by the sum of the tag widths, without the right margins. For
				// example, 720 with tags 100 and 150 wide becomes 470.
				this.owner.activity.previewSide = (this.owner.activity.previewSide - tagViewWidth);
				this.owner.activity.roomListContainer.addView(tagView, lp);
			}
        }
    }
}

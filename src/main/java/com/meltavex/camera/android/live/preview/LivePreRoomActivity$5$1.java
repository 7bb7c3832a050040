/*
 * Runs on the UI thread after the tag request succeeds. It inflates one tag view per entry in the
 * activity's roomTags and adds each view to photoContainer.
 */
package com.meltavex.camera.android.live.preview;

import android.widget.LinearLayout;
import android.widget.TextView;

class LivePreRoomActivity$5$1 implements Runnable {
    private LivePreRoomActivity$5 outer;

    LivePreRoomActivity$5$1(LivePreRoomActivity$5 livePreRoomActivity$5) {
        this.outer = livePreRoomActivity$5;
    }

    @Override
    public void run() {
        LivePreRoomActivity$LiveRoomTag livePreRoomActivity$LiveRoomTag;
        // A null or empty list adds nothing; otherwise every entry in the list gets its own new
        // view.
        if (this.outer.activity.roomTags != null && this.outer.activity.roomTags.size() > 0) {
            for (int i = 0; i < this.outer.activity.roomTags.size(); i++) {
                livePreRoomActivity$LiveRoomTag = (LivePreRoomActivity$LiveRoomTag) this.outer.activity.roomTags.get(i);
                // Width and height -2 with weight 1, plus gravity 16 and a right margin from a
                // dimension resource, place each tag in the row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2, 1.0f);
                layoutParams.gravity = 16;
                layoutParams.rightMargin = this.outer.activity.getResources().getDimensionPixelSize(2131230890);
                LinearLayout tagView = (LinearLayout) this.outer.activity.layoutInflater.inflate(2130968933, null);
                TextView titleText = (TextView) tagView.findViewById(2131625598);
                TextView tagIdText = (TextView) tagView.findViewById(2131625599);
                TextView stateText = (TextView) tagView.findViewById(2131625600);
                String title = livePreRoomActivity$LiveRoomTag.title;
                titleText.setText(title);
                // The id and state are stored as text in the view itself.
                // LivePreRoomActivity$TagClickListener reads them back and parses the state with
                // Integer.parseInt, so the state text must stay an integer.
                tagIdText.setText(String.valueOf(livePreRoomActivity$LiveRoomTag.id));
                stateText.setText(String.valueOf(livePreRoomActivity$LiveRoomTag.state));
                // The view is measured before it is attached, so getMeasuredWidth below returns
                // the width of its inflated content.
                tagView.measure(0, 0);
                tagView.setOnClickListener(new LivePreRoomActivity$TagClickListener(this.outer.activity));
                int measuredWidth = tagView.getMeasuredWidth();
                // Each tag's measured width is subtracted from screenWidthCopy; example: 1080
                // minus two tags of 200 each leaves 680.
                this.outer.activity.screenWidthCopy = this.outer.activity.screenWidthCopy - measuredWidth;
                this.outer.activity.photoContainer.addView(tagView, layoutParams);
            }
        }
    }
}

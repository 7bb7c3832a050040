/*
 * Runs 500 ms after the trailer render task fades out the previous page, and shows the current
 * page. It wraps trailerPage back to 0 if it points past the end of the list. It then fills the
 * four slots from the owner's trailerItems and fades the row back in. It reaches the adapter,
 * holder and row through the outer task's fields.
 */
package com.meltavex.camera.android.live;

import android.view.animation.AlphaAnimation;

import com.meltavex.camera.android.live.trailer.LiveTrailerItem;

class LiveAggregateHotItemAdapter$5$1 implements Runnable {
    private LiveAggregateHotItemAdapter$5 outerTask;

    LiveAggregateHotItemAdapter$5$1(LiveAggregateHotItemAdapter$5 outerTask) {
        this.outerTask = outerTask;
    }

    @Override
    public void run() {
        // A page past the end wraps to the first page. With 6 trailers, page 2 starts at 8, so it
        // becomes 0.
        if (outerTask.owner.trailerPage * 4 >= outerTask.owner.trailerItems.size()) {
            // The reset is written back to the adapter, so the next nextTrailerPage call moves on
            // to page 1.
            outerTask.owner.trailerPage = 0;
        }
        for (int i = outerTask.owner.trailerPage * 4; i < (outerTask.owner.trailerPage + 1) * 4; i++) {
            int index = i % 4;
            if (i >= outerTask.owner.trailerItems.size()) {
                // 4 is INVISIBLE, so an empty slot on a short last page keeps its space.
                outerTask.trailerHolder.trailerItemHolders[index].itemLayout.setVisibility(4);
            } else {
                LiveTrailerItem item = (LiveTrailerItem) outerTask.owner.trailerItems.get(i);
                // 0 is VISIBLE, which restores a slot hidden on an earlier short page.
                outerTask.trailerHolder.trailerItemHolders[index].itemLayout.setVisibility(0);
                outerTask.trailerHolder.trailerItemHolders[index].coverImage.loadImage(item.showUrl);
                outerTask.trailerHolder.trailerItemHolders[index].titleLabel.setText(item.title);
                int minute = item.minutes / 60;
                int second = item.minutes % 60;
                outerTask.trailerHolder.trailerItemHolders[index].dayLabel.setText(item.dayTime == 0 ? "今天" : "次日");
                // Both parts are zero-padded, so 125 seconds gives 02:05. Minutes are not split
                // into hours, so 3725 gives 62:05.
                outerTask.trailerHolder.trailerItemHolders[index].timeLabel.setText(new StringBuilder(String.valueOf(minute > 9 ? "" : "0")).append(minute).append(":").append(second > 9 ? "" : "0").append(second).toString());
            }
        }
        // Fading from 0 to 1 over 500 ms matches the fade-out, and fillAfter then leaves the row
        // fully opaque.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        outerTask.rowView.startAnimation(animation);
    }
}

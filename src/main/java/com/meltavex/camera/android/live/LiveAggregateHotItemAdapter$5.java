/*
 * Runnable, run through runOnUiThread, that fills the four slots of the trailer row from the
 * adapter's trailer list. The adapter's trailer page picks which four items are shown. Page zero
 * is filled directly, with no animation. For any later page the slots are filled from the page
 * before it, the whole row fades out over 500 ms, and a follow-up runnable is posted to the row
 * for when the fade ends.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.meltavex.camera.android.live.trailer.LiveTrailerItem;

class LiveAggregateHotItemAdapter$5 implements Runnable {
    final LiveAggregateHotItemAdapter owner;
    final LiveAggregateHotItemAdapter$LiveTrailerHolder trailerHolder;
    final View rowView;

    LiveAggregateHotItemAdapter$5(LiveAggregateHotItemAdapter adapter, LiveAggregateHotItemAdapter$LiveTrailerHolder holder, View view) {
        owner = adapter;
        trailerHolder = holder;
        rowView = view;
    }

    @Override
    public void run() {
        int i;
        int index;
        if (owner.trailerItems != null && owner.trailerItems.size() > 0) {
            if (owner.trailerPage == 0) {
                // On page 0, items 0 to 3 fill slots 0 to 3, since i % 4 equals i here. With 3
                // trailers, slot 3 is made invisible and keeps its space.
                for (i = owner.trailerPage * 4; i < (owner.trailerPage + 1) * 4; i++) {
                    index = i % 4;
                    if (i >= owner.trailerItems.size()) {
                        trailerHolder.trailerItemHolders[index].itemLayout.setVisibility(View.INVISIBLE);
                    } else {
                        LiveTrailerItem item = (LiveTrailerItem) owner.trailerItems.get(i);
                        trailerHolder.trailerItemHolders[index].itemLayout.setVisibility(View.VISIBLE);
                        trailerHolder.trailerItemHolders[index].coverImage.loadImage(item.showUrl);
                        trailerHolder.trailerItemHolders[index].titleLabel.setText(item.title);
                        // The minutes field is split by 60 into two numbers, each padded to two
                        // digits. For example, 125 gives "02:05", and a quotient of 100 or more
                        // prints in full.
                        int minute = item.minutes / 60;
                        int second = item.minutes % 60;
                        // A dayTime of zero selects the first of two fixed labels, and any other
                        // value selects the second.
                        trailerHolder.trailerItemHolders[index].dayLabel.setText(item.dayTime == 0 ? "今天" : "次日");
                        trailerHolder.trailerItemHolders[index].timeLabel.setText(new StringBuilder(String.valueOf(minute > 9 ? "" : "0")).append(minute).append(":").append(second > 9 ? "" : "0").append(second).toString());
                    }
                }
                return;
            }
            // Refill the previous page first, fade it out, then show the current page.
            int page = owner.trailerPage - 1;
            for (i = page * 4; i < (page + 1) * 4; i++) {
                index = i % 4;
                if (i >= owner.trailerItems.size()) {
                    trailerHolder.trailerItemHolders[index].itemLayout.setVisibility(View.INVISIBLE);
                } else {
                    LiveTrailerItem item = (LiveTrailerItem) owner.trailerItems.get(i);
                    trailerHolder.trailerItemHolders[index].itemLayout.setVisibility(View.VISIBLE);
                    trailerHolder.trailerItemHolders[index].coverImage.loadImage(item.showUrl);
                    trailerHolder.trailerItemHolders[index].titleLabel.setText(item.title);
                    int minute = item.minutes / 60;
                    int second = item.minutes % 60;
                    trailerHolder.trailerItemHolders[index].dayLabel.setText(item.dayTime == 0 ? "今天" : "次日");
                    trailerHolder.trailerItemHolders[index].timeLabel.setText(new StringBuilder(String.valueOf(minute > 9 ? "" : "0")).append(minute).append(":").append(second > 9 ? "" : "0").append(second).toString());
                }
            }
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            // setFillAfter keeps the row at zero alpha once the fade ends, instead of letting it
            // snap back to fully visible.
            animation.setFillAfter(true);
            rowView.startAnimation(animation);
            // The delay equals the animation duration, so the posted runnable runs once the fade
            // has finished.
            rowView.postDelayed(new LiveAggregateHotItemAdapter$5$1(this), 500);
        }
    }
}

/*
 * Runnable, run through runOnUiThread, that fills the star row of the list. It hides the star
 * container, title container and divider, and shows all three again only when the adapter's star
 * list has entries. It then rebuilds one avatar-and-name child per non-null person, and each child
 * gets a listener that opens that person's profile.
 */
package com.meltavex.camera.android.live;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.model.StarPerson;

class LiveAggregateHotItemAdapter$3 implements Runnable {
    private LiveAggregateHotItemAdapter$LiveStarPersonHolder starHolder;
    final LiveAggregateHotItemAdapter owner;

    LiveAggregateHotItemAdapter$3(LiveAggregateHotItemAdapter adapter, LiveAggregateHotItemAdapter$LiveStarPersonHolder holder) {
        owner = adapter;
        starHolder = holder;
    }

    @Override
    public void run() {
        starHolder.starContainer.setVisibility(8);
        starHolder.titleContainer.setVisibility(8);
        starHolder.dividerView.setVisibility(8);
        if (owner.starPersons != null && owner.starPersons.size() > 0) {
            starHolder.starContainer.setVisibility(0);
            starHolder.titleContainer.setVisibility(0);
            starHolder.dividerView.setVisibility(0);
            // Clearing first keeps repeated binds of a recycled row from stacking duplicate
            // children.
            starHolder.starContainer.removeAllViews();
            for (int i = 0; i < owner.starPersons.size(); i++) {
                StarPerson starPerson = (StarPerson) owner.starPersons.get(i);
                // Null entries are skipped, so the child count can be smaller than the list size.
                if (starPerson != null) {
                    LinearLayout subItem = (LinearLayout) owner.inflater.inflate(2130968948, null);
                    ((RoundedImageView) subItem.findViewById(2131625413)).loadImage(starPerson.headUrl);
                    ((TextView) subItem.findViewById(2131625414)).setText(starPerson.userName);
                    subItem.setOnClickListener(new LiveAggregateHotItemAdapter$3$1(this, starPerson));
                    starHolder.starContainer.addView(subItem);
                }
            }
        }
    }
}

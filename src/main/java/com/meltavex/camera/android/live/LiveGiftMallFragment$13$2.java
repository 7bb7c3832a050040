/*
 * Rebuilds the gift pages. It hides the overlay on the UI thread when it is visible, broadcasts a
 * free-count update with updateData 2, and gives viewPager a new adapter over giftList. It then
 * adds one indicator dot per page.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.DisplayUtil;

class LiveGiftMallFragment$13$2 implements Runnable {
    private LiveGiftMallFragment$13 owner;

    LiveGiftMallFragment$13$2(LiveGiftMallFragment$13 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveGiftMallFragment fragment = this.owner.fragment;
        if (fragment.overlayLayout != null && fragment.overlayLayout.getVisibility() == View.VISIBLE) {
            if (fragment.overlayLayout != null) {
                fragment.activity.runOnUiThread(new LiveGiftMallFragment$18(fragment));
            }
        }
        // updateData 2 carries no other extras, while the send result broadcasts 1 and 3 with
        // counts.
        Intent intent = new Intent(LiveMallGiftAdapter.ACTION_UPDATE_FREE_GIFT_COUNT);
        intent.putExtra("updateData", 2);
        if (fragment.activity != null) {
            fragment.activity.sendBroadcast(intent);
        }
        fragment.pagerAdapter = new LiveGiftMallPagerAdapter(fragment.activity, fragment.giftList,
                fragment.giftClickedListener);
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        if (fragment.pagerAdapter != null && fragment.pagerAdapter.getCount() > 0) {
            // One params object, 15 by 2 dp with 4 dp side margins, is shared by every dot.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtil.dipToPx(15),
                    DisplayUtil.dipToPx(2));
            params.setMargins(DisplayUtil.dipToPx(4), 0, DisplayUtil.dipToPx(4), 0);
            for (int i = 0; i < fragment.pagerAdapter.getCount(); i++) {
                RadioButton child = new RadioButton(fragment.activity);
                child.setButtonDrawable(R.drawable.mall_point_icon);
                // A dot's id equals its page index, so check(position) selects the matching dot.
                child.setId(i);
                child.setClickable(false);
                fragment.pageIndicator.addView(child, params);
            }
            // Selects the first dot to match page 0; LiveGiftMallFragment$6 moves the check as
            // pages change.
            fragment.pageIndicator.check(0);
        }
    }
}

/*
 * UI-thread half of a successful gift-stat response. It fills the gift pager from the list
 * MyGiftFragment$3 already parsed, adds any missing indicator dots, and shows the star total. It
 * then shows the current favourite gift when the response names one.
 */
package com.meltavex.camera.android.reward;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.StringUtils;
import com.meltavex.camera.utils.json.JsonObject;

class MyGiftFragment$3$1 implements Runnable {
    private MyGiftFragment$3 responder;
    private long totalStar;
    private JsonObject jsonObject;

    MyGiftFragment$3$1(MyGiftFragment$3 responder, long totalStar, JsonObject jsonObject) {
        this.responder = responder;
        this.totalStar = totalStar;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        this.responder.fragment.dismissProgress();
        this.responder.fragment.headerView.setVisibility(0);
        // gifts was assigned by MyGiftFragment$3 before this runnable was posted, so the adapter
        // gets the freshly parsed list.
        this.responder.fragment.pageAdapter.setGifts(this.responder.fragment.gifts, true);
        if (this.responder.fragment.pageAdapter != null && this.responder.fragment.pageAdapter.getCount() > 0) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtil.dipToPx(4.0f), DisplayUtil.dipToPx(4.0f));
            params.setMargins(DisplayUtil.dipToPx(4.0f), 0, DisplayUtil.dipToPx(4.0f), 0);
            // Counting from the existing children means a repeated response only adds dots for new
            // pages. For example, 2 existing dots and 3 pages adds one button with id 2.
            int childCount = this.responder.fragment.pageIndicator.getChildCount();
            while (childCount < this.responder.fragment.pageAdapter.getCount()) {
                RadioButton button = new RadioButton(this.responder.fragment.mActivity);
                button.setButtonDrawable(R.drawable.radiobutton_style);
                // The id equals the page index, so check(page) in MyGiftFragment$2 and check(0)
                // below select the matching dot.
                button.setId(childCount);
                button.setClickable(false);
                this.responder.fragment.pageIndicator.addView(button, params);
                childCount++;
            }
            this.responder.fragment.pageIndicator.check(0);
        }
        this.responder.fragment.pager.addOnPageChangeListener(new MyGiftFragment$2(this.responder.fragment));
        this.responder.fragment.pageIndicator.check(0);
        this.responder.fragment.totalStarText.setVisibility(0);
        // A non-zero totalStar is shown as sent. Otherwise tokensTotalCount is multiplied by 10,
        // so 7 tokens display as formatCount(70), each with two leading spaces.
        if (this.totalStar != 0) {
            this.responder.fragment.totalStarText.setText("  " + StringUtils.formatCount(this.jsonObject.getNum("totalStar", 0)));
        } else {
            this.responder.fragment.totalStarText.setText("  " + StringUtils.formatCount(this.jsonObject.getNum("tokensTotalCount", 0) * 10));
        }
        // The favourite block is filled only when the key exists and the URL is non-empty.
        // Otherwise the image keeps its current visibility, which the confirm flow reads to decide
        // whether a favourite is already set.
        if (this.jsonObject.containsKey("lovestGiftUrl")) {
            String giftPicUrl = this.jsonObject.getString("lovestGiftUrl");
            if (!"".equals(giftPicUrl)) {
                this.responder.fragment.loveGiftImage.setVisibility(0);
                this.responder.fragment.loveGiftImage.loadImage(giftPicUrl);
                this.responder.fragment.loveGiftNameText.setText(this.jsonObject.getString("lovestGiftName"));
                this.responder.fragment.loveGiftCountText.setText(Long.toString(this.jsonObject.getNum("lovestGiftCount")));
            }
        }
    }
}

/*
 * Runs on the fragment's handler to fill in, style and slide down the refresh tip. The unread
 * count and the setting-text flag choose the text, background and icon. It then attaches
 * NewsfeedContentFragment$31$1 as the click handler and schedules NewsfeedContentFragment$31$2 to
 * hide the tip after 5000 ms.
 */
package com.meltavex.camera.android.newsfeed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.TranslateAnimation;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

class NewsfeedContentFragment$31 implements Runnable {
    final NewsfeedContentFragment fragment;
    /**
     * Number of unread items to report. Values above 99 are shown as 99, and 0 or less switches to
     * the setting or empty text.
     */
    final int unreadCount;
    /**
     * When true and the count is not positive, the text comes from the notify config. When true,
     * it also forces the first style regardless of the count.
     */
    final boolean useSettingText;

    NewsfeedContentFragment$31(NewsfeedContentFragment newsfeedContentFragment, int i, boolean z) {
        this.fragment = newsfeedContentFragment;
        this.unreadCount = i;
        this.useSettingText = z;
    }

    public void run() {
        Drawable mDraw;
        String tip = "";
        // Counts 1 to 99 take the else branch. Example: 7 gives the count string formatted with 7,
        // and 150 gives the capped string formatted with 99.
        if (this.unreadCount <= 0 || this.unreadCount > 99) {
            if (this.unreadCount > 99) {
                tip = String.format(RenrenApplication.getContext().getResources().getString(2131428497), new Object[]{Integer.valueOf(99)});
            } else if (this.useSettingText) {
                // Setting text is read only when the count is 0 or less. With the flag false and
                // no positive count, the tip stays the empty string.
                String settingStr = SettingManager.getInstance().getNotifyConfig();
                if (!TextUtils.isEmpty(settingStr)) {
                    JsonObject settingJson = (JsonObject) JsonParser.parse(settingStr);
                    // A config that fails to parse ends the run here, so no text is set and the
                    // tip is not shown.
                    if (settingJson == null) {
                        return;
                    }
                    tip = settingJson.getString("notify_content");
                }
                // A missing or empty "notify_content" falls back to the count string formatted
                // with 1.
                if (TextUtils.isEmpty(tip)) {
                    tip = String.format(RenrenApplication.getContext().getResources().getString(2131428496), new Object[]{Integer.valueOf(1)});
                }
            }
        } else {
            tip = String.format(RenrenApplication.getContext().getResources().getString(2131428496), new Object[]{Integer.valueOf(this.unreadCount)});
        }
        this.fragment.refreshTipText.setText(tip);
        // Style choice: a non-positive count or setting-text mode gets one background and icon
        // pair; a positive count without setting text gets the other.
        if (this.unreadCount <= 0 || this.useSettingText) {
            this.fragment.refreshTipContainer.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(2131558766));
            mDraw = RenrenApplication.getContext().getResources().getDrawable(2130839189);
        } else {
            this.fragment.refreshTipContainer.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(2131558765));
            mDraw = RenrenApplication.getContext().getResources().getDrawable(2130839124);
        }
        // The icon has no intrinsic bounds set here, so it is given an 18 x 18 box from
        // densityToPx before being placed left of the text.
        mDraw.setBounds(0, 0, Methods.densityToPx(18), Methods.densityToPx(18));
        this.fragment.refreshTipText.setCompoundDrawables(mDraw, null, null, null);
        this.fragment.refreshTipText.setCompoundDrawablePadding(Methods.densityToPx(9));
        this.fragment.refreshTipView.setVisibility(0);
        // Type 1 is Animation.RELATIVE_TO_SELF. Y moves from -1.0 to 0.0 of the view's own height,
        // so the tip slides down from just above its place over 350 ms and stays at the end
        // position.
        TranslateAnimation sildeDownAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        sildeDownAnim.setDuration(350);
        sildeDownAnim.setFillAfter(true);
        sildeDownAnim.setFillEnabled(true);
        this.fragment.refreshTipView.startAnimation(sildeDownAnim);
        this.fragment.refreshTipView.setOnClickListener(new NewsfeedContentFragment$31$1(this));
        // Each run posts a new 5000 ms hide, and earlier posts are not removed.
        this.fragment.mainHandler.postDelayed(new NewsfeedContentFragment$31$2(this), 5000);
    }
}

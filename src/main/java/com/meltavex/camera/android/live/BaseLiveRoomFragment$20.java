/*
 * Idle handler that waits until the message queue it is added to goes idle. It then shows a small
 * tip popup anchored to giftMallButton and sets the coupon tip state to 0 in SettingManager.
 */
package com.meltavex.camera.android.live;

import android.graphics.drawable.BitmapDrawable;
import android.os.MessageQueue;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

class BaseLiveRoomFragment$20 implements MessageQueue.IdleHandler {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$20(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public boolean queueIdle() {
        FrameLayout frameLayout = new FrameLayout(this.fragment.activity);
        TextView textView = new TextView(this.fragment.activity);
        textView.setText("你领的券都在这儿~");
        textView.setTextColor(this.fragment.activity.getResources().getColor(2131558967));
        textView.setTextSize(12.0f);
        textView.setBackgroundDrawable(this.fragment.activity.getResources().getDrawable(2130838234));
        // 17 is Gravity.CENTER, so the text is centred in its 125x36 dp box, raised by the 6 sp
        // bottom padding.
        textView.setGravity(17);
        textView.setPadding(0, 0, 0, Methods.spToPx(6));
        frameLayout.addView(textView, new FrameLayout.LayoutParams(Methods.densityToPx(125), Methods.densityToPx(36)));
        PopupWindow popupWindow = new PopupWindow(frameLayout, Methods.densityToPx(125), Methods.densityToPx(36));
        // A background drawable is set along with outside-touchable, so a touch outside the popup
        // can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The negative offsets shift the popup 40 dp left and 85 dp up from its default drop-down
        // position below the button.
        popupWindow.showAsDropDown(this.fragment.giftMallButton, -Methods.densityToPx(40), -Methods.densityToPx(85));
        SettingManager.getInstance().setCouponTipState(0);
        // Returning false removes this handler from the queue after one run, so each registration
        // shows the popup once.
        return false;
    }
}

/*
 * Shows a one-time guide over the Wx share button when SettingManager reports that it is still
 * needed. It reads the button's window position and decodes two bitmaps only to learn their sizes.
 * It then adds the render image by resource id at a centered offset and shows the guide. The
 * setting is cleared afterwards so the guide appears once, and both bitmaps are recycled.
 */
package com.meltavex.camera.android.publisher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;

class InputPublisherFragment$50 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$50(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (SettingManager.getInstance().needShowWxGuide()) {
            int[] location = new int[2];
            // location[0] receives the button's left edge and location[1] its top edge, both in
            // window coordinates.
            this.fragment.views.shareToWxButton.getLocationInWindow(location);
            new StringBuilder("mShareToWXBtnLocation left = ").append(location[0]).append(" top = ").append(location[1]);
            this.fragment.guideView = new FullScreenGuideView(this.fragment.activity);
            Bitmap weixinBitmap = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.second_guide_weixin);
            Bitmap guideBitmap = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.second_guide_weixin_render);
            new StringBuilder("weixin width = ").append(weixinBitmap.getWidth());
            new StringBuilder("weixin height = ").append(weixinBitmap.getHeight());
            new StringBuilder("guide width = ").append(guideBitmap.getWidth());
            new StringBuilder("guide height = ").append(guideBitmap.getHeight());
            new StringBuilder("location[0] = ").append(location[0]);
            new StringBuilder("location[1] = ").append(location[1]);
            // center the guide image over the WeChat button
            int x = location[0] + weixinBitmap.getWidth() / 2 - guideBitmap.getWidth() / 2;
            // Example: a button top of 400, a 60 px tall icon and a 100 px tall guide give y = 400
            // + 30 - 50 = 380. The guide then extends equally above and below the icon's middle.
            int y = location[1] + weixinBitmap.getHeight() / 2 - guideBitmap.getHeight() / 2;
            this.fragment.guideView.addImage(R.drawable.second_guide_weixin_render, 51, x, y, 0, 0, null);
            this.fragment.guideView.show();
            // The flag is cleared only after show; if decoding or showing throws first, the guide
            // will be offered again next time.
            SettingManager.getInstance().setNeedShowWxGuide(false);
            // These bitmaps can be recycled here because addImage was given the resource id, not
            // these Bitmap objects.
            weixinBitmap.recycle();
            guideBitmap.recycle();
        }
    }
}

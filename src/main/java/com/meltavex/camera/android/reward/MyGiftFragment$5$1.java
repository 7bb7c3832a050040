/*
 * UI-thread step that puts the newly set favourite gift's picture, name and count into the header
 * after MyGiftFragment$5 receives result 1.
 */
package com.meltavex.camera.android.reward;

class MyGiftFragment$5$1 implements Runnable {
    private MyGiftFragment$5 responder;
    private String giftPicUrl;
    private String giftName;
    private Long giftCount;

    MyGiftFragment$5$1(MyGiftFragment$5 responder, String giftPicUrl, String giftName, Long giftCount) {
        this.responder = responder;
        this.giftPicUrl = giftPicUrl;
        this.giftName = giftName;
        this.giftCount = giftCount;
    }

    @Override
    public void run() {
        this.responder.fragment.loveGiftImage.setVisibility(0);
        this.responder.fragment.loveGiftImage.loadImage(this.giftPicUrl);
        this.responder.fragment.loveGiftNameText.setText(this.giftName);
        // giftCount is unboxed here. MyGiftFragment$5 reads it with a default of 0, so a missing
        // count shows "0".
        this.responder.fragment.loveGiftCountText.setText(Long.toString(this.giftCount.longValue()));
    }
}

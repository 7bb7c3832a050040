/*
 * Long-press handler for the fourth and last thumbnail of a grid row. It starts a download when
 * the animated emotion has no local copy, chooses the bubble background, opens the shared preview
 * popup above the thumbnail and darkens the thumb. The matching touch listener
 * BigEmotionDetailFragment$TinyThumbAdapter$8 hides the preview on release.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifPictureData;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

class BigEmotionDetailFragment$TinyThumbAdapter$4 implements View.OnLongClickListener {

    private int position;
    private BigEmotionDetailFragment$TinyThumbAdapter adapter;

    BigEmotionDetailFragment$TinyThumbAdapter$4(
            BigEmotionDetailFragment$TinyThumbAdapter thumbAdapter,
            int position) {
        this.adapter = thumbAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The fourth column reads flat index 4p+3; for example, row 2 reads item 11.
        GifPictureData data = adapter.picList.get( position * 4 + 3 );
        // loadGifLocal returning null triggers downloadEmotion for the animated URL under this
        // code.
        if (GifEmotionPool.getInstance().loadGifLocal(data.code) == null) {
            GifEmotionPool.getInstance().downloadEmotion(data.dynamicPicUrl, null, data.code);
        }
        Methods.logInfo("emotionqbb", "onLongClick");
        int screenXOffset = 0;
        // (4p+3) % 4 is always 3, so the right-edge bubble is used and screenXOffset stays 0.
        if ((position * 4 + 3) % 4 == 0) {
            adapter. popupView.setBackgroundResource(R.drawable.quan_bubble_left_init);
        } else if ((position * 4 + 3) % 4 == 3) {
            adapter. popupView.setBackgroundResource(R.drawable.quan_bubble_right_init);
        } else {
            screenXOffset = - ( DisplayUtil.dipToPx(120f)/2 - v.getWidth() / 2 );
            adapter. popupView.setBackgroundResource(R.drawable.quan_bubble_center_init);
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Methods.logInfo("popqbb", "v.getHeight():" + v.getHeight());
        Methods.logInfo("popqbb", "v.getMeasuredHeight():" + v.getMeasuredHeight());
        // showAsDropDown anchors below the view, so the offset of minus the thumb height minus
        // 140dp places the popup above it.
        adapter.previewPopup.showAsDropDown(v, screenXOffset, -v.getHeight() - DisplayUtil.dipToPx(140f));
        adapter.previewView.loadEmotion(data.code, null);
        // A 0x54 alpha black overlay (about 33%) highlights the thumb while the preview is open.
        v.setBackgroundColor(0x54000000);
        // Returning false reports the long click as not consumed.
        return false;
    }

}

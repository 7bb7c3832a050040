/*
 * Long-press handler for the third thumbnail of a grid row. It ensures the animated emotion is
 * local or starts its download, selects the bubble background, opens the shared preview popup
 * above the thumbnail and darkens the thumb. BigEmotionDetailFragment$TinyThumbAdapter$7 dismisses
 * the preview when the touch ends or is cancelled.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifPictureData;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

class BigEmotionDetailFragment$TinyThumbAdapter$3 implements View.OnLongClickListener {

    private BigEmotionDetailFragment$TinyThumbAdapter adapter;
    private int position;

    BigEmotionDetailFragment$TinyThumbAdapter$3(
            BigEmotionDetailFragment$TinyThumbAdapter thumbAdapter,
            int position) {
        adapter = thumbAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The third column reads flat index 4p+2; for example, row 2 reads item 10.
        GifPictureData data = adapter.picList.get( position * 4 + 2 );
        // If loadGifLocal returns null, the animated file is downloaded by code before previewView
        // loads it.
        if (GifEmotionPool.getInstance().loadGifLocal(data.code) == null) {
            GifEmotionPool.getInstance().downloadEmotion(data.dynamicPicUrl, null, data.code);
        }
        Methods.logInfo("emotionqbb", "onLongClick");
        int screenXOffset = 0;
        // (4p+2) % 4 is always 2, so the center bubble is chosen and the horizontal offset is
        // computed.
        if ((position * 4 + 2) % 4 == 0) {
            adapter. popupView.setBackgroundResource(R.drawable.quan_bubble_left_init);
        } else if ((position * 4 + 2) % 4 == 3) {
            adapter. popupView.setBackgroundResource(R.drawable.quan_bubble_right_init);
        } else {
            // Moves the popup left by half of (120dp minus the thumb width); for example, 360px
            // and a 240px thumb give -(180 - 120) = -60.
            screenXOffset = -( DisplayUtil.dipToPx(120f)/2 - v.getWidth() / 2 );
            adapter. popupView.setBackgroundResource(R.drawable.quan_bubble_center_init);
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Methods.logInfo("popqbb", "v.getHeight():" + v.getHeight());
        Methods.logInfo("popqbb", "v.getMeasuredHeight():" + v.getMeasuredHeight());
       // Lifting by the thumb height plus 140dp turns the below-anchor placement of showAsDropDown
       // into one above the thumb.
       adapter. previewPopup.showAsDropDown(v, screenXOffset, -v.getHeight() - DisplayUtil.dipToPx(140f));
       adapter. previewView.loadEmotion(data.code, null);
        // A 0x54 alpha black overlay, about 33%, shows which thumb is being previewed.
        v.setBackgroundColor(0x54000000);
        // Returning false marks the long click as not consumed.
        return false;
    }

}

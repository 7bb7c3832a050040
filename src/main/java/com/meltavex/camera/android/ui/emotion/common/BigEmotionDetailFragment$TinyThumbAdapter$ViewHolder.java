/*
 * Holds the four thumbnail image views of one grid row, so getView can reuse a recycled row
 * through its tag instead of looking the views up again.
 */
package com.meltavex.camera.android.ui.emotion.common;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class BigEmotionDetailFragment$TinyThumbAdapter$ViewHolder {
    /**
     * thumb1 to thumb4 display flat items 4p to 4p+3 of row p.
     */
    public AutoAttachRecyclingImageView thumb1;
    public AutoAttachRecyclingImageView thumb2;
    public AutoAttachRecyclingImageView thumb3;
    public AutoAttachRecyclingImageView thumb4;
    private BigEmotionDetailFragment$TinyThumbAdapter adapter;
    
    BigEmotionDetailFragment$TinyThumbAdapter$ViewHolder( BigEmotionDetailFragment$TinyThumbAdapter thumbAdapter ){
    }
}

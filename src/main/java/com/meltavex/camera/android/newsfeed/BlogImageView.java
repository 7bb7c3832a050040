package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.util.AttributeSet;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 日志封面图：有封面时裁剪铺满，没有封面时显示默认背景色
 */
public class BlogImageView extends AutoAttachRecyclingImageView {

    public BlogImageView(Context context) {
        super(context);
    }

    public BlogImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setCover(boolean isCover) {
        setScaleType(isCover ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    /**
     * defaultBg 为 ARGB 颜色值
     */
    public final void setDefaultBg(long defaultBg) {
        setBackgroundColor((int) defaultBg);
    }
}

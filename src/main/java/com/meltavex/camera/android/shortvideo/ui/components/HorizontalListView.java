package com.meltavex.camera.android.shortvideo.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.meltavex.camera.android.friends.at.view.HListView;

/**
 * 剪切页的缩略图横向列表
 */
public class HorizontalListView extends HListView {

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 当前横向滚动的位置（像素） */
    public final int getCurrX() {
        return getScrollX();
    }
}

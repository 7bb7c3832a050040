package com.meltavex.camera.android.shortvideo.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.meltavex.camera.android.friends.at.view.HListView;

/**
 * 选封面页的帧缩略图横向列表
 */
public class CoverHorizontalListView extends HListView {

    public CoverHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

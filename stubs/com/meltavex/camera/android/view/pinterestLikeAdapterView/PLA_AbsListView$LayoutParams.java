// Stand-in for PinterestLikeAdapterView's PLA_AbsListView.LayoutParams: the layout params of a PLA list's children (Android's AbsListView ones).
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public class PLA_AbsListView$LayoutParams extends AbsListView.LayoutParams {
    public PLA_AbsListView$LayoutParams(int width, int height) {
        super(width, height);
    }

    public PLA_AbsListView$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

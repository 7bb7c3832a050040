/*
 * GridView with fading edges turned off that asks for its full content height when it is measured.
 */
package com.meltavex.camera.android.profile.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class HeadGridView extends GridView {
    public HeadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
    }
     
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE holds the AT_MOST mode bits and 536870911 (Integer.MAX_VALUE >> 2) is
        // the largest size a MeasureSpec can carry, so the grid sizes itself to all its rows.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, 
                Integer.MIN_VALUE));
    }
}

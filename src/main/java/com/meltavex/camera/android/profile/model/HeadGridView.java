package com.meltavex.camera.android.profile.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class HeadGridView extends GridView {
    public HeadGridView(Context param, AttributeSet paramAttributeSet) {
        super(param, paramAttributeSet);
        // No fading edges at the grid's top or bottom.
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
    }
     
    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        // AT_MOST with the largest spec size lets the grid measure every row at full height
        // instead of scrolling.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, 
                Integer.MIN_VALUE));
    }
}

package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class InScrollListView extends ListView {
   public InScrollListView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      setFadingEdgeLength(0);
      setVerticalFadingEdgeEnabled(false);
      setHorizontalFadingEdgeEnabled(false);
      setScrollingCacheEnabled(false);
   }

   // Measure with an AT_MOST spec of the largest size so every row is laid out
   @Override
   public void onMeasure(int i, int i2) {
      // The incoming height spec is discarded. 536870911 is Integer.MAX_VALUE >> 2 and
      // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so the height covers all rows.
      super.onMeasure(i, MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
   }
}

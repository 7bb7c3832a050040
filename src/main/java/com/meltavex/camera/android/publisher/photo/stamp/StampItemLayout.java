/*
 * Grid cell that always measures itself as a square, sized from the portrait screen width and the
 * column count rather than from what its parent offers.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class StampItemLayout extends FrameLayout {

    private static final String TAG = "StampItemLayout";

    private static final int DEFAULT_COLUMNS = 4;
    private int numColumns = DEFAULT_COLUMNS;

    public StampItemLayout(Context context) {
        super(context);
    }

    public StampItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StampItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Subtracts 8dp gutters for numColumns + 1 gaps, plus 84dp when there are three columns,
        // then divides by the column count; at 1080px and 3x density with 4 columns, (1080 - 24 *
        // 5) / 4 = 240px.
        int itemWidth = (Variables.screenWidthForPortrait - (numColumns == 3 ? Methods.densityToPx(84) : 0) - Methods.densityToPx(8) * (numColumns + 1)) / numColumns;
        // Both specs become the same EXACTLY size, so children are measured within a square cell.
        widthMeasureSpec = heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect at the next measure pass; this setter does not request a layout.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

}

package com.meltavex.camera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;

/**
 * A RelativeLayout framed by a thin border in the newsfeed border colour, drawn over its children.
 */
public class BorderRelativeLayout extends RelativeLayout {

    private final Paint borderPaint = new Paint();

    public BorderRelativeLayout(Context context) {
        this(context, null);
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.vc_0_0_1_newsfeed_border_color));
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.vc_0_0_1_newsfeed_border_width));
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}

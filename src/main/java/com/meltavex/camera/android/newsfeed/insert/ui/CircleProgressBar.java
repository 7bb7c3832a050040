/*
 * Draws a circular progress indicator: a gray ring, a white arc that sweeps clockwise from the top
 * by progress/max of a full turn, and a percentage label. setProgress stores the value and calls
 * invalidate so onDraw repaints. setMax must be given a nonzero value before the first draw,
 * because both the sweep and the label divide by max. All geometry is fixed in dip for a view
 * about 50dip square.
 */
package com.meltavex.camera.android.newsfeed.insert.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.utils.DisplayUtil;

public class CircleProgressBar extends View {
    private Paint paint = new Paint();

    private int max;
    private int progress;
    private RectF arcBounds = new RectF();

    public CircleProgressBar( Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);

	paint.setAntiAlias(true);
	paint.setFlags(Paint.ANTI_ALIAS_FLAG);

	// 灰色背景
	paint.setColor(Color.GRAY);
	paint.setStrokeWidth(4);
	paint.setStyle(Paint.Style.STROKE);
	canvas.drawCircle(DisplayUtil.dipToPx(25.0F), DisplayUtil.dipToPx(25.0F),
		DisplayUtil.dipToPx(23.0F), paint);

	// 进度
	paint.setColor(Color.WHITE);
	arcBounds.set(DisplayUtil.dipToPx(2.0F), DisplayUtil.dipToPx(1.0F),
		DisplayUtil.dipToPx(48.0F), DisplayUtil.dipToPx(49.0F));
	// -90 degrees starts the arc at twelve o'clock; progress 30 with max 120 gives 0.25 * 360 = 90
	// degrees of sweep.
	canvas.drawArc(arcBounds, -90,
		(((float)progress) / max) * 360f, false, paint);

	// 文字
	paint.reset();
	paint.setStrokeWidth(2);
	paint.setTextSize(20);
	paint.setColor(Color.WHITE);
	if(progress <= max){
	    // Integer division truncates: 30 * 100 / 120 = 25, and 119 * 100 / 120 = 99.
	    int percent = progress * 100 / this.max;
	    canvas.drawText(percent + "%", DisplayUtil.dipToPx(15.0F), DisplayUtil.dipToPx(30.0F),
		    paint);
	}

    }

    public void setMax(int max) {
	this.max = max;
    }

    public void setProgress(int progress) {
	this.progress = progress;
	invalidate();
    }
}

/*
 * Self-animating progress dial: each construction starts a thread that steps a counter from 0 to
 * 11 and requests redraws, and onDraw paints an arc, a percent figure and a status label from it.
 * Sizes come from the whole screen, not from the view's bounds.
 */
package com.meltavex.camera.android.queue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.meltavex.camera.android.utils.Methods;

public class ShareDialogImageView extends View implements Runnable {

	/**
	 * Per instance, so each dial keeps its own counter, reset to 0 in init().
	 */
	private volatile int progress = 0;
	private int width;
	private int high; 
	private String statusText;
	
	private Context context;
	private Paint strokePaint ;
	private Paint textPaint ;
	private Paint.FontMetrics fontMetrics;
	
	public ShareDialogImageView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ShareDialogImageView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public ShareDialogImageView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	private void init(){
		progress = 0;
		width = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		high = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		// high excludes the status bar, so high / 2 is the middle of the area below it.
		high -= Methods.getStatusBarHeight();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		strokePaint.setStrokeWidth(8);
		strokePaint.setColor(context.getResources().getColor(2131558405));
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(context.getResources().getColor(2131558405));
		new Thread(this).start();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(progress < 11){
			// The square spans 17/48 to 31/48 of the width, a diameter of 7/24 width centred at
			// high / 2. The arc starts at the top (270 degrees) and sweeps 36 degrees per step:
			// progress 5 gives 180 degrees and 50%, and 10 gives a full circle.
			canvas.drawArc(new RectF(width * 17 / 48, (high / 2 - width * 7 / 48), width * 31 / 48, high / 2 + width * 7 / 48), 270, 36 * progress , false, strokePaint);
			textPaint.setTextSize(40);
			int shown = (progress < 10 ? progress : 10);
			fontMetrics = textPaint.getFontMetrics();
			canvas.drawText(shown * 10 + "%", width / 2, (int) (canvas.getHeight() / 2 + Math.abs(textPaint.ascent() - Math.abs(textPaint.descent())) / 2.0F), textPaint);
			textPaint.setTextSize(50);
			// The first label shows below 100% and the second at 100%.
			if(shown < 10){
				statusText = "努力发布中...";
			}else{
				statusText = "发布成功";
			}
			canvas.drawText(statusText, width / 2, high / 2 + width * 7 / 32 + Math.abs(textPaint.ascent() - Math.abs(textPaint.descent())) / 2.0F, textPaint);
		}
	
	}

	@Override
	public void run() {
		// Steps 0 to 9 last 200 ms each, so 100% appears after about 2 s and holds 1 s. No redraw
		// is requested after the final step to 11, so that frame stays until the view redraws for
		// another reason, and then nothing is painted. An interrupt only shortens a sleep, and the
		// step still advances.
		while(progress < 11){
			this.postInvalidate();
			try {
				if(progress < 10){
					Thread.sleep(200);
				}else{
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			progress++;
		}
	}



}

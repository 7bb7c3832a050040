/*
 * Lets the user pick a horizontal position by dragging a square button inside this container, and
 * reports that position as a value from 0 to 100. Every constructor runs init, which sizes the
 * button to one eighth of the display width, adds it, and installs two touch listeners: one on the
 * button that moves it with the finger, and one on the container that first centres the button
 * under the finger and then drags it. Both listeners share lastRawX, keep the button within [0,
 * screenWidth], and pass the new position to coverInterface.updateProgress. setSelBtnPos places
 * the button from code and sends no progress.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.shortvideo.pics.CoverUpdateUiInterface;

public class CoverDragView extends RelativeLayout{
	
    /**
     * The only child view; its left edge is the selected position.
     */
    Button dragButton;
	private RectF bounds;
	private RectF tempBounds;
	private Paint paint;
	private Context mContext;
	private static final int PAINT_ALPHA=127;
	private int buttonHeight;
	private int buttonWidth;
	/**
	 * Screen-space x of the last handled touch; each MOVE adds only the difference since this
	 * value, and both listeners read and write it.
	 */
	int lastRawX;
	/**
	 * Cached left edge of the button after the last move, in container pixels.
	 */
	int buttonLeft=0;
	int buttonRight=0;
	private int screenHeight;
	/**
	 * Display width in pixels, read once in init; it is the clamp limit and the divisor of the
	 * progress formula, so it must be non-zero.
	 */
	int screenWidth=0;
	/**
	 * Receives progress updates; while null, moves still happen but nothing is reported.
	 */
	CoverUpdateUiInterface coverInterface;
	
	/**
	 * Each constructor runs init after the superclass has set up the view, because init needs
	 * getResources and getContext.
	 */
	public CoverDragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public CoverDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public CoverDragView(Context context) {
		super(context);
		init(context);
	}
	private int getButtonWidth() {
		return buttonWidth;
	}
	
	private int getButtonHeight(){
		return buttonHeight;
		
	}
	
	private void bindTouchListeners(){
		dragButton.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					lastRawX = (int) event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					
					int dis = (int) event.getRawX() - lastRawX;
					int new_left = v.getLeft() + dis;
					int new_right = v.getRight() + dis;
					//不允许滑动出屏幕
					if (new_left < 0) {
						new_left = 0;
						new_right = 0 + v.getWidth();
					}
					if (new_right > screenWidth) {
						new_right = screenWidth;
						new_left = new_right - v.getWidth();
					}
					v.layout(new_left, v.getTop(), new_right, v.getBottom());

					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
					lp.leftMargin = new_left;
					v.getParent().requestLayout();

					lastRawX = (int) event.getRawX();
					buttonLeft=v.getLeft();
					buttonRight=buttonLeft+v.getWidth();
					if(coverInterface!=null){
						int times=(8*buttonLeft*100/screenWidth)/7;
						coverInterface.updateProgress(times);
					}
					postInvalidate();
					break;
				}
					return true;
			
			}
			
		});
		
		this.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				{
					int new_left = (int)event.getRawX() - dragButton.getWidth()/2;
			    	int new_right = new_left + dragButton.getWidth();
					if(new_left<0){
						new_left = 0;
			    		new_right = 0 + dragButton.getWidth();
					}
					if(new_right>screenWidth){
						new_right = screenWidth;
						new_left = new_right - dragButton.getWidth();
					}
					dragButton.layout(new_left, dragButton.getTop(), new_right, dragButton.getBottom());
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragButton.getLayoutParams();
					lp.leftMargin = new_left;
					dragButton.getParent().requestLayout();
					
					lastRawX = (int) event.getRawX();
					buttonLeft=dragButton.getLeft();
					buttonRight=buttonLeft+dragButton.getWidth();
					if(coverInterface!=null){
					int times=(8*buttonLeft*100/screenWidth)/7;
					coverInterface.updateProgress(times);
					}
					postInvalidate();
				}
					break;
				case MotionEvent.ACTION_MOVE:
					int dis = (int) event.getRawX() - lastRawX;
					int new_left = dragButton.getLeft() + dis;
					int new_right = dragButton.getRight() + dis;
					//不允许滑动出屏幕
					if (new_left < 0) {
						new_left = 0;
						new_right = 0 + dragButton.getWidth();
					}
					if (new_right > screenWidth) {
						new_right = screenWidth;
						new_left = new_right - dragButton.getWidth();
					}
					dragButton.layout(new_left,dragButton.getTop(), new_right, dragButton.getBottom());
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragButton.getLayoutParams();
					lp.leftMargin = new_left;
					dragButton.getParent().requestLayout();

					lastRawX = (int) event.getRawX();
					buttonLeft=dragButton.getLeft();
					buttonRight=buttonLeft+dragButton.getWidth();
					if(coverInterface!=null){
						int times=(8*buttonLeft*100/screenWidth)/7;
						coverInterface.updateProgress(times);
					}
					postInvalidate();
					break;
				}
					return true;
			
			}
			
		});
	}
	
	
	private int getButtonLeft() {
		return buttonLeft;
	}
	
	private int getButtonRight() {
		return buttonRight;
	}
	
	private void init(Context mContext){
		
		this.setBackgroundColor(0x00000000);
		dragButton = new Button(getContext());
		RelativeLayout.LayoutParams param= null;
		// Raw touch x values are screen coordinates, so clamping them against the display width
		// matches the container only when it spans the full width from the screen's left edge.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		//图片的宽应该是全屏的1/8
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		
		// A square button one eighth of the width leaves seven eighths of the width for its left
		// edge; with a width of 1080 the button is 135 and its left edge runs from 0 to 945.
		buttonWidth = screenWidth/8;
		buttonHeight = buttonWidth;
		
		// ALIGN_PARENT_LEFT makes leftMargin the distance from the container's left edge, which is
		// how every position update below stores the position.
		param = new RelativeLayout.LayoutParams(buttonWidth,buttonHeight);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT );
		addView(dragButton,param);
		

		bounds = new RectF();
		tempBounds = new RectF();

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(PAINT_ALPHA);
		
		buttonLeft=0;
		buttonRight=buttonWidth*2;
		// Dragging the button itself: DOWN records only the start x, so the button does not jump
		// when it is touched.
		dragButton.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					lastRawX = (int) event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					
					int dis = (int) event.getRawX() - lastRawX;
					// A move to the left past 0 snaps to 0, and one past screenWidth snaps so the
					// right edge sits on it; the width is kept in both cases.
					int new_left = v.getLeft() + dis;
					int new_right = v.getRight() + dis;
					//不允许滑动出屏幕
					if (new_left < 0) {
						new_left = 0;
						new_right = 0 + v.getWidth();
					}
					if (new_right > screenWidth) {
						new_right = screenWidth;
						new_left = new_right - v.getWidth();
					}
					// layout moves the button at once, while leftMargin keeps it there, because
					// the requested relayout would otherwise put it back at the old margin.
					v.layout(new_left, v.getTop(), new_right, v.getBottom());

					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
					lp.leftMargin = new_left;
					v.getParent().requestLayout();

					// Updating lastRawX after every MOVE makes each delta relative to the previous
					// event, not to the DOWN point.
					lastRawX = (int) event.getRawX();
					buttonLeft=v.getLeft();
					buttonRight=buttonLeft+v.getWidth();
					if(coverInterface!=null){
					// Maps the left edge to 0..100 by dividing by seven eighths of the width: with
					// width 1080, left 945 gives 8*945*100/1080 = 700, then 700/7 = 100; left 472
					// gives 349, then 49. Integer division rounds down at each step.
					int times=(8*buttonLeft*100/screenWidth)/7;
					coverInterface.updateProgress(times);
					}
					postInvalidate();
					break;
				}
					// Returning true consumes DOWN, which is needed to receive the MOVE events
					// that follow.
					return true;
			
			}
			
		});
		
		// Touches on the button are consumed by its own listener, so this one handles presses
		// elsewhere in the container.
		this.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				{
					// Centres the button under the finger: with width 135 and a touch at x 500,
					// the left edge becomes 500 - 67 = 433 before clamping.
					int new_left = (int)event.getRawX() - dragButton.getWidth()/2;
			    	int new_right = new_left + dragButton.getWidth();
					if(new_left<0){
						new_left = 0;
			    		new_right = 0 + dragButton.getWidth();
					}
					if(new_right>screenWidth){
						new_right = screenWidth;
						new_left = new_right - dragButton.getWidth();
					}
					dragButton.layout(new_left, dragButton.getTop(), new_right, dragButton.getBottom());
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragButton.getLayoutParams();
					lp.leftMargin = new_left;
					dragButton.getParent().requestLayout();
					
					lastRawX = (int) event.getRawX();
					buttonLeft=dragButton.getLeft();
					buttonRight=buttonLeft+dragButton.getWidth();
					if(coverInterface!=null){
					int times=(8*buttonLeft*100/screenWidth)/7;
					coverInterface.updateProgress(times);
					}
					postInvalidate();
				}
					break;
				// After the jump, dragging works as in the button listener but moves dragButton,
				// since v here is the container.
				case MotionEvent.ACTION_MOVE:
					int dis = (int) event.getRawX() - lastRawX;
					int new_left = dragButton.getLeft() + dis;
					int new_right = dragButton.getRight() + dis;
					//不允许滑动出屏幕
					if (new_left < 0) {
						new_left = 0;
						new_right = 0 + dragButton.getWidth();
					}
					if (new_right > screenWidth) {
						new_right = screenWidth;
						new_left = new_right - dragButton.getWidth();
					}
					dragButton.layout(new_left,dragButton.getTop(), new_right, dragButton.getBottom());
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragButton.getLayoutParams();
					lp.leftMargin = new_left;
					dragButton.getParent().requestLayout();

					lastRawX = (int) event.getRawX();
					buttonLeft=dragButton.getLeft();
					buttonRight=buttonLeft+dragButton.getWidth();
					if(coverInterface!=null){
						int times=(8*buttonLeft*100/screenWidth)/7;
						coverInterface.updateProgress(times);
					}
					postInvalidate();
					break;
				}
					return true;
			
			}
			
		});
		
		
	}
	
	public void setButtonImage(int id){
		dragButton.setBackgroundResource(id);
	}
	
	
	/**
	 * Passing null stops progress reports.
	 */
	public void setCoverInterface(CoverUpdateUiInterface coverInterface) {
		this.coverInterface = coverInterface;
	}
	
	/**
	 * f is a fraction from 0 to 1 that is scaled to seven eighths of the width; with width 1080, f
	 * = 0.5 gives 540*7/8 = 472. Values outside 0..1 are clamped to the edges.
	 */
	public void setSelBtnPos(float f){
		//按钮左边距的可移动范围为屏幕宽度的7/8
		int new_left = (int)(f*screenWidth) * 7/8;
    	int new_right = new_left + buttonWidth;
		if(new_left<0){
			new_left = 0;
    		new_right = 0 + buttonWidth;
		}
		if(new_right>screenWidth){
			new_right = screenWidth;
			new_left = new_right - buttonWidth;
		}
		
		// Only the margin is changed here, so the button moves on the next layout pass and not at
		// once.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragButton.getLayoutParams();
		lp.leftMargin = new_left;
		dragButton.getParent().requestLayout();
		
		// Stores the unscaled screen x, so a drag that starts next is measured from this point.
		lastRawX = (int)(f*screenWidth);
		buttonLeft=new_left;
		buttonRight=buttonLeft+buttonWidth;
		
		postInvalidate();
	}
}

/*
 * A custom View bound to one LiveGiftShowData, which setup stores along with an inflater. Each
 * onDraw pass builds a Paint and sets it to colour #ffd600 when the data's type is 4.
 */
package com.meltavex.camera.android.live.giftShow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 弹幕文字信息view类
 */
public class GiftBarrageTextView extends View{

	private LayoutInflater inflater;
	private LiveGiftShowData data;
	private Context mContext;
	
	/**
	 * All constructors are private, so instances can only be created from inside this class.
	 */
	private GiftBarrageTextView(Context context, LiveGiftShowData data) {
		super(context);
		setup(context, data);
	}
	
	private GiftBarrageTextView(Context context, AttributeSet attrs, LiveGiftShowData data) {
		super(context, attrs);
		setup(context, data);
	}

	private GiftBarrageTextView(Context context, AttributeSet attrs,
			int defStyle, LiveGiftShowData data) {
		super(context, attrs, defStyle);
		setup(context, data);
	}
	
	private void setup (Context context, LiveGiftShowData data) {
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint createPaint = new Paint();
		// data must be non-null when the view draws, because its type is read here.
		if(data.type == 4){
			createPaint.setColor(Color.parseColor("#ffd600"));
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	
}

/*
 * Draws outlined text by keeping a hidden second TextView built from the same constructor
 * arguments, whose paint strokes the glyphs 7 px wide in the gift_pack_text color. Each draw
 * paints that stroked copy first and the normal text on top. Text, measure specs, layout bounds
 * and layout params are mirrored onto the copy so the two line up.
 */
package com.meltavex.camera.android.live.giftPack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;

public class PackStrokeTextView extends TextView {
    private TextView strokeText = null;

    public PackStrokeTextView(Context context){
        super(context);
        strokeText = new TextView(context);
        init();
    }

    public PackStrokeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        strokeText = new TextView(context, attrs);
        init();
    }

    public PackStrokeTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        strokeText = new TextView(context, attrs, defStyle);
        init();
    }

    private void init() {
        TextPaint tp = strokeText.getPaint();
        tp.setStrokeWidth(7);
        tp.setStyle(Paint.Style.STROKE);
        strokeText.setTextColor(getResources().getColor(
                R.color.gift_pack_text));
        // Gravity is copied only once, here, so later setGravity calls on this view do not reach
        // the outline.
        strokeText.setGravity(this.getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        strokeText.draw(canvas);
        // The order matters: the fill drawn by super covers the inner half of the stroke, leaving
        // an outline around the glyphs.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence cs = strokeText.getText();
        // Text is copied to the outline during measure; when it has changed, postInvalidate
        // requests a redraw so the outline matches.
        if(cs == null || !cs.equals(this.getText())){
            strokeText.setText(this.getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs so its size follows this view's.
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeText.setLayoutParams(params);
    }
}

/*
 * Draws a TextView's text as a marquee that moves speed pixels per frame to the left, right, up or
 * down. onLayout reads the text and the view size, sets the starting x/y for the current direction
 * and decides whether scrolling is needed. onDraw then draws the text at x/y, shifts it, wraps it
 * around once it leaves the view, and calls invalidate to schedule the next frame. When isScroll
 * is false, the normal TextView drawing is used. The direction is read again on every layout and
 * draw.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltavex.camera.android.utils.Methods;

/**
 * 跑马灯文本条
 *
 *
 */
public class MarqueeTextView extends TextView {

    // 默认文本画笔
    private Paint paint = null;

    // 文本内容和宽高
    private float textWidth = 0f;
    /**
     * Used only for up and down scrolling, where it holds the text size.
     */
    private float textHeight = 0f;

    // 文本滚动速度，单位为像素
    private int speed = 2;
    // x表示横坐标，y表示文本的基准线，即baseline
    private float x = 0f;
    /**
     * y is a baseline, so for left and right scrolling it is set to the text size plus the top
     * padding, which puts the first line just inside the padding.
     */
    private float y = 0f;

    // 视图的宽高
    private int viewWidth = 0;
    private int viewHeight = 0;

    // 文本颜色
    private int color = 0;
    // 文本内容
    private String text = "";

    // 是否滚动
    private boolean isScroll = false;

    // 滚动方向上、下、左、右
    private String direction = "left";

    /**
     * 构造方法
     */
    public MarqueeTextView(Context context) {
        super(context);
        // This is the TextView's own paint, so the typeface and size match normal drawing, and any
        // color set on it is shared with that drawing.
        paint = super.getPaint();
    }

    /**
     * 构造方法
     */
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = super.getPaint();
    }

    /**
     * 获取滚动方向
     *
     * @return up/down/left/right
     */
    private String getDirection() {
        return direction;
    }

    /**
     * 获取滚动速度
     *
     * @return speed
     */
    private int getSpeed() {
        return speed;
    }

    /**
     * 开始滚动
     */
    private void startScroll() {
        if (color != 0) {
            paint.setColor(color);
        }
        isScroll = true;
        invalidate();
    }

    /**
     * 停止滚动
     */
    private void stopScroll() {
        isScroll = false;
    }

    /**
     * 是否需要滚动
     *
     * 如果视图宽度大于内容宽度相差8dp以上就不用滚动了
     *
     * @param viewWidth
     * @param textWidth
     */
    private void updateScrollState(int viewWidth, int textWidth) {
        // Text that fits with more than 8dp to spare stays still. Example: if densityToPx(8)
        // returns 16, a 300px view and 290px of text differ by 10, so the text scrolls; 200px of
        // text leaves 100, so it does not.
        if((viewWidth - textWidth) > Methods.densityToPx(8)) {
            isScroll = false;
        } else {
            isScroll = true;
        }
    }

    /**
     * 滚动的内容
     *
     * @param canvas
     *            画布
     */
    private void scrollLeft(Canvas canvas) {
        canvas.drawText(text, 0, text.length(), x, y, paint);
        x -= speed;
        // The text wraps once its right end has passed the left edge. With textWidth 120, x falls
        // to -120 and then restarts at viewWidth, just off the right side.
        if (x <= -textWidth) {
            x = viewWidth;
        }
    }

    /**
     * 滚动的内容
     *
     * @param canvas
     *            画布
     */
    private void scrollRight(Canvas canvas) {
        canvas.drawText(text, 0, text.length(), x, y, paint);
        x += speed;
        // This mirrors scrollLeft: once x reaches the right edge, the text restarts fully hidden
        // to the left of the view.
        if (x >= viewWidth) {
            x = -textWidth;
        }
    }

    /**
     * 滚动的内容(上移)
     *
     * @param canvas
     *            画布
     */
    private void scrollUp(Canvas canvas) {
        canvas.drawText(text, 0, text.length(), x, y, paint);
        y -= speed;
        // When the baseline reaches the top, the text restarts one text height below the bottom
        // edge and rises back into view.
        if (y <= 0f) {
            y = viewHeight + textHeight;
        }
    }

    /**
     * 滚动的内容(下移)
     *
     * @param canvas
     *            画布
     */
    private void scrollDown(Canvas canvas) {
        canvas.drawText(text, 0, text.length(), x, y, paint);
        y += speed;
        // The text wraps back to the top once its baseline is one text height past the bottom
        // edge.
        if (y >= viewHeight + textHeight) {
            y = 0f;
        }
    }

    /**
     * 绘制/滚动内容
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(isScroll) { // 如果要滚动
            // A color of 0 means no nonzero color was given to setTextColor, so the paint keeps
            // the color it already has.
            if (color != 0) {
                paint.setColor(color);
            }
            if (direction.equals("left")) { // 向左滚动
                scrollLeft(canvas);
            } else if (direction.equals("right")) { // 向右滚动
                scrollRight(canvas);
            } else if (direction.equals("up")) { // 向上滚动
                scrollUp(canvas);
            } else if (direction.equals("down")) { // 向下滚动
                scrollDown(canvas);
            }

            // Requesting another draw from inside onDraw keeps the animation running every frame
            // for as long as isScroll stays true.
            invalidate(); // 重新绘制
        } else {
            super.onDraw(canvas);
        }

    }

    /**
     * 计算内容宽
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                             int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Every layout pass resets the position, so a relayout restarts the scroll from its
        // starting point.
        text = super.getText().toString();
        viewWidth = super.getWidth();
        viewHeight = super.getHeight();

        if (direction.equals("left")) { // 向左滚动
            textWidth = paint.measureText(text);
            x = 0;
            y = super.getTextSize() + super.getPaddingTop();
            updateScrollState(viewWidth, (int)textWidth);
        } else if (direction.equals("right")) { // 向右滚动
            textWidth = paint.measureText(text);
            x = -textWidth;
            y = super.getTextSize() + super.getPaddingTop();
            updateScrollState(viewWidth, (int)textWidth);
        } else if (direction.equals("up")) { // 向上滚动
            textHeight = super.getTextSize();
            y = viewHeight + textHeight;
            // Vertical directions always scroll, with no size check.
            isScroll = true;
        } else if (direction.equals("down")) { // 向下滚动
            textHeight = super.getTextSize();
            y = 0f;
            isScroll = true;
        }
    }

    /**
     * 计算控件或视图的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置滚动方向
     *
     * @param direction
     *            up/down/left/right
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * 设置滚动速度
     *
     * @param speed
     *            speed
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 设置文本颜色
     * @param color
     */
    public void setTextColor(int color) {
        // Only stores the color. It reaches the paint in onDraw's scrolling path and in
        // startScroll, and super.setTextColor is not called.
        this.color = color;
    }

}

/*
 * An overlay with two draggable buttons that choose a horizontal range across the screen width,
 * with shaded strips drawn outside the range. leftPos and rightPos hold the pixel centers of the
 * handles; touch listeners move the buttons with layout(), update those positions and notify
 * cutInterface on each move. A move is refused when it would shrink the range below 2 in the units
 * of maxTime, so setMaxTime should be called before dragging. On release each position is stored
 * in the PicFromVideoUtils singleton. setBtnsLeft places both handles programmatically through
 * layout margins.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.shortvideo.pics.CutVideoUpdateUiInterface;
import com.meltavex.camera.android.shortvideo.pics.PicFromVideoUtils;

public class DragView extends RelativeLayout {

  private Context mContext;
  private Button leftButton;

  private Button rightButton;
  private int buttonWidth;
  private int buttonHeight;
  /**
   * Raw screen X of the previous touch event, used to turn each move into a delta.
   */
  int lastLeftTouchX;
  int lastRightTouchX;
  private RectF leftRect = null;
  private RectF rightRect = null;
  private Paint paint;
  /**
   * 半透明图层的透明度
   */
  private static final int OVERLAY_ALPHA = 127;
  /**
   * Resting values are set in initView; leftPos stays below rightPos because of the minimum-gap
   * check.
   */
  int leftPos = 0;
  int rightPos = 0;
  int viewWidth = 0;
  private int screenHeight;
  CutVideoUpdateUiInterface cutInterface;
  double maxTime;
  int shadowHeight = 0;
  /**
   * Set when a move is refused for making the range too short, and cleared on touch down and up.
   */
  boolean minGapReached = false;

  public DragView(Context context) {
    super(context);
    initView(context);
  }

  public DragView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public DragView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void bindTouchListeners() {
    leftButton.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          lastLeftTouchX = (int) event.getRawX();
          minGapReached = false;
          break;
        case MotionEvent.ACTION_UP:
          PicFromVideoUtils.getInstance().leftCutPos = leftPos;
          minGapReached = false;
          break;
        case MotionEvent.ACTION_MOVE:
          // Moves whose Y is above shadowHeight, relative to the button, are ignored.
          if (event.getY() >= shadowHeight) {
            int curX = (int) event.getRawX();
            int deltaX = curX - lastLeftTouchX;
            // 截取区间过短时不再移动
            if (maxTime * 1000
                * (rightPos - (leftPos + deltaX))
                / (viewWidth - getButtonWidth() + 2) / 100 / 10 < 2) {
              if (!minGapReached) {
                minGapReached = true;
              }
              return false;
            }
            int left = v.getLeft() + deltaX;
            int right = v.getRight() + deltaX;

            // Clamping keeps the button's width while holding it inside 0..viewWidth.
            if (left < 0) {
              left = 0;
              right = left + v.getWidth();
            }

            if (right > viewWidth) {
              right = viewWidth;
              left = right - v.getWidth();
            }

            v.layout(left, v.getTop(), right, v.getBottom());
            lastLeftTouchX = (int) event.getRawX();
            // This stores the handle center, using the same offset as the resting position in
            // initView.
            leftPos = v.getLeft() + v.getWidth() / 2 - 1;
            if (cutInterface != null) {
              cutInterface.updateCutTime();
            }
            postInvalidate();
          }

          break;
        default:
          break;
        }

        // Returning false leaves the button's own touch handling in place.
        return false;
      }
    });

    rightButton.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          lastRightTouchX = (int) event.getRawX();
          minGapReached = false;
          break;
        case MotionEvent.ACTION_UP:
          PicFromVideoUtils.getInstance().rightCutPos = rightPos;
          minGapReached = false;
          break;
        case MotionEvent.ACTION_MOVE:
          if (event.getY() >= shadowHeight) {
            int curX = (int) event.getRawX();
            int deltaX = curX - lastRightTouchX;
            // 截取区间过短时不再移动
            if (maxTime * 1000
                * (rightPos + deltaX - leftPos)
                / (viewWidth - getButtonWidth() + 2) / 100 / 10 < 2) {
              if (!minGapReached) {
                minGapReached = true;
              }
              return false;
            }
            int left = v.getLeft() + deltaX;
            int right = v.getRight() + deltaX;

            if (left < 0) {
              left = 0;
              right = left + v.getWidth();
            }

            if (right > getWidth()) {
              right = getWidth();
              left = right - v.getWidth();
            }

            v.layout(left, v.getTop(), right, v.getBottom());
            lastRightTouchX = (int) event.getRawX();
            // The right handle's center uses the opposite one-pixel offset from the left.
            rightPos = right - v.getWidth() / 2 + 1;
            if (cutInterface != null) {
              cutInterface.updateCutTime();
            }
            postInvalidate();
          }

          break;
        default:
          break;
        }
        return false;
      }
    });

  }

  private void initView(Context context) {

    this.setBackgroundColor(Color.TRANSPARENT);
    leftButton = new Button(getContext());
    rightButton = new Button(getContext());

    RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    this.addView(leftButton, leftParams);

    LayoutParams rightParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT);
    rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    this.addView(rightButton, rightParam);

    leftRect = new RectF();
    rightRect = new RectF();
    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setAlpha(OVERLAY_ALPHA);

    // Both views measure their range against the full display width, not the laid-out width.
    viewWidth = getResources().getDisplayMetrics().widthPixels;
    screenHeight = getResources().getDisplayMetrics().heightPixels;
    int w = View.MeasureSpec.makeMeasureSpec(0,
        MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0,
        MeasureSpec.UNSPECIFIED);

    leftButton.measure(w, h);
    buttonWidth = leftButton.getMeasuredWidth();
    buttonHeight = leftButton.getMeasuredHeight();
    // This is the resting position for each button. For example, buttonWidth 40 on a 1080 px
    // screen gives 19 and 1061.
    leftPos = (int) (buttonWidth / 2 - 1);
    rightPos = (int) (viewWidth - buttonWidth / 2 + 1);
    bindTouchListeners();
  }

  public final int getButtonWidth() {
    return buttonWidth;
  }

  public final int getButtonHeight() {
    return buttonHeight;
  }

  public final int getLeftPos() {
    return leftPos;
  }

  public final int getRightPos() {
    return rightPos;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The shaded strip runs from just inside the resting left center to leftPos, and its height is
    // shadowHeight.
    leftRect.set(buttonWidth / 2 + 1, 0, leftPos, shadowHeight);
    canvas.drawRect(leftRect, paint);

    rightRect.set(rightPos, 0, getWidth() - (buttonWidth / 2 + 1),
        shadowHeight);
    canvas.drawRect(rightRect, paint);
  }

  /**
   * The margin formulas invert the position formulas; with leftPos 19, rightPos 1061, 40 px
   * buttons and a 1080 px width, both margins come out as 0.
   */
  public void setBtnsLeft(int left, int right) {
    leftPos = left;
    rightPos = right;
    LayoutParams leftParams = (LayoutParams) leftButton
        .getLayoutParams();
    leftParams.leftMargin = leftPos - this.buttonWidth / 2 + 1;
    leftButton.getParent().requestLayout();
    LayoutParams rightParams = (LayoutParams) rightButton
        .getLayoutParams();
    rightParams.rightMargin = viewWidth - rightPos - this.buttonWidth
        / 2 + 1;
    rightButton.getParent().requestLayout();
    postInvalidate();
  }

  public void setButtonImage(int resId) {
    leftButton.setBackgroundResource(resId);
    rightButton.setBackgroundResource(resId);
  }

  public void setCutInterface(CutVideoUpdateUiInterface cutInterface) {
    this.cutInterface = cutInterface;

  }

  public void setMaxTime(double duration) {
    this.maxTime = duration;
  }

  /**
   * This controls how tall the shaded strips are and how far down a drag must start to count.
   */
  public void setShadowHeight(int height) {
    this.shadowHeight = height;
    postInvalidate();
  }
}

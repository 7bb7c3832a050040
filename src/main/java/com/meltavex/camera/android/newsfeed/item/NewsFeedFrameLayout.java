/*
 * Lets the user drag a view around the screen by touch and remembers where it was left. Each move
 * event shifts the touched view by the raw-pointer change since the previous event. It then clamps
 * the view inside the portrait screen width, below the top edge and above a bottom margin, and
 * records the new top-left corner. On release, if a drag has happened, that corner is written to
 * shared preferences under the left and top keys.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;

public class NewsFeedFrameLayout extends FrameLayout
  implements View.OnTouchListener
{
  /**
   * Preference keys for the stored corner; savePosition and onTouch write the same strings
   * literally.
   */
  private static final String refreshLeftKey = "refresh_left";
  private static final String refreshTopKey = "refresh_top";
  private int downX;
  private int downY;
  /**
   * Raw pointer position at press, kept for the whole gesture, unlike downX and downY, which
   * advance with every move.
   */
  private int startRawX;
  private int startRawY;
  /**
   * Top-left corner from the last clamped move, written to preferences on release.
   */
  private int savedLeft;
  private int savedTop;
  /**
   * Set by the first move event and never cleared in this class, so every later release also saves
   * the position.
   */
  private boolean dragged = false;
  private NewsFeedFrameLayout$OnClickListener clickListener = null;

  public NewsFeedFrameLayout(Context context)
  {
    super(context);
  }

  public NewsFeedFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public NewsFeedFrameLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * Writes the saved corner under the same keys as the release branch of onTouch.
   */
  private void savePosition()
  {
    SharedPrefHelper.putInt("refresh_left", this.savedLeft, RenrenApplication.getContext());
    SharedPrefHelper.putInt("refresh_top", this.savedTop, RenrenApplication.getContext());
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }

  /**
   * Reads the raw action code: 0 is ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE; other actions
   * change nothing. Returns true for every event, so the whole gesture is consumed here.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case 0:
      this.downX = ((int)event.getRawX());
      this.downY = ((int)event.getRawY());
      this.startRawX = ((int)event.getRawX());
      this.startRawY = ((int)event.getRawY());
      break;
    case 1:
      if (this.dragged)
      {
        SharedPrefHelper.putInt("refresh_left", this.savedLeft, RenrenApplication.getContext());
        SharedPrefHelper.putInt("refresh_top", this.savedTop, RenrenApplication.getContext());
      }
      // the vertical distance is computed but not used
      if (Math.abs((int)event.getRawX() - this.startRawX) > 6)
        Math.abs((int)event.getRawY() - this.startRawY);
      break;
    case 2:
    {
      // Change since the previous event, not since the press, because downX and downY are reset at
      // the end of each move. Example: the pointer at x 200 and then at 215 moves the view right
      // by 15.
      int dx = (int)event.getRawX() - this.downX;
      int dy = (int)event.getRawY() - this.downY;
      int left = view.getLeft() + dx;
      int top = view.getTop() + dy;
      int right = dx + view.getRight();
      int bottom = dy + view.getBottom();
      // keep the view inside the screen horizontally
      if (left < 0)
      {
        right = view.getWidth() + 0;
        left = 0;
      }
      // This runs after the left clamp, so for a view wider than the screen this rule wins and
      // left ends negative.
      if (right > Variables.screenWidthForPortrait)
      {
        right = Variables.screenWidthForPortrait;
        left = right - view.getWidth();
      }
      if (top < 0)
      {
        bottom = view.getHeight() + 0;
        top = 0;
      }
      // keep the view above the bottom margin
      int bottomMargin = Methods.densityToPx(112);
      // The top clamp runs first, so a view taller than the space above the margin ends with its
      // bottom at the margin and a negative top.
      if (bottom >= Variables.screenHeightForPortrait - bottomMargin)
      {
        bottom = Variables.screenHeightForPortrait - bottomMargin;
        top = bottom - view.getHeight();
      }
      // Moves the view directly with layout and stores the clamped corner for the release branch.
      view.layout(left, top, right, bottom);
      this.savedLeft = left;
      this.savedTop = top;
      this.dragged = true;
      this.downX = ((int)event.getRawX());
      this.downY = ((int)event.getRawY());
      break;
    }
    default:
      break;
    }
    return true;
  }
}

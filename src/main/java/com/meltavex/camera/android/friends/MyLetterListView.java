/*
 * Vertical letter index bar. It draws the chars from setChars evenly down its height, maps the
 * touch Y to a slot while a finger is down or moving, and reports each newly entered letter to the
 * listener. onSizeChanged decides from where the view's bottom sits on screen whether the bar is
 * active; an inactive bar draws nothing and declines touches. lastIndex stops repeat callbacks for
 * the same slot and is reset when the touch ends.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Variables;

public class MyLetterListView extends View {
    private MyLetterListView$OnTouchingLetterChangedListener listener;
    /**
     * Set only in onSizeChanged; it starts false, so nothing is drawn or handled before the first
     * size change.
     */
    private boolean showLetters;
    private Context context;
    private char[] letters;
    /**
     * Slot last reported to the listener, or -1 when no touch is in progress.
     */
    private int lastIndex;
    private Paint paint;
    private int color;

    public MyLetterListView(Context context) {
        super(context);
        this.showLetters = false;
        this.letters = null;
        this.lastIndex = -1;
        this.paint = new Paint();
        this.color = RenrenApplication.getContext().getResources().getColor(R.color.letterlistview_default_text);
    }

    public MyLetterListView(final Context context, final AttributeSet set) {
        super(context, set);
        this.showLetters = false;
        this.letters = null;
        this.lastIndex = -1;
        this.paint = new Paint();
        this.color = RenrenApplication.getContext().getResources().getColor(R.color.letterlistview_default_text);
    }

    public MyLetterListView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.showLetters = false;
        this.letters = null;
        this.lastIndex = -1;
        this.paint = new Paint();
        this.color = RenrenApplication.getContext().getResources().getColor(R.color.letterlistview_default_text);
    }

    /**
     * Returning false while inactive lets the touch go to other views; otherwise every event is
     * consumed.
     */
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        final boolean b = true;
        if (!this.showLetters) {
            return false;
        }
        if (this.letters == null || this.letters.length == 0) {
            return b;
        }
        final int action = motionEvent.getAction();
        final float y = motionEvent.getY();
        final int lastIndex = this.lastIndex;
        final MyLetterListView$OnTouchingLetterChangedListener listener = this.listener;
        // Maps the touch to a slot. With 20 letters on a 400 px bar, y = 130 gives 130 / 400 *
        // 20 = 6.5, which truncates to slot 6.
        final int n = (int)(y / this.getHeight() * this.letters.length);
        // Actions 0, 1, 2 and 3 are MotionEvent DOWN, UP, MOVE and CANCEL; anything else is
        // consumed without effect.
        switch (action) {
        default: {
            return b;
        }
        case 0: {
            this.setBackgroundResource(R.drawable.letterlistview_bg_binding);
            // The bounds check drops a touch above the bar (n < 0) or at its bottom edge (y equal
            // to the height gives n equal to length). Without a listener, lastIndex is not
            // updated.
            if (lastIndex != n && listener != null && n >= 0 && n < this.letters.length) {
                listener.onLetterChanged(this.letters[n]);
                this.lastIndex = n;
                this.invalidate();
            }
            return b;
        }
        case 1:
        case 3: {
            // Restores the idle background and resets lastIndex, so the next press reports its
            // slot even if it is the same letter.
            this.setBackgroundResource(R.drawable.letterlistview_bg);
            this.lastIndex = -1;
            this.invalidate();
            return b;
        }
        case 2: {
            if (lastIndex != n && listener != null && n >= 0 && n < this.letters.length) {
                listener.onLetterChanged(this.letters[n]);
                this.lastIndex = n;
                this.invalidate();
            }
            return b;
        }
        }
    }

    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (!this.showLetters) {
            return;
        }
        if (this.letters == null || this.letters.length == 0) {
            return;
        }
        final int height = this.getHeight();
        final int width = this.getWidth();
        // Integer slot height: a 400 px bar with 20 letters gives 20 px per slot.
        final int n = height / this.letters.length;
        for (int i = 0; i < this.letters.length; ++i) {
            this.paint.setColor(this.color);
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setAntiAlias(true);
            // The baseline is the slot centre minus n2. In portrait, slot 3 of 20 px draws at 60 +
            // 10 - 10 = 60; in landscape the unscaled 8 px text sits 6 px below the centre.
            int n2 = 10;
            this.paint.setTextSize(10.0f * Variables.density);
            if (this.getResources().getConfiguration().orientation == 2) {
                this.paint.setTextSize(8.0f);
                n2 = -6;
            }
            canvas.drawText(String.valueOf(this.letters[i]), width / 2 - this.paint.measureText(String.valueOf(this.letters[i])) / 2.0f, (float)(n * i + n / 2 - n2), this.paint);
            // Resetting clears every paint setting, which is why color, typeface and size are set
            // again on each pass.
            this.paint.reset();
        }
    }

    /**
     * Orientation 1 is portrait: the bar is active only if its visible bottom reaches within 200
     * dp of the portrait screen height. For example, with 800 px and density 1.5 the limit is 500,
     * so a bottom at 480 leaves it inactive. In landscape the portrait width is used with a 100 dp
     * margin.
     */
    protected void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        final Rect rect = new Rect();
        this.getGlobalVisibleRect(rect);
        if (this.getResources().getConfiguration().orientation == 1) {
            if (rect.bottom < Variables.screenHeightForPortrait - 200.0f * Variables.density) {
                this.showLetters = false;
                return;
            }
        } else if (rect.bottom < Variables.screenWidthForPortrait - 100.0f * Variables.density) {
            this.showLetters = false;
            return;
        }
        this.showLetters = true;
    }

    public boolean onTouchEvent(final MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Copies the array, so later changes to the caller's array do not show. Null or empty input
     * keeps the previous letters.
     */
    public void setChars(final char[] array) {
        if (array != null && array.length != 0) {
            this.letters = new char[array.length];
            for (int i = 0; i < array.length; ++i) {
                this.letters[i] = array[i];
            }
            this.invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(final MyLetterListView$OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }
}

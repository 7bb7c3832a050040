/*
 * Draws a fixed-width rounded bar under a row of tabs that follows a ViewPager's scroll position,
 * and can fade it out while the pager is idle. The indicator registers itself as the pager's
 * page-change listener, stores position and offset for onDraw, and forwards each event to one
 * optional outer listener. FadeRunnable and FadeStartRunnable drive the fade by reading the
 * package-visible fading, fadeStep and paint fields and posting back to this view. While attached,
 * the bar colour follows ThemeManager's theme, and the current position survives state saving
 * through TitlebarLineIndicatorSavedState.
 */
package com.meltavex.camera.android.view.titlebarIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.base.resources.ThemeManager$IThemeReFreshListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.viewpagerIndicator.PageIndicator;

public class TitlebarLineIndicator extends View implements PageIndicator, ThemeManager$IThemeReFreshListener {

    private static final int FADE_STEP_DELAY = 30;
    private static final int INVALID_POSITION = -1;

    private int currentPosition;
    private float positionOffset;
    private int scrollState;
    /**
     * Shared with FadeRunnable, which lowers its alpha; updateColor sets its colour.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnPageChangeListener pageChangeListener;
    private LinearLayout tabLayout;

    /**
     * A zero radius gives square corners; both sizes are converted from dp to pixels once per
     * instance.
     */
    private int cornerRadius = Methods.densityToPx(0);
    private int indicatorWidth = Methods.densityToPx(20);

    /**
     * Milliseconds to wait after the pager comes to rest before fading begins.
     */
    private int fadeDelay;
    private int fadeLength;
    /**
     * Read by both fade runnables; turning it off stops their loops at their next run.
     */
    boolean fading;
    final Runnable fadeRunnable = new FadeRunnable(this);
    /**
     * Alpha removed per 30 ms tick, derived in setFadeLength.
     */
    int fadeStep;

    public TitlebarLineIndicator(Context context) {
        this(context, null);
    }

    public TitlebarLineIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitlebarLineIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // fading already starts false, so setFades(false) changes nothing here; the 300 and 400 ms
        // defaults set fadeDelay and fadeStep.
        setFades(false);
        updateColor();
        setFadeDelay(300);
        setFadeLength(400);
    }

    private void updateColor() {
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            paint.setColor(
                    getResources().getColor(R.color.titlebar_under_line));
        } else {
            paint.setColor(getResources().getColor(R.color.theme_color));
        }
        invalidate();
    }

    private int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public final void onThemeRefresh() {
        updateColor();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        new StringBuilder("position = ").append(position)
                .append("  positionOffset = ").append(positionOffset)
                .append("  positionOffsetPixels").append(positionOffsetPixels);
        currentPosition = position;
        this.positionOffset = positionOffset;

        // While fading, any pixel movement cancels a pending fade and restores full opacity. Once
        // the pager rests on an exact page and is not being dragged, a fade is scheduled after
        // fadeDelay.
        if (fading) {
            if (positionOffsetPixels > 0) {
                removeCallbacks(fadeRunnable);
                paint.setAlpha(0xFF);
            } else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                postDelayed(fadeRunnable, fadeDelay);
            }
        }

        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        currentPosition = position;
        positionOffset = 0;

        invalidate();

        // Runs one fade step at once; it does nothing unless fading is on, and then keeps
        // rescheduling itself.
        fadeRunnable.run();

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        new StringBuilder("onPageScrollStateChaneged: ").append(state);
        // Kept so onPageScrolled does not schedule a fade while the user is still dragging.
        scrollState = state;

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The colour is read again on attach because theme changes made while detached were not
        // received; the listener is removed again in onDetachedFromWindow.
        updateColor();
        ThemeManager.getInstance().addRefreshListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeRefreshListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception while drawing is printed and the bar is not drawn in that frame.
        try {
            super.onDraw(canvas);

            // Nothing is drawn until a pager with an adapter is bound, or while it has no pages.
            if (viewPager == null || (viewPager != null && viewPager.getAdapter() == null)) {
                return;
            }
            final int count = this.viewPager.getAdapter().getCount();
            if (count == 0) {
                return;
            }
            // A stored position past the end, for example after the adapter shrank, moves the
            // pager to its last page; this frame draws nothing and setCurrentItem invalidates for
            // the next.
            if (currentPosition >= count) {
                setCurrentItem(count - 1);
                return;
            }

            // 算出每一个tab宽度
            float itemWidth = (getWidth()) * 1.0f / (count * 1.0f);
            // Each tab gets an equal share of the width, and the bar is centred in its share,
            // moved by the scroll offset. Example: width 300 px, 3 pages, indicatorWidth 40 px,
            // position 1, offset 0.5 gives left 100 × 1.5 + (50 − 20) = 180 and right 220.
            float landingLineLeft = itemWidth * (currentPosition + positionOffset)
                    + (itemWidth / 2 - indicatorWidth / 2);
            float landingLineRight = landingLineLeft + indicatorWidth;

            final int height = getHeight();
            RectF indicatorRect = new RectF();
            // The edges are cut to whole pixels, and the bar fills the view's full height.
            indicatorRect.set((int) landingLineLeft, 0, (int) landingLineRight, (int) height);
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below; only the position is
        // restored.
        final TitlebarLineIndicatorSavedState savedState = (TitlebarLineIndicatorSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        currentPosition = savedState.position;

        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final TitlebarLineIndicatorSavedState savedState = new TitlebarLineIndicatorSavedState(
                superState);
        savedState.position = currentPosition;

        return savedState;
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            // Throws until setViewPager has bound a pager, which is why setViewPager(view, pos)
            // binds first.
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        viewPager.setCurrentItem(item);
        // Set here as well, so the next draw uses the new item whether or not the pager reports a
        // change.
        currentPosition = item;
        invalidate();
    }

    public void setFadeDelay(int fadeDelay) {
        this.fadeDelay = fadeDelay;
    }

    public void setFadeLength(int fadeLength) {
        this.fadeLength = fadeLength;
        // fadeLength must be at least FADE_STEP_DELAY so the divisor is not zero; 400 gives 400 /
        // 30 = 13 ticks and fadeStep 255 / 13 = 19.
        fadeStep = 255 / (this.fadeLength / FADE_STEP_DELAY);
    }

    public void setFades(boolean fades) {
        // Acts only on a change, so repeated calls do not post extra fade loops.
        if (fades != this.fading) {
            this.fading = fades;

            if (fades) {
                post(fadeRunnable);
            } else {
                removeCallbacks(fadeRunnable);
                // Turning fading off leaves the bar fully opaque.
                paint.setAlpha(0xFF);
                invalidate();
            }
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setTabLayout(LinearLayout tabLayout) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setViewPager(ViewPager view) {
        // Rebinding happens only for a different pager, and the old pager is detached from this
        // listener first.
        if (this.viewPager != view) {
            if (this.viewPager != null) {
                this.viewPager.setOnPageChangeListener(null);
            }
            if (view.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            this.viewPager = view;
            // The indicator takes the pager's listener slot, so other code gets page events only
            // through setOnPageChangeListener.
            this.viewPager.setOnPageChangeListener(this);
            invalidate();
            // Posted rather than run, so the fade starts on a later pass of the message queue
            // after binding.
            post(new FadeStartRunnable(this));
        }
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }
}

package com.meltavex.camera.android.viewpagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;

/**
 * A line under the current tab that follows the ViewPager as it scrolls. The line spans the tab
 * less linePadding on each side, or (setIsDrawChidViewWidth) the width of the tab's own view in
 * tabLayout; it may have round ends.
 */
public class LinePageIndicator extends View implements PageIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private LinearLayout tabLayout;
    private int currentPage;
    private float positionOffset;
    private int linePadding;
    private boolean drawRound;
    private boolean drawChildViewWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.titlebar_under_line));
    }

    public void setLinePadding(int linePadding) {
        this.linePadding = linePadding;
        invalidate();
    }

    public void setTabLayout(LinearLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setIsDrawRound(boolean drawRound) {
        this.drawRound = drawRound;
        invalidate();
    }

    public void setIsDrawChidViewWidth(boolean drawChildViewWidth) {
        this.drawChildViewWidth = drawChildViewWidth;
        invalidate();
    }

    public int getCurrentItem() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        float itemWidth = getWidth() / (float) viewPager.getAdapter().getCount();
        float left = itemWidth * (currentPage + positionOffset) + linePadding;
        float right = left + itemWidth - 2 * linePadding;
        View tab = tabLayout == null ? null : tabLayout.getChildAt(currentPage);
        if (drawChildViewWidth && tab != null) {
            left = itemWidth * (currentPage + positionOffset) + (itemWidth - tab.getWidth()) / 2;
            right = left + tab.getWidth();
        }
        lineRect.set(left, 0, right, getHeight());
        float radius = drawRound ? getHeight() / 2f : 0;
        canvas.drawRoundRect(lineRect, radius, radius, paint);
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (positionOffset == 0) {
            currentPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}

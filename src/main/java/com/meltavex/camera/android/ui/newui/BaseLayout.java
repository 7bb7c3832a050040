/*
 * Root view group that stacks a white fragment container over an optional bottom tab bar.
 * onMeasure computes state that the following onLayout reads: whether the soft keyboard seems
 * open, whether a top offset is needed on certain devices, and a status bar height cached in a
 * static field shared by all instances. While tabs are enabled and no keyboard is detected, the
 * body is shortened and the tab bar is pinned to the bottom; otherwise the body takes the full
 * height. showTabHost2 creates the tab bar lazily and afterwards only hides or shows it.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Variables;

public class BaseLayout extends ViewGroup {
    private View bodyView;
    private NewDesktopTabHost tabHost;
    private boolean initialized;
    private boolean tabHostEnabled = false;

    private static final String TAG = BaseLayout.class.getSimpleName();
    /**
     * Cached from the top of the window's visible frame in onMeasure; zero means not yet known,
     * which makes measurement and layout fall back to 50 pixels.
     */
    private static int statusBarHeight = 0;

    private LayoutInflater inflater;
    private Context context;
    
    /**
     * Set in each onMeasure pass and read by the following onLayout, so layout must follow
     * measurement to see the current keyboard state.
     */
    private boolean softInputShown = false;

    public final boolean isTabHostEnabled() {
        return tabHostEnabled;
    }

    public final NewDesktopTabHost getTabHost() {
        return tabHost;
    }

    /**
     * Creates and adds the tab bar on the first enable; later calls only toggle its visibility, so
     * the same instance and its listener are kept.
     */
    public final void showTabHost2(boolean show) {
        new StringBuilder("showTabHost(), enable:").append(show);
        this.tabHostEnabled = show;
        if (tabHostEnabled) {
            
            if (tabHost == null) {
                
                tabHost = new NewDesktopTabHost(context);
                addView(tabHost);
            } else {
                
                tabHost.setVisibility(View.VISIBLE);
            }
        } else {
            
            if (tabHost != null) {
                tabHost.setVisibility(View.GONE);
            }
        }
        invalidate();
    }

    /**
     * Repeats the constructor's setup: a white StackLayout with the fragmentContainer id, plus a
     * tab host only if tabs are already enabled.
     */
    private void initViews(Context context) {

        this.context = context;
        bodyView = new StackLayout(context);
        bodyView.setId(R.id.fragmentContainer);
        bodyView.setBackgroundColor(Color.WHITE);
        addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (tabHostEnabled) {
            tabHost = new NewDesktopTabHost(context);
            addView(tabHost);
        }
    }

    public BaseLayout(Context context) {
        this(context, null);

    }

    public BaseLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        bodyView = new StackLayout(context);
        bodyView.setId(R.id.fragmentContainer);
        bodyView.setBackgroundColor(Color.WHITE);

        addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // tabHostEnabled is still false here because its initializer runs before this body, so no
        // tab host is created at construction.
        if (tabHostEnabled) {
            tabHost = new NewDesktopTabHost(context);
            addView(tabHost);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int offsetTop = 0;
        int layoutWidth = r - l;
        int layoutHeight = b - t;
        
        // The top offset applies only on devices flagged in onMeasure, pushing the children down
        // by the status bar height, or 50 when it is unknown.
        if (hasBottomOffset) {

            if (statusBarHeight > 0) {
                offsetTop = statusBarHeight;
            } else {
                offsetTop = 50;
            }
        }
        
        RenrenApplication.getContext().getResources().getDimension(2131231054);
        
        // The tab bar sits flush with the bottom: with height 1920 and a 150-pixel tab bar it
        // spans 1770 to 1920, shifted by any top offset, and the body is laid out down to the full
        // height.
        if(tabHostEnabled && tabHost != null && softInputShown == false)
        {
            tabHost.layout(
                    0, 
                    layoutHeight - tabHost.getMeasuredHeight() + offsetTop, 
                    layoutWidth - 0,
                    layoutHeight + offsetTop);
            
            bodyView.layout(
                    0,
                    0 + offsetTop, 
                    bodyView.getMeasuredWidth(),
                    layoutHeight);
        }else
        {
            // With no tab bar or an open keyboard the body uses its own measured height, moved
            // down by the offset.
            bodyView.layout(
                    0,
                    0 + offsetTop, 
                    bodyView.getMeasuredWidth(),
                    bodyView.getMeasuredHeight()+ offsetTop);
        }
    }

    /**
     * Set in onMeasure for specific device models when the given height equals the stored portrait
     * screen height; read by onLayout.
     */
    private boolean hasBottomOffset = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Reset each pass so a stale keyboard flag cannot survive once tabs are disabled.
        softInputShown = false;
        // check if the inputmethod shows
        if (tabHostEnabled) {
            Variables.screenLayoutA = height;

            // The status bar height is read only while unknown; the first positive top of the
            // visible frame is then kept for all instances.
            if (statusBarHeight <= 0) {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                statusBarHeight = r.top;
                if (statusBarHeight > 0)
                    Variables.dpiCategory = statusBarHeight;
            }

            // 可见高度加状态栏高度小于屏幕高度的3/4时 认为键盘弹出
            int screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            
            // Keyboard heuristic: a 1920 screen gives a threshold of 1440; a measured height of
            // 1000 plus a 60-pixel status bar is 1060, below it, so the keyboard counts as shown
            // and the tab bar is dropped.
            if ((screenHeight * 3 / 4) > (height + statusBarHeight)) {
                softInputShown = true;
            } else {
                softInputShown = false;
            }

            new StringBuilder("isSoftInputShow:").append(softInputShown).append(", screenHeight:").append(screenHeight).append(", height:").append(height).append(", statusBarHeight:").append(statusBarHeight);

        }

        new StringBuilder("isShowTab:").append(tabHostEnabled);

        hasBottomOffset = false;

        int bodyHeight = height;
        // Only for a full portrait-height measure on two listed device models: the body loses the
        // status bar height, or 50 pixels when unknown, matching the offset onLayout adds on top.
        if (height == Variables.screenHeightForPortrait) {
            Build bd = new Build();
            String model = bd.MODEL;

            if ("LT26ii".equals(model) || "LT26i".equals(model)) {
                hasBottomOffset = true;
                if (statusBarHeight > 0) {
                    bodyHeight = height - statusBarHeight;
                } else {
                    bodyHeight = height - 50;
                }
            }
        }

        int tabHeight = 0;
        // Tab height stays zero when tabs are off or the keyboard is shown, which sends
        // measurement to the full-height branch; the default theme uses its own dimension.
        if (tabHostEnabled && softInputShown == false) {
            tabHeight = (int) getResources().getDimension(2131231053);
            if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                tabHeight = (int) getResources().getDimension(2131230766);
            }
        }

        if (tabHostEnabled && tabHost != null && tabHeight > 0) {

            if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                // Adding MeasureSpec.EXACTLY to a size builds an exact spec because the mode lives
                // in the top bits; the body subtracts the tab host's own tabHeight field, not the
                // local tabHeight used to measure the tab bar.
                measureChild(bodyView, width + MeasureSpec.EXACTLY, bodyHeight - tabHost.tabHeight + MeasureSpec.EXACTLY);
                measureChild(tabHost, width + MeasureSpec.EXACTLY, tabHeight + MeasureSpec.EXACTLY);
            } else {
                // Non-default themes add another dimension resource to the body's height spec,
                // making the body taller than in the default theme.
                float too = getResources().getDimension(2131231052);
                measureChild(bodyView, width + MeasureSpec.EXACTLY, (bodyHeight - tabHost.tabHeight + MeasureSpec.EXACTLY) + (int) too);
                measureChild(tabHost, width + MeasureSpec.EXACTLY, tabHeight + MeasureSpec.EXACTLY);
            }
        } else {
            measureChild(bodyView, width + MeasureSpec.EXACTLY, bodyHeight + MeasureSpec.EXACTLY);
        }
        new StringBuilder("body heght ").append(bodyView.getMeasuredHeight()).append("  height ").append(bodyHeight);
        // The layout reports exactly the sizes it was given, whatever the children measured.
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        new StringBuilder("OntouchEvent ").append(event.toString());
        
        return super.onTouchEvent(event);
    }

    /**
     * enable or disable the fragment animation of the body view
     * 
     * @param enable
     */
    public void setFragmentAnimationEnable(boolean enable) {
        // The cast holds because bodyView is always the StackLayout created in the constructor.
        if (bodyView != null) {
            ((StackLayout) bodyView).setAnimationEnabled(enable); //NOSONAR
        }
    }

    /**
     * Dereferences tabHost directly, so showTabHost2(true) must have run first.
     */
    public void setPublisherIcon(int resource) {
        tabHost.setPublisherIcon(resource);
    }

    /**
     * Ignored while no tab host exists; a listener passed then is not remembered for later.
     */
    public void setTabItemClickListener(BaseLayout$TabItemClickListener listener) {
        if (tabHost != null) {
            tabHost.setTabItemClickListener(listener);
        }
    }

    /**
     * Returns the same tab host typed as ViewGroup; null until showTabHost2(true) has run.
     */
    public final ViewGroup getTabContainer() {
        return tabHost;
    }
}

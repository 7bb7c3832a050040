/*
 * Shows a row of text tabs above a LinePageIndicator and keeps the tab styling in step with a
 * ViewPager. onFinishInflate finds both children by id, setTabInfo builds one TextView per title
 * in tabs_layout, and setViewPager hands the pager to the indicator and registers this view as its
 * page listener. Page changes reach onPageSelected, which restyles every tab through
 * updateTabSelection and tells the ITabPageOnSelectable listener; tab clicks move the pager
 * through the indicator. setTextAttr must run before setTabInfo for its size and colors to apply
 * to the tabs it builds.
 */
package com.meltavex.camera.android.viewpagerIndicator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class TitleBarTabPageIndicator extends RelativeLayout implements OnPageChangeListener
{
    /**
     * Used for XML inflation; the child views are looked up later, in onFinishInflate.
     */
    public TitleBarTabPageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }
    
    private String TAG;
    private Context mContext;
    LinePageIndicator linePageIndicator;
    private LinearLayout tabLayout;
    private String[] tabTitles;
    /**
     * Size in sp; while zero, setTabInfo styles tabs with NewsfeedUtils.setTabTextStyle instead of
     * this size and the two colors.
     */
    private int textSize = 0;
    private int selectedTextColor = 0;
    /**
     * updateTabSelection tests this field, not textSize, to choose custom colors over
     * NewsfeedUtils styling.
     */
    private int textColor = 0;   
    /**
     * One TextView per title, null until setTabInfo gets non-null titles; the tag of each view is
     * its index.
     */
    private TextView[] tabViews;
    private int currentIndex;
    private boolean drawIndicatorRound = false;
    private ITabPageOnSelectable onSelectListener;
    private int tabCount;
    private int pageCount;
    
    /**
     * Minimum tab width in px, measured by computeTabWidth or the four-argument setTabInfo; zero
     * until then.
     */
    private int tabMinWidth = 0;


    /**
     * Looks up the indicator and the tab row by id, sets a line padding of Methods.densityToPx(12)
     * and gives the indicator the tab row; onFinishInflate repeats the same steps.
     */
    private void initIndicator()
    {
        linePageIndicator = (LinePageIndicator) findViewById(R.id.vp_page_indicator);
        linePageIndicator.setLinePadding(Methods.densityToPx(12));
        tabLayout = (LinearLayout) findViewById(R.id.tabs_layout);
        linePageIndicator.setTabLayout(tabLayout);
    }
    
    /**
     * Measures a tab holding the sample title plus the "(99+)" label in the selected style: title
     * bounds + 5dp + label bounds. The line padding is half of what that width exceeds 20dp by; if
     * DisplayUtil.dipToPx(20) returns 40, a 120 px width gives (120 - 40) / 2 = 40 px.
     */
    private void computeTabWidth(){
    	TextView textView;
    	textView = new TextView(mContext);
    	textView.setGravity(Gravity.CENTER);
    	NewsfeedUtils.setTabTextStyle(textView, true);
    	Rect rect = new Rect();
    	TextPaint textPaint = textView.getPaint();
    	String text = "消息";
    	textPaint.getTextBounds(text, 0, text.length(), rect);
    	tabMinWidth = rect.width() + DisplayUtil.dipToPx(5);
    	
    	text = "(99+)";
    	textPaint.getTextBounds(text, 0, text.length(), rect);
    	tabMinWidth += rect.width();
    	DisplayUtil.dipToPx(5);
    	linePageIndicator.setLinePadding((tabMinWidth - DisplayUtil.dipToPx(20))/2);
    	int screenWidth = Variables.screenWidthForPortrait;
    	DisplayUtil.dipToPx(134);
    }
    
    /**
     * Restyles every tab with the selected one marked, then passes the index to onSelectListener.
     * Does nothing before tabs exist, and the listener is told even when the index has not
     * changed.
     */
    final void updateTabSelection(int selectedTab)
    {
    	if (tabViews != null) {
    		if (textColor != 0) {
    			for(int i = 0; i < tabViews.length; i++){
    				// Size is applied in sp units, as in setTabInfo.
    				tabViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    				if (i == selectedTab)
    					tabViews[i].setTextColor(selectedTextColor);
    				else
    					tabViews[i].setTextColor(textColor);
    			}
    		}
    		else {
    			for(int i = 0; i < tabViews.length; i++)
    				NewsfeedUtils.setTabTextStyle(tabViews[i], i == selectedTab);
    		}
    		
    		if (onSelectListener != null)
    			onSelectListener.onTabSelected(selectedTab);
    	}
    }
    
    
    /**
     * Reached through the LinePageIndicator once setViewPager has registered this view; the scroll
     * callbacks below do nothing.
     */
    @Override
    public void onPageSelected(int index) {
        Methods.logInfo("TitleBarTwoTabPageIndicator", "onPageSeleted index = " + index);
        updateTabSelection(index);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }
    
    /**
     * Restyles the tabs with NewsfeedUtils styling even when custom colors are set, and does not
     * notify onSelectListener. Needs tabViews, so it must follow setTabInfo.
     */
    public void setSelectedIndex(int index)
    {
        this.currentIndex = index;

        for(int i = 0; i < tabViews.length; i++){
			NewsfeedUtils.setTabTextStyle(tabViews[i], this.currentIndex == i);
		}
    }
    
    /**
     * The inflated layout must hold a LinePageIndicator with id vp_page_indicator and a
     * LinearLayout with id tabs_layout; every method that touches either relies on this having
     * run.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        linePageIndicator = (LinePageIndicator) findViewById(R.id.vp_page_indicator);
        linePageIndicator.setLinePadding(Methods.densityToPx(12));
        tabLayout = (LinearLayout) findViewById(R.id.tabs_layout);
        linePageIndicator.setTabLayout(tabLayout);
    }

    /**
     * Only true is applied; passing false leaves the indicator's current setting as it is.
     */
    public void setDrawIndicatorRound(boolean round)
    {
        if (round)
        {
            this.drawIndicatorRound = round;
            linePageIndicator.setIsDrawRound(this.drawIndicatorRound);
            invalidate();
        }
    }

    /**
     * As with the round setting, only true reaches the indicator.
     */
    public void setDrawIndicatorWidth(boolean drawIndicatorWidth)
    {
        if (drawIndicatorWidth)
        {
            linePageIndicator.setIsDrawChidViewWidth(drawIndicatorWidth);
            invalidate();
        }
    }

    /**
     * Copies titles, so later edits to the caller's array have no effect, then appends one
     * TextView per title to the tab row with 24dp spacers between them. With null titles the
     * listener and currentIndex are still replaced but the tabs stay as they were.
     */
    public void setTabInfo(String[] titles, int currentIndex, ITabPageOnSelectable onSelectListener)
    {
        this.onSelectListener = onSelectListener;
        this.tabTitles = titles == null ? null : titles.clone();
        this.currentIndex = currentIndex;
        if (tabTitles != null)
        {
            tabViews = new TextView[tabTitles.length];

            for (int beginIndex = 0; beginIndex < tabViews.length; beginIndex++)
            {
                tabViews[beginIndex] = new TextView(mContext);
                tabViews[beginIndex].setText(tabTitles[beginIndex]);

                //可以响应事件
                tabViews[beginIndex].setTag(beginIndex);
                // Each tab is at least 50dp wide; the four-argument variant uses the measured
                // tabMinWidth instead.
                tabViews[beginIndex].setMinWidth(DisplayUtil.dipToPx(50));
                tabViews[beginIndex].setGravity(Gravity.CENTER);
                // Custom attributes from setTextAttr apply when textSize is set; otherwise
                // NewsfeedUtils styles the tab as selected or not.
                if (textSize != 0) {       	
                	tabViews[beginIndex].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                	if (beginIndex == currentIndex)
                		tabViews[beginIndex].setTextColor(selectedTextColor);
                	else 
                		tabViews[beginIndex].setTextColor(textColor);
                } else
                	NewsfeedUtils.setTabTextStyle(tabViews[beginIndex], this.currentIndex == beginIndex);
                
                tabViews[beginIndex].setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The tag set above maps the clicked view back to its index.
                        int index = (Integer) v.getTag();
                        
                        // A tap on the tab that is already current restyles and notifies directly;
                        // otherwise restyling is left to the page-change path after the indicator
                        // moves the pager.
                        if (linePageIndicator.getCurrentItem() == index) {
                        	updateTabSelection(index);
                        }
                        
                        linePageIndicator.setCurrentItem(index);
                    }
                });
                // Spacers go before every tab but the first, so n tabs add n - 1 spacers: three
                // titles give tab, spacer, tab, spacer, tab.
                if (beginIndex != 0)
                {
                    View devider = new View(mContext);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dipToPx(24),
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    tabLayout.addView(devider, layoutParams);
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                tabLayout.addView(tabViews[beginIndex], layoutParams);

            }

            tabLayout.invalidate();
            requestLayout();

        }
    }
    
    /**
     * Same build as the three-argument setTabInfo, except that each tab's minimum width is the
     * measured tabMinWidth, the indicator padding is derived from it, and separators are 0.5dp by
     * 12dp lines in gray_444a54, centered vertically.
     */
    public void setTabInfo(String[] titles, int currentIndex, ITabPageOnSelectable onSelectListener, boolean fullTab)
    {
        this.onSelectListener = onSelectListener;
        this.tabTitles = titles == null ? null : titles.clone();
        this.currentIndex = currentIndex;
        if (tabTitles != null)
        {
            tabViews = new TextView[tabTitles.length];
    	
        	// Repeats the computeTabWidth measurement, so every tab is at least as wide as the
        	// sample title with a "(99+)" suffix in the selected style.
        	TextView textView = new TextView(mContext);
        	textView.setGravity(Gravity.CENTER);
        	NewsfeedUtils.setTabTextStyle(textView, true);
        	Rect rect = new Rect();
        	TextPaint textPaint = textView.getPaint();
        	String text = "消息";
        	textPaint.getTextBounds(text, 0, text.length(), rect);
        	tabMinWidth = rect.width() + DisplayUtil.dipToPx(5);
        	
        	text = "(99+)";
        	textPaint.getTextBounds(text, 0, text.length(), rect);
        	tabMinWidth += rect.width();
        	DisplayUtil.dipToPx(5);
        	linePageIndicator.setLinePadding((tabMinWidth - DisplayUtil.dipToPx(20))/2);
        	
        	int screenWidth = Variables.screenWidthForPortrait;
        	DisplayUtil.dipToPx(134);
        	
            for (int beginIndex = 0; beginIndex < tabViews.length; beginIndex++)
            {
                tabViews[beginIndex] = new TextView(mContext);
                
                tabViews[beginIndex].setText(tabTitles[beginIndex]);

                //可以响应事件
                tabViews[beginIndex].setTag(beginIndex);
                
                tabViews[beginIndex].setMinWidth(tabMinWidth);
                tabViews[beginIndex].setGravity(Gravity.CENTER);
                if (textSize != 0) {    	
                	
                	tabViews[beginIndex].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                	if (beginIndex == currentIndex)
                		tabViews[beginIndex].setTextColor(selectedTextColor);
                	else 
                		tabViews[beginIndex].setTextColor(textColor);
                } else
                	NewsfeedUtils.setTabTextStyle(tabViews[beginIndex], this.currentIndex == beginIndex);               	  
                tabViews[beginIndex].setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        int index = (Integer) v.getTag();
                        
                        if (linePageIndicator.getCurrentItem() == index) {
                        	updateTabSelection(index);
                        }
                        
                        linePageIndicator.setCurrentItem(index);
                    }
                });
                if (beginIndex != 0)
                {
                    View devider = new View(mContext);
                    devider.setBackgroundColor(mContext.getResources().
                    		getColor(R.color.gray_444a54));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dipToPx(0.5f),
                            DisplayUtil.dipToPx(12));
                    layoutParams.gravity  = Gravity.CENTER_VERTICAL;
                    tabLayout.addView(devider, layoutParams);
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                tabLayout.addView(tabViews[beginIndex], layoutParams);
            }

            tabLayout.invalidate();
            requestLayout();

        }
    }

   /**
    * Replaces the text of the tab at index, such as a title with a count appended; with no tabs or
    * an index at or past the tab count, the text is left alone but a relayout is still requested.
    */
   public void setTabMessageInfo(int index, String message, boolean isUpdate) {
	   if (tabViews != null && tabViews.length > index){
		   tabViews[index].setText(message);
	   }
	   tabLayout.invalidate();
       requestLayout();
   }

    
    /**
     * Stores the size in sp and the two colors; only tabs built by a later setTabInfo pick them
     * up, and a nonzero textColor makes updateTabSelection use these colors.
     */
    public void setTextAttr(int textSize, int selectColor, int textColor) {
    	this.textSize = textSize; 
    	this.selectedTextColor = selectColor;
    	this.textColor = textColor;
    }
    
    /**
     * Needs onFinishInflate to have run; page changes of the pager come back to this view through
     * the indicator.
     */
    public void setViewPager(ViewPager viewPager)
    {
        linePageIndicator.setViewPager(viewPager);
        linePageIndicator.setOnPageChangeListener(this);
    }

    /**
     * Returns null when tabs are not built yet or index is past the last tab.
     */
    public final TextView getTabView(int index) {
        if (tabViews != null && tabViews.length > index){
            return tabViews[index];
        }
        return null;
    }
    
    
}

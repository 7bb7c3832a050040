/*
 * Static helpers that slide a view vertically by one title height. Slide-ins set the activity's
 * animation flag, wait 300 ms, reveal other views and then move a view down into place. Slide-outs
 * move a view up, and their end listeners hide views and start SearchFriendActivity with the
 * captured arguments. Every slide lasts animDuration and keeps its end position through
 * fill-after.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.List;

public class SearchFriendAnimationUtil {
    /**
     * Slide distance in pixels, read once from a dimension resource when the class loads.
     * RenrenApplication.getContext() must already return a context at that point.
     */
    private static int titleHeight;
    private static long animDuration;
    /**
     * Process-wide flag with no synchronization; it is read and written only through isSearchMode
     * and setSearchMode.
     */
    private static boolean searchMode;

    static {
        SearchFriendAnimationUtil.titleHeight = RenrenApplication.getContext().getResources().getDimensionPixelSize(2131231057);
        // In milliseconds; every slide in this class uses this duration.
        SearchFriendAnimationUtil.animDuration = 150L;
        SearchFriendAnimationUtil.searchMode = false;
    }

    public static boolean isSearchMode() {
        return SearchFriendAnimationUtil.searchMode;
    }

    public static void setSearchMode(final boolean searchMode) {
        SearchFriendAnimationUtil.searchMode = searchMode;
    }

    /**
     * Slides view down from titleHeight above into place after revealing view2, view3 and view4.
     * For example, with titleHeight 96 the view starts 96 px up, begins moving 300 ms after the
     * call and settles about 450 ms after it.
     */
    public static void slideInViews(final BaseActivity baseActivity, final View view, final View view2, final View view3, final View view4) {
        baseActivity.setAnimationEnabled(true);
        final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -SearchFriendAnimationUtil.titleHeight, 0.0f);
        translateAnimation.setDuration(SearchFriendAnimationUtil.animDuration);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        // The runnable's arguments map as bottom=view3, result=view2, title area=view4 and
        // translated=view.
        view.postDelayed(new SearchFriendAnimationUtil$6(view3, view2, view4, view, translateAnimation), 300L);
    }

    /**
     * The same slide-in as slideInViews, but it reveals only view2. searchAnimationEnd, when
     * non-null, is called as the animation ends.
     */
    public static void slideInView(final BaseActivity baseActivity, final View view, final View view2, final SearchFriendAnimationUtil$ISearchAnimationEnd searchAnimationEnd) {
        baseActivity.setAnimationEnabled(true);
        final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -SearchFriendAnimationUtil.titleHeight, 0.0f);
        translateAnimation.setDuration(SearchFriendAnimationUtil.animDuration);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        if (searchAnimationEnd != null) {
            translateAnimation.setAnimationListener(new SearchFriendAnimationUtil$4(searchAnimationEnd));
        }
        // view2 may be null, because the runnable null-checks it.
        view.postDelayed(new SearchFriendAnimationUtil$5(view2, view, translateAnimation), 300L);
    }

    /**
     * Slides view up by titleHeight. When the slide ends, it hides view2 and opens
     * SearchFriendActivity for user n2 with title s, tab n and the list.
     */
    public static void slideOutViewWithItem(final BaseActivity baseActivity, final View view, final View view2, final int n, final List<FriendItem> list, final long n2, final String s) {
        new StringBuilder("onclick title.getHeight = ").append(SearchFriendAnimationUtil.titleHeight);
        final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -SearchFriendAnimationUtil.titleHeight);
        translateAnimation.setDuration(SearchFriendAnimationUtil.animDuration);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new SearchFriendAnimationUtil$1(view2, view, baseActivity, n, list, n2, s));
        view.startAnimation(translateAnimation);
    }

    /**
     * Like slideOutViewWithItem, but it hides view2 and view3 at the end and opens
     * SearchFriendActivity with the friend list rather than a single user.
     */
    public static void slideOutViewWithPanel(final BaseActivity baseActivity, final View view, final View view2, final View view3, final int n, final List<FriendItem> list) {
        new StringBuilder("onclick title.getHeight = ").append(SearchFriendAnimationUtil.titleHeight);
        final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -SearchFriendAnimationUtil.titleHeight);
        translateAnimation.setDuration(SearchFriendAnimationUtil.animDuration);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new SearchFriendAnimationUtil$7(view2, view3, view, baseActivity, n, list));
        view.startAnimation(translateAnimation);
    }

    /**
     * Runs slideInView with no end callback, so view slides down into place and view2 is shown
     * after the 300 ms delay.
     */
    public static void slideOutView(final BaseActivity baseActivity, final View view, final View view2) {
        slideInView(baseActivity, view, view2, null);
    }

    /**
     * Slides view up. When the slide ends, it opens SearchFriendActivity at location n2, n3,
     * always on tab index 4.
     */
    public static void slideOutViewWithCoords(final BaseActivity baseActivity, final View view, final View view2, final int n, final double n2, final double n3) {
        new StringBuilder("onclick title.getHeight = ").append(SearchFriendAnimationUtil.titleHeight);
        final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -SearchFriendAnimationUtil.titleHeight);
        translateAnimation.setDuration(SearchFriendAnimationUtil.animDuration);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new SearchFriendAnimationUtil$3(view2, view, baseActivity, 4, n2, n3));
        view.startAnimation(translateAnimation);
    }

    /**
     * Slides view up. When the slide ends, it hides view2 if it is non-null and opens
     * SearchFriendActivity on tab n with the list.
     */
    public static void slideOutViewWithList(final BaseActivity baseActivity, final View view, final View view2, final int n, final List<FriendItem> list) {
        new StringBuilder("onclick title.getHeight = ").append(SearchFriendAnimationUtil.titleHeight);
        final TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -SearchFriendAnimationUtil.titleHeight);
        translateAnimation.setDuration(SearchFriendAnimationUtil.animDuration);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new SearchFriendAnimationUtil$2(view2, view, baseActivity, n, list));
        view.startAnimation(translateAnimation);
    }
}

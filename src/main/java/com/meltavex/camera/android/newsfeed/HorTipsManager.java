/*
 * Keeps seven "tip shown" flags and shows or hides tip views to match them. The first five flags
 * are static, so every manager instance shares them, while the sixth and seventh belong to each
 * instance. Every show or hide method sets its flag at once on the calling thread and then posts
 * the visibility change to the UI thread through the activity, so a flag can be ahead of what is
 * on screen. Each instance holds only one of the two list views, set by whichever constructor
 * built it, and only the matching header method can be used on it.
 */
package com.meltavex.camera.android.newsfeed;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.view.NewsFeedScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;

public class HorTipsManager {

    private String TAG;

    private NewsFeedScrollOverListView newsFeedListView;

    private ScrollOverListView scrollOverListView;

    private Activity mActivity;

    /**
     * Static, so a tip marked shown by one manager counts as shown for all others until some
     * manager calls the matching hide method.
     */
    public static boolean firstTipShown = false;

    public static boolean secondTipShown = false;

    public static boolean thirdTipShown = false;

    public static boolean fourthTipShown = false;

    public static boolean fifthTipShown = false;

    /**
     * Unlike the first five flags, this one and the next are kept per instance.
     */
    public boolean sixthTipShown = false;

    public boolean seventhTipShown = false;

    /**
     * Only newsFeedListView is set here, so addHeaderView works on managers built this way and
     * addHeaderToScrollList does not.
     */
    public HorTipsManager(NewsFeedScrollOverListView lv, Activity activity) {
        newsFeedListView = lv;
        mActivity = activity;
    }

    /**
     * Only scrollOverListView is set here, so only addHeaderToScrollList applies to managers built
     * this way.
     */
    public HorTipsManager(ScrollOverListView lv, Activity activity) {
        scrollOverListView = lv;
        mActivity = activity;
    }

    /**
     * The flag is set before the posted runnable runs, so hasAnyTipShown already reports true
     * while the view is still hidden. Only a GONE view is made visible; an INVISIBLE one stays as
     * it is.
     */
    private void showFirstTip(final View firstTip) {
        firstTipShown = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != firstTip && firstTip.getVisibility() == View.GONE) {
                    firstTip.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void showSecondTip(final View secondTip) {
        secondTipShown = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != secondTip && secondTip.getVisibility() == View.GONE) {
                    secondTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Unlike the first two tips, this sets VISIBLE whatever the current visibility is, including
     * INVISIBLE.
     */
    private void showThirdTip(final View thirdTipView) {
        thirdTipShown = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != thirdTipView) {
                    thirdTipView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showFourthTip(final View fourthTip) {
        fourthTipShown = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != fourthTip) {
                    fourthTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void addHeaderView(View iv0) {
        newsFeedListView.addHeaderView(iv0);
    }

    /**
     * Combines the shared static flags with this instance's two flags, so it can return true
     * because another manager showed a tip.
     */
    public final boolean hasAnyTipShown() {
        return (firstTipShown || secondTipShown || thirdTipShown || fourthTipShown || fifthTipShown
                || sixthTipShown || seventhTipShown);
    }

    public final void addHeaderToScrollList(View headerView) {
        scrollOverListView.addHeaderView(headerView);
    }

    /**
     * Only a VISIBLE view becomes GONE; an INVISIBLE view is left unchanged, though the flag is
     * cleared either way.
     */
    public final void hideFirstTip(final View firstTip) {
        firstTipShown = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != firstTip && firstTip.getVisibility() == View.VISIBLE) {
                    firstTip.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void hideSecondTip(final View secondTip) {
        secondTipShown = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != secondTip && secondTip.getVisibility() == View.VISIBLE) {
                    secondTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clears both the third and fourth flags but changes only the single view passed in.
     */
    public final void hideThirdAndFourthTips(final View v) {
        thirdTipShown = false;
        fourthTipShown = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != v && v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Always sets the seventh flag on this instance and makes a non-null view visible from any
     * prior state.
     */
    public final void showSeventhTip(final View seventhTip) {
        seventhTipShown = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != seventhTip) {
                    seventhTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Clears only this instance's flag; a null view just clears the flag.
     */
    public final void hideSeventhTip(final View seventhTip) {
        seventhTipShown = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != seventhTip && seventhTip.getVisibility() == View.VISIBLE) {
                    seventhTip.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The fifth flag is static, so this marks the tip shown for every manager.
     */
    public final void showFifthTip(final View fifthTip) {
        fifthTipShown = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != fifthTip) {
                    fifthTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void hideFifthTip(final View v) {
        fifthTipShown = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != v && v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void showSixthTip(final View sixthTip) {
        sixthTipShown = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != sixthTip) {
                    sixthTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Same pattern as the other hide methods: flag cleared now, view hidden later on the UI thread
     * if it is currently VISIBLE.
     */
    public final void hideSixthTip(final View v) {
        sixthTipShown = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

}

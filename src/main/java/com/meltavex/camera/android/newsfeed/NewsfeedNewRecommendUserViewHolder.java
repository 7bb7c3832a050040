/*
 * Manages a card of three stacked pages. Each page is a FrameLayout holding two overlapping bar
 * views, with only one shown at a time. currentIndex records the shown bar per page. switchBar
 * slides the shown bar out to the right while the other slides in from the left. dismissBar slides
 * the bar out, moves the visible pages below up by their own height, then hides the page and
 * resets every offset. The shared isAnimating flag drops any call made while either animation
 * runs, and pageWidth is read lazily because widths are 0 before layout.
 */
package com.meltavex.camera.android.newsfeed;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedNewRecommendUserViewHolder {

    /**
     * These counts size every array below. The layout must supply three page containers and two
     * dividers to match.
     */
    private static int PAGE_COUNT = 3;
    private static int BAR_COUNT = 2;

    private View                                    rootView;
    public TextView                            titleText;
    private LinearLayout headerLayout;
    /**
     * dividers[i] sits under page i. The last page has no divider.
     */
    private View[] dividers;
    public FrameLayout[] pageContainers;
    // [page][bar]
    public NewsfeedNewRecommendUserBarViewHolder[][]         bars;
    /**
     * The index of the shown bar per page. It starts at 0, matching initViews, which leaves only
     * bar 0 visible.
     */
    public int[]                                    currentIndex;

    /**
     * Cached the first time it is non-zero. A call before layout reads 0 and tries again next
     * time.
     */
    private int                                     pageWidth;

    /**
     * Set at the start of dismissBar and switchBar, and cleared only in their end or cancel
     * callbacks. Calls made in between return without doing anything.
     */
    public boolean isAnimating;

    public NewsfeedNewRecommendUserViewHolder(View rootView, Context context) {
        this.rootView = rootView;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        rootView.findViewById(R.id.header_layout);

        pageContainers = new FrameLayout[PAGE_COUNT];
        pageContainers[0] = (FrameLayout) rootView.findViewById(R.id.layout_page1);
        pageContainers[1] = (FrameLayout) rootView.findViewById(R.id.layout_page2);
        pageContainers[2] = (FrameLayout) rootView.findViewById(R.id.layout_page3);

        dividers = new View[2];
        dividers[0] = rootView.findViewById(R.id.divider0);
        dividers[1] = rootView.findViewById(R.id.divider1);

        bars = new NewsfeedNewRecommendUserBarViewHolder[PAGE_COUNT][BAR_COUNT];

        for (int i = 0; i < PAGE_COUNT; i++) {
            for (int j = 0; j < BAR_COUNT; j++) {
                // Bars are inflated without a parent, so LayoutParams are set by hand. FILL_PARENT
                // makes both bars of a page cover the same area.
                View barView = inflater.inflate(R.layout.news_feed_new_recommend_view, null);
                bars[i][j] = new NewsfeedNewRecommendUserBarViewHolder(barView);
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                barView.setLayoutParams(params);
                pageContainers[i].addView(barView);
                // Only bar 0 of each page starts visible. switchBar reveals the other one when
                // needed.
                if(j != 0){
                    barView.setVisibility(View.GONE);
                }
            }
        }
        currentIndex = new int[PAGE_COUNT];
    }

    private void setBarVisible(int pageIndex, int barIndex, boolean visible) {
        if (visible) {
            bars[pageIndex][barIndex].rootView.setVisibility(View.VISIBLE);
        } else {
            bars[pageIndex][barIndex].rootView.setVisibility(View.GONE);
        }
    }

    private NewsfeedNewRecommendUserBarViewHolder getCurrentBar(int pageIndex) {
        // Returns the bar now shown on the page, or null if bars was never built.
        return bars != null ? bars[pageIndex][currentIndex[pageIndex]] : null;
    }

    /**
     * First slides the shown bar right by pageWidth over 600 ms. If any visible page lies below,
     * their move up runs only after the slide ends. Either way the final step hides the page and
     * its divider, resets the bar's X to 0, clears isAnimating and runs onFinish if one was given.
     */
    public final void dismissBar(final int pageIndex, final Runnable onFinish) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;

        if (pageWidth == 0) {
            // The width of page 0 is used for every page.
            pageWidth = pageContainers[0].getWidth();
        }
        // 当前显示的bar向右滑出
        final NewsfeedNewRecommendUserBarViewHolder holder = bars[pageIndex][currentIndex[pageIndex]];
        ObjectAnimator anim = ObjectAnimator.ofFloat(holder.rootView, "X", 0, pageWidth);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(600);
        // 下方可见的page向上移动一个page的高度
        List<Animator> pageAnims = new ArrayList<Animator>();
        for (int i = pageIndex + 1; i < PAGE_COUNT; i++) {
            if (pageContainers[i].getVisibility() == View.VISIBLE) {
                // Each lower page moves up by its own height. For example, a page at Y 200 that is
                // 200 tall goes to Y 0, into the slot being vacated.
                ObjectAnimator animi = ObjectAnimator.ofFloat(pageContainers[i], "Y", pageContainers[i].getY(),
                        pageContainers[i].getY() - pageContainers[i].getHeight());
                animi.setInterpolator(new DecelerateInterpolator());
                pageAnims.add(animi);
            }
        }
        if (pageAnims.size() > 0) {
            final AnimatorSet set = new AnimatorSet();
            set.playTogether(pageAnims);
            set.setDuration(300);
            set.addListener(new AnimatorListener() {

                private void finishSlide() {
                    setPageVisible(pageIndex, false);
                    // 向上滑动，都恢复0
                    for (int i = pageIndex + 1; i < PAGE_COUNT; i++) {
                        // Once the page is GONE, the parent's relayout already moves the lower
                        // pages up. Translations must return to 0, or those pages would be shifted
                        // twice.
                        pageContainers[i].setTranslationY(0);
                    }
                    // Puts the bar back at X 0, so it is in place if the page is shown again.
                    bars[pageIndex][currentIndex[pageIndex]].rootView.setX(0);
                    isAnimating = false;
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finishSlide();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    finishSlide();
                }
            });
            anim.addListener(new AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Chains the page move after the slide, and still runs it on cancel so the
                    // cleanup in finishSlide happens.
                    set.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    set.start();
                }
            });
        } else {
            anim.addListener(new AnimatorListener() {

                private void finishDismiss() {
                    setPageVisible(pageIndex, false);
                    bars[pageIndex][currentIndex[pageIndex]].rootView.setX(0);
                    isAnimating = false;
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finishDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    finishDismiss();
                }
            });
        }
        anim.start();
    }

    public final int getNextIndex(int pageIndex) {
        // With two bars this toggles 0 to 1 and 1 to 0.
        return (currentIndex[pageIndex] + 1) % BAR_COUNT;
    }

    public final void switchBar(final int pageIndex) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        if (pageWidth == 0) {
            pageWidth = pageContainers[0].getWidth();
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator[] animators = new ObjectAnimator[BAR_COUNT];
        for (int i = 0; i < BAR_COUNT; i++) {
            // i = 0 is the shown bar, which moves from 0 to pageWidth and exits right. i = 1 is
            // the next bar, which moves from -pageWidth to 0 and enters from the left. Both starts
            // are set explicitly, so any X left over from an earlier run does no harm.
            animators[i] = ObjectAnimator.ofFloat(bars[pageIndex][(currentIndex[pageIndex] + i) % BAR_COUNT].rootView, "X", -i
                    * pageWidth, -(i - 1) * pageWidth);
            animators[i].setInterpolator(new DecelerateInterpolator());
        }
        final int prevIndex = currentIndex[pageIndex];
        // currentIndex changes before the set starts, so onAnimationStart makes the incoming bar
        // visible, since it was GONE.
        currentIndex[pageIndex] = getNextIndex(pageIndex);
        set.playTogether(animators);
        set.setDuration(600);
        set.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                setBarVisible(pageIndex, currentIndex[pageIndex], true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The outgoing bar is hidden where it stopped, at X pageWidth.
                setBarVisible(pageIndex, prevIndex, false);
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setBarVisible(pageIndex, prevIndex, false);
                isAnimating = false;
            }

        });
        set.start();
    }

    public final void dismiss(int pageIndex) {
        // Dismisses with no completion callback.
        dismissBar(pageIndex, null);
    }

    public final void setPageVisible(int pageIndex, boolean visible) {
        // Out-of-range indexes are ignored. Only pages before the last have a divider to toggle
        // with them.
        if (pageIndex >= 0 && pageIndex < PAGE_COUNT){
            pageContainers[pageIndex].setVisibility(visible ? View.VISIBLE : View.GONE);
            if (pageIndex < PAGE_COUNT - 1) {
                dividers[pageIndex].setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}

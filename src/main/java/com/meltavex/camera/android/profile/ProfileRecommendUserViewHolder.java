/*
 * Drives a recommended-user card with three groups, each a FrameLayout holding two overlaid item
 * views, of which one is visible at a time. initViews inflates the items into the frames and
 * starts every group on item 0, while currentIndex tracks the visible item per group. showNext
 * swaps a group's item with a horizontal slide. slideOut and dismiss slide the current item off to
 * the right, lift any visible later groups into its place, then hide the group. Both animations
 * share the animating flag, and a call made while it is set does nothing.
 */
package com.meltavex.camera.android.profile;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedNewRecommendUserBarViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProfileRecommendUserViewHolder {
    /**
     * Number of groups, matching the three slot frames and two dividers looked up in initViews.
     */
    private static int GROUP_COUNT = 3;
    /**
     * Item views per group; nextIndex cycles through them modulo this count.
     */
    private static int ITEM_COUNT = 2;
    public NewsfeedNewRecommendUserBarViewHolder items[][];
    /**
     * Index of the visible item in each group, all 0 after initViews.
     */
    public int currentIndex[];

    private View rootView;

    private View dividers[];
    public FrameLayout frames[];
    private LinearLayout container;
    /**
     * Horizontal slide distance, read lazily from frames[0] and kept once nonzero; a zero reading
     * is retried on the next call.
     */
    private int slideWidth;

    /**
     * Set while a slide runs; slideOut and showNext ignore calls while it is true, and a callback
     * passed to slideOut at that moment is never run.
     */
    public boolean animating;

    private ProfileRecommendUserViewHolder(View root, Context context) {
        rootView = root;
        initViews(context);
    }
    public final void slideOut(final int index, final Runnable callback) {
        if(!animating) {
            animating = true;
            if(slideWidth == 0) {
                slideWidth = frames[0].getWidth();
            }
            // The current item moves from X 0 to slideWidth over 600 ms.
            ObjectAnimator slideAnim = ObjectAnimator.ofFloat(items[index][currentIndex[index]].rootView, "X", 0, (float)slideWidth);
            slideAnim.setInterpolator(new DecelerateInterpolator());
            slideAnim.setDuration(600);

            List<Animator> animators = new ArrayList<Animator>();
            // Each visible later group is lifted by its own height, e.g. a 120 px frame at Y 240
            // animates to Y 120.
            for(int i = index + 1; i < GROUP_COUNT; i++) {
                if(frames[i].getVisibility() == View.VISIBLE) {
                    ObjectAnimator transB = ObjectAnimator.ofFloat(frames[i], "Y", frames[i].getY(), frames[i].getY() - frames[i].getHeight());
                    transB.setInterpolator(new DecelerateInterpolator());
                    animators.add(transB);
                }
            }
            if(animators.size() > 0) {
                // The lift starts only after the slide ends or is cancelled, so groups move up
                // once the item has left.
                final AnimatorSet liftAnim = new AnimatorSet();
                liftAnim.playTogether(animators);
                liftAnim.setDuration(300);
                liftAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding the group before zeroing translationY lets the layout reflow keep
                        // the lifted frames where the animation left them; resetting the item's X
                        // lines it up for when the group is shown again.
                        setGroupVisible(index, false);
                        for(int i = index + 1; i < GROUP_COUNT; i++) {
                            frames[i].setTranslationY(0);
                        }
                        items[index][currentIndex[index]].rootView.setX(0);
                        animating = false;
                        if(callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Cancel runs the same cleanup, so animating is still cleared and the
                        // callback still fires.
                        setGroupVisible(index, false);
                        for(int i = index + 1; i < GROUP_COUNT; i++) {
                            frames[i].setTranslationY(0);
                        }
                        items[index][currentIndex[index]].rootView.setX(0);
                        animating = false;
                        if(callback != null) {
                            callback.run();
                        }
                    }

                    @Override public void onAnimationRepeat(Animator animation) {}
                });
                slideAnim.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationRepeat(Animator animation) {}
                    @Override public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        liftAnim.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        liftAnim.start();
                    }
                });
            } else {
                // No visible group follows, so the group is hidden right after the slide.
                slideAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setGroupVisible(index, false);
                        items[index][currentIndex[index]].rootView.setX(0);
                        animating = false;
                        if(callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        setGroupVisible(index, false);
                        items[index][currentIndex[index]].rootView.setX(0);
                        animating = false;
                        if(callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
            }

            slideAnim.start();
        }
    }

    /**
     * With two items, 0 gives 1 and 1 gives 0; the stored index is not changed here.
     */
    public final int nextIndex(int index) {
        return (currentIndex[index] + 1) % ITEM_COUNT;
    }

    public final void showNext(final int index) {
        if(!animating){
            animating = true;
            if(slideWidth == 0) {
                slideWidth = frames[0].getWidth();
            }
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator[] anims = new ObjectAnimator[ITEM_COUNT];
            for(int i = 0; i < ITEM_COUNT; i++) {
                // Item i starts i widths to the left and ends one width further right: with width
                // 300 the current item goes from 0 to 300 and the next from -300 to 0, sliding in
                // from the left.
                anims[i] = ObjectAnimator.ofFloat(items[index][(currentIndex[index] + i) % ITEM_COUNT].rootView, "X", -i * slideWidth, -(i - 1) * slideWidth);
                anims[i].setInterpolator(new DecelerateInterpolator());
            }
            final int old = currentIndex[index];
            // Advanced before the animation starts so onAnimationStart shows the incoming item;
            // old keeps the outgoing one, which is hidden at the end.
            currentIndex[index] = nextIndex(index);
            animSet.playTogether(anims);
            animSet.setDuration(600);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    setItemVisible(index, currentIndex[index], true);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The outgoing item stays at X slideWidth while gone; the next swap sets its
                    // start position explicitly.
                    setItemVisible(index, old, false);
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    setItemVisible(index, old, false);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {}
            });
            animSet.start();
        }

    }

    /**
     * Hides a group with the slide-out animation and no follow-up callback.
     */
    public final void dismiss(int index) {
        slideOut(index, null);
    }

    public final void setGroupVisible(int index, boolean visible) {
        // Out-of-range indexes are ignored; only the first two groups have a divider, so the last
        // group toggles just its frame.
        if(index >= 0 && index < GROUP_COUNT) {
            frames[index].setVisibility(visible ? View.VISIBLE : View.GONE);
            if(index < GROUP_COUNT - 1) {
                dividers[index].setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // looked up but never stored
        rootView.findViewById(R.id.profile_recommend_friend_container);
        frames = new FrameLayout[GROUP_COUNT];
        frames[0] = (FrameLayout) rootView.findViewById(R.id.profile_recommend_friend_slot_1);
        frames[1] = (FrameLayout) rootView.findViewById(R.id.profile_recommend_friend_slot_2);
        frames[2] = (FrameLayout) rootView.findViewById(R.id.profile_recommend_friend_slot_3);
        dividers = new View[GROUP_COUNT - 1];
        dividers[0] = rootView.findViewById(R.id.profile_recommend_friend_item_divider_1);
        dividers[1] = rootView.findViewById(R.id.profile_recommend_friend_item_divider_2);

        items = new NewsfeedNewRecommendUserBarViewHolder[GROUP_COUNT][ITEM_COUNT];
        for(int i = 0; i < GROUP_COUNT; i++) {
            for(int j = 0; j < ITEM_COUNT; j++) {
                // Inflated without a parent, so full-size FrameLayout params are set before
                // adding; only item 0 of each group starts visible, matching currentIndex 0.
                View item = inflater.inflate(R.layout.profile_recommend_friend_item, null);
                items[i][j] = new NewsfeedNewRecommendUserBarViewHolder(item);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                item.setLayoutParams(lp);
                frames[i].addView(item);
                if(j != 0) {
                    item.setVisibility(View.GONE);
                }
            }
        }
        currentIndex = new int[GROUP_COUNT]; // default=0
    }
    private void setItemVisible(int group, int index, boolean visible) {
        items[group][index].rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

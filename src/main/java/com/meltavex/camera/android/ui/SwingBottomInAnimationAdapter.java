/*
 * Wraps another BaseAdapter and forwards every data, type, id and section query to it, adding a
 * slide-up-and-grow entry animation to each item view the first time its position is shown. On
 * each getView the recycled view first has any animation left over from another position ended,
 * then the wrapped adapter binds it, then animateItem runs if a list view has been supplied
 * through setListView. Animations are tracked in animationInfos, keyed by the view object's
 * hashCode. Positions are staggered by initialDelay using animationStartTime and
 * lastAnimatedPosition, which only grows until reset puts the sequence back to its start.
 */
package com.meltavex.camera.android.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;

public class SwingBottomInAnimationAdapter extends BaseAdapter implements SectionIndexer {
    private static final String TAG = "AnimationAdapter";
    /**
     * Fixed extra milliseconds added to animationStartTime before the per-position stagger is
     * applied.
     */
    private static final long headerDelayOffset = 150;
    /**
     * Default stagger between consecutive positions, in milliseconds, used by the public
     * constructor.
     */
    private static long defaultInitialDelay = 100L;
    /**
     * Default animation length in milliseconds, used by the public constructor.
     */
    private static long defaultDuration = 300;
    private static boolean globalFlag = false;
    private int headerCount;
    private boolean shouldAnimate = true;
    private BaseAdapter wrappedAdapter;
    private AbsListView listView;
    /**
     * One entry per item view whose animation was started, keyed by view.hashCode(); a recycled
     * View keeps its hash, so the entry follows the view object across positions.
     */
    private SparseArray<SwingBottomInAnimationAdapter$AnimationInfo> animationInfos;
    /**
     * -1 until the first item animates; every later delay is measured from this time.
     */
    private long animationStartTime; // when started showing
    /**
     * Starts at -1 so position 0 passes the position > lastAnimatedPosition check in animateItem.
     */
    private int lastAnimatedPosition; // last position animated
    private boolean unusedFlagB;
    private boolean extraFlag;
    private final long initialDelay;
    private final long animationDuration;
    private int unusedCounter;

    public SwingBottomInAnimationAdapter(BaseAdapter wrappedAdapter) {
        this(wrappedAdapter, defaultInitialDelay, defaultDuration);
    }

    /**
     * The timing values are fixed for the adapter's lifetime; reset does not change them.
     */
    private SwingBottomInAnimationAdapter(BaseAdapter wrappedAdapter, long initialDelay, long animationDuration) {
        this.wrappedAdapter = wrappedAdapter;
        animationInfos = new SparseArray<>();
        animationStartTime = -1;
        lastAnimatedPosition = -1;
        this.initialDelay = initialDelay;
        this.animationDuration = animationDuration;
    }

    public final void setListView(AbsListView listView) {
        this.listView = listView;
    }

    /**
     * Clears tracked animators and timing so the next getView calls animate again from position 0
     * with a fresh start time, as if the list were shown for the first time.
     */
    public final void reset() {
        animationInfos.clear();
        headerCount = 0;
        lastAnimatedPosition = -1;
        animationStartTime = -1;
        shouldAnimate = true;
    }

    private long getInitialDelay() {
        return initialDelay;
    }

    private long getAnimationDuration() {
        return animationDuration;
    }

    /**
     * Zero-duration animator sets apply the alpha change as soon as they start.
     */
    private static void showView(View view) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "alpha", 1.0f));
        set.setDuration(0);
        set.start();
    }

    private static void hideView(View view) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "alpha", 0.0f));
        set.setDuration(0);
        set.start();
    }

    /**
     * Moves the view up from 250 pixels below its resting place while scaling it from 70% to full
     * size; callers apply the duration and delay.
     */
    private static Animator[] createSwingAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", 250.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1.0f), ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1.0f)
        };
    }

    /**
     * Returns true when the view is already animating this same position, so that animation is
     * left running. When it is animating a different position, the old animator is ended, alpha is
     * forced to 1 so the view is not left hidden, and the entry is dropped. Returns false when
     * nothing is tracked for the view.
     */
    private boolean cancelExistingAnimation(int position, View view) {
        new StringBuilder("cancelExistingAnimation(), position:").append(position);
        boolean isAnimating = false;
        int hashCode = view.hashCode();
        SwingBottomInAnimationAdapter$AnimationInfo animationInfo = animationInfos.get(hashCode);
        if (animationInfo != null) {
            if (animationInfo.position == position) {
                new StringBuilder("cancelExistingAnimation(), position:").append(position).append(" is already running animation.");
                isAnimating = true;
            } else {
                new StringBuilder("cancelExistingAnimation(), position:").append(position).append(", view is running animation for position:").append(animationInfo.position).append(", end it.");
                // end() jumps the old set to its final values, so translation and scale also reach
                // their resting state.
                animationInfo.animator.end();
                AnimatorSet set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(view, "alpha", 1.0f));
                set.setDuration(0);
                set.start();
                animationInfos.remove(hashCode);
            }
        }
        return isAnimating;
    }

    @SuppressLint({"NewApi"})
    private long calculateAnimationDelay(boolean canOverlap) {
        long delay;
        // Left side is how many rows fit on screen. Once lastAnimatedPosition passes it the list
        // has been scrolled, and each new item waits a fixed delay instead of the stagger measured
        // from the start time.
        if (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1 < lastAnimatedPosition) {
            delay = initialDelay;
            if (listView instanceof GridView && Build.VERSION.SDK_INT >= 11) {
                // Staggers grid items by column: with 3 columns, initialDelay 100 and
                // lastAnimatedPosition 7, (8 % 3) * 100 + 100 gives 300 ms.
                delay = (lastAnimatedPosition + 1) % ((GridView) listView).getNumColumns() * initialDelay + delay;
            }
        } else {
            long overlap;
            // The overlap of one initialDelay is taken off only when canOverlap is set and at
            // least one item after position 0 has animated.
            if (canOverlap && lastAnimatedPosition > 0) {
                overlap = initialDelay;
            } else {
                overlap = 0;
            }
            // With initialDelay 100, lastAnimatedPosition 2, overlap 0 and 50 ms gone since the
            // start time: 3 * 100 + 150 - 50 = 400 ms. A negative value means the slot has already
            // passed.
            delay = (lastAnimatedPosition + 0 + 1) * initialDelay + (animationStartTime + headerDelayOffset) - System.currentTimeMillis() - overlap;
        }
        new StringBuilder("calculateAnimationDelay(), delay:").append(delay);
        // Negative delays become 0, so a late item starts at once.
        return Math.max(0, delay);
    }

    // Only the second array and the trailing animator are copied into the result.
    private static Animator[] concatAnimators(Animator[] animators1, Animator[] animators2, Animator animator) {
        int extra;
        int count = animators2.length + 0;
        if (animator != null) {
            extra = 1;
        } else {
            extra = 0;
        }
        Animator[] result = new Animator[(extra + count)];
        for (int index = 0; index < animators2.length; index++) {
            result[index] = animators2[index];
        }
        if (animator != null) {
            result[result.length - 1] = animator;
        }
        return result;
    }

    private AbsListView getListView() {
        return listView;
    }

    private static long getHeaderDelayOffset() {
        return headerDelayOffset;
    }

    /**
     * Runs the same hide, swing and delay steps as animateItem but applies no position check and
     * leaves lastAnimatedPosition unchanged; isHeader and parent are not read.
     */
    private void animateViewAt(int position, ViewGroup parent, View view, boolean isHeader) {
        new StringBuilder("animateView(), position:").append(position).append(", isHeader:false");
        // The first animated item fixes the time every later stagger is measured from.
        if (animationStartTime == -1) {
            animationStartTime = System.currentTimeMillis();
        }
        // Hides the view at once so it stays invisible while the delayed set waits to start.
        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.play(ObjectAnimator.ofFloat(view, "alpha", 0.0f));
        hideAnimatorSet.setDuration(0);
        hideAnimatorSet.start();
        Animator[] animators = new Animator[0];
        // The 1.0-to-1.0 alpha animator, played with the others, makes the view visible again
        // exactly when the delayed set starts.
        Animator[] replaceAnimators = concatAnimators(animators, createSwingAnimators(view), ObjectAnimator.ofFloat(view, "alpha", 1.0f, 1.0f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(replaceAnimators);
        long delay;
        if ((listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) + 1 < lastAnimatedPosition) {
            delay = initialDelay;
            if (listView instanceof GridView && Build.VERSION.SDK_INT >= 11) {
                delay = (lastAnimatedPosition + 1) % ((GridView) listView).getNumColumns() * initialDelay + delay;
            }
        } else {
            // Same stagger formula as calculateAnimationDelay with no overlap.
            delay = (lastAnimatedPosition + 0 + 1) * initialDelay + (animationStartTime + headerDelayOffset) - System.currentTimeMillis() - 0L;
        }
        new StringBuilder("calculateAnimationDelay(), delay:").append(delay);
        animatorSet.setStartDelay(Math.max(0, delay));
        animatorSet.setDuration(animationDuration);
        animatorSet.start();
        animationInfos.put(view.hashCode(), new SwingBottomInAnimationAdapter$AnimationInfo(this, position, animatorSet));
    }

    private void animateItem(int position, View itemView, ViewGroup parent) {
        // Only positions beyond the furthest one animated so far are animated, so scrolling back
        // up shows items without replaying them.
        if (position > this.lastAnimatedPosition && shouldAnimate) {
            new StringBuilder("animateView(), position:").append(position).append(", isHeader:false");
            if (animationStartTime == -1) {
                animationStartTime = System.currentTimeMillis();
            }
            // Alpha 0 applied now keeps the freshly bound view hidden until its delayed set
            // begins.
            AnimatorSet hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.play(ObjectAnimator.ofFloat(itemView, "alpha", 0.0f));
            hideAnimatorSet.setDuration(0);
            hideAnimatorSet.start();
            Animator[] animators = new Animator[0];
            Animator[] swingAnimators = createSwingAnimators(itemView);
            // A constant alpha of 1 over the set's duration restores visibility the moment the
            // delayed set starts.
            ObjectAnimator alphaTo = ObjectAnimator.ofFloat(itemView, "alpha", 1.0f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(concatAnimators(animators, swingAnimators, alphaTo));
            long delay;
            // Uses the value from before this item is recorded; see calculateAnimationDelay for
            // the two branches and worked numbers.
            if ((this.listView.getLastVisiblePosition() - this.listView.getFirstVisiblePosition()) + 1 < this.lastAnimatedPosition) {
                delay = this.initialDelay;
                if (this.listView instanceof GridView && Build.VERSION.SDK_INT >= 11) {
                    delay = (this.lastAnimatedPosition + 1) % ((GridView) this.listView).getNumColumns() * this.initialDelay + delay;
                }
            } else {
                delay = (this.lastAnimatedPosition + 0 + 1) * this.initialDelay + (this.animationStartTime + headerDelayOffset) - System.currentTimeMillis() - 0L;
            }
            new StringBuilder("calculateAnimationDelay(), delay:").append(delay);
            animatorSet.setStartDelay(Math.max(0, delay));
            animatorSet.setDuration(this.animationDuration);
            animatorSet.start();
            // Recorded so that a later getView that recycles this view can find and end the
            // animation.
            this.animationInfos.put(itemView.hashCode(), new SwingBottomInAnimationAdapter$AnimationInfo(this, position, animatorSet));
            // Advancing the mark makes the next position's stagger one initialDelay later.
            this.lastAnimatedPosition = position;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        return this.wrappedAdapter.getCount();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return this.wrappedAdapter.getDropDownView(i, view, viewGroup);
    }

    @Override
    public Object getItem(int i) {
        return this.wrappedAdapter.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return this.wrappedAdapter.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        return this.wrappedAdapter.getItemViewType(i);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section lookups fall back to position or section 0, and to null sections, when the
        // wrapped adapter has no sections.
        if (this.wrappedAdapter instanceof SectionIndexer) {
            return ((SectionIndexer) this.wrappedAdapter).getPositionForSection(sectionIndex);
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        if (this.wrappedAdapter instanceof SectionIndexer) {
            return ((SectionIndexer) this.wrappedAdapter).getSectionForPosition(i);
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        if (this.wrappedAdapter instanceof SectionIndexer) {
            return ((SectionIndexer) this.wrappedAdapter).getSections();
        }
        return null;
    }

    @Override
    public final View getView(int position, View itemView, ViewGroup parent) {
        new StringBuilder("getView(), position:").append(position);
        // A null itemView is a brand-new view with no animation to cancel.
        if (itemView != null) {
            // Must run before the wrapped adapter rebinds the recycled view, so an old position's
            // animation cannot keep moving the view after it shows new data.
            cancelExistingAnimation(position, itemView);
        }
        View view = this.wrappedAdapter.getView(position, itemView, parent);
        // Without setListView no animation is started and the view is returned as the wrapped
        // adapter built it.
        if (this.listView != null) {
            animateItem(position, view, parent);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return this.wrappedAdapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return this.wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return this.wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int i) {
        return this.wrappedAdapter.isEnabled(i);
    }

    @Override
    public void notifyDataSetChanged() {
        // Forwarded only to the wrapped adapter; observers registered through this wrapper sit on
        // the wrapped adapter, so they are still notified.
        this.wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        this.wrappedAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // BaseAdapter's DataSetObservable throws IllegalStateException when an observer is
        // registered twice or an unknown one is unregistered; here that exception is printed and
        // the call goes on.
        try {
            this.wrappedAdapter.registerDataSetObserver(dataSetObserver);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        try {
            this.wrappedAdapter.unregisterDataSetObserver(dataSetObserver);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}

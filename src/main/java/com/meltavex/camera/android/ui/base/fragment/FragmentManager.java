/*
 * Keeps a stack of BaseFragment pages for one BaseActivity and runs page changes as two-step
 * transactions. The last element of the stack is the visible top. A caller opens a transaction
 * with beginTransaction, records one operation with showFragment, popFragment, popWithResult,
 * setPopResult, removeFragment or clear (a second one before commit throws), and then calls commit
 * or performCommit. The operation methods only rearrange the stack and set pendingOp,
 * exitingFragment and currentFragment. performCommit then reads those fields to add or reuse views
 * in the container found by each fragment's rootId, start StackLayout animations, drive lifecycle
 * callbacks and deliver pop results. saveAllState and restoreAllState write the stack to a
 * Parcelable and rebuild it from one.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.StackLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the FragmentHostInterface for its fragments: showFragment sets each newly pushed
 * fragment's host to this manager, and getFragmentManager returns the manager itself.
 */
public class FragmentManager implements FragmentHostInterface{
    private static final String TAG = "FragmentManager";
    /**
     * Pages in bottom-to-top order, with lastElement as the top. saveAllState writes this index
     * order and restoreAllState rebuilds it.
     */
    private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();

    BaseActivity activity = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Saved instance Bundle from the constructor. The ADD branch passes it to onCreate and
     * createFragmentView, whereas BACK, POP and refresh use the fragment's own savedState.
     */
    private Bundle savedState = null;
    /**
     * Operation recorded in the open transaction. Every operation method throws while this is not
     * NOTHING, and performCommit resets it to NOTHING after running the branch.
     */
    private OpType pendingOp = OpType.NOTHING;
    /**
     * Set by popWithResult and cleared by popFragment, so setPopResult (which pops) leaves it
     * false. The POP commit branch uses it to choose which request code to deliver.
     */
    private boolean hasResult = false;
    /**
     * Result values kept from popWithResult or setPopResult for the runnable posted by the POP
     * commit branch. That runnable reads these fields when it runs, not when it is posted.
     */
    int requestCode;
    int resultCode;
    Intent resultData;
    /**
     * beginTransaction sets it and performCommit clears it. While it is false, showFragment,
     * popFragment, removeFragment and clear record nothing.
     */
    private AtomicBoolean transacting = new AtomicBoolean(false);// 是否正在事务阶段
    /**
     * Fragment leaving the top in the pending operation, or null. The POP branch sets it back to
     * null after pausing and stopping it, and the REMOVE branch does the same after destroying it.
     */
    private BaseFragment exitingFragment;
    /**
     * Fragment that will be on top once the pending operation is committed. It is null after the
     * last page is popped or removed.
     */
    BaseFragment currentFragment;

    /**
     * Animation kinds given to StackLayout: PUSH for ADD, POP for BACK and POP commits, and
     * NOTHING for refresh. resolveAnimationType turns any kind into NOTHING while the stack is
     * empty.
     */
    public enum AnimationType {
        NOTHING, POP, PUSH;
    }

    /**
     * Callback handed to StackLayout.setAnimationType; createAnimationListener builds the
     * implementation used here.
     */
    public static interface AnimationRunningListener {
        public abstract void onStart();

        public abstract void onAnimationEnd();
    }

    /**
     * Kinds of pending operation. REFRESH_FORCE runs the same commit branch as REFRESH.
     */
    enum OpType {
        NOTHING, BACK, ADD, REMOVE, POP, REFRESH, REFRESH_FORCE, CLEAR;
    }

    /**
     * Builds the end-of-animation hook. Callers pass the leaving fragment as toFragment and the
     * arriving one as fromFragment; for example, POP passes (POP, exitingFragment,
     * currentFragment).
     */
    private AnimationRunningListener createAnimationListener(
            final OpType opType, final BaseFragment toFragment,
            final BaseFragment fromFragment) {
        final AnimationRunningListener animationRunningListener = new AnimationRunningListener() {
            @Override
            public final void onStart() {
            }

            @Override
            public final void onAnimationEnd() {
                // When the animation ends, the arriving fragment is made visible if its state lies
                // in [2, 5).
                if (fromFragment != null && fromFragment.state >= 2 && fromFragment.state < 5) {
                    fromFragment.ensureShown();
                }
                // Only a POP tears down the leaving fragment; BACK, ADD and refresh stop here.
                if (toFragment == null || opType != OpType.POP) {
                    return;
                }
                // Teardown runs only for a state in [5, 6). It is posted to the main handler, so
                // it happens after this animation callback returns rather than inside it.
                if (toFragment.state >= 5 && toFragment.state < 6) {
                    activity.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            toFragment.onDestroyView();
                            toFragment.onDetach();
                            toFragment.onDestroy();
                        }
                    });
                }
            }
        };
        return animationRunningListener;
    }

    /**
     * Records the same stack change as showFragment: an already-stacked fragment moves to the top
     * as BACK, or a new one is pushed as ADD. Nothing is recorded if the fragment is null, is
     * already on top, or no transaction is open.
     */
    private void attachFragment(int containerId, BaseFragment addedContainer,
            String tag) {
        if (isOpPending()) {
            throw new RuntimeException("commit当前操作之前, 不能执行别的操作");
        }
        if (addedContainer != null && transacting.get()) {
            if (fragmentStack.size() <= 0
                    || addedContainer != fragmentStack.lastElement()) {
                if (fragmentStack.contains(addedContainer)) {// 说明是之前打开过的页面,相当于back
                    exitingFragment = fragmentStack.lastElement();
                    // Vector.remove drops the fragment's earlier position and add appends it. For
                    // example, moving A in [A, B, C] gives [B, C, A], with C exiting.
                    fragmentStack.remove(addedContainer);
                    fragmentStack.add(addedContainer);
                    currentFragment = addedContainer;
                    pendingOp = OpType.BACK;
                } else {
                    // A new fragment takes the container id and this manager as host. The previous
                    // top, or null on an empty stack, becomes exitingFragment.
                    addedContainer.rootId = containerId;
                    if (fragmentStack.size() > 0) {
                        exitingFragment = fragmentStack.lastElement();
                    } else {
                        exitingFragment = null;
                    }
                    fragmentStack.add(addedContainer);
                    currentFragment = addedContainer;
                    currentFragment.host = this;
                    pendingOp = OpType.ADD;
                }
                // These static BaseActivity fields end up as null and the new top's class name.
                // popFragment instead puts the leaving fragment's class name in
                // currentFragmentExtraA.
                BaseActivity.currentFragmentExtraA = null;
                if (currentFragment != null) {
                    BaseActivity.currentFragmentExtraB = currentFragment
                            .getClass().getName();
                }
            }
        }
    }

    public FragmentManager(Bundle savedInstanceState, BaseActivity activity) {
        this.savedState = savedInstanceState;
        this.activity = activity;
        // The inflater is fetched once here and reused for every fragment view created in
        // performCommit.
        layoutInflater = (LayoutInflater) activity
                .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets fields on the fragment by reflection, keyed by field name. getDeclaredField sees only
     * fields declared by the fragment's own class, not inherited ones. A missing name is printed
     * and skipped, while a value of the wrong type makes Field.set throw IllegalArgumentException,
     * which is not caught here.
     */
    private static void injectFields(BaseFragment fragment,
            HashMap<String, Object> fields) {
        if (fragment == null || fields == null) {
            return;
        }
        final Class fragClass = fragment.getClass();
        final Iterator<String> fieldIterator = fields.keySet().iterator();
        while (fieldIterator.hasNext()) {
            String key = fieldIterator.next();
            Field f;
            try {
                f = fragClass.getDeclaredField(key);
                // setAccessible lets private fields be written.
                f.setAccessible(true);
                f.set(fragment, fields.get(key));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isOpPending() {
        return pendingOp != OpType.NOTHING;
    }

    /**
     * Marks the current top for a refresh. The stack must be non-empty, because Stack.lastElement
     * throws NoSuchElementException otherwise. currentFragment is set even outside a transaction,
     * but pendingOp is set only inside one.
     */
    private void prepareRefresh(boolean force) {
        if (isOpPending()) {
            throw new RuntimeException("commit当前操作之前, 不能执行别的操作");
        }
        currentFragment = fragmentStack.lastElement();
        if(transacting.get()){
            pendingOp = OpType.REFRESH;
        }
    }

    /**
     * Removing the top delegates to popFragment, so it gets POP's animation and result handling.
     * Removing a lower fragment records REMOVE, which destroys that fragment without touching the
     * top. A fragment that is not in the stack records nothing.
     */
    private void removeFragment(BaseFragment removedFragment) {
        if (isOpPending()) {
            throw new RuntimeException("commit当前操作之前, 不能执行别的操作");
        }
        if (transacting.get()) {
            if (fragmentStack.size() > 0
                    && removedFragment == fragmentStack.lastElement()) {
                popFragment();
            } else if (fragmentStack.contains(removedFragment)) {
                fragmentStack.remove(removedFragment);
                exitingFragment = removedFragment;
                if (fragmentStack.size() > 0) {
                    // The top is unchanged here, since the removed fragment was below it.
                    currentFragment = fragmentStack.lastElement();
                } else {
                    currentFragment = null;
                }
                pendingOp = OpType.REMOVE;
            }
        }
    }

    /**
     * Matches exact runtime classes only, so subclasses of clazz are not returned. The list is in
     * bottom-to-top order and is empty when nothing matches.
     */
    public final List<BaseFragment> getFragmentsByClass(
            Class<? extends BaseFragment> clazz) {
        final List<BaseFragment> ret = new ArrayList<BaseFragment>();
        final Iterator<BaseFragment> it = fragmentStack.iterator();
        while (it.hasNext()) {
            BaseFragment element = it.next();
            if (element.getClass().equals(clazz)) {
                ret.add(element);
            }
        }
        return ret;
    }

    @Override
    public final BaseActivity getHostActivity() {
        return activity;
    }

    /**
     * Public way to open a page inside a transaction. With stack [A, B], showFragment(id, C)
     * pushes C as ADD with B exiting, and showFragment(id, A) moves A to the top as BACK, giving
     * [B, A]. showFragment(id, B) records nothing, because B is already on top.
     */
    public final void showFragment(int containerId, BaseFragment container) {
        if (isOpPending()) {
            throw new RuntimeException("commit当前操作之前, 不能执行别的操作");
        }
        if (container != null) {
            // Outside a transaction the call is silently ignored.
            if (!transacting.get()) {
                return;
            }
            if (fragmentStack.size() > 0
                    && container == fragmentStack.lastElement()) {// 如果最顶的container已经是即将推出去的container,直接忽略
                return;
            }
            if (fragmentStack.contains(container)) {// 说明是之前打开过的页面,相当于back
                exitingFragment = fragmentStack.lastElement();
                fragmentStack.remove(container);
                fragmentStack.add(container);
                currentFragment = container;
                pendingOp = OpType.BACK;
            } else {
                // Only a newly pushed fragment gets containerId and host; a reused one keeps its
                // earlier rootId.
                container.rootId = containerId;
                if (fragmentStack.size() > 0) {
                    exitingFragment = fragmentStack.lastElement();
                } else {
                    exitingFragment = null;
                }
                fragmentStack.add(container);
                currentFragment = container;
                currentFragment.host = this;
                pendingOp = OpType.ADD;
            }
            BaseActivity.currentFragmentExtraA = null;
            if (currentFragment != null) {
                BaseActivity.currentFragmentExtraB = currentFragment
                        .getClass().getName();
            }
        }
    }

    /**
     * Rebuilds the stack in saved order from a FragmentState$ContainerManagerState, skipping
     * entries that instantiate to null. A null state or an empty array leaves the current stack
     * untouched. It then runs its own refresh transaction, which creates the view of the top only;
     * lower fragments get views later, when a BACK or POP commit finds their view null.
     */
    public final void restoreAllState(Parcelable state) {
        if (state == null) {
            return;
        }
        FragmentState$ContainerManagerState containerManagerState = (FragmentState$ContainerManagerState) state;
        if (containerManagerState.fragments == null
                || containerManagerState.fragments.length <= 0) {
            return;
        }
        fragmentStack.clear();
        new StringBuilder("restore container count:").append(
                containerManagerState.fragments.length);
        for (int i = 0; i < containerManagerState.fragments.length; ++i) {
            FragmentState s = containerManagerState.fragments[i];
            BaseFragment container = s.instantiate(activity);
            if (container != null) {
                fragmentStack.add(container);
            }
        }

        // beginTransaction waits here if another transaction is still open.
        beginTransaction();
        prepareRefresh(true);
        commit();
    }

    public final AnimationType resolveAnimationType(AnimationType animationType) {
        if (fragmentStack.size() <= 0) {
            return AnimationType.NOTHING;
        }
        return animationType;
    }

    /**
     * Polls every 100 ms until no transaction is open, then opens one. If the sleep is interrupted
     * it returns without opening a transaction, so the operations that follow record nothing and
     * commit does nothing.
     */
    public final void beginTransaction() {
        while (true) {
            if (transacting.get()) {
                try {
                    Thread.sleep(100);
                    continue;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            break;
        }

        this.transacting.set(true);

    }

    @Override
    public final FragmentManager getFragmentManager() {
        return this;
    }

    /**
     * Returns the live stack, not a copy. Changes made through it bypass pendingOp and the commit
     * steps.
     */
    public final Stack getFragmentStack() {
        return fragmentStack;
    }

    public final BaseFragment getTopFragment() {
        return (fragmentStack != null && fragmentStack.size() > 0) ? fragmentStack
                .lastElement() : null;
    }

    /**
     * Inside a transaction, pops the top, makes the next element (or null) current and records
     * POP. It also clears hasResult, which popWithResult sets again afterwards. On an empty stack
     * no operation is recorded.
     */
    public final void popFragment() {
        if (isOpPending()) {
            throw new RuntimeException("commit当前操作之前, 不能执行别的操作");
        }
        if (transacting.get()) {
            if (fragmentStack.size() > 0) {
                exitingFragment = fragmentStack.pop();
                if (fragmentStack.size() > 0) {
                    currentFragment = fragmentStack.lastElement();
                } else {
                    currentFragment = null;
                }
                pendingOp = OpType.POP;
                hasResult = false;
            }
            if (exitingFragment != null) {
                BaseActivity.currentFragmentExtraA = exitingFragment.getClass()
                        .getName();
            }
            if (currentFragment != null) {
                BaseActivity.currentFragmentExtraB = currentFragment.getClass()
                        .getName();
            }
        }
    }

    /**
     * Lifecycle forwarding from the activity reaches the top fragment only; the start, resume,
     * pause and stop methods give lower fragments nothing.
     */
    public final void startTopFragment() {
        BaseFragment topContainer = (fragmentStack.size() > 0) ? fragmentStack
                .lastElement() : null;
        if (topContainer != null) {
            topContainer.onStart();
        }
    }

    public final void resumeTopFragment() {
        BaseFragment topContainer = (fragmentStack.size() > 0) ? fragmentStack
                .lastElement() : null;
        if (topContainer != null) {
            topContainer.onResume();
        }
    }

    public final void pauseTopFragment() {
        BaseFragment pausedContainer = (fragmentStack.size() > 0) ? fragmentStack
                .lastElement() : null;
        if (pausedContainer != null) {
            pausedContainer.onPause();
        }
    }

    public final void peekTopFragment() {
        if (fragmentStack.size() > 0) {
            fragmentStack.lastElement();
        }
    }

    /**
     * Calls onDetach and onDestroy on every stacked fragment from bottom to top. It does not call
     * onDestroyView and does not empty the stack.
     */
    public final void destroyAllFragments() {
        Iterator<BaseFragment> i = fragmentStack.iterator();
        while (i.hasNext()) {
            BaseFragment fragment = i.next();
            fragment.onDetach();
            fragment.onDestroy();
        }
    }

    public final void stopTopFragment() {
        BaseFragment topContainer = (fragmentStack.size() > 0) ? fragmentStack
                .lastElement() : null;
        if (topContainer != null) {
            topContainer.onStop();
        }
    }

    /**
     * Pops and stores the result without setting hasResult, so the POP commit uses the leaving
     * fragment's lastShownId as the request code. If that lastShownId is 4, committing posts
     * onActivityResult(4, resultCode, data) to the new top; with a negative lastShownId nothing is
     * delivered.
     */
    public final void setPopResult(int resultCode, Intent data) {
        popFragment();
        this.resultCode = resultCode;
        this.resultData = data;
    }

    /**
     * Runs the recorded operation, and does nothing unless a transaction is open. Containers are
     * looked up by rootId under the window's decor root. onStart is called only when the
     * activity's life state is at least 2, and onResume only when it is at least 3. extraFields
     * are injected only by the ADD branch.
     */
    public final void performCommit(HashMap<String, Object> extraFields) {
        if (transacting.get()) {
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView()
                    .getRootView();
            final int state = this.activity.getLifeState();
            switch (pendingOp) {
            case REFRESH_FORCE:
            case REFRESH:
                // Refresh only builds a view for a top that has none, as after restoreAllState; a
                // top that already has a view is left as it is.
                if (currentFragment.view == null) {
                    ViewGroup vp = (ViewGroup) contentView
                            .findViewById(currentFragment.rootId);
                    if (vp instanceof StackLayout) {
                        ((StackLayout) vp).setAnimationType(AnimationType.NOTHING,
                                createAnimationListener(pendingOp, null, currentFragment));
                    }
                    // Empties the container before the rebuilt view is added, using the variant
                    // that skips a layout request.
                    vp.removeAllViewsInLayout();
                    currentFragment.host = this;
                    currentFragment.markAttached();
                    currentFragment.onCreate(currentFragment.savedState);
                    View view = currentFragment.createFragmentView(layoutInflater,
                            currentFragment.savedState);
                    currentFragment.view = view;
                    currentFragment.onViewCreated(view, currentFragment.savedState);
                    vp.addView(view);
                    view.requestFocus();
                    currentFragment.restoreSavedState();
                    if (state >= 2) {
                        currentFragment.onStart();
                    }
                    if (state >= 3) {
                        currentFragment.onResume();
                    }
                    activity.recordCurrentFragment();
                }
                break;
            // BACK brings back a fragment that was already stacked. The leaving top saves its
            // state and is paused and stopped, but not destroyed. The listener is built with BACK,
            // so it only re-shows the arriving fragment.
            case BACK: {
                ViewGroup vp = (ViewGroup) contentView
                        .findViewById(currentFragment.rootId);
                // 播放动画
                if (vp instanceof StackLayout) {
                    ((StackLayout) vp).setAnimationType(AnimationType.POP, createAnimationListener(
                            pendingOp, exitingFragment, currentFragment));
                }
                if (exitingFragment != null) {
                    exitingFragment.saveState();
                    exitingFragment.onPause();
                    exitingFragment.onStop();
                }
                View view = currentFragment.view;
                // A reused fragment that never had a view, for example after restore, goes through
                // full creation and then restoreSavedState. One that already had a view only gets
                // restoreSavedViewState.
                boolean firstAttach = false;
                if (view == null) {
                    currentFragment.host = this;
                    currentFragment.markAttached();
                    currentFragment.onCreate(currentFragment.savedState);
                    view = currentFragment.createFragmentView(layoutInflater,
                            currentFragment.savedState);
                    currentFragment.view = view;
                    currentFragment.onViewCreated(view, currentFragment.savedState);
                    firstAttach = true;
                }
                vp.addView(view);
                view.requestFocus();
                if (firstAttach) {
                    currentFragment.restoreSavedState();
                } else {
                    currentFragment.restoreSavedViewState();
                }
                if (state >= 2) {
                    currentFragment.onStart();
                }
                if (state >= 3) {
                    currentFragment.onResume();
                }
                activity.recordCurrentFragment();
                break;
            }
            case CLEAR:{
                ViewGroup vp = null;
                BaseFragment oldFragment = null;
                // Empties the stack from the top down, tearing each fragment down fully and
                // clearing its container. The container is looked up again only when a fragment's
                // rootId differs from the cached container's id, so [A, B, C] in one container
                // need a single lookup.
                while (fragmentStack.size() > 0) {
                    oldFragment = fragmentStack.pop();
                    if(vp == null || vp.getId() != oldFragment.rootId){
                        vp = (ViewGroup) contentView.findViewById(oldFragment.rootId);
                    }
                    oldFragment.onPause();
                    oldFragment.onStop();
                    vp.removeAllViews();
                    oldFragment.onDestroyView();
                    oldFragment.onDetach();
                    oldFragment.onDestroy();
                }
                activity.recordCurrentFragment();
            }
                break;
            case POP:
                // Holds the leaving fragment's lastShownId, or -1 when nothing left, and later
                // picks the request code for result delivery.
                int previousLastShowId;
                if (exitingFragment != null) {
                    previousLastShowId = exitingFragment.lastShownId;
                    ViewGroup vp = (ViewGroup) contentView
                            .findViewById(exitingFragment.rootId);
                    if (vp instanceof StackLayout) {
                        ((StackLayout) vp).setAnimationType(AnimationType.POP,
                                createAnimationListener(pendingOp, exitingFragment, currentFragment));
                    }
                    // The leaving fragment is only paused and stopped here; its teardown is left
                    // to the animation listener.
                    exitingFragment.onPause();
                    exitingFragment.onStop();
                    exitingFragment = null;
                } else {
                    previousLastShowId = -1;
                }
                if (currentFragment != null) {
                    ViewGroup vp = (ViewGroup) contentView
                            .findViewById(currentFragment.rootId);
                    boolean firstAttach = false;
                    View view = currentFragment.view;
                    if (view == null) {
                        firstAttach = true;
                        currentFragment.host = this;
                        currentFragment.markAttached();
                        currentFragment.onCreate(currentFragment.savedState);
                        view = currentFragment.createFragmentView(layoutInflater,
                                currentFragment.savedState);
                        currentFragment.view = view;
                        currentFragment.onViewCreated(view, currentFragment.savedState);
                    }
                    // When the view's parent is already vp, nothing is added, so addView is never
                    // called on a view that already has that parent.
                    ViewGroup vp2 = (ViewGroup) view.getParent();// 之前被移除过的就直接重新add回来
                    if (vp2 == null) {// 还没有add进去的
                        vp.addView(view);
                    } else if (vp2 != vp) {// 之前add进去的,还没有被移除
                        vp2.removeView(view);
                        vp.addView(view);// 直接显示
                    }
                    view.requestFocus();
                    if (firstAttach) {
                        currentFragment.restoreSavedState();
                    } else {
                        currentFragment.restoreSavedViewState();
                    }
                    if (state >= 2) {
                        currentFragment.onStart();
                    }
                    if (state >= 3) {
                        currentFragment.onResume();
                    }
                    // Captured in a final local because the runnable runs later on the main
                    // handler, after commit has returned and currentFragment may have changed. The
                    // result fields themselves are read when the runnable runs.
                    final BaseFragment resultTarget = currentFragment;
                    // With hasResult, set by popWithResult, the caller's request code is used;
                    // popWithResult(9, RESULT_OK, data) posts onActivityResult(9, RESULT_OK, data)
                    // to the new top. Otherwise a non-negative previousLastShowId is used as the
                    // request code. If neither holds, nothing is delivered.
                    if (hasResult) {
                        this.activity.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                resultTarget.onActivityResult(requestCode,
                                        resultCode, resultData);
                            }
                        });

                    } else if (previousLastShowId >= 0) {
                        this.activity.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                resultTarget.onActivityResult(previousLastShowId,
                                        resultCode, resultData);
                            }
                        });

                    }
                }
                activity.recordCurrentFragment();
                break;
            case REMOVE:
                // Fully tears down a fragment removed from below the top. No animation runs and
                // the top is not touched.
                if (exitingFragment != null) {
                    exitingFragment.onPause();
                    exitingFragment.onStop();
                    exitingFragment.onDestroyView();
                    exitingFragment.onDetach();
                    exitingFragment.onDestroy();
                    exitingFragment = null;
                }
                break;
            case ADD: {
                // Pushes a brand-new fragment. If its container is not found, nothing is created,
                // though pendingOp and the transaction are still reset after the switch.
                ViewGroup vp = (ViewGroup) contentView
                        .findViewById(currentFragment.rootId);
                if (vp == null) {
                    new StringBuilder("can't find parentView, mCurrentContainer: ")
                            .append(currentFragment);
                    break;
                }
                if (vp instanceof StackLayout) {
                    ((StackLayout) vp).setAnimationType(AnimationType.PUSH,
                            createAnimationListener(pendingOp, exitingFragment, currentFragment));
                }

                if (exitingFragment != null) {
                    exitingFragment.saveState();
                    exitingFragment.onPause();
                    exitingFragment.onStop();
                }

                // Fields are injected before markAttached and onCreate, so the fragment's creation
                // code already sees them.
                injectFields(currentFragment, extraFields);
                currentFragment.markAttached();
                currentFragment.onCreate(savedState);
                View view = currentFragment.createFragmentView(layoutInflater,
                        savedState);
                currentFragment.view = view;
                currentFragment.onViewCreated(view, savedState);
                vp.addView(view);
                view.requestFocus();

                if (state >= 2) {
                    currentFragment.onStart();
                }
                if (state >= 3) {
                    currentFragment.onResume();
                }
                activity.recordCurrentFragment();
                break;
            }
            default:
                break;
            }
            pendingOp = OpType.NOTHING;// 一旦执行完则,不需要记录最新操作
            // Closing the transaction releases any beginTransaction waiting in its polling loop.
            transacting.set(false);
        }
    }

    /**
     * Records CLEAR inside a transaction; the stack is emptied only when commit runs.
     */
    public final void clear(){
        if (isOpPending()) {
            throw new RuntimeException("commit当前操作之前, 不能执行别的操作");
        }
        if(transacting.get()){
            pendingOp = OpType.CLEAR;
        }
    }
    /**
     * 同步调用
     */
    public final void commit() {
        // Passes no extra fields, so an ADD committed this way injects nothing.
        performCommit(null);
    }

    /**
     * Pops first, then sets hasResult after popFragment has cleared it, so the POP commit delivers
     * this requestCode. If popFragment throws because an operation is pending, no result is
     * stored.
     */
    public final void popWithResult(int requestCode, int resultCode,
            Intent data) {
        popFragment();
        hasResult = true;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.resultData = data;
    }

    /**
     * Returns false when the stack is empty; otherwise the top fragment decides. onKeyDown works
     * the same way.
     */
    public final boolean dispatchContextItemSelected(MenuItem menuItem) {
        BaseFragment topContainer = getTopFragment();
        return (topContainer != null) ? topContainer
                .onContextItemSelected(menuItem) : false;
    }

    public final int getCount() {
        return fragmentStack.size();
    }

    @Override
    public final Resources getResources() {
        return activity.getResources();
    }

    /**
     * Only the top fragment receives activity results; with an empty stack the result is dropped.
     */
    public final void onActivityResult(int requestCode, int resultCode,
            Intent returnValues) {
        BaseFragment topContainer = (fragmentStack.size() > 0) ? fragmentStack
                .lastElement() : null;
        if (topContainer != null) {
            topContainer.onActivityResult(requestCode, resultCode,
                    returnValues);
        }
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment topContainer = getTopFragment();
        return (topContainer != null) ? topContainer.onKeyDown(keyCode, event)
                : false;
    }

    /**
     * Writes one FragmentState per stacked fragment at the same index, bottom to top, each
     * carrying the fragment's getSavedState. Returns null for an empty stack, which
     * restoreAllState treats as nothing to restore.
     */
    public final Parcelable saveAllState() {
        if (fragmentStack != null && fragmentStack.size() > 0) {
            final int containerCount = fragmentStack.size();
            final FragmentState[] states = new FragmentState[containerCount];
            for (int i = 0; i < containerCount; ++i) {
                BaseFragment container = fragmentStack.get(i);
                if (container != null) {
                    states[i] = new FragmentState(container);
                    states[i].savedState = container.getSavedState();
                }
            }
            FragmentState$ContainerManagerState state = new FragmentState$ContainerManagerState();
            state.fragments = states;
            return state;
        }
        return null;
    }
}

package com.meltavex.camera.android.view;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.ui.PauseOnScrollListener;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * The ListView form of ScrollOverExpandableListView: a pull-down refresh header and a load-more
 * footer that report to an OnPullDownListener.
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the header is pulled and released (onRefresh) and when the footer asks for more. */
    public interface OnPullDownListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int BUSY = 4;
    private static final int DONE = 3;
    private static final int ERROR = 5;
    private static final int LOADING = 2;
    private static final int PULL_DOWN = 0;
    private static final int RELEASE_READY = 1;
    private static final int SUCCESS = 6;
    public boolean isLoadingMore;
    public boolean autoRefreshFlag;
    public boolean pendingRefresh = false;
    AnimationDrawable fadeOutAnimation;
    TextView footerText;
    ProgressBar footerProgress;
    ImageView headerImage;
    int headerHeight;
    Context mContext;
    OnPullDownListener pullDownListener;
    TextView headerText;
    AnimationDrawable pullDownAnimation;
    ViewGroup headerView;
    public volatile int headerState;
    private long lastTouchTime;
    private PauseOnScrollListener scrollListener;
    private AnimationDrawable successAnimation;
    private AnimationDrawable repeatAnimation;
    private RotateAnimation rotateAnimation;
    private boolean usesRotateAnimation;
    private int pullThreshold;
    private float frameStep;
    private int pullFrameCount;
    private int successDuration;
    private int lastScrollState;
    private boolean isPulling;
    private boolean touchStarted;
    private int lastTouchY;
    private boolean hasScrolled;
    private int footerIndex;
    private boolean footerEnabled;
    private ViewGroup footerContainer;
    private RelativeLayout footerView;
    private final List<View> footerViewList = new ArrayList<View>();
    private int footerPadding;
    private LayoutInflater inflater;
    private float pullStartY;
    private boolean isTouching;
    private NewsFeedSkinManager skinManager = NewsFeedSkinManager.getInstance();
    private List<View> headerViews = new ArrayList<View>();
    private int noMoreTextRes = R.string.feedList_none_more;
    private int failedTextRes = R.string.feedList_none_more;
    private boolean disallowFastMoveToTop;

    public ScrollOverListView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        initView();
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = RenrenApplication.getContext();
        initView();
    }

    public ScrollOverListView(Context context, AttributeSet attrs, int styles) {
        super(context, attrs, styles);
        mContext = context.getApplicationContext();
        initView();
    }

    /**
     * True when the rows on screen, counted up to the last non-footer position, are fewer than the
     * non-footer rows in total. Example: 25 rows with 2 footers and positions 0 to 9 visible give
     * 9 - 2 - 0 + 1 = 8, which is less than 23.
     */
    private boolean isLastItemVisible() {
        int lastVisibleItemIndex = getLastVisiblePosition() - getFooterViewsCount();

        return lastVisibleItemIndex - getFirstVisiblePosition() + 1 < getCount() - getFooterViewsCount();
    }

    public final void updateFooterLayout() {
        View footerChild = footerContainer.getChildAt(0);

        if (footerChild != null) {

            footerContainer.removeAllViews();
            // 强行初始化宽高

            int parentWidthMeasureSpecs = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST);
            int parentHeightMeasureSpecs = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST);
            int headerOccupationHeight = 0;

            for (int i = 0; i < headerViews.size(); ++i) {
                View header = headerViews.get(i);
                if (header.getVisibility() == View.GONE) {
                    continue;
                }
                header.measure(parentWidthMeasureSpecs, parentHeightMeasureSpecs);
                headerOccupationHeight += header.getMeasuredHeight();
            }

            headerOccupationHeight = headerOccupationHeight >= 0 ? headerOccupationHeight : 0;

            // The footer content fills the list height left below the visible headers and is
            // pinned to the bottom. Example: a list 800 high, with no footer padding and 120 of
            // headers, gives content 680 high.
            int height = getHeight() - footerContainer.getPaddingTop() - footerContainer.getPaddingBottom() - headerOccupationHeight;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            layoutParams.gravity = Gravity.BOTTOM;

            footerChild.setLayoutParams(layoutParams);
            footerContainer.addView(footerChild);
        } else {
            // With no content, the footer row collapses to 0 x 0 so it takes no space.
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) footerContainer.getLayoutParams();
            if (lp == null || lp.width != 0 || lp.height != 0) {
                lp = new AbsListView.LayoutParams(0, 0);
                footerContainer.setLayoutParams(lp);
            }
        }
    }

    private void reloadAnimations() {
        // Any failure, such as a missing drawable or one that is not an AnimationDrawable, is
        // logged. The fields not yet reached keep their previous values.
        try {
            pullDownAnimation = (AnimationDrawable) skinManager
                    .getDrawable("key_drawable_pull_down_anim");
            successAnimation = (AnimationDrawable) skinManager
                    .getDrawable("key_drawable_once_anim");
            repeatAnimation = (AnimationDrawable) skinManager
                    .getDrawable("key_drawable_repeat_animation");
            fadeOutAnimation = (AnimationDrawable) skinManager
                    .getDrawable("key_drawable_fade_out_animation");

            headerView.setBackgroundColor(skinManager.dividerColor);

            // A single-frame repeat drawable is spun by a RotateAnimation instead of being played
            // frame by frame. A multi-frame one sets usesRotateAnimation back to false.
            if (repeatAnimation.getNumberOfFrames() == 1) {
                rotateAnimation = (RotateAnimation) AnimationUtils
                        .loadAnimation(mContext, R.anim.l_indeterminate);
                usesRotateAnimation = true;
            } else {
                usesRotateAnimation = false;
            }

            headerImage.setImageDrawable(pullDownAnimation.getFrame(0));
            pullFrameCount = pullDownAnimation.getNumberOfFrames();

            pullThreshold = (int) (0.6f * headerHeight + 0.5);

            frameStep = 1.0f * (headerHeight - pullThreshold) / (pullFrameCount - 1);

            int successFrameCount = successAnimation.getNumberOfFrames();

            successDuration = 0;

            for (int i = 0; i < successFrameCount; i++) {
                successDuration += successAnimation.getDuration(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void hideHeader() {
        setHeaderState(DONE);
    }

    private void initView() {
        setCacheColorHint(0);

        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);

        setScrollingCacheEnabled(false);

        inflater = LayoutInflater.from(RenrenApplication.getContext());
        headerView = (ViewGroup) inflater.inflate(
                R.layout.feed_header, null);

        headerImage = (ImageView) headerView
                .findViewById(R.id.feed_load_image);
        headerText = (TextView) headerView
                .findViewById(R.id.feed_load_text);
        headerHeight = mContext.getResources().getDimensionPixelSize(
                R.dimen.scroll_over_header_height);

        // reloadAnimations uses headerView, headerImage and headerHeight, so all three must be set
        // before this call.
        reloadAnimations();

        // A negative top padding of headerHeight hides the header above the list until it is
        // pulled.
        headerView.setPadding(-100, -1 * headerHeight, 0, 0);

        headerView.invalidate();
        // Not selectable, so the pull header cannot be clicked or focused as a list row.
        addHeaderView(headerView, null, false);
        final Application app = RenrenApplication.getContext();
        footerContainer = (ViewGroup) LayoutInflater.from(app).inflate(
                R.layout.scroll_over_footer, this, false);

        addFooterView(footerContainer, null, false);

        footerIndex = 0;

        footerView = (RelativeLayout) LayoutInflater.from(app)
                .inflate(R.layout.feed_footer, null);
        footerView.setBackgroundColor(NewsFeedSkinManager.getInstance()
                .backgroundColor);

        NewsFeedSkinManager.getInstance().registerBackgroundView(footerView);

        footerText = (TextView) footerView.findViewById(R.id.footer_title);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.footer_progress);

        footerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    footerProgress.setVisibility(View.VISIBLE);
                    pullDownListener.onLoadMore();
                }
            }
        });

        addFooterView(footerView);

        // setHideFooter uses footerText and footerProgress, so it must run after they are found.
        setHideFooter();

        headerState = DONE;
        scrollListener = new PauseOnScrollListener(true, true);
        // Calls super directly, so the wrapper is installed without going through the override of
        // setOnScrollListener.
        super.setOnScrollListener(scrollListener);
        skinManager.registerScrollView(this);

        headerText.setVisibility(View.GONE);
    }

    private void scrollToTopIfNeeded() {
        if (getCount() > getLastVisiblePosition() - getFirstVisiblePosition()) {
            if (getFirstVisiblePosition() != 0) {
                setSelection(0);
            }
        }
    }

    private void scrollToTopAgain() {
        if (getCount() > getLastVisiblePosition() - getFirstVisiblePosition()) {
            if (getFirstVisiblePosition() != 0) {
                setSelection(0);
            }
        }
    }

    private void initFooter(Context context) {
        footerContainer = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.scroll_over_footer, this, false);

        addFooterView(footerContainer, null, false);

        footerIndex = 0;

        footerView = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.feed_footer, null);
        footerView.setBackgroundColor(NewsFeedSkinManager.getInstance()
                .backgroundColor);

        NewsFeedSkinManager.getInstance().registerBackgroundView(footerView);

        footerText = (TextView) footerView.findViewById(R.id.footer_title);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.footer_progress);

        footerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    footerProgress.setVisibility(View.VISIBLE);
                    pullDownListener.onLoadMore();
                }
            }
        });

        addFooterView(footerView);

        setHideFooter();
    }

    final void setHeaderState(final int state) {
        switch (state) {
            case PULL_DOWN:
                headerText.setVisibility(View.GONE);
                headerImage.setVisibility(View.VISIBLE);
                headerImage.setImageDrawable(pullDownAnimation
                        .getFrame(pullFrameCount - 1));
                headerState = state;
                break;

            case RELEASE_READY:
                headerText.setVisibility(View.GONE);
                headerImage.setVisibility(View.VISIBLE);
                headerState = state;
                break;

            case LOADING:
                headerText.setVisibility(View.GONE);
                headerImage.setVisibility(View.VISIBLE);

                headerImage.setImageDrawable(successAnimation);
                successAnimation.stop();
                successAnimation.start();
                // The looping animation takes over once the one-shot success animation has played.
                // successDuration is the sum of that animation's frame durations.
                headerImage.postDelayed(new Runnable() {
                    public void run() {
                        startRepeatAnimation(state);
                    }
                }, successDuration);
                UpdateSuccessAnimationRunnable endAnimation = new UpdateSuccessAnimationRunnable();
                endAnimation.configure(headerView.getPaddingTop(), 0, LOADING);
                // onRefresh fires only after the header has settled at full height, and only for a
                // refresh started by a release. pendingRefresh is cleared first, so a later
                // LOADING does not fire it again.
                endAnimation.setEndAction(new Runnable() {
                    public void run() {
                        headerView.setPadding(0, 0, 0, 0);
                        headerState = state;
                        if (pendingRefresh) {
                            pendingRefresh = false;
                            if (pullDownListener != null) {
                                ImageLoader.cacheEnabled = true;
                                pullDownListener.onRefresh();
                            }
                        }
                    }
                });
                headerView.post(endAnimation);
                break;

            case DONE:
                headerText.setVisibility(View.GONE);
                headerImage.setVisibility(View.VISIBLE);

                if (usesRotateAnimation) {
                    rotateAnimation.cancel();
                    rotateAnimation.reset();
                }

                endAnimation = new UpdateSuccessAnimationRunnable();
                endAnimation
                        .configure(headerView.getPaddingTop(), -headerHeight, DONE);
                endAnimation.setEndAction(new Runnable() {
                    public void run() {
                        headerState = state;
                        if (fadeOutAnimation != null) {
                            headerImage.setImageDrawable(pullDownAnimation.getFrame(0));
                        }
                    }
                });

                // When leaving LOADING with a fade-out animation, the current image stays in place
                // so the runnable can play fade-out frames over it while collapsing. Otherwise the
                // first pull frame is shown right away.
                if ((fadeOutAnimation == null) || (headerState != 2)) {
                    headerImage.setImageDrawable(pullDownAnimation.getFrame(0));
                    headerView.post(endAnimation);
                } else {
                    headerView.post(endAnimation);
                }

                break;

            case BUSY:
                break;

            case SUCCESS:
                headerText.setVisibility(View.GONE);
                headerImage.setVisibility(View.VISIBLE);

                headerState = state;

                endAnimation = new UpdateSuccessAnimationRunnable();
                endAnimation.configure(headerView.getPaddingTop(), 0, SUCCESS);
                // SUCCESS first slides the header fully open, then hands over to LOADING.
                endAnimation.setEndAction(new Runnable() {

                    @Override
                    public void run() {
                        setHeaderState(LOADING);

                    }
                });
                headerView.post(endAnimation);
                break;

            case ERROR:
                headerImage.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);

                if (usesRotateAnimation) {
                    rotateAnimation.cancel();
                    rotateAnimation.reset();
                } else {
                    repeatAnimation.stop();
                }

                headerImage.setImageDrawable(null);
                // The message appears at full header height straight away, with no slide.
                headerView.setPadding(0, 0, 0, 0);
                headerState = state;
        }
    }

    final void startRepeatAnimation(final int state) {
        if (state == LOADING) {
            if (usesRotateAnimation) {
                headerImage.setImageDrawable(repeatAnimation.getFrame(0));
                headerImage.startAnimation(rotateAnimation);
            } else {
                headerImage.setImageDrawable(repeatAnimation);
                repeatAnimation.stop();
                repeatAnimation.start();
            }
        }
    }

    private void showMessage(String msg) {
        headerText.setText(msg);
        setHeaderState(ERROR);
        // The message stays for 2 s before the header collapses.
        postDelayed(new Runnable() {
            public void run() {
                setHeaderState(DONE);
            }
        }, 2000);
    }

    private void showMessageResource(final int messageResId) {
        this.post(new Runnable() {
            @Override
            public void run() {
                headerText.setText(getContext().getString(messageResId));
                setHeaderState(ERROR);
                postDelayed(new Runnable() {
                    public void run() {
                        setHeaderState(DONE);
                    }
                }, 2000);
            }
        });
    }

    public final void hideHeaderDelayed() {
        postDelayed(new Runnable() {
            public void run() {
                // An ERROR message is left showing. 5 and 3 are ERROR and DONE.
                if (headerState != 5) {
                    setHeaderState(3);
                }
            }
        }, 500L);
    }

    public final boolean checkAndLoadMore() {
        if ((this.footerEnabled) && (!isLoadingMore)
                && (isLastItemVisible())) {
            // isLoadingMore blocks repeated onLoadMore calls until resetFooter clears it.
            // pullDownListener must be set before the footer is enabled.
            isLoadingMore = true;
            footerText.setVisibility(View.INVISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            pullDownListener.onLoadMore();
            return true;
        }
        return false;
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        footerViewList.add(v);
    }

    @Override
    public boolean removeFooterView(View v) {
        footerViewList.remove(v);
        return super.removeFooterView(v);
    }

    /** The footer views in the order they were added. */
    public final List<View> getFooterViewList() {
        return footerViewList;
    }

    public final void resetFooter() {
        // Posted so the footer is updated on the list's thread.
        post(new Runnable() {
            public void run() {
                isLoadingMore = false;
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(mContext.getResources().getString(noMoreTextRes));
                footerProgress.setVisibility(View.GONE);
            }
        });
    }

    public void addHeaderView(View view) {
        this.addHeaderView(view, null, true);
    }

    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        // Headers are recorded so the footer height can subtract the visible ones.
        headerViews.add(view);
        super.addHeaderView(view, data, isSelectable);
    }

    public final void refreshAnimations() {
        reloadAnimations();
    }

    public final int getHeaderState() {
        return this.headerState;
    }

    public final void setFooterContent(View view) {
        View child = footerContainer.getChildAt(0);

        if (child != null) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null) {
                // The new view takes over the old content's layout params, keeping the height
                // computed for it.
                view.setLayoutParams(lp);
            }
        }
        footerContainer.removeAllViews();
        footerContainer.addView(view);

        final ListAdapter adapter = getAdapter();

        // Makes the list lay out again with the new footer content.
        if (adapter != null && adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    private boolean pullEnabled = true;
    public boolean refreshable = true;

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!refreshable) {
            return super.dispatchTouchEvent(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // a cancel event with real coordinates puts the scroll state back to idle
                if (event.getX() != 0 || event.getY() != 0) {
                    if (scrollListener != null && scrollListener.getDelegate() != null) {
                        scrollListener.getDelegate().onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
                    }
                }
            }
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * 设置底部加载更多是否可用.
     */
    public final void setFooterEnabled(boolean enable, int padding) {
        // Enabling requires an adapter, because setBottomPosition throws NullPointerException
        // without one.
        if (enable) {
            this.setBottomPosition(1);
        } else {
            footerText.setTextColor(mContext.getResources().getColor(R.color.root_color));
            footerText.setText(mContext.getResources().getString(noMoreTextRes));
            footerProgress.setVisibility(View.GONE);
        }
        footerEnabled = enable;
    }

    /**
     * 显示提示文字
     *
     * @param text 提示
     */
    public final void showStatus(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                headerText.setText(text);
                setHeaderState(ERROR);
                postDelayed(new Runnable() {
                    public void run() {
                        setHeaderState(DONE);
                    }
                }, 2000);
            }
        });
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spinner when the view is reattached. startRepeatAnimation does nothing
        // unless the state is LOADING.
        if (usesRotateAnimation) {
            startRepeatAnimation(headerState);
        }
    }

    public int firstItemIndex;

    public void onScroll(AbsListView view, int first, int visible, int total) {
        Methods.logTrace(null,"listview", "onScroll");
        firstItemIndex = first;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Methods.logTrace(null,"listview", "onScrollStateChanged");
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFooterLayout();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!refreshable) {
            return super.onTouchEvent(event);
        }

        int y;
        float rawY = event.getRawY();
        cancelLongPress();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only begin while the first visible position is 0. lastTouchY anchors
                // every pull distance for the gesture. firstItemIndex comes from onScroll or
                // setFirstItemIndex.
                if ((firstItemIndex == 0) && (!touchStarted)) {
                    touchStarted = true;
                    lastTouchY = ((int) event.getY());
                }
                isPulling = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases during LOADING or BUSY leave the header as it is.
                if ((headerState != LOADING) && (headerState != BUSY)) {
                    int old = this.headerState;

                    if (headerState == RELEASE_READY) {
                        setHeaderState(DONE);
                    }

                    // PULL_DOWN is the fully pulled state, so releasing there starts a refresh;
                    // releasing from RELEASE_READY only collapses the header. pendingRefresh is
                    // read by the LOADING end action, which runs posted frames later, so setting
                    // it after setHeaderState is still in time.
                    if (headerState == PULL_DOWN) {
                        setHeaderState(SUCCESS);
                        pendingRefresh = true;
                    }
                }

                isPulling = false;
                touchStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                y = ((int) event.getY());

                if (this.pullEnabled) {
                    // This also starts a pull when the list reaches the top in the middle of a
                    // drag.
                    if ((!touchStarted) && (firstItemIndex == 0)) {
                        touchStarted = true;
                        lastTouchY = y;
                    }

                    if ((this.headerState != LOADING)
                            && (this.headerState != ERROR)
                            && (this.headerState != SUCCESS)
                            && (touchStarted)
                            && (headerState != BUSY)) {
                        if (headerState == PULL_DOWN) {
                            setSelection(0);
                            if (((y - lastTouchY) / 2 < headerHeight)
                                    && (y - lastTouchY > 0)) {
                                setHeaderState(RELEASE_READY);
                            } else if (y - lastTouchY <= 0) {
                                // Assigned directly because setHeaderState(DONE) only stores DONE
                                // once its collapse animation ends. The checks below must see DONE
                                // at once.
                                this.headerState = DONE;
                                setHeaderState(DONE);
                            }
                        }

                        if (headerState == RELEASE_READY) {
                            setSelection(0);
                            if ((y - lastTouchY) / 2 >= headerHeight) {
                                setHeaderState(PULL_DOWN);
                            } else if (y - lastTouchY <= 0) {
                                this.headerState = DONE;
                                setHeaderState(DONE);
                            }

                        }

                        if ((headerState == DONE) && (y - lastTouchY > 0)) {
                            setHeaderState(RELEASE_READY);
                        }

                        if (headerState == RELEASE_READY) {
                            isPulling = true;
                            // The header follows half the finger travel. With headerHeight 100, a
                            // 60 px drag gives top padding -100 + 30 = -70.
                            headerView.setPadding(0, -1 * headerHeight
                                    + (y - lastTouchY) / 2, 0, 0);
                            int pos = ((y - lastTouchY) / 2);
                            if (pos >= pullThreshold) {
                                // Frames advance one per frameStep pixels past pullThreshold. With
                                // headerHeight 100 and 11 frames, pullThreshold is 60 and
                                // frameStep is 4. So pos 68 gives (8 / 4 + 0.5) truncated to 2,
                                // plus 1, which is frame 3. pos 94 reaches frame 10, the last one,
                                // and that switches the state to PULL_DOWN before the full header
                                // height has been pulled.
                                int frameIndex = (int) ((pos - pullThreshold)
                                        / frameStep + 0.5f) + 1;

                                if (frameIndex >= pullFrameCount) {
                                    frameIndex = pullFrameCount - 1;
                                }
                                headerImage.setImageDrawable(pullDownAnimation
                                        .getFrame(frameIndex));
                                if (frameIndex == pullFrameCount - 1) {
                                    setHeaderState(PULL_DOWN);
                                }
                            }
                            // Partial pulls still pass the event to the list. Once the header is
                            // fully pulled, moves are consumed below, so the list does not scroll
                            // along with it.
                            return super.onTouchEvent(event);
                        }

                        if (headerState == PULL_DOWN) {
                            isPulling = true;
                            headerView.setPadding(0, (y - lastTouchY) / 2
                                    - headerHeight, 0, 0);
                            return true;
                        }

                        // Swallows the rest of a gesture that pulled the header and was then
                        // dragged back up, so the list does not jump.
                        if ((isPulling) && (headerState == DONE)) {
                            return true;
                        }
                    }
                }
                if (getChildCount() != 0) {
                    break;
                }
                return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public void setBottomPosition(final int position) {
        if (getAdapter() == null) {
            throw new NullPointerException(
                    "You must set adapter before setBottonPosition!");
        }

        if (position < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
    }

    public void setFirstItemIndex(int index) {
        this.firstItemIndex = index;
    }

    public void setHideFooter() {
        footerView.setVisibility(View.GONE);
        footerText.setVisibility(View.INVISIBLE);
        footerProgress.setVisibility(View.GONE);
        setFooterEnabled(false, 1);

        // hide the footer
        footerView.setPadding(0, -10000, 0, 0);
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        pullDownListener = listener;
    }

    public void setOnScrollListener(final AbsListView.OnScrollListener l) {
        if (scrollListener == null) {
            // The PauseOnScrollListener stays installed, and a listener passed here becomes its
            // delegate.
            super.setOnScrollListener(scrollListener = new PauseOnScrollListener(true, true, l));
        } else {
            scrollListener.setDelegate(l);
        }

    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setShowFooter() {
        footerView.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        setFooterEnabled(true, 1);

        // show the footer
        footerView.setPadding(0, 0, 0, 0);
    }

    private static final int ANIMATION_MAX_DURATION = 350;

    private class UpdateSuccessAnimationRunnable implements Runnable {

        private ScrollOverListView owner;
        private boolean started;
        private int duration;
        private int targetState;
        private int fromPadding;
        private int toPadding;
        private long mStartTime;
        private DecelerateInterpolator interpolator;
        Runnable endAction;

        private UpdateSuccessAnimationRunnable() {
            this.owner = ScrollOverListView.this;
            interpolator = new DecelerateInterpolator(1);
        }

        private void updateFrameForProgress(float progress) {
            if (owner.fadeOutAnimation == null) {
                return;
            }
            int frameCount = owner.fadeOutAnimation.getNumberOfFrames();
            // The fade-out runs in the first half of the collapse. With 10 frames, progress 0.25
            // shows frame 4 and any progress of 0.5 or more shows the last frame. Very early
            // progress gives -1, which is clamped to 0.
            int frameIndex = ((int) (frameCount * progress * 2)) - 1;
            if (frameIndex > frameCount - 1) {
                frameIndex = frameCount - 1;
            }
            frameIndex = frameIndex < 0 ? 0 : frameIndex;
            owner.headerImage.setImageDrawable(owner.fadeOutAnimation
                    .getFrame(frameIndex));
        }

        public final void configure(int fromPadding, int toPadding,
                                    int targetState) {
            this.fromPadding = fromPadding;
            this.toPadding = toPadding;
            // Duration scales with the distance still to travel and is capped at
            // ANIMATION_MAX_DURATION. With headerHeight 100, sliding from -100 to 0 takes 100 *
            // 350 / 100 = 350 ms, and from -40 to 0 takes 140 ms. headerHeight must not be zero,
            // or this integer division throws.
            duration = Math.abs(this.fromPadding - this.toPadding)
                    * ANIMATION_MAX_DURATION / owner.headerHeight;
            duration = duration <= ANIMATION_MAX_DURATION ? duration
                    : ANIMATION_MAX_DURATION;
            this.targetState = targetState;
        }

        public final void setEndAction(Runnable endAction) {
            this.endAction = endAction;
        }

        public void run() {
            if (!started) {
                // The clock starts on the first run, not when configure is called.
                mStartTime = System.currentTimeMillis();
                started = true;
            }
            long startDiff = System.currentTimeMillis() - mStartTime;

            if (startDiff < duration) {
                float normalizedTime = interpolator.getInterpolation((float) startDiff
                        / duration);
                // Fade-out frames only play while collapsing to DONE, and never while an ERROR
                // message is showing.
                if (targetState == DONE && ERROR != headerState) {
                    updateFrameForProgress(normalizedTime);
                }
                if (normalizedTime != 0) {
                    headerView
                            .setPadding(
                                    0,
                                    fromPadding
                                            - (int) (normalizedTime * (fromPadding - toPadding)),
                                    0, 0);
                }
                // The runnable re-posts itself each frame until the duration has passed. It then
                // sets the exact target padding and posts the end action to the list.
                headerView.post(this);
            } else {
                headerView.setPadding(0, toPadding, 0, 0);

                if (endAction != null) {
                    owner.post(endAction);
                }
            }
        }
    }

    // The names the callers use for the methods above.
    public void refreshComplete() {
        hideHeaderDelayed();
    }

    public void onRefreshComplete() {
        hideHeaderDelayed();
    }

    public void notifyRefreshComplete() {
        hideHeaderDelayed();
    }

    public void resetPullState() {
        hideHeaderDelayed();
    }

    public void notifyLoadMoreComplete() {
        resetFooter();
    }

    public void loadMoreComplete() {
        resetFooter();
    }

    public void onLoadMoreComplete() {
        resetFooter();
    }

    public void notifyLoadFinished() {
        resetFooter();
    }

    public void hiddenFooterLoading() {
        resetFooter();
    }

    public void resetLoadState() {
        resetFooter();
    }

    public void notifyLoadFailed() {
        showFooterError(mContext.getResources().getString(failedTextRes));
    }

    public void onLoadFailed() {
        notifyLoadFailed();
    }

    public void notifyLoadComplete() {
        hideHeaderDelayed();
        resetFooter();
    }

    public void onLoadComplete() {
        hideHeaderDelayed();
        resetFooter();
    }

    public void showErrorTip(String text) {
        showStatus(text);
    }

    public void refreshError(String text) {
        showStatus(text);
    }

    public void showRefreshError(String text) {
        showStatus(text);
    }

    public void notifyError(String text) {
        showStatus(text);
    }

    public void onLoadError(String text) {
        showStatus(text);
    }

    public void showFooterError(final String text) {
        post(new Runnable() {
            public void run() {
                isLoadingMore = false;
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(text);
                footerProgress.setVisibility(View.GONE);
            }
        });
    }

    public void showFooterMessage(final String text) {
        post(new Runnable() {
            public void run() {
                isLoadingMore = false;
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(text);
                footerProgress.setVisibility(View.GONE);
            }
        });
    }

    public void setFooterViewText(final String text) {
        post(new Runnable() {
            public void run() {
                isLoadingMore = false;
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(text);
                footerProgress.setVisibility(View.GONE);
            }
        });
    }

    public void showFooterText(final String text) {
        post(new Runnable() {
            public void run() {
                isLoadingMore = false;
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(text);
                footerProgress.setVisibility(View.GONE);
            }
        });
    }

    public void setLoadMoreEnabled(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void enableAutoFetchMore(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void setAutoFetchMore(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void setFooterShown(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void setFooterMode(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void setAutoLoadMore(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void setFooterState(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void enableFooter(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void updateFooterState(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void setHasMore(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void enableAutoLoadMore(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void enableLoadMore(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void updateLoadMoreState(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void setHideHeader() {
        setRefreshable(false);
    }

    public void setShowHeader() {
        setRefreshable(true);
    }

    public void setHideFooter_new() {
        setHideFooter();
    }

    public void hideFooter() {
        setHideFooter();
    }

    public void setShowFooterNoMoreComments() {
        footerView.setVisibility(View.VISIBLE);
        footerView.setPadding(0, 0, 0, 0);
        footerText.setVisibility(View.VISIBLE);
        setFooterEnabled(false, 1);
    }

    public void autoRefresh() {
        // opens the header as a release would, and onRefresh follows; like a release, it leaves a
        // refresh under way as it is (an onRefresh that calls it then starts no second one)
        if ((headerState == LOADING) || (headerState == BUSY)) {
            return;
        }
        setSelection(0);
        pendingRefresh = true;
        setHeaderState(SUCCESS);
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void startRefreshing() {
        autoRefresh();
    }

    public void refresh() {
        autoRefresh();
    }

    public void prepareRefresh() {
        autoRefresh();
    }

    public void prepareForRefresh() {
        autoRefresh();
    }

    public void scrollToTop() {
        if (disallowFastMoveToTop) {
            smoothScrollToPosition(0);
        } else {
            setSelection(0);
        }
    }

    public void smoothScrollToTop() {
        scrollToTop();
    }

    /** 为true时回到顶部平滑滚动，不直接跳过去 */
    public void setDisallowFastMoveToTop(boolean disallow) {
        disallowFastMoveToTop = disallow;
    }

    /** 设置没有更多和加载失败时底部显示的文字 */
    public void setFooterMessage(int noMoreRes, int failedRes) {
        noMoreTextRes = noMoreRes;
        failedTextRes = failedRes;
    }

    public void setFooterTexts(int noMoreRes, int failedRes) {
        setFooterMessage(noMoreRes, failedRes);
    }

    public void setShowFooterWithStyle(int textColor, int backgroundColor) {
        setShowFooter();
        footerText.setTextColor(textColor);
        footerView.setBackgroundColor(backgroundColor);
    }

    public void setFooterViewVisible(int visibility) {
        footerView.setVisibility(visibility);
    }

    public void onScrollToBottom() {
        checkAndLoadMore();
    }

    public void notifyScrollToBottom() {
        checkAndLoadMore();
    }

    public void notifyLoadMore() {
        checkAndLoadMore();
    }

    public List<View> getHeaderViews() {
        return headerViews;
    }

    public void setRefreshable(boolean refreshable, int unused) {
        setRefreshable(refreshable);
    }

    public void setShowFooter(boolean enable, int padding) {
        setFooterEnabled(enable, padding);
    }

    public void onLoadComplete(boolean enable, int padding) {
        onLoadComplete();
        setFooterEnabled(enable, padding);
    }

    public void showFooterError(int code, String text) {
        showFooterError(text);
    }

    public void setShowFooterNoMoreComments(final int messageRes) {
        setShowFooterNoMoreComments();
        footerText.setText(messageRes);
    }

    public void setAutoRefresh(boolean enable) {
        setRefreshable(enable);
    }

    public void setHeadBg(int resId) {
        headerView.setBackgroundResource(resId);
    }

    public void setFooterViewBackground(int color) {
        footerView.setBackgroundColor(color);
    }

    public boolean isRefreshing() {
        return headerState == LOADING;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public void resetAnimations() {
        refreshAnimations();
    }
}

/*
 * A ListView that adds pull-to-refresh on a caller-supplied header view and a load-more footer
 * started by a tap or by checkLoadMore. Touch moves at the top of the list shift the header's top
 * padding and step through skin-supplied pull frames, moving the int state among the pull,
 * pending, loading, done and error constants. setState makes the header changes, posting
 * UpdateHeader runnables that animate the padding; for loading and done, the new state is
 * committed only when the runnable finishes, and the loading finish runnable is what calls
 * onRefresh. Callers must set the header with setProfileHeader before any pull or state change,
 * and then report results through onRefreshComplete, onLoadComplete or showErrorDelayed.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.ui.PauseOnScrollListener;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class ProfileListView extends ListView implements AbsListView.OnScrollListener {
    private static final int ANIMATION_DURATION = 500;
    private static final int STATE_PULL_START = 0;// listview当前处于释放刷新的状态
    private static final int STATE_PULL_RELEASE = 1;// listview当前处于下拉刷新的状态
    private static final int STATE_REFRESHING = 2;// listview当前更新的状态
    private static final int STATE_LOAD_MORE = 4;//当前处于加载文更多的状态
    private static final int ERROR = 5;//当前处于展示出错信息的状态
    private static final int DONE = 3;// 完全加载成功后的状态
    private static final int STATE_PENDING_RESET = 6; // 处于刷新动画期间，不能触发任何刷新行为。
    /**
     * Shares the value 2 with STATE_REFRESHING, so both names select the same setState case.
     */
    private static final int STATE_LOADING = 2;// listview正处于下载数据的状态
    ImageView pullImage;// 空间的图片
    // 下拉动画
    AnimationDrawable pullDownAnim;
    // 下拉到临界点后不断重复的动画，进度不定的时候用
    private AnimationDrawable repeatAnim;
    private RotateAnimation rotateAnim;
    AnimationDrawable fadeOutAnim;
    private AnimationDrawable onceAnim;
    /**
     * Holds one of the state constants. The loading and done transitions write it only from their
     * animation's finish runnable, so it can lag behind the last setState call.
     */
    volatile int state;// 状态
    /**
     * Set when a release past the threshold or scrollToTopAndRefresh asks for a refresh. It is
     * consumed by the loading animation's finish runnable, which calls onRefresh at most once per
     * request.
     */
    public boolean pendingRefresh = false;
    /**
     * Limits onPullProgress to one call per pull; onRefreshComplete clears it.
     */
    public boolean progressCallbackSent = false;
    /**
     * Also the divisor for UpdateHeader durations and the base of the pull thresholds, so it must
     * not be zero.
     */
    int headHeight;// 刷新头的高度
    // 下拉到rereshing过程中图片需要变换的帧数
    private int pullFrameCount;
    // 每一帧的帧间距
    private float frameStep;
    // 头部拖动帧变化的临界y
    private int pullThreshold;
    // 如果使用旋转动画来做重复下载动画则设为true
    private boolean useRotateAnim;
    /**
     * Updated by onScroll through the scroll listener delegate. A drag only starts while it is 0.
     */
    private int firstItemIndex;// 记录第一个item的位置，用以判断listview是否处于第一个item
    /**
     * Chooses the footer text in onLoadComplete; setShowFooter resets it.
     */
    Boolean noMoreData = false;
    private int touchStartY;// 手指按下时的y坐标
    private boolean refreshable = true;
    private int onceDuration;
    /**
     * Footer position
     */
    private int footerPosition;
    private boolean scrollingUp;
    /**
     * The first footer. Its single child is stretched by updateFooterLayout so the footer can fill
     * the list.
     */
    private ViewGroup footerContainer;
    private NewsFeedSkinManager skinManager = NewsFeedSkinManager.getInstance();
    /**
     * Flag if we are loading now
     */
    public boolean loadingMore;
    /**
     * Flag if we have more data
     */
    private boolean hasMore;
    /**
     * True if user started to drag
     */
    private boolean dragStarted;
    /**
     * True while the header is being pulled
     */
    private boolean pulling;
    ProfileListView$OnPullDownListener pullDownListener;
    private ProfileListView$UpdateProgressListener updateProgressListener;
    private RelativeLayout footerLayout;
    private boolean showPullAnimation = true;
    /**
     * Wraps this view as its delegate; see init and setOnScrollListener.
     */
    private PauseOnScrollListener scrollListener;
    // 收起后头部的高度
    private int endHeight;
    private boolean headerAttached;
    /**
     * Mirrors every header added through addHeaderView, so updateFooterLayout can subtract their
     * heights.
     */
    private List<View> headerViews = new ArrayList();
    // 下拉时改变padding的头部view
    View profileHeader;
    /**
     * -1 means no cap on the header padding.
     */
    int maxHeight = -1;
    private boolean touchEnabled = true;
    private boolean dragHeader = false;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * Last raw coordinates seen by getAxisDelta. Set on a down event and reset to -1 on up or
     * cancel.
     */
    private float lastRawX;
    private float lastRawY;
    Context mContext;

    public ProfileListView(Context context) {
        super(context);
        // The application context is kept so the view does not hold the Activity.
        mContext = context.getApplicationContext();
        init(mContext);
    }

    public ProfileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute constructors run init through readAttributes, after the attributes are
        // read.
        mContext = context.getApplicationContext();
        readAttributes(attrs, mContext);
    }

    public ProfileListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context.getApplicationContext();
        readAttributes(attrs, mContext);
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        // The TypedArray is recycled before init runs, so init never depends on it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollOverListFooter);
        typedArray.getBoolean(0, true);
        typedArray.recycle();
        init(context);
    }

    /**
     * Returns true when the data rows do not all fit on screen, footers excluded. Example: first
     * 0, last visible 9 and 2 footers give 8 visible rows; 20 items minus 2 footers is 18, so the
     * result is true.
     */
    private boolean isContentScrollable() {
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition() - getFooterViewsCount();
        return ((last - first + 1) < (getCount() - getFooterViewsCount()));
    }

    /**
     * Needs headHeight set first, since the pull threshold and frame step derive from it. Any
     * exception, such as a failed cast, is printed and the steps after it are skipped, leaving
     * those fields at their defaults.
     */
    private void loadAnimations() {
        try {
            pullDownAnim = (AnimationDrawable) skinManager.getDrawable("key_drawable_pull_down_anim");
            onceAnim = (AnimationDrawable) skinManager.getDrawable("key_drawable_once_anim");
            repeatAnim = (AnimationDrawable) skinManager.getDrawable("key_drawable_repeat_animation");
            fadeOutAnim = (AnimationDrawable) skinManager.getDrawable("key_drawable_fade_out_animation");

            // A one-frame repeat drawable cannot animate by itself, so it is spun with a
            // RotateAnimation instead.
            if (repeatAnim.getNumberOfFrames() == 1) {
                // 只有一帧时改用旋转动画
                rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.renren_photo_loading_anim);
                useRotateAnim = true;
            }

            pullFrameCount = pullDownAnim.getNumberOfFrames();
            // The first 30% of the header height shows no frame change; the rest is spread over
            // the frames after the first. Example: headHeight 44 gives threshold 13 (13.2+0.5,
            // truncated), and 11 frames give a step of 31/10 = 3.1 px per frame.
            pullThreshold = (int) (headHeight * 0.3f + 0.5);
            frameStep = (1.0f * (headHeight - pullThreshold) / (pullFrameCount - 1));
            int onceFrames = onceAnim.getNumberOfFrames();
            // The sum of the once animation's frame durations; setState waits this long before
            // starting the repeating animation.
            onceDuration = 0;
            for (int i = 0; i < onceFrames; ++i) {
                onceDuration += onceAnim.getDuration(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the error state for 2000 ms, then collapses through DONE.
     */
    private void showErrorState() {
        setState(ERROR);
        postDelayed(new Runnable() {

            @Override
            public void run() {
                setState(DONE);
            }
        }, 2000);
    }

    private List<View> getHeaderViews() {
        return headerViews;
    }

    private void setDoneState() {
        setState(DONE);
    }

    /**
     * 跳到listview最上方并开始刷新
     */
    private void scrollToTopAndRefresh() {
        // Ignored while loading or showing an error. Otherwise it jumps to the first row and goes
        // through the pending state into loading, whose finish runnable calls onRefresh because
        // pendingRefresh is set.
        if (state != STATE_LOADING && state != ERROR) {
            setSelection(0);
            pendingRefresh = true;
            setState(STATE_PENDING_RESET);
        }
    }

    /**
     * Inits the footer container and the load-more footer.
     */
    private void initFooter(Context context) {
        // The container is added first and is not selectable. The load-more layout is added after
        // it as a second footer.
        footerContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false);
        addFooterView(footerContainer, null, false);
        footerPosition = 0;

        footerLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.renren_apps_more_news_feed_layout, null);
        footerLayout.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
        NewsFeedSkinManager.getInstance().registerBackgroundView(footerLayout);
        footerText = (TextView) footerLayout.findViewById(R.id.footer);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.footer_progress_bar);
        footerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag blocks a repeat tap until onLoadComplete or clearLoadingFlag clears it.
                if (!loadingMore) {
                    ProfileListView.this.loadingMore = true;
                    footerProgress.setVisibility(View.VISIBLE);
                    if (pullDownListener != null) {
                        pullDownListener.onLoadMore();
                    }

                }

            }
        });
        addFooterView(footerLayout);

        // Must follow the findViewById calls, since it uses footerText and footerProgress. Its
        // false path skips setBottomPosition, which would throw because no adapter is set during
        // construction.
        setHideFooter();
    }

    /**
     * Axis 1 means X; any other value means Y. Each call stores the current coordinate, so it
     * returns the absolute movement since the previous event: lastRawY 100 and raw Y 112 give 12.
     */
    private float getAxisDelta(MotionEvent event, int axis) {
        float d = 0.0f;
        if (axis == 1) {
            d = event.getRawX() - lastRawX;
            lastRawX = event.getRawX();
        } else {
            d = event.getRawY() - lastRawY;
            lastRawY = event.getRawY();
        }
        return Math.abs(d);
    }

    private void init(Context context) {

        setCacheColorHint(0);

        this.setFadingEdgeLength(0);
        this.setVerticalFadingEdgeEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        this.setScrollingCacheEnabled(false);
        // Set before loadAnimations so the pull threshold and frame step use this height.
        headHeight = Methods.densityToPx(22);
        endHeight = headHeight;
        loadAnimations();
        initFooter(context);
        // Starts collapsed. No header animation runs here; the header only moves on later setState
        // calls.
        state = DONE;

        // Created before the super call, so every later setOnScrollListener call finds it non-null
        // and only replaces its delegate.
        scrollListener = new PauseOnScrollListener(false, true, this);
        // Goes through super so the override does not take this wrapper as its delegate. Later
        // setOnScrollListener calls only replace the delegate, which still reports onScroll here.
        super.setOnScrollListener(scrollListener);
        skinManager.registerScrollView(this);
    }

    /**
     * When enabled, it only checks through setBottomPosition that an adapter is set. When
     * disabled, it resets the text and hides the spinner. hasMore gates checkLoadMore.
     */
    private void updateFooterText(boolean enabled, int position) {


        if (enabled)
            setBottomPosition(1);
        else {
            footerText.setText(mContext.getResources().getString(R.string.refreshing_loadmore));
            footerProgress.setVisibility(View.GONE);
        }
        hasMore = enabled;
    }

    /**
     * 更新状态，同时根据不同的状态去设计拉伸的图树和文字
     *
     * @param state 将要变成的状态
     */
    final void setState(int state) {

        // Pull start, pull release, error and pending reset commit the state immediately. Loading
        // and done commit it only when their header animation ends.
        switch (state) {
            case STATE_PULL_START:// listview当前处于释放刷新的状态
                this.state = state;
                if (showPullAnimation && null != pullImage) {
                    this.pullImage.setVisibility(VISIBLE);
                }

                if (null != pullImage) {
                    // The last pull frame marks the point where a release triggers a refresh.
                    pullImage.setImageDrawable(pullDownAnim.getFrame(pullFrameCount - 1));

                }

                break;

            case STATE_PULL_RELEASE:// listview当前处于下拉刷新的状态
                this.state = state;
                if (showPullAnimation && null != pullImage) {
                    this.pullImage.setVisibility(VISIBLE);
                }
                break;

            case STATE_LOADING:// listview正处于下载数据的状态
                if (showPullAnimation && null != pullImage) {
                    this.pullImage.setVisibility(VISIBLE);
                }

                if (null != pullImage) {
                    this.pullImage.setImageDrawable(onceAnim);
                }

                // Stopping first makes start replay the once animation from its first frame.
                onceAnim.stop();
                onceAnim.start();

                if (null != pullImage) {
                    // After the once animation has had time to play, the image switches to the
                    // repeating loading animation.
                    pullImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playStateAnimation(STATE_LOADING);
                        }
                    }, onceDuration);
                }
                final ProfileListView$UpdateHeader loadingAnim = new ProfileListView$UpdateHeader(this);
                // Slides the header from its current padding to fully shown at 0.
                loadingAnim.setRange(profileHeader.getPaddingTop(), 0, STATE_LOADING);
                loadingAnim.setFinishListener(new Runnable() {

                    @Override
                    public void run() {
                        profileHeader.setPadding(0, 0, 0, 0);// 上拉之后和下拉刷新之后的位置有少许差别
                        // Committed only here, so during the slide the state keeps its previous
                        // value, which for a refresh is STATE_PENDING_RESET, and that value blocks
                        // touch pulls.
                        ProfileListView.this.state = STATE_LOADING;
                        // 加载完毕后执行跳转操作
                        if (pendingRefresh) {
                            // Cleared before onRefresh so one request triggers one callback.
                            pendingRefresh = false;
                            // 跳转至主线程执行刷新操作。
                            if (null != pullDownListener) {
                                ImageLoader.cacheEnabled = true;
                                pullDownListener.onRefresh();
                            }
                        }
                    }
                });
                profileHeader.post(loadingAnim);
                break;

            case DONE:// 完全加载成功后的状态
                if (showPullAnimation && null != pullImage) {
                    this.pullImage.setVisibility(VISIBLE);
                }
                if (useRotateAnim) {
                    rotateAnim.cancel();
                    rotateAnim.reset();
                }
                final ProfileListView$UpdateHeader doneAnim = new ProfileListView$UpdateHeader(this);
                // Collapses to -endHeight, hiding the header.
                doneAnim.setRange(profileHeader.getPaddingTop(), -endHeight, DONE);
                doneAnim.setFinishListener(new Runnable() {

                    @Override
                    public void run() {
                        // Clearing the image back to the first pull frame here undoes the last
                        // fade-out frame.
                        ProfileListView.this.state = DONE;
                        if (null != fadeOutAnim && null != pullImage) {
                            pullImage.setImageDrawable(pullDownAnim.getFrame(0));
                        }
                    }
                });
                // Leaving from loading with a fade-out animation keeps the current image, so
                // UpdateHeader can step the fade frames; in every other case the first pull frame
                // is shown at once.
                if (null != fadeOutAnim && this.state == STATE_LOADING) {

                } else if (null != pullImage) {
                    pullImage.setImageDrawable(pullDownAnim.getFrame(0));
                }

                profileHeader.post(doneAnim);
                break;
            case ERROR:
                if (null != pullImage) {
                    this.pullImage.setVisibility(GONE);
                }
                if (useRotateAnim) {
                    rotateAnim.cancel();
                    rotateAnim.reset();
                } else {
                    repeatAnim.stop();
                }
                if (null != pullImage) {
                    pullImage.setImageDrawable(null);
                }

                // Jumps to 0 without animation and commits at once, so the error state is visible
                // immediately.
                this.profileHeader.setPadding(0, 0, 0, 0);// 上拉之后和下拉刷新之后的位置有少许差别
                this.state = state;
                break;

            case STATE_PENDING_RESET:
                if (showPullAnimation && null != pullImage) {
                    this.pullImage.setVisibility(VISIBLE);
                }
                // Committed before entering loading, whose slide leaves this value in place until
                // it finishes.
                this.state = state;
                setState(STATE_LOADING);
                break;
        }
    }

    /**
     * Does nothing for any state but loading. A rotating single frame or the frame-based repeating
     * animation is started, depending on what loadAnimations found.
     */
    final void playStateAnimation(int state) {
        if (state == STATE_LOADING) {
            if (useRotateAnim && null != pullImage) {
                pullImage.setImageDrawable(repeatAnim.getFrame(0));
                pullImage.startAnimation(rotateAnim);
            } else if (null != pullImage) {
                pullImage.setImageDrawable(repeatAnim);
                repeatAnim.stop();
                repeatAnim.start();
            }
        }
    }

    /**
     * Runs after 500 ms. It is skipped while an error shows, because the error path returns to
     * DONE by itself after its delay. Clearing progressCallbackSent lets the next pull fire
     * onPullProgress again.
     */
    public final void onRefreshComplete() {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (state != ERROR) {
                    setState(DONE);
                    progressCallbackSent = false;
                }

            }
        }, ANIMATION_DURATION);

    }

    public final boolean checkLoadMore() {

        // Starts loading only if the footer is shown, no load is running and the rows overflow the
        // screen. The flag is set before the callback, so a re-entrant call returns false.
        if (hasMore && !loadingMore && isContentScrollable()) {
            loadingMore = true;
            footerProgress.setVisibility(View.VISIBLE);
            if (pullDownListener != null) {
                pullDownListener.onLoadMore();
            }
            return true;
        }
        return false;
    }

    public final void onLoadComplete() {
        // Posted so the footer views are changed on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                footerText.setVisibility(View.VISIBLE);
                if (noMoreData) {
                    footerText.setText(mContext.getResources().getString(R.string.refreshing_nomore_data));
                } else {

                    footerText.setText(mContext.getResources().getString(R.string.refreshing_loadmore));
                }
                footerProgress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 把我们自定义的footer从新设置一下，包括高度和位置
     */
    public final void updateFooterLayout() {
        View child = footerContainer.getChildAt(0);
        if (child != null) {
            // clear the footerContainer to get correct height of the default
            // listview footer
            footerContainer.removeAllViews();

            // 测量各个header的高度
            int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
            // Only visible headers are counted; the measured heights come from an at-most spec.
            int headersHeight = 0;
            for (int i = 0; i < headerViews.size(); ++i) {
                View header = headerViews.get(i);
                if (header.getVisibility() == GONE)
                    continue;
                header.measure(measureSpec, measureSpec);
                headersHeight += header.getMeasuredHeight();
            }

            if (headersHeight < 0) {
                headersHeight = 0;
            }
            // listview的高度减去footerContainer的上下padding和所有header的高度
            int contentHeight = this.getHeight() - footerContainer.getPaddingTop()
                    - footerContainer.getPaddingBottom()
                    - headersHeight;
            int childMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            child.measure(childMeasureSpec, childMeasureSpec);
            int childHeight = child.getMeasuredHeight();
            contentHeight = Math.max(contentHeight, childHeight);

            // 让footer永远能占满这个listview
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    contentHeight);
            params.gravity = Gravity.BOTTOM;
            // 把footer的高度从新设置
            child.setLayoutParams(params);
            footerContainer.addView(child);
        } else {
            // footerContainer的子视图消失的时候，设置footerContanier的宽度和高度为0
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) footerContainer.getLayoutParams();
            // Collapses an empty container to 0 by 0, and only sets the params when they are not
            // already zero, so no extra layout pass is requested.
            if (params == null || (params.width != 0 || params.height != 0)) {
                footerContainer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            }
        }
    }

    /**
     * Clears only the flag; the footer text and spinner are left as they are.
     */
    public final void clearLoadingFlag() {
        loadingMore = false;
    }

    @Override
    public void addHeaderView(View view) {
        // Routed through the three-argument form so both overloads record the view in headerViews.
        addHeaderView(view, null, true);
    }

    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        headerViews.add(view);
        super.addHeaderView(view, data, isSelectable);
    }

    /**
     * The old child's layout params, including any height set by updateFooterLayout, carry over to
     * the new footer view.
     */
    public final void setFooterView(View footer) {
        View child = footerContainer.getChildAt(0);
        if (child != null) {
            // transfer the new view's layout params from the current footer, and add to footer container.
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null) {
                footer.setLayoutParams(lp);
            }
        }
        footerContainer.removeAllViews();
        footerContainer.addView(footer);
        ListAdapter leListAdapter = getAdapter();
        if (leListAdapter != null && leListAdapter instanceof BaseAdapter) {
            ((BaseAdapter) leListAdapter).notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When refresh is disabled, all events go straight to ListView.
        if (!refreshable) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancel with nonzero coordinates reports an idle scroll state to the delegate.
            if (ev.getX() != 0 || ev.getY() != 0) {
                // 取消时通知一次滚动停止
                if (scrollListener != null && scrollListener.getDelegate() != null) {
                    scrollListener.getDelegate().onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs on the UI thread, shows the error state for 2000 ms, then collapses through DONE.
     */
    public final void showErrorDelayed(final String error) {
        post(new Runnable() {

            @Override
            public void run() {
                setState(ERROR);
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        setState(DONE);
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the rotating variant is restarted, and only while loading, since playStateAnimation
        // ignores other states.
        if (useRotateAnim) {
            playStateAnimation(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down coordinates seed getAxisDelta, so the first move measures from the
                // touch point.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastRawX = -1;
                lastRawY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is read before X, and each call updates only its own axis. A move that is at
                // least as horizontal as vertical, such as dy 3 and dx 8, is not intercepted, so a
                // child view keeps it.
                float dy = getAxisDelta(event, 2);
                float dx = getAxisDelta(event, 1);
                if (dy > dx) {
                    return super.onInterceptTouchEvent(event);
                }
                return false;
            default:
                return super.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int arg0, int arg1, int arg2) {
        Methods.logTrace(null, "listview", "onScroll");
        // Records the first visible position, which gates drag start in onTouchEvent.
        firstItemIndex = arg0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Methods.logTrace(null, "listview", "onScrollStateChanged");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The footer fill height depends on the list height, so it is recomputed on every resize.
        updateFooterLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshable) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        ev.getRawY();
        this.cancelLongPress();
        switch (action) {
            case MotionEvent.ACTION_DOWN:// 当手指按下时执行
                // A drag starts on the down event only at the top of the list; otherwise a later
                // move at the top can start it.
                if (firstItemIndex == 0 && !dragStarted) {// 如果没有拖拽，并且listview显示在第0个item位置
                    dragStarted = true;
                    touchStartY = (int) ev.getY();// 记录手指按下时的位置
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_UP:// 当手指被抬起时执行
            case MotionEvent.ACTION_CANCEL:
                // Ignored while loading. A partial pull collapses, and a pull past the threshold
                // refreshes. Because the done state is committed later, the state still reads pull
                // release after the first branch, so the second branch cannot also run.
                // pendingRefresh is set after setState but before the posted loading slide
                // finishes, so onRefresh still sees it.
                if (state != STATE_LOADING && state != STATE_LOAD_MORE) {
                    if (state == STATE_PULL_RELEASE) {
                        setState(DONE);
                    }
                    if (state == STATE_PULL_START) {
                        setState(STATE_PENDING_RESET);
                        pendingRefresh = true;
                    }
                }
                pulling = false;
                dragStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:// 当手指移动时执行
                // 用来控制listview的滚动，true可以让他继续滚，false不让他继续滚
                int currentY = (int) ev.getY();// 当前手指的位置
                if (touchEnabled) {
                    if (!dragStarted && firstItemIndex == 0) {
                        dragStarted = true;
                        touchStartY = currentY;
                    }
                    // Pull handling is skipped while loading, showing an error, or waiting on a
                    // pending refresh.
                    if (state != STATE_LOADING && state != ERROR && state != STATE_PENDING_RESET && dragStarted && state != STATE_LOAD_MORE) {
                        if (state == STATE_PULL_START) {
                            // Distances are halved with integer division: with headHeight 44, a
                            // 100 px move gives 50, which stays in pull start; a move of 1 to 87
                            // px drops back to pull release.
                            if ((currentY - touchStartY) / 2 < headHeight
                                    && (currentY - touchStartY) > 0) {
                                setState(STATE_PULL_RELEASE);
                            } else if (currentY - touchStartY <= 0) {
                                // Written directly because setState(DONE) commits only after its
                                // animation, and the checks below must see DONE during this same
                                // event.
                                state = DONE;
                                setState(DONE);
                            }
                        }

                        // 判断是否被释放，小于0有两种状态，一种是完全释放，一种是归位
                        // 可以直接根据这个判断state的
                        if (state == STATE_PULL_RELEASE) {
                            if ((currentY - touchStartY) / 2 >= headHeight) {
                                setState(STATE_PULL_START);
                            } else if (currentY - touchStartY <= 0) {
                                state = DONE;
                                setState(DONE);
                            }
                        }

                        if (state == DONE) {
                            // Any downward move from the collapsed state begins a new pull.
                            if (currentY - touchStartY > 0) {
                                setState(STATE_PULL_RELEASE);
                            }
                        }

                        // 下拉的过程中执行
                        if (state == STATE_PULL_RELEASE) {
                            pulling = true;
                            // The padding is half the drag minus headHeight: a 60 px move gives
                            // 30-44 = -14, so the header is partly shown.
                            int newHeight = (int) ((currentY - touchStartY) / 2 - headHeight);
                            if (maxHeight != -1 && newHeight > maxHeight) {
                                newHeight = maxHeight;
                            }
                            profileHeader.setPadding(0, newHeight, 0, 0);// 设置headview的padding真样改变头部布局


                            int dragDistance = (int) ((currentY - touchStartY) / 2);
                            if (dragDistance >= pullThreshold) {
                                // Example with threshold 13, step 3.1 and 11 frames: distance 20
                                // gives (7/3.1+0.5) truncated to 2, plus 1 = frame 3; distance 44
                                // gives 11, clamped to 10, the last frame, which switches to pull
                                // start.
                                int curFrame = (int) ((dragDistance - pullThreshold) / frameStep + 0.5f) + 1;
                                if (curFrame >= pullFrameCount) {
                                    curFrame = pullFrameCount - 1;
                                }
                                if (curFrame >= 0 && curFrame < pullFrameCount) {
                                    if (null != pullImage) {
                                        pullImage.setImageDrawable(pullDownAnim.getFrame(curFrame));
                                    }
                                }
                                if (curFrame == pullFrameCount - 1) {
                                    setState(STATE_PULL_START);
                                }
                            }
                            // Passed on to ListView while pulling below the threshold.
                            return super.onTouchEvent(ev);
                        } else if (state == STATE_PULL_START) {
                            pulling = true;
                            int newHeight = (int) ((currentY - touchStartY) / 2 - headHeight);
                            if (maxHeight != -1 && newHeight > maxHeight) {
                                newHeight = maxHeight;
                            }
                            // With no cap, maxHeight/2 is -1/2, which is 0 in Java, so the
                            // callback fires once the padding reaches 0.
                            if (newHeight >= maxHeight / 2 && updateProgressListener != null && !progressCallbackSent) {
                                updateProgressListener.onPullProgress();
                                progressCallbackSent = true;
                            }
                            profileHeader.setPadding(0, newHeight, 0, 0);
                            // Consumed, so the list does not scroll while the header is pulled
                            // past the threshold.
                            return true;

                        } else if (pulling && state == DONE) {
                            // A pull that fell back to collapsed in this gesture still passes the
                            // event to ListView but reports it handled.
                            super.onTouchEvent(ev);
                            return true;
                        }
                    }
                }
                if (getChildCount() == 0) {
                    return super.onTouchEvent(ev);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Checks that an adapter is set and that the position is not negative.
     *
     * @param position bottom position, must not be negative
     */
    public void setBottomPosition(int position) {
        // Only validates. It throws without an adapter, so setShowFooter needs an adapter set
        // first; it also throws on a negative position.
        if (getAdapter() == null) {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }

        if (position < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
    }

    /**
     * 设置收起时头部的最终高度
     *
     * @param endHeight 收起后的高度
     */
    public void setEndHeight(int endHeight) {
        // Takes effect on the next collapse; 22 gives a top padding of -22.
        this.endHeight = endHeight;
    }

    /**
     * 设置初始列表的firiFirstItemIndex数据，这样可以不必等到第一次使用onScroll方法才会更新它的值了
     *
     * @param itemIndex 初始值
     */
    public void setFirstItemIndex(int itemIndex) {
        firstItemIndex = itemIndex;
    }

    public void setFooterViewBackground(int res) {
        if (footerLayout != null)
            footerLayout.setBackgroundColor(res);
    }

    /**
     * 设置载入刷新头的高度，一般情况下不需要设置，而是使用
     * 默认的
     **/
    public void setHeadContentHeight(int height) {
        // pullThreshold and frameStep keep the values computed during construction. Only the
        // padding math and the animation durations use the new height.
        headHeight = height;
    }

    public void setHideFooter() {
        // The large negative padding pushes the footer content out of view.
        // updateFooterText(false) clears hasMore, so checkLoadMore stops starting loads.
        footerLayout.setVisibility(GONE);
        footerText.setVisibility(View.INVISIBLE);
        footerProgress.setVisibility(GONE);
        updateFooterText(false, 1);
        footerLayout.setPadding(0, -10000, 0, 0);
    }

    public void setMaxHeight(int newMaxHeight) {
        // Pass -1 to remove the cap. The value also sets the padding at which onPullProgress
        // fires.
        maxHeight = newMaxHeight;
    }

    /**
     * 设置下拉刷新和加载更多的监听
     **/
    public void setOnPullDownListener(ProfileListView$OnPullDownListener listener) {
        pullDownListener = listener;
    }

    /**
     * The OnScrollListener you set here is wrapped in a PauseOnScrollListener.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The first branch runs only before init has created the wrapper. Later calls install a
        // delegate that runs this view's own handlers first, keeping firstItemIndex current, then
        // the caller's listener, which may be null.
        if (scrollListener == null) {
            scrollListener = new PauseOnScrollListener(true, true, listener);
            super.setOnScrollListener(scrollListener);
        } else {
            final OnScrollListener outer = listener;
            scrollListener.setDelegate(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    ProfileListView.this.onScrollStateChanged(view, scrollState);
                    if (outer != null) {
                        outer.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    ProfileListView.this.onScroll(view, first, visible, total);
                    if (outer != null) {
                        outer.onScroll(view, first, visible, total);
                    }
                }
            });
        }
    }

    public void setProfileHeader(View header) {
        // Must be set before any touch pull or state change, since both use it without a null
        // check.
        this.profileHeader = header;
    }

    public void setProgress(ImageView progress) {
        this.pullImage = progress;
        // pullDownAnim must have loaded, since its first frame is shown right away.
        this.pullImage.setImageDrawable(pullDownAnim.getFrame(0));
    }

    public void setRefreshable(boolean refresh) {
        // With false, both touch handlers pass events straight to ListView, so no pull starts.
        refreshable = refresh;
    }

    public void setShowFooter() {
        // Reverses setHideFooter and clears noMoreData. It needs an adapter, because
        // updateFooterText(true) validates through setBottomPosition.
        footerLayout.setVisibility(VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(mContext.getResources().getString(R.string.refreshing_loadmore));
        footerProgress.setVisibility(GONE);
        updateFooterText(true, 1);
        footerLayout.setPadding(0, 0, 0, 0);
        noMoreData = false;
    }

    public void setShowPullRefreshAnimation(boolean showOrNot) {
        showPullAnimation = showOrNot;
        // Later states show the image only while this flag is true; the error state hides it
        // either way.
        if (!showPullAnimation && null != pullImage) {
            this.pullImage.setVisibility(GONE);
        }
    }

    public void setUpdateProgress(ProfileListView$UpdateProgressListener listener) {
        // Receives onPullProgress once per pull past the threshold; see progressCallbackSent.
        updateProgressListener = listener;
    }
}

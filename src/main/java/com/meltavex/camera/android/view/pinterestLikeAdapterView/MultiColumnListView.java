/*
 * Lays out adapter rows in several side-by-side columns on top of PLA_ListView, and adds a
 * pull-to-refresh header and a load-more footer. Each adapter position is pinned to a column in
 * positionColumnMap the first time onItemAddedToList sees it. onMeasure sets column lefts and
 * widths, and the getItem overrides answer the base class from those columns, while footer rows
 * use the full-width fixed column. onTouchEvent moves the header's top padding and steps pullState
 * through setPullState; animated transitions run as posted UpdateSuccessAnimationRunnable
 * instances, and the finish action of state 2 calls onRefresh. Footer loading sets loadingMore,
 * which resetFooterLoading clears.
 */
package com.meltavex.camera.android.view.pinterestLikeAdapterView;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class MultiColumnListView extends PLA_ListView implements PLA_AbsListView$OnScrollListener
{
    private static int ERROR = 5;
    private static int DONE = 3;
    private static int STATE_RELEASE_TO_REFRESH;
    private static int STATE_PULL_TO_REFRESH = 1;
    private static int STATE_REFRESHING = 2;
    private static int STATE_LOADING = 4;
    private static int STATE_AUTO_REFRESH = 6;
    private static final int defaultPullStyle = 2;
    private static final int PULL_BACK_DURATION = 500;
    private static final int RELEASE_BACK_DURATION = 800;
    private static final int unusedSpacing = 50;
    private static final int defaultColumnCount = 2;
    private static final String TAG = "MultiColumnListView";

    /**
     * Refresh header. Its top padding is the pull offset: -pullImageHeight while hidden, rising
     * toward 0 or beyond while dragged.
     */
    ViewGroup headerView;
    private LayoutInflater inflater;
    /**
     * Height from the pull_down_image_height dimension. It sets how far the header hides, the
     * half-drag needed to arm a refresh, and the divisor in UpdateSuccessAnimationRunnable.setup,
     * so it must not be 0.
     */
    int pullImageHeight;
    ImageView pullImage;
    AnimationDrawable pullDownAnim;
    AnimationDrawable autoFlingAnim;
    private int pullFrameNumber;
    private int onceAnimDuration;
    private AnimationDrawable onceAnim;
    private AnimationDrawable repeatAnim;
    AnimationDrawable fadeOutAnim;
    /**
     * Half-drag pixels per pull-down frame beyond pullThreshold.
     */
    private float frameStep;
    /**
     * Half-drag distance at which pull-down frames start to advance: 60% of pullImageHeight.
     */
    private int pullThreshold;
    private boolean useRotateAnim;
    private RotateAnimation rotateAnim;
    TextView pullText;
    private ProgressBar headerProgress;
    private boolean headerEnabled;
    /**
     * Written by touch handling and by posted finish actions. The values follow the state list
     * above setPullState.
     */
    public volatile int pullState;
    private NewsFeedSkinManager skinManager;
    /**
     * Set when a refresh is requested. The finish action of state 2 clears it before calling
     * onRefresh, so each request fires once.
     */
    public boolean refreshing;
    private boolean refreshable;
    private boolean touchTracking;
    /**
     * Y in view coordinates where the current pull began. The drag distance is measured from here
     * and halved.
     */
    private int touchStartY;
    /**
     * True once a move in this gesture has shifted the header. It is cleared on down, up and
     * cancel.
     */
    private boolean pulling;
    private boolean unusedPullFlag;
    private boolean unusedFlag;
    private boolean unusedEnabled;
    private boolean unusedHeaderFlag;
    private boolean unusedHeaderFlag2;
    private boolean unusedPauseTouch;
    private boolean refreshTriggered;
    private int unusedIndex;
    private long unusedTime;
    private float unusedRatio;
    SharedPreferences themePrefs;
    String themeName;
    private int unusedFooterOffset;
    TextView footerText;
    ProgressBar footerProgress;
    private Button footerRetryButton;
    private RelativeLayout footerView;
    private boolean footerEnabled;
    private int unusedFooterState;
    private ViewGroup footerContainer;
    public boolean loadingMore;
    /**
     * Set by setShowFooterNoMoreComments and cleared by setShowFooter. It blocks loading from a
     * footer tap and picks the footer text.
     */
    Boolean footerNoMore;

    private MultiColumnListView$Column[] columns;
    private MultiColumnListView$Column fixedColumn;
    private int columnCount;
    /**
     * Maps an adapter position to a column index. An entry is added once per position and reused
     * afterwards, so a row keeps its column on later layouts.
     */
    private SparseIntArray positionColumnMap;
    private int paddingLeftExtra;
    private int paddingRightExtra;
    /**
     * Pixels moved from the first column's width to the second's in onMeasure. 0 means equal
     * widths.
     */
    private int offset;
    private MultiColumnListView$PauseOnScrollListener pauseScrollListener;
    /**
     * First visible position, set by onScroll and setFirstItemIndex. Pull tracking starts only
     * while it is 0.
     */
    private int firstItemIndex;
    MultiColumnListView$OnPullDownListener onPullDownListener;

    /**
     * Every view passed to addHeaderView, including the refresh header. layoutFooterContainer
     * subtracts the heights of the others.
     */
    private List<View> headerViews;
    private Rect windowFrame;
    Context mContext;

    /**
     * The three constructors set the same defaults before initFromAttributes builds the columns,
     * footer and header, so a new field default has to go in all three. Without attributes the
     * list gets 2 columns.
     */
    public MultiColumnListView(final Context context)
    {
        super(context);
        columnCount = 2;
        columns = null;
        fixedColumn = null;
        positionColumnMap = new SparseIntArray();
        paddingLeftExtra = 0;
        paddingRightExtra = 0;
        footerNoMore = false;
        unusedFooterState = 0;
        headerEnabled = true;
        refreshing = false;
        refreshable = true;
        unusedPullFlag = false;
        skinManager = NewsFeedSkinManager.getInstance();
        unusedHeaderFlag = false;
        unusedHeaderFlag2 = false;
        refreshTriggered = false;
        offset = 0;
        windowFrame = new Rect();
        headerViews = new ArrayList<View>();
        mContext = context.getApplicationContext();
        this.initFromAttributes((AttributeSet)null, mContext);
    }

    public MultiColumnListView(final Context context, final AttributeSet set)
    {
        super(context, set);
        columnCount = 2;
        columns = null;
        fixedColumn = null;
        positionColumnMap = new SparseIntArray();
        paddingLeftExtra = 0;
        paddingRightExtra = 0;
        footerNoMore = false;
        unusedFooterState = 0;
        headerEnabled = true;
        refreshing = false;
        refreshable = true;
        unusedPullFlag = false;
        skinManager = NewsFeedSkinManager.getInstance();
        unusedHeaderFlag = false;
        unusedHeaderFlag2 = false;
        refreshTriggered = false;
        offset = 0;
        windowFrame = new Rect();
        headerViews = new ArrayList<View>();
        mContext = context.getApplicationContext();
        this.initFromAttributes(set, mContext);
    }

    public MultiColumnListView(final Context context, final AttributeSet set, final int n)
    {
        super(context, set, n);
        columnCount = 2;
        columns = null;
        fixedColumn = null;
        positionColumnMap = new SparseIntArray();
        paddingLeftExtra = 0;
        paddingRightExtra = 0;
        footerNoMore = false;
        unusedFooterState = 0;
        headerEnabled = true;
        refreshing = false;
        refreshable = true;
        unusedPullFlag = false;
        skinManager = NewsFeedSkinManager.getInstance();
        unusedHeaderFlag = false;
        unusedHeaderFlag2 = false;
        refreshTriggered = false;
        offset = 0;
        windowFrame = new Rect();
        headerViews = new ArrayList<View>();
        mContext = context.getApplicationContext();
        this.initFromAttributes(set, mContext);
    }

    /**
     * Chooses the column count, then creates one Column per column plus the fixed column, adds the
     * footer container and footer row, and inflates and adds the hidden refresh header. The
     * columns array is sized only here. columnCount must be at least 1, because onMeasure divides
     * by it and the column searches start from columns[0].
     */
    private void initFromAttributes(final AttributeSet set, final Context context)
    {
        // The visible display frame decides the orientation: a frame wider than it is tall counts
        // as landscape.
        this.getWindowVisibleDisplayFrame(this.windowFrame);
        if (set == null)
        {
            this.columnCount = MultiColumnListView.defaultColumnCount;
        }
        else
        {
            final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(set, R.styleable.MultiColumnListView);
            final int integer = obtainStyledAttributes.getInteger(1, -1);
            final int integer2 = obtainStyledAttributes.getInteger(0, -1);
            // A landscape count at index 1 wins when it is set; otherwise index 0 is used, then
            // the default. Example: a 1920x1080 frame with index 1 set to 3 gives 3 columns.
            if (this.windowFrame.width() > this.windowFrame.height() && integer != -1)
            {
                this.columnCount = integer;
            }
            else if (integer2 != -1)
            {
                this.columnCount = integer2;
            }
            else
            {
                this.columnCount = MultiColumnListView.defaultColumnCount;
            }
            // Extra horizontal insets in pixels. onMeasure subtracts them from the width before
            // splitting it, and the left one also shifts every column's left edge.
            this.paddingLeftExtra = obtainStyledAttributes.getDimensionPixelSize(2, 0);
            this.paddingRightExtra = obtainStyledAttributes.getDimensionPixelSize(3, 0);
            obtainStyledAttributes.getBoolean(0, true);
            obtainStyledAttributes.recycle();
        }
        new StringBuilder("mColumnNumber:").append(this.columnCount);
        this.columns = new MultiColumnListView$Column[this.columnCount];
        for (int i = 0; i < this.columnCount; ++i)
        {
            this.columns[i] = new MultiColumnListView$Column(this, i);
        }
        // Footer rows are placed by this column instead of through positionColumnMap.
        this.fixedColumn = new MultiColumnListView$FixedColumn(this);
        this.footerContainer = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.comment_linear_layout, this, false);
        // footerContainer is added before footerView, so both count toward getFooterViewsCount.
        this.addFooterView(this.footerContainer, null, false);
        this.footerView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.abjust_footer_view_layout, null);
        this.footerView.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
        NewsFeedSkinManager.getInstance().registerBackgroundView(this.footerView);
        this.footerText = (TextView)this.footerView.findViewById(R.id.footer_view_text);
        this.footerProgress = (ProgressBar)this.footerView.findViewById(R.id.footer_view_loading_progressbar);
        // A tap starts a load only when more data may exist and no load is running. loadingMore
        // stays set until resetFooterLoading clears it.
        this.footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(footerNoMore!=true&&loadingMore!=true){
                    MultiColumnListView.this.loadingMore = true;
                    MultiColumnListView.this.footerProgress.setVisibility(View.VISIBLE);
                    MultiColumnListView.this.footerText.setText(mContext.getResources().getString(R.string.footer_view_loading_data));
                    if (onPullDownListener != null) {
                        onPullDownListener.onLoadMore();
                    }
                }
            }
        });
        this.footerRetryButton = (Button)this.footerView.findViewById(R.id.footer_view_retry_btn);
        this.addFooterView(this.footerView, null, true);
        // The footer starts hidden with footerEnabled false, so checkLoadMore does nothing until
        // setShowFooter is called.
        this.setHideFooter();
        this.unusedFooterState = 0;
        this.setCacheColorHint(0);
        this.setFadingEdgeLength(0);
        this.setVerticalFadingEdgeEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        // View.OVER_SCROLL_NEVER turns off the platform over-scroll effect.
        this.setOverScrollMode(2);
        this.setScrollingCacheEnabled(false);
        this.inflater = LayoutInflater.from(context);
        this.headerView = (ViewGroup)this.inflater.inflate(R.layout.refresh_header, null);
        this.pullImage = (ImageView)this.headerView.findViewById(R.id.pull_to_refresh_image);
        this.pullText = (TextView)this.headerView.findViewById(R.id.pull_to_refresh_text);
        this.headerProgress = (ProgressBar)this.headerView.findViewById(R.id.pull_to_refresh_progress);
        this.pullImageHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.pull_down_image_height);
        // This must run after pullImage and pullImageHeight are set, because it draws the first
        // frame and derives the thresholds from the height.
        this.loadAnimationFrames();
        // A top padding of -pullImageHeight hides the header above the first row. onTouchEvent and
        // the animations move it from here.
        this.headerView.setPadding(-100, this.pullImageHeight * -1, 0, 0);
        this.headerView.invalidate();
        this.addHeaderView(this.headerView, null, false);
        // The state is set directly rather than through setPullState(3), which would post a
        // collapse animation.
        this.pullState = 3;
        this.skinManager.registerScrollView(this);
        this.pullText.setVisibility(View.GONE);
    }

    private boolean isLastItemVisible()
    {
        final int firstVisiblePosition = this.getFirstVisiblePosition();
        return this.getLastVisiblePosition() - this.getFooterViewsCount() - firstVisiblePosition + 1 < this.mItemCount - this.getFooterViewsCount();
    }

    /**
     * Loads the five header animations from the skin manager and derives the frame stepping. Any
     * exception, such as a missing drawable or one that is not an animation, ends the sequence
     * where it happened and is only printed. Later fields keep their defaults; for example
     * pullFrameNumber and onceAnimDuration stay 0.
     */
    private void loadAnimationFrames()
    {
        try
        {
            this.pullDownAnim = (AnimationDrawable)this.skinManager.getDrawable("key_drawable_pull_down_anim");
            this.autoFlingAnim = (AnimationDrawable)this.skinManager.getDrawable("key_drawable_auto_fling_anim");
            this.onceAnim = (AnimationDrawable)this.skinManager.getDrawable("key_drawable_once_anim");
            this.repeatAnim = (AnimationDrawable)this.skinManager.getDrawable("key_drawable_repeat_animation");
            this.fadeOutAnim = (AnimationDrawable)this.skinManager.getDrawable("key_drawable_fade_out_animation");
            this.headerView.setBackgroundColor(this.skinManager.dividerColor);
            // A repeat animation with one frame is spun with the pull_rotate view animation
            // instead of being cycled frame by frame.
            if (this.repeatAnim.getNumberOfFrames() == 1)
            {
                this.rotateAnim = (RotateAnimation)AnimationUtils.loadAnimation(this.mContext, R.anim.pull_rotate);
                this.useRotateAnim = true;
            }
            this.pullImage.setImageDrawable(this.pullDownAnim.getFrame(0));
            this.pullFrameNumber = this.pullDownAnim.getNumberOfFrames();
            // Example: a height of 100 gives a threshold of 60. With 9 pull-down frames the step
            // is 40 / 8 = 5 pixels per frame.
            this.pullThreshold = this.pullImageHeight - (int)(this.pullImageHeight * 0.4f);
            this.frameStep = 1.0f * (this.pullImageHeight * 0.4f) / (this.pullFrameNumber - 1);
            // Total play time of the once animation. State 2 waits this long before starting the
            // repeating animation.
            final int numberOfFrames = this.onceAnim.getNumberOfFrames();
            this.onceAnimDuration = 0;
            for (int i = 0; i < numberOfFrames; ++i)
            {
                this.onceAnimDuration += this.onceAnim.getDuration(i);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void resetPullState()
    {
        this.setPullState(3);
    }

    private void startAutoRefresh()
    {
        this.headerView.setPadding(0, 0, 0, this.pullImageHeight);
        this.setPullState(6);
        this.refreshing = true;
        this.refreshTriggered = true;
    }

    private MultiColumnListView$Column findColumnWithMinTop()
    {
        MultiColumnListView$Column column = this.columns[0];
        for (MultiColumnListView$Column column2 : this.columns)
        {
            if (column.getTop() <= column2.getTop())
            {
                column2 = column;
            }
            column = column2;
        }
        return column;
    }

    private MultiColumnListView$Column findColumnWithMinBottom()
    {
        MultiColumnListView$Column column = this.columns[0];
        for (MultiColumnListView$Column column2 : this.columns)
        {
            if (column.getBottom() <= column2.getBottom())
            {
                column2 = column;
            }
            column = column2;
        }
        return column;
    }

    private void initFooterViews(final Context context)
    {
        this.footerContainer = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.comment_linear_layout, this, false);
        this.addFooterView(this.footerContainer, null, false);
        this.footerView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.abjust_footer_view_layout, null);
        this.footerView.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
        NewsFeedSkinManager.getInstance().registerBackgroundView(this.footerView);
        this.footerText = (TextView)this.footerView.findViewById(R.id.footer_view_text);
        this.footerProgress = (ProgressBar)this.footerView.findViewById(R.id.footer_view_loading_progressbar);
        this.footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(footerNoMore!=true&&loadingMore!=true){
                    MultiColumnListView.this.loadingMore = true;
                    MultiColumnListView.this.footerProgress.setVisibility(View.VISIBLE);
                    MultiColumnListView.this.footerText.setText(mContext.getResources().getString(R.string.footer_view_loading_data));
                    if (onPullDownListener != null) {
                        onPullDownListener.onLoadMore();
                    }
                }
            }
        });
        this.footerRetryButton = (Button)this.footerView.findViewById(R.id.footer_view_retry_btn);
        this.addFooterView(this.footerView, null, true);
        this.setHideFooter();
    }

    private void onHeaderEnabledChanged(final boolean b)
    {
    }

    // States: 0 release to refresh, 1 pulling, 2 refreshing, 3 idle, 5 error, 6 auto refresh
    final void setPullState(final int pullState)
    {
        // Each case sets the header widgets for its state. Cases 2 and 3 post an
        // UpdateSuccessAnimationRunnable and store the new state only in its finish action, while
        // case 6 stores it at once. Until those animations end, pullState holds the previous
        // value, and checks such as the one in triggerRefresh see that value.
        switch (pullState)
        {
            case 0:
                this.pullText.setVisibility(View.GONE);
                this.headerProgress.setVisibility(View.GONE);
                this.pullImage.setVisibility(View.VISIBLE);
                // Shows the last pull-down frame, the picture for a pull deep enough to refresh.
                this.pullImage.setImageDrawable(this.pullDownAnim.getFrame(this.pullFrameNumber - 1));
                this.pullState = pullState;
                break;
            case 1:
                // The image is left alone here; onTouchEvent picks the pull-down frame from the
                // drag distance.
                this.pullText.setVisibility(View.GONE);
                this.pullImage.setVisibility(View.VISIBLE);
                this.headerProgress.setVisibility(View.GONE);
                this.pullState = pullState;
                break;
            case 2:
            {
                this.pullText.setVisibility(View.GONE);
                this.headerProgress.setVisibility(View.GONE);
                this.pullImage.setVisibility(View.VISIBLE);
                this.pullImage.setImageDrawable(this.onceAnim);
                // stop() before start() restarts the once animation from its first frame, since
                // start() does nothing while the animation is already running.
                this.onceAnim.stop();
                this.onceAnim.start();
                // After the one-shot animation has played, the looping animation for state 2 takes
                // over.
                this.pullImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MultiColumnListView.this.startStateAnimation(pullState);
                    }
                }, this.onceAnimDuration);
                final MultiColumnListView$UpdateSuccessAnimationRunnable updateSuccessAnimationRunnable = new MultiColumnListView$UpdateSuccessAnimationRunnable(this);
                // Slides the header from its current padding to 0 in at most 500 ms. Mode 2 draws
                // no frames inside the runnable.
                updateSuccessAnimationRunnable.setup(this.headerView.getPaddingTop(), 0, 2, 500);
                updateSuccessAnimationRunnable.setFinishAction(new Runnable() {
                    @Override
                    public void run() {
                        MultiColumnListView.this.headerView.setPadding(0, 0, 0, 0);
                        MultiColumnListView.this.pullState = pullState;
                        // refreshing gates onRefresh, so the listener is called once for each
                        // refresh started by a release, by auto refresh or by triggerRefresh.
                        if (MultiColumnListView.this.refreshing) {
                            MultiColumnListView.this.refreshing = false;
                            if (MultiColumnListView.this.onPullDownListener != null) {
                                ImageLoader.cacheEnabled = true;
                                MultiColumnListView.this.onPullDownListener.onRefresh();
                            }
                        }
                    }
                });
                this.headerView.post(updateSuccessAnimationRunnable);
                break;
            }
            case 3:
            {
                this.pullText.setVisibility(View.GONE);
                this.pullImage.setVisibility(View.VISIBLE);
                this.headerProgress.setVisibility(View.GONE);
                if (this.useRotateAnim)
                {
                    this.rotateAnim.cancel();
                    this.rotateAnim.reset();
                }
                final MultiColumnListView$UpdateSuccessAnimationRunnable updateSuccessAnimationRunnable2 = new MultiColumnListView$UpdateSuccessAnimationRunnable(this);
                // Collapses the header back to -pullImageHeight in at most 500 ms. In mode 3 the
                // runnable plays fade-out frames unless the error state is active.
                updateSuccessAnimationRunnable2.setup(this.headerView.getPaddingTop(), -this.pullImageHeight, 3, 500);
                updateSuccessAnimationRunnable2.setFinishAction(new Runnable() {
                    @Override
                    public void run() {
                        MultiColumnListView.this.pullState = pullState;
                        if (MultiColumnListView.this.fadeOutAnim != null) {
                            MultiColumnListView.this.pullImage.setImageDrawable(MultiColumnListView.this.pullDownAnim.getFrame(0));
                        }
                        MultiColumnListView.this.onHeaderEnabledChanged(false);
                    }
                });
                // When coming from state 2 with fade-out frames, the current image is kept so the
                // fade-out starts from it; otherwise the first pull-down frame is shown at once.
                if (this.fadeOutAnim != null && this.pullState == 2)
                {
                    this.headerView.post(updateSuccessAnimationRunnable2);
                    break;
                }
                this.pullImage.setImageDrawable(this.pullDownAnim.getFrame(0));
                this.headerView.post(updateSuccessAnimationRunnable2);
                break;
            }
            case 5:
                // The error state shows only pullText, with the header fully open. It lasts until
                // the delayed reset to state 3 in showErrorMessage.
                this.pullImage.setVisibility(View.GONE);
                this.headerProgress.setVisibility(View.GONE);
                this.pullText.setVisibility(View.VISIBLE);
                if (this.useRotateAnim)
                {
                    this.rotateAnim.cancel();
                    this.rotateAnim.reset();
                }
                else
                {
                    this.repeatAnim.stop();
                }
                this.pullImage.setImageDrawable(null);
                this.headerView.setPadding(0, 0, 0, 0);
                this.pullState = pullState;
                break;
            case 6:
            {
                this.pullText.setVisibility(View.GONE);
                this.pullImage.setVisibility(View.VISIBLE);
                this.headerProgress.setVisibility(View.GONE);
                // State 6 is stored at once so that move events are ignored while the header
                // slides open, in at most 800 ms with auto-fling frames. The finish action then
                // enters state 2.
                this.pullState = pullState;
                final MultiColumnListView$UpdateSuccessAnimationRunnable updateSuccessAnimationRunnable3 = new MultiColumnListView$UpdateSuccessAnimationRunnable(this);
                updateSuccessAnimationRunnable3.setup(this.headerView.getPaddingTop(), 0, 6, 800);
                updateSuccessAnimationRunnable3.setFinishAction(new Runnable() {
                    @Override
                    public void run() {
                        MultiColumnListView.this.setPullState(2);
                    }
                });
                this.headerView.post(updateSuccessAnimationRunnable3);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts the looping refresh animation, and only for state 2. In rotation mode it spins the
     * first repeat frame; otherwise it restarts the frame animation.
     */
    final void startStateAnimation(final int n)
    {
        if (n == 2)
        {
            if (this.useRotateAnim)
            {
                this.pullImage.setImageDrawable(this.repeatAnim.getFrame(0));
                this.pullImage.startAnimation(this.rotateAnim);
            }
            else
            {
                this.pullImage.setImageDrawable(this.repeatAnim);
                this.repeatAnim.stop();
                this.repeatAnim.start();
            }
        }
    }

    private MultiColumnListView$Column findColumnForPosition(final boolean b, final int n)
    {
        final int value = this.positionColumnMap.get(n, -1);
        MultiColumnListView$Column column;
        if (value != -1)
        {
            column = this.columns[value];
        }
        else
        {
            final int max = Math.max(0, Math.max(0, n - this.getHeaderViewsCount()));
            if (max < this.columnCount)
            {
                column = this.columns[max];
            }
            else if (b)
            {
                column = this.columns[0];
                for (MultiColumnListView$Column column2 : this.columns)
                {
                    if (column.getBottom() <= column2.getBottom())
                    {
                        column2 = column;
                    }
                    column = column2;
                }
            }
            else
            {
                column = this.columns[0];
                for (MultiColumnListView$Column column3 : this.columns)
                {
                    if (column.getTop() <= column3.getTop())
                    {
                        column3 = column;
                    }
                    column = column3;
                }
            }
        }
        return column;
    }

    /**
     * Puts the text into pullText, shows the error state, and returns to idle after 2 seconds. It
     * changes views, so it must run on the UI thread; showErrorMessageDelayed posts it there.
     */
    private void showErrorMessage(final String s)
    {
        this.pullText.setText(s);
        this.setPullState(5);
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                MultiColumnListView.this.setPullState(3);
            }
        }, 2000L);
    }

    /**
     * Treats adapter view type -2 as a footer row. Such rows skip column mapping and use the fixed
     * column.
     */
    private boolean isFooterPosition(final int n)
    {
        return this.mAdapter.getItemViewType(n) == -2;
    }

    private int getColumnLeftForPosition(final int n)
    {
        final int value = this.positionColumnMap.get(n, -1);
        int left;
        if (value == -1)
        {
            left = 0;
        }
        else
        {
            left = this.columns[value].getLeft();
        }
        return left;
    }

    private int getColumnWidthForPosition(final int n)
    {
        final int value = this.positionColumnMap.get(n, -1);
        int columnWidth;
        if (value == -1)
        {
            columnWidth = 0;
        }
        else
        {
            columnWidth = this.columns[value].getColumnWidth();
        }
        return columnWidth;
    }

    @Override
    protected final void onItemAddedToList(final int n, final boolean b)
    {
        super.onItemAddedToList(n, b);
        if (!this.isFooterPosition(n))
        {
            final int value = this.positionColumnMap.get(n, -1);
            MultiColumnListView$Column column;
            if (value != -1)
            {
                column = this.columns[value];
            }
            else
            {
                // Positions inside the header range clamp to 0, so they map to column 0.
                final int max = Math.max(0, Math.max(0, n - this.getHeaderViewsCount()));
                if (max < this.columnCount)
                {
                    column = this.columns[max];
                }
                else if (b)
                {
                    column = this.columns[0];
                    for (MultiColumnListView$Column column2 : this.columns)
                    {
                        // The <= comparison keeps the earlier column on ties, so equal bottoms
                        // favour the lower index.
                        if (column.getBottom() <= column2.getBottom())
                        {
                            column2 = column;
                        }
                        column = column2;
                    }
                }
                else
                {
                    column = this.columns[0];
                    for (MultiColumnListView$Column column3 : this.columns)
                    {
                        if (column.getTop() <= column3.getTop())
                        {
                            column3 = column;
                        }
                        column = column3;
                    }
                }
            }
            // SparseIntArray.append accepts any key but is quickest when keys arrive in increasing
            // order.
            this.positionColumnMap.append(n, column.getIndex());
        }
    }

    /**
     * Collapses the header 500 ms later unless the error state is showing, since that state resets
     * itself. This is how the refreshing state 2 is ended.
     */
    public final void scheduleResetPull()
    {
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MultiColumnListView.this.pullState != 5) {
                    MultiColumnListView.this.setPullState(3);
                }
            }
        }, 500L);
    }

    @Override
    protected final void onMeasureChild(final View view, final int n, final int n2, final int n3)
    {
        if (this.isFixedView(view))
        {
            view.measure(n2, n3);
        }
        else
        {
            final int value = this.positionColumnMap.get(n, -1);
            int width = 0;
            if (value != -1)
            {
                width = this.columns[value].getColumnWidth();
            }
            view.measure(width | 0x40000000, n3);
        }
    }

    @Override
    public final void onScrollStateChanged(final PLA_AbsListView pla_AbsListView, final int i) {
        Methods.logTrace(null, "listview", "onScrollStateChanged");
    }

    @Override
    public final void onScroll(final PLA_AbsListView pla_AbsListView, final int firstItemIndex, final int n, final int n2) {
        this.firstItemIndex = firstItemIndex;
    }

    /**
     * Starts a footer load and returns true when the footer is enabled, no load is running, and
     * fewer non-footer rows are visible than the adapter's non-footer count. Example: first 0,
     * last 9, two footers and 20 items give 8 visible rows against 18, so loading starts.
     */
    public final boolean checkLoadMore()
    {
        boolean b = true;
        if (this.footerEnabled && !this.loadingMore)
        {
            final boolean b2 = this.getLastVisiblePosition() - this.getFooterViewsCount() - this.getFirstVisiblePosition() + 1 < this.mItemCount - this.getFooterViewsCount();
            if (b2)
            {
                this.loadingMore = true;
                this.footerProgress.setVisibility(View.VISIBLE);
                if (this.onPullDownListener != null)
                {
                    this.onPullDownListener.onLoadMore();
                }
            }
            else
            {
                b = false;
            }
        }
        else
        {
            b = false;
        }
        return b;
    }

    /**
     * Runs through post, so the view changes happen on the UI thread whichever thread calls it. It
     * clears loadingMore so the next load may start, and picks the text from footerNoMore.
     */
    public final void resetFooterLoading()
    {
        this.post(new Runnable() {
            @Override
            public void run() {
                MultiColumnListView.this.loadingMore = false;
                MultiColumnListView.this.footerText.setVisibility(View.VISIBLE);
                if (MultiColumnListView.this.footerNoMore == true) {
                    MultiColumnListView.this.footerText.setText(mContext.getResources().getString(R.string.footer_view_no_more_data));
                } else {
                    MultiColumnListView.this.footerText.setText(mContext.getResources().getString(R.string.footer_view_loading_data));
                }
                MultiColumnListView.this.footerProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stretches the footer container's child so the container fills the list height left after the
     * visible extra headers, with the child kept at the bottom. Example: list height 800, no
     * container padding, headers of 200 and a child of natural height 100 give a 600-pixel child.
     * With no child the container is shrunk to 0x0.
     */
    public final void layoutFooterContainer()
    {
        final View child = this.footerContainer.getChildAt(0);
        if (child != null)
        {
            // The child is detached first, because addView below would reject a view that still
            // has a parent.
            this.footerContainer.removeAllViews();
            // AT_MOST with a very large size lets each header report its natural height.
            final int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, Integer.MIN_VALUE);
            int n = 0;
            for (int i = 0; i < this.headerViews.size(); ++i)
            {
                final View child2 = this.headerViews.get(i);
                // GONE headers (visibility 8) and the refresh header are left out of the total.
                if (child2.getVisibility() != 8 && this.headerView != child2)
                {
                    child2.measure(measureSpec, measureSpec);
                    final int n2 = child2.getMeasuredHeight();
                    n += n2;
                }
            }
            if (n < 0)
            {
                n = 0;
            }
            final int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            child.measure(unspecifiedSpec, unspecifiedSpec);
            final int max = Math.max(this.getHeight() - this.footerContainer.getPaddingTop() - this.footerContainer.getPaddingBottom() - n, child.getMeasuredHeight());
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, max);
            // 80 is Gravity.BOTTOM.
            layoutParams.gravity = 80;
            child.setLayoutParams(layoutParams);
            this.footerContainer.addView(child);
        }
        else
        {
            final PLA_AbsListView$LayoutParams layoutParams = (PLA_AbsListView$LayoutParams)this.footerContainer.getLayoutParams();
            // The layout params are replaced only when they are not already 0x0, which avoids a
            // new layout request on every call.
            if (layoutParams == null || layoutParams.width != 0 || layoutParams.height != 0)
            {
                this.footerContainer.setLayoutParams(new PLA_AbsListView$LayoutParams(0, 0));
            }
        }
    }

    @Override
    public final void addHeaderView(final View view) {
        addHeaderView(view, null, true);
    }

    @Override
    public final void addHeaderView(final View view, Object dataObject, final boolean isSelectable) {
        this.headerViews.add(view);
        super.addHeaderView(view, dataObject, isSelectable);
    }

    public final void triggerRefresh()
    {
        if (this.pullState == 3)
        {
            this.setSelection(0);
            this.refreshing = true;
            this.setPullState(6);
        }
    }

    @Override
    protected final void saveColumns() {
        for (MultiColumnListView$Column column : this.columns) {
            column.save();
        }
    }

    @Override
    protected final void clearColumns() {
        for (MultiColumnListView$Column column : this.columns) {
            column.clear();
        }
    }

    @Override
    protected final int getMinColumnBottom() {
        int i = Integer.MAX_VALUE;
        for (MultiColumnListView$Column column : this.columns) {
            int bottom = column.getBottom();
            if (i <= bottom) {
                bottom = i;
            }
            i = bottom;
        }
        return i;
    }

    @Override
    protected final int getMaxColumnTop() {
        int i = Integer.MIN_VALUE;
        for (MultiColumnListView$Column column : this.columns) {
            int top = column.getTop();
            if (i >= top) {
                top = i;
            }
            i = top;
        }
        return i;
    }

    @Override
    protected final int getMaxColumnBottom() {
        int i = Integer.MIN_VALUE;
        for (MultiColumnListView$Column column : this.columns) {
            int bottom = column.getBottom();
            if (i >= bottom) {
                bottom = i;
            }
            i = bottom;
        }
        return i;
    }

    @Override
    protected final int getMinColumnTop() {
        int i = Integer.MAX_VALUE;
        for (MultiColumnListView$Column column : this.columns) {
            int top = column.getTop();
            if (i <= top) {
                top = i;
            }
            i = top;
        }
        return i;
    }

    public final void setFooterView(final View view)
    {
        final View child = this.footerContainer.getChildAt(0);
        if (child != null)
        {
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams != null)
            {
                view.setLayoutParams(layoutParams);
            }
        }
        this.footerContainer.removeAllViews();
        this.footerContainer.addView(view);
        final ListAdapter adapter = this.getAdapter();
        if (adapter != null && adapter instanceof BaseAdapter)
        {
            ((BaseAdapter)adapter).notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        boolean dispatchTouchEvent;
        if (!refreshable) {
            dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        } else {
            if (motionEvent.getAction() == 3 && (motionEvent.getX() != 0.0f || motionEvent.getY() != 0.0f) && this.pauseScrollListener != null && this.pauseScrollListener.getScrollListener() != null) {
                this.pauseScrollListener.getScrollListener().onScrollStateChanged(this, 0);
            }
            dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        }
        return dispatchTouchEvent;
    }

    public final void setFooterShown(final boolean selection, final int n)
    {
        if (selection)
        {
            this.setBottomPosition(1);
        }
        else
        {
            this.footerText.setText(mContext.getResources().getString(R.string.footer_view_loading_data));
            this.footerProgress.setVisibility(View.GONE);
        }
        this.footerEnabled = selection;
    }

    @Override
    protected final void adjustChildViews(final boolean b)
    {
        if (!b && this.getFirstVisiblePosition() == 0)
        {
            final int top = this.columns[0].getTop();
            for (final MultiColumnListView$Column multiColumnListView$Column : this.columns)
            {
                multiColumnListView$Column.offsetTopAndBottom(top - multiColumnListView$Column.getTop());
            }
        }
        super.adjustChildViews(b);
    }

    public final void showErrorMessageDelayed(final String s)
    {
        this.post(new Runnable() {
            @Override
            public void run() {
                MultiColumnListView.this.showErrorMessage(s);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useRotateAnim) {
            this.startStateAnimation(this.pullState);
        }
    }

    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
    }

    @Override
    protected void onMeasure(int measuredWidth, final int n) {
        super.onMeasure(measuredWidth, n);
        measuredWidth = (this.getMeasuredWidth() - this.mListPadding.left - this.mListPadding.right - this.paddingLeftExtra - this.paddingRightExtra) / this.columnCount;
        for (int i = 0; i < this.columnCount; ++i) {
            if (this.offset != 0) {
                if (i == 0) {
                    this.columns[i].columnWidth = measuredWidth - this.offset;
                    this.columns[i].columnLeft = this.mListPadding.left + this.paddingLeftExtra + measuredWidth * i;
                } else if (i == 1) {
                    this.columns[i].columnWidth = this.offset + measuredWidth;
                    this.columns[i].columnLeft = this.mListPadding.left + this.paddingLeftExtra + (measuredWidth - this.offset) * i;
                }
            }
            else {
                this.columns[i].columnWidth = measuredWidth;
                this.columns[i].columnLeft = this.mListPadding.left + this.paddingLeftExtra + measuredWidth * i;
            }
        }
        // The fixed column starts at the list padding without the extra inset, and spans the full
        // measured width.
        this.fixedColumn.columnLeft = this.mListPadding.left;
        this.fixedColumn.columnWidth = this.getMeasuredWidth();
    }

    @Override
    protected void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        this.layoutFooterContainer();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean onTouchEvent = true;
        if (!refreshable) {
            onTouchEvent = super.onTouchEvent(motionEvent);
        } else {
            final int action = motionEvent.getAction();
            motionEvent.getRawY();
            this.cancelLongPress();
            switch (action) {
                case 0: {
                    // A down event starts tracking only at the first item; tracking can also start
                    // on a later move once the list reaches the top.
                    if (this.firstItemIndex == 0 && !this.touchTracking) {
                        this.touchTracking = true;
                        this.touchStartY = (int)motionEvent.getY();
                    }
                    this.pulling = false;
                    break;
                }
                case 1:
                case 3: {
                    if (this.pullState != 2 && this.pullState != 4) {
                        int pullState = this.pullState;
                        // setPullState(3) leaves pullState at 1 until its animation ends, so the
                        // state 0 check below does not also fire.
                        if (this.pullState == 1) {
                            new StringBuilder("Up time ").append(System.currentTimeMillis());
                            this.setPullState(3);
                        }
                        if (this.pullState == 0) {
                            // refreshing is set right after this call. The state 6 animation runs
                            // later from the message queue, so the flag is in place before the
                            // finish action of state 2 reads it.
                            this.setPullState(6);
                            this.refreshing = true;
                        }
                    }
                    this.pulling = false;
                    this.touchTracking = false;
                    break;
                }
                case 2: {
                    final int n = (int)motionEvent.getY();
                    if (this.headerEnabled) {
                        if (!this.touchTracking && this.firstItemIndex == 0) {
                            this.touchTracking = true;
                            this.touchStartY = n;
                        }
                        if (this.pullState != 2 && this.pullState != 5 && this.pullState != 6 && this.touchTracking && this.pullState != 4) {
                            if (this.pullState == 0) {
                                this.setSelection(0);
                                // Example with pullImageHeight 100: a finger travel of 150 gives a
                                // half drag of 75, which is below 100, so state 0 drops back to 1.
                                if ((n - this.touchStartY) / 2 < this.pullImageHeight && n - this.touchStartY > 0) {
                                    this.setPullState(1);
                                } else if (n - this.touchStartY <= 0) {
                                    // The field is set first so the checks below see 3 right away;
                                    // setPullState(3) alone would store it only when the collapse
                                    // animation ends.
                                    this.pullState = 3;
                                    this.setPullState(3);
                                }
                            }
                            if (this.pullState == 1) {
                                this.setSelection(0);
                                if ((n - this.touchStartY) / 2 >= this.pullImageHeight) {
                                    this.setPullState(0);
                                } else if (n - this.touchStartY <= 0) {
                                    this.pullState = 3;
                                    this.setPullState(3);
                                }
                            }
                            if (this.pullState == 3 && n - this.touchStartY > 0) {
                                this.setPullState(1);
                            }
                            if (this.pullState == 1 || this.pullState == 0) {
                                this.pulling = true;
                                // Header top padding is -pullImageHeight plus half the travel. A
                                // travel of 150 with a height of 100 gives -25.
                                this.headerView.setPadding(0, this.pullImageHeight * -1 + (n - this.touchStartY) / 2, 0, 0);
                                final int n2 = (n - this.touchStartY) / 2;
                                if (n2 >= this.pullThreshold) {
                                    // Example: with threshold 60, step 5 and 9 frames, a half drag
                                    // of 75 gives frame (15 / 5) + 1 = 4. A half drag of 100
                                    // computes 9, which clamps to the last frame 8 and switches to
                                    // state 0.
                                    int pullFrameNumber = (int)((n2 - this.pullThreshold) / this.frameStep) + 1;
                                    if (pullFrameNumber >= this.pullFrameNumber) {
                                        pullFrameNumber = this.pullFrameNumber - 1;
                                    }
                                    this.pullImage.setImageDrawable(this.pullDownAnim.getFrame(pullFrameNumber));
                                    if (pullFrameNumber == this.pullFrameNumber - 1) {
                                        this.setPullState(0);
                                    }
                                }
                                return super.onTouchEvent(motionEvent);
                            }
                            if (this.pullState == 0) {
                                this.pulling = true;
                                this.headerView.setPadding(0, (n - this.touchStartY) / 2 - this.pullImageHeight, 0, 0);
                                return onTouchEvent;
                            }
                            // After the finger has come back above the start point, further moves
                            // in this gesture are consumed without scrolling while pulling stays
                            // true.
                            if (this.pulling && this.pullState == 3) {
                                return onTouchEvent;
                            }
                        }
                    }
                    // With no children, the event goes straight to the base handler.
                    if (this.getChildCount() == 0) {
                        return super.onTouchEvent(motionEvent);
                    }
                    break;
                }
                default:
                    break;
            }
            onTouchEvent = super.onTouchEvent(motionEvent);
        }
        return onTouchEvent;
    }

    /**
     * Only checks its preconditions: it throws NullPointerException without an adapter and
     * IllegalArgumentException for a negative n.
     */
    public void setBottomPosition(final int n) {
        if (this.getAdapter() == null) {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }
        if (n < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
    }

    public void setFirstItemIndex(final int firstItemIndex) {
        this.firstItemIndex = firstItemIndex;
    }

    public void setFooterViewBackground(final int backgroundColor) {
        if (this.footerView != null) {
            this.footerView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Hides the footer row, disables checkLoadMore through setFooterShown(false), and pushes the
     * row away with a top padding of -10000.
     */
    public void setHideFooter() {
        this.footerView.setVisibility(View.GONE);
        this.footerText.setVisibility(View.INVISIBLE);
        this.footerProgress.setVisibility(View.GONE);
        this.setFooterShown(false, 1);
        this.footerView.setPadding(0, -10000, 0, 0);
    }

    /**
     * Stops move events from starting or continuing a pull. The header view stays in the list,
     * hidden by its padding.
     */
    public void setHideHeader() {
        this.headerEnabled = false;
    }

    /**
     * Takes effect on the next measure, and only the first two columns use it.
     */
    public void setOffset(final int offset) {
        this.offset = offset;
    }

    public void setOnPullDownListener(final MultiColumnListView$OnPullDownListener onPullDownListener) {
        this.onPullDownListener = onPullDownListener;
    }

    @Override
    public void setOnScrollListener(final PLA_AbsListView$OnScrollListener pla_AbsListView$OnScrollListener) {
        if (this.pauseScrollListener == null) {
            this.pauseScrollListener = new MultiColumnListView$PauseOnScrollListener(this, true, true, pla_AbsListView$OnScrollListener);
            super.setOnScrollListener(this.pauseScrollListener);
        } else {
            this.pauseScrollListener.setScrollListener(pla_AbsListView$OnScrollListener);
        }
    }

    /**
     * false sends every touch event straight to the base class, so no pull or header change
     * happens.
     */
    public void setRefreshable(final boolean refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * Shows the footer ready to load, enables checkLoadMore and clears footerNoMore. The adapter
     * must already be set, because setFooterShown(true) checks for it.
     */
    public void setShowFooter() {
        this.footerView.setVisibility(View.VISIBLE);
        this.footerView.findViewById(R.id.footer_view_bottom_divider).setVisibility(View.VISIBLE);
        this.footerRetryButton.setVisibility(View.GONE);
        this.footerText.setVisibility(View.VISIBLE);
        this.footerText.setText(mContext.getResources().getString(R.string.footer_view_loading_data));
        this.footerProgress.setVisibility(View.GONE);
        this.setFooterShown(true, 1);
        this.footerView.setPadding(0, 0, 0, 0);
        this.footerNoMore = false;
    }

    /**
     * Shows the no-more text, disables checkLoadMore, and sets footerNoMore so footer taps do
     * nothing.
     */
    public void setShowFooterNoMoreComments() {
        this.footerView.setVisibility(View.VISIBLE);
        this.footerView.findViewById(R.id.footer_view_bottom_divider).setVisibility(View.VISIBLE);
        this.footerRetryButton.setVisibility(View.GONE);
        this.footerText.setText(mContext.getResources().getString(R.string.footer_view_no_more_data));
        this.footerText.setVisibility(View.VISIBLE);
        this.footerProgress.setVisibility(View.GONE);
        this.setFooterShown(false, 1);
        this.footerView.setPadding(0, 0, 0, 0);
        new StringBuilder("no --- width: ").append(this.footerView.getWidth()).append(" height: ").append(this.footerView.getHeight())
                .append(" mFooterPadding: 0");
        this.footerNoMore = true;
    }

    @Override
    protected final int mapPosition(final int n) {
        return n;
    }

    @Override
    protected final int getItemLeft(final int n) {
        int left;
        if (this.isFooterPosition(n)) {
            left = this.fixedColumn.getLeft();
        } else {
            final int value = this.positionColumnMap.get(n, -1);
            if (value == -1) {
                left = 0;
            } else {
                left = this.columns[value].getLeft();
            }
        }
        return left;
    }

    @Override
    protected final int getItemBottom(final int n) {
        int bottom;
        if (this.isFooterPosition(n)) {
            bottom = this.fixedColumn.getBottom();
        } else {
            final int value = this.positionColumnMap.get(n, -1);
            if (value == -1) {
                bottom = this.getMinColumnBottom();
            } else {
                bottom = this.columns[value].getBottom();
            }
        }
        return bottom;
    }

    @Override
    protected final int getItemTop(final int n) {
        int top;
        if (this.isFooterPosition(n)) {
            top = this.fixedColumn.getTop();
        } else {
            final int value = this.positionColumnMap.get(n, -1);
            if (value == -1) {
                top = this.getMaxColumnTop();
            } else {
                top = this.columns[value].getTop();
            }
        }
        return top;
    }
}

/*
 * Hosts a header, a ViewPager of list pages and a footer in a vertical layout. The layout can
 * scroll the header away, with scrollY running from 0 to the header's height, and it can pull down
 * a refresh header inserted as its first child. onInterceptTouchEvent claims vertical drags when
 * the current list is at its top; onTouchEvent then either scrolls and flings the layout or drives
 * the refresh header's top padding and arrow frames. A pull goes from PULLING to READY, and
 * release starts REFRESHING, whose slide-open moves on to LOADING and reports onRefreshDone.
 * delayedReset closes the header to DONE, while ERROR shows a hint instead. Header motion is done
 * by UpdateSuccessAnimationRunnable instances posted on the header, which read this class's
 * package-private fields.
 */
package com.meltavex.camera.android.live.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.DiscoverOnlineStarBaseSingleFragment;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.HashMap;

public class DiscoverOnlineScrollLinearLayout extends LinearLayout {
    private static String TAG = "DiscoverOnlineScrollLinearLayout";
    /**
     * These codes are passed to the animation runnable as its type, and the runnable compares them
     * with 3, 5 and 6 by value, so the numbers must stay in step.
     */
    private static final int UPDATE_TYPE_REFRESH = 2;
    private static final int ANIMATION_DURATION_SHORT = 500;
    private static final int ANIMATION_DURATION_LONG = 800;
    private static final int DONE = 3;
    private static final int STATE_PULLING = 1;
    private static final int STATE_PREPARE_LOADING = 4;
    private static final int ERROR = 5;
    private static final int STATE_LOADING = 2;
    private static final int STATE_REFRESHING = 6;
    private static final int STATE_EXPANDED = 7;
    private static final int STATE_SCROLLING = 8;
    private static final int STATE_READY = 0;
    private ViewPager contentPager;
    /**
     * Reference Y for drag deltas. The scroll path moves it on every event, while the pull path
     * keeps it at the drag start, so a pull's distance is the total travel.
     */
    private float lastTouchY;
    /**
     * 0 before any drag, 1 for scrolling the layout, 2 for pulling the header. It is read on
     * release to choose between fling and refresh.
     */
    private int touchDirection = 0;
    private View headerView;
    private View footerView;
    /**
     * Upper bound of scrollY, set in onMeasure to the header view's height, or to 0 when
     * noScrollRange is set.
     */
    private int maxScrollY;
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private AnimationDrawable updateSuccessAnimation;
    AnimationDrawable pullDownAnimation;
    AnimationDrawable fadeOutAnimation;
    AnimationDrawable autoFlingAnimation;
    AnimationDrawable repeatAnimation;
    /**
     * Written by setState, by scrollTo from the scroll position, and by the animation end actions;
     * the runnable also reads it.
     */
    int currentState;
    int pullHeaderHeight;
    SharedPreferences themePreferences;
    String themeName;
    /**
     * Maps a pager position to the list view last resolved for it, and is compared against
     * currentListView to decide whether to resolve again.
     */
    private HashMap<Integer, View> listViewCache = new HashMap<>();
    ViewGroup headerContainer;
    ImageView arrowImage;
    private TextView hintText;
    private LayoutInflater inflater;
    DiscoverOnlineScrollLinearLayout$OnPullDownListener pullDownListener;
    boolean usesRotateAnimation;
    RotateAnimation rotateAnimation;
    private int updateSuccessDuration;
    private Runnable spinnerStartRunnable;
    /**
     * Pull frames start once the offset reaches minPullOffset and advance one frame per frameStep
     * pixels.
     */
    private int pullFrameCount;
    private int minPullOffset;
    private float frameStep;
    private NewsFeedSkinManager skinManager = NewsFeedSkinManager.getInstance();
    /**
     * Set when a refresh starts so that the end of the loading slide reports onRefreshDone once;
     * it is then cleared.
     */
    public boolean refreshPending = false;

    /**
     * The refresh header is inflated here, hidden above the top by a negative top padding equal to
     * its height, and added as the first child ahead of the inflated XML children. Animations load
     * last because they set the arrow image and the header background.
     */
    public DiscoverOnlineScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentState = DONE;
        this.setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        inflater = LayoutInflater.from(context);
        pullHeaderHeight = (int) getResources().getDimension(R.dimen
                .pull_to_refresh_header_height);
        headerContainer = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_header,null);
        arrowImage = (ImageView) headerContainer.findViewById(R.id.pull_to_refresh_image);
        hintText = (TextView) headerContainer.findViewById(R.id.pull_to_refresh_text);
        headerContainer.setPadding(-100, -1 * pullHeaderHeight, 0, 0);
        headerContainer.invalidate();
        this.addView(headerContainer, 0);
        currentState = DONE;
        hintText.setVisibility(View.GONE);
        //初始化动画
       loadAnimations(context);
    }

    /**
     * Repeats the constructor's header setup with a newly inflated header inserted at index 0; the
     * skin animations are not reloaded.
     */
    private void reinflateHeader() {
        headerContainer = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_header, null);
        arrowImage = (ImageView) headerContainer.findViewById(R.id.pull_to_refresh_image);
        hintText = (TextView) headerContainer.findViewById(R.id.pull_to_refresh_text);
        headerContainer.setPadding(-100, -1 * pullHeaderHeight, 0, 0);
        headerContainer.invalidate();
        this.addView(headerContainer, 0);
        currentState = DONE;
        hintText.setVisibility(View.GONE);
    }

    /**
     * The list counts as at the top only when a child exists at the index equal to the first
     * visible position and its top edge is at 0. If no list is resolved, the result is false.
     */
    private boolean isListViewAtTop() {
        ensureCurrentListView();
        if (currentListView == null) {
            return false;
        }

        View firstVisiblePositionView = currentListView
                .getChildAt((currentListView.getFirstVisiblePosition()));
        return firstVisiblePositionView != null && firstVisiblePositionView.getTop() == 0;
    }

    private ListView currentListView;
    /**
     * Resolves the list of the current page through the adapter's fragment. It requires an
     * RRFragmentAdapter whose fragments are DiscoverOnlineStarBaseSingleFragment, and otherwise it
     * throws. Because the cached view for a new page always differs from the current list, the
     * list is resolved again on every page change.
     */
    private void ensureCurrentListView() {
        int currentItem = contentPager.getCurrentItem();
        View targetView = listViewCache.get(currentItem);
        if(targetView != currentListView || currentListView == null){
            PagerAdapter pagerAdapter = contentPager.getAdapter();
            if(!(pagerAdapter instanceof RRFragmentAdapter)) {
                throw new RuntimeException("PagerAdapter is must be RRFragmentAdapter");
            }
            currentListView = ((DiscoverOnlineStarBaseSingleFragment) ((RRFragmentAdapter) pagerAdapter)
                    .createFragment(currentItem)).getListView();
            listViewCache.put(currentItem, currentListView);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.discover_onlinestar_layout_headerview);
        footerView = findViewById(R.id.discover_onlinestar_layout_footerview);
        View view = findViewById(R.id.discover_onlinestar_layout_contentpager);
        if (!(view instanceof ViewPager)) {
            throw new RuntimeException("discover_onlinestar_layout_contentpager show used by ViewPager !");
        }
        contentPager = (ViewPager) view;
    }

    private void settleToIdle() {
        setState(DONE);
    }

    private void initScroller(Context context) {
        scroller = new OverScroller(context);
    }

    private void initTouchConfig(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        inflater = LayoutInflater.from(context);
        pullHeaderHeight = (int) getResources().getDimension(R.dimen
                .pull_to_refresh_header_height);
    }

    /**
     * Takes the five frame drawables from the skin manager. Any failure, such as a drawable that
     * is not an AnimationDrawable, is caught and printed, leaving the fields after it unchanged.
     */
    private void loadAnimations(Context context) {
        try {
            pullDownAnimation = (AnimationDrawable) skinManager.getDrawable("key_drawable_pull_down_anim");
            autoFlingAnimation = (AnimationDrawable) skinManager.getDrawable("key_drawable_auto_fling_anim");
            updateSuccessAnimation = (AnimationDrawable) skinManager.getDrawable("key_drawable_once_anim");
            repeatAnimation = (AnimationDrawable) skinManager.getDrawable("key_drawable_repeat_animation");
            fadeOutAnimation = (AnimationDrawable) skinManager.getDrawable("key_drawable_fade_out_animation");

            headerContainer.setBackgroundColor(skinManager.dividerColor);
            // A single-frame repeat drawable is spun with a rotate animation instead of being
            // played frame by frame.
            if (repeatAnimation.getNumberOfFrames() == 1) {
                rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.discover_rotate_progress);
                usesRotateAnimation = true;
            } else {
                usesRotateAnimation = false;
            }
            arrowImage.setImageDrawable(pullDownAnimation.getFrame(0));
            pullFrameCount = pullDownAnimation.getNumberOfFrames();
            // Frames advance once the offset passes a full header height, spread across a further
            // 40 percent of it. A 100 px header with 11 frames gives 40 / 10 = 4 px per frame.
            minPullOffset = pullHeaderHeight;
            float pullRange = pullHeaderHeight * 0.4f;
            frameStep = 1.0f * pullRange / (pullFrameCount - 1);
            int updateSuccessFrameCount = updateSuccessAnimation.getNumberOfFrames();
            // Total play time of the one-shot success animation, used as the delay before the
            // looping spinner starts.
            updateSuccessDuration = 0;
            for (int i = 0; i < updateSuccessFrameCount; ++i) {
                updateSuccessDuration += updateSuccessAnimation.getDuration(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fling(int velocityY) {
        // The fling is bounded to 0..maxScrollY, and computeScroll applies each step.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScrollY);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each draw moves to its current position and requests another
        // draw.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // currentState is derived from the position before this move, and any call made at scrollY
        // 0 sets it to DONE. Callers that set a pull or refresh state must therefore do so
        // afterwards, as startRefresh does.
        Methods.logInfo("currentState"," " + currentState);
        if (getScrollY() == maxScrollY) {
            //展开
            currentState = STATE_EXPANDED;
        } else if (getScrollY() > 0 && getScrollY() < maxScrollY) {
            currentState = STATE_SCROLLING;
        } else if (getScrollY() == 0) {
            currentState = DONE;
        }
        // Clamps y to 0..maxScrollY and skips scrolls that would not move.
        if (y < 0) {
            y = 0;
        }
        if (y > maxScrollY) {
            y = maxScrollY;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    private void obtainVelocityTracker() {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives this layout's height. The pager is then sized to that height minus
        // the footer's, and a second pass applies the new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(! fixedPagerHeight) {
            contentPager.getLayoutParams().height = getMeasuredHeight() - footerView.getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        if(noScrollRange) {
            maxScrollY = 0;
        } else {
            // Scrolling by exactly the header view's height moves it fully out of view.
            maxScrollY = headerView.getMeasuredHeight();
        }
    }

    public boolean fixedPagerHeight = false;
    public boolean noScrollRange = false;
    private float lastTouchX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Methods.logInfo("onTouchEvent DiscoverOnlineScrollLinearLayout","onInterceptTouchEvent");
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //保存上一次y值；
                lastTouchY = y;
                lastTouchX = x;
                result = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Deltas are measured from the down event, because moves that are not claimed do
                // not update lastTouchY.
                float dy = y - lastTouchY;
                float dx = x - lastTouchX;
                if (! (Math.abs(dy) >  Math.abs(dx))) {
                    result = false;

                } else {
                    if (! (Math.abs(dy) > touchSlop)) {
                        result = false;
                    } else {
                        ensureCurrentListView();
                        if(! (currentListView instanceof ScrollOverListView)) {
                            result = false;
                        } else {
                            result = isListViewAtTop();
                            if(! result) {
                                break;
                            }else {
                                if(currentState == STATE_EXPANDED && dy < 0) {
                                    result = false;
                                    break;
                                }
                            }
                        }

                    }
                }


                if (!result) {
                    break;
                }
                if (null == velocityTracker) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(ev);
                lastTouchY = y;
                Methods.logInfo("onTouchEvent DiscoverOnlineScrollLinearLayout","拦截了");
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }
        result = super.onInterceptTouchEvent(ev);
        Methods.logInfo("onTouchEvent DiscoverOnlineScrollLinearLayout onInterceptTouchEvent result",result+"");
        return result;
    }

    private boolean pulledDown;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Methods.logInfo("onTouchEvent DiscoverOnlineScrollLinearLayout onTouchEvent"," 11111");
        cancelLongPress();
        obtainVelocityTracker();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        boolean consume = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch stops any running fling, and returning true keeps the gesture's
                // later events coming here.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                pulledDown = false;
                lastTouchY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = (y - lastTouchY) ;
                new StringBuilder ("dy = ").append(dy).append(" , y = ").append(y).append(" , mLastY = ").append(lastTouchY);
                // Scroll path: dragging down while expanded with a scroll range, any drag in
                // mid-scroll, or dragging up from DONE moves the layout. lastTouchY is updated
                // below, so each event scrolls by its own delta, and deltas no larger than the
                // touch slop are dropped.
                if ((dy > 0 && currentState == STATE_EXPANDED && maxScrollY != 0) || currentState == STATE_SCROLLING || (currentState == DONE && dy < 0)) {
                    if (Math.abs(dy) > touchSlop) {
                        touchDirection = 1;
                        scrollBy(0, (int) -dy);
                        // Once the header is fully scrolled away and the finger keeps moving up,
                        // the event is sent again as a DOWN so the children begin a new gesture
                        // from here.
                        if(currentState == STATE_EXPANDED && dy < 0) {
                            event.setAction(MotionEvent.ACTION_DOWN);
                            dispatchTouchEvent(event);
                        }
                    }
                } else if (currentState == DONE || (currentState == STATE_EXPANDED && maxScrollY == 0 && dy > 0) || currentState == STATE_READY || currentState == STATE_PULLING || currentState == DONE || (currentState == STATE_EXPANDED && maxScrollY == 0)) {
                    touchDirection = 2;
                    if (currentState == STATE_READY) {
                        // The pull offset is half the finger travel. READY falls back to PULLING
                        // when the offset drops below a header height, and zero or upward net
                        // travel cancels to DONE.
                        if ((y - lastTouchY) / 2 < pullHeaderHeight && y - lastTouchY > 0) {
                            setState(STATE_PULLING);
                        } else if (y - lastTouchY <= 0) {
                            currentState = DONE;
                            setState(DONE);
                        }
                    }
                    if (currentState == STATE_PULLING) {
                        if ((y - lastTouchY) / 2 >= pullHeaderHeight) {
                            setState(STATE_READY);
                        } else if (y - lastTouchY <= 0) {
                            currentState = DONE;
                            setState(DONE);
                        }
                    }
                    if ((currentState == DONE || (currentState == STATE_EXPANDED && maxScrollY == 0)) && y - lastTouchY > 0) {
                        setState(STATE_PULLING);
                    }
                    if (currentState == STATE_PULLING || currentState == STATE_READY) {
                        pulledDown = true;
                        // The top padding follows the damped offset: with a 100 px header, 150 px
                        // of travel gives offset 75 and padding -25.
                        headerContainer.setPadding(0, -1 * pullHeaderHeight + (int) (y - lastTouchY)/2, 0, 0);
                        int offsetY = (int) (y - lastTouchY)/2;
                        if (offsetY >= minPullOffset) {
                            // With a 100 px header, frameStep 4 and 11 frames, offset 110 gives
                            // frame 3. Offset 140 gives 11, which is clamped to 10, the last
                            // frame, and marks READY.
                            int nextFrameIndex = (int) ((offsetY - minPullOffset) / frameStep) + 1;
                            if (nextFrameIndex >= pullFrameCount) {
                                nextFrameIndex = pullFrameCount - 1;
                            }
                            arrowImage.setImageDrawable(pullDownAnimation.getFrame(nextFrameIndex));
                            if (nextFrameIndex == pullFrameCount - 1) {
                                setState(STATE_READY);
                            }
                        }
                        return super.onTouchEvent(event);
                    } else if (currentState == STATE_READY) {
                        pulledDown = true;
                        headerContainer.setPadding(0, (int)(y - lastTouchY)/2 - pullHeaderHeight, 0, 0);
                        return true;
                    } else if (pulledDown && currentState == DONE) {
                        return true;
                    }
                }
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                if (touchDirection == 1) {
                    // Velocity is in pixels per second, capped at the maximum. It is negated
                    // because an upward finger, with negative velocity, must increase scrollY.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int yVelocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        fling(-yVelocity);
                    }
                } else if (touchDirection == 2) {
                    // On release from PULLING the header animates closed. From READY a refresh
                    // starts and is flagged, so onRefreshDone fires when loading settles.
                    if(! (currentState == STATE_LOADING) && ! (currentState == STATE_PREPARE_LOADING) && ! (currentState == STATE_SCROLLING)  && ! (currentState == STATE_EXPANDED)) {
                        if (currentState == STATE_PULLING) {
                            settleToIdle();
                        }
                        if(currentState == STATE_READY) {
                            setState(STATE_REFRESHING);
                            refreshPending = true;
                        }
                    }
                }
                recycleVelocityTracker();
                pulledDown = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                if(! scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }

        consume = super.onTouchEvent(event);
        return consume;
    }
    /**
     * Starts a refresh from the idle, scrolling or expanded states and is ignored during pulling
     * or loading. The cached list jumps to its first row and the layout scrolls to 0; only then is
     * REFRESHING set, because scrollTo overwrites currentState.
     */
    public final void startRefresh() {
        if(currentState == DONE || currentState == STATE_SCROLLING || currentState == STATE_EXPANDED) {

                if(currentListView != null) {
                    currentListView.setSelection(0);
                }
            refreshPending = true;
            scrollTo(0, 0);
            setState(STATE_REFRESHING);
        }

    }
    /**
     * Applies the visual side of each state. READY, PULLING, ERROR and REFRESHING set currentState
     * at once, while LOADING and DONE set it only when their padding animation ends, so until then
     * the touch code still sees the previous state.
     */
    final void setState(final int state) {

    	switch (state) {
		case STATE_READY:
			hintText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
			// READY shows the last pull frame, the one a full-length pull reaches.
			arrowImage.setImageDrawable(pullDownAnimation.getFrame(pullFrameCount - 1));
			currentState = state;
			break;
		case STATE_PULLING:
			hintText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
			currentState = state;
			break;
		case STATE_LOADING: {
			hintText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
            //播放更新成功动画
            arrowImage.setImageDrawable(updateSuccessAnimation);

            // Stopping before starting makes a drawable that is still running restart from its
            // first frame.
            updateSuccessAnimation.stop();
            updateSuccessAnimation.start();
            spinnerStartRunnable = new Runnable() {
                @Override
                public void run() {
                	updateFrameForState(state);
                }
            };
            arrowImage.postDelayed(spinnerStartRunnable, updateSuccessDuration);
            DiscoverOnlineScrollLinearLayout$UpdateSuccessAnimationRunnable successAnim = new DiscoverOnlineScrollLinearLayout$UpdateSuccessAnimationRunnable(this);
            // Type 2 makes the runnable move the padding only, with no frame effects.
            successAnim.setAnimationParams(headerContainer.getPaddingTop(), 0, UPDATE_TYPE_REFRESH, ANIMATION_DURATION_SHORT);
            successAnim.setEndAction(new Runnable() {
                @Override
                public void run() {
                    headerContainer.setPadding(0, 0, 0, 0);
                    currentState = state;
                    // The flag is cleared before the callback, so the listener is told once per
                    // refresh.
                    if(refreshPending) {
                        refreshPending = false;
                        if(pullDownListener != null) {
                        	pullDownListener.onRefreshDone();
                        }
                    }
                }
            });
            headerContainer.post(successAnim);
            break;
		}
		case DONE:
			hintText.setVisibility(View.GONE);
			// Cancels a spinner start still pending from LOADING so it cannot begin after the
			// header closes.
			arrowImage.removeCallbacks(spinnerStartRunnable);
			arrowImage.setVisibility(View.VISIBLE);
            if (usesRotateAnimation) {
                rotateAnimation.cancel();
                rotateAnimation.reset();
            }
            DiscoverOnlineScrollLinearLayout$UpdateSuccessAnimationRunnable closeRunnable = new DiscoverOnlineScrollLinearLayout$UpdateSuccessAnimationRunnable(this);
            // Type 3 makes the runnable play fade-out frames while the header slides back above
            // the top, unless the state is ERROR.
            closeRunnable.setAnimationParams(headerContainer.getPaddingTop(), -pullHeaderHeight, DONE, ANIMATION_DURATION_SHORT);
            closeRunnable.setEndAction(new Runnable() {
                @Override
                public void run() {
                    currentState = state;
                    if(fadeOutAnimation != null) {
                        arrowImage.setImageDrawable(pullDownAnimation.getFrame(0));
                    }

                }
            });
            // Coming from LOADING with a fade-out drawable, the current image is left for the
            // fade-out frames; otherwise the first pull frame shows at once.
            if(fadeOutAnimation != null && currentState == STATE_LOADING) {
                headerContainer.post(closeRunnable);
            } else {
                arrowImage.setImageDrawable(pullDownAnimation.getFrame(0));
                headerContainer.post(closeRunnable);
            }
			break;
		case ERROR:
			arrowImage.setVisibility(View.GONE);
			arrowImage.removeCallbacks(spinnerStartRunnable);
			hintText.setVisibility(View.VISIBLE);
            if (usesRotateAnimation) {
                rotateAnimation.cancel();
                rotateAnimation.reset();
            }else {
                repeatAnimation.stop();
            }
            arrowImage.setImageDrawable(null);
            // The error hint appears with the header fully open at once, without animation.
            headerContainer.setPadding(0, 0, 0, 0);
			currentState = state;
			break;
		case STATE_REFRESHING: {
			hintText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
			// Set before posting, so the runnable's ERROR check passes and the auto-fling frames
			// play.
			currentState = state;
            //播放滚动动画
            DiscoverOnlineScrollLinearLayout$UpdateSuccessAnimationRunnable autoFlingAnim = new DiscoverOnlineScrollLinearLayout$UpdateSuccessAnimationRunnable(this);
            // The slide takes up to 800 ms, scaled by distance: from a READY padding of 40 with a
            // 100 px header, reaching 0 takes 320 ms, and then LOADING begins.
            autoFlingAnim.setAnimationParams(headerContainer.getPaddingTop(), 0, STATE_REFRESHING, ANIMATION_DURATION_LONG);
            autoFlingAnim.setEndAction(new Runnable() {
                @Override
                public void run() {
                	setState(STATE_LOADING);
                }
            });
            headerContainer.post(autoFlingAnim);

			break;
		}
		default:
			break;
		}
	}
    /**
     * Starts the looping spinner for LOADING and ignores any other state.
     */
    private void updateFrameForState(int state) {
        if(state == STATE_LOADING) {
            if(usesRotateAnimation) {
                arrowImage.setImageDrawable(repeatAnimation.getFrame(0));
                arrowImage.startAnimation(rotateAnimation);
            } else {
                arrowImage.setImageDrawable(repeatAnimation);
                repeatAnimation.stop();
                repeatAnimation.start();
            }
        }
    }
    /**
     * Closes the header 500 ms later unless ERROR is showing, so an error hint stays until the
     * state is changed some other way.
     */
    public final void delayedReset() {
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentState != ERROR) {
                    setState(DONE);
                }
            }
        }, 500);


    }
    public final void reloadAnimations() {
        try {
            // Reads the skin's drawables again; loadAnimations already catches its own failures.
            loadAnimations(getContext());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only one listener is kept, and a new one replaces the old.
     */
    public void setOnPullDownListener(DiscoverOnlineScrollLinearLayout$OnPullDownListener listener) {
        pullDownListener = listener;
    }
}

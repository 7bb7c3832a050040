/*
 * Counts rapid taps on a like and turns them into on-screen feedback over the current activity's
 * window. Each tap appends a timestamp and bumps an egg counter. On the first tap, a tick task
 * starts on a single shared scheduler thread. Every 150 ms the tick trims timestamps older than
 * five seconds and derives a level. Above 10, it shows a vertical frequency indicator and an
 * overlay with the user's own count; otherwise it clears the egg counter and posts a delayed
 * release on the main thread. The timestamp list is guarded by its own lock, the egg counter is
 * atomic, and view work is posted to the UI thread.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.like.type.Like$PaintedEgg;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LikeClickTracker {

    /**
     * Period of levelUpdateTask once recordClick schedules it; the first run has no initial delay.
     */
    private static final long TICK_INTERVAL_MS = 150;
    /**
     * Timestamps older than 5000 ms are dropped on each tick, so the level reflects only the last
     * five seconds of taps.
     */
    private static final int CLICK_WINDOW_MS = 5 * 1000;
    /**
     * Level = taps in window * 100 / 40 in integer math: 5 taps give 12, which exceeds 10 and
     * shows the indicator, while 4 taps give 10 and do not; 60 taps give 150.
     */
    private static final int CLICKS_PER_LEVEL = 40;
    /**
     * Static, so every tracker shares this one worker thread and their tick tasks run one after
     * another on it.
     */
    private static ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    private View overlayView;
    private ImageView overlayImage;
    private TextView overlayText;
    private FrameLayout.LayoutParams overlayParams;
    Activity mActivity;
    Like like;
    private LikeData likeData;
    Handler handler;
    FrameLayout rootLayout;
    FrameLayout.LayoutParams indicatorParams;
    FrameLayout.LayoutParams eggParams;
    /**
     * Timestamps are appended in time order, so the oldest is first; read by the scheduler thread
     * and written by recordClick, hence every access synchronizes on this list.
     */
    LinkedList<Long> clickTimes = new LinkedList<Long>();
    // 点击次数（彩蛋计数器）
    AtomicInteger clickCount = new AtomicInteger(0);
    // 当前点击等级（频率指示计数器）
    volatile int clickLevel;
    LikeFrequencyIndicator indicator;
    // 彩蛋显示View
    AutoAttachRecyclingImageView eggView;
    // 隐藏指示器Task
    Runnable hideIndicatorTask = new Runnable() {

        @Override
        public void run() {
            release();
        }
    };
    /**
     * Non-null while the tick is scheduled; recordClick schedules only when this is null, and
     * release cancels and clears it.
     */
    private ScheduledFuture<?> scheduledTask;
    /**
     * Shared by all instances and loaded from assets the first time initViews runs.
     */
    private static Typeface typeface;

    /**
     * Fields are assigned before initViews because it reads mActivity and like.paintedEggs.
     */
    private LikeClickTracker(Activity activity, Like like, LikeData likeData) {
        this.mActivity = activity;
        this.like = like;
        this.likeData = likeData;
        initViews(activity);
    }

    private Runnable levelUpdateTask = new Runnable() {

        @Override
        public void run() {
            synchronized (clickTimes) {
                Iterator<Long> iterator = clickTimes.iterator();
                long current = System.currentTimeMillis();
                // Because the list is in time order, the loop stops at the first entry inside the
                // window; every later entry is newer.
                while (iterator.hasNext()) {
                    long t = current - iterator.next();
                    if (t > CLICK_WINDOW_MS) {
                        iterator.remove();
                    } else {
                        break;
                    }
                }
                clickLevel = clickTimes.size() * 100 / CLICKS_PER_LEVEL;

                // Each tick at level 10 or below calls scheduleCountReset, which posts another
                // delayed hide; a later tick above 10 removes the pending hides first.
                if (clickLevel > 10) {
                    showIndicator(clickLevel);
                } else {
                    scheduleCountReset();
                }
            }
        }
    };

    private void showEgg(Like$PaintedEgg egg) {
        mActivity.runOnUiThread(new PaintedEggTask(this, egg));
    }

    private void recordClick() {

        // When the fallback activity has changed since the last tap, the views are removed from
        // the old window and the handler, root layout and params are rebuilt for the new activity
        // before the tap is recorded.
        if (mActivity != VarComponent.getFallbackActivity()) {
            hideIndicatorTask.run();
            mActivity = VarComponent.getFallbackActivity();
            initViews(mActivity);
        }
        synchronized (clickTimes) {
            clickTimes.add(System.currentTimeMillis());
        }
        // 彩蛋计数器+1
        clickCount.getAndIncrement();

        // An egg fires only on the exact tap whose count equals its num; with num 20, the 20th tap
        // shows it and the 21st does not.
        Like$PaintedEgg currentEggPos = findEggForClickCount();
        if (currentEggPos != null) {
            mActivity.runOnUiThread(new PaintedEggTask(this, currentEggPos));
        }
        // The tick starts on the first tap after construction or release; later taps only add
        // timestamps until release cancels it.
        if (scheduledTask == null) {
            scheduledTask = scheduler.scheduleAtFixedRate(
                    levelUpdateTask,
                    0,
                    TICK_INTERVAL_MS,
                    TimeUnit.MILLISECONDS);
        }
    }

    // 显示当前彩蛋
    private void checkEggForClickCount() {
        // Does the same search as findEggForClickCount, but posts the matching egg to the UI
        // thread itself.
        Like$PaintedEgg paintedEgg = null;
        if (!Methods.isEmptyCollection(like.paintedEggs)) {
            for (Like$PaintedEgg egg : like.paintedEggs) {
                Methods.logInfo("tracker", "mClickCount:" + clickCount.get() + ", egg.num:" + egg.num);
                if (egg.num == clickCount.get()) {
                    paintedEgg = egg;
                    break;
                }
            }
        }

        if (paintedEgg != null) {
            mActivity.runOnUiThread(new PaintedEggTask(this, paintedEgg));
        }
    }

    // 根据当前点击计数返回彩蛋
    private Like$PaintedEgg findEggForClickCount() {
        // Returns the first egg whose num equals the current tap count, or null when no eggs are
        // configured or none match.
        Like$PaintedEgg paintedEgg = null;
        if (!Methods.isEmptyCollection(like.paintedEggs)) {
            for (Like$PaintedEgg egg : like.paintedEggs) {
                Methods.logInfo("tracker", "mClickCount:" + clickCount.get() + ", egg.num:" + egg.num);
                if (egg.num == clickCount.get()) {
                    paintedEgg = egg;
                    break;
                }
            }
        }
        return paintedEgg;
    }

    // 重置彩蛋计数并延时隐藏指示器
    private void scheduleCountReset() {
        // The egg counter restarts only when eggs exist, so a pause long enough for the level to
        // fall to 10 or below restarts the egg sequence.
        if (!Methods.isEmptyCollection(like.paintedEggs)) {
            clickCount.set(0);
        }
        handler.postDelayed(hideIndicatorTask, 1000);
    }

    /**
     * 启动点击等级定时更新
     */
    private void startLevelUpdates() {
        // Schedules the tick without checking scheduledTask first, unlike recordClick.
        scheduledTask = scheduler.scheduleAtFixedRate(levelUpdateTask, 0, TICK_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * 获取当前点击等级(百分比)
     */
    private float getClickLevel() {
        return clickLevel;
    }

    /**
     * Runs on the scheduler thread; cancelling the pending hide first keeps the indicator shown
     * while the level stays above 10.
     */
    private void showIndicator(final int clickLevel) {
        handler.removeCallbacks(hideIndicatorTask);

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (indicator == null) {
                    // An indicator left in the decor view by another tracker is taken over: the
                    // other tracker's release removes it, so it is re-added here and re-tagged
                    // with this owner.
                    View view = rootLayout.findViewById(R.id.like_view_300);
                    if (view instanceof LikeFrequencyIndicator) {
                        if (view.getTag() != LikeClickTracker.this && view.getTag() instanceof LikeClickTracker) {
                            ((LikeClickTracker) view.getTag()).release();
                            if (view.getParent() == null) {
                                rootLayout.addView(view, indicatorParams);
                            }
                            view.setTag(LikeClickTracker.this);
                        }
                        indicator = (LikeFrequencyIndicator) view;
                    } else {
                        indicator = new LikeFrequencyIndicator(mActivity);
                        indicator.setTag(LikeClickTracker.this);
                        rootLayout.addView(indicator, indicatorParams);
                    }
                }
                // Passes the level straight through as a percentage, so values above 100 are
                // possible and fill the indicator completely.
                indicator.setProgress(clickLevel);

                updateOverlay();
            }
        });
    }

    private void initViews(Activity activity) {
        // The handler uses the main looper, so tasks posted through it, such as the delayed hide,
        // run on the UI thread.
        handler = new Handler(mActivity.getMainLooper());
        rootLayout = (FrameLayout) activity.getWindow().getDecorView();
        indicatorParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The indicator sits vertically centered on the left, 40 dp in; the overlay below sits at
        // the right, 150 dp from the top and 36 dp tall.
        indicatorParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        indicatorParams.leftMargin = DisplayUtil.dipToPx(40);

        overlayParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dipToPx(36));
        overlayParams.gravity = Gravity.RIGHT;
        overlayParams.topMargin = DisplayUtil.dipToPx(150);

        // Egg params are built only when the like has eggs: a centered 150 dp square.
        if (!Methods.isEmptyCollection(like.paintedEggs)) {
            int eggSize = DisplayUtil.dipToPx(150);
            eggParams = new FrameLayout.LayoutParams(
                    eggSize,
                    eggSize);
            eggParams.gravity = Gravity.CENTER;
        }

        if (typeface == null) {
            typeface = Typeface.createFromAsset(mActivity.getAssets(), "Typeface.ttf");
        }
    }

    public final void updateOverlay() {

        // The overlay is built once per release cycle: an existing view found in the decor view is
        // reused, otherwise one is inflated and added.
        if (overlayView == null) {
            View view = rootLayout.findViewById(2131625330);
            if (view != null) {
                overlayView = view;
            } else {
                overlayView = View.inflate(mActivity, R.layout.like_overlay, null);
                rootLayout.addView(overlayView, overlayParams);
            }
            overlayImage = (ImageView) overlayView.findViewById(R.id.like_img);
            overlayText = (TextView) overlayView.findViewById(R.id.like_text);
            overlayText.setTypeface(typeface);
            Bitmap likeBitmap = LikePkgManager.getLikeBitmap(like.type);
            // On a missing or recycled bitmap, the image and text are not set here, but
            // overlayView stays set, so later calls skip this block and only update the text.
            if (likeBitmap == null || likeBitmap.isRecycled()) {
                return;
            }
            overlayImage.setImageBitmap(likeBitmap);
        }
        // Shows the user's own accumulated tap count from likeData.
        overlayText.setText(likeData.getSelfCount() + "");
    }

    public final void release() {
        if (scheduledTask != null) {
            // cancel(true) may interrupt a tick that is running, and remove() drops the task from
            // the executor queue.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        scheduler.remove(levelUpdateTask);

        if (indicator != null) {
            rootLayout.removeView(indicator);
            indicator = null;
        }
        if (overlayView != null) {
            rootLayout.removeView(overlayView);
            overlayView = null;
        }
    }
}

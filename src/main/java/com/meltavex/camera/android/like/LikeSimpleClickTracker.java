/*
 * Shows on-screen feedback each time a like is tapped: it counts taps, overlays a counter tip on
 * the activity's decor view, and plays a one-shot GIF when the tap count equals a painted egg's
 * number. onLikeClicked drives the flow: it rebuilds the view setup if the fallback activity
 * changed, increments the count, looks up an egg, then shows or refreshes the tip. The tip fades
 * about a second after the last tap through a shared runnable on the application handler, and the
 * fade's end listener removes it. A separate path shows a special animation whose click opens a
 * reward dialog and calls ServiceProvider.getRedPacket, reporting the reward or an error code to
 * the dialog's animation view.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.like.type.Like$PaintedEgg;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LikeLoader;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class LikeSimpleClickTracker {
    /**
     * Activity whose decor view hosts the overlays; onLikeClicked replaces it when the fallback
     * activity differs.
     */
    Activity mActivity;
    Like like;
    private LikeData likeData;
    private Handler handler;
    /**
     * Taps counted since this tracker was created; it is never reset here, so an egg number can
     * match only once per tracker, as the count passes it.
     */
    private AtomicInteger clickCount = new AtomicInteger(0);

    /**
     * Created on the first egg and reused; it is detached from any previous parent before being
     * added again.
     */
    AutoAttachRecyclingImageView gifView;

    FrameLayout rootLayout;

    /**
     * Null while no counter tip is shown; set in showTip and cleared after the fade or when the
     * activity changes.
     */
    View tipView;
    ObjectAnimator fadeAnimator;
    /**
     * Built in initViews only when the like has painted eggs, which is also the only case in which
     * an egg is found and shown.
     */
    FrameLayout.LayoutParams centerLayoutParams;
    private FrameLayout.LayoutParams tipLayoutParams;

    private TextView countText;
    private TextView prefixText;
    private ImageView tipImage;
    /**
     * Static, so the font asset is loaded once and shared by every tracker.
     */
    private static Typeface typeface;
    /**
     * Optional text shown before the count; it is read only when a new tip view is set up.
     */
    String prefix;
    private FrameLayout.LayoutParams extraLayoutParams;

    public LikeSimpleClickTracker(Activity activity, Like like, LikeData likeData) {
        mActivity = activity;
        this.like = like;
        this.likeData = likeData;
        initViews(activity);
    }


    @SuppressWarnings("unused")
    private void sendLikeRequest(final int percent, final String preNum, LikeData likeData, Like like, final int feedId, final LikeRewardAnim dialogAnimView) {
        ServiceProvider.getRedPacket(likeData.getText(), new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                // Cleared before the reply is parsed, so the total resets whether the request
                // succeeded or not.
                LikeRedPackageMonitor.getInstance().clearTotalLikeCount(0);
                if (jsonValue instanceof JsonObject) {
                    JsonObject jo = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, jo, false)) {
                        int likeCount = (int) jo.getNum("likeCount");
                        dialogAnimView.setReward(likeCount);
                    } else {
                        if (!Methods.isNetworkAvailable()) {
                            dialogAnimView.setReward(-1);
                        } else {
                            dialogAnimView.setReward(-2);
                        }
                    }
                } else {
                    dialogAnimView.setReward(-2);
                }

            }
        }, likeData.getTimestamp(), like.type, feedId, percent, preNum);
    }

    /**
     * Shows the animation at the gesture start and marks a reward as pending; the request goes out
     * only when the user clicks the animation view, which removes it, clears the pending flag,
     * opens the reward dialog and hands its reward view to sendLikeRequest.
     */
    private void showSpecialAnimation(PointF gestureStart, int percent, String preNum, LikeData likeData, Like like, int feedId) {
        SpecialLikeAnimationManager manager = new SpecialLikeAnimationManager();
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootLayout.removeView(v);
                LikeRedPackageMonitor.getInstance().setRewardPending(false);
                // The dialog and the display both come from the fallback activity at click time,
                // not from mActivity.
                LikeRewardAnimDialog rewardAnimDialog = new LikeRewardAnimDialog(VarComponent.getFallbackActivity(), R.style.Theme_Transluent_to);
                rewardAnimDialog.setCanceledOnTouchOutside(false);
                rewardAnimDialog.show();
                Display display = VarComponent.getFallbackActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = rewardAnimDialog.getWindow().getAttributes();
                // Set after show(), stretching the dialog to the display's full width.
                params.width = display.getWidth();
                rewardAnimDialog.getWindow().setAttributes(params);
                sendLikeRequest(percent, preNum, likeData, like, feedId, rewardAnimDialog.rewardAnim);
            }
        });
        manager.showLike(gestureStart);
        LikeRedPackageMonitor.getInstance().setRewardPending(true);
    }

    /**
     * Runs on the UI thread; plays the egg's local GIF if that file exists, otherwise plays the
     * bundled default GIF and starts LikeLoader.loadPaintedEgg for this egg.
     */
    private void showPaintedEgg(final Like$PaintedEgg egg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GifDrawable gifDrawable;
                    if (!TextUtils.isEmpty(egg.localUrl) && new File(egg.localUrl).exists()) {
                        gifDrawable = new GifDrawable(egg.localUrl);
                    } else {
                        gifDrawable = new GifDrawable(RenrenApplication.getContext().getResources(), R.drawable.like_paint_egg);
                        LikeLoader.loadPaintedEgg(like, egg);
                    }

                    // One loop only; the completion listener then removes the GIF view from the
                    // root.
                    gifDrawable.setLoopCount(1);
                    gifDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public final void onAnimationCompleted() {
                            rootLayout.removeView(gifView);
                        }
                    });

                    if (gifView == null) {
                        gifView = new AutoAttachRecyclingImageView(mActivity);
                        gifView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    gifView.setImageDrawable(gifDrawable);

                    // A view can have only one parent, so it is detached first; otherwise addView
                    // throws IllegalStateException when an egg plays again.
                    if (gifView.getParent() != null) {
                        ((ViewGroup) gifView.getParent()).removeView(gifView);
                    }
                    rootLayout.addView(gifView, centerLayoutParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Removing the pending runnable first means rapid taps keep pushing the hide back, so the tip
     * fades 1000 ms after the last tap.
     */
    private void scheduleHide() {
        RenrenApplication.getApplicationHandler().removeCallbacks(hideRunnable);
        RenrenApplication.getApplicationHandler().postDelayed(hideRunnable, 1000);
    }

    private void showEggForClickCount() {
        Like$PaintedEgg egg = findBestEggForClickCount();
        if (egg != null)
            showPaintedEgg(egg);
    }

    /**
     * Returns the first egg whose num equals the current count, or null when the list is empty or
     * none match. Example: with eggs at 5 and 10, only the fifth and tenth taps find one.
     */
    private Like$PaintedEgg findBestEggForClickCount() {
        if (!Methods.isEmptyCollection(like.paintedEggs)) {
            for (Like$PaintedEgg eg : like.paintedEggs) {
                Methods.logInfo("tracker", "mClickCount:" + clickCount.get() + ", egg.num:" + eg.num);
                if (eg.num == clickCount.get()) {
                    return eg;
                }
            }
        }
        return null;
    }


    private void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The count is incremented before the egg lookup, so the first tap matches an egg with num 1.
     */
    public final void onLikeClicked(Bitmap bitmap) {
        if (mActivity != VarComponent.getFallbackActivity()) {
            if (tipView != null) {
                // Removed from the old root before initViews replaces rootLayout with the new
                // activity's decor view.
                rootLayout.removeView(tipView);
                tipView = null;
            }
            mActivity = VarComponent.getFallbackActivity();
            initViews(mActivity);
        }
        clickCount.getAndIncrement();

        showEggForClickCount();

        showTip(bitmap);

    }

    /**
     * Builds a tip only when none is shown, reusing a counter view already in the root (found by
     * id) or inflating and adding a new one. Later calls only update the count from
     * likeData.getSelfCount() and restart the hide timer.
     */
    private void showTip(Bitmap bitmap) {
        if (tipView == null) {
            View counterView = rootLayout.findViewById(R.id.like_counter_v);

            if (counterView != null) {
                tipView = counterView;
            } else {
                tipView = View.inflate(mActivity, R.layout.like_counter, null);
                rootLayout.addView(tipView, tipLayoutParams);
            }

            tipImage = (ImageView) tipView.findViewById(R.id.ig_icon);
            countText = (TextView) tipView.findViewById(R.id.tx_count);
            prefixText = (TextView) tipView.findViewById(R.id.tx_prefix);

            if (!TextUtils.isEmpty(prefix)) {
                prefixText.setText(prefix);
                prefixText.setVisibility(View.VISIBLE);
            } else {
                prefixText.setVisibility(View.GONE);
            }

            countText.setTypeface(typeface);

            // Returns early for a null or recycled bitmap (a recycled one cannot be drawn), so on
            // this call neither the icon, the count nor the hide timer is set.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }

            tipImage.setImageBitmap(bitmap);
        }
        countText.setText(likeData.getSelfCount() + "");

        scheduleHide();
    }

    /**
     * Points the fade at whatever tip is current when it runs, since tipView can be replaced after
     * fadeAnimator was built.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipView != null) {
                fadeAnimator.setTarget(tipView);
                fadeAnimator.start();
            }
        }
    };

    /**
     * Sets up layout for one activity: the decor view as root, a tip 36dp high placed at the right
     * 150dp from the top, a centered 150dp square for eggs, the shared typeface, and a 300 ms
     * fade.
     */
    private void initViews(Activity activity) {
        new Handler(mActivity.getMainLooper());

        rootLayout = (FrameLayout) activity.getWindow().getDecorView();

        tipLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dipToPx(36));
        tipLayoutParams.gravity = Gravity.RIGHT;
        tipLayoutParams.topMargin = DisplayUtil.dipToPx(150);

        if (!Methods.isEmptyCollection(like.paintedEggs)) {
            int imageSize = DisplayUtil.dipToPx(150);
            centerLayoutParams = new FrameLayout.LayoutParams(imageSize, imageSize);
            centerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        }


        if (typeface == null)
            typeface = Typeface.createFromAsset(mActivity.getAssets(), "Typeface.ttf");

        // tipView may still be null here; hideRunnable sets the target again before each start.
        fadeAnimator = ObjectAnimator.ofFloat(tipView, View.ALPHA, 1F, 0F);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the tip and clears prefix, so the next tap builds a fresh tip with no
                // prefix.
                if (tipView != null) {
                    rootLayout.removeView(tipView);
                    tipView = null;
                    prefix = null;
                }
            }
        });
        fadeAnimator.setDuration(300);
    }
}

/*
 * Shows a time-limited gift pack offer in a live room. fetchGiftPack asks the server for the
 * user's pack, stores its countdown and product, and reveals the container when time remains.
 * While the pack is visible, a java.util.Timer fires every 100 ms and posts to the UI thread,
 * which decrements countDownTicks (tenths of a second), refreshes the label and any open purchase
 * dialog's footer, and hides everything once ticks run out. Tapping the label opens a
 * GiftPackDialog for productInfo; a successful purchase hides the pack and shows a confirmation
 * whose button broadcasts openMallAction.
 */
package com.meltavex.camera.android.live.giftPack;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Timer;
import java.util.TimerTask;

public class GiftPackManager
{
    // 显示倒计时的View
    TextView countDownText;
    // 礼包信息
    GiftPackProductInfo productInfo = new GiftPackProductInfo();

    // 点击显示大礼包
    private FrameLayout container;
    // 自定义动画
    private Animation showAnimation;

    /**
     * Remaining time in whole seconds, as received from the server or passed to setCountDown.
     */
    int countDown = 0;
    /**
     * Remaining time in tenths of a second, set to countDown * 10 whenever countDown is set, so
     * 125 seconds gives 1250 ticks; the timer task takes one off every 100 ms.
     */
    int countDownTicks = 0;

    /**
     * Broadcast action sent when the user confirms the purchase-success dialog.
     */
    public static String openMallAction = "open_mall_action";
    /**
     * stopTimer cancels and nulls this, because a cancelled Timer cannot be scheduled again;
     * setPackVisible(true) creates a fresh one when it is null.
     */
    private Timer timer = new Timer();
    /**
     * True while the task is scheduled, so repeated setPackVisible(true) calls do not schedule the
     * same TimerTask twice, which TimerTask rejects.
     */
    private boolean timerRunning = false;

    // 购买对话框
    GiftPackDialog dialog;

    /**
     * Built during field initialization, before the constructor sets activity; this works because
     * activity is read only when the task runs.
     */
    private TimerTask timerTask = createTimerTask();

    /**
     * The task runs on the Timer thread and only posts to the UI thread, where the decrement and
     * view updates happen. Example: from 1250 ticks the first run leaves 1249, which is 124
     * seconds and 9 tenths, so the label shows "02:04" and the dialog footer " 02:04:9 ".
     */
    private TimerTask createTimerTask() {
        return new TimerTask() {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Because the decrement comes before the check, the last label update is at 0
                    // ticks ("00:00"), and the pack hides on the next tick, when the value reaches
                    // -1.
                    countDownTicks--;
                    if (countDownTicks >= 0) {
                        // Tenths digit for the footer only; the label gets whole seconds.
                        int ms = countDownTicks % 10;
                        // This local shadows the countDown field, which ticking leaves unchanged.
                        int countDown = (countDownTicks) / 10;
                        String _countDownText = formatTime(countDown);
                        String text = _countDownText + ":" + ms;
                        setText(_countDownText);
                        if (dialog != null && dialog.isShowing())
                            dialog.setFooterText(" " + text + " ");
                    } else {
                        // Expiry path: stops the timer, hides the container and dismisses any open
                        // purchase dialog, then tells the user the offer ended.
                        setPackVisible(false);
                        Methods.showToast(activity.getResources().getString(R.string.live_room_count_down_end),
                                false);
                    }
                }
            });
        }
    };
    }

    BaseActivity activity;

    // 用于判断是否有礼包参数
    boolean hasGiftPack = false;

    /**
     * The label is also the tap target for the purchase dialog, and container is the view that
     * gets shown and hidden.
     */
    public GiftPackManager(TextView countDownText, FrameLayout container,
                           BaseActivity activity) {
        this.countDownText = countDownText;
        this.container = container;
        this.activity = activity;
        // Loaded once and replayed each time the pack is made visible.
        this.showAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.push_up_in);
        bindClickListener();
    }

    private void setText(String countDownText) {
        this.countDownText.setText("" + countDownText);
    }

    /**
     * Formats seconds as mm:ss below an hour and as hh:mm:ss from an hour up, capped at
     * "99:59:59"; zero or negative gives "00:00". Example: 3725 seconds gives minute 62, then hour
     * 1, minute 2 and second 3725 - 3600 - 120 = 5, so "01:02:05".
     */
    private static String formatTime(int second) {
        String time = "00:00";
        if (second <= 0)
            return time;
        int minute = second / 60;
        if (minute < 60) {
            second = second % 60;
            time = (padTwoDigits(minute) + ":" + padTwoDigits(second));
            return time;
        }
        int hour = minute / 60;
        // More than 99 hours means at least 360000 seconds.
        if (hour > 99) {
            return "99:59:59";
        }
        minute = minute % 60;
        second = second - hour * 3600 - minute * 60;
        time = (padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second));
        return time;
    }

    /**
     * Only 0 through 9 get a leading zero; negatives and values from 10 up are returned as plain
     * decimal.
     */
    static String padTwoDigits(int value) {
        if (value >= 0 && value < 10)
            return "0" + Integer.toString(value);
        return "" + value;
    }

    /**
     * Each tap replaces the dialog field with a new GiftPackDialog, so the timer's footer updates
     * go to the most recent one.
     */
    private void bindClickListener() {
        // 点击显示礼包
        countDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // productInfo starts non-null, but setProductInfo can set it to null, and then
                // taps do nothing.
                if (productInfo != null) {
                    OpLog.create("Bl").setSubType("Pc").submit();

                    dialog = new GiftPackDialog(activity, R.style.gift_pack_dialog, productInfo);
                    dialog.setPayType(2);
                    dialog.show();
                    dialog.setBuySuccessListener(new GiftPackDialog.GiftPackBuySuccessListener() {
                        @Override
                        public void onBuySuccess() {
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Hiding first also stops the countdown and dismisses the
                                    // purchase dialog before the confirmation appears.
                                    setPackVisible(false);
                                    // 如果购买成功,提示
                                    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                                            activity);
                                    builder.setMessage(activity.getResources()
                                            .getString(R.string.mall_gift_pack_buysucess));
                                    builder.setPositiveButton(
                                            "确定",
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // The positive button only broadcasts
                                                    // openMallAction.
                                                    activity.sendBroadcast(new Intent(
                                                            openMallAction));
                                                }
                                            });
                                    // This local shadows the dialog field, so the timer never
                                    // updates this confirmation and setPackVisible(false) never
                                    // dismisses it.
                                    RenrenConceptDialog dialog = builder.create();
                                    dialog.setDismissible(false);
                                    dialog.show();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取大礼包信息，不进行时间文本设置
     */
    private void loadGiftPackInfo() {
        // Sends the same request and handles the response the same way as fetchGiftPack; showing
        // the pack starts the countdown.
        ServiceProvider.prepareGiftPack(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject object = (JsonObject) response;
                if (LiveMethods.noError(request, object)) {
                    hasGiftPack = object.getBool("hasGiftPack");
                    object = object.getJsonObject("userGiftPack");
                    if (object != null) {
                        countDown = (int) object.getNum("countDown", 0);
                        countDownTicks = countDown * 10;
                        JsonObject product = object
                                .getJsonObject("giftPackProduct");
                        if (product != null) {
                            productInfo = GiftPackProductInfo
                                    .fromJson(product);
                        }
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (countDown > 0 && hasGiftPack) {
                                    setPackVisible(true);
                                }
                            }
                        });
                    }
                }
            }
        }, false, Variables.user_id);
    }

    /**
     * Requests the user's gift pack. On success the callback stores hasGiftPack, and when
     * userGiftPack is present it also stores the countdown and any product, then shows the pack
     * only if time remains and hasGiftPack is true. On error nothing changes.
     */
    public final void fetchGiftPack() {
        ServiceProvider.prepareGiftPack(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                // The response is cast straight to JsonObject, and noError then decides whether it
                // is read.
                JsonObject object = (JsonObject) response;
                if (LiveMethods.noError(request, object)) {
                    hasGiftPack = object.getBool("hasGiftPack");
                    object = object.getJsonObject("userGiftPack");
                    if (object != null) {
                        // A missing countDown reads as 0, which keeps the pack hidden; fractional
                        // values are truncated by the cast.
                        countDown = (int) object.getNum("countDown", 0);
                        countDownTicks = countDown * 10;
                        JsonObject product = object
                                .getJsonObject("giftPackProduct");
                        if (product != null) {
                            // Replaced only when the reply carries a product, so an earlier
                            // productInfo survives a reply without one.
                            productInfo = GiftPackProductInfo
                                    .fromJson(product);
                        }
                        // The view change is posted to the main thread rather than made from the
                        // network callback.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (countDown > 0 && hasGiftPack) {
                                    setPackVisible(true);
                                }
                            }
                        });
                    }
                }
            }
        }, false, Variables.user_id);
    }

    public final void setProductInfo(GiftPackProductInfo product) {
        productInfo = product;
    }

    public final boolean isTimerRunning() {
        return timerRunning;
    }

    /**
     * Showing replays the animation on every call, but schedules the task only when it is not
     * already running, recreating the Timer and task if stopTimer discarded them. The 100 ms
     * period matches the tick unit. Hiding clears the flag, stops the timer, sets the container to
     * GONE and dismisses the purchase dialog.
     */
    public final void setPackVisible(boolean visible) {
        if (visible) {
            container.setVisibility(View.VISIBLE);
            container.startAnimation(showAnimation);
            if (!timerRunning) {
                if (timer == null)
                    timer = new Timer();
                if (timerTask == null)
                    timerTask = createTimerTask();
                // The first tick runs at once, so the label updates immediately with one tick
                // already used.
                timer.schedule(timerTask, 0, 100);
            }
            timerRunning = true;
        } else {
            timerRunning = false;
            stopTimer();
            container.setVisibility(View.GONE);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Resets the tick count without starting or stopping the timer; a running countdown continues
     * from the new value on its next tick.
     */
    public final void setCountDown(int countDown) {
        this.countDown = countDown;
        countDownTicks = this.countDown * 10;
    }


    /**
     * Does not change timerRunning; setPackVisible(false) clears the flag before calling this.
     */
    public final void stopTimer()
    {
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
}

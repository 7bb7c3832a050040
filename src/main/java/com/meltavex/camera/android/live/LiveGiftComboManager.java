/*
 * Sends live-room gifts and manages a combo overlay image. The first tap on a gift places the
 * image beside the tap and sends with combo number 0. Repeat taps on the same gift send with combo
 * number 1, draw down comboBudget and replay a pop animation. Each tap restarts a countdown timer
 * shared by gifts with the same showSecond. When the timer finishes, it hides the image and resets
 * lastGiftId and comboActive, so the next tap starts a new combo.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.live.util.LuckyBagUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveGiftComboManager {
    
    Activity activity;
    private FrameLayout container;
    ImageView imageView;
    /**
     * True from the moment a countdown is started until its onFinish runs; refreshForSlot reads it
     * to decide whether the image may reappear.
     */
    AtomicBoolean comboActive=new AtomicBoolean(false);
    /**
     * -1 means no combo is in progress, so any gift id counts as a new combo.
     */
    int lastGiftId=-1;
    private CountDownTimer comboTimer;
    private int pendingCount = 0;
    private FrameLayout.LayoutParams giftLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    private int[] windowLocation = null;
    private Animation comboAnimation;
    /**
     * Timers are cached by display duration, so gifts with equal showSecond reuse and restart one
     * timer object.
     */
    private Map<Long, CountDownTimer> comboTimers = new HashMap<Long, CountDownTimer>();
    /**
     * Slot of the most recent click, compared against the slot passed to refreshForSlot.
     */
    private int giftSlot = -1;
    
    /**
     * -1.0 means no limit. Otherwise repeat taps are rejected once price times giftNum exceeds it.
     * With a budget of 10 and a price of 3, taps leave 7, 4 and 1, and the next tap returns
     * without sending.
     */
    public double comboBudget=-1;
    public LiveGiftComboManager(FrameLayout container, Context context, ImageView comboImage) {
        // The context must be an Activity, because the timer hides the image through
        // runOnUiThread.
        this.activity = (Activity)context;
        
        this.container = container;
        imageView=comboImage;
    }
    
    /**
     * Picks the service call by giftType: lucky bag, the 8686 type, or the ordinary gift call,
     * which alone receives chatDisabled. A null gift sends nothing.
     */
    private static void dispatchGift(boolean buyWithCNY, INetResponse serviceResponse, LiveGift gift, int giftNum, long uin, String room_id, int luckyBagFlag, int comboNum, int amount, int chatDisabled) {
        if (gift != null) {
            if (gift.giftType == LiveGift.GIFT_TYPE_LUCKY_BAG) {
                ServiceProvider.sendLuckyBag(false, serviceResponse, gift.giftId, giftNum, uin, room_id, luckyBagFlag, comboNum, amount);
            } else if (gift.giftType == LiveGift.GIFT_TYPE_8686) {
                ServiceProvider.sendHalloweenBox(false, serviceResponse, gift.giftId, giftNum, uin, room_id, luckyBagFlag, comboNum, amount);
            } else {
                ServiceProvider.sendGift(false, serviceResponse, gift.giftId, giftNum, uin, room_id, luckyBagFlag, comboNum, amount, chatDisabled);
            }
        }
    }
    
    /**
     * True only for gifts that are not TYPE_SPECIAL and have no tickets. A lucky bag also needs
     * giftNum below LuckyBagUtil.defaultCount. Only these gifts show and animate the combo image.
     */
    private static boolean isGiftAvailable(LiveGift theGift, int giftNum) {
        return theGift.type != LiveGift.TYPE_SPECIAL && theGift.giftTicketNum <= 0 && (theGift.giftType != LiveGift.GIFT_TYPE_LUCKY_BAG || giftNum < LuckyBagUtil.defaultCount);
    }
    
    /**
     * Loads the pop animation once and keeps its end state through fillAfter.
     */
    private void startComboAnimation(View v) {
        if (comboAnimation == null) comboAnimation = AnimationUtils.loadAnimation(activity, R.anim.live_room_gift_pop_anim);
        comboAnimation.setFillAfter(true);
        v.startAnimation(comboAnimation);
    }
    
    public final void clickGift(LiveGift gift, int[] position, INetResponse serviceResponse, long liveId, long uin, int luckyBagFlag, int slot){
        clickGiftInSlot(gift, position, serviceResponse, liveId, uin, luckyBagFlag, slot, 1);
    }
    
    /**
     * A click counts as a repeat only when gift.giftId equals lastGiftId. Only repeats are checked
     * against and charged to comboBudget; the first tap of a combo is sent without that check.
     */
    public final void clickGiftInSlot(LiveGift gift, int[] position, INetResponse serviceResponse, long liveId, long uin, int luckyBagFlag, int slot, int giftNum) {
        giftSlot = slot;
        // The container's window position is measured on the first click and reused for every
        // later placement.
        if (windowLocation == null) {
          windowLocation = new int[]{0, 0};
          container.getLocationInWindow(windowLocation);
        }
        if (gift.giftId != lastGiftId) {
            // 新的礼物，开始一次新的连击
            lastGiftId=gift.giftId;
            if (!isGiftAvailable(gift, giftNum)) {
                // 不支持连击的礼物，隐藏连击图标
                imageView.clearAnimation();
                imageView.setVisibility(View.INVISIBLE);
            } else {
              // 在点击位置显示连击图标
              giftLayoutParams.setMargins(
                  position[0] - windowLocation[0] + Methods.densityToPx(5),
                  position[1] - windowLocation[1] + Methods.densityToPx(1),
                  0, 0);
              // The margins turn the tap's window coordinates into container coordinates. A tap at
              // (300, 900) in a container at (0, 600) gives 300 plus 5dp left and 300 plus 1dp
              // top.
              imageView.setLayoutParams(giftLayoutParams);
              imageView.setVisibility(View.VISIBLE);
            }
            // The room id is "livevideo_" plus liveId, and gift.vipGift is passed as the amount
            // argument.
            dispatchGift(false, serviceResponse, gift, giftNum, uin, "livevideo_" + liveId, luckyBagFlag, 0, gift.vipGift, gift.getLuckyBagFlag());
        } else {
            // Ticket gifts and special gifts skip the budget entirely and are always sent.
            if (gift.giftTicketNum == 0 && gift.type != LiveGift.TYPE_SPECIAL) {
              // 连击预算不足则直接返回
              if (comboBudget < gift.price * giftNum && comboBudget != -1.0) {
                  Methods.logInfo("onLiveGiftClicked onLiveGiftClicked onLiveGiftClicked", "直接返回了");
                return;
              }
              comboBudget -= gift.price * giftNum;
            }
            Methods.logInfo("onLiveGiftClicked onLiveGiftClicked onLiveGiftClicked", "連擊 0 " + gift.giftId);
            // Combo number 1 marks this send as part of a running combo.
            dispatchGift(false, serviceResponse, gift, giftNum, uin, "livevideo_" + liveId, luckyBagFlag, 1, gift.vipGift, gift.getLuckyBagFlag());
        }
        
        // The animation replays on every tap of a combo-capable gift, first or repeat.
        if (isGiftAvailable(gift, giftNum)) {
            
            View v = imageView;
            if (comboAnimation == null) comboAnimation = AnimationUtils.loadAnimation(activity, R.anim.live_room_gift_pop_anim);
            comboAnimation.setFillAfter(true);
            v.startAnimation(comboAnimation);
        }
        
        // 每个显示时长对应一个计时器，计时结束后连击取消
        if (comboTimer != null && comboActive.get()) comboTimer.cancel();
        // Restarting the cached timer resets its countdown, so each tap extends the combo to
        // showSecond seconds from that tap.
        comboTimer = comboTimers.get(gift.showSecond);
        if (comboTimer == null) {
            // Runs for showSecond seconds with one-second ticks, which do nothing.
            comboTimer = new CountDownTimer(gift.showSecond * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {}
                @Override
                public void onFinish() {
                    // Hiding is posted to the UI thread because the image is a view.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Methods.logInfo("onLiveGiftClicked onLiveGiftClicked onLiveGiftClicked", "連擊计数取消 设置影藏");
                            
                            imageView.clearAnimation();
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    });
                    
                    // Resetting to -1 makes the next tap, even on the same gift, start a fresh
                    // combo at its tap position.
                    lastGiftId=-1;
                    comboActive.set(false);
                    cancel();
                    Methods.logInfo("onLiveGiftClicked onLiveGiftClicked onLiveGiftClicked", "連擊计数取消");
                }
            };
            comboTimers.put(gift.showSecond, comboTimer);
        }
        comboTimer.start();
        // Set after start so refreshForSlot sees the combo as active.
        comboActive.set(true);
    }

    /**
     * Shows the image only for the slot of the last click while a combo runs. Any other slot, or
     * no active combo, clears the animation and hides it.
     */
    public final void refreshForSlot(int slot) {
      if (slot == giftSlot && comboActive.get()) {
          imageView.setVisibility(View.VISIBLE);
      } else {
          imageView.clearAnimation();
          imageView.setVisibility(View.INVISIBLE);
      }
    }
	
}

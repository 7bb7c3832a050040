/*
 * Drives three gift banner slots in a live room, each a LiveGiftShowViewHolder with its own queue,
 * flags and animations. tryOccupySlot claims a free slot, binds the holder and chains enter, hold
 * and combo animations; the end of the hold frees the slot again. A gift whose id and sender match
 * an active, not-done slot goes into that slot's queue through queueGift instead, and drainQueues
 * later pops each queue head to refresh the combo count or, with an empty queue, restarts the
 * hold. Full-screen gift animations go to GiftAnim through addGiftAnim, filtered by canShowGift
 * against the per-gift modes in giftAnimModes.
 */
package com.meltavex.camera.android.live.giftShow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.giftanim.GiftAnim;
import com.meltavex.camera.android.live.giftanim.GiftAnimItem;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.utils.Variables;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class LiveGiftShowAnimManager {
    /**
     * Chooses the branch in bindGiftAnim; set through setAnimMode, and both branches there lead to
     * the same calls.
     */
    private int animMode = MODE_ONE;
    private static int MODE_ONE = 1;
    private static int MODE_TWO = 2;
    /**
     * Pending repeats (combos) for slots 1 to 3; queueGift only appends data whose gift and sender
     * match that slot, and showQueuedGift removes from index 0, so each list runs first in, first
     * out.
     */
    private List<LiveGiftShowData> queueOne = new LinkedList<LiveGiftShowData>();
    private List<LiveGiftShowData> queueTwo = new LinkedList<LiveGiftShowData>();
    private List<LiveGiftShowData> queueThree = new LinkedList<LiveGiftShowData>();
    /**
     * Gift and sender of the gift now shown in each slot; isSlotMatch compares incoming data with
     * these, and the end of the hold resets them to 0.
     */
    long slot1SenderId = 0;
    long slot2SenderId = 0;
    long slot3SenderId = 0;
    long slot1GiftId = 0;
    long slot2GiftId = 0;
    long slot3GiftId = 0;
    public LiveGiftShowData slot1Data = null;
    public LiveGiftShowData slot2Data = null;
    public LiveGiftShowData slot3Data = null;
    /**
     * True from occupySlot until the slot's hold animation ends; findFreeSlot and tryOccupySlot
     * treat a busy slot as taken.
     */
    public boolean slot1Busy = false;
    public boolean slot2Busy = false;
    public boolean slot3Busy = false;
    /**
     * True while a queued combo's animation is playing on the slot's combo view; it blocks the
     * next queue pop and a new hold until that animation's end listener clears it.
     */
    public boolean slot1Exiting = false;
    public boolean slot2Exiting = false;
    public boolean slot3Exiting = false;
    /**
     * Once true, isSlotMatch stops matching the slot, so further identical gifts are no longer
     * queued into it; tryOccupySlot sets it at once for any giftCount other than 1.
     */
    public boolean slot1Done = false;
    public boolean slot2Done = false;
    public boolean slot3Done = false;
    /**
     * Compared with the value passed as showSecond to the enter methods, which occupySlot fills
     * with giftPrice; a price of 66 or more makes the gift image play its follow animation.
     */
    int fastThreshold = 66;
    private GiftAnim giftAnim;
    private Context mContext;
    LiveGiftShowViewHolder viewHolder1;
    LiveGiftShowViewHolder viewHolder2;
    LiveGiftShowViewHolder viewHolder3;
    /**
     * Gift id to display mode; only mode 1 limits full-screen animations in canShowGift, and an
     * empty map lets every gift through.
     */
    private HashMap<Long, Integer> giftAnimModes = new HashMap<Long, Integer>();
    private LiveRoomInfo roomInfo;
    private Animation slot1EnterAnim, slot1HoldAnim, slot1ExitAnim;
    private Animation slot2EnterAnim, slot2HoldAnim, slot2ExitAnim;
    private Animation slot3EnterAnim, slot3HoldAnim, slot3ExitAnim;
    /**
     * One follow animation per slot, started on the gift image by the matching enter method.
     */
    public Animation followAnim1, followAnim2, followAnim3;

    /**
     * The context is cast to Activity for GiftAnim, so any other Context type throws
     * ClassCastException here. Each slot gets its own enter, hold and exit instances because
     * listeners and the hold start offset are set on these shared objects per slot; fillAfter
     * keeps each view in its end position once an animation finishes.
     */
    public LiveGiftShowAnimManager(Context context, LiveGiftShowViewHolder slot1,
            LiveGiftShowViewHolder slot2, LiveGiftShowViewHolder slot3, LiveRoomInfo roomInfo) {
        mContext = context;
        giftAnim = new GiftAnim((Activity) mContext);
        viewHolder1 = slot1;
        viewHolder2 = slot2;
        viewHolder3 = slot3;
        this.roomInfo = roomInfo;
        slot1EnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_trans);
        slot1HoldAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_hold);
        slot1ExitAnim = new AnimationSet(true);
        slot2EnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_trans);
        slot2HoldAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_hold);
        slot2ExitAnim = new AnimationSet(true);
        slot3EnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_trans);
        slot3HoldAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_hold);
        slot3ExitAnim = new AnimationSet(true);
        followAnim1 = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_follow);
        followAnim2 = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_follow);
        followAnim3 = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_follow);
        slot1ExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_exit);
        slot2ExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_exit);
        slot3ExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_exit);
        slot1EnterAnim.setFillAfter(true);
        slot1HoldAnim.setFillAfter(true);
        slot1ExitAnim.setFillAfter(true);
        slot2EnterAnim.setFillAfter(true);
        slot2HoldAnim.setFillAfter(true);
        slot2ExitAnim.setFillAfter(true);
        slot3EnterAnim.setFillAfter(true);
        slot3HoldAnim.setFillAfter(true);
        slot3ExitAnim.setFillAfter(true);
    }

    /**
     * Rebuilds every slot animation exactly as the constructor does, giving fresh instances with
     * fillAfter set and with no listeners or start offsets carried over.
     */
    private void reloadAnimations() {
        slot1EnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_trans);
        slot1HoldAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_hold);
        slot1ExitAnim = new AnimationSet(true);
        slot2EnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_trans);
        slot2HoldAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_hold);
        slot2ExitAnim = new AnimationSet(true);
        slot3EnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_trans);
        slot3HoldAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_hold);
        slot3ExitAnim = new AnimationSet(true);
        followAnim1 = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_follow);
        followAnim2 = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_follow);
        followAnim3 = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_follow);
        slot1ExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_exit);
        slot2ExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_exit);
        slot3ExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_gift_exit);
        slot1EnterAnim.setFillAfter(true);
        slot1HoldAnim.setFillAfter(true);
        slot1ExitAnim.setFillAfter(true);
        slot2EnterAnim.setFillAfter(true);
        slot2HoldAnim.setFillAfter(true);
        slot2ExitAnim.setFillAfter(true);
        slot3EnterAnim.setFillAfter(true);
        slot3HoldAnim.setFillAfter(true);
        slot3ExitAnim.setFillAfter(true);
    }

    /**
     * Plays the slot 1 exit animation on the combo view and detaches the container's animation;
     * the end listener clears slot1Exiting, which is what lets drainQueues pop the next queued
     * combo. The listener is set on the shared slot animation, so each call replaces the previous
     * one.
     */
    final void playExitOne(View combo) {
        combo.startAnimation(slot1ExitAnim);
        viewHolder1.container.setAnimation(null);
        slot1ExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slot1Exiting = false;
            }

        });
    }

    /**
     * Same as playExitOne for slot 2, but the container's animation is detached before the combo
     * animation starts.
     */
    final void playExitTwo(View combo) {
        viewHolder2.container.setAnimation(null);
        combo.startAnimation(slot2ExitAnim);
        slot2ExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slot2Exiting = false;
            }

        });
    }

    /**
     * Slot 3 counterpart of playExitTwo, clearing slot3Exiting when the combo animation ends.
     */
    final void playExitThree(View combo) {
        viewHolder3.container.setAnimation(null);
        combo.startAnimation(slot3ExitAnim);
        slot3ExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slot3Exiting = false;
            }

        });
    }

    // Plays the enter animation, then the hold/exit and the combo animation of slot 1.
    private void startSlideAnim(final View view, final View gift, final View combo,
            Animation queueAnim, final int showSecond) {
        // The listener is attached to the shared slot 1 enter animation right after it starts; on
        // its end the hold begins, the gift image is shown, and the combo animation runs once.
        // Example: a price of 100 is at least 66, so the gift image plays followAnim1; a price of
        // 10 clears its animation instead.
        view.startAnimation(queueAnim);
        queueAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startHoldAnim1(view);
                gift.setVisibility(View.VISIBLE);
                if (showSecond >= fastThreshold) {
                    gift.startAnimation(followAnim1);
                } else {
                    gift.setAnimation(null);
                }
                playExitOne(combo);
            }
        });
    }

    /**
     * Slot 2 counterpart of startSlideAnim, using startHoldAnim2, followAnim2 and playExitTwo.
     */
    private void startFadeAnim(final View view, final View gift, final View combo,
            Animation queueAnim, final int showSecond) {
        view.startAnimation(queueAnim);
        queueAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startHoldAnim2(view);
                gift.setVisibility(View.VISIBLE);
                if (showSecond >= fastThreshold) {
                    gift.startAnimation(followAnim2);
                } else {
                    gift.setAnimation(null);
                }
                playExitTwo(combo);
            }
        });
    }

    /**
     * Slot 3 counterpart of startSlideAnim, using startHoldAnim3, followAnim3 and playExitThree.
     */
    private void startGlideAnim(final View view, final View gift, final View combo,
            Animation queueAnim, final int showSecond) {
        view.startAnimation(queueAnim);
        queueAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startHoldAnim3(view);
                gift.setVisibility(View.VISIBLE);
                if (showSecond >= fastThreshold) {
                    gift.startAnimation(followAnim3);
                } else {
                    gift.setAnimation(null);
                }
                playExitThree(combo);
            }
        });
    }

    /**
     * Skipped while a combo is playing (slot1Exiting). The hold's start offset, set in occupySlot,
     * delays it; when it ends the slot is hidden and reset to free, with ids 0, done false, no
     * data, and the gift image loaded with an empty url, so tryOccupySlot can use it again.
     */
    public final void startHoldAnim1(final View view) {
        if (!slot1Exiting) {
            view.startAnimation(slot1HoldAnim);
            slot1HoldAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                    slot1Busy = false;
                    slot1Done = false;
                    slot1Data = null;
                    slot1GiftId = 0;
                    slot1SenderId = 0;
                    viewHolder1.giftImage.loadImage("");
                }
            });
        }
    }

    /**
     * Slot 2 counterpart of startHoldAnim1, resetting the slot 2 fields when the hold ends.
     */
    public final void startHoldAnim2(final View view) {
        if (!slot2Exiting) {
            view.startAnimation(slot2HoldAnim);
            slot2HoldAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                    slot2Busy = false;
                    slot2Done = false;
                    slot2Data = null;
                    slot2GiftId = 0;
                    slot2SenderId = 0;
                    viewHolder2.giftImage.loadImage("");
                }
            });
        }
    }

    /**
     * Slot 3 counterpart of startHoldAnim1, resetting the slot 3 fields when the hold ends.
     */
    public final void startHoldAnim3(final View view) {
        if (!slot3Exiting) {
            view.startAnimation(slot3HoldAnim);
            slot3HoldAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                    slot3Busy = false;
                    slot3Done = false;
                    slot3Data = null;
                    slot3GiftId = 0;
                    slot3SenderId = 0;
                    viewHolder3.giftImage.loadImage("");
                }
            });
        }
    }

    /**
     * Any slot value other than 1 or 2 takes the slot 3 branch. The hold start offset is
     * showSecond seconds in milliseconds, or 3000 ms when showSecond is 0; for example showSecond
     * 5 gives 5000 ms. giftPrice, not showSecond, is the value handed to the enter method for the
     * fastThreshold test.
     */
    private void occupySlot(LiveGiftShowData data, int slot) {
        if (slot == 1) {
            slot1Busy = true;
            slot1Data = data;
            slot1SenderId = data.fromUserId;
            slot1GiftId = data.giftId;
            if (data.showSecond != 0) {
                slot1HoldAnim.setStartOffset(data.showSecond * 1000);
            } else {
                slot1HoldAnim.setStartOffset(3000);
            }
            startSlideAnim(viewHolder1.container, viewHolder1.giftImage,
                    viewHolder1.comboView, slot1EnterAnim, data.giftPrice);
            viewHolder1.container.setVisibility(View.VISIBLE);
            bindGiftHolder(viewHolder1, data);
        } else if (slot == 2) {
            slot2Busy = true;
            slot2Data = data;
            slot2SenderId = data.fromUserId;
            slot2GiftId = data.giftId;
            if (data.showSecond != 0) {
                slot2HoldAnim.setStartOffset(data.showSecond * 1000);
            } else {
                slot2HoldAnim.setStartOffset(3000);
            }
            startFadeAnim(viewHolder2.container, viewHolder2.giftImage, viewHolder2.comboView,
                    slot2EnterAnim, data.giftPrice);
            viewHolder2.container.setVisibility(View.VISIBLE);
            bindGiftHolder(viewHolder2, data);
        } else {
            slot3Busy = true;
            slot3Data = data;
            slot3SenderId = data.fromUserId;
            slot3GiftId = data.giftId;
            if (data.showSecond != 0) {
                slot3HoldAnim.setStartOffset(data.showSecond * 1000);
            } else {
                slot3HoldAnim.setStartOffset(3000);
            }
            startGlideAnim(viewHolder3.container, viewHolder3.giftImage, viewHolder3.comboView,
                    slot3EnterAnim, data.giftPrice);
            viewHolder3.container.setVisibility(View.VISIBLE);
            bindGiftHolder(viewHolder3, data);
        }
    }

    /**
     * Null data is ignored. When canShowGift allows it, the context is an Activity and flagB is
     * still false, flagB is set so this data is handled once, and a non-empty giftActUrl goes to
     * giftAnim.setGiftUrl.
     */
    private void bindGiftAnim(LiveGiftShowData data) {
        if (data != null) {
            if (animMode == MODE_TWO) {
                if (canShowGift(data)) {
                    if (mContext instanceof Activity && !data.flagB) {
                        data.flagB = true;
                        if (!TextUtils.isEmpty(data.giftActUrl)) {
                            giftAnim.setGiftUrl(data.giftActUrl);
                        }
                    }

                }
            } else if (animMode == MODE_ONE) {
                if (canShowGift(data) && mContext instanceof Activity && !data.flagB) {
                    data.flagB = true;
                    if (!TextUtils.isEmpty(data.giftActUrl)) {
                        giftAnim.setGiftUrl(data.giftActUrl);
                    }

                }
            }
        }
    }

    /**
     * The caller must ensure the slot's queue is not empty, since get(0) throws otherwise; while
     * the slot is exiting, the head stays queued for a later drain. showFull is read before
     * bindGiftAnim because bindGiftAnim sets flagB, after which the check would always be false.
     * Setting the exiting flag before playExit keeps further drains from popping until the combo
     * animation ends.
     */
    private void showQueuedGift(LiveGiftShowViewHolder holder, int slot, boolean byQueue) {
        holder.container.setAnimation(null);
        if (slot == 1) {
            if (!slot1Exiting) {
                LiveGiftShowData liveGiftShowData = queueOne.get(0);
                boolean showFull = canShowGift(liveGiftShowData) && !liveGiftShowData.flagB;
                bindGiftAnim(liveGiftShowData);
                slot1Exiting = true;
                holder.comboView.setText(liveGiftShowData.combo + "");
                queueOne.remove(liveGiftShowData);
                playExitOne(holder.comboView);
                if (showFull) {
                    addGiftAnim(liveGiftShowData.giftActUrl, liveGiftShowData.hasBackground);
                }
            }
        } else if (slot == 2) {
            if (!slot2Exiting) {
                LiveGiftShowData liveGiftShowData = queueTwo.get(0);
                boolean showFull = canShowGift(liveGiftShowData) && !liveGiftShowData.flagB;
                bindGiftAnim(liveGiftShowData);
                slot2Exiting = true;
                holder.comboView.setText(liveGiftShowData.combo + "");
                queueTwo.remove(liveGiftShowData);
                playExitTwo(holder.comboView);
                if (showFull) {
                    addGiftAnim(liveGiftShowData.giftActUrl, liveGiftShowData.hasBackground);
                }
            }
        } else if (slot == 3) {
            if (!slot3Exiting) {
                LiveGiftShowData liveGiftShowData = queueThree.get(0);
                boolean showFull = canShowGift(liveGiftShowData) && !liveGiftShowData.flagB;
                bindGiftAnim(liveGiftShowData);
                slot3Exiting = true;
                holder.comboView.setText(liveGiftShowData.combo + "");
                queueThree.remove(liveGiftShowData);
                playExitThree(holder.comboView);
                if (showFull) {
                    addGiftAnim(liveGiftShowData.giftActUrl, liveGiftShowData.hasBackground);
                }
            }
        }
    }

    /**
     * Returns false only when the gift's mode is 1 and neither the sender nor the room's playerId
     * equals Variables.user_id. Example: mode 1, sender 7, playerId 9, user 9 gives true; with
     * user 5 it gives false. Any other mode, or an unmapped gift, gives true.
     */
    private boolean canShowGift(LiveGiftShowData liveGiftShowData) {
        if (giftAnimModes != null && giftAnimModes.size() > 0) {
            if (giftAnimModes.get(liveGiftShowData.giftId) != null
                    && giftAnimModes.get(liveGiftShowData.giftId) == 1) {
                if (liveGiftShowData.fromUserId == Variables.user_id
                        || roomInfo.playerId == Variables.user_id) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * setCompoundDrawables draws using the drawable's existing bounds, so each drawable is given
     * its intrinsic minimum size first. Example: giftCount 520 shows its special drawable with
     * empty text; giftCount 10 has no special drawable, so it shows the combo icon and "10";
     * giftCount 1 shows the combo count instead. The avatar is hidden when no avatar url is set.
     */
    private void bindGiftHolder(LiveGiftShowViewHolder viewHolder, LiveGiftShowData data) {
        Drawable leftDrawable = mContext.getResources().getDrawable(
                R.drawable.live_gift_show_combo);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                    leftDrawable.getMinimumHeight());
        }
        viewHolder.userNameView.setText(data.user_name);
        viewHolder.giftImage.loadImage(data.giftPicUrl);
        if (viewHolder.avatarView != null) {
            if (!TextUtils.isEmpty(data.fromUserImgUrl)) {
                viewHolder.avatarView.setVisibility(View.VISIBLE);
                viewHolder.avatarView.loadImage(data.fromUserImgUrl);
            } else {
                viewHolder.avatarView.setVisibility(View.GONE);
            }
        }
        if (data.giftCount != 1) {
            Drawable drawable = getGiftDrawable(data);
            if (drawable != null) {
                viewHolder.comboView.setCompoundDrawables(drawable, null, null, null);
                viewHolder.comboView.setText("");
            } else {
                viewHolder.comboView.setCompoundDrawables(leftDrawable, null, null, null);
                viewHolder.comboView.setText(data.giftCount + "");
            }
        } else {
            viewHolder.comboView.setCompoundDrawables(leftDrawable, null, null, null);
            viewHolder.comboView.setText(data.combo + "");
        }
        viewHolder.giftNameView.setText(data.giftName + " ");
    }

    /**
     * Returns a sized drawable for seven specific gift counts and null for any other count,
     * including 1 and 0.
     */
    private Drawable getGiftDrawable(LiveGiftShowData data) {
        Drawable drawable = null;
        if (data.giftCount == 6) {
            drawable = mContext.getResources().getDrawable(R.drawable.emotion_six);
        } else if (data.giftCount == 66) {
            drawable = mContext.getResources().getDrawable(R.drawable.emotion_sixsix);
        } else if (data.giftCount == 233) {
            drawable = mContext.getResources().getDrawable(R.drawable.emotion_twothreethree);
        } else if (data.giftCount == 520) {
            drawable = mContext.getResources().getDrawable(R.drawable.emotion_fivetwozero);
        } else if (data.giftCount == 666) {
            drawable = mContext.getResources().getDrawable(R.drawable.emotion_sixsixsix);
        } else if (data.giftCount == 888) {
            drawable = mContext.getResources().getDrawable(R.drawable.emotion_eighteight);
        } else if (data.giftCount == 1314) {
            drawable = mContext.getResources().getDrawable(R.drawable.emotion_onethreefour);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    /**
     * Each slot is handled on its own: a non-empty queue pops its head through showQueuedGift.
     * Otherwise a busy slot whose container has no attached animation, such as one detached by a
     * combo, starts its hold again, which restarts the countdown with the stored start offset.
     */
    public final void drainQueues() {
        if (hasQueued(1)) {
            showQueuedGift(viewHolder1, 1, true);
        } else if (viewHolder1.container.getAnimation() == null && slot1Busy) {
            startHoldAnim1(viewHolder1.container);
        }

        if (hasQueued(2)) {
            showQueuedGift(viewHolder2, 2, true);
        } else if (viewHolder2.container.getAnimation() == null && slot2Busy) {
            startHoldAnim2(viewHolder2.container);
        }

        if (hasQueued(3)) {
            showQueuedGift(viewHolder3, 3, true);
        } else if (viewHolder3.container.getAnimation() == null && slot3Busy) {
            startHoldAnim3(viewHolder3.container);
        }
    }

    /**
     * The GiftAnim created in the constructor, shared with every full-screen animation queued
     * here.
     */
    public final GiftAnim getGiftAnim() {
        return giftAnim;
    }

    /**
     * Fails when the slot is busy, the slot number is not 1 to 3, or the same gift and sender is
     * still live (not done) in another slot, so one combo is never split across two banners. On
     * success a giftCount other than 1 marks the slot done at once; for example a count of 66 is
     * shown once and later identical gifts are not queued into it.
     */
    public final boolean tryOccupySlot(LiveGiftShowData data, int slot) {
        if (slot == 1 && !slot1Busy) {
            if (isSlotMatch(data, 2) || isSlotMatch(data, 3)) {
                return false;
            }
            occupySlot(data, 1);
            if (data.giftCount != 1) {
                markSlotDone(1);
            }
            return true;
        } else if (slot == 2 && !slot2Busy) {
            if (isSlotMatch(data, 1) || isSlotMatch(data, 3)) {
                return false;
            }

            occupySlot(data, 2);
            if (data.giftCount != 1) {
                markSlotDone(2);
            }
            return true;
        } else if (slot == 3 && !slot3Busy) {
            if (isSlotMatch(data, 1) || isSlotMatch(data, 2)) {
                return false;
            }

            occupySlot(data, 3);
            if (data.giftCount != 1) {
                markSlotDone(3);
            }
            return true;
        }
        return false;
    }

    /**
     * Picks the lowest-numbered slot that is not busy and returns 0 when all three are taken.
     */
    private int findFreeSlot() {
        if (!slot1Busy) {
            return 1;
        }
        if (!slot2Busy) {
            return 2;
        }
        if (!slot3Busy) {
            return 3;
        }
        return 0;
    }

    /**
     * Any slot value other than 1 or 2 checks queueThree.
     */
    private boolean hasQueued(int slot) {
        if (slot == 1) {
            if (queueOne.size() > 0) {
                return true;
            }
        } else if (slot == 2) {
            if (queueTwo.size() > 0) {
                return true;
            }
        } else {
            if (queueThree.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null data never matches. A free slot holds ids 0 with done false, so data whose gift and
     * sender ids are both 0 matches it. Slot values outside 1 to 3 return true if any of the three
     * slots matches.
     */
    public final boolean isSlotMatch(LiveGiftShowData data, int slot) {
        if (data != null) {
            if (slot == 1) {
                return (data.giftId == slot1GiftId) && (data.fromUserId == slot1SenderId)
                        && !slot1Done;
            } else if (slot == 2) {
                return (data.giftId == slot2GiftId) && (data.fromUserId == slot2SenderId)
                        && !slot2Done;
            } else if (slot == 3) {
                return (data.giftId == slot3GiftId) && (data.fromUserId == slot3SenderId)
                        && !slot3Done;
            } else {
                return ((data.giftId == slot1GiftId) && (data.fromUserId == slot1SenderId)
                        && !slot1Done)
                        || ((data.giftId == slot2GiftId) && (data.fromUserId == slot2SenderId)
                                && !slot2Done)
                        || ((data.giftId == slot3GiftId) && (data.fromUserId == slot3SenderId)
                                && !slot3Done);
            }
        }
        return false;
    }

    /**
     * Slots are checked in order 1, 2, 3, so the first matching slot gets the data; with no match,
     * freeSlot stays 0 and the data is not queued anywhere.
     */
    public final void queueGift(LiveGiftShowData giftData) {
        int freeSlot = 0;
        if (isSlotMatch(giftData, 1)) {
            freeSlot = 1;
        } else if (isSlotMatch(giftData, 2)) {
            freeSlot = 2;
        } else if (isSlotMatch(giftData, 3)) {
            freeSlot = 3;
        }
        switch (freeSlot) {
            case 1:
                queueOne.add(giftData);
                break;
            case 2:
                queueTwo.add(giftData);
                break;
            case 3:
                queueThree.add(giftData);
            default:
                break;
        }
    }

    /**
     * A later put for the same gift id replaces the earlier mode.
     */
    public final void putGiftMode(long giftId, int mode) {
        giftAnimModes.put(giftId, mode);
    }

    /**
     * Any slot value other than 1 or 2 marks slot 3.
     */
    public final void markSlotDone(int slot) {
        if (slot == 1) {
            slot1Done = true;
        } else if (slot == 2) {
            slot2Done = true;
        } else {
            slot3Done = true;
        }
    }

    /**
     * Runs once per data through flagB and only with an Activity context. A count above 1 queues
     * one full-screen item per unit, so a count of 3 queues three, except for lucky bag gifts;
     * lucky bags and counts of 1 or less queue a single item.
     */
    public final void playGiftRepeated(LiveGiftShowData data) {
        if (mContext instanceof Activity && !data.flagB) {
            data.flagB = true;
            if (data.giftCount > 1 && data.giftType != LiveGift.GIFT_TYPE_LUCKY_BAG) {
                for (int i = 0; i < data.giftCount; i++) {
                    addGiftAnim(data.giftActUrl, data.hasBackground);
                }
            } else {
                addGiftAnim(data.giftActUrl, data.hasBackground);
            }

        }
    }

    /**
     * Only MODE_ONE (1) and MODE_TWO (2) lead to calls in bindGiftAnim; other values make it do
     * nothing.
     */
    public final void setAnimMode(int mode) {
        animMode = mode;
    }

    /**
     * A null or empty url adds nothing; otherwise a new item carries the url, and hasBg is stored
     * in its cancelled field before it joins giftAnim's items.
     */
    void addGiftAnim(String url, boolean hasBg) {
        if (!TextUtils.isEmpty(url)) {
            GiftAnimItem item = new GiftAnimItem();
            item.actUrl = url;
            item.cancelled = hasBg;
            giftAnim.addItem(item);
        }
    }

    /**
     * Public entry to addGiftAnim, with the same handling of empty urls.
     */
    public final void pushGiftAnim(String url, boolean hasBg) {
        addGiftAnim(url, hasBg);
    }
}

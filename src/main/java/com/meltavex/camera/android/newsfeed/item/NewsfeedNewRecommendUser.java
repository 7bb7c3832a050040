/*
 * Drives a newsfeed card that shows up to three recommended users side by side, each in a page
 * slot of a view holder supplied from outside through setViewHolder. initSlots must run first to
 * point each slot at a user in recommendedUsers, and refreshHolders then binds every occupied
 * slot. Following or dismissing a user advances the shared nextUserIndex cursor to put the next
 * unseen user into that slot, or clears the slot once the list is used up. When no slot holds a
 * user, the event removes itself from the adapter and broadcasts a delete for its id. The item's
 * sortIndex and publicIds pair decide how many slots show and what a dismissal does.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.DiscoverRelationshipFragment;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedNewRecommendUserBarViewHolder;
import com.meltavex.camera.android.newsfeed.NewsfeedNewRecommendUserViewHolder;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.model.NewsfeedFriendData;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * NewsfeedNewRecommendUser
 *
 * 推荐用户的 NewsfeedEvent，最多同时展示三个推荐用户，
 * 关注或移除某个用户后，该位置换成下一条推荐或被移除。
 */
public class NewsfeedNewRecommendUser extends NewsfeedEvent {

    private static String TAG = NewsfeedNewRecommendUser.class.getSimpleName();

    /**
     * Upper bound on slots; slotUserIndices is never longer than this, and refreshHolders hides
     * every page from visibleSlotCount up to this bound.
     */
    private static final int MAX_SLOTS = 3;

    /**
     * Read from the item in the constructor; slot indices and the nextUserIndex cursor both index
     * into it. If it is null, initSlots allocates no slots and refreshHolders returns early.
     */
    ArrayList<NewsfeedFriendData> recommendedUsers;

    NewsfeedNewRecommendUserViewHolder viewHolder;

    /**
     * One entry per visible slot holding an index into recommendedUsers, or -1 once that slot has
     * been removed. It stays null until initSlots runs.
     */
    int[] slotUserIndices;

    /**
     * Position of the first user not yet shown. It starts at visibleSlotCount and is
     * post-incremented each time the follow or dismiss path refills a slot.
     */
    int nextUserIndex;

    /**
     * Count of slots still holding a user; only removeSlot decrements it, and at zero or below the
     * whole card goes away.
     */
    int remainingCount;

    /**
     * Computed as min(slotLimit, list size, MAX_SLOTS); e.g. five users with slot limit 3 give 3,
     * while two users give 2.
     */
    private int visibleSlotCount;

    private int spareCount;

    // ── Constructor ──

    public NewsfeedNewRecommendUser(NewsfeedItem item, MiniPublishFragment iNewsfeedContentListener) {
        super(item, iNewsfeedContentListener);
        recommendedUsers = getNewsfeedItem().getFriendList();
    }

    // ── NewsfeedEvent overrides ──

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.RECOMMEND_FRIENDS_NEW_UI;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // The card has no text body; everything it shows is bound through the view holder.
        return null;
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long requestId) {
    }

    /**
     * 将外部已存在的 ViewHolder 传入
     */
    public final void setViewHolder(NewsfeedNewRecommendUserViewHolder vh) {
        this.viewHolder = vh;
    }

    /**
     * 将数据填充到对应 holder
     */
    public final void refreshHolders() {
        // Before initSlots has run slotUserIndices is null, so nothing is bound and not even the
        // title listener is set.
        if (recommendedUsers == null || viewHolder == null || slotUserIndices == null) {
            return;
        }

        // 绑定标题点击 -> 打开发现/关系屏幕（从 NewsfeedContentFragment 种类进入）
        viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Am").setAction("Aa").commit();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("is_from_NewsfeedContentFragment", true);
                TerminalIAcitvity.launch(VarComponent.getFallbackActivity(), DiscoverRelationshipFragment.class, mBundle);
            }
        });

        // Without bars the title stays clickable but no slot can be bound.
        if (viewHolder.bars == null) return;

        // 绑定可见 slot
        for (int i = 0; i < visibleSlotCount; i++) {
            // A -1 entry marks a slot already removed, so its page is hidden instead of bound.
            if (slotUserIndices[i] >= 0) {
                viewHolder.setPageVisible(i, true);
                bindRecommendUser(recommendedUsers.get(slotUserIndices[i]), i);
            } else {
                viewHolder.setPageVisible(i, false);
            }
        }
        // Hides the pages past the visible count, so a card limited to one slot shows only page 0.
        for (int i = visibleSlotCount; i < MAX_SLOTS; i++) {
            viewHolder.setPageVisible(i, false);
        }
    }

    /**
     * 首次调用时初始化各位置对应的推荐用户索引
     */
    public final void initSlots(int oldViewedPosition, int oldPosition) {
        // A negative sortIndex means the slots are not set up yet; storing oldPosition here makes
        // later calls skip this block, unless oldPosition is itself negative.
        if (getNewsfeedItem().sortIndex < 0) {
            getNewsfeedItem().sortIndex = oldPosition;
            if (getNewsfeedItem().publicIds == null) {
                // Default thresholds used when the item carries none; getSlotLimit reads index 1
                // and the dismiss path reads both.
                getNewsfeedItem().publicIds = new int[]{15, 40};
            }
            if (recommendedUsers != null) {
                // Must come after publicIds is filled, because getSlotLimit reads publicIds[1].
                int slotLimit = getSlotLimit();
                visibleSlotCount = Math.min(slotLimit, Math.min(recommendedUsers.size(), MAX_SLOTS));
                remainingCount = visibleSlotCount;
                slotUserIndices = new int[visibleSlotCount];
                Arrays.fill(slotUserIndices, -1);
                nextUserIndex = visibleSlotCount;
                // Slot i starts on user i; with three slots the users at 0, 1 and 2 show first and
                // nextUserIndex is 3.
                for (int i = 0; i < visibleSlotCount; i++) {
                    slotUserIndices[i] = i;
                }
            }
        }
    }

    // ── 内部工具 ──

    private void bindRecommendUser(NewsfeedFriendData user, int pageIndex) {
        // Binds into the bar the page currently shows, as recorded in the holder's currentIndex.
        bindHolder(user, pageIndex, viewHolder.currentIndex[pageIndex]);
    }

    /**
     * 将推荐用户数据填充到指定 holder 和 bar。
     */
    private void bindHolder(final NewsfeedFriendData user, final int pageIndex, int barIdx) {
        // Bars are indexed by page, then by bar within the page; the follow and dismiss paths pass
        // getNextIndex so switchBar can bring the freshly bound bar in.
        NewsfeedNewRecommendUserBarViewHolder holder = viewHolder.bars[pageIndex][barIdx];
        if (holder == null || user == null) {
            return;
        }

        // 点击打开个人主页
        View rootView = holder.rootView;
        final long id = user.id;
        final String name = user.name;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during an animation are dropped, and a user with id 0 opens no profile.
                if (!viewHolder.isAnimating && id != 0) {
                    ProfileFragment.openProfileWithName(VarComponent.getFallbackActivity(), name, id);
                }
            }
        });

        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = (Methods.getResources3().getColor(R.color.auto_gray));
        loadOptions.stubImage = (Methods.getResources3().getColor(R.color.auto_gray));
        // The gray placeholder goes in before the load starts, so a reused holder does not keep
        // the previous user's avatar while the new one loads.
        holder.avatarView.setImageResource(R.color.auto_gray);
        holder.avatarView.loadImage(user.headUrl, loadOptions, null);

        RelationUtils.updateRelationButton(holder.actionText, user.relationStatus);
        holder.actionText.setOnClickListener(createRelationClickListener(user, pageIndex, holder.actionText));
        holder.subText.setText(user.info);
        holder.infoText.setText(user.nickName);

        // 姓名：截断过长名字
        if (TextUtils.isEmpty(user.name) || user.name.length() <= 3) {
            holder.nameText.setText(user.name);
        } else {
            holder.nameText.setText(String.format("%s...", user.name.substring(0, 3)));
        }

        // 在线状态 - 设置右侧 drawable
        if (user.isOnline) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_state_online, 0);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_state_offline, 0);
        }

        // 徽章：主播/人气用户
        if ("主播".equals(user.school)) {
            holder.badgeIcon.setImageResource(R.drawable.friend_commend_anchor);
            holder.badgeIcon.setVisibility(View.VISIBLE);
        } else if ("POP".equalsIgnoreCase(user.remark) || "POP_STAR".equalsIgnoreCase(user.remark)) {
            holder.badgeIcon.setImageResource(R.drawable.friend_commend_pop);
            holder.badgeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.badgeIcon.setVisibility(View.GONE);
        }

        // 关闭按钮
        holder.actionIcon.setOnClickListener(createDismissClickListener(user, pageIndex));
    }

    /**
     * Three slots while sortIndex is at most publicIds[1], otherwise one; with the default pair
     * {15, 40}, a sortIndex of 40 gives 3 and 41 gives 1. publicIds must hold at least two
     * entries.
     */
    private int getSlotLimit() {
        int[] p = getNewsfeedItem().publicIds;
        return (getNewsfeedItem().sortIndex <= p[1]) ? MAX_SLOTS : 1;
    }

    // ══════════════════ ClickListener 创建 ══════════════════

    private View.OnClickListener createRelationClickListener(final NewsfeedFriendData user, final int pageIndex, final TextView actionText) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a bar animation runs, so a slot is not swapped
                // mid-transition.
                if (viewHolder.isAnimating) return;
                RelationUtils.requestWatch(VarComponent.getFallbackActivity(), user.id, false,
                    new IRelationCallback() {
                        @Override
                        public final void onRelationResult(boolean success, final RelationStatus status,
                                                     JsonObject errorJson) {
                            // On success the new status is stored on the user and sortIndex grows
                            // by one, which moves it against the publicIds thresholds; the button
                            // update is posted to the UI thread because it touches a view.
                            if (success) {
                                user.relationStatus = status;
                                getNewsfeedItem().sortIndex += 1;
                                VarComponent.getFallbackActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RelationUtils.updateRelationButton(actionText, status);
                                    }
                                });

                                // 等待 1 秒后自动切换到下一条
                                VarComponent.getFallbackActivity().getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Another tap during the delay may already have changed this slot.
                                        if (slotUserIndices[pageIndex] < 0
                                                || recommendedUsers.get(slotUserIndices[pageIndex]) != user) {
                                            return;
                                        }
                                        // Refills the slot from the cursor or removes it; e.g.
                                        // with four users and three slots, the first follow puts
                                        // user 3 into that slot, and a later follow in another
                                        // slot removes that slot.
                                        if (nextUserIndex < recommendedUsers.size()) {
                                            slotUserIndices[pageIndex] = (nextUserIndex++);
                                            bindHolder(recommendedUsers.get(slotUserIndices[pageIndex]),
                                                    pageIndex, viewHolder.getNextIndex(pageIndex));
                                            viewHolder.switchBar(pageIndex);
                                        } else {
                                            removeSlot(pageIndex);
                                        }
                                    }
                                }, 1000L);
                            }
                        }
                    }, "3G_ANDROID_NEWSFEEDRECFRIEND");
            }
        };
    }

    private View.OnClickListener createProfileClickListener(final long id, final String name) {
        return new View.OnClickListener() {
            public void onClick(View arg0) {
                if (viewHolder.isAnimating) return;
                if (id != 0) {
                    ProfileFragment.openProfileWithName(VarComponent.getFallbackActivity(), name, id);
                }
            }
        };
    }

    private View.OnClickListener createDismissClickListener(final NewsfeedFriendData user, final int pageIndex) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.isAnimating) return;
                OpLog.create("Am").setAction("Ab").commit();
                // The removal request goes out, but the slot is updated right away below without
                // waiting for the reply.
                ServiceProvider.removeRecommendedFriend(false, String.valueOf(user.id), new INetResponse() {

                    @Override
                    public void response(INetRequest netRequest, JsonValue jsonValue) {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(netRequest, jsonObject)) {
                                if (jsonObject.getNum("result") == 1L) {
                                    Boolean.valueOf(true);
                                }
                            } else {
                                // A failed reply only shows the server's error_msg; the slot has
                                // already changed by then.
                                Methods.showToast(jsonObject.getString("error_msg"), false);
                            }
                        }
                    }
                });

                VarComponent.getFallbackActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // With the default pair {15, 40}, a sortIndex of 10 refills the slot from
                        // the cursor, 41 hides the recommend feed and removes the slot, and 20
                        // only removes the slot.
                        if (getNewsfeedItem().sortIndex < getNewsfeedItem().publicIds[0]) {
                            if (nextUserIndex < recommendedUsers.size()) {
                                slotUserIndices[pageIndex] = (nextUserIndex++);
                                bindHolder(recommendedUsers.get(slotUserIndices[pageIndex]),
                                        pageIndex, viewHolder.getNextIndex(pageIndex));
                                viewHolder.switchBar(pageIndex);
                            } else {
                                removeSlot(pageIndex);
                            }
                        } else if (getNewsfeedItem().sortIndex > getNewsfeedItem().publicIds[1] ||  getNewsfeedItem().sortIndex < getNewsfeedItem().publicIds[0]) {
                            ServiceProvider.hideRecommendFeed(null);
                            removeSlot(pageIndex);
                        } else {
                            removeSlot(pageIndex);
                        }
                    }
                });
            }
        };
    }

    /**
     * 标题行点击：打开关系/发现 Fragment
     */
    private View.OnClickListener createDiscoverClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Am").setAction("Aa").commit();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("is_from_NewsfeedContentFragment", true);
                TerminalIAcitvity.launch(VarComponent.getFallbackActivity(), DiscoverRelationshipFragment.class, mBundle);
            }
        };
    }

    /**
     * Marks the slot empty and counts it down; the last one hides the recommend feed and plays the
     * bar dismissal, while any other slot just dismisses its own page.
     */
    private void removeSlot(int pageIndex) {
        slotUserIndices[pageIndex] = -1;
        remainingCount--;

        if (remainingCount <= 0) {
            ServiceProvider.hideRecommendFeed(null);
            viewHolder.dismissBar(pageIndex, new Runnable() {
                @Override
                public void run() {
                    // Runs only after the dismissal animation ends, so the event leaves the
                    // adapter once the card has finished animating out.
                    getAdapter().removeEvent(NewsfeedNewRecommendUser.this);
                    Intent intent = new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION");
                    // Receivers of the delete broadcast get this event's id under DELETE_FEED_ID.
                    intent.putExtra("DELETE_FEED_ID", getId());
                    VarComponent.getFallbackActivity().sendBroadcast(intent);
                }
            });
        } else {
            viewHolder.dismiss(pageIndex);
        }
    }
}

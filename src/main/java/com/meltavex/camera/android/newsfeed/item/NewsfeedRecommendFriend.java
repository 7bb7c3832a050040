/*
 * Shows a horizontally scrolling list of recommended friends inside one newsfeed entry and handles
 * the actions on each card. bindHolder wires the shared friendList into a fresh
 * RecommendFriendsAdapter, adds a "more" footer tile once, and restores the scroll position saved
 * by its scroll listener. Each card's add button sends an add-friend request, and its follow
 * button sends a watch request only for NO_WATCH friends. When a request succeeds, that friend is
 * removed from friendList on the UI thread and the adapter is refreshed. Once the list is empty,
 * the next bind broadcasts a request to delete the whole feed entry.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.discover.DiscoverRelationshipFragment;
import com.meltavex.camera.android.friends.at.view.AbsHListView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.RecommendFriendsHolder;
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

public class NewsfeedRecommendFriend extends NewsfeedEvent {
    /**
     * Pixel offset of the first visible card's left edge, saved when scrolling stops and restored
     * on the next bind; it starts at 0.
     */
    int scrollOffset;
    /**
     * Adapter position of the first visible card, saved and restored together with scrollOffset;
     * it starts at 0, which is the list start.
     */
    int scrollPosition;
    /**
     * Field initializers run after the superclass constructor returns, so newsfeedItem is read
     * after NewsfeedEvent's constructor has run. This one list object is shared by every adapter
     * and click handler here, and removals change it in place.
     */
    ArrayList<NewsfeedFriendData> friendList = this.newsfeedItem.getFriendList();
    /**
     * Image options for avatars; the constructor sets both the placeholder and the failure image
     * to the default head drawable.
     */
    LoadOptions options = new LoadOptions();

    public NewsfeedRecommendFriend(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
        this.options.stubImage = R.drawable.default_head;
        this.options.imageOnFail = R.drawable.default_head;
    }

    /**
     * Caches the views of one inflated card so a recycled card skips findViewById; getView stores
     * it as the card view's tag.
     */
    public class RecommendFriendItemHolder {
        public RoundedImageView avatarView;
        public ImageButton addButton;
        public TextView nameView;
        public TextView infoView;
        public TextView subtitleView;
        public ImageButton followButton;
    }

    /**
     * Reads straight from the list it is given rather than a copy, so friends removed from
     * friendList disappear once notifyDataSetChanged runs.
     */
    public class RecommendFriendsAdapter extends BaseAdapter {
        private ArrayList<NewsfeedFriendData> friends = new ArrayList<>();

        public RecommendFriendsAdapter(ArrayList<NewsfeedFriendData> arrayList) {
            this.friends = arrayList;
        }

        @Override
        public int getCount() {
            return this.friends.size();
        }

        @Override
        public Object getItem(int i) {
            return this.friends.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, so ids shift down by one for every card after a removed
            // friend.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RecommendFriendItemHolder recommendFriendItemHolder;
            View view2;
            // With no recycled view a card is inflated and its holder stored as the tag; otherwise
            // the tag is cast back, so recycled views must come from this same layout.
            if (view == null) {
                RecommendFriendItemHolder recommendFriendItemHolder2 = new RecommendFriendItemHolder();
                View inflate = View.inflate(RenrenApplication.getContext(), R.layout.newsfeed_recommend_friends_layout_item, null);
                recommendFriendItemHolder2.avatarView = (RoundedImageView) inflate.findViewById(R.id.mine_group_icon);
                recommendFriendItemHolder2.addButton = (ImageButton) inflate.findViewById(R.id.recommend_friends_add_button);
                recommendFriendItemHolder2.nameView = (TextView) inflate.findViewById(R.id.recommend_friends_name);
                recommendFriendItemHolder2.infoView = (TextView) inflate.findViewById(R.id.recommend_friends_info);
                recommendFriendItemHolder2.subtitleView = (TextView) inflate.findViewById(R.id.recommend_friends_subtitle);
                recommendFriendItemHolder2.followButton = (ImageButton) inflate.findViewById(R.id.followButton);
                inflate.setTag(recommendFriendItemHolder2);
                view2 = inflate;
                recommendFriendItemHolder = recommendFriendItemHolder2;
            } else {
                recommendFriendItemHolder = (RecommendFriendItemHolder) view.getTag();
                view2 = view;
            }
            // Only the first card gets a 10dp left inset; the others are reset to zero because a
            // recycled view may have been used at position 0 before.
            if (i == 0) {
                view2.setPadding(Methods.densityToPx(10), 0, 0, 0);
            } else {
                view2.setPadding(0, 0, 0, 0);
            }
            final NewsfeedFriendData newsfeedFriendData = this.friends.get(i);
            recommendFriendItemHolder.avatarView.loadImage(TextUtils.isEmpty(newsfeedFriendData.sex) ? newsfeedFriendData.headUrl : newsfeedFriendData.sex, NewsfeedRecommendFriend.this.options, null);
            // Avatar taps open the profile, and createProfileListener ignores an id of 0.
            recommendFriendItemHolder.avatarView.setOnClickListener(NewsfeedRecommendFriend.this.createProfileListener(newsfeedFriendData.id, newsfeedFriendData.name));
            recommendFriendItemHolder.addButton.setOnClickListener(NewsfeedRecommendFriend.this.createFollowListener(newsfeedFriendData));
            // Cuts the name to a width of six times the text size with a trailing ellipsis, for
            // example 84px when the text size is 14px.
            recommendFriendItemHolder.nameView.setText(TextUtils.ellipsize(newsfeedFriendData.name, recommendFriendItemHolder.nameView.getPaint(), recommendFriendItemHolder.nameView.getPaint().getTextSize() * 6.0f, TextUtils.TruncateAt.END));
            // Info longer than 8 characters shows its first 8 plus "...", so a 12-character value
            // loses its last 4. An empty value clears the text so a recycled card does not keep
            // the previous friend's info.
            if (!TextUtils.isEmpty(newsfeedFriendData.info)) {
                recommendFriendItemHolder.infoView.setText(newsfeedFriendData.info.length() > 8 ? newsfeedFriendData.info.substring(0, 8) + "..." : newsfeedFriendData.info);
            } else {
                recommendFriendItemHolder.infoView.setText("");
            }
            if (!TextUtils.isEmpty(newsfeedFriendData.nickName)) {
                // Same rule as the info line but with a limit of 10 characters, so an 11-character
                // nickname shows 10 characters plus "...".
                recommendFriendItemHolder.subtitleView.setText(newsfeedFriendData.nickName.length() > 10 ? newsfeedFriendData.nickName.substring(0, 10) + "..." : newsfeedFriendData.nickName);
            } else {
                recommendFriendItemHolder.subtitleView.setText("");
            }
            // Only a NO_WATCH friend gets a follow handler. Every other status clears it, so a
            // recycled card cannot keep a handler bound to a different friend.
            switch (newsfeedFriendData.relationStatus) {
                case NO_WATCH:
                    recommendFriendItemHolder.followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RelationUtils.requestWatch(VarComponent.getFallbackActivity(), newsfeedFriendData.id, false, new IRelationCallback() {
                                @Override
                                public final void onRelationResult(boolean z, RelationStatus relationStatus, JsonObject jsonObject) {
                                    // On success the returned status is stored, and the removal
                                    // and refresh are posted to the UI thread, where Android
                                    // requires adapter changes to happen. A failed request leaves
                                    // the list as it was.
                                    if (z) {
                                        newsfeedFriendData.relationStatus = relationStatus;
                                        VarComponent.getFallbackActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                NewsfeedRecommendFriend.this.friendList.remove(newsfeedFriendData);
                                                if (NewsfeedRecommendFriend.this.getAdapter() != null) {
                                                    NewsfeedRecommendFriend.this.getAdapter().notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }
                            }, "3G_ANDROID_NEWSFEED");
                            // Logs the tap right after the request is issued, whatever the
                            // request's outcome.
                            OpLog.create("Zk").setAction("Aa").commit();
                        }
                    });
                    break;
                default:
                    recommendFriendItemHolder.followButton.setOnClickListener(null);
                    break;
            }
            return view2;
        }
    }

    /**
     * Builds the add-button handler. A response that is null or not a JsonObject is ignored. When
     * Methods.noError passes and "result" is 1, a toast is shown and the friend is removed; any
     * other result does nothing. When noError fails, the server's error_msg is shown.
     */
    private View.OnClickListener createFollowListener(final NewsfeedFriendData newsfeedFriendData) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceProvider.addFriend(false, String.valueOf(newsfeedFriendData.id), new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, jsonObject)) {
                                if (jsonObject.getNum("result") == 1) {
                                    VarComponent.getFallbackActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A duration of 0 is Toast.LENGTH_SHORT, and gravity
                                            // 17 is Gravity.CENTER.
                                            Toast makeText = Toast.makeText(RenrenApplication.getContext(), R.string.recommend_friends_followed_successfully, 0);
                                            makeText.setGravity(17, 0, 0);
                                            makeText.show();
                                            Boolean.valueOf(true);
                                            NewsfeedRecommendFriend.this.friendList.remove(newsfeedFriendData);
                                            if (NewsfeedRecommendFriend.this.getAdapter() != null) {
                                                NewsfeedRecommendFriend.this.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            } else {
                                Methods.showToast(jsonObject.getString("error_msg"), false);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds the handler shared by the footer tile and moreView. It logs the tap, then opens
     * DiscoverRelationshipFragment with a flag saying it came from the newsfeed.
     */
    private View.OnClickListener createMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Zk").setAction("Ab").commit();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_NewsfeedContentFragment", true);
                TerminalIAcitvity.launch(VarComponent.getFallbackActivity(), DiscoverRelationshipFragment.class, bundle);
            }
        };
    }

    /**
     * Comment sending does nothing for this item type.
     */
    @Override
    public final void sendCommentMessage(Message message, INetResponse iNetResponse, long j) {
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.RECOMMEND_FRIENDS;
    }

    /**
     * Does nothing when either the holder or friendList is null. Otherwise it keeps going after
     * the delete broadcast, so an empty list still gets a footer and an adapter.
     */
    public final void bindHolder(RecommendFriendsHolder recommendFriendsHolder) {
        if (recommendFriendsHolder != null && this.friendList != null) {
            // No recommendations left: ask for this feed to be removed
            if (this.friendList.size() == 0) {
                // The broadcast carries the item id and its sortWeight, under the extra name
                // "PID".
                Intent intent = new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION");
                intent.putExtra("DELETE_FEED_ID", this.newsfeedItem.getId());
                intent.putExtra("PID", this.newsfeedItem.sortWeight);
                VarComponent.getTopActivity().sendBroadcast(intent);
            }
            // The holder's list view is reused across binds, so the footer is only added when none
            // exists; without this check each bind would add another "more" tile.
            if (recommendFriendsHolder.recommendList.getFooterViewsCount() == 0) {
                LinearLayout linearLayout = new LinearLayout(VarComponent.getFallbackActivity());
                // -2 is WRAP_CONTENT, and the tile gets a 10dp right margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, 0, Methods.densityToPx(10), 0);
                TextView textView = new TextView(VarComponent.getFallbackActivity());
                // Makes the footer a fixed 180dp by 180dp square tile.
                textView.setHeight(Methods.densityToPx(180));
                textView.setWidth(Methods.densityToPx(180));
                textView.setTextSize(16.0f);
                textView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.recommend_friends_more_text_color));
                textView.setLineSpacing((float) Methods.densityToPx(6), 1.0f);
                textView.setText("\u67e5\u770b\u66f4\u591a\n\u63a8\u8350\u597d\u53cb");
                // Centers the two lines of text within the tile.
                textView.setGravity(17);
                textView.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.recommend_friends_more_selector));
                textView.setOnClickListener(createMoreListener());
                linearLayout.addView(textView, layoutParams);
                recommendFriendsHolder.recommendList.addFooterView(linearLayout);
            }
            // Each bind makes a new adapter over the same shared friendList.
            RecommendFriendsAdapter recommendFriendsAdapter = new RecommendFriendsAdapter(this.friendList);
            recommendFriendsHolder.recommendList.setAdapter(recommendFriendsAdapter);
            // A cache color hint of 0 is transparent.
            recommendFriendsHolder.recommendList.setCacheColorHint(0);
            recommendFriendsHolder.recommendList.setVerticalFadingEdgeEnabled(false);
            // Lets the buttons inside each card take focus and clicks.
            recommendFriendsHolder.recommendList.setItemsCanFocus(true);
            recommendFriendsHolder.recommendList.setHeaderDividersEnabled(false);
            recommendFriendsHolder.recommendList.setFooterDividersEnabled(false);
            // Clears any item click handler left from an earlier bind, since taps are handled by
            // each card's own views.
            recommendFriendsHolder.recommendList.setOnItemClickListener(null);
            // Restores the saved scroll; for example, position 3 with offset -40 puts card 3 with
            // its left edge 40px before the list's start.
            recommendFriendsHolder.recommendList.setSelectionFromLeft(this.scrollPosition, this.scrollOffset);
            recommendFriendsHolder.recommendList.setOnScrollListener(new AbsHListView.OnScrollListener() {
                // Remember the scroll position once scrolling has stopped
                @Override
                public final void onScrollStateChanged(AbsHListView absHListView, int i) {
                    // State 0 is idle. The first child's left edge is negative when that card is
                    // partly scrolled off, and that value is what setSelectionFromLeft needs.
                    if (i == 0) {
                        NewsfeedRecommendFriend.this.scrollPosition = absHListView.getFirstVisiblePosition();
                        NewsfeedRecommendFriend.this.scrollOffset = absHListView.getChildAt(0).getLeft();
                    }
                }

                // Nothing is tracked while scrolling; only the idle state matters.
                @Override
                public final void onScroll(AbsHListView absHListView, int i, int i2, int i3) {
                }
            });
            // The holder's own "more" view opens the same screen as the footer tile.
            recommendFriendsHolder.moreView.setOnClickListener(createMoreListener());
        }
    }

    /**
     * An id of 0 is treated as having no user, so that tap neither logs nor opens a profile.
     */
    protected final View.OnClickListener createProfileListener(final long j, final String str) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (j != 0) {
                    OpLog.create("Zk").setAction("Ac").commit();
                    ProfileFragment.openProfileWithName(VarComponent.getFallbackActivity(), str, j);
                }
            }
        };
    }

    /**
     * This item has no built text content, so it returns null.
     */
    @Override
    public final SpannableStringBuilder buildContent() {
        return null;
    }
}

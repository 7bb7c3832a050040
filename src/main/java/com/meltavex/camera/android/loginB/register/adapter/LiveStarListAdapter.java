/*
 * Builds list rows for StarItem entries. Each row shows an avatar, a name with an online or
 * offline marker, a badge, a reason, a subtitle and a follow toggle, plus an optional pair of
 * live-room cards that open LiveVideoActivity. setStars replaces the data and refreshes the list.
 * getView inflates a new row or reuses one through the LiveStarHolder kept in the view tag, then
 * binds every field, the card section and the follow listener. The follow toggle writes its state
 * back into the StarItem, so the state is still there when a recycled row binds the same item
 * again.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.loginB.register.data.StarItem;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class LiveStarListAdapter extends BaseAdapter {
    BaseActivity activity;
    private Context context;
    /**
     * The adapter owns this list. setStars copies entries into it, so changes to the caller's list
     * after the call do not reach the rows.
     */
    private List<StarItem> starItems = new ArrayList<StarItem>();
    private LayoutInflater inflater = null;

    /**
     * Avatar loads use the default head icon both while loading and on failure; the placeholder
     * options do the same with the live default image for card covers.
     */
    private LoadOptions avatarOptions;
    private LoadOptions placeholderOptions;

    private String pendingTitle;
    /**
     * These resource strings are compared against StarItem.bio in bindNameDrawable, alongside the
     * literal codes "1" and "0".
     */
    private String onlineStatus;
    private String offlineStatus;

    /**
     * Both drawables are loaded once here and shared by every row, so each row does not fetch them
     * again.
     */
    private Drawable onlineIcon;
    private Drawable offlineIcon;


    /**
     * The context must be a BaseActivity: it is cast straight away, and any other Context fails
     * here with a ClassCastException.
     */
    public LiveStarListAdapter(Context context) {
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);

        avatarOptions = new LoadOptions();
        avatarOptions.stubImage = R.drawable.default_head_icon;
        avatarOptions.imageOnFail = R.drawable.default_head_icon;
        placeholderOptions = new LoadOptions();
        placeholderOptions.stubImage = R.drawable.live_default_image;
        placeholderOptions.imageOnFail = R.drawable.live_default_image;
        activity.getResources().getString(R.string.live_pending_star_title);
        onlineStatus = activity.getResources().getString(R.string.live_star_online);
        offlineStatus = activity.getResources().getString(R.string.live_star_offical_offline);
        onlineIcon = activity.getResources().getDrawable(R.drawable.live_star_online);
        offlineIcon = activity.getResources().getDrawable(R.drawable.live_star_offline);
    }

    /**
     * Binds the same basic fields as getView. Unlike getView, it leaves reason and subtitle
     * untouched when they are empty, and it binds neither the recommend cards nor the follow
     * listener.
     */
    private void bindStarItem(LiveStarHolder holder, StarItem starItem) {
        loadAvatar(holder.avatarImage, starItem.headUrl);
        holder.nameText.setText(starItem.name);
        bindNameDrawable(holder, starItem);
        // followCount is tested before fansCount, so an item with followCount 6 and fansCount 1
        // gets the follow badge. INVISIBLE keeps the badge's space in the layout, so rows without
        // a badge line up with rows that have one.
        if (starItem.followCount == 6 || starItem.fansCount == 1) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            if (starItem.followCount == 6) {
                holder.badgeImage.setImageResource(R.drawable.live_register_follow_title);
            } else if (starItem.fansCount == 1) {
                holder.badgeImage.setImageResource(R.drawable.live_register_fan_title);
            }
        } else {
            holder.badgeImage.setVisibility(View.INVISIBLE);
        }
        if (starItem.reason != null && !"".equals(starItem.reason)) {
            holder.reasonText.setText(starItem.reason);
        }
        if (starItem.subtitle != null && !"".equals(starItem.subtitle)) {
            holder.subtitleText.setText(starItem.subtitle);
        }
        if (starItem.isLive) {
            holder.followButton.setImageResource(R.drawable.live_reg_followed);
        } else {
            holder.followButton.setImageResource(R.drawable.live_reg_follow);
        }
    }

    /**
     * Puts the marker at the right end of the name. The online test comes first, and a bio
     * matching neither test clears any drawable left over from a recycled row. A null bio falls to
     * that last branch, because equals on a non-null string returns false for null.
     */
    private void bindNameDrawable(LiveStarHolder holder, StarItem starItem) {
        if (onlineStatus.equals(starItem.bio) || "1".equals(starItem.bio)) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, onlineIcon, null);
        } else if(offlineStatus.equals(starItem.bio) || "0".equals(starItem.bio)) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, offlineIcon, null);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void bindRecommendCards(LiveStarHolder holder, final StarItem starItem) {
        // The card section is shown only when both live infos are present. If either one is null,
        // the whole section is hidden rather than showing a single card.
        if (starItem.liveInfo != null && starItem.recentLiveInfo != null) {
            holder.recommendLayout.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled row's card opens the room of
            // the item it now shows and not the room of an earlier one.
            holder.firstCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An operation-log entry is committed before the live room is launched. The
                    // second card does the same.
                    OpLog.create("Bl").setAction("Ja").commit();
                    LiveVideoActivity.startWithFlag(activity, starItem.liveInfo.liveRoomId, starItem.liveInfo.playerId, true);
                }
            });
            loadFallbackImage(holder.firstCardImage, starItem.liveInfo.coverImageUrl);
            holder.firstCardTitle.setText(starItem.liveInfo.title);

            // Fills the view-count format string with the compact viewer count and leaves the last
            // 2 characters white. The like-count line below leaves its last 3 characters white.
            SpannableStringBuilder builder = buildHighlightText(String.format(activity.getResources().getString(R.string.live_multi_live_board_common_view_count), Methods.formatCountCompactLong(starItem.liveInfo.viewerCount)), 2);
            holder.firstCardLine1.setText(builder);
            SpannableStringBuilder builder1 = buildHighlightText(String.format(activity.getResources().getString(R.string.live_multi_live_board_common_attention_count), Methods.formatCountCompactLong(starItem.liveInfo.likeCount)), 3);
            holder.firstCardLine2.setText(builder1);

            holder.secondCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpLog.create("Bl").setAction("Ja").commit();
                    LiveVideoActivity.startWithFlag(activity, starItem.recentLiveInfo.liveRoomId, starItem.recentLiveInfo.playerId, true);
                }
            });
            // When the cover URL is empty, no load is started, so the image view keeps whatever it
            // already shows.
            loadFallbackImage(holder.secondCardImage, starItem.recentLiveInfo.coverImageUrl);
            holder.secondCardTitle.setText(starItem.recentLiveInfo.title);

            SpannableStringBuilder builder2 = buildHighlightText(String.format(activity.getResources().getString(R.string.live_multi_live_board_common_view_count), Methods.formatCountCompactLong(starItem.recentLiveInfo.viewerCount)), 2);
            holder.secondCardLine1.setText(builder2);
            SpannableStringBuilder builder3 = buildHighlightText(String.format(activity.getResources().getString(R.string.live_multi_live_board_common_attention_count), Methods.formatCountCompactLong(starItem.recentLiveInfo.likeCount)), 3);
            holder.secondCardLine2.setText(builder3);
        } else {
            holder.recommendLayout.setVisibility(View.GONE);
        }
    }

    private void bindFollowButton(final LiveStarHolder holder, final StarItem starItem) {
        // The click handler captures this holder and item. Because getView rebinds it on every
        // call, a recycled row always toggles the item it currently displays.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips isLive in the StarItem itself, not only the icon. Since getView picks the
                // icon from starItem.isLive, the new state survives scrolling away and back.
                boolean isFollow = !starItem.isLive;
                starItem.isLive = isFollow;
                if (starItem.isLive) {
                    holder.followButton.setImageResource(R.drawable.live_reg_followed);
                } else {
                    holder.followButton.setImageResource(R.drawable.live_reg_follow);
                }
            }
        });
    }

    /**
     * An empty or null url loads nothing and shows the default avatar instead.
     */
    private void loadAvatar(AutoAttachRecyclingImageView avatarImage, String url) {
        if (!TextUtils.isEmpty(url)) {
            avatarImage.loadImage(url, avatarOptions, null);
        } else {
            avatarImage.reset();
            avatarImage.setImageResource(R.drawable.default_head_icon);
        }
    }

    /**
     * Unlike loadAvatar, an empty URL does nothing here.
     */
    private void loadFallbackImage(AutoAttachRecyclingImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            imageView.loadImage(url, placeholderOptions, null);
        }
    }

    // Colours the text gold, leaving the last `size` characters white.
    private static SpannableStringBuilder buildHighlightText(String text, int size) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.rgb(255, 215, 0));
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.rgb(255, 255, 255));
        spannableStringBuilder
                .setSpan(orangeSpan, 0, spannableStringBuilder.length() - size,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(whiteSpan, spannableStringBuilder.length() - size,
                spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * The old entries are cleared before the new ones are added, so the list is replaced rather
     * than extended. Passing null makes addAll throw after the list has already been cleared.
     */
    public final void setStars(List<StarItem> starItems) {
        this.starItems.clear();
        this.starItems.addAll(starItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return starItems != null ? starItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount minus 1.
        return starItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the ID, so IDs are not stable across setStars calls that reorder
        // items.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // getItem returns Object, so the entry is cast back to StarItem.
        StarItem starItem = (StarItem)getItem(i);

        LiveStarHolder holder = null;
        if (convertView == null) {
            holder = new LiveStarHolder();
            // With a null parent, the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.live_pending_item, null);

            holder.avatarImage = (RoundedImageView)convertView.findViewById(R.id.avatar);
            holder.badgeImage = (ImageView)convertView.findViewById(R.id.live_badge);
            holder.nameText = (TextView)convertView.findViewById(R.id.name);
            holder.subtitleText = (TextView)convertView.findViewById(R.id.subtitle);
            holder.reasonText = (TextView)convertView.findViewById(R.id.recommend_reason);
            holder.followButton = (ImageView)convertView.findViewById(R.id.follow_btn);
            holder.recommendLayout = (LinearLayout)convertView.findViewById(R.id.recommend_layout);
            holder.firstCard = (FrameLayout)convertView.findViewById(R.id.first_recommend_card);
            holder.firstCardImage = (RoundedImageView)convertView.findViewById(R.id.first_card_bg);
            holder.firstCardTitle = (TextView)convertView.findViewById(R.id.first_card_title);
            holder.firstCardLine1 = (TextView)convertView.findViewById(R.id.first_card_receive_desc);
            holder.firstCardLine2 = (TextView)convertView.findViewById(R.id.first_card_follow_desc);
            holder.secondCard = (FrameLayout)convertView.findViewById(R.id.second_recommend_card);
            holder.secondCardImage = (RoundedImageView)convertView.findViewById(R.id.second_card_bg);
            holder.secondCardTitle = (TextView)convertView.findViewById(R.id.second_card_title);
            holder.secondCardLine1 = (TextView)convertView.findViewById(R.id.second_card_receive_desc);
            holder.secondCardLine2 = (TextView)convertView.findViewById(R.id.second_card_follow_desc);
            // Caching the holder in the tag lets recycled rows skip all the findViewById lookups
            // on later binds.
            convertView.setTag(holder);
        } else {
            holder = (LiveStarHolder)convertView.getTag();
        }
        loadAvatar(holder.avatarImage, starItem.headUrl);
        holder.nameText.setText(starItem.name);
        bindNameDrawable(holder, starItem);
        if (starItem.followCount == 6 || starItem.fansCount == 1) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            if (starItem.followCount == 6) {
                holder.badgeImage.setImageResource(R.drawable.live_register_follow_title);
            } else if (starItem.fansCount == 1) {
                holder.badgeImage.setImageResource(R.drawable.live_register_fan_title);
            }
        } else {
            holder.badgeImage.setVisibility(View.INVISIBLE);
        }
        // Empty reason or subtitle text is cleared explicitly. Without this, a recycled row would
        // keep showing the previous item's text.
        if (starItem.reason != null && !"".equals(starItem.reason)) {
            holder.reasonText.setText(starItem.reason);
        } else {
            holder.reasonText.setText("");
        }
        if (starItem.subtitle != null && !"".equals(starItem.subtitle)) {
            holder.subtitleText.setText(starItem.subtitle);
        } else {
            holder.subtitleText.setText("");
        }
        if (starItem.isLive) {
            holder.followButton.setImageResource(R.drawable.live_reg_followed);
        } else {
            holder.followButton.setImageResource(R.drawable.live_reg_follow);
        }
        // Cards and the follow listener are bound on every call, whether the row is new or
        // recycled, because both depend on the current item.
        bindRecommendCards(holder, starItem);
        bindFollowButton(holder, starItem);
        return convertView;
    }

    /**
     * A plain view cache filled once in getView when a row is inflated. Its fields are read on
     * every later bind of that row.
     */
    public class LiveStarHolder {
        public RoundedImageView avatarImage;
        public ImageView badgeImage;
        public TextView nameText;
        public TextView subtitleText;
        public TextView reasonText;

        public ImageView followButton;


        public LinearLayout recommendLayout;

        public FrameLayout firstCard;
        public RoundedImageView firstCardImage;
        public TextView firstCardTitle;
        public TextView firstCardLine1;
        public TextView firstCardLine2;

        public FrameLayout secondCard;
        public RoundedImageView secondCardImage;
        public TextView secondCardTitle;
        public TextView secondCardLine1;
        public TextView secondCardLine2;
    }
}

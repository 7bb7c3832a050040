/*
 * Shows gift-ranking entries as list rows: medal or number, head picture, badge, name, level, gift
 * count and a follow button. The constructor casts the context to BaseActivity and registers a
 * relation listener with RelationSynchManager under the given tag. That listener updates matching
 * entries in rankingList and posts a refresh to the UI thread. getView inflates or recycles a row,
 * caches its views in a holder, and passes it to bindPersonView. Follow clicks go through a
 * listener created in bindRelationButton. replaceItems swaps in a new list and notifies observers.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.service.DataService;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomGiftRankingAdapter extends BaseAdapter {
    /**
     * Public and read directly by the relation listener, so entries changed there show on the next
     * refresh.
     */
    public List<GiftRankingPersonInfo> rankingList = new ArrayList();
    LiveRoomGiftRankingAdapter$OnHeaderClickListener headerClickListener;
    private int maxItems;
    /**
     * Built in the constructor as a 29dp square request, with the default male head as the stub
     * image and the failure image.
     */
    private LoadOptions headImageOptions;
    public LayoutInflater inflater = null;
    public Context context = null;
    /**
     * Kept as a field because the same instance is the one registered with RelationSynchManager.
     */
    private RelationSynchManager$IRelationChangedListener relationListener;
    /**
     * The context cast to BaseActivity; the relation listener uses it to post refreshes with
     * runOnUiThread.
     */
    BaseActivity activity;

    /**
     * Binds one entry into a recycled row. A null holder or null info returns at once and leaves
     * the row as it was. Each visual part is set or hidden in both branches, so nothing from the
     * row's previous entry stays visible. The index is zero-based.
     */
    public final void bindPersonView(LiveRoomGiftRankingAdapter$RankingPersonHolder holder, GiftRankingPersonInfo personInfo, int index, boolean isFromProfile) {
        if (holder == null || personInfo == null) {
            return;
        }
        // Indices 0 to 2 show medal images and hide the number. Any other index shows index + 1 as
        // text, so index 3 shows "4".
        if (holder.rankImage != null && holder.rankNumberText != null) {
            if (index == 0) {
                holder.rankImage.setImageResource(R.drawable.livevideo_rank_icon_1st_normal);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankNumberText.setVisibility(View.GONE);
            } else if (index == 1) {
                holder.rankImage.setImageResource(R.drawable.livevideo_rank_icon_2nd_normal);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankNumberText.setVisibility(View.GONE);
            } else if (index == 2) {
                holder.rankImage.setImageResource(R.drawable.livevideo_rank_icon_3rd_normal);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankNumberText.setVisibility(View.GONE);
            } else {
                holder.rankNumberText.setText(String.valueOf(index + 1));
                holder.rankNumberText.setVisibility(View.VISIBLE);
                holder.rankImage.setVisibility(View.GONE);
            }
        }
        // Both branches attach a head click listener with a fresh audience model, so tapping works
        // even when only the default head is shown.
        if (!TextUtils.isEmpty(personInfo.headUrl) && holder.headImage != null) {
            holder.headImage.loadImage(personInfo.headUrl, this.headImageOptions, null);
            LiveRoomAudienceModel model = new LiveRoomAudienceModel();
            holder.headContainer.setOnClickListener(new LiveRoomGiftRankingAdapter$2(this, model, personInfo));
        } else if (holder.headImage != null) {
            holder.headImage.setImageResource(R.drawable.photos_profile_default_head_man_l);
            holder.headContainer.setOnClickListener(new LiveRoomGiftRankingAdapter$2(this, new LiveRoomAudienceModel(), personInfo));
        }
        // Badge priority runs red host first, then VIP state 1, which loads liveVipLogo, then the
        // star flag icon, then nothing. Each branch hides the other image.
        if (personInfo.isRedHost && holder.badgeImage != null) {
            holder.badgeImage.setImageResource(R.drawable.live_icon_red_host);
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.flagImage.setVisibility(View.GONE);
        } else if (personInfo.liveVipState == 1 && holder.badgeImage != null) {
            holder.badgeImage.loadImage(personInfo.liveVipLogo);
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.flagImage.setVisibility(View.GONE);
        } else if (personInfo.isStarIcon && holder.flagImage != null) {
            holder.badgeImage.setVisibility(View.GONE);
            holder.flagImage.setVisibility(View.VISIBLE);
        } else {
            holder.badgeImage.setVisibility(View.GONE);
            holder.flagImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(personInfo.name) && holder.nameText != null) {
            // Names over five characters are shortened by width with ellipsizeText; shorter ones
            // are shown unchanged.
            if (personInfo.name.length() > 5) {
                holder.nameText.setText(ellipsizeText(personInfo.name, holder.nameText.getPaint(), 5));
            } else {
                holder.nameText.setText(personInfo.name);
            }
        } else if (holder.nameText != null) {
            // Cleared instead of left alone, so a recycled row never keeps the previous entry's
            // name.
            holder.nameText.setText("");
        }
        // getView passes false here, so list rows always hide the description. When true,
        // authDescription is shown first, then descInfo, or the view is hidden if both are empty.
        if (isFromProfile) {
            if (holder.descText != null) {
                if (!TextUtils.isEmpty(personInfo.authDescription)) {
                    holder.descText.setText(personInfo.authDescription);
                    holder.descText.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(personInfo.descInfo)) {
                    holder.descText.setText(personInfo.descInfo);
                    holder.descText.setVisibility(View.VISIBLE);
                } else {
                    holder.descText.setVisibility(View.GONE);
                }
            }
        } else {
            holder.descText.setVisibility(View.GONE);
        }
        if (holder.levelText != null) {
            // The level badge needs both starStep and starLevel to be non-zero; if either is 0, it
            // is hidden.
            if (personInfo.starStep == 0 || personInfo.starLevel == 0) {
                holder.levelText.setVisibility(View.GONE);
            } else {
                ProfileIconUtils.getInstance();
                ProfileIconUtils.setSmallBadgeView(personInfo.starStep, personInfo.starLevel, holder.levelText);
                holder.levelText.setVisibility(View.VISIBLE);
            }
        }
        if (holder.coinText != null) {
            // A gift count of zero hides the text. Other values are formatted by
            // DataService.formatLargeCount.
            if (personInfo.giftStars != 0) {
                holder.coinText.setText(DataService.formatLargeCount(personInfo.giftStars));
                holder.coinText.setVisibility(View.VISIBLE);
            } else {
                holder.coinText.setVisibility(View.GONE);
            }
        }
        if (holder.followButton != null) {
            // Relationship 0 hides the button, removes its listener and ends the bind. All later
            // steps belong to the follow button only.
            if (personInfo.relationship == 0) {
                holder.followButton.setVisibility(View.GONE);
                holder.followButton.setOnClickListener(null);
                return;
            }
            holder.followButton.setVisibility(View.GONE);
            bindRelationButton(holder, personInfo);
        }
    }

    /**
     * Styles the follow button for the entry's relation status and decides whether it is
     * clickable. Only SINGLE_WATCHED and NO_WATCH get the click listener. SINGLE_WATCH,
     * APPLY_WATCH and DOUBLE_WATCH clear it. Any other status leaves whatever listener the
     * recycled button already had.
     */
    public void bindRelationButton(final LiveRoomGiftRankingAdapter$RankingPersonHolder holder, final GiftRankingPersonInfo personInfo) {
        View.OnClickListener watchListener = new LiveRoomGiftRankingAdapter$3(this, personInfo, holder);
        GiftRankingPersonInfo.applyRelationStyle(holder.followButton, personInfo.relationStatus);
        switch (personInfo.relationStatus) {
            case SINGLE_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            case APPLY_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            case DOUBLE_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            case SINGLE_WATCHED:
                holder.followButton.setOnClickListener(watchListener);
                break;
            case NO_WATCH:
                holder.followButton.setOnClickListener(watchListener);
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return rankingList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. The tag is the
     * key under which the relation listener is added to RelationSynchManager.
     */
    public LiveRoomGiftRankingAdapter(Context context, String tag, LiveRoomGiftRankingAdapter$OnHeaderClickListener headerClickListener) {
        this.context = context;
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        headImageOptions = new LoadOptions();
        headImageOptions.setSize(Methods.densityToPx(29), Methods.densityToPx(29));
        headImageOptions.stubImage = R.drawable.photos_profile_default_head_man_l;
        headImageOptions.imageOnFail = R.drawable.photos_profile_default_head_man_l;
        this.headerClickListener = headerClickListener;
        relationListener = new LiveRoomGiftRankingAdapter$1(this);
        RelationSynchManager.getInstance();
        RelationSynchManager.addListener(tag, relationListener);
        activity.getResources().getColor(R.color.common_white);
    }

    @Override
    public int getItemViewType(int position) {
        return rankingList.get(position).relationship;
    }

    /**
     * Rows are inflated with a null parent, and their views are looked up once and cached in a
     * holder set as the view tag. Recycled rows reuse that holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LiveRoomGiftRankingAdapter$RankingPersonHolder holder = null;
        GiftRankingPersonInfo personInfo = (GiftRankingPersonInfo) getItem(position);
        if (convertView == null) {
            holder = new LiveRoomGiftRankingAdapter$RankingPersonHolder(this);
            view = this.inflater.inflate(R.layout.live_gift_ranking_list_item, null);
            holder.headContainer = (LinearLayout) view.findViewById(R.id.head_container);
            holder.rankImage = (ImageView) view.findViewById(R.id.rank_image);
            holder.rankNumberText = (TextView) view.findViewById(R.id.rank_number);
            holder.headImage = (RoundedImageView) view.findViewById(R.id.person_head);
            holder.flagImage = (ImageView) view.findViewById(R.id.person_icon);
            holder.badgeImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.person_badge_icon);
            view.findViewById(R.id.mask);
            holder.nameText = (TextView) view.findViewById(R.id.name_item);
            holder.descText = (TextView) view.findViewById(R.id.desc);
            holder.coinText = (TextView) view.findViewById(R.id.coin_num);
            holder.followButton = (TextView) view.findViewById(R.id.follow);
            holder.levelText = (TextView) view.findViewById(R.id.level_text);
            view.setTag(holder);
        } else {
            holder = (LiveRoomGiftRankingAdapter$RankingPersonHolder) convertView.getTag();
            view = convertView;
        }
        bindPersonView(holder, personInfo, position, false);
        return view;
    }

    /**
     * The list is cleared before copying, so items must be non-null. The new entries appear after
     * notifyDataSetChanged.
     */
    public final void replaceItems(List<GiftRankingPersonInfo> items) {
        this.rankingList.clear();
        this.rankingList.addAll(items);
        notifyDataSetChanged();
    }

    private static String formatCount(int n) {
        if (n <= 9999) {
            return String.valueOf(n);
        }
        int w = n / 10000;
        String l = String.valueOf(n % 10000).substring(0, 1);
        return w + "." + l + "万";
    }

    /**
     * A null string or paint returns the input unchanged. Otherwise the text is cut at the end to
     * a width of six times the paint's text size, so a 40px text size allows 240px.
     */
    private static String ellipsizeText(String s, TextPaint textPaint, int maxCharCount) {
        if (s == null || textPaint == null) {
            return s;
        }
        return TextUtils.ellipsize(s, textPaint, textPaint.getTextSize() * 6.0f, TextUtils.TruncateAt.END).toString();
    }
}

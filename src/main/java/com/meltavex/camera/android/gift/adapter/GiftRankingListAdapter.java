/*
 * Shows one row of a gift ranking list, reusing the row layout and binding logic of
 * LiveRoomGiftRankingAdapter. getView inflates live_gift_ranking_item once per recycled row and
 * caches its child views in a holder kept in the view tag. It then hands the row to the inherited
 * bindPersonView and shows the gift star count in coinText itself. bindRelationButton adds the
 * RelationUtils follow-button state after the parent's binding and pins the button to a fixed
 * width.
 */
package com.meltavex.camera.android.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingAdapter$RankingPersonHolder;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.utils.Methods;

public class GiftRankingListAdapter extends LiveRoomGiftRankingAdapter {

    public GiftRankingListAdapter(Context context, String tag) {
        super(context, tag, null);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GiftRankingPersonInfo giftRankingPersonInfo = (GiftRankingPersonInfo) getItem(i);
        LiveRoomGiftRankingAdapter$RankingPersonHolder rankingPersonHolder;
        // A null convertView means the list has no row to recycle, so the child views are looked
        // up once here and cached. Recycled rows skip these lookups.
        if (view == null) {
            rankingPersonHolder = new LiveRoomGiftRankingAdapter$RankingPersonHolder(null);
            // The row is inflated without a parent, so the layout's root layout params are not
            // applied at this point.
            view = this.inflater.inflate((int) R.layout.live_gift_ranking_item, null);
            rankingPersonHolder.headContainer = (LinearLayout) view.findViewById(R.id.live_gift_ranking_person_head_container);
            rankingPersonHolder.rankImage = (ImageView) view.findViewById(R.id.live_gift_ranking_person_rank_image);
            rankingPersonHolder.rankNumberText = (TextView) view.findViewById(R.id.live_gift_ranking_person_rank_number_text);
            rankingPersonHolder.headImage = (RoundedImageView) view.findViewById(R.id.live_gift_ranking_person_head_image);
            rankingPersonHolder.flagImage = (ImageView) view.findViewById(R.id.live_gift_ranking_person_flag_image);
            rankingPersonHolder.badgeImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_gift_ranking_person_badge_image);
            view.findViewById(R.id.live_gift_ranking_person_star_image);
            rankingPersonHolder.nameText = (TextView) view.findViewById(R.id.live_gift_ranking_person_name_text);
            rankingPersonHolder.descText = (TextView) view.findViewById(R.id.live_gift_ranking_person_desc_text);
            rankingPersonHolder.coinText = (TextView) view.findViewById(R.id.live_gift_ranking_person_coin_text);
            rankingPersonHolder.followButton = (TextView) view.findViewById(R.id.live_gift_ranking_person_follow_button);
            // The else branch below casts the tag back to a holder. This works because every row
            // this method creates carries one.
            view.setTag(rankingPersonHolder);
        } else {
            rankingPersonHolder = (LiveRoomGiftRankingAdapter$RankingPersonHolder) view.getTag();
        }
        // Parent binding runs first, so the star label set below overrides whatever the shared
        // binding put in coinText.
        bindPersonView(rankingPersonHolder, giftRankingPersonInfo, i, true);
        // findViewById returns null when the layout has no such id, so the label is only touched
        // when it exists.
        if (rankingPersonHolder.coinText != null) {
            // A zero count removes the label with GONE, which frees its space. For example,
            // giftStars 150 shows "150", while 0 collapses the label.
            if (giftRankingPersonInfo.giftStars != 0) {
                rankingPersonHolder.coinText.setText(new StringBuilder().append(giftRankingPersonInfo.giftStars).toString());
                rankingPersonHolder.coinText.setVisibility(View.VISIBLE);
            } else {
                rankingPersonHolder.coinText.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public final void bindRelationButton(LiveRoomGiftRankingAdapter$RankingPersonHolder rankingPersonHolder, GiftRankingPersonInfo giftRankingPersonInfo) {
        // The parent's binding runs first, then RelationUtils sets the button for this person's
        // relationStatus, so the shown state comes from the later call.
        super.bindRelationButton(rankingPersonHolder, giftRankingPersonInfo);
        RelationUtils.updateRelationButton(rankingPersonHolder.followButton, giftRankingPersonInfo.relationStatus);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rankingPersonHolder.followButton.getLayoutParams();
        // The button may have no params yet, for example before it is attached. Fallback params
        // are then MATCH_PARENT by WRAP_CONTENT, and the width is replaced on the next line
        // anyway.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(-1, -2);
        }
        // The width is fixed at densityToPx(60), so it does not follow the label text that
        // updateRelationButton may have changed.
        layoutParams.width = Methods.densityToPx(60);
        rankingPersonHolder.followButton.setLayoutParams(layoutParams);
    }
}

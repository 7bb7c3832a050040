/*
 * Row click handler for the contribution list that keeps the adapter and the bound position, and
 * opens the profile of the person at that position.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.view.View;

import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.profile.UserFragment2;

class ContributionListAdapter$1 implements View.OnClickListener {
    private ContributionListAdapter adapter;
    private int position;

    ContributionListAdapter$1(ContributionListAdapter contributionListAdapter, int i) {
        this.adapter = contributionListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up again on each click, so it reflects the adapter's list at click
        // time rather than at bind time.
        UserFragment2.openProfileWithHead(this.adapter.context, ((GiftRankingPersonInfo) this.adapter.getItem(this.position)).id, ((GiftRankingPersonInfo) this.adapter.getItem(this.position)).name, ((GiftRankingPersonInfo) this.adapter.getItem(this.position)).headUrl);
    }
}

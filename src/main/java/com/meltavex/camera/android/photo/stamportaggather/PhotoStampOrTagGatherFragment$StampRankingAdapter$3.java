/*
 * Handles a tap on a ranking entry's share control. When SettingManager reports sharing disabled,
 * it only shows a toast. Otherwise it fills a new extras Bundle on the fragment with the stamp's
 * title and description and the entry's ids and image URL. It adds a nested bundle from
 * buildShareBundle and hands everything, with the fragment's handler, to WXEntryActivity.show.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

class PhotoStampOrTagGatherFragment$StampRankingAdapter$3 implements View.OnClickListener {
    private PhotoStampOrTagGatherFragment$StampRankingAdapter adapter;
    private int position;

    PhotoStampOrTagGatherFragment$StampRankingAdapter$3(PhotoStampOrTagGatherFragment$StampRankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (SettingManager.getInstance().isShareDisabled()) { Methods.showToast(2131429152, false); } else {
            // extras is replaced on every tap, so no keys from an earlier share carry over.
            this.adapter.fragment.extras = new Bundle();
            new Bundle();
            // stampName fills both "title" and "photo_tag".
            this.adapter.fragment.extras.putString("title", this.adapter.fragment.stampName);
            this.adapter.fragment.extras.putString("description", this.adapter.fragment.description);
            this.adapter.fragment.extras.putLong("source_id", ((PhotoStampOrTagGatherFragment$RankingItem)this.adapter.rankingItems.get(this.position)).sourceId);
            // The entry's userId is stored under the exact key "onwerid", so readers must use that
            // exact string.
            this.adapter.fragment.extras.putLong("onwerid", ((PhotoStampOrTagGatherFragment$RankingItem)this.adapter.rankingItems.get(this.position)).userId);
            this.adapter.fragment.extras.putString("photo_tag", this.adapter.fragment.stampName);
            this.adapter.fragment.extras.putString("img_url", ((PhotoStampOrTagGatherFragment$RankingItem)this.adapter.rankingItems.get(this.position)).imageUrl);
            this.adapter.fragment.extras.putString("type", "photo");
            this.adapter.fragment.extras.putInt("call_type", 2);
            // The nested bundle is built from the entry's imageUrl, userId and userName plus the
            // fragment's description.
            Bundle shareBundle = PhotoStampOrTagGatherFragment.buildShareBundle(((PhotoStampOrTagGatherFragment$RankingItem)this.adapter.rankingItems.get(this.position)).imageUrl,
                    ((PhotoStampOrTagGatherFragment$RankingItem)this.adapter.rankingItems.get(this.position)).userId,
                    ((PhotoStampOrTagGatherFragment$RankingItem)this.adapter.rankingItems.get(this.position)).userName,
                    this.adapter.fragment.description);
            this.adapter.fragment.extras.putBundle("share_renren_bundle", shareBundle);
            WXEntryActivity.show(this.adapter.fragment.getHostActivity(), this.adapter.fragment.handler, this.adapter.fragment.extras);
        }
    }
}

/*
 * Supplies each row view for the inherited search-account adapter behaviour, inflating the
 * recommend-account item layout instead.
 */
package com.meltavex.camera.android.world;

import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.camera.android.ui.base.BaseActivity;

public class RecommendSubcribeAccountAdapter extends SearchSubscribeAccountAdapter {

    private BaseActivity activity;

    public RecommendSubcribeAccountAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final View createItemView() {
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE; the null root skips parent layout
        // params.
        return ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(
                com.meltavex.camera.android.R.layout.adapter_recommend_account_item, null);
    }

}

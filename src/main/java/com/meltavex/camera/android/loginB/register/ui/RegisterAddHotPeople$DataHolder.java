/*
 * State for one label page: the label, its people list, the inflated page view, that page's
 * adapter and the label's TextView in the strip. initData fills every field before the holder is
 * used.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleLabelInfo;

import java.util.ArrayList;

class RegisterAddHotPeople$DataHolder {
    RecommendHotPeopleLabelInfo label;
    ArrayList<RecommendHotPeopleInfo> peopleList;
    View pageView;
    RegisterAddHotPeople$RecommendHotPeopleListAdapter adapter;
    TextView labelView;
    private RegisterAddHotPeople fragment;

    RegisterAddHotPeople$DataHolder(RegisterAddHotPeople registerAddHotPeople) {
    }

    /**
     * True shows the loading view and hides the list, and false does the reverse (4 is INVISIBLE,
     * 0 is VISIBLE), so both views keep their layout space; pageView must already be inflated.
     */
    public final void setLoadingState(boolean z) {
        this.pageView.findViewById(R.id.listview).setVisibility(z ? 4 : 0);
        this.pageView.findViewById(R.id.loading).setVisibility(z ? 0 : 4);
    }
}

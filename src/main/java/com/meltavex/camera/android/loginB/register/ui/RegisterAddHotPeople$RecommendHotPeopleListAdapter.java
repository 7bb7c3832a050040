/*
 * List adapter for one label page's people, built on CommendRecommendFriendAdapter, whose holder
 * keeps arrays of cells per row; the fragment sets three cells per row. bindItem fills cell i with
 * a person's avatar, name, popularity text and follow check state, and bindRow resets cell i to an
 * invisible slot with no click handler. Both size the cell through createLayoutParams, which
 * derives a unit gap and a cell width from the screen width on first use and caches them in fields
 * that every later call shares.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter$RecommendHolder;
import com.meltavex.camera.android.utils.Methods;

public class RegisterAddHotPeople$RecommendHotPeopleListAdapter extends CommendRecommendFriendAdapter {
    private RegisterAddHotPeople fragment;
    /**
     * Cell width in pixels; valid only once itemGap is non-zero.
     */
    private int itemWidth;
    /**
     * Unit spacing in pixels; 0 means not yet computed, which makes createLayoutParams measure
     * again.
     */
    private int itemGap;

    public RegisterAddHotPeople$RecommendHotPeopleListAdapter(RegisterAddHotPeople registerAddHotPeople, Context context, LayoutInflater layoutInflater) {
        super(context, layoutInflater);
        this.fragment = registerAddHotPeople;
    }

    @Override
    public final void bindItem(CommendRecommendFriendAdapter$RecommendHolder recommendHolder, int i, Object obj, View view) {
        RecommendHotPeopleInfo recommendHotPeopleInfo = (RecommendHotPeopleInfo) obj;
        // VISIBLE (0) undoes the INVISIBLE state that bindRow leaves when a cell is reused for a
        // person.
        recommendHolder.layouts[i].setVisibility(0);
        view.setBackgroundColor(this.fragment.getResources().getColor(R.color.common_color_white));
        recommendHolder.layouts[i].setLayoutParams(createLayoutParams(recommendHolder, i));
        recommendHolder.images[i].loadImage(recommendHotPeopleInfo.headUrl, this.options, null);
        // 60 dp converted to pixels for the avatar's corner radius.
        recommendHolder.images[i].setCornerRadius(Methods.densityToPx(60));
        recommendHolder.titles[i].setText(recommendHotPeopleInfo.name);
        recommendHolder.subTexts[i].setText(recommendHotPeopleInfo.popularInfo);
        // Check state comes from the model flag, so the first three people of each page start
        // checked.
        recommendHolder.checkBoxes[i].setChecked(recommendHotPeopleInfo.defaultFollow);
        LinearLayout linearLayout = recommendHolder.layouts[i];
        CheckBox checkBox = recommendHolder.checkBoxes[i];
        // A new listener on every bind ties a reused cell to the person it now shows, not the one
        // bound before.
        linearLayout.setOnClickListener(new RegisterAddHotPeople$RecommendHotPeopleListAdapter$1(this, recommendHotPeopleInfo, checkBox));
    }

    @Override
    public final void bindRow(CommendRecommendFriendAdapter$RecommendHolder recommendHolder, int i) {
        recommendHolder.layouts[i].setLayoutParams(createLayoutParams(recommendHolder, i));
        recommendHolder.images[i].setImageBitmap(null);
        // INVISIBLE (4) rather than GONE keeps the cell's width, so the other cells in the row
        // keep their positions; clearing the listener stops a blank cell from toggling a person it
        // no longer shows.
        recommendHolder.layouts[i].setVisibility(4);
        recommendHolder.layouts[i].setOnClickListener(null);
    }

    private View.OnClickListener createCheckListener(RecommendHotPeopleInfo recommendHotPeopleInfo, CheckBox checkBox) {
        return new RegisterAddHotPeople$RecommendHotPeopleListAdapter$1(this, recommendHotPeopleInfo, checkBox);
    }

    /**
     * Builds the params for column i of a row, with fixed width and margins so that the three
     * cells plus their gaps span the screen width.
     */
    private LinearLayout.LayoutParams createLayoutParams(CommendRecommendFriendAdapter$RecommendHolder recommendHolder, int i) {
        // First call measures the cell with UNSPECIFIED specs to get its natural width; gap =
        // (screen - 3 * natural) / 28 rounded, and width = (screen - 10 * gap) / 3. For example,
        // screen 1080 and natural 300 give gap (180 / 28 + 0.5) -> 6 and width (1080 - 60) / 3 =
        // 340. A gap that rounds to 0 is measured again on the next call.
        if (this.itemGap == 0) {
            WindowManager windowManager = (WindowManager) this.fragment.getHostActivity().getSystemService("window");
            int width = windowManager.getDefaultDisplay().getWidth();
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
            recommendHolder.layouts[i].measure(makeMeasureSpec, makeMeasureSpec2);
            WindowManager windowManager2 = (WindowManager) this.fragment.getHostActivity().getSystemService("window");
            this.itemGap = (int) ((((float) (width - (recommendHolder.layouts[i].getMeasuredWidth() * 3))) / 28.0f) + 0.5f);
            this.itemWidth = (windowManager2.getDefaultDisplay().getWidth() - (this.itemGap * 10)) / 3;
        }
        // WRAP_CONTENT (-2) for both sides with weight 17; the width is then replaced by the
        // cached cell width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2, 17.0f);
        layoutParams.width = this.itemWidth;
        // Every column gets a top margin of 3 gaps; column 0 adds 5 gaps on the left and column 2
        // adds 5 on the right, which makes the 10 gaps in the width formula (3 * 340 + 60 = 1080).
        // Any other index gets no margins.
        switch (i) {
            case 0:
                layoutParams.setMargins(this.itemGap * 5, this.itemGap * 3, this.itemGap * 0, this.itemGap * 0);
                break;
            case 1:
                layoutParams.setMargins(this.itemGap * 0, this.itemGap * 3, this.itemGap * 0, this.itemGap * 0);
                break;
            case 2:
                layoutParams.setMargins(this.itemGap * 0, this.itemGap * 3, this.itemGap * 5, this.itemGap * 0);
                break;
        }
        return layoutParams;
    }

    /**
     * Same gap formula as createLayoutParams, but measured on every call and not stored.
     */
    private int computeItemGap(CommendRecommendFriendAdapter$RecommendHolder recommendHolder, int i) {
        int width = ((WindowManager) this.fragment.getHostActivity().getSystemService("window")).getDefaultDisplay().getWidth();
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        recommendHolder.layouts[i].measure(makeMeasureSpec, makeMeasureSpec2);
        return (int) ((((float) (width - (recommendHolder.layouts[i].getMeasuredWidth() * 3))) / 28.0f) + 0.5f);
    }
}

/*
 * Registration step that shows recommended popular users grouped by label. launch stores the label
 * response and entry type in statics and opens the fragment; createContentView parses the labels
 * and builds one label TextView and one pager page per label (at most four). Each page then loads
 * its own people asynchronously through $4. The next-step buttons collect every flagged person
 * across all pages into one follow request before leaving, and the refresh button fetches labels
 * again and rebuilds everything on the UI thread through $3 and $3$1. The back key and the title
 * back view both open a dialog chosen by entry type.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleLabelInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class RegisterAddHotPeople extends BaseRegisterFragment implements View.OnClickListener{

    /**
     * Shared label response, written by launch and by each refresh, and read by parseLabels.
     */
    static JsonValue hotPeopleJson;
    /**
     * Entry source set by launch; 3 shows next_step_btn_3 and selects the cancel-register dialog.
     */
    private static int entryType =0;
    private static int maxLabelCount = 4;//设置最多显示的标签个数
    /**
     * Number of labels from the last parseLabels, capped to maxLabelCount in initData; being
     * static, it persists between instances.
     */
    private static int labelCount ;

    private ViewGroup rootView = null;
    private ArrayList<RecommendHotPeopleLabelInfo> labelList = null;
    private List<RegisterAddHotPeople$DataHolder> holderList = null;

    ViewPager viewPager;
    ViewGroup labelContainer ;

    private PagerAdapter pagerAdapter = null;

    private static final int rowCount = 3;
    /**
     * Cached right margin for labels, reset to 0 at the start of each build.
     */
    private int itemSpacing = 0;

    /**
     * Must run before the fragment builds its view, because createContentView reads both statics.
     */
    public static void launch(Context context, JsonValue aHotPeopel,int from) {
        hotPeopleJson = aHotPeopel;
        entryType = from;
        TerminalIAcitvity.show(context, RegisterAddHotPeople.class, null);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.login_activity_recommend_label_notebycolor_layout, null);

        setTitle("关注红人");

        // Order matters: parseLabels sets labelList and labelCount, initViews finds the pager and
        // label container that initData uses, and setListener walks the holders that initData
        // creates.
        parseLabels(hotPeopleJson);
        initViews();
        initData();
        setListener();

        return rootView;
    }


    private void initViews() {

        rootView.findViewById(R.id.next_step_btn_3).setVisibility(entryType==3?View.VISIBLE:View.GONE);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        labelContainer = (ViewGroup) rootView.findViewById(R.id.label_container);

    }

    /**
     * Attaches the page-change listener and a click listener for each label carrying its index;
     * after a refresh it runs again on the new label views, and setOnClickListener replaces the
     * buttons' previous listeners.
     */
    final void setListener() {
        viewPager.setOnPageChangeListener(new RegisterAddHotPeople$1(this));


        for (int i = 0; i < holderList.size(); i++) {
            holderList.get(i).labelView.setOnClickListener(new RegisterAddHotPeople$2(this, i));

        }
        rootView.findViewById(R.id.btn_refresh).setOnClickListener(this);
        rootView.findViewById(R.id.next_step_btn_2).setOnClickListener(this);
        rootView.findViewById(R.id.next_step_btn_1).setOnClickListener(this);
        rootView.findViewById(R.id.next_step_btn_3).setOnClickListener(this);

    }

    final void initData() {
        holderList = new ArrayList<RegisterAddHotPeople$DataHolder>();
        List<View> pageViews = new ArrayList<View>();

        // No labels, because of an error response or an empty list: the pager, strip and next
        // button are hidden and the empty layout is shown.
        if (labelCount == 0) {
            viewPager.setVisibility(View.INVISIBLE);
            labelContainer.setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.next_step_btn_2).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.no_label_layout).setVisibility(View.VISIBLE);

        } else {
            viewPager.setVisibility(View.VISIBLE);
            labelContainer.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.next_step_btn_2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.no_label_layout).setVisibility(View.INVISIBLE);

            // Clears the old labels so that a rebuild after refresh does not append to them.
            if (labelContainer.getChildCount() != 0) {
                labelContainer.removeAllViews();
            }
            // Caps the page count; for example, 6 parsed labels give 4 pages and the last two
            // labels are not shown.
            labelCount = labelCount > maxLabelCount ? maxLabelCount : labelCount;
            itemSpacing = 0;
            for (int i = 0; i < labelCount; i++) {
                RegisterAddHotPeople$DataHolder holder = new RegisterAddHotPeople$DataHolder(this);

                holder.labelView = new TextView(getHostActivity());
                holder.labelView.setText(labelList.get(i).tag);
                holder.labelView.setTextColor(getResources().getColor(R.color.common_color_black));

                // Fixed 130 by 66 pixel label with weight 17; computeItemSpacing assumes the 130
                // width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(130, 66, 17f);
                holder.labelView.setLayoutParams(lp);

                holder.labelView.setBackgroundDrawable(getResources().getDrawable(R.drawable.recommend_hot_people_label_un_selected_bg));

                // Only labels before the last one get a right margin, which spaces them across the
                // strip.
                if (i < labelCount - 1) {
                    // the spacing is computed once per build and reused afterwards
                    int itemSpacing = this.itemSpacing == 0 ? computeItemSpacing() : this.itemSpacing;
                    lp.rightMargin = itemSpacing;
                    holder.labelView.setLayoutParams(lp);
                }
                holder.labelView.setGravity(Gravity.CENTER);

                labelContainer.addView(holder.labelView);

                holder.pageView = getHostActivity().getLayoutInflater().inflate(R.layout.login_activity_recommend_hot_people_notebycolor_list_item1, null);
                pageViews.add(holder.pageView);
                holder.adapter = new RegisterAddHotPeople$RecommendHotPeopleListAdapter(this, getHostActivity(), getHostActivity().getLayoutInflater());
                ScrollOverListView listView  =  (ScrollOverListView)holder.pageView.findViewById(R.id.listview);
                holder.peopleList = new ArrayList<RecommendHotPeopleInfo>();
                // The page shows its loading view until $4$1 delivers the people for this label.
                holder.setLoadingState(true);
                holder.adapter.setRowCount(rowCount);
                holder.adapter.setData(holder.peopleList);
                listView.setAdapter(holder.adapter);
                listView.setRefreshable(false);
                holder.label = labelList.get(i);

                // One request per label; $4 fills this holder, and an empty list stays in place
                // until the response arrives.
                ServiceProvider.getHotPeopleByLabel(new RegisterAddHotPeople$4(this, holder), holder.label.tag, 6);
                holderList.add(holder);
            }

            // labelCount is at least 1 here, so the first holder exists and its label starts
            // highlighted to match page 0.
            holderList.get(0).labelView.setBackgroundDrawable(getResources().getDrawable(R.drawable.recommend_hot_people_label_selected_bg));
            pagerAdapter = new RegisterAddHotPeople$TheViewpagerAdapter(this, pageViews);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // A limit of 4 keeps every page (at most four) attached, so a page's list and loaded
            // data survive swiping.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    private void loadHotPeople(RegisterAddHotPeople$DataHolder holder) {
        ServiceProvider.getHotPeopleByLabel(new RegisterAddHotPeople$4(this, holder), holder.label.tag, 6);
    }

    private int computeItemSpacing() {
        WindowManager wm = (WindowManager) getHostActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // spacing = (width - n * 130) / (n + 1); for example, width 1080 with 4 labels gives (1080
        // - 520) / 5 = 112.
        itemSpacing = (width - labelCount * 130) / (labelCount + 1);
        return itemSpacing;
    }

    private int getScreenWidth(){
        WindowManager wm = (WindowManager) getHostActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * Replaces labelList on every call; the value is cast to JsonObject, and Methods.noError
     * decides success, so a failed response leaves an empty list and a count of 0.
     */
    final void parseLabels(JsonValue aJsonValue) {
        labelList = new ArrayList<RecommendHotPeopleLabelInfo>();
        JsonObject jsonObj = (JsonObject) aJsonValue;

        if (Methods.noError(null, jsonObj)) { // 当返回正常时
            JsonArray jsonArray = jsonObj.getJsonArray("tag_list");
            labelList.addAll(RecommendHotPeopleLabelInfo.parseLabels(jsonArray));
            labelCount = labelList.size();
        }else{
            labelCount = 0;
        }
    }



    /**
     * Same highlighting as the pager's page-change listener: reset all labels, then select one,
     * skipping any index without a matching label.
     */
    private void highlightLabel(int selectedPosition) {
        if (labelContainer == null || labelContainer.getChildCount()<=selectedPosition) {
            return;
        }
        for (int i = 0; i < labelContainer.getChildCount(); i++) {
            ((TextView) labelContainer.getChildAt(i)).setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.recommend_hot_people_label_un_selected_bg));
        }
        ((TextView) labelContainer.getChildAt(selectedPosition)).setBackgroundDrawable(getResources().getDrawable(
                R.drawable.recommend_hot_people_label_selected_bg));
    }

    private void refreshLabels() {
        ServiceProvider.getHotPeopleLabels(new RegisterAddHotPeople$3(this), 4);
    }

    /**
     * Joins the user ids of flagged people from every page with commas and drops the trailing
     * comma; ids 11 and 12 give "11,12," and then "11,12", and nothing is sent when no one is
     * flagged.
     */
    private void followSelectedPeople() {
        StringBuilder modifiedRelations = new StringBuilder();
        for (int i = 0; i < holderList.size(); i++) {
            for (RecommendHotPeopleInfo info : holderList.get(i).peopleList) {
                if (info.defaultFollow) {
                    modifiedRelations.append(info.userId + ",");
                }
            }
        }
        new StringBuilder("modifiedRelations = ").append(modifiedRelations.toString());
        if (modifiedRelations.length() > 0) {
            ServiceProvider.followUsers(false, modifiedRelations.substring(0, modifiedRelations.length() - 1), new RegisterAddHotPeople$5(this));
        }
    }

    @Override
    public void onClick(View v) {
        // btn_3 logs and opens the add-friend task; btn_1 and btn_2 send the follow request, log,
        // then leave; btn_refresh requests labels again.
        switch (v.getId()) {
            case R.id.next_step_btn_3:
                OpLog.create("Zm").setAction("Cc").commit();
                NoviceTaskAddFriend.start(getHostActivity());
                break;
            case R.id.next_step_btn_1:
            case R.id.next_step_btn_2:
                // Same collection as followSelectedPeople: flagged user ids from all pages,
                // comma-joined with the trailing comma removed before sending.
                StringBuilder modifiedRelations = new StringBuilder();
                for (int i = 0; i < holderList.size(); i++) {
                    for (RecommendHotPeopleInfo info : holderList.get(i).peopleList) {
                        if (info.defaultFollow) {
                            modifiedRelations.append(info.userId + ",");
                        }
                    }
                }
                new StringBuilder("modifiedRelations = ").append(modifiedRelations.toString());
                if (modifiedRelations.length() > 0) {
                    ServiceProvider.followUsers(false, modifiedRelations.substring(0, modifiedRelations.length() - 1), new RegisterAddHotPeople$5(this));
                }
                OpLog.create("Zh").setAction("Ra").commit();
                // Leaves right after sending, without waiting for the follow response.
                enterDesktopDefault();
                break;
            case R.id.btn_refresh:
                // The response goes through $3 to the UI thread, where labels, pages and listeners
                // are rebuilt.
                ServiceProvider.getHotPeopleLabels(new RegisterAddHotPeople$3(this), 4);
                break;
            default:
                break;
        }
    }

    @Override
    public final View createCenterView(Context context, ViewGroup group) {
        View view = TitleBarUtils.createBackView(context);
        view.setOnClickListener(new RegisterAddHotPeople$6(this));
        return view;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back shows the dialog, and the key is still passed to the superclass, whose result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry type 3 gets the cancel-register dialog; every other entry type gets the exit
     * confirmation.
     */
    final void showDialog() {
        if(entryType ==3 ){
            showCancelRegisterDialog();
        }else{
            showExitConfirm();
        }
    }
}

/*
 * Shows one stamp category as two linked lists: group names on one side, and a detail list whose
 * rows hold each group's stamp grid. The fragment owns the shared state: a group-to-stamps map,
 * its groups as a list in the same order, the selected position and a scroll sync flag. The
 * adapters, listeners and loading callbacks all read and change this state. onCreateView starts
 * CategoryStampTask only while dataLoaded is false, and later views of the same instance reuse
 * what was loaded.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.StampJsonDAO;
import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StampCategoryFragment extends Fragment {
    private static String TAG = "StampCategoryFragment";
    private static final String ARG_CATEGORY_ID = "arg_category_id";
    private static int PAGE_SIZE = 9;

    /**
     * The fragment must be created here, because onCreate reads the category id back from these
     * arguments.
     */
    public static StampCategoryFragment newInstance(long categoryId) {
        StampCategoryFragment fragment = new StampCategoryFragment();
        Methods.logInfo("StampLibFragment", "new StampCategoryFragment " + categoryId);
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    private FrameLayout rootView;
    FragmentActivity activity;
    long categoryId;
    StampPaser stampPaser;
    StampJsonDAO stampJsonDao;
    /**
     * Maps each group to its stamps in the order the parser returned them; the grid adapters hold
     * and change these lists directly.
     */
    LinkedHashMap<StampGroupInfo, List<Stamp>> stampsByGroup;
    /**
     * The map's keys as a list, so a position picks the same group in the group list, the detail
     * list and a grid adapter.
     */
    List<StampGroupInfo> groupInfos;

    /**
     * False after a programmatic jump of the detail list, so its onScroll is ignored; true again
     * on any scroll state change.
     */
    boolean scrollSyncEnabled = true;
    int scrollPosition;
    /**
     * Index into groupInfos of the highlighted group; 0 until something changes it.
     */
    int selectedPosition;

    ListView groupListView;
    ListView detailListView;
    ProgressBar progressBar;
    /**
     * Set once stamps are shown from the cache or a category reply is handled; onCreateView reads
     * it to avoid loading again.
     */
    AtomicBoolean dataLoaded = new AtomicBoolean(false);

    StampCategoryFragment$GroupLVAdapter groupAdapter;
    StampCategoryFragment$DetailLVAdapter detailAdapter;
    INetResponse stampResponse;

    public StampCategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logWithCaller("tag_frag_life", this);
        activity = getActivity();
        categoryId = getArguments().getLong(ARG_CATEGORY_ID);
        stampsByGroup = new LinkedHashMap<StampGroupInfo, List<Stamp>>();
        groupInfos = new ArrayList<StampGroupInfo>();
        stampPaser = new StampPaser(activity);
        stampJsonDao = new StampJsonDAO();
        groupAdapter = new StampCategoryFragment$GroupLVAdapter(this);
        detailAdapter = new StampCategoryFragment$DetailLVAdapter(this);
        stampResponse = new StampCategoryFragment$1(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logWithCaller("tag_frag_life", this);
        rootView = (FrameLayout) inflater.inflate(R.layout.stamp_lib_tab_listview, null);
        groupListView = (ListView) rootView.findViewById(R.id.group_lv);
        detailListView = (ListView) rootView.findViewById(R.id.detail_lv);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        groupListView.setAdapter(groupAdapter);
        detailListView.setAdapter(detailAdapter);

        // The detail list drives the group list by scrolling, and the group list drives the detail
        // list by tapping.
        detailListView.setOnScrollListener(new StampCategoryFragment$3(this));
        groupListView.setOnItemClickListener(new StampCategoryFragment$4(this));

        // Cached data is shown only once; later views just drop the progress bar
        if (dataLoaded.get()) {
            hideProgress();
        } else {
            new StampCategoryFragment$CategoryStampTask(this).execute();
        }

        return rootView;
    }

    final void hideProgress() {
        // The change itself is posted to the UI thread, and nothing is posted once the bar is
        // already gone.
        if (progressBar.getVisibility() != View.GONE) {
            activity.runOnUiThread(new StampCategoryFragment$5(this));
        }
    }

    /**
     * Example: with groups whose createTime values are 100, 200 and 300 and a saved group id of
     * 300 for this category, selectedPosition becomes 2; no match leaves it unchanged.
     */
    private void restoreSelectedPosition(){
        if(categoryId == SettingManager.getInstance().getLastStampCategoryId()){
            long createTime = SettingManager.getInstance().getLastStampGroupId();
            if(createTime != 0){
                for(int i=0;i<groupInfos.size();i++){
                    StampGroupInfo groupInfo = groupInfos.get(i);
                    if(groupInfo.createTime == createTime){
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }
    }

    // Adds the loaded groups and selects the last used group of this category
    private void showStamps(LinkedHashMap<StampGroupInfo,List<Stamp>> stamps) {
        stampsByGroup.putAll(stamps);
        groupInfos.addAll(stampsByGroup.keySet());
        detailAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        if(categoryId == SettingManager.getInstance().getLastStampCategoryId()){
            long createTime = SettingManager.getInstance().getLastStampGroupId();
            if(createTime != 0){
                for(int i=0;i<groupInfos.size();i++){
                    StampGroupInfo groupInfo = groupInfos.get(i);
                    if(groupInfo.createTime == createTime){
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }
        groupListView.setSelection(selectedPosition);
        // Cleared just before the detail list jumps, so the scroll listener does not replace
        // selectedPosition with whichever row ends up first.
        scrollSyncEnabled = false;
        detailListView.setSelection(selectedPosition);
    }

    /**
     * Writes the response JSON to the cache on a new thread.
     */
    private void saveJsonInBackground(JsonObject json) {
        new Thread(new StampCategoryFragment$2(this, json)).start();
    }

    /**
     * Returns the selected group's createTime, or 0 when the position is outside groupInfos, as it
     * is before any group loads; 0 is also the saved value the restore step skips.
     */
    public final long getSelectedGroupId() {
        if (selectedPosition >= 0 && selectedPosition < groupInfos.size()) {
            StampGroupInfo group = groupInfos.get(selectedPosition);
            return group.createTime;
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // The lifecycle callbacks here only log with tag_frag_life besides calling the superclass.
        LogUtil.logWithCaller("tag_frag_life", this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logWithCaller("tag_frag_life", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logWithCaller("tag_frag_life", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logWithCaller("tag_frag_life", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logWithCaller("tag_frag_life", this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.logWithCaller("tag_frag_life", this);
        super.onViewCreated(view, savedInstanceState);
    }
}

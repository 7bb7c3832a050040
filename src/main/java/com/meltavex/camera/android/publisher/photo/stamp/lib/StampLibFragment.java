/*
 * Shows the stamp library: a header with back and search buttons, a category tab strip tied to a
 * ViewPager of category pages, and a search box with a result list. onCreate seeds the category
 * list with a local entry and creates the helpers. onCreateView wires the views and starts
 * StampLibFragment$GetCategoryTask, which builds the pager later from stored or fetched
 * categories. The nested listener classes share state through this fragment's package-private
 * fields, chiefly categories, currentTab and the search fields. onDestroy saves the selected
 * category, and a StampCategoryFragment page's selected group, to SettingManager.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.StampJsonDAO;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.photo.stamportaggather.SearchStampAdapter;
import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @描述：印花库
 */

public class StampLibFragment extends Fragment implements OnClickStampListener {
    
    private static String TAG = "StampLibFragment";

    private static String LIFE_LOG_TAG = "tag_frag_life";
    
    private static final int SCROLLABLE_TAB_LIMIT = 5;
    
    /**
     * Resolved once, when the class is first loaded.
     */
    public static final String STAMP_DIR = Methods.getExternalDir(".stamp");
    
    /**
     * Set in onCreate from getActivity(); used as the Context for views, toasts and storage, and
     * as the activity to finish.
     */
    FragmentActivity activity;
    
    private View rootView;
    
    LinearLayout titleLayout;
    
    private ImageView backButton;
    
    private TextView titleText;
    
    private ImageView searchOpenButton;
    
    private RelativeLayout headerLayout;
    
    HListView tabList;
    
    /**
     * Created in onCreate, but only attached to tabList when the pager is rebuilt.
     */
    StampLibFragment$TabAdapter tabAdapter;
    
    ViewPager viewPager;
    
    /**
     * Null until the first rebuild; each rebuild replaces it with a new StampLibFragment$2.
     */
    FragmentPagerAdapter pagerAdapter;
    
    LinearLayout searchContainer;
    
    SearchEditText searchEditText;
    
    private ImageView searchIcon;
    
    private ListView searchResultList;

    /**
     * Shows searchResults; every update passes the shared list back through setStamps.
     */
    SearchStampAdapter searchAdapter;

    /**
     * Checked for null before each use by hideKeyboard and the search button listener.
     */
    InputMethodManager inputMethodManager;

    StampJsonDAO stampJsonDao;

    /**
     * StampLibFragment$1, used by GetCategoryTask when the stored list leaves two entries or
     * fewer.
     */
    INetResponse categoryCallback;

    StampPaser stampPaser;
    
    Paint textPaint;
    
    /**
     * Selected page index. It starts at 1, the first category after the local entry at index 0.
     * StampLibFragment$6 updates it, and the rebuilds, the tab strip and onDestroy read it.
     */
    int currentTab = 1;
    
    /**
     * categories.size() as of the last rebuild; StampLibFragment$TabAdapter uses it for tab
     * widths.
     */
    int categoryCount;

    /**
     * Page cache filled lazily by StampLibFragment$2, indexed by page position, and reallocated
     * empty at each rebuild.
     */
    Fragment[] fragments;

    /**
     * Index 0 holds the local entry with id -1 added in onCreate; stored or fetched categories are
     * appended after it.
     */
    List<StampCategoryInfo> categories = new ArrayList<StampCategoryInfo>();

    /**
     * Trimmed search text, written by StampLibFragment$7 and read by StampLibFragment$11 when a
     * reply arrives.
     */
    String searchKeyword = "";
    
    /**
     * One list instance shared with searchAdapter; updates clear and refill it rather than replace
     * it.
     */
    List<Stamp> searchResults = new LinkedList<Stamp>();
    
    /**
     * Name shown on the no-result placeholder row; loaded from resources in onCreate.
     */
    String emptyStampName = null;

    /**
     * Focuses the search box and toggles the soft keyboard, the same steps StampLibFragment$4
     * takes.
     */
    private void showSearchKeyboard() {
        searchEditText.requestFocus();
        if (inputMethodManager != null) {
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Any view's window token works for hideSoftInputFromWindow; titleLayout is used, so this
     * needs initViews to have run.
     */
    final void hideKeyboard() {
        if (this.inputMethodManager != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.titleLayout.getWindowToken(), 0);
        }
    }
    
    /**
     * Must run after rootView is inflated and after onCreate has set activity, which the search
     * adapter is built with.
     */
    private void initViews() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.layout_header_title);
        backButton = (ImageView) rootView.findViewById(R.id.btn_back);
        titleText = (TextView) rootView.findViewById(R.id.txt_header_title);
        searchOpenButton = (ImageView) rootView.findViewById(R.id.btn_search_open);
        rootView.findViewById(R.id.layout_header);
        tabList = (HListView) rootView.findViewById(R.id.stamp_tablist);
        viewPager = (ViewPager) rootView.findViewById(R.id.stamp_pager);

        backButton.setOnClickListener(new StampLibFragment$3(this));
        searchOpenButton.setOnClickListener(new StampLibFragment$4(this));
        titleText.setText(R.string.stamp_lib);
        tabList.setOnItemClickListener(new StampLibFragment$5(this));
        // On first creation pagerAdapter is still null, so the pager stays empty until a rebuild
        // attaches StampLibFragment$2.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new StampLibFragment$6(this));
        
        searchContainer = (LinearLayout) rootView.findViewById(R.id.stamp_search_container);
        searchEditText = (SearchEditText) rootView.findViewById(R.id.et_dialog_search);
        searchEditText.setHintTextColor(0xff596375);
        searchEditText.addTextChangedListener(new StampLibFragment$7(this));
        
        searchIcon = (ImageView) rootView.findViewById(R.id.btn_dialog_cancel);
        searchIcon.setOnClickListener(new StampLibFragment$8(this));
        searchResultList = (ListView) rootView.findViewById(R.id.search_list);
        searchAdapter = new SearchStampAdapter(activity, 0);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnTouchListener(new StampLibFragment$9(this));
        searchResultList.setOnItemClickListener(new StampLibFragment$10(this));
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Same rebuild steps as StampLibFragment$1$1: size the page cache to the current list, then
     * attach new adapters and reopen currentTab without animation.
     */
    private void setupPager() {
        categoryCount = categories.size();
        fragments = new Fragment[categoryCount];
        pagerAdapter = new StampLibFragment$2(this, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabList.setAdapter(tabAdapter);
        tabList.requestLayout();
        viewPager.setCurrentItem(currentTab, false);
    }

    public static StampLibFragment newInstance() {
        return new StampLibFragment();
    }
    
    private void searchStamps(String keyword) {
        ServiceProvider.searchStamps(new StampLibFragment$11(this), keyword, 1, 1, false);
    }
    
    @Override
    public final void onBlankAreaClick() {
    }

    @Override
    public final void onStampClick(Stamp clicked) {
        // Hands the tapped stamp to StampUtils.checkLocalStamp, with this fragment as the
        // listener.
        StampUtils.checkLocalStamp(clicked, this, false, activity);
    }

    /**
     * Broadcasts the chosen stamp and updates its time in the background, then closes the keyboard
     * and the activity.
     */
    @Override
    public final void onStampLongClick(Stamp stamp) {
        StampUtils.sendStampChangedBroadcast(stamp);
        StampUtils.updateStampTimeInBackground(stamp);
        hideKeyboard();
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logWithCaller(LIFE_LOG_TAG, this);
        this.activity = getActivity();
        // When restoreDefaultAccount returns false, the activity is finished and the rest of the
        // setup is skipped, so the helpers stay unset and the category list stays empty.
        if (!Methods.restoreDefaultAccount(activity)) {
            activity.finish();
        } else {
            emptyStampName = activity.getResources().getString(R.string.stamp_search_empty);
            textPaint = new Paint();
            // 15sp, as the tabs draw their text. Used only to measure tab text when centring the
            // selected tab in StampLibFragment$6.
            textPaint.setTextSize(DisplayUtil.spToPx(15));
            // Added before any stored or fetched category, so it becomes page 0 and the initial
            // currentTab of 1 points at the first other category.
            categories.add(new StampCategoryInfo(-1L, StampCategoryInfo.MY_STAMP_TEXT));
            stampJsonDao = new StampJsonDAO();
            stampPaser = new StampPaser(this.activity);
            tabAdapter = new StampLibFragment$TabAdapter(this);
            categoryCallback = new StampLibFragment$1(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logWithCaller(LIFE_LOG_TAG, this);
        rootView = inflater.inflate(R.layout.fragment_stamp_lib, container, false);
        initViews();
        // The task starts after initViews because its onPostExecute uses viewPager and tabList.
        // The view is returned before any categories arrive.
        StampLibFragment$GetCategoryTask task = new StampLibFragment$GetCategoryTask(this);
        task.execute();
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        LogUtil.logWithCaller("fraglife", this);
        // Saves only when currentTab is a valid index. With just the local entry (size 1) and
        // currentTab 1, nothing is saved.
        if (categories != null && categories.size() > currentTab) {
            SettingManager.getInstance().setLastStampCategoryId(categories.get(currentTab).categoryId);
            // Page 0, the local entry, stores no group id; only StampCategoryFragment pages do.
            if (currentTab > 0 && fragments != null) {
                Fragment fragment = fragments[currentTab];
                if (fragment instanceof StampCategoryFragment) {
                    StampCategoryFragment categoryFragment = (StampCategoryFragment) fragment;
                    SettingManager.getInstance().setLastStampGroupId(categoryFragment.getSelectedGroupId());
                }
            }
        }
        Methods.clearInputMethodViews(activity);
        super.onDestroy();
    }

    /**
     * This and the remaining lifecycle overrides only log under LIFE_LOG_TAG and defer to the
     * superclass, unlike onDestroy, which logs under "fraglife".
     */
    @Override
    public void onDestroyView() {
        LogUtil.logWithCaller(LIFE_LOG_TAG, this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        LogUtil.logWithCaller(LIFE_LOG_TAG, this);
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.logWithCaller(LIFE_LOG_TAG, this);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        LogUtil.logWithCaller(LIFE_LOG_TAG, this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.logWithCaller(LIFE_LOG_TAG, this);
        super.onViewCreated(view, savedInstanceState);
    }

}

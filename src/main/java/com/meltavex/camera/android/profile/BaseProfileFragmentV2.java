/*
 * Abstract base fragment for profile pages. It builds a root layout that holds a title bar, a
 * floating layer and a cover list view, whose first header row is the profile header with avatar,
 * name, cover pager and horizontal menu. Subclasses supply the cover adapter, the menu items, the
 * data loading and the final view setup. onCreate measures the screen and menu sizes and calls
 * loadData. createContentView then inflates the root, builds the header, attaches it to the list,
 * installs the scroll listener and ends with setupViews. While the list scrolls, the listener
 * compares the cover anchor's screen position with a threshold and posts to scrollHandler, which
 * toggles the floating layer.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProfileFragmentV2 extends MiniPublishFragment
        implements ListViewForCover.CoverListRefreshListener {

    protected ImageView avatarImage;
    protected CoverViewV2 coverView;
    protected TextView nameText;
    protected ImageView genderImage;
    private LinearLayout menuLayout;
    private ViewPager coverPager;
    protected View coverAnchor;
    public ListViewForCover listView;
    /**
     * Receives what-codes from the scroll listener: 0 makes floatLayer visible, and 1 makes it
     * invisible while keeping its layout space. Any other code is ignored. The handler is bound to
     * the looper of the thread that constructs the fragment.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    floatLayer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    floatLayer.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    };

    /**
     * Read only in setupPinnedBar. While it is false, the pinned tab bar is removed from the root
     * layout.
     */
    private Boolean showPinned = false;
    private LinearLayout menuBar;
    private Button leftButton;
    private Button rightButton;
    private RelativeLayout pinnedBar;
    protected LinearLayout floatLayer;
    protected ImageView backImage;
    protected ImageView moreImage;
    protected TextView titleText;

    private LinearLayout coverContainer;
    protected ViewGroup headerView;
    private LinearLayout actionLayout;
    protected LinearLayout titleBar;
    protected BaseActivity activity;
    public BaseProfileFragmentV2$OnScrollListenerInvoked scrollListener;
    /**
     * Holds a copy of the subclass's menu items. updateMenu replaces it, and sets it to null when
     * createMenuItems returns null.
     */
    private ArrayList<BaseProfileFragmentV2$HMenuItem> menuItems = new ArrayList<>();

    private RenrenConceptProgressDialog progressDialog;

    private ProfileDataHelper dataHelper;

    private ProfileEmptyView emptyView;

    private ProgressBar loadingBar;

    /**
     * 整体的布局
     */
    private FrameLayout rootView;
    private LayoutInflater inflater;

    private RelativeLayout menuContainer;
    private HorizontalScrollView menuScroll;

    private int pinnedOffset;
    private int pinnedHeight;
    /**
     * These pixel sizes are set in onCreate, and updateMenu uses them to size the menu items.
     * While they are still 0, items fall back to the raw 0-width params.
     */
    private int screenWidth = 0;
    private int menuItemWidth = 0;
    private int menuItemHeight = 0;

    // 刷新
    @Override
    public void refresh() {

    }

    /**
     * Reused buffer for getLocationOnScreen: index 0 holds x and index 1 holds y, in screen
     * pixels. The scroll listener overwrites it on every scroll and reads index 1.
     */
    int[] location = new int[2];

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        coverAnchor.getLocationOnScreen(location);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getHostActivity();

        // Uses the cached portrait width when it is set. A value of 0 means it is unset, so the
        // current display width is used instead.
        screenWidth = Variables.screenWidthForPortrait == 0 ? activity.getResources().getDisplayMetrics().widthPixels
                : Variables.screenWidthForPortrait;
        // getDimension returns pixels as a float, and the cast drops the fraction.
        menuItemWidth = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.profile_menu_tag_min_width);
        menuItemHeight = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.profile_menu_height);

        ProfileDataHelper.getInstance();

        loadData();

        new RenrenConceptProgressDialog(activity);
    }

    /**
     * setup 整个view
     */
    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflater comes from the application context, so views are inflated with the
        // application's theme, not the activity's.
        inflater = LayoutInflater.from(RenrenApplication.getContext());
        // attachToRoot is false, so the container only provides layout params and the caller
        // attaches the returned view.
        rootView = (FrameLayout) inflater.inflate(R.layout.profile_layout, viewGroup, false);
        floatLayer = (LinearLayout) rootView.findViewById(R.id.profile_float_layer);

        titleBar = (LinearLayout) rootView.findViewById(R.id.profile_titlebar);
        backImage = (ImageView) rootView.findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getHostActivity().popFragmentOrFinish();
            }
        });
        moreImage = (ImageView) rootView.findViewById(R.id.more_button);
        // Must come after inflater and rootView are set and before initListView, because the list
        // adds headerView as its header.
        initHeaderView();

        // float title
        pinnedBar = (RelativeLayout) rootView.findViewById(R.id.profile_custom_tab_bar);

        // pinnedBar has to be assigned above this call, since setupPinnedBar may remove it from
        // rootView.
        setupPinnedBar();

        initListView();

        // Needs the listView that initListView has just assigned.
        listView.setOnScrollListener(new BaseProfileFragmentV2$5(this));

        titleText = (TextView) rootView.findViewById(R.id.profile_title_text);

        titleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listView != null) {
                    // Jumps to the first row, which is the profile header.
                    listView.setSelection(0);
                }
            }
        });

        // Runs last, so subclasses see every view field already assigned.
        setupViews();
        return rootView;
    }

    /**
     * Views for the lbs operation keys and the pinned float layer come from the root layout; the
     * QR image, pager and cover facade come from the header. Every enum value has a case, so null
     * means only that the layout lacks that id. This method must be called after
     * createContentView, because rootView and headerView are null before that.
     */
    public final View findViewByType(BaseProfileFragmentV2$ResType resType) {
        View v = null;
        switch (resType) {
            case lbsgroup_operation_layout:
                v = rootView.findViewById(R.id.lbs_group_join_layout);
                break;
            case lbsgroup_operation_img:
                v = rootView.findViewById(R.id.lbs_group_operation_image_view);
                break;
            case lbsgroup_operation_txt:
                v = rootView.findViewById(R.id.lbs_group_operation_text_view);
                break;
            case lbsgroup_qrcode_img:
                v = headerView.findViewById(R.id.lbs_group_qrcode_img);
                break;
            case pager:
                v = headerView.findViewById(R.id.pager);
                break;
            case coverfacade:
                v = headerView.findViewById(R.id.coverfacade);
                break;
            case pinnedtitlebar_float_layer:
                v = rootView.findViewById(R.id.profile_pinnedtitle_bar_float_layer);
                break;
        }
        return v;
    }

    public final void setScrollListener(BaseProfileFragmentV2$OnScrollListenerInvoked scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void setupPinnedBar() {

        rootView.findViewById(R.id.ptab_left_button);
        rootView.findViewById(R.id.ptab_right_button);
        rootView.findViewById(R.id.pinnedtitle_bar_float_layer);


        if (!showPinned) {
            // Once removed, pinnedBar still refers to the detached view.
            rootView.removeView(pinnedBar);
        }
    }

    /**
     * 初始化headerView
     */
    protected void initHeaderView() {
        // Inflated with no parent; the header gets its params when initListView adds it as a list
        // header.
        headerView = (ViewGroup) inflater.inflate(R.layout.profile_header_v2, null);
        headerView.findViewById(R.id.profile_header_action);


        menuContainer = (RelativeLayout) headerView.findViewById(R.id.profile_menu_container);

        coverAnchor = headerView.findViewById(R.id.profile_cover_anchor);
        avatarImage = (ImageView) headerView.findViewById(R.id.avatar_image);
        genderImage = (ImageView) headerView.findViewById(R.id.gender_image);
        nameText = (TextView) headerView.findViewById(R.id.name_text);

        coverView = (CoverViewV2) headerView.findViewById(R.id.profile_cover_view);


        coverPager = (ViewPager) headerView.findViewById(R.id.cover_pager);
        // The subclass's adapter is created during view creation, not in onCreate.
        BaseProfileFragmentV2$CoverPagerAdapter adapter = createCoverAdapter();

        coverPager.setAdapter(adapter);

        headerView.findViewById(R.id.profile_menu_layout);

        menuLayout = (LinearLayout) headerView.findViewById(R.id.profile_menu_scroll_container);

        headerView.findViewById(R.id.profile_hmenu_scroll);

        // Building the menu needs menuContainer and menuLayout, which are assigned above.
        updateMenu();
    }

    private void updateMenu() {
        // 由子类提供菜单项，列表为空时菜单区域会被隐藏
        List<BaseProfileFragmentV2$HMenuItem> items = createMenuItems();
        // Copies the list so that later changes to the subclass's list do not reach menuItems.
        menuItems = items == null ? null : new ArrayList<BaseProfileFragmentV2$HMenuItem>(items);

        // With a null or empty list the whole menu area is hidden and no views are added.
        if (menuItems == null || menuItems.size() == 0) {
            menuContainer.setVisibility(View.GONE);
            return;
        }

        menuContainer.setVisibility(View.VISIBLE);

        if (menuItems == null)
            return;
        int length = menuItems.size();
        if (length == 0)
            return;


        // Every item shares this one LayoutParams object. It starts at the minimum tag width and
        // the menu height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(menuItemWidth, menuItemHeight);
        // 如果所有菜单项的总宽度小于屏幕宽度,则平分屏幕宽度
        if (menuItemWidth > 0 && menuItemWidth * length - screenWidth < 0) {
            layoutParams.width = Math.round(screenWidth / (1.0f * length));
        }

        for (int i = 0; i < length; i++) {
            BaseProfileFragmentV2$HMenuItem item = menuItems.get(i);

            // addView throws if the view already has a parent, and getView always returns the same
            // view, so each item can be added only once.
            menuLayout.addView(item.getView());

            item.applyLayoutParams(layoutParams);
        }
    }

    protected abstract BaseProfileFragmentV2$CoverPagerAdapter createCoverAdapter();

    protected abstract List<BaseProfileFragmentV2$HMenuItem> createMenuItems();


    protected abstract void loadData();

    protected abstract void setupViews();

    protected void initListView() {
        listView = (ListViewForCover) rootView.findViewById(R.id.cover_listview);

        // The list's refresh and load-more callbacks come to this fragment.
        listView.setCoverListRefreshListener(this);

        // Rows may hold focusable children while the list itself takes no focus. The list also
        // draws the pressed states of its children.
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);

        // headerView must already exist, and it becomes row 0 of the list.
        listView.addHeaderView(headerView);
        listView.setHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
        // The footer starts hidden; the change goes through runOnUiThread instead of being applied
        // directly.
        refreshFooter(false);

        listView.setScrollingCacheEnabled(false);
        listView.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleBarShown(false);
    }

    private void showProgress() {
        new RenrenConceptProgressDialog(activity);
    }

    private void updateCoverLocation() {
        coverAnchor.getLocationOnScreen(location);
    }

    private void bindScrollListener() {
        listView.setOnScrollListener(new BaseProfileFragmentV2$5(this));
    }

    private static void placeholder() {
    }

    public final ListViewForCover getListView() {
        return listView;
    }

    private void refreshFooter(final boolean enable) {
        // The flag is captured in the runnable, so each call queues its own show or hide.
        runOnUiThread(new BaseProfileFragmentV2$3(this, enable));

    }

    @Override
    public void onLoadMore() {
    }

}

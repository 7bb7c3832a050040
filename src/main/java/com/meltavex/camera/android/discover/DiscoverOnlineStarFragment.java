/*
 * Runs a live star leaderboard screen with three parts: a banner pager that rotates on its own, a
 * horizontal strip of six rank tags, and a ViewPager holding one rank list fragment per tag.
 * onViewCreated sets things up in a fixed order, because setupTagList needs tabNames and
 * setupTabPager reads tagAdapter.selectedPosition. A tag click and a page swipe both end in
 * moveTagTo and scrollTagListIfNeeded, which keeps tagAdapter.selectedPosition matched to
 * tabPager. Banner data comes back through netResponse, which fills bannerList on the UI thread
 * and then calls updateBannerView to rebuild the adapter and the indicator dots. bannerRunnable
 * moves the banner forward every 3000 ms while the fragment is started.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.live.view.DiscoverOnlineScrollLinearLayout$OnPullDownListener;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil$ISearchAnimationEnd;
import com.meltavex.camera.android.friends.search.SearchFriendManager;
import com.meltavex.camera.android.live.DiscoverBannerAdapter;
import com.meltavex.camera.android.live.view.DiscoverOnlineScrollLinearLayout;
import com.meltavex.camera.android.live.view.IDiscoverOnlineStarRankView;
import com.meltavex.camera.android.live.view.INotifyRequestComplete;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnlineStarFragment extends BaseFragment {
    /**
     * Banner group key sent to ServiceProvider.getBannerList, both for the first load in
     * onAnimationStart and for each pull-down refresh.
     */
    private static final String HOT_RANK_BANNER_TAG = "client_2016_hot_rank_banner";
    /**
     * Page opened in an inner web view when the header view in the title bar is tapped.
     */
    private static final String RANK_NOTICE_URL = "http://events.example/common/views/app/liveRankListnotice.html";

    private static int DEFAULT_TAB_TYPE;
    private static int TAB_TYPE_DAY = 1;

    private static int TAB_TYPE_WEEK = 2;

    private static int TAB_TYPE_MONTH = 3;
    private static int TAB_TYPE_SITE_INFLUENCE = 4;
    private static int TAB_TYPE_CONTRIBUTION = 5;

	/**
	 * Created in initNetResponse during onViewCreated. The first banner load and every pull-down
	 * refresh use this same callback.
	 */
	INetResponse netResponse;

	DiscoverBannerAdapter bannerAdapter;
	DiscoverOnLineStarTagAdapter tagAdapter;

	BaseActivity activity;

	TitleBar hostTitleBar;

	DiscoverOnlineScrollLinearLayout scrollLayout;

	InnerViewPager bannerPager;
	ViewPager tabPager;
	/**
	 * Indexed by tab position and filled lazily by the page adapter's createFragment, so an entry
	 * stays null until its page is created; every reader checks for null.
	 */
	DiscoverOnlineStarBaseSingleFragment[] pageFragments;


	private List<String> tabNames = new ArrayList<String>();

	//tab的数量
	int tabCount = 0;

	//banner指示器
	RadioGroup bannerIndicator;

	//当前珂以滚动到的banner位置
	Handler bannerHandler = new Handler();
	/**
	 * Raw pager index that keeps growing; readers take it modulo getRealCount to get the real
	 * banner, e.g. with 3 banners position 7 gives banner 1.
	 */
	int bannerPosition = 0;

	//banner指示器小圆点的间距
	int bannerPadding = 10;
	//banner容器
	FrameLayout bannerContainer; 
	//banner数据
	ArrayList<DiscoverBannerData> bannerList = new ArrayList<DiscoverBannerData>();

	//搜索条动画播放标致  
	public boolean searchShowing = false;

	private int selectedTab=0;

	private FrameLayout  rootView;

	HListView tagList;

	View tagContainer;

	private RRFragmentAdapter pageAdapter;
	private ImageView leftTitleIcon;
	private ImageView rightTitleIcon;

	/**
	 * Moves the banner one page forward and reposts itself every 3000 ms, but only while there is
	 * more than one real banner; with 0 or 1 banners it stops rescheduling and rotation ends.
	 */
	Runnable bannerRunnable = new Runnable() {
		@Override
		public void run() {
			if(bannerAdapter.getRealCount()>1){
				bannerPosition++;
				if(bannerPager!=null){
					bannerPager.setCurrentItem(bannerPosition);
				}
				bannerHandler.postDelayed(bannerRunnable, 3000);
			}
		}
	};
	private View headerView;
	private Paint textPaint;
	private Paint bigTextPaint;

	//tag栏距窗口顶部不超过此值时，视为已滚到顶部
	private int scrollThreshold = Variables.dpiCategory + Methods.densityToPx(50);

	/**
	 * Set in initTabNames from the newsfeed_tab_height dimension (truncated to int) and used as
	 * the top offset when a list is repositioned under the tag strip.
	 */
	int tagTopOffset = 0;

	/**
	 * Kept apart from bannerHandler so that removing bannerRunnable never touches the posted
	 * list-repositioning work.
	 */
	private Handler handler = new Handler();


	/**
	 * Must run first in onViewCreated, since every later setup step reads these fields. The banner
	 * adapter gets bannerHandler and bannerRunnable so it can work with the rotation timer.
	 */
	private void findViews(){

		scrollLayout = (DiscoverOnlineScrollLinearLayout) rootView.findViewById(R.id.scroll_list_layout);
		bannerContainer = (FrameLayout) rootView.findViewById(R.id.banner_container);

		bannerIndicator = (RadioGroup) rootView.findViewById(R.id.banner_indicator);
		bannerPager = (InnerViewPager) rootView.findViewById(R.id.banner_pager);
		bannerAdapter = new DiscoverBannerAdapter(activity,bannerHandler, bannerRunnable);
		bannerPager.setAdapter(bannerAdapter);

		tagContainer = rootView.findViewById(R.id.top_tag_container);
		tagList = (HListView) tagContainer.findViewById(R.id.tag_list);

		tabPager = (ViewPager) rootView.findViewById(R.id.discover_onlinestar_layout_contentpager);

	}

	/**
	 * The order of these names is the tab position used by pageFragments, reportTabStat and the
	 * tag strip, so reordering them changes which list and which log event each tab gets. tabCount
	 * follows the list size, six here.
	 */
	private void initTabNames(){
		tabNames.clear();
		tabNames.add("人气日榜");
		tabNames.add("人气周榜");
		tabNames.add("人气月榜");
		tabNames.add("站外影响力周榜");
		tabNames.add("贡献周榜");
		tabNames.add("礼物周榜");
		tabCount = tabNames.size();
		// Converts the 10 dp padding to px and refills tabNames, so this may run again when the
		// view is recreated.
		bannerPadding = Methods.densityToPx(10);
		tagTopOffset = (int) activity.getResources().getDimension(R.dimen.newsfeed_tab_height); 
	}

	/**
	 * A tag click goes through selectTab, which ignores a click on the tag that is already
	 * selected.
	 */
	private void setupTagList(){
		tagAdapter = new DiscoverOnLineStarTagAdapter(activity);
		tagList.setAdapter(tagAdapter);
		tagAdapter.setTags(tabNames);
		tagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectTab(position);	
			}
		});
	}

	/**
	 * tabCount must be set before this runs; the check below only catches a count of zero.
	 */
	private void setupTabPager(){
		if (tabCount - 1 < 0) {
			selectedTab=0;
		}
		// With the offscreen limit equal to the tab count, all six pages stay alive, so
		// pageFragments entries stay valid once created.
		tabPager.setOffscreenPageLimit(tabCount);
		//定义fragment
		pageFragments = new DiscoverOnlineStarBaseSingleFragment[tabCount];
		pageAdapter = new RRFragmentAdapter(activity) {
			
			@Override
			public int getCount() {
				return tabCount;
			}
			
			@Override
			public BaseFragment createFragment(int position) {
				// Each page fragment is created once and given requestCompleteListener, so the
				// pull-down state resets when that page's request finishes.
				if(pageFragments[position] == null){
					pageFragments[position] = DiscoverOnlineStarRankSingleFragment.newInstance(position);
					pageFragments[position].setNotifyListener(requestCompleteListener);
				}
				return pageFragments[position];
			}
		};
		tabPager.setAdapter(pageAdapter);
		// Opens on the page the tag adapter already marks as selected, without animation, so the
		// strip and the pager start out matched.
		tabPager.setCurrentItem(tagAdapter.selectedPosition,false);
	}

	/**
	 * Adds one dot per banner and expects the caller to have emptied bannerIndicator first; with
	 * one banner or none the row stays hidden. Example: 3 banners and bannerPosition 4 give
	 * currentIndex 1, which gets video_tab_point while the others get the pressed drawable.
	 */
	private void updateBannerIndicator(){
		bannerIndicator.setVisibility(View.GONE);
		if(bannerAdapter!=null){
			int count = bannerAdapter.getRealCount();
			if(count>1){
				bannerIndicator.setVisibility(View.VISIBLE);
				int currentIndex = bannerPosition % count;
				for(int i= 0;i< count;i++){
					ImageView indicator = new ImageView(getHostActivity());
					if(i == currentIndex){
						indicator.setImageResource(R.drawable.video_tab_point);
					}else{
						indicator.setImageResource(R.drawable.video_tab_point_pressed);
					}
					// Left padding only, which spaces the dots apart by bannerPadding px.
					indicator.setPadding(bannerPadding, 0, 0, 0);
					bannerIndicator.addView(indicator);
				}
			}
		}
	}

	/**
	 * headerView must already exist, built by createRightView, and have layout params; it is then
	 * fixed to 150 dp wide.
	 */
	private void adjustHeaderWidth(){
		ViewGroup.LayoutParams linearParams = headerView.getLayoutParams();
		linearParams.width = Methods.densityToPx(150);//控制需要控件的大小  
		headerView.setLayoutParams(linearParams);
	}

	/**
	 * Reverses the search slide-out started from the left title icon. fixedPagerHeight is cleared
	 * only once the animation has finished.
	 */
	private void hideSearchBar(){
		if (searchShowing) {
			//销毁搜索栏
			searchShowing = false;
			SearchFriendAnimationUtil.slideInView(activity,view,hostTitleBar,new SearchFriendAnimationUtil$ISearchAnimationEnd(){

				@Override
				public void onAnimationFinished() {
					scrollLayout.fixedPagerHeight = false;
				}});

		}
	}

	private void bindListeners(){

		// Works out the real banner from the current item modulo the real count (item 5 with 2
		// banners gives 1), stops auto-rotation, then opens that banner's jumpUrl.
		bannerPager.setOnSingleTouchListener(new InnerViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				OpLog.create("Bs").setAction("Ag").submit();
				int index = bannerPager.getCurrentItem() % bannerAdapter.getRealCount();
				bannerHandler.removeCallbacks(bannerRunnable);
				String url = bannerList.get(index).jumpUrl;
				BaseWebViewFragment.openWebPageIfAllowed(getHostActivity(), null, url);

			}
		});

		bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int index = position % bannerAdapter.getRealCount();
				// Returns early when the adapter's count and bannerList disagree, so the lookup
				// never goes past the list.
				if(index < 0 || index >= bannerList.size()){
					return;
				}
				for(int i=0;i<bannerIndicator.getChildCount();i++){
					ImageView view = (ImageView) bannerIndicator.getChildAt(i);
					if(i == index){
						view.setImageResource(R.drawable.video_tab_point);
					}else{
						view.setImageResource(R.drawable.video_tab_point_pressed);
					}
				}
				// Saving the position lets the next auto step continue from a manual swipe, and
				// reposting restarts the 3000 ms wait from this change.
				bannerPosition = position;
				bannerHandler.removeCallbacks(bannerRunnable);
				bannerHandler.postDelayed(bannerRunnable, 3000);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Does nothing when the tag already sits at this position, so a swipe onto the
				// selected tag triggers no log, move or scroll.
				if(tagAdapter.selectedPosition!=position){
					reportTabStat();
					moveTagTo(position);
					scrollTagListIfNeeded();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {


			}

		});
		//当下拉刷新时执行动作
		scrollLayout.setOnPullDownListener(pullDownListener);

	}

	/**
	 * Reads selectedPosition before moveTagTo updates it, so it logs the tab being left. Position
	 * 3 has no event.
	 */
	final void reportTabStat() {
		if (tagAdapter.selectedPosition == 0) {
			//人气日榜
			OpLog.create("Bs").setAction("Ac").submit();
		} else if (tagAdapter.selectedPosition == 1) {
			//人气周榜
			OpLog.create("Bs").setAction("Ad").submit();
		} else if (tagAdapter.selectedPosition == 2) {
			//人气月榜
			OpLog.create("Bs").setAction("Ah").submit();
		}else if (tagAdapter.selectedPosition == 4) {
			//贡献周榜
			OpLog.create("Bs").setAction("Af").submit();
		}else if (tagAdapter.selectedPosition == 5) {
			//礼物周榜
			OpLog.create("Bs").setAction("Ai").submit();
		}
	}

	private void selectTab(int position){
		if(tagAdapter.selectedPosition != position ){
			tabPager.setCurrentItem(position,true);
			reportTabStat();
			moveTagTo(position);
			scrollTagListIfNeeded();
		}
	}

	private DiscoverOnlineScrollLinearLayout$OnPullDownListener pullDownListener = new DiscoverOnlineScrollLinearLayout$OnPullDownListener(){
		@Override
		public void onRefreshDone() {
			// Skips the refresh when the current page has no fragment yet. Otherwise it sends a
			// forced banner request batched together with that page's own request.
			IDiscoverOnlineStarRankView fragment= pageFragments[tagAdapter.selectedPosition];
			if(fragment!=null){
				INetRequest request = ServiceProvider.getBannerList(netResponse, true,HOT_RANK_BANNER_TAG);
				ServiceProvider.sendBatchRequest(request, fragment.getNetRequest());
			}
		}
	};

	/**
	 * tag移动到指定位置
	 */
	final void moveTagTo(int position){
		//更新选择的位置
		tagAdapter.selectedPosition = position;
		//tag刷新
		tagAdapter.notifyDataSetChanged();
		//tagList移动到指定位置
		int offset = (int) (Variables.screenWidthForPortrait/2 - tagAdapter.itemPadding - textPaint.measureText(tabNames.get(position)));
		// The offset puts the tag near mid-screen: half the portrait width minus itemPadding minus
		// the label width at 14 px. For example, 1080 wide, padding 20 and text 56 give 540 - 20 -
		// 56 = 464 px, scrolled over 300 ms.
		tagList.smoothScrollToPositionFromLeft(position, offset, 300);
	}

	/**
	 * tag栏已滚到顶部时，把当前列表定位到tag栏下方
	 */
	final void scrollTagListIfNeeded(){
		// location[1] is the strip's y in the window. When it is at or above scrollThreshold the
		// strip counts as pinned at the top, and the list gets repositioned.
		int[] location = new int[2];
		tagContainer.getLocationInWindow(location);
		if(location[1] <= scrollThreshold){
			// Posted so that repositioning runs after the current page change and tag update have
			// been handled.
			handler.post(new Runnable() {
				@Override
				public void run() {

					//查询当前选中的fragment列表
					DiscoverOnlineStarBaseSingleFragment fragment = pageFragments[tagAdapter.selectedPosition];
					if(fragment!=null){
						ListView lv1 = fragment.getListView();
						if(lv1!=null){
							// Selects the last header row and places it tagTopOffset px below the
							// list top, so content starts right under the tag strip.
							lv1.setSelectionFromTop((lv1.getHeaderViewsCount() - 1), tagTopOffset);
						}
					}
				}
			});
		}
	}

    @Override
	public final boolean isArgumentsChanged(Bundle arguments) {
		// Treats any new arguments bundle as unchanged.
		return false;
	}


	/**
	 * Ends the pull-down refresh state once a page reports that its request is done.
	 */
	INotifyRequestComplete requestCompleteListener = new INotifyRequestComplete(){
		@Override
		public void onRequestComplete() {
			if (scrollLayout != null) {
				scrollLayout.delayedReset();
			}

		}};

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Most of the fragment and the network callbacks go through this host activity; the
			// callbacks check it for null before using it.
			activity = getHostActivity();
		}

		@Override
		protected final View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			// Saved so findViews can look up its children in onViewCreated.
			rootView = (FrameLayout) inflater.inflate(R.layout.discover_onlinestar_fragment, container, false);
			return rootView;
		}

		@Override
		public final void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			findViews();
			initTabNames();
			setupTagList();
			setupTabPager();
			bindListeners();

			initNetResponse();
			// titleBar comes from the base fragment; the search slide animations need it.
			hostTitleBar = titleBar;
			// moveTagTo measures labels with this paint, so it must exist before any tag or page
			// change happens. The size is 14 raw pixels, not dp.
			textPaint = new Paint();
			textPaint.setTextSize(14.0F);
			bigTextPaint = new Paint();
			bigTextPaint.setTextSize(17.0F);
			adjustHeaderWidth();

		}

		@Override
		public final void onAnimationStart(Animation animation) {

			if (hasOverlay()) {
				showOverlay();
			}

			// First banner load, not forced; the result goes to netResponse and then to
			// updateBannerView.
			ServiceProvider.getBannerList(netResponse, false, HOT_RANK_BANNER_TAG);
		}

		@Override
		public final void onDestroy() {
			// Empties the banners, stops rotation and unregisters this screen's relation listener
			// by its key.
			super.onDestroy();

			if(bannerList != null)
			{
				bannerList.clear();
			}
			bannerHandler.removeCallbacks(bannerRunnable);    
			RelationSynchManager.getInstance().removeListener("key_discover_onlinestar");
		}

		@Override
		public final void onResume() {
			// Closes a search bar left open and reapplies the normal and selected drawables of
			// both title icons.
			hideSearchBar();
			addTitleBarNode(rightTitleIcon, R.drawable.header_icon_live_leaderboard,
					R.drawable.header_icon_live_leaderboard_sel);
            addTitleBarNode(leftTitleIcon,R.drawable.header_icon_live_search,R.drawable.header_icon_live_search_sel);
		}

		@Override
		public final void onStart() {
			super.onStart();
			// Removes before posting so that only one rotation timer is ever queued.
			bannerHandler.removeCallbacks(bannerRunnable);
			bannerHandler.postDelayed(bannerRunnable, 3000);
		}

		@Override
		public final void onStop() {
			super.onStop();
			bannerHandler.removeCallbacks(bannerRunnable);
		}

		/**
		 * Parses off the UI thread into a local list, then swaps it into bannerList on the UI
		 * thread so the adapter never sees a half-filled list.
		 */
		private void initNetResponse() {
			netResponse = new INetResponse() {
				@Override
				public void response(INetRequest request, JsonValue response) {
					JsonObject json = (JsonObject) response;
                    if (Methods.noError(request, json)) {
                        final ArrayList<DiscoverBannerData> items = new ArrayList<DiscoverBannerData>();
                        if (json != null) {
                            JsonArray jsonArray = json.getJsonArray("bannerList");
                            if (jsonArray != null) {
                                // 把所有数据都塞入到一个列表中
                                int length = jsonArray.size();
                                JsonObject[] array = new JsonObject[length];
                                jsonArray.copyInto(array);
                                for (int i = 0; i < length; i++) {
                                    DiscoverBannerData item = DiscoverBannerData.fromJson(array[i]);
                                    // Entries that fromJson cannot turn into a banner are dropped,
                                    // so the list can be shorter than the JSON array.
                                    if (item != null) {
                                        items.add(item);
                                    }
                                }
                            }
                        }
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bannerList.clear();
                                    bannerList.addAll(items);
                                }
                            });
                        }
                    }
					// Runs even when the response has an error, showing the old list again. Both
					// steps go through runOnUiThread from the same thread, so the list swap
					// happens before this refresh.
					updateBannerView();
				}
			};
		}

	/**
	 * An empty list hides the banner area, stops rotation and sets noScrollRange; a non-empty list
	 * shows the area, clears noScrollRange and rebuilds the pages and dots.
	 */
	private void updateBannerView() {
		if(activity != null)
		{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(tagContainer.getVisibility()!=View.VISIBLE){
						tagContainer.setVisibility(View.VISIBLE);
						tagList.setVisibility(View.VISIBLE);
					}
					if(bannerList == null){
						//数据未加载
						if (scrollLayout != null) {
							scrollLayout.noScrollRange = true;
						}
					}else if(bannerList.size()==0){
						//无数据
						bannerHandler.removeCallbacks(bannerRunnable);    
						bannerContainer.setVisibility(View.GONE);
						if (scrollLayout != null) {
							scrollLayout.noScrollRange = true;
						}
					}else{
						//有数据
						if (bannerContainer.getVisibility() != View.VISIBLE) {
							bannerContainer.setVisibility(View.VISIBLE);
						}
						if (scrollLayout != null) {
							scrollLayout.noScrollRange = false;
						}

						//刷新指示器
						bannerIndicator.removeAllViews();
						//刷新banner列表
						bannerAdapter.setItems(bannerList);
						// Restores the saved position after setItems so that rotation continues
						// rather than restarting.
						bannerPager.setCurrentItem(bannerPosition);
						updateBannerIndicator();
					}
				}
			});
		}
	}

    @Override
    public final void onBackButtonClick() {
        // Pressing back starts a pull-down refresh here instead of leaving the screen.
        Methods.logInfo("discoverOnlineScrollLinearLayout",(scrollLayout!=null)+"");
        if (scrollLayout!=null){
            scrollLayout.startRefresh();
        }
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // Built only once. A click fixes the pager height, slides out the search bar and sets
        // searchShowing, so hideSearchBar can reverse it on resume.
        if (leftTitleIcon ==null){
            leftTitleIcon = TitleBarUtils.createThemedImageView(context);
            addTitleBarNode(leftTitleIcon,R.drawable.header_icon_live_search,R.drawable.header_icon_live_search_sel);
            leftTitleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Bs").setAction("Ab").submit();
                    scrollLayout.fixedPagerHeight = true;
                    SearchFriendManager.getInstance().setSearchHintText(getResources().getString(R.string.ListenMusicBaseActivity_array_8));
                    SearchFriendAnimationUtil.setSearchMode(false);
                    SearchFriendAnimationUtil.slideOutViewWithList(activity,view,hostTitleBar,11,null);
                    searchShowing = true;


                }
            });
        }
        return null;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        // Built only once; a click logs the event and opens DiscoverRelationshipFragment.
        if (rightTitleIcon==null){
            rightTitleIcon = TitleBarUtils.createImageView(context);
            addTitleBarNode(rightTitleIcon,R.drawable.header_icon_live_leaderboard,R.drawable.header_icon_live_leaderboard_sel);

            rightTitleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Bs").setAction("Aa").submit();
                    activity.startFragmentWithParams(DiscoverRelationshipFragment.class,null,null);
                }
            });
        }
        return null;
    }

    @Override
	public final View createRightView(Context context, ViewGroup container) {
		// Inflated only once and reused afterwards. adjustHeaderWidth later sets its width, and a
		// click opens the rank notice page.
		if (headerView == null) {
			headerView = LayoutInflater.from(context).inflate(R.layout.discover_onlinestar_header_layout, null);
			TextView btn_right = (TextView)headerView.findViewById(R.id.live_rank_notice);
			ThemeManager.getInstance().bindThemeNode(btn_right, "setTextColor", R.color.text_color_blue, int.class);
			headerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OpLog.create("Jb").setAction("Aa").submit();
					InnerWebViewFragment.openUrl(activity, RANK_NOTICE_URL, false);
				}
			});
		}
		return headerView;
	}
}

/*
 * Shows a paged ranking of gift senders for one user, with the top three in a list header and the
 * later entries in the list below it. onViewCreated builds the pager, one page holder per tab
 * title, and one shared response listener. Only one title is added, so the tab strip is hidden.
 * The first request is sent from onAnimationStart, and later ones come from tab taps, page swipes
 * and pull gestures. Every request and every response handler works on the holder at
 * topTabAdapter.selectedPosition, so results go to whichever page is selected when they arrive. A
 * successful response appends the parsed records to that holder, advances its page counter, then
 * on the UI thread splits the records between the header and the adapter and updates the footer,
 * overlay and empty state.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.AdapterView.OnItemClickListener;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRankingFragment extends BaseFragment {
    private TextView titleView10;
    /**
     * One listener shared by every rank request. It is assigned in createResponseListener at the
     * end of onViewCreated, so requestRankData passes whatever this holds at call time.
     */
    private INetResponse responseListener;
    
    /**
     * Starts the first load when the fragment's animation begins. The overlay shown here is hidden
     * by whichever branch of the response listener runs. The request uses tab 0's currentPage,
     * which is still 0.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        showOverlay();
        requestRankData();
    }
    /**
     * Removes any RelationSynchManager listeners registered under the three per-tab keys.
     * removeListener is reached through the class, so the getInstance results are not used.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        RelationSynchManager.getInstance();
        RelationSynchManager.removeListener("key_gift_ranking_tab_0");
        RelationSynchManager.getInstance();
        RelationSynchManager.removeListener("key_gift_ranking_tab_1");
        RelationSynchManager.getInstance();
        RelationSynchManager.removeListener("key_gift_ranking_tab_2");
    }
    
    /**
     * Creates the title text view only once and returns the cached instance on later calls.
     */
    @Override
    public final View createRightView(Context context, ViewGroup container) {
        if (titleView10 == null) {
            titleView10 = TitleBarUtils.createEllipsizeTitleText(context);
            titleView10.setText("贡献榜");
            titleView10.setTextSize(17);
            
        }
        return titleView10;
    }
    
    /**
     * The order matters. rootView comes from onCreateView and hosts the overlay. initViewPager
     * must create pageAdapter before initTabs hands it the holders. The response listener is
     * created last.
     */
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readUserIdArgument();
        addOverlay(rootView);
        initViewPager();
        initTabs();
        createResponseListener();
    }
    ViewPager viewPager;
    private FrameLayout rootView;
    GiftRankingTopTabAdapter topTabAdapter;
    private GiftRankingPageAdapter pageAdapter;
    HListView tabList;
    /**
     * Tab labels. initTabs adds the only entry, and the size of this list sets both each tab's
     * width and the number of pager pages.
     */
    private List<String> tabTitles = new ArrayList<String>();
    BaseActivity activity;
    private LayoutInflater inflater;
    /** 头部及前三名的布局 */
    LinearLayout headerLayout, firstPlaceLayout, secondPlaceLayout, thirdPlaceLayout;
    RoundedImageView firstAvatar, secondAvatar, thirdAvatar;
    TextView firstName, secondName, thirdName;
    IconImageView firstBadge, secondBadge, thirdBadge;
    IconImageView firstRankIcon, secondRankIcon, thirdRankIcon;
    TextView firstScore, secondScore, thirdScore;
    TextView firstTotal, secondTotal, thirdTotal;
    LinearLayout firstValueLayout, secondValueLayout, thirdValueLayout;
    TextView firstUnit,secondUnit,thirdUnit;
    /**
     * True while a pull-down refresh runs (set by onRefresh) and false after a load-more. When
     * true, appendRecords clears the old records and the response handler calls refreshComplete.
     */
    boolean loadingMore = false;
    /**
     * Set when updateEmptyState takes the header off an empty list. The next response adds the
     * header back and clears this flag, so the header is not added twice.
     */
    boolean headerRemoved = false;
    /**
     * Falls back to the signed-in Variables.user_id when the argument is missing. With no
     * arguments at all, userId keeps its default of 0.
     */
    private void readUserIdArgument() {
        if (arguments != null) {
            userId = arguments.getLong("user_id", Variables.user_id);
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached host activity, used as the Context for adapters, inflation, resources and profile
        // navigation.
        activity=getHostActivity();
    }
    /**
     * One holder per tab, keyed by tab index from 0 to tabTitles.size()-1. Each holder keeps its
     * own list view, adapter, empty view, records, page counter and loaded flag.
     */
    Map<Integer, GiftRankingPagerHolder> pagerHolders;
    @Override
    protected final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflater for initHeaderView. The returned FrameLayout is what onViewCreated
        // passes to addOverlay.
        this.inflater = inflater;
        rootView =(FrameLayout) inflater.inflate(R.layout.fragment_gift_ranking, container,
                false);
        return rootView;
    }
    private void initTabs() {
        tabTitles.add("总排名");
        
        tabList = (HListView) view.findViewById(R.id.top_tab_list);
        
        // With one title, both the tab strip and its divider line are hidden, leaving only the
        // pager.
        if (tabTitles != null && tabTitles.size() <= 1) {
            tabList.setVisibility(View.GONE);
            rootView.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            tabList.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        // Each tab gets an equal share of the portrait screen width. The title list must not be
        // empty here, or this divides by zero.
        topTabAdapter = new GiftRankingTopTabAdapter(activity, Variables.screenWidthForPortrait / tabTitles.size());
        tabList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The selection is updated before refreshIfNotLoaded because that method and
                // requestRankData both read selectedPosition.
                if (topTabAdapter.selectedPosition != position) {
                    topTabAdapter.selectedPosition = position;
                    refreshIfNotLoaded();
                    topTabAdapter.notifyDataSetChanged();
                	// Scrolls so the tapped tab's centre lands at the screen centre. For example,
                	// screen 1080, tab width 360 and tab left 720 give 720 - 540 + 180 = 360 px.
                	tabList.smoothScrollBy(view.getLeft() - Variables.screenWidthForPortrait / 2
                            + topTabAdapter.tabWidth / 2, 300);
                    // setCurrentItem triggers onPageSelected, but selectedPosition already equals
                    // the position there, so no second request is sent.
                    viewPager.setCurrentItem(position, true);
                }
                // Runs even when the tapped tab was already selected, so tapping it again jumps
                // its list back to the first row.
                pagerHolders.get(topTabAdapter.selectedPosition).listView.setSelection(0);
            }
        });
        topTabAdapter.setTabNames(tabTitles);
        tabList.setAdapter(topTabAdapter);
        
        pagerHolders = new HashMap<Integer, GiftRankingPagerHolder>();
        ScrollOverListView listView = null;
        ListViewScrollListener listener = null;
        
        EmptyErrorView emptyView = null;
        GiftRankingPersonListAdapter adapter = null;
        
        // Builds one page per title: its own container, an adapter tagged with the tab index, a
        // pull-to-refresh list, a scroll listener, an empty view and a ranking header. The list
        // and listener from the last pass are used after the loop, so at least one title is
        // required.
        for(int i=0;i<tabTitles.size();i++) {
            GiftRankingPagerHolder holder=new GiftRankingPagerHolder();
            holder.container=(FrameLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_live_gift_ranking_tab,
                    null);
            
            adapter=new GiftRankingPersonListAdapter(activity,i);
            holder.adapter=adapter;
            listView = (ScrollOverListView) holder.container.findViewById(R.id.list_view_id);
            listView.setAdapter(adapter);
            listView.setOnPullDownListener(pullDownListener);
            listener = new ListViewScrollListener(adapter);
            listView.setOnScrollListener(listener);
            listView.setRefreshable(true,1);
            
            // The empty view is tied to this page's container and list, so updateEmptyState can
            // show or hide messages per tab.
            emptyView=new EmptyErrorView(activity, holder.container, listView);
            holder.listView=listView;
            // Adds a top-three header to this list and points the shared header fields at it.
            initHeaderView(holder.listView);
            holder.emptyView=emptyView;
            pagerHolders.put(i, holder);
        }
        
        listView.setOnScrollListener(listener);
        // pageAdapter comes from initViewPager, which must run first. The holders are handed over
        // before setAdapter.
        pageAdapter.pagerHolders=pagerHolders;
        viewPager.setAdapter(pageAdapter);
        // Starts on tab 0, which the first request from onAnimationStart then loads.
        topTabAdapter.selectedPosition = 0;
    }
    /**
     * Rows requested per page, shared by all tabs.
     */
    private static int pageSize=10;
    private void initViewPager(){
        pageAdapter=new GiftRankingPageAdapter();
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Keeps the tab strip in step with swipes. A swipe to another page selects its tab, loads
        // it if needed, scrolls the strip and redraws the tabs.
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }
            @Override
            public final void onPageSelected(int pos) {
                if (pos != topTabAdapter.selectedPosition) {
                	topTabAdapter.selectedPosition = pos;
                	refreshIfNotLoaded();
                	// Offset from the strip's left edge for the selected tab. For example, screen
                	// 1080 and tab width 360 give 540 - 360 = 180 px.
                	int scrollX = Variables.screenWidthForPortrait / 2 - topTabAdapter.tabWidth;
                    tabList.smoothScrollToPositionFromLeft(pos, scrollX, 300);
                    topTabAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }
    /**
     * Loads the selected tab from page 0 unless its loading flag is set. That flag is set once any
     * JSON object response arrives for the tab. After that this does nothing, and reloads go
     * through the pull-down listener.
     */
    private void refreshIfNotLoaded() {
        if (!pagerHolders.get(topTabAdapter.selectedPosition).loading) {
            pagerHolders.get(topTabAdapter.selectedPosition).currentPage = 0;
            showOverlay();
            requestRankData();
        }
    }
    /**
     * Id whose ranking is shown. It is also compared with Variables.user_id to choose the empty
     * message.
     */
    long userId;
    /**
     * Requests one page of the selected tab, using that holder's currentPage as the page index and
     * pageSize rows. The response is applied to whichever tab is selected when it arrives.
     */
    final void requestRankData() {
        LiveRoomService.getGiftSendUidRank((int)userId, pagerHolders.get(topTabAdapter.selectedPosition).currentPage, pageSize, 0,
                responseListener, false);
    }
    private void createResponseListener() {
        responseListener = new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                // Any value other than a JSON object is ignored, leaving the overlay, pull state
                // and records as they were.
                if (jsonValue instanceof JsonObject) {
                    JsonObject result = (JsonObject) jsonValue;
                    // The tab is marked as loaded before the error check, so even a failed
                    // response stops refreshIfNotLoaded from requesting it again.
                    pagerHolders.get(topTabAdapter.selectedPosition).loading = true;

                    if (LiveMethods.noError(request, result, false)) {
                    	// A has_more of 1 lets the footer show below the list; any other value
                    	// hides it.
                    	final int hasMore = (int) result.getNum("has_more");
                    	JsonArray array=result.getJsonArray("recordList");
                    	// Records are merged into personInfos here, before the UI work is posted,
                    	// so the runnable sees the whole updated list.
                    	appendRecords(array,loadingMore);
                        
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Puts back a header that was removed while the list was empty,
                                // before the new records are bound into it.
                                if (headerView != null && headerRemoved) {
                                    pagerHolders.get(topTabAdapter.selectedPosition).listView.addHeaderView(headerView);
                                    headerRemoved = false;
                                }

                                // The page advances only on success, so the next load-more asks
                                // for the following page, while a failed page is asked for again.
                                pagerHolders.get(topTabAdapter.selectedPosition).currentPage++;
                                if (hasOverlay() && isOverlayShowing()) {
                                    hideOverlay();
                                }
                                // refreshComplete is only called when the request came from
                                // onRefresh, the only place loadingMore becomes true.
                                if (loadingMore) {
                                    pagerHolders.get(topTabAdapter.selectedPosition).listView.refreshComplete();
                                }
                                // 支持第一、二、三名的显示
                                bindTopThree(pagerHolders.get(topTabAdapter.selectedPosition).personInfos.size()>3?pagerHolders.get(topTabAdapter.selectedPosition).personInfos.subList(0, 3):pagerHolders.get(topTabAdapter.selectedPosition).personInfos);
                                // The list below the header shows entries 3 to 49, so at most 47
                                // rows. With three or fewer entries the adapter is given an empty
                                // list.
                                if(pagerHolders.get(topTabAdapter.selectedPosition).personInfos.size()>3) {
                                    pagerHolders.get(topTabAdapter.selectedPosition).adapter.setData(pagerHolders.get(topTabAdapter.selectedPosition).personInfos.size()>50?pagerHolders.get(topTabAdapter.selectedPosition).personInfos.subList(3, 50)
                                            :pagerHolders.get(topTabAdapter.selectedPosition).personInfos.subList(3, pagerHolders.get(topTabAdapter.selectedPosition).personInfos.size()),topTabAdapter.selectedPosition);
                                } else {
                                    pagerHolders.get(topTabAdapter.selectedPosition).adapter.setData(new ArrayList<GiftRankingPersonInfo>(),topTabAdapter.selectedPosition);
                                }
                                // The footer is offered only while the server reports more and
                                // fewer than 50 records are held. At 50 records, for example five
                                // pages of ten, it is hidden even if more exist.
                                if(hasMore==1 && pagerHolders.get(topTabAdapter.selectedPosition).personInfos.size()<50) {
                                    pagerHolders.get(topTabAdapter.selectedPosition).listView.setShowFooter();
                                }else {
                                    pagerHolders.get(topTabAdapter.selectedPosition).listView.setHideFooter();
                                }
                                // notifyLoadComplete and updateEmptyState run after setData, so
                                // the empty check sees the final record count.
                                pagerHolders.get(topTabAdapter.selectedPosition).listView.notifyLoadComplete();
                                updateEmptyState(false, loadingMore);
                            }
                        });
                    } else {
                        // On an error result the records stay unchanged. Only the header, overlay
                        // and pull state are reset, and the empty state is chosen below.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (headerView != null && headerRemoved) {
                                    pagerHolders.get(topTabAdapter.selectedPosition).listView.addHeaderView(headerView);
                                    headerRemoved = false;
                                }
                                if (hasOverlay() && isOverlayShowing()) {
                                    hideOverlay();
                                }
                                if (loadingMore) {
                                    pagerHolders.get(topTabAdapter.selectedPosition).listView.refreshComplete();
                                }
                                pagerHolders.get(topTabAdapter.selectedPosition).listView.notifyLoadComplete();
                                // The error flag is whether the network is down. A server error
                                // while the network is up therefore shows the ordinary empty
                                // message when there are no records.
                                updateEmptyState(
                                        !Methods.isNetworkAvailable(), loadingMore);
                            }
                        });
                    }
                }
            }
        };
    }
    /**
     * Formats a gift count for the header. Up to 9999 it is printed as is and the unit view is
     * hidden. Above that it shows ten-thousands with one truncated decimal and the unit view:
     * 123456 gives 12 and 3456/1000 = 3, so "12.3"; 19999 gives "1.9"; 10000 gives "1.0".
     */
    private static String formatCount(int num,TextView unit){
        if(num<=9999) {
            unit.setVisibility(View.GONE);
            return String.valueOf(num);
        }else{
            unit.setVisibility(View.VISIBLE);
            return num/10000+"."+String.valueOf(num%10000/1000);
        }
    }
    /**
     * Header holding the top three places. Each initHeaderView call replaces it, so with several
     * tabs it refers to the last tab's header. The response handlers add it to or remove it from
     * the selected tab's list.
     */
    FrameLayout headerView;
    /**
     * Image options for the three avatars, using the default image as the stub and on load
     * failure.
     */
    LoadOptions rankImageOptions;
    /**
     * Inflates one header, looks up each place's views and attaches the header to listView. A null
     * list does nothing. Each place's views are looked up inside that place's own layout because
     * the three places share the same child ids.
     */
    private void initHeaderView(ScrollOverListView listView) {
        if (listView != null) {
            headerView = (FrameLayout) inflater.inflate(R.layout.gift_ranking_item_header,null);
            headerLayout = (LinearLayout) headerView.findViewById(R.id.ranking_header);

            secondPlaceLayout = (LinearLayout)headerView.findViewById(R.id.ranking_2);
            secondAvatar=(RoundedImageView) secondPlaceLayout.findViewById(R.id.title_avatar);
            secondBadge=(IconImageView) secondPlaceLayout.findViewById(R.id.popbar_iv_vip);
            secondRankIcon=(IconImageView) secondPlaceLayout.findViewById(R.id.title_index);
            secondName=(TextView) secondPlaceLayout.findViewById(R.id.title_name);
            secondScore=(TextView) secondPlaceLayout.findViewById(R.id.score_tv);
            secondTotal=(TextView) secondPlaceLayout.findViewById(R.id.grayStarNum);
            secondValueLayout=(LinearLayout) secondPlaceLayout.findViewById(R.id.star_ll);
            secondUnit=(TextView) secondPlaceLayout.findViewById(R.id.ranking_star_unit);

            firstPlaceLayout=(LinearLayout)headerView.findViewById(R.id.ranking_1);
            firstAvatar=(RoundedImageView) firstPlaceLayout.findViewById(R.id.title_avatar);
            firstBadge=(IconImageView) firstPlaceLayout.findViewById(R.id.popbar_iv_vip);
            firstRankIcon=(IconImageView) firstPlaceLayout.findViewById(R.id.title_index);
            firstName=(TextView) firstPlaceLayout.findViewById(R.id.title_name);
            firstScore=(TextView) firstPlaceLayout.findViewById(R.id.score_tv);
            firstTotal=(TextView) firstPlaceLayout.findViewById(R.id.grayStarNum);
            firstValueLayout=(LinearLayout) firstPlaceLayout.findViewById(R.id.star_ll);
            firstUnit=(TextView) firstPlaceLayout.findViewById(R.id.ranking_star_unit);

            thirdPlaceLayout=(LinearLayout)headerView.findViewById(R.id.ranking_3);
            thirdAvatar=(RoundedImageView) thirdPlaceLayout.findViewById(R.id.title_avatar);
            thirdBadge=(IconImageView) thirdPlaceLayout.findViewById(R.id.popbar_iv_vip);
            thirdRankIcon=(IconImageView) thirdPlaceLayout.findViewById(R.id.title_index);
            thirdName=(TextView) thirdPlaceLayout.findViewById(R.id.title_name);
            thirdScore=(TextView) thirdPlaceLayout.findViewById(R.id.score_tv);
            thirdTotal=(TextView) thirdPlaceLayout.findViewById(R.id.grayStarNum);
            thirdValueLayout=(LinearLayout) thirdPlaceLayout.findViewById(R.id.star_ll);
            thirdUnit=(TextView) thirdPlaceLayout.findViewById(R.id.ranking_star_unit);

            // Built on every call, so the options object is shared by all three places of the
            // newest header.
            rankImageOptions=new LoadOptions();
            rankImageOptions.stubImage = R.drawable.new_home_default;
            rankImageOptions.imageOnFail = R.drawable.new_home_default;
            
            listView.addHeaderView(headerView);
        }
    }

    /**
     * Chooses among the list, the empty message and the offline tip for the selected tab, based on
     * its record count. isAppend is passed loadingMore, so the tips appear only for a pull-down
     * refresh made while offline.
     */
    private void updateEmptyState(boolean isNetworkError,
            boolean isAppend) {
        // With no records, the header is taken off the list so only the empty view shows.
        // headerRemoved lets the next response add it back.
        if (pagerHolders.get(topTabAdapter.selectedPosition).personInfos.size() == 0) {
        	if (headerView != null) {
        		pagerHolders.get(topTabAdapter.selectedPosition).listView.removeHeaderView(headerView);
        		headerRemoved = true;
        	}
            
            // For a network error, a timed message is shown and the footer hidden, so no load-more
            // is offered on an empty page.
            if (isNetworkError) {
            	pagerHolders.get(topTabAdapter.selectedPosition).emptyView.showTimedMessage();
            	pagerHolders.get(topTabAdapter.selectedPosition).listView.setHideFooter();
            	if (isAppend && !Methods.isNetworkAvailable()) {
            		pagerHolders.get(topTabAdapter.selectedPosition).listView.showErrorTip(getHostActivity().getResources().getString(
            				R.string.LiveListAdapter_java_3));
            	}
            } else {
            	// The signed-in user's own empty ranking gets different text from another user's.
            	if(userId==Variables.user_id) {
                    pagerHolders.get(topTabAdapter.selectedPosition).emptyView.showMessage(R.drawable.empty_live_ranking,
                            "马上开启直播，收获自己的守护者吧！");
                }else {
                    pagerHolders.get(topTabAdapter.selectedPosition).emptyView.showMessage(R.drawable.empty_live_ranking,
                            "TA还没有守护者哦，赶快送TA礼物成为TA的NO.1吧！");
                }
            }
        } else {
        	// With records present the empty view is hidden. An offline pull-down refresh still
        	// shows the tip above the rows that were kept.
        	pagerHolders.get(topTabAdapter.selectedPosition).emptyView.hide();
        	if(isAppend && !Methods.isNetworkAvailable()) {
        		pagerHolders.get(topTabAdapter.selectedPosition).listView.showErrorTip(getHostActivity().getResources().getString(
        				R.string.LiveListAdapter_java_3));
        	}
        }
    }
    
    /**
     * Binds up to three entries into the header places. An empty or null list leaves the header
     * untouched. Places past the list size are hidden.
     */
    private void bindTopThree(final List<GiftRankingPersonInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
    	// The header background is set on every bind, before any place is filled.
    	headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.poweruser_search_btn_bg));
        //第一名
        if (firstPlaceLayout != null) {
        	// Each place opens the profile of its entry when tapped. The listener reads the name
        	// and id from the list at tap time.
        	firstPlaceLayout.setBackgroundResource(R.drawable.ranking_item_color_selector);
        	firstPlaceLayout.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					ProfileFragment.openProfileWithName(activity,list.get(0).name, list.get(0).id);
				}
			});
        }
        if (firstRankIcon != null) {
        	// The rank icon is a background resource fixed per place: first, second or third.
        	firstRankIcon.setBackgroundResource(R.drawable.ranking_first);
        	firstRankIcon.setVisibility(View.VISIBLE);
        }
        if (firstAvatar != null) {
        	// An empty or null headUrl hides the avatar instead of loading the stub image.
        	if(!TextUtils.isEmpty(list.get(0).headUrl)) {
        	  firstAvatar.loadImage(list.get(0).headUrl, rankImageOptions, null);
        	  firstAvatar.setVisibility(View.VISIBLE);
        	} else {
        	    firstAvatar.setVisibility(View.GONE);
        	}
        }
        
        // Badge precedence, where the first match wins: the host tag, then the VIP logo when
        // liveVipState is 1, then the star icon. With none of these the badge is hidden.
        if(firstBadge!=null) {
            if(list.get(0).isRedHost) {
                firstBadge.setImageResource(R.drawable.ic_live_host_tag);
                firstBadge.setVisibility(View.VISIBLE);
            }else if(list.get(0).liveVipState==1) {
                firstBadge.loadImage(list.get(0).liveVipLogo);
                firstBadge.setVisibility(View.VISIBLE);
            }else if(list.get(0).isStarIcon) {
            	firstBadge.setBackgroundResource(R.drawable.icon_star_vip);
            	firstBadge.setVisibility(View.VISIBLE);
            }else {
                firstBadge.setVisibility(View.GONE);
            }
        }
        if (firstName != null) {
        	// An empty name hides the name view rather than showing blank text.
        	if(!TextUtils.isEmpty(list.get(0).name)) {
        		firstName.setText(list.get(0).name);
        		firstName.setVisibility(View.VISIBLE);
        	} else {
        		firstName.setVisibility(View.GONE);
        	}
        }
        if (firstScore != null) {
        	// The level badge is shown only when both starStep and starLevel are nonzero; either
        	// one being 0 hides it.
        	if(list.get(0).starStep!=0 && list.get(0).starLevel!=0) {
        		showUserBadge(list.get(0).starStep, list.get(0).starLevel, firstScore);
        		firstScore.setVisibility(View.VISIBLE);
        	}else {
        	    firstScore.setVisibility(View.GONE);
        	}
        }
        if (firstTotal != null) {
        	// A zero gift count hides the whole value row, unit included, rather than printing 0.
        	if(list.get(0).giftStars!=0) {
        		firstTotal.setText(formatCount(list.get(0).giftStars, firstUnit));
        		firstValueLayout.setVisibility(View.VISIBLE);
        	}else {
        	    firstValueLayout.setVisibility(View.GONE);
        	}
        }
        
        // The second place is filled only when there are at least two entries.
        if (list.size() >= 2) {
	        if (secondPlaceLayout != null) {
	        	secondPlaceLayout.setVisibility(View.VISIBLE);
	        	secondPlaceLayout.setBackgroundResource(R.drawable.ranking_item_color_selector);
	        	secondPlaceLayout.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						ProfileFragment.openProfileWithName(activity,list.get(1).name, list.get(1).id);
					}
				});
	        }
	        if (secondRankIcon != null) {
	        	secondRankIcon.setBackgroundResource(R.drawable.ranking_second);
	        	secondRankIcon.setVisibility(View.VISIBLE);
	        }
	        if (secondAvatar != null) {
	        	if(!TextUtils.isEmpty(list.get(1).headUrl)) {
	        	  secondAvatar.loadImage(list.get(1).headUrl, rankImageOptions, null);
	        	  secondAvatar.setVisibility(View.VISIBLE);
	        	} else {
	        	    secondAvatar.setVisibility(View.GONE);
	        	}
	        }
	        // Same badge precedence as the first place.
	        if (secondBadge != null) {
                if(list.get(1).isRedHost) {
                    secondBadge.setImageResource(R.drawable.ic_live_host_tag);
                    secondBadge.setVisibility(View.VISIBLE);
                }else if(list.get(1).liveVipState==1) {
                    secondBadge.loadImage(list.get(1).liveVipLogo);
                    secondBadge.setVisibility(View.VISIBLE);
                }else if(list.get(1).isStarIcon) {
                	secondBadge.setBackgroundResource(R.drawable.icon_star_vip);
                	secondBadge.setVisibility(View.VISIBLE);
                }else {
                	secondBadge.setVisibility(View.GONE);
                }
	        }
	        if (secondName != null) {
	        	if(!TextUtils.isEmpty(list.get(1).name)) {
	        		secondName.setText(list.get(1).name);
	        		secondName.setVisibility(View.VISIBLE);
	        	} else {
	        		secondName.setVisibility(View.GONE);
	        	}
	        }
	        if (secondScore != null) {
	        	if(list.get(1).starStep!=0 && list.get(1).starLevel!=0) {
	        		showUserBadge(list.get(1).starStep, list.get(1).starLevel, secondScore);
	        		secondScore.setVisibility(View.VISIBLE);
	        	}else {
	        	    secondScore.setVisibility(View.GONE);
	        	}
	        }
	        if (secondTotal != null) {
	        	if(list.get(1).giftStars!=0) {
	        		secondTotal.setText(formatCount(list.get(1).giftStars, secondUnit));
	        		secondValueLayout.setVisibility(View.VISIBLE);
	        	}else {
	        	    secondValueLayout.setVisibility(View.GONE);
	        	}
	        }
        } else if (secondPlaceLayout != null) {
            // INVISIBLE rather than GONE keeps the unused place's space in the header layout.
            secondPlaceLayout.setVisibility(View.INVISIBLE);
        }
        
        // The third place needs at least three entries. The caller never passes more than three,
        // so any further entries go to the adapter instead.
        if (list.size() >= 3) {
        	if (thirdPlaceLayout != null) {
        		thirdPlaceLayout.setVisibility(View.VISIBLE);
        		thirdPlaceLayout.setBackgroundResource(R.drawable.ranking_item_color_selector);
        		thirdPlaceLayout.setOnClickListener(new OnClickListener(){
        			@Override
        			public void onClick(View v) {
        				ProfileFragment.openProfileWithName(activity,list.get(2).name, list.get(2).id);
        			}
        		});
        	}
        	if (thirdRankIcon != null) {
        		thirdRankIcon.setBackgroundResource(R.drawable.ranking_third);
        		thirdRankIcon.setVisibility(View.VISIBLE);
        	}
        	if (thirdAvatar != null) {
        		if(!TextUtils.isEmpty(list.get(2).headUrl)) {
        			thirdAvatar.loadImage(list.get(2).headUrl, rankImageOptions, null);
        			thirdAvatar.setVisibility(View.VISIBLE);
        		} else {
        		    thirdAvatar.setVisibility(View.GONE);
        		}
        	}
        	// Same badge precedence as the first place.
        	if (thirdBadge != null) {
                if(list.get(2).isRedHost) {
                    thirdBadge.setImageResource(R.drawable.ic_live_host_tag);
                    thirdBadge.setVisibility(View.VISIBLE);
                }else if(list.get(2).liveVipState==1) {
                    thirdBadge.loadImage(list.get(2).liveVipLogo);
                    thirdBadge.setVisibility(View.VISIBLE);
                }else if(list.get(2).isStarIcon) {
                	thirdBadge.setBackgroundResource(R.drawable.icon_star_vip);
                	thirdBadge.setVisibility(View.VISIBLE);
                }else {
                	thirdBadge.setVisibility(View.GONE);
                }
        	}
        	if (thirdName != null) {
        		if(!TextUtils.isEmpty(list.get(2).name)) {
        			thirdName.setText(list.get(2).name);
        			thirdName.setVisibility(View.VISIBLE);
        		} else {
        		    thirdName.setVisibility(View.GONE);
        		}
        	}
        	if (thirdScore != null) {
        		if(list.get(2).starStep!=0 && list.get(2).starLevel!=0) {
        			showUserBadge(list.get(2).starStep, list.get(2).starLevel, thirdScore);
        			thirdScore.setVisibility(View.VISIBLE);
        		}else {
        		    thirdScore.setVisibility(View.GONE);
        		}
        	}
        	if (thirdTotal != null) {
        		if(list.get(2).giftStars!=0) {
        			thirdTotal.setText(formatCount(list.get(2).giftStars, thirdUnit));
        			thirdValueLayout.setVisibility(View.VISIBLE);
        		}else {
        		    thirdValueLayout.setVisibility(View.GONE);
        		}
        	}
        } else if (thirdPlaceLayout != null) {
            // Same as the second place: hidden, but it keeps its space.
            thirdPlaceLayout.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Draws the large level badge for starStep and starLevel into score_tv through
     * ProfileIconUtils.
     */
    static void showUserBadge(int starStep, int starLevel, TextView score_tv) {
        ProfileIconUtils.getInstance().setLargeBadgeView(starStep, starLevel, score_tv);
    }
    /**
     * Parses records into the selected tab's personInfos. When isLoadingMore is true (a pull-down
     * refresh), the old records are cleared first; otherwise the new ones are appended after them.
     * A null or empty array adds nothing, and entries for which fromJson returns null are skipped.
     */
    private void appendRecords(JsonArray array,boolean isLoadingMore){
    	if (isLoadingMore){
            pagerHolders.get(topTabAdapter.selectedPosition).personInfos.clear();
    	}
        if(array!=null && array.size()>0){
            int listSize=array.size();
            JsonObject object;
            GiftRankingPersonInfo info;
            for(int i=0;i<listSize;i++) {
                object=(JsonObject) array.get(i);
                info=GiftRankingPersonInfo.fromJson(object);
                if(info!=null) {
                    pagerHolders.get(topTabAdapter.selectedPosition).personInfos.add(info);
                }
            }
        }
    }
    /**
     * Pull-to-refresh hooks shared by every tab's list; both act on the selected tab.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onRefresh() {
            // Marks the request as a refresh, so appendRecords replaces the records and the
            // response calls refreshComplete. Restarting at page 0 fetches the first ten again. No
            // overlay is shown on this path.
            loadingMore = true;
            pagerHolders.get(topTabAdapter.selectedPosition).currentPage = 0;
            requestRankData();
        }

        @Override
        public void onLoadMore() {
            // Fetches the page after the last successful one. The existing records are kept and
            // the new ones are appended.
            loadingMore = false;
            requestRankData();
        }
    };
}

/*
 * Runs the daily hot-spot screen: a list whose header holds a cover carousel and a five-tab bar,
 * which a pinned bar mirrors. Tabs 1 to 5 show content types 5, 1, 2, 8 and 10. Each type keeps
 * its own cached items, paging counters, saved scroll position and a bit in loadedFlags. A tab
 * click saves the outgoing scroll position, switches currentType and slides the highlight. When
 * the slide ends, the shown list is rebuilt from the cache, and data is fetched only when that
 * type's loaded bit is clear. Responses are parsed, sorted newest first, merged per type and
 * copied into currentItems.
 */
package com.meltavex.camera.android.lookaround;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 每日热点页面<br>
 * 顶部为封面轮播，下方为按类型切换的热点列表
 */
@BackTop(methodName = "BackTop")
public class DailyHotspotFragment extends BaseFragment implements View.OnClickListener,
        LookAroudScrollListView$OnFlipListener, ScrollOverListView.OnPullDownListener {
    /**
     * Page size that turns the item counts of types 1, 2, 8 and 10 into 1-based page numbers. For
     * example, 40 loaded of 100 total gives next page 3, capped at the last page, which is 5 here.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Step for loadedCount, the progress counter of type 5. A first page sets it to 2 and each
     * appended page adds 2. Against the fixed limit of 15, the footer hides once the eighth page
     * brings it to 16.
     */
    private static final int PAGE_INCREASE = 2;

    private ViewGroup rootView;
    BaseActivity activity;
    LookAroudScrollListView listView;
    private View headerView;
    ViewPager coverPager;
    View coverLayout;
    RadioGroup coverIndicator;
    DailyHotspotFragment$CoverPagerAdapter coverAdapter;
    LookAroundFeedAdapter feedAdapter;
    EmptyErrorView emptyErrorView;
    private ImageView rightButton;

    LayoutInflater layoutInflater;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private TextView tabText4;
    private TextView tabText5;

    private ImageView pinnedHighlight;
    private TextView pinnedTab1;
    private TextView pinnedTab2;
    private TextView pinnedTab3;
    private TextView pinnedTab4;
    private TextView pinnedTab5;

    /**
     * The list handed to the feed adapter. updateCurrentItems refills it in place from the cache
     * of currentType, so the adapter is given this same instance each time.
     */
    ArrayList<LookAroundFeedItem> currentItems = new ArrayList<LookAroundFeedItem>();
    /**
     * Per-type caches for types 5, 1, 2, 8 and 10. A first page replaces a cache and later pages
     * append to it (see applyItemList).
     */
    ArrayList<LookAroundFeedItem> allFeedItems = new ArrayList<LookAroundFeedItem>();
    ArrayList<LookAroundFeedItem> feedItemsType1 = new ArrayList<LookAroundFeedItem>();
    ArrayList<LookAroundFeedItem> feedItemsType2 = new ArrayList<LookAroundFeedItem>();
    ArrayList<LookAroundFeedItem> feedItemsType8 = new ArrayList<LookAroundFeedItem>();
    ArrayList<LookAroundFeedItem> feedItemsType10 = new ArrayList<LookAroundFeedItem>();

    /**
     * Type of the shown tab: one of 5, 1, 2, 8 or 10, which are tabs 1 to 5 in that order; 5 is
     * also the fallback for unknown start values.
     */
    int currentType = 5; // 当前显示列表类型
    private ImageView indicatorHighlight;
    private FrameLayout pinnedHeaderLayout;
    private int indicatorWidth;
    private int screenWidth;
    /**
     * Fixed limit for type 5, compared with loadedCount. No response changes it, unlike the other
     * totals, which come from a response's count field.
     */
    private int totalCountType5 = 15;
    private int totalCountType1;
    private int totalCountType2;
    private int totalCountType8;
    private int totalCountType10;

    /**
     * Raw item_list sizes received so far per type, counted before parsing drops any items; they
     * drive both the page numbers and the load-more footer.
     */
    private int curCountType1;
    private int curCountType2;
    private int curCountType8;
    private int curCountType10;
    /**
     * Progress counter of type 5, advanced by 2 per page in parseHotList and in the
     * getLastFeedTime callback of the HotSpotUtil listener.
     */
    int loadedCount;

    /**
     * Made when the fragment is constructed, so autoRollTask runs on that thread's looper;
     * startAutoRoll and onDestroy remove pending runs.
     */
    Handler autoRollHandler = new Handler();
    /**
     * Raw virtual pager position of the carousel; autoRollTask increments it and onPageSelected
     * overwrites it.
     */
    int autoRollIndex = 0;
    /**
     * Seconds between automatic carousel advances; a positive roll_time in the banner reply
     * replaces it.
     */
    int rollIntervalSec = 3;

    /**
     * Bit set of types whose data has arrived. parseHotList sets a type's bit on a non-empty
     * item_list, and getLastFeedTime sets LOADED_ALL. The tab-switch animation requests data only
     * for a type whose bit is clear.
     */
    int loadedFlags = 0;
    static final int LOADED_ALL = 0x01;
    static final int LOADED_1 = 0x02;
    static final int LOADED_2 = 0x04;
    static final int LOADED_8 = 0x08;
    static final int LOADED_10 = 0x10;

    /**
     * Tab positions 1 to 5. previousTab is where the next highlight slide starts, and it is
     * updated after each switch.
     */
    private int currentTab = 1;
    private int previousTab = 1;

    /**
     * First visible list position per type, saved when leaving a tab and restored after the next
     * switch back to it.
     */
    int savedPosType1;
    int savedPosType2;
    int savedPosType5;
    int savedPosType8;
    int savedPosType10;

    /**
     * 页面是否已经销毁
     */
    private boolean isDestroyed = false;

    /**
     * 初始化fragment的界面
     */
    private void initViews() {
        listView = (LookAroudScrollListView) rootView.findViewById(R.id.lookaround_hot_spot_list_view);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFadingEdgeLength(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSelector(R.drawable.common_transparent_bg);

        LayoutInflater layoutInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        headerView = layoutInflater.inflate(R.layout.look_around_hot_spot_common_header, null);
        headerView.setTag("look_around_hot_spot_head_view_cover");
        listView.addHeaderView(headerView);

        pinnedHeaderLayout = (FrameLayout) rootView.findViewById(R.id.look_around_pinned_head);

        pinnedTab1 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_1);
        pinnedTab1.setOnClickListener(this);
        pinnedTab2 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_2);
        pinnedTab2.setOnClickListener(this);
        pinnedTab3 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_3);
        pinnedTab3.setOnClickListener(this);
        pinnedTab4 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_4);
        pinnedTab4.setOnClickListener(this);
        pinnedTab5 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_5);
        pinnedTab5.setOnClickListener(this);

        pinnedHighlight = (ImageView) pinnedHeaderLayout
                .findViewById(R.id.look_around_pinned_head_tab_indicator_highlight);

        listView.setPinnedHeader(pinnedHeaderLayout);

        feedAdapter = new LookAroundFeedAdapter(activity);
        listView.setAdapter(feedAdapter);
        listView.setOnScrollListener(feedAdapter);
        listView.setOnFlipListener(this);

        tabText1 = (TextView) headerView.findViewById(R.id.look_around_head_tab_1);
        tabText1.setOnClickListener(this);
        tabText2 = (TextView) headerView.findViewById(R.id.look_around_head_tab_2);
        tabText2.setOnClickListener(this);
        tabText3 = (TextView) headerView.findViewById(R.id.look_around_head_tab_3);
        tabText3.setOnClickListener(this);
        tabText4 = (TextView) headerView.findViewById(R.id.look_around_head_tab_4);
        tabText4.setOnClickListener(this);
        tabText5 = (TextView) headerView.findViewById(R.id.look_around_head_tab_5);
        tabText5.setOnClickListener(this);

        coverLayout = headerView.findViewById(R.id.look_around_hot_spot_cover_layout);
        coverLayout.setVisibility(View.GONE);
        coverPager = (ViewPager) headerView.findViewById(R.id.look_around_hot_spot_cover_pager);
        coverIndicator = (RadioGroup) headerView.findViewById(R.id.look_around_hot_spot_cover_indicator);
        coverAdapter = new DailyHotspotFragment$CoverPagerAdapter(this);
        coverPager.setAdapter(coverAdapter);
        coverPager.setOnPageChangeListener(new DailyHotspotFragment$OnCoverPageChangeListener(this));
        coverPager.getParent().requestDisallowInterceptTouchEvent(true);
        coverPager.setCurrentItem(0);

        indicatorHighlight = (ImageView) headerView.findViewById(R.id.look_around_head_tab_indicator_highlight);

        addDefaultOverlay(rootView);
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
        
        HotSpotUtil.getInstance().setHotSpotListener(new HotSpotUtil$onHotSpotListener(){

            @Override
            public ArrayList<LookAroundFeedItem> getCachedList(int type) {
                ArrayList<LookAroundFeedItem> list = new ArrayList<LookAroundFeedItem>();
                if (type == 5) {
                    list.addAll(allFeedItems);
                } else if (type == 1) {
                    list.addAll(feedItemsType1);
                } else if (type == 2) {
                    list.addAll(feedItemsType2);
                } else if (type == 8) {
                    list.addAll(feedItemsType8);
                } else if (type == 10) {
                    list.addAll(feedItemsType10);
                } 
                return list;
            }

            @Override
            public long getLastFeedTime(boolean isRefresh) {
                long offset = 0;
                loadedFlags |= LOADED_ALL;
                if (isRefresh) {
                    loadedCount += PAGE_INCREASE;
                    if (currentItems != null && currentItems.size() > 0) {
                        offset = currentItems.get(currentItems.size() - 1).createTime;
                    }
                } else {
                    loadedCount = PAGE_INCREASE;
                }
                return offset;
            }
            
        });
    }

    /**
     * 更新tab按键的bold状态
     */
    final void updateTabBoldState() {
        // Every tab in both bars loses its bold first; then the header tab and its pinned twin for
        // currentType are bolded, so the two bars stay identical.
        tabText1.getPaint().setFakeBoldText(false);
        tabText2.getPaint().setFakeBoldText(false);
        tabText3.getPaint().setFakeBoldText(false);
        tabText4.getPaint().setFakeBoldText(false);
        tabText5.getPaint().setFakeBoldText(false);

        pinnedTab1.getPaint().setFakeBoldText(false);
        pinnedTab2.getPaint().setFakeBoldText(false);
        pinnedTab3.getPaint().setFakeBoldText(false);
        pinnedTab4.getPaint().setFakeBoldText(false);
        pinnedTab5.getPaint().setFakeBoldText(false);

        // Type 5 maps to tab 1, type 1 to tab 2, type 2 to tab 3, type 8 to tab 4 and type 10 to
        // tab 5; any other type leaves every tab plain.
        if (currentType == 5) {
            pinnedTab1.getPaint().setFakeBoldText(true);
            tabText1.getPaint().setFakeBoldText(true);
        } else if (currentType == 1) {
            pinnedTab2.getPaint().setFakeBoldText(true);
            tabText2.getPaint().setFakeBoldText(true);
        }
        if (currentType == 2) {
            pinnedTab3.getPaint().setFakeBoldText(true);
            tabText3.getPaint().setFakeBoldText(true);
        }

        if (currentType == 8) {
            pinnedTab4.getPaint().setFakeBoldText(true);
            tabText4.getPaint().setFakeBoldText(true);
        }
        if (currentType == 10) {
            pinnedTab5.getPaint().setFakeBoldText(true);
            tabText5.getPaint().setFakeBoldText(true);
        }
        // Redraws each tab so the changed Paint flag shows on screen.
        tabText1.invalidate();
        tabText2.invalidate();
        tabText3.invalidate();
        tabText4.invalidate();
        tabText5.invalidate();
        pinnedTab1.invalidate();
        pinnedTab2.invalidate();
        pinnedTab3.invalidate();
        pinnedTab4.invalidate();
        pinnedTab5.invalidate();
    }

    /**
     * 恢复某个tab对应列表的滚动位置
     */
    private void restoreScrollPosition() {
        int pos = 0;
        if (currentType == 5) {
            pos = savedPosType5;
        } else if (currentType == 1) {
            pos = savedPosType1;
        } else if (currentType == 2) {
            pos = savedPosType2;
        } else if (currentType == 8) {
            pos = savedPosType8;
        } else if (currentType == 10) {
            pos = savedPosType10;
        }

        LookAroudScrollListView lookAroundHotSpotListView = listView;
        // A saved position outside 0 to currentItems.size() falls back to the top, for example
        // after a first page reloaded the cache with fewer items.
        if (pos < 0 || pos > currentItems.size()) {
            pos = 0;
        }
        lookAroundHotSpotListView.setSelection(pos);
    }

    /**
     * 保存当前tab对应列表的滚动位置
     */
    private void saveScrollPosition() {
        // Must run while currentType is still the outgoing type, so the position lands in that
        // type's slot. Positions count the list header, as setSelection does.
        int pos = listView.getFirstVisiblePosition();
        if (currentType == 5) {
            savedPosType5 = pos;
        } else if (currentType == 1) {
            savedPosType1 = pos;
        } else if (currentType == 2) {
            savedPosType2 = pos;
        } else if (currentType == 8) {
            savedPosType8 = pos;
        } else if (currentType == 10) {
            savedPosType10 = pos;
        }
    }

    /**
     * Places both highlights under the tab for currentType by left padding, with no animation, and
     * sets currentTab and previousTab to that tab so the next switch slides from it. At
     * onViewCreated time the tabs are typically not laid out yet, so getIndicatorX takes its
     * equal-fifths fallback.
     */
    private void applyCurrentTabPadding() {
        if (currentType == 5) {
            currentTab = 1;
            previousTab = 1;
        } else if (currentType == 1) {
            currentTab = 2;
            previousTab = 2;
        } else if (currentType == 2) {
            currentTab = 3;
            previousTab = 3;
        } else if (currentType == 8) {
            currentTab = 4;
            previousTab = 4;
        } else if (currentType == 10) {
            currentTab = 5;
            previousTab = 5;
        }
        indicatorHighlight.setVisibility(View.VISIBLE);
        // Highlight width, used to centre the highlight under a tab.
        this.indicatorWidth = DisplayUtil.dipToPx(36.0F);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        
        int distance = getIndicatorX(currentTab);
        indicatorHighlight.setPadding(distance, 0, 0, 0);
        pinnedHighlight.setPadding(distance, 0, 0, 0);
    }

    /**
     * Accepts only 5, 1, 2, 8 or 10 from the arguments; a missing key or any other value gives 5.
     * Null arguments change nothing. previousTab is left alone, so setArguments can slide the
     * highlight from the old tab to the new one.
     */
    private void readFirstPageType(Bundle arguments) {
        if (arguments != null) {
            currentType = arguments.getInt("fist_page_shown", 5);
            if (currentType != 5 && currentType != 1
                    && currentType != 2 && currentType != 8
                    && currentType != 10) {
                currentType = 5;
            }
            if (currentType == 5) {
                currentTab = 1;
            } else if (currentType == 1) {
                currentTab = 2;
            } else if (currentType == 2) {
                currentTab = 3;
            } else if (currentType == 8) {
                currentTab = 4;
            } else if (currentType == 10) {
                currentTab = 5;
            }
        }
    }

    /**
     * 应用但前类型的item列表到主列表
     */
    final void updateCurrentItems() {
        // Recreated if onDestroy has already set it to null, so a late caller still gets a list.
        if (currentItems == null) {
            currentItems = new ArrayList<LookAroundFeedItem>();
        }
        // Cleared and refilled in place; an unknown type leaves it empty.
        currentItems.clear();
        if (currentType == 5) {
            if (allFeedItems != null) {
                currentItems.addAll(allFeedItems);
            }
        } else if (currentType == 1) {
            if (feedItemsType1 != null) {
                currentItems.addAll(feedItemsType1);
            }
        } else if (currentType == 2) {
            if (feedItemsType2 != null) {
                currentItems.addAll(feedItemsType2);
            }
        } else if (currentType == 8) {
            if (feedItemsType8 != null) {
                currentItems.addAll(feedItemsType8);
            }
        } else if (currentType == 10) {
            if (feedItemsType10 != null) {
                currentItems.addAll(feedItemsType10);
            }
        }
        
        // Posting with runOnUiThread lets callers on any thread use this method; the adapter is
        // updated later, after the copy above.
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                feedAdapter.setItems(currentItems);
                
            }
        });
      
    }

    /**
     * 请求封面信息<br>
     * 更新封面图列表
     */
    private void requestCoverBanners() {
        INetResponse cverResp = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response) {
                if (getHostActivity() == null) {
                    return;
                }

                if (response instanceof JsonObject) {
                    JsonObject obj = (JsonObject) response;
                    boolean noError = Methods.noError(req, obj);
                    if (noError) {
                        int rollTime = (int) obj.getNum("roll_time");
                        if (rollTime > 0) {
                            rollIntervalSec = rollTime;
                        }

                        JsonArray itemList1 = obj.getJsonArray("hot_share_topic");
                        if (itemList1 != null && itemList1.size() > 0) {
                            final List<DailyHotspotFragment$HotSpotCoverBanner> list = parseCoverBanners(itemList1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (coverLayout != null) {
                                        coverLayout.setVisibility(View.VISIBLE);
                                        coverAdapter.setBanners(list);
                                        startAutoRoll();
                                        coverPager.setCurrentItem(coverAdapter.getRealCount() * 100);
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (coverLayout != null) {
                                        coverLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (coverLayout != null) {
                                    coverLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coverLayout != null) {
                                coverLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        };
        ServiceProvider.getHotsBanner(cverResp, false);
    }

    /**
     * 解析封面信息<br>
     * 将JSON信息转换为封面对象
     * 
     * @return 封面对象列表
     */
    private List<DailyHotspotFragment$HotSpotCoverBanner> parseCoverBanners(JsonArray itemList) {
        // Builds one banner per array element, in server order; each element must be a JsonObject,
        // or the cast throws.
        List<DailyHotspotFragment$HotSpotCoverBanner> list = new ArrayList<DailyHotspotFragment$HotSpotCoverBanner>();
        for (int i = 0; i < itemList.size(); i++) {
            DailyHotspotFragment$HotSpotCoverBanner banner = new DailyHotspotFragment$HotSpotCoverBanner(this);
            JsonObject item1 = (JsonObject) itemList.get(i);
            item1.getNum("id");
            banner.title = item1.getString("title");
            banner.thumbUrl = item1.getString("thumb_url");
            banner.url = item1.getString("url");

            list.add(banner);
        }
        return list;
    }

    /**
     * Needs the banners already set, since it builds one indicator dot per banner. Removing
     * pending runs before posting keeps a restart from adding a second timer.
     */
    private void startAutoRoll() {
        // 显示指示器
        if (coverAdapter != null) {
            int realCount = coverAdapter.getRealCount();
            coverIndicator.removeAllViews();
            for (int i = 0; i != realCount; i++) {
                ImageView indicator = new ImageView(getHostActivity());
                indicator.setImageResource(R.drawable.common_page_indecator_normal);
                // A left padding of 4 px spaces the dots apart.
                indicator.setPadding(4, 0, 0, 0);
                coverIndicator.addView(indicator);
            }
        }
        // 开启自动轮询
        autoRollHandler.removeCallbacks(autoRollTask);
        autoRollHandler.postDelayed(autoRollTask, rollIntervalSec * 1000);
    }

    /**
     * Moves the carousel forward one virtual page per interval and reposts itself, so it keeps
     * running until its callbacks are removed; the index still advances while coverPager is null.
     */
    Runnable autoRollTask = new Runnable() {
        @Override
        public void run() {
            autoRollIndex++;
            if (coverPager != null) {
                coverPager.setCurrentItem(autoRollIndex);
            }
            autoRollHandler.postDelayed(autoRollTask, rollIntervalSec * 1000);
        }
    };

    /**
     * 应用过滤后的item列表
     */
    private synchronized void applyItemList(int type, boolean isReGet, ArrayList<LookAroundFeedItem> items) {
        // Merges one parsed page into the type's cache: with isReGet the page is appended,
        // otherwise the cache is replaced. An unknown type changes no cache, but currentItems is
        // still rebuilt. The method is synchronized together with the other parse and merge
        // methods of this fragment.
        new StringBuilder("FilterItemList: type is ").append(type).append(", isAdd is ").append(isReGet);
        // Null items change nothing, not even currentItems.
        if (items == null) {
            return;
        }

        if (type == 5) {
            if (!isReGet) {
                allFeedItems.clear();
            }
            allFeedItems.addAll(items);
        } else if (type == 1) {
            if (!isReGet) {
                feedItemsType1.clear();
            }
            feedItemsType1.addAll(items);

        } else if (type == 2) {
            if (!isReGet) {
                feedItemsType2.clear();
            }
            feedItemsType2.addAll(items);
        } else if (type == 8) {
            if (!isReGet) {
                feedItemsType8.clear();
            }
            feedItemsType8.addAll(items);
        } else if (type == 10) {
            if (!isReGet) {
                feedItemsType10.clear();
            }
            feedItemsType10.addAll(items);
        } 

        updateCurrentItems();

    }

    /**
     * 处理请求结果<br>
     * 解析为item列表<br>
     * 应用item列表<br>
     * 
     * @param isReGet 是否重新分页拿内容
     */
    private synchronized void handleNetworkResult(int type, boolean isReGet, JsonObject obj) {
        new StringBuilder("handlerNoErrorNetwork: type is ").append(type).append(", isAdd is ").append(isReGet);
        // A null parse result, from a missing or empty item_list, becomes an empty list. A
        // first-page response without items therefore still clears that type's cache.
        ArrayList<LookAroundFeedItem> items = parseHotList(type, isReGet, obj);
        if (items == null) {
            items = new ArrayList<LookAroundFeedItem>();
        }

        applyItemList(type, isReGet, items);

    }

    private void hideFooterAndRefresh() {
        listView.setHideFooter();
        refreshFeed();
    }

    /**
     * 计算当前类型下一次请求的分页参数
     */
    private long getNextPage() {
        long nextPage;
        if (currentType == 5) {
            if (allFeedItems != null && allFeedItems.size() != 0) {
                for (int len = allFeedItems.size() - 1; len >= 0; len--) {
                    if (allFeedItems.get(len).feedType != 6) {
                        return allFeedItems.get(len).createTime - 24 * 60 * 60 * 1000L;
                    }
                }
                return -1;
            }
            nextPage = -1;
        } else {
            int curCountType = 0;
            int totalCount = 0;
            if (currentType == 1) {
                curCountType = curCountType1;
                totalCount = totalCountType1;
            } else if (currentType == 2) {
                curCountType = curCountType2;
                totalCount = totalCountType2;
            } else if (currentType == 8) {
                curCountType = curCountType8;
                totalCount = totalCountType8;
            } else if (currentType == 10) {
                curCountType = curCountType10;
                totalCount = totalCountType10;
            }
            curCountType += PAGE_SIZE;
            int curpos = (curCountType - 1) / PAGE_SIZE;
            totalCount += PAGE_SIZE;
            int totalPage = (totalCount - 1) / PAGE_SIZE;
            if (totalPage <= 0) {
                totalPage = 1;
            }
            curpos++;
            nextPage = curpos <= totalPage ? curpos : totalPage;
        }
        return nextPage;
    }

    /**
     * Requests the next chunk of currentType: type 5 pages by time, while types 1, 2, 8 and 10
     * page by number. The reply is merged in the network callback, and the UI is updated through
     * runOnUiThread.
     */
    private synchronized void loadHotList(boolean isRefresh) {
        // Clears any empty or error message before the new request.
        hideEmptyErrorView();

        HotSpotUtil util = HotSpotUtil.getInstance();
        // Used only to build the request; the response reads its type back from the request
        // attachment, because the user may switch tabs before the reply arrives.
        int type = currentType;
        long nextPage;
        if (currentType == 5) {
            // Walks back from the end of the type 5 cache, skipping items whose feedType is 6, and
            // asks for items from one day (86,400,000 ms) before that item's createTime. A
            // createTime of 1,000,000,000,000 gives 999,913,600,000. With no such item the cursor
            // is -1.
            int len = (allFeedItems == null ? 0 : allFeedItems.size()) - 1;
            nextPage = -1;
            while (len >= 0) {
                if (allFeedItems.get(len).feedType != 6) {
                    nextPage = allFeedItems.get(len).createTime - 24 * 60 * 60 * 1000L;
                    break;
                }
                len--;
            }

        } else {
            int curCountType = 0;
            int totalCount = 0;
            if (currentType == 1) {
                curCountType = curCountType1;
                totalCount = totalCountType1;
            } else if (currentType == 2) {
                curCountType = curCountType2;
                totalCount = totalCountType2;
            } else if (currentType == 8) {
                curCountType = curCountType8;
                totalCount = totalCountType8;
            } else if (currentType == 10) {
                curCountType = curCountType10;
                totalCount = totalCountType10;
            }
            // Derives the page from the counts. With 40 of 100 loaded, curpos is (60 - 1) / 20 + 1
            // = 3 and totalPage is (120 - 1) / 20 = 5, so page 3 is requested. With nothing loaded
            // and a total of 0, page 1 is requested. The page never goes past totalPage.
            curCountType += PAGE_SIZE;
            int curpos = (curCountType - 1) / PAGE_SIZE;
            totalCount += PAGE_SIZE;
            int total = (totalCount - 1) / PAGE_SIZE;
            int totalPage = 1;
            if (total > 0) {
                totalPage = total;
            }
            curpos++;
            nextPage = curpos > totalPage ? totalPage : curpos;


        }

        util.requestHotList(isRefresh, type, nextPage, new INetResponse() {
            boolean showError = false;

            @Override
            public void response(INetRequest req, JsonValue response) {
                // Responses arriving after this instance's onDestroy are dropped.
                if (isDestroyed) {
                    return;
                }
                // Non-object responses return here without touching the list or its footer.
                if (!(response instanceof JsonObject)) {
                    return;
                }
                final int type;
                final boolean isReGet;
                // Type and page come from the Bundle attached to the request; without one, the
                // response is treated as a first page of type 1.
                if (req != null) {
                    Bundle bd = (Bundle) req.getAttachment();
                    if (bd != null) {
                        type = bd.getInt("current_type", 1);
                        // Page 2 or later appends. Page 1, or no page key (getInt then returns 0),
                        // replaces.
                        isReGet = bd.getInt("current_page") > 1;
                    } else {
                        type = 1;
                        isReGet = false;
                    }
                } else {
                    type = 1;
                    isReGet = false;
                }

                // Inverse of isReGet; it chooses between refreshComplete and loadMoreComplete
                // below.
                final boolean isRefresh = !isReGet;
                JsonObject obj = (JsonObject) response;
         
                if (Methods.noError(req, obj)) {
                    // Only successful type 5 responses are written to the JSON cache.
                    if (type == 5) {
                        JasonFileUtil.saveJson(JasonFileUtil.JASONCACHETYPE.dailyHotSpot, response);
                    }
                    showError = false;
                    // 拿到数据，转换为item列表
                    handleNetworkResult(type, isReGet, obj);
                    // Read after the merge, so the counters already include this page.
                    final boolean isShownMore = hasMoreItems(type);
                    new StringBuilder("isShownMore is ").append(isShownMore).append(", isRefresh is ").append(isReGet);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new StringBuilder("isShownMore is ").append(isShownMore).append(", isReGet is ")
                                    .append(isRefresh);
                            feedAdapter.setItems(currentItems);
                            // Footer and completion calls apply only while the response's type is
                            // still shown; otherwise the footer is recomputed for the shown type.
                            // setItems runs either way, since updateCurrentItems built
                            // currentItems from currentType.
                            if (type == currentType) {
                                if (isShownMore) {
                                    listView.setFooterViewBackground(0);
                                    listView.setShowFooter();
                                    listView.isLoadingMore = false;
                                } else {
                                    listView.setHideFooter();
                                }
                                // While the overlay from refreshFeed is up, hiding it takes the
                                // place of the pull-to-refresh completion call.
                                if (isOverlayShowing()) {
                                    hideOverlay();
                                } else {
                                    if (isRefresh) {
                                        listView.refreshComplete();
                                    } else {
                                        listView.loadMoreComplete();
                                    }
                                }
                            } else {
                                updateFooter(currentType);
                                listView.isLoadingMore = false;
                            }
                        }
                    });
                } else {
                    // Set just before the UI runnable reads it; the flag belongs to this response
                    // object.
                    showError = true;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An error for a type that is no longer shown only refreshes the
                            // footer of the shown type.
                            if (type != currentType) {
                                updateFooter(currentType);
                            } else {
                                if (isOverlayShowing()) {
                                    hideOverlay();
                                }
                                // 更新主列表
                                updateCurrentItems();

                                if (showError) {
                                    listView.showErrorTip(getHostActivity().getResources()
                                            .getString(R.string.lookaround_cannot_connect_network));
                                }
                                if (isRefresh) {
                                    listView.refreshComplete();
                                } else {
                                    listView.loadMoreComplete();
                                }
                                // An empty list after an error shows the timed empty message and
                                // hides the footer; otherwise the footer is shown and loading more
                                // is re-enabled.
                                if (currentItems != null && currentItems.size() == 0) {
                                    showEmptyErrorView();
                                    listView.setHideFooter();
                                } else {
                                    hideEmptyErrorView();
                                    listView.setShowFooter();
                                    listView.isLoadingMore = false;
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Posted to the UI thread, so loadHotList can call it from any thread.
     */
    final void hideEmptyErrorView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.hide();
            }
        });
    }

    private void showEmptyErrorView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.showTimedMessage();
            }
        });
    }
   
    /**
     * Returns null when obj is null or item_list is missing or empty; counters and loaded bits are
     * then left as they were. Otherwise it returns a list that is never null.
     */
    private synchronized ArrayList<LookAroundFeedItem> parseHotList(int type, boolean isReGet, JsonObject obj) {
        new StringBuilder("parserHotList: type is ").append(type).append(", isAdd is ").append(isReGet);
        ArrayList<LookAroundFeedItem> items = null;
        if (obj != null) {
            JsonArray array = obj.getJsonArray("item_list");
            if (array != null) {
                int length = array.size();
                if (array == null || array.size() <= 0) {
                    return items;
                }
                
                // For types 1, 2, 8 and 10 this becomes the type's total; for type 5 it is only
                // passed on to parseFeedItem.
                int count = (int) obj.getNum("count");
                long nextPage;
                if (type == 5) {
                    loadedFlags |= LOADED_ALL;
                    // A first page resets the progress counter and later pages add to it; type 1
                    // pages of 20 and then 20 give curCountType1 = 40.
                    if (!isReGet) {
                        loadedCount = PAGE_INCREASE;
                        nextPage = -1;
                    } else {
                        loadedCount += PAGE_INCREASE;
                        nextPage = -1;
                        if (allFeedItems != null && allFeedItems.size() > 0) {
                            // Taken before this page is merged, so it is the oldest time already
                            // cached. addTimeTips receives it, or -1 for first pages and empty
                            // caches.
                            nextPage = allFeedItems.get(allFeedItems.size() - 1).createTime;
                        }
                    }
                } else if (type == 1) {
                    totalCountType1 = count;
                    loadedFlags |= LOADED_1;
                    if (!isReGet) {
                        curCountType1 = length;
                        nextPage = -1;
                    } else {
                        curCountType1 += length;
                        nextPage = -1;
                        if (feedItemsType1 != null && feedItemsType1.size() > 0) {
                            nextPage = feedItemsType1.get(feedItemsType1.size() - 1).createTime;
                        }
                    }
                } else if (type == 2) {
                    totalCountType2 = count;
                    loadedFlags |= LOADED_2;
                    if (!isReGet) {
                        curCountType2 = length;
                        nextPage = -1;
                    } else {
                        curCountType2 += length;
                        nextPage = -1;
                        if (feedItemsType2 != null && feedItemsType2.size() > 0) {
                            nextPage = feedItemsType2.get(feedItemsType2.size() - 1).createTime;
                        }
                    }
                } else if (type == 8) {
                    totalCountType8 = count;
                    loadedFlags |= LOADED_8;
                    if (!isReGet) {
                        curCountType8 = length;
                        nextPage = -1;
                    } else {
                        curCountType8 += length;
                        nextPage = -1;
                        if (feedItemsType8 != null && feedItemsType8.size() > 0) {
                            nextPage = feedItemsType8.get(feedItemsType8.size() - 1).createTime;
                        }
                    }
                } else if (type == 10) {
                    totalCountType10 = count;
                    loadedFlags |= LOADED_10;
                    if (!isReGet) {
                        curCountType10 = length;
                        nextPage = -1;
                    } else {
                        curCountType10 += length;
                        nextPage = -1;
                        if (feedItemsType10 != null && feedItemsType10.size() > 0) {
                            nextPage = feedItemsType10.get(feedItemsType10.size() - 1).createTime;
                        }
                    }
                } else {
                    nextPage = -1;
                }

                items = new ArrayList<LookAroundFeedItem>();
                JsonObject[] dataObject = new JsonObject[length];
                array.copyInto(dataObject);
                
                new StringBuilder("parseFeedItem: totalCount is ").append(count);
                // 拿到数据，转换为item
                for (int i = 0; i < length; i++) {
                    JsonObject object = dataObject[i];
                    // Items that the parser returns as null are dropped, while the counters above
                    // still count the raw array length.
                    LookAroundFeedItem parseFeedItem = HotSpotUtil.getInstance().parseFeedItem(object, count);
                    if (parseFeedItem != null) {
                        items.add(parseFeedItem);
                    }
                }
                
                // 排序，要根据时间从大到小进行排序
                Collections.sort(items, new Comparator<LookAroundFeedItem>() {
                    public int compare(LookAroundFeedItem object1, LookAroundFeedItem object2) {
                        // Sorts newest first: times 5, 9 and 7 become 9, 7 and 5. Equal times keep
                        // their order because Collections.sort is stable.
                        return object1.createTime < object2.createTime ? 1 : (object1.createTime > object2.createTime ? -1 : 0);
                    }
                });

                // Runs after sorting, so both helpers see the items newest first.
                items = HotSpotUtil.getInstance().removeInvalid(items, type, isReGet);
                items = HotSpotUtil.getInstance().addTimeTips(items, isReGet, nextPage);

                // Keeps the non-null result promised for a non-empty item_list, even if a helper
                // returns null.
                if (items == null) {
                    items = new ArrayList<LookAroundFeedItem>();
                }
            }

        }
        return items;
    }

    private void updateCoverIndicator(int position) {
        // 更新Cover指示器
        int index = position;
        index %= coverAdapter.getRealCount();
        if (coverIndicator != null && coverIndicator.getChildCount() > index) {
            int childCount = coverIndicator.getChildCount();
            for (int i = 0; i != childCount; i++) {
                ImageView view = (ImageView) coverIndicator.getChildAt(i);
                view.setImageResource(R.drawable.common_page_indecator_normal);
            }
            ((ImageView) coverIndicator.getChildAt(index)).setImageResource(R.drawable.common_page_indecator_current);
        }

    }

    /**
     * 更新footer在当前这个list下的状态
     * 
     * @param type 表示当前是哪个list
     */
    private void updateFooter(int type) {
        // Hides the empty message when items exist. An empty list hides the footer, but
        // hasMoreItems below can still show it again.
        if (currentItems != null && currentItems.size() > 0) {
            hideEmptyErrorView();
        }
        if (currentItems != null && currentItems.size() == 0) {
            listView.setHideFooter();
        }
        boolean isShownMore = hasMoreItems(type);
       
        if (isShownMore) {
            listView.setShowFooter();
            listView.isLoadingMore = false;
        } else {
            listView.setHideFooter();
        }
    }

    /** 是否展示更多 */
    final boolean hasMoreItems(int type) {
        // More items remain while the loaded count is below the total: type 2 with 40 of 50 shows
        // the footer, and 60 of 50 does not. Types with no response yet have 0 of 0, and unknown
        // types also give false.
        int curCount = 0;
        int totalCount = 0;
        if (type == 5) {
            curCount = loadedCount;
            totalCount = totalCountType5;
        } else if (type == 1) {
            curCount = curCountType1;
            totalCount = totalCountType1;
        } else if (type == 2) {
            curCount = curCountType2;
            totalCount = totalCountType2;
        } else if (type == 8) {
            curCount = curCountType8;
            totalCount = totalCountType8;
        } else if (type == 10) {
            curCount = curCountType10;
            totalCount = totalCountType10;
        } 
        
        boolean isShownMore = true;
        if (totalCount <= curCount) {
            isShownMore = false;
        }
        new StringBuilder("curCount is ").append(curCount).append(", totalCount is ").append(totalCount)
                .append(", isShownMore is ").append(isShownMore);
        // 如果总数比当前数小，就不显示更多了
        return isShownMore;
    }

    /**
     * Takes a tab position from 1 to 5, not a content type; any other value falls back to the
     * first header tab.
     */
    private View getTabView(int type) {
        View targetView = tabText1;
        if (type == 1) {
            targetView = tabText1;
        } else if (type == 2) {
            targetView = tabText2;
        } else if (type == 3) {
            targetView = tabText3;
        } else if (type == 4) {
            targetView = tabText4;
        } else if (type == 5) {
            targetView = tabText5;
        }
        return targetView;
    }

    private int getIndicatorX(int type) {
        // Centres the highlight under the tab using its laid-out position. Before layout, getLeft
        // and getWidth are 0 and the result is not positive, so the fallback splits the screen
        // into fifths. For example, a 1080 px screen with indicatorWidth 108 and tab 3 gives 2 ×
        // 216 + (216 - 108) / 2 = 486.
        int offset = this.screenWidth / 5;
        View targetView = getTabView(type);

        int distance = 0;
        if (targetView != null) {
            distance = targetView.getLeft() + (targetView.getWidth() - this.indicatorWidth) / 2;

        }
        if (distance <= 0) {
            distance = (type - 1) * offset + (offset - this.indicatorWidth) / 2;
        }
        return distance;
    }

    private void animateIndicator(int from1, int to1) {
        // Padding is zeroed because the translation supplies the whole offset, and keeping both
        // would shift the highlight twice.
        indicatorHighlight.setPadding(0, 0, 0, 0);
        pinnedHighlight.setPadding(0, 0, 0, 0);

        int from = getIndicatorX(from1);
        int to = getIndicatorX(to1);
        TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
        // fillAfter keeps both highlights at the end position after the 200 ms slide; onPause
        // turns that position back into padding.
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {

            // The list swap waits for the slide to end, so the new type's cached list, footer and
            // scroll position appear together. Data is requested only when the type's loaded bit
            // is clear; otherwise the cache is shown as it is.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 更新Tab按钮状态
                updateTabBoldState();
                // 更新主列表
                updateCurrentItems();
                // 更新主列表加载更多footer
                updateFooter(currentType);
                // 恢复滚动列表的位置
                restoreScrollPosition();
                if (currentType == 5) {
                    if ((loadedFlags & LOADED_ALL) != LOADED_ALL) {
                        // 请求数据
                        refreshFeed();
                    }
                } else if (currentType == 1) {
                    if ((loadedFlags & LOADED_1) != LOADED_1) {
                        // 请求数据
                        refreshFeed();
                    }

                } else if (currentType == 2) {
                    if ((loadedFlags & LOADED_2) != LOADED_2) {
                        // 请求数据
                        refreshFeed();
                    }
                } else if (currentType == 8) {
                    if ((loadedFlags & LOADED_8) != LOADED_8) {
                        // 请求数据
                        refreshFeed();
                    }
                } else if (currentType == 10) {
                    if ((loadedFlags & LOADED_10) != LOADED_10) {
                        // 请求数据
                        refreshFeed();
                    }
                } 
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // One animation object drives both highlights, so the header bar and the pinned bar move
        // together.
        indicatorHighlight.startAnimation(animation);
        pinnedHighlight.startAnimation(animation);
    }

    /**
     * The BackTop annotation on the class names this method; it jumps the list to position 0,
     * which is the header.
     */
    @ProguardKeep
    public void BackTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public final String getTitleText() {
        return getHostActivity().getResources().getString(R.string.lookaround_look_around_hot_spot_title);
    }

    /**
     * Loading more asks for the next page of currentType, and the response appends it.
     */
    @Override
    public final void onLoadMore() {
        loadHotList(false);
    }

    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        // Created once and reused on later calls; a tap leaves the screen through
        // popFragmentOrFinish.
        if (rightButton == null) {
            rightButton = TitleBarUtils.createThemedImageView(context);
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.popFragmentOrFinish();
                }
            });
        }
        return rightButton;
    }

    /**
     * Starts both loads: the cover banners and a first page of the current type. In the banner
     * reply, success with a non-empty hot_share_topic array shows and fills the carousel. An
     * error, an empty array or a non-object reply hides the cover layout.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        INetResponse adResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response) {
                // Replies that arrive after the host activity is gone are dropped.
                if (getHostActivity() == null) {
                    return;
                }

                if (response instanceof JsonObject) {
                    JsonObject obj = (JsonObject) response;
                    boolean noError = Methods.noError(req, obj);
                    if (noError) {
                        // A zero, negative or missing roll_time keeps the current interval.
                        int rollTime = (int) obj.getNum("roll_time");
                        if (rollTime > 0) {
                            rollIntervalSec = rollTime;
                        }

                        JsonArray itemList1 = obj.getJsonArray("hot_share_topic");
                        if (itemList1 != null && itemList1.size() > 0) {
                            final List<DailyHotspotFragment$HotSpotCoverBanner> list = parseCoverBanners(itemList1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (coverLayout != null) {
                                        coverLayout.setVisibility(View.VISIBLE);
                                        coverAdapter.setBanners(list);
                                        // Must follow setBanners, so that startAutoRoll builds one
                                        // dot per new banner.
                                        startAutoRoll();
                                        // Starting at a multiple of the count shows the first
                                        // banner and leaves room to swipe back: 4 banners start at
                                        // item 400, which folds to banner 0.
                                        coverPager.setCurrentItem(coverAdapter.getRealCount() * 100);
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (coverLayout != null) {
                                        coverLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (coverLayout != null) {
                                    coverLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (coverLayout != null) {
                                coverLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        };
        ServiceProvider.getHotsBanner(adResponse, false);
        // The footer stays hidden until the feed reply decides whether more items exist.
        listView.setHideFooter();

        refreshFeed();
    }

    @Override
    public final void onRefresh() {
        // Pull-down refresh reloads the first page of the current type.
        listView.prepareRefresh();
        loadHotList(true);
    }

    /**
     * 刷新内容
     */
    final void refreshFeed() {
        // Shows the overlay when one exists; the feed reply hides it again.
        if (hasOverlay()) {
            showOverlay();
        }
        loadHotList(true);
    }

    @Override
    public final boolean isArgumentsChanged(Bundle arguments) {
        // Reports no change for any arguments.
        return false;
    }

    @Override
    public final void setArguments(Bundle args) {
        // Before the views exist, only currentType and currentTab change, and onViewCreated
        // applies them. Afterwards the highlight slides from previousTab and the tabs are bolded
        // again.
        super.setArguments(args);
        readFirstPageType(args);
        if (indicatorHighlight != null) {
            animateIndicator(previousTab, currentTab);
            updateTabBoldState();
        }
    }

    @Override
    public final void onFlip(int direction) {
        // Direction 1 steps one tab left and direction 2 one tab right, clamped at tab 5. A step
        // left from tab 1 leaves the screen and sets currentTab to 0, which clicks no tab. Each
        // step clicks a header tab, so onClick performs the switch.
        if (direction == 1) {
            if (currentTab == 1) {
                activity.popFragmentOrFinish();
            }
            currentTab--;
        } else if (direction == 2) {
            currentTab++;
            if (currentTab >= 6) {
                currentTab = 5;
            }
        }
        if (currentTab == 1) {
            tabText1.performClick();
        } else if (currentTab == 2) {
            tabText2.performClick();
        } else if (currentTab == 3) {
            tabText3.performClick();
        } else if (currentTab == 4) {
            tabText4.performClick();
        } else if (currentTab == 5) {
            tabText5.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        // All five header tabs follow the same pattern. A click on the shown type only bolds and
        // redraws. A click on another type saves the outgoing scroll position before currentType
        // changes, then slides the highlight and records the new previousTab.
        if (v.getId() == R.id.look_around_head_tab_1) {
            currentTab = 1;
            saveScrollPosition();
            if (currentType == 5) {
                updateTabBoldState();
                feedAdapter.notifyDataSetChanged();
            } else {
                currentType = 5;
                animateIndicator(previousTab, currentTab);
                previousTab = currentTab;
            }

        } else if (v.getId() == R.id.look_around_head_tab_2) {
            currentTab = 2;
            saveScrollPosition();

            if (currentType == 1) {
                updateTabBoldState();
                feedAdapter.notifyDataSetChanged();
            } else {
                currentType = 1;
                animateIndicator(previousTab, currentTab);
                previousTab = currentTab;
            }
        } else if (v.getId() == R.id.look_around_head_tab_3) {
            currentTab = 3;
            saveScrollPosition();
            if (currentType == 2) {
                updateTabBoldState();
                feedAdapter.notifyDataSetChanged();
            } else {
                currentType = 2;
                animateIndicator(previousTab, currentTab);
                previousTab = currentTab;
            }
        } else if (v.getId() == R.id.look_around_head_tab_4) {
            currentTab = 4;
            saveScrollPosition();

            if (currentType == 8) {
                updateTabBoldState();
                feedAdapter.notifyDataSetChanged();
            } else {
                currentType = 8;
                animateIndicator(previousTab, currentTab);
                previousTab = currentTab;
            }
        } else if (v.getId() == R.id.look_around_head_tab_5) {
            currentTab = 5;
            saveScrollPosition();
            if (currentType == 10) {
                updateTabBoldState();
                feedAdapter.notifyDataSetChanged();
            } else {
                currentType = 10;
                animateIndicator(previousTab, currentTab);
                previousTab = currentTab;
            }
        } else if (v.getId() == R.id.look_around_pinned_head_tab_1) {
            // Pinned tabs forward to the header tabs, so both bars share one switching path.
            tabText1.performClick();
        } else if (v.getId() == R.id.look_around_pinned_head_tab_2) {
            tabText2.performClick();
        } else if (v.getId() == R.id.look_around_pinned_head_tab_3) {
            tabText3.performClick();
        } else if (v.getId() == R.id.look_around_pinned_head_tab_4) {
            tabText4.performClick();
        } else if (v.getId() == R.id.look_around_pinned_head_tab_5) {
            tabText5.performClick();
        } 
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached before the views are built, because views and callbacks read
        // it.
        activity = getHostActivity();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;

        // Inflated without a parent; the inflater is kept so the cover adapter can inflate its
        // pages.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.look_around_hot_spot_layout, null);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Set first, so feed replies still in flight are dropped.
        isDestroyed = true;
        if (isOverlayShowing()) {
            hideOverlay();
        }
        // Stops the carousel timer.
        autoRollHandler.removeCallbacks(autoRollTask);

        // Caches are emptied and set to null; updateCurrentItems recreates currentItems if it runs
        // later.
        if (currentItems != null) {
            currentItems.clear();
            currentItems = null;
        }
        if (feedItemsType1 != null) {
            feedItemsType1.clear();
            feedItemsType1 = null;
        }
        if (feedItemsType2 != null) {
            feedItemsType2.clear();
            feedItemsType2 = null;
        }
        if (feedItemsType8 != null) {
            feedItemsType8.clear();
            feedItemsType8 = null;
        }
        if (feedItemsType10 != null) {
            feedItemsType10.clear();
            feedItemsType10 = null;
        }

        // Clearing drops the adapter's banners, so both of its counts fall to 0.
        if (coverAdapter != null) {
            coverAdapter.clear();
            coverAdapter = null;
        }

        super.onDestroy();
        // Releases the HotSpotUtil listener, which refers to this fragment's caches.
        HotSpotUtil.getInstance().releaseListener();
    }

    @Override
    public final void onPause() {
        // Turns the highlight's fillAfter position into padding under currentTab and clears the
        // animation, so the highlight stays put once no transformation applies.
        int distance = getIndicatorX(currentTab);
        indicatorHighlight.setPadding(distance, 0, 0, 0);
        pinnedHighlight.setPadding(distance, 0, 0, 0);

        indicatorHighlight.clearAnimation();
        pinnedHighlight.clearAnimation();
        super.onPause();
    }

    @Override
    public final void onRestart() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the list once the root layout exists; this fragment becomes its pull-down
        // listener for refresh and load more.
        listView = (LookAroudScrollListView) rootView.findViewById(R.id.lookaround_hot_spot_list_view);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFadingEdgeLength(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSelector(R.drawable.common_transparent_bg);

        LayoutInflater layoutInflater1 = (LayoutInflater) RenrenApplication.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        headerView = layoutInflater1.inflate(R.layout.look_around_hot_spot_common_header, null);
        headerView.setTag("look_around_hot_spot_head_view_cover");
        // Added before setAdapter below, as older ListView versions require for header views.
        listView.addHeaderView(headerView);

        pinnedHeaderLayout = (FrameLayout) rootView.findViewById(R.id.look_around_pinned_head);

        pinnedTab1 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_1);
        pinnedTab1.setOnClickListener(this);
        pinnedTab2 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_2);
        pinnedTab2.setOnClickListener(this);
        pinnedTab3 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_3);
        pinnedTab3.setOnClickListener(this);
        pinnedTab4 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_4);
        pinnedTab4.setOnClickListener(this);
        pinnedTab5 = (TextView) pinnedHeaderLayout.findViewById(R.id.look_around_pinned_head_tab_5);
        pinnedTab5.setOnClickListener(this);

        pinnedHighlight = (ImageView) pinnedHeaderLayout
                .findViewById(R.id.look_around_pinned_head_tab_indicator_highlight);

        // The pinned bar mirrors the header bar, and both sets of tabs use this fragment as click
        // listener.
        listView.setPinnedHeader(pinnedHeaderLayout);

        // The feed adapter also serves as scroll listener, and flips switch tabs through onFlip.
        feedAdapter = new LookAroundFeedAdapter(activity);
        listView.setAdapter(feedAdapter);
        listView.setOnScrollListener(feedAdapter);
        listView.setOnFlipListener(this);

        tabText1 = (TextView) headerView.findViewById(R.id.look_around_head_tab_1);
        tabText1.setOnClickListener(this);
        tabText2 = (TextView) headerView.findViewById(R.id.look_around_head_tab_2);
        tabText2.setOnClickListener(this);
        tabText3 = (TextView) headerView.findViewById(R.id.look_around_head_tab_3);
        tabText3.setOnClickListener(this);
        tabText4 = (TextView) headerView.findViewById(R.id.look_around_head_tab_4);
        tabText4.setOnClickListener(this);
        tabText5 = (TextView) headerView.findViewById(R.id.look_around_head_tab_5);
        tabText5.setOnClickListener(this);

        // The cover stays hidden until a banner reply with items arrives.
        coverLayout = headerView.findViewById(R.id.look_around_hot_spot_cover_layout);
        coverLayout.setVisibility(View.GONE);
        coverPager = (ViewPager) headerView.findViewById(R.id.look_around_hot_spot_cover_pager);
        coverIndicator = (RadioGroup) headerView.findViewById(R.id.look_around_hot_spot_cover_indicator);
        coverAdapter = new DailyHotspotFragment$CoverPagerAdapter(this);
        coverPager.setAdapter(coverAdapter);
        coverPager.setOnPageChangeListener(new DailyHotspotFragment$OnCoverPageChangeListener(this));
        // Asks the list not to intercept touches, so horizontal swipes reach the carousel.
        coverPager.getParent().requestDisallowInterceptTouchEvent(true);
        // Stays at item 0 until banners arrive; the banner reply then jumps to 100 times the
        // count.
        coverPager.setCurrentItem(0);

        indicatorHighlight = (ImageView) headerView.findViewById(R.id.look_around_head_tab_indicator_highlight);

        // refreshFeed shows this overlay while loading; the empty/error view covers the list when
        // nothing can be shown.
        addDefaultOverlay(rootView);
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
        
        HotSpotUtil.getInstance().setHotSpotListener(new HotSpotUtil$onHotSpotListener(){

            @Override
            public ArrayList<LookAroundFeedItem> getCachedList(int type) {
                ArrayList<LookAroundFeedItem> list = new ArrayList<LookAroundFeedItem>();
                if (type == 5) {
                    list.addAll(allFeedItems);
                } else if (type == 1) {
                    list.addAll(feedItemsType1);
                } else if (type == 2) {
                    list.addAll(feedItemsType2);
                } else if (type == 8) {
                    list.addAll(feedItemsType8);
                } else if (type == 10) {
                    list.addAll(feedItemsType10);
                } 
                return list;
            }

            @Override
            public long getLastFeedTime(boolean isRefresh) {
                // Counts as a type 5 load. With isRefresh true it adds 2 to loadedCount and
                // returns the createTime of the last shown item, or 0 when there is none. With
                // false it resets loadedCount to 2 and returns 0.
                long offset = 0;
                loadedFlags |= LOADED_ALL;
                if (isRefresh) {
                    loadedCount += PAGE_INCREASE;
                    if (currentItems != null && currentItems.size() > 0) {
                        offset = currentItems.get(currentItems.size() - 1).createTime;
                    }
                } else {
                    loadedCount = PAGE_INCREASE;
                }
                return offset;
            }
            
        });
        
        // Reads the start type from the fragment's arguments.
        readFirstPageType(arguments);

        // Bold state and highlight padding both read currentType, so they must come after
        // readFirstPageType.
        this.updateTabBoldState();
        // 应用padding
        applyCurrentTabPadding();
    }
}

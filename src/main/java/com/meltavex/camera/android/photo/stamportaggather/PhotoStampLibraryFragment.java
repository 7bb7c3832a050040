/*
 * Builds a sticker library screen that combines an auto-switching banner pager, a header of
 * horizontal sticker sections, a three-per-row sticker list with pull-to-refresh and load-more,
 * and a search box whose recent results are kept per user. Network work goes through
 * ServiceProvider calls that take response handler objects; the parse methods turn the returned
 * JsonObject data into Stamp lists and section models, and buildContentItems groups stamps into
 * list rows. The isRefreshing and isLoadingMore flags are shared state: they are set before a
 * request, read by requestStampList to pick the page, and cleared by updateEmptyState.
 * onCreateView must run before onViewCreated, because the latter looks up views inside the layouts
 * the former inflates. Recent search stamps are stored in SettingManager as JSON tagged with the
 * user id, and are read back only for the same user.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.InnerViewPager;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives single taps from the banner pager through onSingleTouch, and pull-down refresh and
 * load-more callbacks from the list through onRefresh and onLoadMore.
 */
public class PhotoStampLibraryFragment extends BaseFragment implements InnerViewPager.OnSingleTouchListener,
        ScrollOverListView.OnPullDownListener {

    /**
     * buildThumbnailUrl inserts this fixed text between the directory part of an image URL and its
     * file name.
     */
    private static final String imageSizeSuffix = "/p/m2w300hq85lt_";

    /**
     * Hands the banner update to the UI thread through runOnUiThread, so callers running on
     * another thread can still trigger work that touches views.
     */
    void postBannerUpdate() {
        this.runOnUiThread(new PhotoStampLibraryFragment$17(this));
    }

    /**
     * 键盘隐藏
     */
    void hideKeyboard() {
            // inputMethodManager is null until initData, initView or onViewCreated assigns it;
            // before then this call does nothing. mListView must already be set, because its
            // window token is used.
            if(inputMethodManager != null ) {
                inputMethodManager.hideSoftInputFromWindow(mListView.getWindowToken(), 0);
            }
    }

    /**
     * Inflated only once in onCreateView and reused if the view is created again. The banner,
     * header and placeholder layouts below are inflated again on each onCreateView call and are
     * later added to the list as header views.
     */
    private FrameLayout rootLayout;
    private FrameLayout bannerLayout;
    private FrameLayout headerLayout;
    FrameLayout placeholderLayout;


    /**
     * Found in rootLayout during view setup; updateEmptyState ends its refresh and load-more
     * states through it.
     */
    ScrollOverListView mListView;
    EmptyErrorView emptyErrorView;

    /**
     * Lives inside headerLayout; addStampSection appends one inflated section to it per call.
     */
    LinearLayout horizontalStampContainer;

    LayoutInflater layoutInflater;
    InputMethodManager inputMethodManager;
    PhotoStampLibraryFragment$StampLibraryAdapter libraryAdapter;
    SearchStampAdapter searchStampAdapter;

    LinearLayout searchContainer;
    SearchEditText searchEditText;
    private ImageView searchClearButton;
    private ListView searchResultListView;

    /**
     * updateEmptyState shows an empty or no-network message whenever this list has no elements.
     */
    List<Stamp> loadedStamps = new LinkedList<Stamp>();
    /**
     * Grows across calls to parseUniqueStamps and remembers every stamp with a nonzero serverTime
     * seen so far, so the same stamp is not returned twice.
     */
    List<Stamp> uniqueStamps = new LinkedList<Stamp>();
    List<PhotoStampLibraryFragment$StampLibraryContentListItem> contentItems = new LinkedList<PhotoStampLibraryFragment$StampLibraryContentListItem>();
    /**
     * Starts at 1; requestStampList sets it back to 1 whenever isRefreshing is true, and otherwise
     * sends it unchanged.
     */
    int pageIndex = 1;
    /**
     * Set to true by onRefresh, initView, initData and onViewCreated before requests go out, and
     * cleared by updateEmptyState after it finishes the list's refresh header.
     */
    boolean isRefreshing = false;
    /**
     * Set by onLoadMore and cleared by updateEmptyState after it calls loadMoreComplete.
     */
    boolean isLoadingMore = false;
    /**
     * Each page asks for 60 stamps, which buildContentItems turns into 20 full rows of three.
     */
    private int pageSize = 60;

    /**
     * Shared by parseStamps and parseUniqueStamps to turn each JSON element into a Stamp.
     */
    StampPaser stampParser  = new StampPaser(null);
    List<Stamp> pendingStamps  = new LinkedList<Stamp>();
    /**最近搜索的贴纸*/
    List<Stamp> recentSearchStamps = new LinkedList<Stamp>();

    List<PhotoStampLibraryFragment$HorizontalStampModel> horizontalStampModels = new LinkedList<PhotoStampLibraryFragment$HorizontalStampModel>();
    String pageTitle = null;



    /**
     * 解析贴纸
     *
     * @param obj
     * @return
     */
    List<Stamp> parseStamps(JsonObject obj) {
        List<Stamp> result = null;
        JsonArray jsonArray = obj.getJsonArray("photo_chart_list");
        if (jsonArray != null && jsonArray.size() > 0) {
            result = new LinkedList<Stamp>();
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element is cast to JsonObject, so an element that is not a JSON
                // object throws ClassCastException.
                JsonObject obj2 = (JsonObject) jsonArray.get(i);
                new StringBuilder("StampPaser parseJson obj = ").append(
                        obj2.toJsonString());
                Stamp tempStamp = stampParser.parseStamp(obj2);
                result.add(tempStamp);
            }
        }
        return result;
    }

    /**
     * Removes repeats by serverTime across all pages parsed so far. A stamp with serverTime 0 is
     * always returned and never recorded; any other stamp is returned and recorded only if no
     * stamp in uniqueStamps has the same serverTime. For example, if uniqueStamps holds serverTime
     * 100 and the page brings 100, 200 and 0, the result is 200 and 0, and uniqueStamps becomes
     * 100 and 200. Returns null when the array is missing or empty.
     */
    List<Stamp> parseUniqueStamps(JsonObject obj) {
        List<Stamp> result = null;
        JsonArray jsonArray = obj.getJsonArray("photo_chart_list");
        if (jsonArray != null && jsonArray.size() > 0) {
            result = new LinkedList<Stamp>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject obj2 = (JsonObject) jsonArray.get(i);
                new StringBuilder("StampPaser parseJson obj = ").append(
                        obj2.toJsonString());
                Stamp tempStamp = stampParser.parseStamp(obj2);
                if (tempStamp.serverTime == 0) {
                    result.add(tempStamp);
                } else if (uniqueStamps != null && uniqueStamps.size() > 0) {
                    // j is declared outside the loop, so j equal to the list size afterwards means
                    // no match was found.
                    int j = 0;
                    for (; j < uniqueStamps.size(); j++) {
                        Stamp stampTemp = uniqueStamps.get(j);
                        boolean isSameStamp = false;
                        if (tempStamp instanceof Stamp
                                && stampTemp instanceof Stamp) {
                            isSameStamp = tempStamp.serverTime != 0
                                    && stampTemp.serverTime != 0
                                    && tempStamp.serverTime == stampTemp.serverTime;

                        } else {
                            isSameStamp = false;
                        }
                        if (isSameStamp) {
                            break;
                        }
                    }
                    // Adding the stamp to uniqueStamps straight away means a second stamp with the
                    // same serverTime later in the same page is also dropped.
                    if (j == uniqueStamps.size()) {
                        result.add(tempStamp);
                        uniqueStamps.add(tempStamp);
                    }
                } else {
                    // With an empty uniqueStamps there is nothing to compare against, so the first
                    // nonzero-time stamp is taken and becomes the first entry.
                    result.add(tempStamp);
                    uniqueStamps.add(tempStamp);
                }
            }
        }
        return result;
    }


    /**
     * 添加一个横向贴纸分区
     */
    void addStampSection(int normalId, String title,
                                 int stampType, int stampCount, String titleSub,
                                 List<PhotoStampLibraryFragment$HorizontalStampItem> items, Stamp stamp,
                                 boolean isAddAll, int addAllType) {
        // Inflates a new section view on every call and appends it to horizontalStampContainer;
        // nothing in this method removes sections added by earlier calls. The header, snippet and
        // list click listeners each receive the section's identifying values, so every section
        // reacts on its own.
        LinearLayout content = null;
        content = (LinearLayout) layoutInflater.inflate(
                R.layout.stack_category_item, null);

        RelativeLayout headerContainer = (RelativeLayout) content
                .findViewById(R.id.header_container);
        // Tapping the header area passes this section's normalId, title and stampType to its
        // listener.
        headerContainer.setOnClickListener(new PhotoStampLibraryFragment$13(this, normalId, title, stampType));

        TextView header = (TextView) content
                .findViewById(R.id.header);
        if (!TextUtils.isEmpty(title)) {
            header.setText(title);
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }

        TextView header_count = (TextView) content
                .findViewById(R.id.header_count);
        // The count label reads "共N张" and is shown only for a positive count; 0 or a negative
        // count hides it.
        if (stampCount > 0) {
            header_count.setText("共" + stampCount + "张");
            header_count.setVisibility(View.VISIBLE);
        } else {
            header_count.setVisibility(View.GONE);
        }

        TextView headerSnippet = (TextView) content
                .findViewById(R.id.header_snippet);
        // The snippet link is shown and made clickable only when the section has at least one
        // item; a null or empty list hides it.
        if (items != null && items.size() > 0) {
            headerSnippet.setVisibility(View.VISIBLE);
            headerSnippet.setOnClickListener(new PhotoStampLibraryFragment$14(this, stamp, stampType, isAddAll, title));
        } else {
            headerSnippet.setVisibility(View.GONE);
        }

        TextView tag = (TextView) content
                .findViewById(R.id.tag);
        if (!TextUtils.isEmpty(titleSub)) {
            tag.setText(titleSub);
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }

        HListView horizontalListView = (HListView) content
                .findViewById(R.id.horizontal_list);
        // The adapter receives the section's item list and addAllType; a null items list is passed
        // through as it is.
        PhotoStampLibraryFragment$StampHorizontalAdapter stampHorizontalAdapter = new PhotoStampLibraryFragment$StampHorizontalAdapter(
                this, items, addAllType);
        horizontalListView.setAdapter(stampHorizontalAdapter);
        // A cache colour hint of 0 is fully transparent, so the list background does not flash
        // while scrolling.
        horizontalListView.setCacheColorHint(0);
        horizontalListView.setVerticalFadingEdgeEnabled(false);
        horizontalListView.setItemsCanFocus(true);
        horizontalListView.setFooterDividersEnabled(false);
        horizontalListView.setDivider(null);
        horizontalListView.setOnItemClickListener(new PhotoStampLibraryFragment$15(this, normalId, title, stampType));

        // Sections appear in the order of the calls.
        horizontalStampContainer.addView(content);
    }


    /**
     * Two stamps match when both id and name are equal, with two nulls counting as equal.
     * instanceof is false for null, so a null argument always gives false. For example, id "5"
     * with name "a" matches id "5" with name "a", but not id "5" with name "b".
     */
    public static boolean isSameStamp(
            Stamp src, Stamp dst) {
        return src instanceof Stamp
                && dst instanceof Stamp
                && (src.id == null ? dst.id == null : src.id.equals(dst.id))
                && (src.name == null ? dst.name == null : src.name.equals(dst.name));
    }


    /**
     * Stores a one-element array holding an object with userId and searchStampDataOnce. The stamp
     * list is stored as a JSON string produced by stampsToJson, not as a nested array, so
     * loadSearchStamps has to parse that string a second time.
     */
    void saveSearchStamps( )
    {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("userId", Variables.user_id);
            jsonObj.put("searchStampDataOnce",stampsToJson(recentSearchStamps));
            jsonArray.put(jsonObj);

        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        SettingManager.getInstance().saveSearchStampData(jsonArray.toString());
    }

    /**
     * Returns null when nothing is saved, when the saved user id differs from the current one, or
     * when any JSON step throws. Only the first array element is read, which matches the single
     * element that saveSearchStamps and onPause write.
     */
    private  List<Stamp> loadSearchStamps()
    {
        List<Stamp> returnStamps = null;
        try
        {
            String searchStamps = SettingManager.getInstance().getSearchStampData();
            if(!TextUtils.isEmpty(searchStamps))
            {
                JSONArray jsonArray = new JSONArray(searchStamps);
                JSONObject jsonObj = jsonArray.getJSONObject(0);
                // getLong throws JSONException when userId is missing; the catch below turns that
                // into a null result.
                boolean isUserIdMatched = (Variables.user_id == jsonObj
                        .getLong("userId"));
                if (isUserIdMatched) {
                    String text = jsonObj.getString("searchStampDataOnce");
                    // An empty saved list is stored as "", which parseSavedStamps turns into null.
                    if (text!= null)
                    {
                        returnStamps = parseSavedStamps(text);
                    }
                }
            }
        }catch(JSONException e)
        {
            e.printStackTrace();
        }

        return  returnStamps;
    }
    /**
     * 结束刷新或加载状态，并根据网络和数据情况更新空 View
     */
    void updateEmptyState() {
        // The refresh header is finished with the no-network text when offline, and finished
        // normally otherwise. Clearing the flag here keeps a later call from finishing a refresh
        // that is not running.
        if (isRefreshing) {
            if (!Methods.isNetworkAvailable()) {
                mListView.refreshError(getHostActivity()
                        .getResources().getString(R.string.common_no_net));
            } else {
                mListView.refreshComplete();
            }
            isRefreshing = false;
        }

        // Finishes the load-more footer only if a load-more was started, then clears the flag.
        if (isLoadingMore) {
            mListView.loadMoreComplete();
            isLoadingMore = false;
        }

        // The offline check comes first, so an empty list while offline shows the no-network
        // message rather than the plain empty text.
        if (loadedStamps.size() == 0 && !Methods.isNetworkAvailable()) {
            emptyErrorView.showMessageRes(2130837910,
                    2131427890);
        } else if (loadedStamps.size() == 0) {
            emptyErrorView.showMessageRes(2130837898,
                    R.string.photo_stamp_library_empty_text);
        } else {
            emptyErrorView.hide();
        }
    }


    /**
     * Writes each stamp as an object with stamp_id, stamp_name and stamp_type, the same keys
     * parseSavedStamps reads back. A null or empty list, or a JSONException while building, gives
     * "". For example, one stamp with id "7", name "cat" and type 1 becomes a one-element array
     * holding those three fields.
     */
    private static String stampsToJson(List<Stamp> list)
    {
        if(list!= null && list.size() >0 ) {
            JSONArray pendingStampJson = new JSONArray();
            try {
                for (Stamp stamp : list) {
                    JSONObject stampJson = new JSONObject();
                    stampJson.put("stamp_id", stamp.id);
                    stampJson.put("stamp_name", stamp.name);
                    stampJson.put("stamp_type", stamp.type);
                    pendingStampJson.put(stampJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return pendingStampJson.toString();
        }
        return "";
    }

    /**
     * 把贴纸按每行三个组装成列表项，不足三个的位置用空贴纸补齐
     *
     * @param stamps
     * @return
     */
    List<PhotoStampLibraryFragment$StampLibraryContentListItem> buildContentItems(
            List<Stamp> stamps) {
        // Walks the list in steps of three while two more stamps follow the current one; the last
        // one or two stamps are handled by the size modulo 3. For example, 7 stamps give rows
        // (0,1,2) and (3,4,5); then at i=6 there is no index 7, 7%3 is 1, so stamp 6 goes left
        // with blank stamps in the other places and i reaches 7. With 8 stamps the last row is
        // (6,7,blank). Returns null for a null or empty list.
        List<PhotoStampLibraryFragment$StampLibraryContentListItem> contentItems = null;
        if (stamps != null && stamps.size() > 0) {
            contentItems = new LinkedList<PhotoStampLibraryFragment$StampLibraryContentListItem>();
            int i = 0;
            while (i < stamps.size()) {
                int j = i + 1, k = i + 2;
                // The tail branch indexes from the end of the list rather than from i, which is
                // correct because it is reached only once, for the last one or two stamps.
                if (j < stamps.size() && k < stamps.size()) {
                    PhotoStampLibraryFragment$StampLibraryContentListItem item = new PhotoStampLibraryFragment$StampLibraryContentListItem(this);
                    item.leftStamp = stamps.get(i);
                    item.centerStamp = stamps.get(j);
                    item.rightStamp = stamps.get(k);
                    contentItems.add(item);
                    i += 3;
                } else {
                    if (stamps.size() % 3 == 1) {
                        PhotoStampLibraryFragment$StampLibraryContentListItem item = new PhotoStampLibraryFragment$StampLibraryContentListItem(this);
                        item.leftStamp = stamps.get(stamps.size() - 1);
                        // The center and right places share one blank Stamp object.
                        item.rightStamp = item.centerStamp = new Stamp();
                        contentItems.add(item);
                        i++;
                    } else {
                        PhotoStampLibraryFragment$StampLibraryContentListItem item = new PhotoStampLibraryFragment$StampLibraryContentListItem(this);
                        item.leftStamp = stamps.get(stamps.size() - 2);
                        item.centerStamp = stamps.get(stamps.size() - 1);
                        item.rightStamp = new Stamp();
                        contentItems.add(item);
                        i += 2;
                    }
                }
            }
        }
        return contentItems;
    }



    /**
     * Parses each stamp id with Integer.valueOf, so a non-numeric id throws NumberFormatException.
     * Returns the first stamp whose id equals the given number; if none matches it falls back to
     * the first stamp in the list, and it returns null for a null or empty list. For example, with
     * ids "5" and "9", id 9 gives the second stamp and id 3 gives the first.
     */
    private static Stamp findStampById(int id, List<Stamp> stamps) {
        Stamp stamp = new Stamp();
        if (stamps != null && stamps.size() > 0) {
            int i = 0;
            for (; i < stamps.size(); i++) {
                if (Integer.valueOf(stamps.get(i).id).intValue() == id) {
                    stamp = stamps.get(i);
                    break;
                }
            }
            if (i == stamps.size()) {
                stamp = stamps.get(0);
            }
        } else {
            stamp = null;
        }
        return stamp;
    }

    /**
     * Splits at the last slash and puts imageSizeSuffix in between: "x/y/z.jpg" becomes "x/y" plus
     * the suffix plus "z.jpg". A null or empty input gives "". The input must contain a slash,
     * because without one substring(0, -1) throws.
     */
    private static String buildThumbnailUrl(String javaURL){
        String url = "";
        if (!TextUtils.isEmpty(javaURL)) {
            int lastSlashIndex = javaURL.lastIndexOf('/');
            url = javaURL.substring(0, lastSlashIndex) + imageSizeSuffix
                    + javaURL.substring(lastSlashIndex + 1, javaURL.length());
        }
        return url;
    }

    @SuppressWarnings("unused")
    private static boolean isSameStampGroup(Stamp src, Stamp dst){
        boolean isSame = true;
        if (src instanceof Stamp
                && dst instanceof Stamp) {
            isSame = src.serverTime != 0
                    && dst.serverTime != 0
                    && src.serverTime == dst.serverTime;
        } else {
            isSame = false;
        }
        return isSame;
    }

    /**
     * 打开贴纸库页面
     *
     * @param context
     */
    private static void launchStampLibrary(Context context) {
        // Opens this fragment in a TerminalIAcitvity with no arguments bundle.
        TerminalIAcitvity.launch(context, PhotoStampLibraryFragment.class, null);
    }

    /** 库的 banner 控件 */
    InnerViewPager bannerViewPager;
    /** Banner 指示器 */
    RadioGroup bannerIndicatorGroup;
    /** Banner 适配器 */
    PhotoStampLibraryFragment$StampLibraryBannerAdapter bannerAdapter;
    /** Banner 数据源 */
    ArrayList<PhotoStampLibraryFragment$StampLibraryBannerData> bannerDataList = new ArrayList<PhotoStampLibraryFragment$StampLibraryBannerData>();
    /** Banner 指示器之间的间隔 */
    int bannerIndicatorPadding = 5;
    /** 当前正在显示的 Banner 项 */
    int currentBannerIndex;

    /** Banner 自动切换 handler */
    Handler handler = new Handler();
    /** Banner 自动切换 */
    Runnable bannerAutoScrollRunnable = new PhotoStampLibraryFragment$1(this);

    /**
     * Banner 指示器
     */
    private void rebuildBannerIndicators() {
        // Hides the indicator group first, so that with zero or one real banner no indicator is
        // shown.
        bannerIndicatorGroup.setVisibility(View.GONE);
        if (bannerAdapter != null) {
            // 获取真实 Banner 数据项数量
            int bannerCount = bannerAdapter.getRealCount();
            // 只有不止一项 Banner 项的时候，才创建指示器
            if (bannerCount > 1) {
                bannerIndicatorGroup.setVisibility(View.VISIBLE);
                // 获取正在显示的 Banner 项 index
                int currentIndex = currentBannerIndex % bannerCount;
                for (int i = 0; i < bannerCount; i++) {
                    // 创建指示器，正在显示的 Banner 和没有显示的 Banner 使用不一样的图片来区分
                    ImageView item = new ImageView(getHostActivity());
                    if (i == currentIndex) {
                        item.setImageResource(R.drawable.indicator_selected);
                    } else {
                        item.setImageResource(R.drawable.indicator_deselected);
                    }

                    // Only left padding is set; bannerIndicatorPadding holds pixels after the dp
                    // conversion during view setup.
                    item.setPadding(bannerIndicatorPadding, 0, 0, 0);

                    bannerIndicatorGroup.addView(item);
                }
            }
        }
    }

    /**
     * The fragment argument is not used; the result depends only on url.
     */
    static String thumbnailUrl(PhotoStampLibraryFragment fragment, String url) {
        return buildThumbnailUrl(url);
    }

    /**
     * Static pass-through methods like this one let other classes reach the fragment's private
     * banner methods.
     */
    static void refreshIndicators(PhotoStampLibraryFragment fragment) {
        fragment.postIndicatorRefresh();
    }

    static void rebuildIndicators(PhotoStampLibraryFragment fragment) {
        fragment.rebuildBannerIndicators();
    }

    private void postIndicatorRefresh() {
        // Marshals the indicator update onto the UI thread of the host activity.
        getHostActivity().runOnUiThread(new PhotoStampLibraryFragment$8(this));
    }

    @Override
    public final void onSingleTouch() {
        // The pager position is reduced modulo the real banner count to find the tapped entry in
        // bannerDataList.
        int realIdx = bannerViewPager.getCurrentItem() % bannerAdapter.getRealCount();
        // Removing the pending auto-switch stops the banner from moving on while the tapped page
        // opens.
        handler.removeCallbacks(bannerAutoScrollRunnable);
        OpLog.create("Ad").commit();
        // A banner with a non-empty link opens a web page; otherwise it opens the gather screen
        // with the banner's chartId and name and the fixed value 2.
        if (!TextUtils.isEmpty(bannerDataList.get(realIdx).link)) {
            BaseWebViewFragment.openWebPageSimple(getHostActivity(), null,
                    bannerDataList.get(realIdx).link);
        } else {
            PhotoStampOrTagGatherFragment.launchGather(getHostActivity(),
                    bannerDataList.get(realIdx).chartId,
                    bannerDataList.get(realIdx).name, 2);
        }
    }

    /** 加载下一页 */
    @Override
    public final void onLoadMore() {
        // isRefreshing is cleared so requestStampList sends the current pageIndex instead of
        // resetting to page 1.
        isLoadingMore = true;
        isRefreshing = false;
        requestStampList(false);
    }

    /** 刷新 */
    @Override
    public final void onRefresh() {
        // The flag must be set before requestStampList runs so that the request asks for page 1.
        // Offline, the three requests are built with false and not batched; online, they are built
        // with true and sent together in one batch.
        isRefreshing = true;
        if(!Methods.isNetworkAvailable()) {
            requestBannerData(false);
            requestStampList(false);
            requestLibraryInfo(false);
        } else {
            ServiceProvider.sendBatchRequest(requestBannerData(true), requestStampList(true), requestLibraryInfo(true));
        }
    }

    private View titleButtonView;
    private View titleImageView;
    private View titleTextView;

    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        // Created once and cached, so repeated title-bar calls return the same view with its click
        // listener already attached.
        if (titleButtonView == null) {
            titleButtonView = TitleBarUtils.createSelectorImageView(context);
            titleButtonView.setBackgroundResource(R.drawable.selector_title_bar_history_bg);
            titleButtonView.setOnClickListener(new PhotoStampLibraryFragment$9(this));
        }
        return titleButtonView;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        // Tapping the center search icon is handled by the listener attached here.
        if (titleImageView == null) {
            titleImageView = TitleBarUtils.createThemedImageView(context);
            ((ImageView)titleImageView).setImageResource(R.drawable.photo_stamp_library_search_icon);
            titleImageView.setOnClickListener(new PhotoStampLibraryFragment$10(this));
        }
        return titleImageView;
    }

    @Override
    public final View createRightView(Context context, ViewGroup parent) {
        // The right-hand title is fixed text with the theme's red colour resource.
        if (titleTextView == null) {
            titleTextView = TitleBarUtils.createEllipsizeTitleText(context);
            ((TextView) titleTextView).setText("贴纸");
            ((TextView) titleTextView).setTextColor(getHostActivity().getResources().getColor(R.color.color_c72338));
        }
        return titleTextView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root layout is inflated only on the first call, so field references into it stay
        // valid when the view is created again.
        if (rootLayout == null) {
            rootLayout = (FrameLayout) inflater.inflate(R.layout.discover_stamp_and_tag_stamp_library, container);
        }
        layoutInflater = inflater;

        // These are inflated with a null parent because onViewCreated adds them to the list as
        // header views.
        bannerLayout = (FrameLayout) inflater.inflate(R.layout.discover_stamp_library_banner_container, null);
        headerLayout = (FrameLayout) inflater.inflate(R.layout.discover_stamp_library_list_header, null);
        placeholderLayout = (FrameLayout) inflater.inflate(2130969178, null);
        // Adds the host's default overlay on top of the root and shows it when one exists.
        addDefaultOverlay(rootLayout);
        if(hasOverlay()) showOverlay();
        return rootLayout;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /** 请求横向贴纸分区数据 */
    private INetRequest requestLibraryInfo(boolean isFirst) {
        // Returns the request instead of sending it alone so onRefresh and the setup methods can
        // put it into a batch.
        return ServiceProvider.getChartBar(new PhotoStampLibraryFragment$7(this), isFirst);
    }


    /**
     * 这个方法用于解析从服务器返回的横向分区贴纸
     * @param jsonObject
     * @return
     */
    final List<PhotoStampLibraryFragment$HorizontalStampModel> parseHorizontalStampModels(JsonObject jsonObject) {
        // Builds one model for each object in photo_chartextinfo_list that has both
        // photo_chart_detail_info and a non-empty photo_chartinfo_list; other objects are skipped.
        // Returns null when the outer array is missing or empty.
        List<PhotoStampLibraryFragment$HorizontalStampModel> models = null;
        JsonArray jsonArray = jsonObject.getJsonArray("photo_chartextinfo_list");
        if (jsonArray != null && jsonArray.size() > 0) {
            // Copying into a typed array lets a null entry be skipped with a simple check.
            JsonObject[] array = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(array);
            models = new LinkedList<PhotoStampLibraryFragment$HorizontalStampModel>();
            for (int arrayCount = 0; arrayCount < jsonArray.size(); arrayCount ++ ) {
                JsonObject object = array[arrayCount];
                if (object == null) {
                    continue;
                }
                PhotoStampLibraryFragment$HorizontalStampModel mode = new PhotoStampLibraryFragment$HorizontalStampModel(this, (byte) 0);
                List<Stamp> stampList = parseStamps(object);
                JsonObject photoChartDetailInfo = object.getJsonObject("photo_chart_detail_info");
                JsonArray photoChartinfoList = object.getJsonArray("photo_chartinfo_list");
                // Only an add_tag value of 1 marks the model as checked; any other value,
                // including a missing one read as 0, leaves it unchecked.
                int addTage = (int) object.getNum("add_tag");
                boolean isAddTage = addTage == 1;
                if (photoChartDetailInfo != null && photoChartinfoList != null && photoChartinfoList.size() > 0) {
                    mode.count = (int) photoChartDetailInfo.getNum("photo_count");

                    // normal_id is kept as sortOrder and is also the id used below to choose the
                    // model's cover stamp.
                    mode.sortOrder = (int) photoChartDetailInfo.getNum("normal_id");
                    mode.type = (int) photoChartDetailInfo.getNum("type");
                    mode.name = photoChartDetailInfo.getString("name");
                    String chartTitle = photoChartDetailInfo
                            .getString("show_url");
                    String chartSubTitle = photoChartDetailInfo.getString("show_title");
                    mode.description = photoChartDetailInfo.getString("show_desc");
                    // For example, a normal_id of 9 picks the stamp with id "9" from this object's
                    // photo_chart_list, falls back to its first stamp when no id matches, or gives
                    // null when that list is absent.
                    mode.stamp = findStampById(mode.sortOrder,
                            stampList);
                    mode.checked = isAddTage;
                    List<PhotoStampLibraryFragment$HorizontalStampItem> items = new LinkedList<PhotoStampLibraryFragment$HorizontalStampItem>();
                    for (int stampCount = 0; stampCount < photoChartinfoList.size(); stampCount ++) {
                        JsonObject ob = (JsonObject) photoChartinfoList.get(stampCount);
                        PhotoStampLibraryFragment$HorizontalStampItem item = new PhotoStampLibraryFragment$HorizontalStampItem(this, (byte) 0);
                        long normalId = (int) ob.getNum("normal_id");
                        int type = (int) ob.getNum("type");
                        String imageName = ob.getString("name");
                        long photoId = (int) ob.getNum("photo_id");
                        long uid = (int) ob.getNum("photo_owner_id");
                        // Each horizontal item keeps the img_large URL; the other fields read in
                        // this loop are not stored on the item.
                        item.imageUrl = ob.getString("img_large");
                        int imgLargeWidth = (int) ob.getNum("img_large_width");
                        int imgLargeHeight = (int) ob.getNum("img_large_height");
                        long createTime = (int) ob.getNum("create_time");
                        items.add(item);
                    }
                    mode.items = items;
                    models.add(mode);
                }
            }
        }
        return models;
    }


    /**
     * 请求 Banner 数据
     * @param first
     * @return
     */
    private INetRequest requestBannerData(boolean first){
        // Requests the banner chart list with the fixed value 1 and returns the request so it can
        // be batched.
        return ServiceProvider.getStampChartList(new PhotoStampLibraryFragment$12(this), 1,  first);
    }

    /**
     * 请求贴纸列表，刷新时从第一页开始
     * @param first
     * @return
     */
    private INetRequest requestStampList(boolean first) {
        // A refresh always starts again from page 1; a load-more sends the current page number
        // unchanged.
        if (isRefreshing) {
            pageIndex = 1;
        }
        PhotoStampLibraryFragment$16 response = new PhotoStampLibraryFragment$16(this);
        // Asks for pageSize (60) stamps of the page with the fixed value 1, and passes the
        // response handler created above.
        return ServiceProvider.getStampLibraryList(first, pageIndex, pageSize, 1, response);
    }

    final void setBannerVisible(boolean visible) {
        // The container, the pager and the indicator group are switched together so none of them
        // shows on its own.
        bannerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        bannerViewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        bannerIndicatorGroup.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Gets the input method manager, marks a refresh, sends the three requests and then loads the
     * saved search stamps.
     */
    private void initData() {
        inputMethodManager = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        isRefreshing = true;
        if(!Methods.isNetworkAvailable()) {
            requestBannerData(false);
            requestStampList(false);
            requestLibraryInfo(false);
        } else {
            ServiceProvider.sendBatchRequest(requestBannerData(true), requestStampList(true), requestLibraryInfo(true));
        }
        // The result can be null; stampsToJson accepts null when the list is saved again.
        recentSearchStamps = loadSearchStamps();
    }

    /**
     * Wires the header layouts, list, search box and banner pager; it depends on onCreateView
     * having inflated headerLayout, bannerLayout, placeholderLayout and rootLayout.
     */
    private void initView() {
        horizontalStampContainer = (LinearLayout) headerLayout
                .findViewById(R.id.horizontal_stamps_container);
        inputMethodManager = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        isRefreshing = true;
        if(!Methods.isNetworkAvailable()) {
            requestBannerData(false);
            requestStampList(false);
            requestLibraryInfo(false);
        } else {
            ServiceProvider.sendBatchRequest(requestBannerData(true), requestStampList(true), requestLibraryInfo(true));
        }
        recentSearchStamps = loadSearchStamps();
        libraryAdapter = new PhotoStampLibraryFragment$StampLibraryAdapter(this);
        mListView = (ScrollOverListView) rootLayout.findViewById(R.id.listview);
        // Header views are added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(bannerLayout);
        mListView.addHeaderView(headerLayout);
        mListView.addHeaderView(placeholderLayout);
        // INVISIBLE, unlike GONE, keeps the placeholder's space in the list header.
        placeholderLayout.setVisibility(View.INVISIBLE);
        mListView.setOnPullDownListener(this);
        mListView.setAdapter(libraryAdapter);
        mListView.setOnScrollListener(new ListViewScrollListener(libraryAdapter));
        mListView.setLoadMoreEnabled(true, 1);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootLayout, mListView);

        searchContainer =  (LinearLayout) rootLayout.findViewById(R.id.search_container);
        searchEditText = (SearchEditText) rootLayout.findViewById(R.id.sesrch_edittext);
        // The hint colour is an opaque ARGB value.
        searchEditText.setHintTextColor(0xff596375);
        searchEditText.addTextChangedListener(new PhotoStampLibraryFragment$2(this));
        searchClearButton = (ImageView) rootLayout.findViewById(R.id.search_clear);
        searchResultListView = (ListView) rootLayout.findViewById(R.id.search_result_list);
        searchStampAdapter = new SearchStampAdapter(getHostActivity(),SearchStampAdapter.FROM_SUGGEST);
        searchResultListView.setDivider(null);
        searchResultListView.setAdapter(searchStampAdapter);
        searchResultListView.setOnTouchListener(new PhotoStampLibraryFragment$3(this));
        searchResultListView.setOnItemClickListener(new PhotoStampLibraryFragment$4(this));
        searchClearButton.setOnClickListener(new PhotoStampLibraryFragment$5(this));

        if(titleBar != null)
            titleBar.setBackgroundColor(getHostActivity().getResources().getColor(R.color.discover_color_common_background));

        bannerViewPager = (InnerViewPager) bannerLayout.findViewById(R.id.banner_view_pager);
        bannerIndicatorGroup = (RadioGroup) bannerLayout.findViewById(R.id.banner_view_indicator_group);
        bannerAdapter = new PhotoStampLibraryFragment$StampLibraryBannerAdapter(this, getHostActivity());
        // Converts the dp value to pixels for indicator spacing.
        bannerIndicatorPadding = Methods.densityToPx(bannerIndicatorPadding);
        // The banner starts hidden and the pager is wired afterwards.
        setBannerVisible(false);
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.setOnSingleTouchListener(this);
        bannerViewPager.setOnPageChangeListener(new PhotoStampLibraryFragment$6(this));
    }



    /**
     * 搜索贴纸
     * @param str
     */
    void searchStamps(String str) {
        // Sends the query text with fixed values 0, 0 and false; the results go to the handler
        // passed in.
        ServiceProvider.searchStamps(new PhotoStampLibraryFragment$11(this), str, 0, 0, false);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (searchContainer.getVisibility() == View.VISIBLE) {
                    if (searchClearButton != null) {
                        searchClearButton.performClick();
                        return true;
                    }
                } else {
                    getHostActivity().popFragmentOrFinish();
                }
            }
            return super.onKeyDown(keyCode, event);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onPause() {
        // Writes the recent search stamps in the same one-element format as saveSearchStamps, so
        // each pause stores the latest list for the current user.
        super.onPause();

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userId", Variables.user_id);
            jsonObj.put("searchStampDataOnce",stampsToJson(recentSearchStamps));
            jsonArray.put(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        SettingManager.getInstance().saveSearchStampData(jsonArray.toString());
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageTitle = getHostActivity().getResources().getString(R.string.photo_stamp_library_activity_title);
        horizontalStampContainer = (LinearLayout) headerLayout
                .findViewById(R.id.horizontal_stamps_container);
        inputMethodManager = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        isRefreshing = true;
        if(!Methods.isNetworkAvailable()) {
            requestBannerData(false);
            requestStampList(false);
            requestLibraryInfo(false);
        } else {
            ServiceProvider.sendBatchRequest(requestBannerData(true), requestStampList(true), requestLibraryInfo(true));
        }
        // Loaded after the requests are sent; a mismatched user or missing data leaves this null.
        recentSearchStamps = loadSearchStamps();
        libraryAdapter = new PhotoStampLibraryFragment$StampLibraryAdapter(this);
        mListView = (ScrollOverListView) rootLayout.findViewById(R.id.listview);
        mListView.addHeaderView(bannerLayout);
        mListView.addHeaderView(headerLayout);
        mListView.addHeaderView(placeholderLayout);
        placeholderLayout.setVisibility(View.INVISIBLE);
        mListView.setOnPullDownListener(this);
        mListView.setAdapter(libraryAdapter);
        mListView.setOnScrollListener(new ListViewScrollListener(libraryAdapter));
        mListView.setLoadMoreEnabled(true, 1);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootLayout, mListView);

        searchContainer =  (LinearLayout) rootLayout.findViewById(R.id.search_container);
        searchEditText = (SearchEditText) rootLayout.findViewById(R.id.sesrch_edittext);
        searchEditText.setHintTextColor(0xff596375);
        searchEditText.addTextChangedListener(new PhotoStampLibraryFragment$2(this));
        searchClearButton = (ImageView) rootLayout.findViewById(R.id.search_clear);
        searchResultListView = (ListView) rootLayout.findViewById(R.id.search_result_list);
        searchStampAdapter = new SearchStampAdapter(getHostActivity(),SearchStampAdapter.FROM_SUGGEST);
        searchResultListView.setDivider(null);
        searchResultListView.setAdapter(searchStampAdapter);
        searchResultListView.setOnTouchListener(new PhotoStampLibraryFragment$3(this));
        searchResultListView.setOnItemClickListener(new PhotoStampLibraryFragment$4(this));
        searchClearButton.setOnClickListener(new PhotoStampLibraryFragment$5(this));

        if(titleBar != null)
            titleBar.setBackgroundColor(getHostActivity().getResources().getColor(R.color.discover_color_common_background));

        bannerViewPager = (InnerViewPager) bannerLayout.findViewById(R.id.banner_view_pager);
        bannerIndicatorGroup = (RadioGroup) bannerLayout.findViewById(R.id.banner_view_indicator_group);
        bannerAdapter = new PhotoStampLibraryFragment$StampLibraryBannerAdapter(this, getHostActivity());
        bannerIndicatorPadding = Methods.densityToPx(bannerIndicatorPadding);
        setBannerVisible(false);
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.setOnSingleTouchListener(this);
        bannerViewPager.setOnPageChangeListener(new PhotoStampLibraryFragment$6(this));
    }

    /**
     * 解析本地保存的搜索贴纸
     * @param str
     * @return
     */
    private static List<Stamp> parseSavedStamps(String str) {
        // Reads back the format written by stampsToJson. The list is assigned only after every
        // element parses, so one missing key or wrong type makes the whole result null, and an
        // empty input also gives null. For example, one element with stamp_id "7", stamp_name
        // "cat" and stamp_type 1 gives a single Stamp with those values.
        List<Stamp> stamps = null;
        if (!TextUtils.isEmpty(str)) {
            List<Stamp> parsedStamps = new LinkedList<Stamp>();
            try {
                JSONArray img_array = new JSONArray(str);
                for(int i=0; i<img_array.length(); i++){
                    JSONObject jsonObj = img_array.getJSONObject(i);
                    Stamp stamp = new Stamp();
                    stamp.id = jsonObj.getString("stamp_id");
                    stamp.name = jsonObj.getString("stamp_name");
                    stamp.type = jsonObj.getInt("stamp_type");
                    parsedStamps.add(stamp);
                }
                stamps = parsedStamps;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stamps;
    }
}

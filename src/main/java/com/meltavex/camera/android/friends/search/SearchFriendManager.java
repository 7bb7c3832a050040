/*
 * Holds the central state for friend search: the local friend list, local pinyin matches, and the
 * network results shown in the UI. searchFromNet clears the display list, then either sends one
 * request or, for combined and group modes, reuses a location under five minutes old or first asks
 * the locator, whose callbacks send the requests. Each response handler compares its key with
 * currentSearchKey before writing displayResults, hasMore, loadedCount and the loaded flags, then
 * calls loadListener. Local friends come from the database on a worker thread, with the network as
 * fallback.
 */
package com.meltavex.camera.android.friends.search;

import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.ExpandableFriendsDataHolder;
import com.meltavex.camera.android.friends.ExpandableFriendsDataHolder$DisGroupMemberItem;
import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.PinyinSearch;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友搜索管理类
 */
public class SearchFriendManager {
    /**
     * A cached fix younger than this, 5 × 60 × 1000 ms, is reused by the locate-then-search
     * methods instead of starting the locator.
     */
    private static final long CACHE_TIMEOUT_MS = 300000L;// 定位缓存5分钟

    /**
     * Always returns the same instance, which the holder class creates on first use.
     */
    public static SearchFriendManager getInstance() {
        return SearchFriendManager$SearchFriendManagerInstanceHolder.INSTANCE;
    }

    /**
     * True only when all five flags are set. They start true, so this holds before any combined
     * search. locateThenSearchAll and locateThenSearchAllLogged reset them, and each batch
     * response sets one: friends sets accountsLoaded, accounts sets focusLoaded, pages sets
     * pageLoaded, groups sets lbsLoaded, and the exact-ID response sets specificIdLoaded.
     */
    public final boolean isAllLoaded() {
        return accountsLoaded && pageLoaded && lbsLoaded && focusLoaded && specificIdLoaded;
    }

    public final void setSearchHintText(String mSearchEditTextHint) {
        this.searchHintText = mSearchEditTextHint;
    }

    public final double getLatitude() {
        return latitude;
    }

    /**
     * Stamping the time lets searches in the next five minutes use this location without locating
     * again.
     */
    public final void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        lastLocateTime = System.currentTimeMillis();
    }

    /**
     * Also clears search and display results, so nothing from an earlier search survives a new
     * friend list.
     */
    public final void setLocalFriends(List<FriendItem> allFriends) {
        clearAllLists();
        this.allFriends.addAll(allFriends);
    }

    public final void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    /**
     * Resetting both coordinates to the invalid marker makes the next combined or group search
     * locate again even if lastLocateTime is recent; the listener and the group data holder are
     * dropped.
     */
    public final void clear() {
        clearAllLists();
        searchHintText = null;
        latitude = locationMin;
        longitude = locationMin;
        loadListener = null;
        dataHolder = null;
    }

    public final void setSearchUserId(long userid) {
        searchUserId = userid;
    }

    /**
     * Returns the hint set through setSearchHintText, or a default string resource when that is
     * null or empty.
     */
    public final String getSearchHintText() {
        String returnString;
        if (!TextUtils.isEmpty(searchHintText)) {
            returnString = searchHintText;
        } else {
            returnString = RenrenApplication.getContext().getResources().getString(2131429438);
        }
        return returnString;
    }

    public final boolean isLocalFriendsEmpty() {
        return allFriends.size() == 0;
    }

    /**
     * Restarts paging: single-type handlers compute hasMore from loadedCount, so without this
     * reset a new search would count the rows of the previous one as already loaded.
     */
    public final synchronized void resetSearchPage() {
        loadedCount = 0;
        // 搜索列表清空
        clearDisplayResults();
    }

    /**
     * Package-private so that the holder creates the instance; single-friend search is the
     * starting mode.
     */
    SearchFriendManager() {
        allFriends = new ArrayList<FriendItem>();
        searchResults = new ArrayList<FriendItem>();
        displayResults = new ArrayList<FriendItem>();

        searchMode = SearchFriendManager$SearchMode.MODE_FRIEND;
    }

    private void clearDisplayResults() {
        displayResults.clear();
    }

    private void clearAllLists() {
        allFriends.clear();
        searchResults.clear();
        displayResults.clear();
    }

    /**
     * Returns true only when friends are already in memory. Otherwise it starts a background load
     * and returns false, and the caller learns of the result through onLocalFriendsLoaded.
     * Repeated calls while the list is empty each start a thread, but the loaders only fill an
     * empty list.
     */
    public final boolean ensureFriendsLoaded() {
        boolean loaded;
        if (isLocalFriendsEmpty()) {
            loadFriendsInBackground();
            loaded = false;
        } else {
            loaded = true;
        }
        return loaded;
    }

    private void loadFriendsInBackground() {
        // Each call starts a new thread running SearchFriendManager$1.
        new Thread(new SearchFriendManager$1(this)).start();
    }

    /**
     * Runs on the background thread. It appends only while the list is still empty, so a second
     * call adds no duplicate entries. If the DAO is missing, the error is only printed and the
     * list stays empty, which makes the caller fall back to the network.
     */
    void loadLocalFriends() {
        try {
            FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
            // The order string is passed to the DAO, sorting by nameindex then username ascending
            // before pinyin data is added.
            final List<FriendItem> list = parseAndSortFriends(dao.getFriends(RenrenApplication.getContext(), "nameindex, username ASC", false));
            if (list != null) {
                synchronized (this) {
                    if (allFriends.isEmpty()) {
                        allFriends.addAll(list);
                    }
                }
                // The listener is called on the worker thread, outside the lock.
                if (loadListener != null) {
                    loadListener.onLocalFriendsLoaded();
                }
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    void loadFriendsFromNet() {
        // The result is handled by SearchFriendManager$2, which fills allFriends and saves the
        // list locally.
        ServiceProvider.getOnlineFriends(0L, new SearchFriendManager$2(this), 1, 7000, false);
    }

    /**
     * 解析从数据库和网络获取的好友列表数据：将json数组转化为好友对象集合，并解析好友用户名为拼音信息
     */
    public static List<FriendItem> parseAndSortFriends(JsonArray friendsJsonArray) {
        List<FriendItem> friendList = null;
        // Null or empty input returns null rather than an empty list; callers test for null.
        if (friendsJsonArray != null && friendsJsonArray.size() > 0) {
            friendList = new ArrayList<FriendItem>();
            int size = friendsJsonArray.size();
            for (int i = 0; i < size; i++) {
                JsonObject friendJsonObject = (JsonObject) friendsJsonArray.get(i);
                FriendItem friendItem = FriendFactory.buildItemOfType(friendJsonObject, 0);
                friendList.add(friendItem);
                PinyinUtils.setPinyin(friendItem, friendItem.pinyin, friendItem.pinyinName);
                friendItem.pinyinInitial = PinyinUtils.getFirstLetter(friendItem.pinyin);
                // Names whose first pinyin letter is not a letter get '#' as initial and "~" as
                // pinyin; '~' compares greater than any ASCII letter.
                if (!PinyinUtils.isLetter(friendItem.pinyinInitial)) {
                    friendItem.pinyinInitial = '#';
                    friendItem.pinyin = "~";
                }

            }

            // The pinyin cache is cleared once after the whole array rather than after each item.
            PinyinUtils.clearCache();

        }
        return friendList;
    }

    /**
     * 将json数组转化为指定类型的好友对象集合
     */
    public static List<FriendItem> parseFriendArray(JsonArray friendsJsonArray, int type) {
        List<FriendItem> friendList = null;
        // Null or empty input returns null, which the response handlers check before using the
        // list.
        if (friendsJsonArray != null && friendsJsonArray.size() > 0) {
            friendList = new ArrayList<FriendItem>();
            int size = friendsJsonArray.size();
            for (int i = 0; i < size; i++) {
                // Each element is cast to JsonObject, so a non-object element throws
                // ClassCastException.
                friendList.add(FriendFactory.buildItemByType((JsonObject) friendsJsonArray.get(i), type));
            }
        }
        return friendList;
    }

    public final void setDataHolder(ExpandableFriendsDataHolder holder) {
        dataHolder = holder;
    }

    public final void setLocator(BDMapLocationImpl locator) {
        this.locator = locator;
    }

    public final ExpandableFriendsDataHolder$DisGroupMemberItem getDisGroupMemberItem(String key) {
        // Returns null when no data holder has been set.
        return dataHolder != null ? dataHolder.getDisGroupMember(key) : null;
    }

    /**
     * 本地搜索
     * 
     * @param key
     */
    public final synchronized void searchLocalFriends(CharSequence key) {
        // An empty key empties the results rather than matching every friend.
        if (TextUtils.isEmpty(key)) {
            searchResults.clear();
        } else {

            // The pinyin search receives the current result list, and its return value becomes the
            // new result list.
            searchResults = PinyinSearch.searchByPinyin(key.toString(), allFriends, searchResults);

            // 再根据指定的学校或公司进行搜索
            String str = key.toString();
            for (FriendItem item : allFriends) {
                if (item.network != null) {
                    boolean isMatch = false;

                    // A comma-separated network is matched part by part, e.g. "a,bc" matches key
                    // "b" through its second part; a value without commas is matched as one
                    // substring.
                    if (item.network.contains(",")) {
                        String[] names = item.network.split(",");
                        for (int i = 0; i < names.length; i++) {
                            if (names[i].contains(str)) {
                                isMatch = true;
                            }
                        }
                    } else
                        isMatch = item.network.contains(str);

                    // Skips friends already found by the pinyin search, using the list's equals
                    // check.
                    if (isMatch && !searchResults.contains(item)) {
                        searchResults.add(item);
                    }
                }
            }
        }
    }

    /**
     * 根据指定的学校或公司搜索本地好友
     */
    private void searchByNetwork(String network) {
        for (FriendItem item : allFriends) {
            if (item.network != null) {
                boolean isMatch = false;

                if (item.network.contains(",")) {
                    String[] names = item.network.split(",");
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].contains(network)) {
                            isMatch = true;
                        }
                    }
                } else
                    isMatch = item.network.contains(network);

                if (isMatch && !searchResults.contains(item)) {
                    searchResults.add(item);
                }
            }
        }
    }

    /**
     * Only clears pinyin match flags on a non-empty list; the order of the results is not changed
     * here.
     */
    public final synchronized void sortSearchResults() {
        if (searchResults != null && searchResults.size() > 0) {
            PinyinSearch.clearMatchFlags(searchResults);
        }
    }

    /**
     * Returns the current list object, not a copy.
     */
    public final synchronized List<FriendItem> getSearchResults() {
        return searchResults;
    }

    public final int getSearchMode() {
        return searchMode;
    }

    /**
     * 搜索页面
     * 
     * @param key 页面名/话题/等
     * @param pageIndex 第几页
     * @param isMore 是否加载下一页
     * @return NetRequest
     */
    private INetRequest requestSearchPages(final String key, final int pageIndex, final boolean isMore) {
        final SearchFriendManager$SearchPageResponse response = new SearchFriendManager$SearchPageResponse(this, key, pageIndex);
        INetRequest netRequest = null;
        if (searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || searchMode == SearchFriendManager$SearchMode.MODE_ALL) {
            netRequest = ServiceProvider.searchPage(key, response, 1, 3, isMore);
        } else {
            netRequest = ServiceProvider.searchPage(key, response, pageIndex, ITEMCOUNTPERPAGE, isMore);
        }
        return netRequest;
    }

    /**
     * 搜索账号
     * 
     * @param key 账号名
     * @param pageIndex 第几页
     * @param isMore 是否加载下一页
     * @return NetRequest
     */
    private INetRequest requestSearchAccounts(final String key, final int pageIndex, final boolean isMore) {
        SearchFriendManager$SearchAccountsResponse response = new SearchFriendManager$SearchAccountsResponse(this, key, pageIndex);
        INetRequest netRequest = null;
        if (searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || searchMode == SearchFriendManager$SearchMode.MODE_ALL) {
            netRequest = ServiceProvider.searchAccount(key, response, 1, 3, isMore, "1,2");
        } else {
            netRequest = ServiceProvider.searchAccount(key, response, pageIndex, ITEMCOUNTPERPAGE, isMore, "1,2");
        }
        return netRequest;
    }

    /**
     * 指定ID搜索用户
     * 
     * @param key 用户明
     * @param isMore 是否加载下一页
     * @return NetRequest
     */
    private INetRequest requestSpecificId(final String key, final boolean isMore) {
        SearchFriendManager$SearchSpecificIdResponse response = new SearchFriendManager$SearchSpecificIdResponse(this, key);
        INetRequest netRequest = ServiceProvider.getBySpecificId(key, response, true);
        return netRequest;
    }

    /**
     * 搜索我关注的好友
     * 
     * @param key
     * @param isMore
     * @return NetRequest
     */
    private INetRequest requestFocusPersonal(final String key, final boolean isMore) {
        final SearchFriendManager$SearchFocusPersonalResponse response = new SearchFriendManager$SearchFocusPersonalResponse(this, key);
        INetRequest netRequest = ServiceProvider.searchPublishers(key, response, Variables.user_id, false);
        return netRequest;
    }

    /**
     * 搜索我的粉丝
     * 
     * @param key
     * @param isMore
     * @return NetRequest
     */
    private INetRequest requestFocusMe(String key, boolean isMore) {
        SearchFriendManager$SearchFocusMeResponse response = new SearchFriendManager$SearchFocusMeResponse(this, key);
        INetRequest netRequest = ServiceProvider.searchSubscribers(key, response, Variables.user_id, false);
        return netRequest;
    }

    /**
     * 搜索指定用户的粉丝
     * 
     * @param key
     * @param isMore
     * @return NetRequest
     */
    private INetRequest requestFocusMeByUserId(String key, boolean isMore) {
        SearchFriendManager$SearchFocusMeResponse response = new SearchFriendManager$SearchFocusMeResponse(this, key);
        if (searchUserId == 0) {
            searchUserId = Variables.user_id;
        }
        INetRequest netRequest = ServiceProvider.searchSubscribers(key, response, searchUserId, false);
        return netRequest;
    }

    /**
     * 搜索好友
     * 
     * @param key
     * @param pageIndex
     * @param isMore
     * @return NetRequest
     */
    private INetRequest requestSearchFriends(final String key, final int pageIndex, final boolean isMore) {
        SearchFriendManager$SearchFriendResponse response = new SearchFriendManager$SearchFriendResponse(this, key, pageIndex);
        INetRequest netRequest = null;
        if (searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || searchMode == SearchFriendManager$SearchMode.MODE_ALL) {
            netRequest = ServiceProvider.searchFriends(key, response, 1, 3, isMore);
        } else {
            netRequest = ServiceProvider.searchFriends(key, response, pageIndex, ITEMCOUNTPERPAGE, isMore);
        }
        return netRequest;
    }

    /**
     * 搜索群组
     * 
     * @param key 群组名
     * @param currentPage 第几页
     * @param isMore 是否加在下一页
     * @return NetRequest
     */
    final INetRequest requestSearchLbsGroups(final String key, final int currentPage, final boolean isMore) {
        SearchFriendManager$SearchLBSGroupResponse response = new SearchFriendManager$SearchLBSGroupResponse(this, key, currentPage);
        INetRequest netRequest = null;
        if (searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || searchMode == SearchFriendManager$SearchMode.MODE_ALL) {
            netRequest = ServiceProvider.getGroupsByKeyword(response, key, "" + latitude, "" + longitude, 0, 3, isMore);
        } else {
            netRequest = ServiceProvider.getGroupsByKeyword(response, key, "" + latitude, "" + longitude, currentPage - 1, ITEMCOUNTPERPAGE, isMore);
        }
        return netRequest;
    }

    public final double getSearchCurrentLocalLongitude() {
        return longitude;
    }

    public final void setLoadListener(SearchFriendManager$SearchFriendLoadListener listener) {
        loadListener = listener;
    }

    public final void clearLoadListener() {
        loadListener = null;
    }

    /**
     * Returns the list object that the response handlers fill, not a copy.
     */
    public final synchronized List<FriendItem> getDisplayResults() {
        return displayResults;
    }

    public final String getCurrentSearchKey() {
        return currentSearchKey;
    }

    /**
     * Reuses the location when it is under five minutes old and the two coordinates are not both
     * the invalid marker; otherwise asks the locator, whose callback runs the batch. With no
     * locator set, nothing is requested.
     */
    private void locateThenSearchAllTypes(String currentKey, int currentPage) {

        if (System.currentTimeMillis() - lastLocateTime < CACHE_TIMEOUT_MS && (latitude != locationMin || longitude != locationMin)) {
            searchAllTypes(currentPage, true);
        } else {
            if (locator != null) {
                locator.startLocate(new SearchFriendManager$3(this, currentKey, currentPage));
            }
        }
    }

    /**
     * Same as locateThenSearchAllTypes but ends in searchAllTypesLogged.
     */
    private void locateThenSearchAllTypesLogged(String currentKey, int currentPage) {
        if (System.currentTimeMillis() - lastLocateTime < CACHE_TIMEOUT_MS && (latitude != locationMin || longitude != locationMin)) {
            searchAllTypesLogged(currentPage, true);
        } else {
            if (locator != null) {
                locator.startLocate(new SearchFriendManager$4(this, currentKey, currentPage));
            }
        }
    }

    /**
     * Clears the five loaded flags first, so isAllLoaded stays false until each response of the
     * new batch, or the no-location shortcut, sets them again. With no fresh location and no
     * locator, nothing is sent and the flags stay false.
     */
    private void locateThenSearchAll(String searchKey, int page) {
        specificIdLoaded = false;
        accountsLoaded = false;
        pageLoaded = false;
        lbsLoaded = false;
        focusLoaded = false;
        if (System.currentTimeMillis() - lastLocateTime < CACHE_TIMEOUT_MS && (latitude != locationMin || longitude != locationMin)) {
            searchAllTypes(page, true);
        } else {
            if (locator != null) {
                locator.startLocate(new SearchFriendManager$3(this, searchKey, page));
            }
        }
    }

    /**
     * Same as locateThenSearchAll but ends in searchAllTypesLogged; searchFromNet uses it for
     * MODE_NEARBY_ALL.
     */
    private void locateThenSearchAllLogged(String searchKey, int page) {
        specificIdLoaded = false;
        accountsLoaded = false;
        pageLoaded = false;
        lbsLoaded = false;
        focusLoaded = false;
        if (System.currentTimeMillis() - lastLocateTime < CACHE_TIMEOUT_MS && (latitude != locationMin || longitude != locationMin)) {
            searchAllTypesLogged(page, true);
        } else {
            if (locator != null) {
                locator.startLocate(new SearchFriendManager$4(this, searchKey, page));
            }
        }
    }

    /**
     * Sends one batch for currentSearchKey as it is when this runs, not the key passed to the
     * locator callback. Without a location the group request is left out and lbsLoaded is set
     * here, since no group response will arrive to set it.
     */
    void searchAllTypes(final int page, boolean hasLocation) {
        if (hasLocation) {
            // continue to search lbs group
            ServiceProvider.runBatch(new INetRequest[] { requestSpecificId(currentSearchKey, true),
                    requestSearchFriends(currentSearchKey, page, true), requestSearchAccounts(currentSearchKey, page, true), requestSearchPages(currentSearchKey, page, true),
                    requestSearchLbsGroups(currentSearchKey, page, true) });
        } else {
            lbsLoaded = true;
            ServiceProvider.runBatch(new INetRequest[] { requestSpecificId(currentSearchKey, true),
                    requestSearchFriends(currentSearchKey, page, true), requestSearchAccounts(currentSearchKey, page, true), requestSearchPages(currentSearchKey, page, true) });
        }
    }

    /**
     * Sends the same batch as searchAllTypes, with the same no-location rule.
     */
    void searchAllTypesLogged(final int page, boolean hasLocation) {
        if (hasLocation) {
            // continue to search lbs group
            ServiceProvider.runBatch(new INetRequest[] { requestSpecificId(currentSearchKey, true),
                    requestSearchFriends(currentSearchKey, page, true), requestSearchAccounts(currentSearchKey, page, true), requestSearchPages(currentSearchKey, page, true),
                    requestSearchLbsGroups(currentSearchKey, page, true) });
        } else {
            lbsLoaded = true;
            ServiceProvider.runBatch(new INetRequest[] { requestSpecificId(currentSearchKey, true),
                    requestSearchFriends(currentSearchKey, page, true), requestSearchAccounts(currentSearchKey, page, true), requestSearchPages(currentSearchKey, page, true) });
        }
    }

    /**
     * 按当前搜索模式从网络搜索
     * 
     * @param key
     * @param currentPage
     */
    public final synchronized void searchFromNet(CharSequence key, int currentPage) {
        if (!TextUtils.isEmpty(key)) {
            currentSearchKey = key.toString();
        }

        displayResults.clear();// 每次都清空
        if (loadListener != null) {
            loadListener.onSearchStarted();
        }
        // Each list mode shares the plain request of its type. MODE_ALL and MODE_ALL_NEARBY use
        // the unlogged combined search and MODE_NEARBY_ALL the logged one, and an unknown mode
        // sends nothing.
        switch (searchMode) {
        case SearchFriendManager$SearchMode.MODE_FRIEND_LIST:// 好友列表搜索
        case SearchFriendManager$SearchMode.MODE_FRIEND:
            requestSearchFriends(currentSearchKey, currentPage, false);
            break;
        case SearchFriendManager$SearchMode.MODE_PAGE_LIST:
        case SearchFriendManager$SearchMode.MODE_PAGE:
            requestSearchPages(currentSearchKey, currentPage, false);
            break;
        case SearchFriendManager$SearchMode.MODE_ACCOUNT: // 搜索账号
            requestSearchAccounts(currentSearchKey, currentPage, false);
            break;
        case SearchFriendManager$SearchMode.MODE_LBS_GROUP: // LBS 群组搜索
            locateThenSearchGroups(currentSearchKey, currentPage);
            break;
        case SearchFriendManager$SearchMode.MODE_ALL:
        case SearchFriendManager$SearchMode.MODE_ALL_NEARBY:
            locateThenSearchAll(currentSearchKey, currentPage);
            break;
        case SearchFriendManager$SearchMode.MODE_FOCUS_PERSONAL: // 我关注的
            final String keyFpersonal = currentSearchKey;
            requestFocusPersonal(keyFpersonal, false);
            break;
        case SearchFriendManager$SearchMode.MODE_FOCUS_ME: // 关注我的
            final String keyFMe = currentSearchKey;
            requestFocusMe(keyFMe, false);
            break;
        case SearchFriendManager$SearchMode.MODE_NEARBY_ALL:
            locateThenSearchAllLogged(currentSearchKey, currentPage);
            break;
        case SearchFriendManager$SearchMode.MODE_FOCUS_ME_BY_ID: // 通过指定用户ID，搜索指定用户的粉丝
            requestFocusMeByUserId(currentSearchKey, false);
            break;
        default:
            break;
        }
    }

    /**
     * Like the combined path, but sends only the group request with isMore false;
     * SearchFriendManager$5 reports a failed fix if the mode is still group search.
     */
    private void locateThenSearchGroups(String currentKey, int currentPage) {
        if (System.currentTimeMillis() - lastLocateTime < CACHE_TIMEOUT_MS && (latitude != locationMin || longitude != locationMin)) {
            requestSearchLbsGroups(currentKey, currentPage, false);
        } else {
            if (locator != null) {
                locator.startLocate(new SearchFriendManager$5(this, currentKey, currentPage));
            }
        }
    }

    /**
     * Page size for single-type searches and the step used in every count-based hasMore check.
     */
    static final int ITEMCOUNTPERPAGE = 20;

    int searchMode;
    private BDMapLocationImpl locator;// 定位器
    // 无效坐标（乘以1E6后）
    static final long locationMin = (long) (1000000 * 255);


    double latitude = locationMin;
    double longitude = locationMin;
    /**
     * Results of the local pinyin and network search; replaced by the list that PinyinSearch
     * returns.
     */
    private ArrayList<FriendItem> searchResults;
    /**
     * Local friend list; the loaders fill it only while it is empty, under the manager's lock.
     */
    ArrayList<FriendItem> allFriends;
    /**
     * Combined modes append one block per type; single-type modes replace it for each page.
     */
    ArrayList<FriendItem> displayResults; // 分页或更多

    // navigator上的hint
    private String searchHintText;

    private ExpandableFriendsDataHolder dataHolder; // 用于显示分组的成员之类

    private long searchUserId = 0;

    /**
     * Set by the exact-ID response and inserted by the friend response on page one of a combined
     * search.
     */
    FriendItem specificFriendItem = null;

    /**
     * Rows shown so far in single-type paging; reset by resetSearchPage.
     */
    int loadedCount;

    private int resultLimit;
    private int lastPage;
    private int lastSearchMode;
    private int pendingResultCount;

    private boolean hasResult;
    private boolean hasLocalResult;
    private boolean hasNetResult;

    /**
     * Combined responses force this false; paged ones compare the total with loadedCount plus 20.
     */
    boolean hasMore;

    /**
     * Start true so isAllLoaded holds before any combined search.
     */
    boolean accountsLoaded = true, pageLoaded = true, lbsLoaded = true, focusLoaded = true, specificIdLoaded = true;

    /**
     * Starts at 0, so the first cache check sees a very old fix and locates.
     */
    long lastLocateTime;

    /**
     * May be called on the background loading thread as well as from the response handlers.
     */
    SearchFriendManager$SearchFriendLoadListener loadListener;

    /**
     * Every response handler compares its own key with this and drops the response on a mismatch;
     * only a non-empty key passed to searchFromNet changes it.
     */
    String currentSearchKey;

}

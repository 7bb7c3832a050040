/*
 * Runs a paged account search over the network and keeps its state in one shared instance: the
 * current key and page, the result list, whether more pages exist, and one listener. searchFromNet
 * clears the results, notifies the listener, records the key and page, and sends a request whose
 * response object remembers that key and page. The response is applied only if both still match
 * the current ones, so answers to superseded searches are dropped. Matched answers are parsed,
 * appended to the list and reported through the listener. The class also stores the search box
 * hint, with a built-in default.
 */
package com.meltavex.camera.android.world;

import android.text.TextUtils;

import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class SearchSubscribeAccountManager {
    private int mode;
    /**
     * Key of the latest search; a response is applied only when the key it was created with equals
     * this.
     */
    String currentSearchKey;
    /**
     * Page of the latest search, compared against each response's page in the same way as the key.
     */
    int currentPage;
    /**
     * Set by each matched successful response: true when the page returned at least 20 accounts.
     */
    boolean hasMore;
    SearchFriendLoadListener loadListener;
    /**
     * Results of the current search; cleared when a search starts and appended to by matched
     * responses.
     */
    ArrayList<PublicAccount> accounts;
    /**
     * Null or empty means getSearchEditTextHint falls back to its fixed default text.
     */
    private String searchEditTextHint;

    private SearchSubscribeAccountManager() {
        this.accounts = new ArrayList<PublicAccount>();
    }

    private void clearAccountList() {
        this.accounts.clear();
    }
    
    private void clearSearchResults() {
        accounts.clear();
    }

    /**
     * Sends the same request as searchFromNet, with page size 20, but does not clear results or
     * update currentSearchKey and currentPage, so its response is used only if that key and page
     * already match the current ones.
     */
    private INetRequest startSearchRequest(final String key, final int page, final boolean flag, final int source) {
        return ServiceProvider.searchAccount(key, new SearchAccountsResponse(this, key, page), page, 20, false,
        		String.valueOf(source));
    }

    public static SearchSubscribeAccountManager getInstance() {
        return SearchAccountManagerInstanceHolder.INSTANCE;
    }

    /**
     * Returns null, not an empty list, for a null or empty array; each element is cast to
     * JsonObject, so a non-object element throws ClassCastException.
     */
    public static List<PublicAccount> parseAccounts(final JsonArray array) {
        List<PublicAccount> accounts = null;
        if (array != null && array.size() > 0) {
            accounts = new ArrayList<PublicAccount>();
            for (int size = array.size(), i = 0; i < size; ++i) {
                accounts.add(FriendFactory.parsePublicAccount((JsonObject) array.get(i)));
            }
        }
        return accounts;
    }

    public final String getSearchEditTextHint() {
        String result;
        if (!TextUtils.isEmpty(this.searchEditTextHint)) {
            new StringBuilder("getSearchHintText return mSearchEditTextHint = ").append(this.searchEditTextHint);
            result = this.searchEditTextHint;
        } else {
            result = "搜索好友、感兴趣的内容";
        }
        return result;
    }

    public final synchronized void clearAccounts() {
        this.accounts.clear();
    }

    /**
     * Returns the live list, not a copy; the next search clears and refills this same list.
     */
    public final synchronized List<PublicAccount> getAccounts() {
        return this.accounts;
    }

    public final void clearLoadListener() {
        this.loadListener = null;
    }

    public final void setLoadListener(final SearchFriendLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public final void clearAccountCache() {
        this.accounts.clear();
    }

    /**
     * Resets results, hint and listener but keeps key, page and hasMore, so a pending response for
     * the current key and page still appends to the list, just without any callback.
     */
    public final void clear() {
        this.accounts.clear();
        this.searchEditTextHint = null;
        this.loadListener = null;
    }

    public final void setSearchEditTextHint(final String searchEditTextHint) {
        this.searchEditTextHint = searchEditTextHint;
    }

    /**
     * A null or empty key keeps the previous currentSearchKey: after a search for "cat", calling
     * with "" and page 2 requests page 2 of "cat". Because the list is cleared first, each page
     * replaces the previous page's results instead of adding to them.
     */
    public final synchronized void searchFromNet(final CharSequence charSequence, final int page, final int source) {
        new StringBuilder("SearchFriendManager searchFromNet key = ").append(charSequence).append(" page = ")
                .append(page);
        if (!TextUtils.isEmpty(charSequence)) {
            this.currentSearchKey = charSequence.toString();
            new StringBuilder("SearchFriendManager searchFromNet mCurrentSearchKey = ").append(this.currentSearchKey);
        }
        // Cleared before onSearchStart, so the listener sees an empty list when the search begins.
        this.accounts.clear();
        if (this.loadListener != null) {
            this.loadListener.onSearchStart();
        }
        // The key is copied into a local so the request and its response object use the same
        // value.
        final String currentSearchKey = this.currentSearchKey;
        // Set before the request goes out, so the response created for this page passes the page
        // check.
        this.currentPage = page;
        ServiceProvider.searchAccount(currentSearchKey, new SearchAccountsResponse(this, currentSearchKey, page), page, 20,
        		false, String.valueOf(source));
    }

    /**
     * The static initializer creates the instance when this holder class is first used, which is
     * the first getInstance call.
     */
    static class SearchAccountManagerInstanceHolder {
        public static SearchSubscribeAccountManager INSTANCE;

        static {
            SearchSubscribeAccountManager.SearchAccountManagerInstanceHolder.INSTANCE = new SearchSubscribeAccountManager();
        }

        private SearchAccountManagerInstanceHolder() {
        }
    }

    /**
     * Captures the key and page at request time so that a late answer can be matched against the
     * manager's current search.
     */
    static class SearchAccountsResponse implements INetResponse {
        private SearchSubscribeAccountManager manager;
        private String searchKey;
        private int page;

        public SearchAccountsResponse(final SearchSubscribeAccountManager manager, final String searchKey, final int page) {
            this.manager = manager;
            this.searchKey = searchKey;
            this.page = page;
        }

        @Override
        public void response(final INetRequest netRequest, final JsonValue value) {
            new StringBuilder("SearchPageResponse obj = ").append(value.toJsonString());
            // Stale answers are dropped with no callback: searching "a" and then "ab" makes the
            // "a" response fail the key check. A value that is not a JsonObject is also ignored.
            if (this.searchKey.equals(this.manager.currentSearchKey) && this.page == this.manager.currentPage
                    && value instanceof JsonObject) {
                final JsonObject jsonObject = (JsonObject) value;
                if (Methods.noError(netRequest, jsonObject)) {
                    final JsonArray jsonArray = jsonObject.getJsonArray("account_list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        final List<PublicAccount> accounts = SearchSubscribeAccountManager.parseAccounts(jsonArray);
                        if (accounts != null) {
                            manager.accounts.addAll(accounts);
                        }
                    }
                    // 20 is the page size sent with the request; a full page means more may
                    // follow, so 20 accounts gives true, and 19 or a missing array gives false.
                    if (jsonArray != null && jsonArray.size() >= 20) {
                        this.manager.hasMore = true;
                    } else {
                        this.manager.hasMore = false;
                    }
                    if (this.manager.loadListener != null) {
                        this.manager.loadListener.onSearchFinished(this.manager.hasMore);
                    }
                } else if (this.manager.loadListener != null) {
                    this.manager.loadListener.onSearchFailed();
                }
            }
        }
    }

    /**
     * onSearchStart fires before the request is sent; for a matched response, onSearchFinished
     * receives hasMore, and onSearchFailed fires when the request reports an error.
     */
    public interface SearchFriendLoadListener {
        void onSearchFailed();

        void onSearchStart();

        void onSearchFinished(boolean b);
    }

    public interface SearchMode {
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_SECOND = 1;
        public static final int MODE_THIRD = 2;
    }
}

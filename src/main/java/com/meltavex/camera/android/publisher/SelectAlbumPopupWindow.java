/*
 * Drop-down popup that lists the current user's albums in a pull-to-refresh list, fetched 20 per
 * page from the album service. reloadAlbums resets paging, shows cached first-page data if there
 * is any, then requests page one. Pull-down and load-more arrive through onRefresh and onLoadMore.
 * Every request sends pageIndex and then increments it, and isLoadingMore tells the response
 * handler and the adapter whether to append or replace. Choices reach the listener set by
 * setOnAlbumSelectListener, and addAlbum puts a new album at the top without a request.
 */
package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class SelectAlbumPopupWindow extends PopupWindow implements ScrollOverListView.OnPullDownListener {
    /**
     * Page size sent to the server and also the footer threshold: a page shorter than this is
     * treated as the last one.
     */
    private static final int PAGE_SIZE = 20;
    SelectAlbumPopupWindow$AlbumAdapter albumAdapter;
    TextView anchorView;
    SelectAlbumPopupWindow$OnAlbumSelectListener albumSelectListener;

    /**
     * Raw size of the latest server page, before type-3 entries are filtered out; the UI update
     * reads it to decide the footer.
     */
    int albumCount = 0;
    public Context mContext;
    /**
     * Set before each request so that the response handler and setData know whether to append
     * (true) or replace (false).
     */
    boolean isLoadingMore = false;
    ScrollOverListView mListView;

    private ListViewScrollListener scrollListener;
    /**
     * Next page to request. It is 1-based, reset to 1 on refresh or reload, and advanced after
     * each request.
     */
    private int pageIndex = 1;

    public SelectAlbumPopupWindow(Context context) {
        super(context);
        this.mContext = context;

        mListView = new ScrollOverListView(mContext);
        mListView.setBackgroundResource(2130838205);
        mListView.setPadding(0, DisplayUtil.dipToPx(10.0F), 0, 0);
        mListView.setDivider(null);
        mListView.setHeadBg(2131558916);
        mListView.setFooterViewBackground(0);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setScrollbarFadingEnabled(false);
        mListView.setOnPullDownListener(this);

        albumAdapter = new SelectAlbumPopupWindow$AlbumAdapter(this, (byte) 0);
        mListView.setAdapter(albumAdapter);
        scrollListener = new ListViewScrollListener(albumAdapter);
        mListView.setOnScrollListener(scrollListener);

        setContentView(mListView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Fills the adapter from the cached first-page response. It returns true only if at least one
     * album survives the album_type 3 filter; for example, a cache holding only type-3 entries
     * returns false, so the server result will still be shown.
     */
    private boolean loadCachedAlbums() {
        boolean loaded = false;
        JsonValue cachedValue = JasonFileUtil.loadJsonByType(JasonFileUtil.JASONCACHETYPE.albumInfo);
        if (cachedValue != null && cachedValue instanceof JsonObject) {
            JsonObject obj = (JsonObject) cachedValue;
            JsonArray array = obj.getJsonArray("album_list");
            if (array != null) {
                int size = array.size();
                new StringBuilder("getJasonValueFromCache").append(array.size());
                ArrayList<JsonObject> list = new ArrayList<JsonObject>();
                JsonObject[] objs = new JsonObject[array.size()];
                array.copyInto(objs);
                JsonObject tObj;
                for (int i = 0; i < objs.length; i++) {
                    tObj = objs[i];
                    if (3L != tObj.getNum("album_type")) {
                        list.add(tObj);
                    }
                }
                loaded = list.size() > 0;
                albumAdapter.setData(list);

                // Like the server path, the footer decision uses the count before filtering.
                if (size < PAGE_SIZE) {
                    mListView.setHideFooter();
                } else {
                    mListView.setShowFooter();
                }
            }
        }
        return loaded;
    }

    /**
     * Called from the response handler for first-page responses, with a null key.
     */
    static void writeAlbumCache(JsonValue obj) {
        JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.albumInfo, null, obj);
    }

    private void loadAlbums(boolean fromCache) {
        INetResponse response = new SelectAlbumPopupWindow$1(this, fromCache);
        // Post-increment sends the current page and then advances it, so a reload followed by two
        // onLoadMore calls requests pages 1, 2 and 3.
        ServiceProvider.getAlbumPage(-1L, Variables.user_id, pageIndex++, PAGE_SIZE, response, false, false, true);
    }

    @Override
    public final void onLoadMore() {
        // Set before the request so that the response appends the next page instead of replacing
        // the list.
        isLoadingMore = true;
        loadAlbums(false);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        new StringBuilder("showAsDropDown mAlbumAdapter.getCount() = ").append(albumAdapter.getCount());
        // getCount includes the create row. The height is one 44dp row per entry plus 10dp, capped
        // at half the portrait screen height; for example, 3 albums give 4 × densityToPx(44) +
        // densityToPx(10).
        if (albumAdapter.getCount() > 0) {
            setHeight(Math.min(albumAdapter.getCount() * Methods.densityToPx(44) + Methods.densityToPx
                    (10), Variables.screenHeightForPortrait / 2));
        } else {
            setHeight(Variables.screenHeightForPortrait / 2);
        }
        // Stored so that a row click can reset this view's drawable; the cast requires the anchor
        // to be a TextView.
        anchorView = (TextView) anchor;
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public final void setOnAlbumSelectListener(SelectAlbumPopupWindow$OnAlbumSelectListener listener) {
        albumSelectListener = listener;
    }

    public final void addAlbum(String albumTitle, long albumId, int sourceControl, int albumType) {
        // Uses the same keys that getView and the click handler read, with size 0, so the new
        // entry shows and selects like a server album.
        JsonObject json = new JsonObject();
        json.put("title", albumTitle);
        json.put("id", albumId);
        json.put("sourceControl", sourceControl);
        json.put("album_type", albumType);
        json.put("size", 0L);
        albumAdapter.addAlbumToTop(json);
    }

    // 刷新相册列表
    public final void reloadAlbums() {
        // 重置分页
        isLoadingMore = false;
        pageIndex = 1;
        // Cached albums are shown first. When any were shown, the request gets fromCache true, so
        // its response updates the cache but leaves the visible list alone.
        boolean cacheLoaded = loadCachedAlbums();
        loadAlbums(cacheLoaded);
    }

    @Override
    public final void onRefresh() {
        // Pull-down always requests page 1 from the server and replaces the list, whether or not a
        // cache exists.
        isLoadingMore = false;
        pageIndex = 1;
        loadAlbums(false);
    }
}

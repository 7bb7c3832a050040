/*
 * Screen that lists the user's albums for picking one, with a header row that opens album
 * creation. On the first load it shows albums cached on disk, then requests pages of 20 from the
 * server. A refresh restarts at page 1 and replaces the list, while load-more appends the next
 * page. The fields page, count, hasCachedData and cacheWritten are shared between the request code
 * and the callbacks posted to the UI thread. Type 3 albums are dropped from both cached and
 * network results.
 */
package com.meltavex.camera.android.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbs.LbsBaseFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class SelectAlbumFragment extends LbsBaseFragment implements  ScrollOverListView.OnPullDownListener {

    ScrollOverListView  listView;
    AlbumListAdapter    albumAdapter;
    private View headerView;

    /**
     *   分页信息
     */
    int page = 1;
    /**
     * Album total from the last response read; together with page it decides whether the load-more
     * footer is shown.
     */
    int count;
    /**
     * Set after the first response is saved, so only one response per fragment instance is written
     * to the cache.
     */
    boolean cacheWritten = false;
    // 网络在获得数据之前，先读取缓存，如果存在缓存，就显示缓存，而忽略loading界面，直接在后台刷新数据
    boolean hasCachedData = false;

    /**
     * Makes the disk cache be read only on the first loadAlbums call.
     */
    private boolean firstLoad = true;

    private void setupListView(LayoutInflater inflater) {
        listView = getListView();
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setCacheColorHint(0);

        headerView = inflater.inflate(R.layout.publisher_create_album_header, null);
        headerView.setClickable(false);
        headerView.setFocusable(false);

        headerView.findViewById(R.id.icon_create_album).setVisibility(View.GONE);
        TextView headerText = (TextView) headerView.findViewById(R.id.create_text);
        headerText.setText(RenrenApplication.getContext().getResources().getString(R.string.select_album_new_album));
        listView.addHeaderView(headerView);

        albumAdapter = new AlbumListAdapter(SelectAlbumFragment.this, null, null,
                mActivity, listView);

        listView.setAdapter(albumAdapter);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumCreateFragment.launchFor(mActivity);
            }
        });
        ListViewScrollListener listViewScrollListener = new ListViewScrollListener(albumAdapter);
        listView.setOnScrollListener(listViewScrollListener);
    }

    /**
     * Returns true only when the cached response holds at least one album that is not type 3, and
     * in that case replaces the adapter's contents with those albums. A missing or non-object
     * cache leaves the adapter untouched and returns false. The cached count is read as well, so
     * count is set before any request finishes.
     */
    private boolean loadCachedAlbums() {
        JsonValue cachedResponse = JasonFileUtil.loadJsonByType(JasonFileUtil.JASONCACHETYPE.albumInfo);
        boolean result = false;
        if (cachedResponse != null && cachedResponse instanceof JsonObject) {
            JsonArray albumArray = ((JsonObject) cachedResponse).getJsonArray("album_list");
            count = (int) ((JsonObject) cachedResponse).getNum("count");
            if (albumArray != null) {
                JsonObject[] albums = new JsonObject[((JsonArray) albumArray).size()];
                ((JsonArray) albumArray).copyInto(albums);
                ArrayList<Object> list = new ArrayList<Object>();
                for (JsonObject albumObject : albums) {
                    // albums of type 3 are left out of the selection
                    if (3L != albumObject.getNum("album_type")) {
                        list.add(albumObject);
                    }
                }
                result = list.size() > 0;
                albumAdapter.clear();
                albumAdapter.addItems(list);
            }
        }
        return result;
    }

    /**
     * Stores the whole response, type 3 albums included, so the filter has to be applied again
     * when the cache is read back.
     */
    private static void saveCache(JsonValue cachedResponse) {
        JasonFileUtil.saveJson(JasonFileUtil.JASONCACHETYPE.albumInfo, cachedResponse);
    }

    /**
     * showLoading is true for a refresh or a full load, where the new page replaces the list. It
     * is false for load-more, where the page is appended.
     */
    private void loadAlbums(boolean showLoading) {
        if (firstLoad) {
            hasCachedData = loadCachedAlbums();
            firstLoad = false;
        }
        // The loading overlay is skipped when cached albums are already on screen.
        if (!hasCachedData && (showLoading && hasOverlay())) {
            showOverlay();
        }

        // page is passed and then incremented at once, so it already names the next page while
        // this request runs. The 20 is the page size used in the footer check below.
        ServiceProvider.getAlbumPage(-1L, Variables.user_id, page++, 20, new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if(Methods.noError(request, result)){
                        JsonArray albumArray = ((JsonObject) response).getJsonArray("album_list");
                        count = (int) ((JsonObject) response).getNum("count");
                        final ArrayList<Object> list = new ArrayList<Object>();
                        if (albumArray != null) {
                            JsonObject[] albums = new JsonObject[((JsonArray) albumArray).size()];
                            ((JsonArray) albumArray).copyInto(albums);


                            for (JsonObject album: albums) {
                                if (3L != album.getNum("album_type")) {
                                    list.add(album);
                                }
                            }

                            // The first successful response with an album_list is the one cached;
                            // later pages never overwrite it.
                            if (!cacheWritten) {
                                saveCache(response);
                                cacheWritten = true;
                            }
                            // The callback may run off the UI thread, so adapter changes are
                            // posted. These runnables run in the order posted, so the list is
                            // filled before the footer is updated.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cached rows are cleared once, by the first network result,
                                    // so cached and server albums are never shown together. A
                                    // refresh also clears the list, so page 1 replaces what was
                                    // there.
                                    if (hasCachedData || showLoading) {
                                        albumAdapter.clear();
                                        hasCachedData = false;
                                    }
                                    albumAdapter.addItems(list);
                                }

                            });

                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isOverlayShowing()) {
                                        hideOverlay();
                                    }
                                    // page is already one past the loaded page, so (page - 1) * 20
                                    // is the number of albums requested so far. With count 35, the
                                    // footer stays after page 1 (35 > 20) and is hidden after page
                                    // 2 (35 <= 40).
                                    if (count <= (page - 1) * 20) {
                                        listView.setHideFooter();
                                    } else {
                                        listView.setShowFooter();
                                    }
                                }
                            });

                        }
                    }
                    // Posted for any object response, including one with an error, so the list
                    // leaves its loading state even when the request reported an error.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOverlayShowing()) {
                                hideOverlay();
                            }
                            listView.notifyLoadComplete();
                        }
                    });

                }
            }
        }, false, false, true);
    }


    @Override
    public final String getTitleText(){
        return getHostActivity().getString(R.string.select_album_title);
    }
    /**
     * Builds the content view: the list_view layout is inflated only to serve as a frame and is
     * emptied. It then gets the list from getListView and the default overlay.
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(inflater, container, savedInstanceState);

        FrameLayout contentView = (FrameLayout) inflater.inflate(
                R.layout.list_view, container, false);
        contentView.removeAllViews();
        listView = getListView();
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setCacheColorHint(0);

        headerView = inflater.inflate(R.layout.publisher_create_album_header, null);
        headerView.setClickable(false);
        headerView.setFocusable(false);

        // The create icon is hidden, so the header shows only the new-album text.
        headerView.findViewById(R.id.icon_create_album).setVisibility(View.GONE);
        TextView headerText = (TextView) headerView.findViewById(R.id.create_text);
        headerText.setText(RenrenApplication.getContext().getResources().getString(R.string.select_album_new_album));
        // The header is added before setAdapter, which list views on older Android versions
        // require.
        listView.addHeaderView(headerView);

        albumAdapter = new AlbumListAdapter(SelectAlbumFragment.this, null, null,
                mActivity, listView);

        listView.setAdapter(albumAdapter);
        // Setting a click listener makes the header clickable again, despite the
        // setClickable(false) call above.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumCreateFragment.launchFor(mActivity);
            }
        });
        ListViewScrollListener listViewScrollListener = new ListViewScrollListener(albumAdapter);
        listView.setOnScrollListener(listViewScrollListener);

        contentView.addView(listView);
        // The overlay is added after the list, so the frame draws it on top of the list.
        addDefaultOverlay(contentView);
        return contentView;
    }

    /**
     * Appends the next page; page was already advanced by the previous request.
     */
    @Override
    public final void onLoadMore() {
        loadAlbums(false);
    }

    public final void requestRefresh() {
        listView.startRefresh();
    }
    @Override
    public final void clear() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resetting page to 1 before a load with showLoading set makes the reply replace the whole
     * list.
     */
    @Override
    public final void onRefresh() {
        page = 1;
        loadAlbums(true);
    }

    private void initData() {
        loadAlbums(true);
    }

    /**
     * Loading starts when the animation starts. It is a full load, with the overlay shown unless
     * cached albums are on screen.
     */
    @Override
    public final void onAnimationStart(Animation Animation) {
       loadAlbums(true);
    }

    private void setListener() {
        this.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumCreateFragment.launchFor(mActivity);
            }
        });
    }

    /**
     * Opens this screen only when the activity is a BaseActivity; any other activity is left
     * unchanged.
     */
    private static void startSelectAlbum(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startFragmentWithParams(SelectAlbumFragment.class, null, null);
        }
    }

}

/*
 * Fragment that shows a ranking list for one gift, identified by the id, name and origin value
 * read from its arguments. onCreate captures the host activity and onCreateView inflates a
 * FrameLayout root. onViewCreated then wires the adapter, pull listener, scroll listener, empty
 * view and loading overlay, builds the response listener, and sends the first request. Each
 * response fills the shared items list and posts a UI update that hides the overlay, hands items
 * to the adapter, and picks the empty or error state. Pull-to-refresh and load-more both resend
 * the same whole-list request with refreshing set, so the list is replaced rather than extended.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.reward.MyGiftFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGiftStarDetailFragment extends BaseFragment
{
    /**
     * Argument keys; show() and the readers use the same literal strings, so a change must be made
     * in all three places.
     */
    private static final String GIFT_NAME = "gift_name";
    private static final String GIFT_ID = "gift_id";
    private static final String FROM = "from";
    private String giftName;
    private long giftId;
    private ImageView leftView;
    private FrameLayout rootView;
    /**
     * Host activity captured in onCreate; the adapter and the left-button click both need it, so
     * onCreate must run before onViewCreated.
     */
    BaseActivity activity;
    /**
     * Origin value from the arguments; 1 selects a different empty-list message in showEmptyState.
     */
    int from;
    EmptyErrorView emptyErrorView;
    ScrollOverListView listView;
    DiscoverGiftStarDetailRankAdapter rankAdapter;
    private ListViewScrollListener scrollListener;
    /**
     * Single list instance that parseItems fills and every UI update passes to
     * rankAdapter.setData.
     */
    List<DiscoverGiftStarDetailInfo> items;
    /**
     * Stays null until onViewCreated assigns it; requestData passes whatever is here, so it must
     * be set before the first request.
     */
    private INetResponse responseListener;
    private static int defaultPage = 1;
    private static int pageCounter;
    /**
     * True while the current request is a refresh or a load-more. parseItems then replaces the
     * items instead of appending, and the UI resets the pull state.
     */
    boolean refreshing;
    private ScrollOverListView.OnPullDownListener pullDownListener;
    
    public DiscoverGiftStarDetailFragment() {
        this.from = 0;
        this.items = new ArrayList<DiscoverGiftStarDetailInfo>();
        this.responseListener = null;
        this.refreshing = false;
        // Both paths send the same request, which has no offset and answers the whole list, so both
        // set refreshing.
        this.pullDownListener = new ScrollOverListView.OnPullDownListener() {
            @Override
            public final void onLoadMore() {
                DiscoverGiftStarDetailFragment.this.refreshing = true;
                DiscoverGiftStarDetailFragment.this.requestData();
            }
            
            @Override
            public final void onRefresh() {
                DiscoverGiftStarDetailFragment.this.refreshing = true;
                DiscoverGiftStarDetailFragment.this.requestData();
            }
        };
    }
    
    /**
     * Bundle getters give 0 or null for keys that are absent, so a missing id reads as 0 and a
     * missing name as null.
     */
    private void readArguments() {
        if (arguments != null) {
            this.giftId = arguments.getLong("gift_id");
            this.giftName = arguments.getString("gift_name");
            this.from = arguments.getInt("from");
        }
    }
    
    /**
     * Needs rootView inflated and activity set first, because the adapter takes the activity and
     * the list is found inside rootView.
     */
    private void setupList() {
        this.rankAdapter = new DiscoverGiftStarDetailRankAdapter(this.activity);
        this.listView = (ScrollOverListView)this.rootView.findViewById(R.id.list_view);
        this.listView.setAdapter(this.rankAdapter);
        this.listView.setOnPullDownListener(this.pullDownListener);
        this.scrollListener = new ListViewScrollListener(this.rankAdapter);
        this.listView.setOnScrollListener(this.scrollListener);
    }
    
    /**
     * addDefaultOverlay attaches the loading overlay to rootView; hasOverlay and showOverlay later
     * rely on it.
     */
    private void setupErrorView() {
        this.emptyErrorView = new EmptyErrorView(this.getHostActivity(), this.rootView);
        this.addDefaultOverlay(this.rootView);
    }
    
    /**
     * Builds the same three-way response handling as the listener assigned in onViewCreated.
     */
    private void createResponseListener() {
        this.responseListener = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
                // A response that is not a JsonObject is ignored, so the overlay and pull state
                // stay as they were.
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject)jsonValue;
                    // Error code 1203 goes to the last branch; any other response is split into
                    // success or failure by Methods.noError.
                    if (jsonObject == null || !jsonObject.containsKey("error_code") || jsonObject.getNum("error_code") != 1203L) {
                        if (Methods.noError(iNetRequest, jsonObject)) {
                            // Items are parsed before the UI update is posted, so the Runnable
                            // reads the already updated list.
                            DiscoverGiftStarDetailFragment.this.parseItems(jsonObject.getJsonArray("giftLovestStatRecordList"), DiscoverGiftStarDetailFragment.this.refreshing);
                            DiscoverGiftStarDetailFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (DiscoverGiftStarDetailFragment.this.hasOverlay() && DiscoverGiftStarDetailFragment.this.isOverlayShowing()) {
                                        DiscoverGiftStarDetailFragment.this.hideOverlay();
                                    }
                                    if (DiscoverGiftStarDetailFragment.this.refreshing) {
                                        DiscoverGiftStarDetailFragment.this.listView.resetPullState();
                                    }
                                    DiscoverGiftStarDetailFragment.this.rankAdapter.setData(DiscoverGiftStarDetailFragment.this.items);
                                    // The footer is hidden and given its no-more and failure
                                    // texts, because each request returns the whole list at once.
                                    DiscoverGiftStarDetailFragment.this.listView.setFooterShown(false, 1);
                                    DiscoverGiftStarDetailFragment.this.listView.setShowFooterNoMoreComments(R.string.giftwall_noTaskData);
                                    DiscoverGiftStarDetailFragment.this.listView.setFooterMessage(R.string.giftwall_noTaskData, R.string.GiftStarDetailFragment_getListFail_clickToReload);
                                    // With false, an empty list shows the no-data message and a
                                    // non-empty list hides the empty view.
                                    DiscoverGiftStarDetailFragment.this.showEmptyState(false);
                                }
                            });
                        }
                        else {
                            DiscoverGiftStarDetailFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (DiscoverGiftStarDetailFragment.this.hasOverlay() && DiscoverGiftStarDetailFragment.this.isOverlayShowing()) {
                                        DiscoverGiftStarDetailFragment.this.hideOverlay();
                                    }
                                    if (DiscoverGiftStarDetailFragment.this.refreshing) {
                                        DiscoverGiftStarDetailFragment.this.listView.resetPullState();
                                    }
                                    // Items are not parsed on failure, so any rows from an earlier
                                    // success stay in the adapter.
                                    DiscoverGiftStarDetailFragment.this.listView.setFooterMessage(R.string.giftwall_noTaskData, R.string.GiftStarDetailFragment_getListFail_clickToReload);
                                    // With true, an empty list shows a timed error message; if
                                    // earlier rows exist, the empty view is just hidden.
                                    DiscoverGiftStarDetailFragment.this.showEmptyState(true);
                                }
                            });
                        }
                    }
                    else {
                        // error code 1203: refresh the list with the items already loaded
                        DiscoverGiftStarDetailFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same UI steps as the success branch, but nothing is parsed, so
                                // items keep whatever the last successful response left.
                                if (DiscoverGiftStarDetailFragment.this.hasOverlay() && DiscoverGiftStarDetailFragment.this.isOverlayShowing()) {
                                    DiscoverGiftStarDetailFragment.this.hideOverlay();
                                }
                                if (DiscoverGiftStarDetailFragment.this.refreshing) {
                                    DiscoverGiftStarDetailFragment.this.listView.resetPullState();
                                }
                                DiscoverGiftStarDetailFragment.this.rankAdapter.setData(DiscoverGiftStarDetailFragment.this.items);
                                DiscoverGiftStarDetailFragment.this.listView.setFooterShown(false, 1);
                                DiscoverGiftStarDetailFragment.this.listView.setShowFooterNoMoreComments(R.string.giftwall_noTaskData);
                                DiscoverGiftStarDetailFragment.this.listView.setFooterMessage(R.string.giftwall_noTaskData, R.string.GiftStarDetailFragment_getListFail_clickToReload);
                                DiscoverGiftStarDetailFragment.this.showEmptyState(false);
                            }
                        });
                        
                    }
                }
            }
        };
    }
    
    /**
     * Asks for the gift's full list by giftId; it passes no page or offset, so every call fetches
     * the same list.
     */
    final void requestData() {
        ServiceProvider.getLovestListByGiftId(this.responseListener, false, this.giftId);
    }
    
    /**
     * A true flag clears items first, so the response replaces the list; false appends to it. A
     * null or empty array leaves items as they are after any clear.
     */
    private void parseItems(final JsonArray jsonArray, final boolean b) {
        if (b) {
            this.items.clear();
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int num = jsonArray.size(), i = 0; i < num; ++i) {
                // The index i is passed as a fallback rank, so element 0 gets rank 1 when its JSON
                // has no rank key. A skipped null element still uses up its index, so the ranks
                // stay tied to array position.
                final DiscoverGiftStarDetailInfo fromJson = DiscoverGiftStarDetailInfo.fromJson((JsonObject)jsonArray.get(i), i);
                if (fromJson != null) {
                    this.items.add(fromJson);
                }
            }
        }
    }
    
    /**
     * Acts only on an empty list: the flag picks the timed error message (true) or the no-data
     * message (false), and the footer is hidden in both cases. With rows present the empty view is
     * hidden whatever the flag says.
     */
    private void showEmptyState(final boolean b) {
        if (this.items.size() == 0) {
            if (b) {
                this.emptyErrorView.showTimedMessage();
                this.listView.setHideFooter();
            }
            else {
                // Origin value 1 uses a message resource given as a raw id; every other value uses
                // giftwall_noTaskData.
                if (this.from == 1) {
                    this.emptyErrorView.showMessageRes(R.drawable.my_discover_no_data, 2131427996);
                }
                else {
                    this.emptyErrorView.showMessageRes(R.drawable.my_discover_no_data, R.string.giftwall_noTaskData);
                }
                this.listView.setHideFooter();
            }
        }
        else {
            this.emptyErrorView.hide();
        }
    }
    
    /**
     * Packs the id, name and origin under the keys onViewCreated reads, then has TerminalIAcitvity
     * host this fragment.
     */
    public static void show(final BaseActivity baseActivity, final long n, final String s, final int n2) {
        final Bundle bundle = new Bundle();
        bundle.putLong("gift_id", n);
        bundle.putString("gift_name", s);
        bundle.putInt("from", n2);
        TerminalIAcitvity.launch(baseActivity, DiscoverGiftStarDetailFragment.class, bundle);
    }
    
    /**
     * The button is created on the first call and the same view is returned after that. A click
     * logs an operation event and opens MyGiftFragment through the captured activity.
     */
    @Override
    public final View createLeftView(final Context context, final ViewGroup viewGroup) {
        if (this.leftView == null) {
            (this.leftView = TitleBarUtils.createThemedImageView(context)).setImageResource(R.drawable.my_gift_wall_list_icon);
            this.leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    OpLog.create("Bv").setSubType("Aa").submit();
                    DiscoverGiftStarDetailFragment.this.activity.startFragmentWithParams(MyGiftFragment.class, null, null);
                }
            });
        }
        return this.leftView;
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Captured here so onViewCreated can build the adapter with it.
        this.activity = this.getHostActivity();
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the returned view is attached by the fragment framework;
        // the layout root must be a FrameLayout for the cast to hold.
        this.rootView = (FrameLayout)layoutInflater.inflate(R.layout.common_frame_layout, viewGroup, false);
        return this.rootView;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the listener stored under the key gift_star_detail_list through the static
        // removeListener; the getInstance result is not used.
        RelationSynchManager.getInstance();
        RelationSynchManager.removeListener("gift_star_detail_list");
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Arguments are read here, before the title is set and the request is sent, since both use
        // these values.
        if (this.arguments != null) {
            this.giftId = this.arguments.getLong("gift_id");
            this.giftName = this.arguments.getString("gift_name");
            this.from = this.arguments.getInt("from");
        }
        // List setup needs rootView from onCreateView and activity from onCreate.
        this.rankAdapter = new DiscoverGiftStarDetailRankAdapter(this.activity);
        this.listView = (ScrollOverListView)this.rootView.findViewById(R.id.list_view);
        this.listView.setAdapter(this.rankAdapter);
        this.listView.setOnPullDownListener(this.pullDownListener);
        this.scrollListener = new ListViewScrollListener(this.rankAdapter);
        this.listView.setOnScrollListener(this.scrollListener);
        this.emptyErrorView = new EmptyErrorView(this.getHostActivity(), this.rootView);
        this.addDefaultOverlay(this.rootView);
        // Assigned before requestData at the end of this method, so the first request already has
        // its callback.
        this.responseListener = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject)jsonValue;
                    // Same branching as createResponseListener: 1203 keeps the current items,
                    // otherwise noError decides success or failure.
                    if (jsonObject == null || !jsonObject.containsKey("error_code") || jsonObject.getNum("error_code") != 1203L) {
                        if (Methods.noError(iNetRequest, jsonObject)) {
                            // refreshing is false on the first load, so the first response is
                            // appended to the still-empty items list.
                            DiscoverGiftStarDetailFragment.this.parseItems(jsonObject.getJsonArray("giftLovestStatRecordList"), DiscoverGiftStarDetailFragment.this.refreshing);
                            DiscoverGiftStarDetailFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (DiscoverGiftStarDetailFragment.this.hasOverlay() && DiscoverGiftStarDetailFragment.this.isOverlayShowing()) {
                                        DiscoverGiftStarDetailFragment.this.hideOverlay();
                                    }
                                    if (DiscoverGiftStarDetailFragment.this.refreshing) {
                                        DiscoverGiftStarDetailFragment.this.listView.resetPullState();
                                    }
                                    DiscoverGiftStarDetailFragment.this.rankAdapter.setData(DiscoverGiftStarDetailFragment.this.items);
                                    DiscoverGiftStarDetailFragment.this.listView.setFooterShown(false, 1);
                                    DiscoverGiftStarDetailFragment.this.listView.setShowFooterNoMoreComments(R.string.giftwall_noTaskData);
                                    DiscoverGiftStarDetailFragment.this.listView.setFooterMessage(R.string.giftwall_noTaskData, R.string.GiftStarDetailFragment_getListFail_clickToReload);
                                    DiscoverGiftStarDetailFragment.this.showEmptyState(false);
                                }
                            });
                        }
                        else {
                            DiscoverGiftStarDetailFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (DiscoverGiftStarDetailFragment.this.hasOverlay() && DiscoverGiftStarDetailFragment.this.isOverlayShowing()) {
                                        DiscoverGiftStarDetailFragment.this.hideOverlay();
                                    }
                                    if (DiscoverGiftStarDetailFragment.this.refreshing) {
                                        DiscoverGiftStarDetailFragment.this.listView.resetPullState();
                                    }
                                    DiscoverGiftStarDetailFragment.this.listView.setFooterMessage(R.string.giftwall_noTaskData, R.string.GiftStarDetailFragment_getListFail_clickToReload);
                                    // A first load that fails leaves items empty, so this shows
                                    // the timed error message.
                                    DiscoverGiftStarDetailFragment.this.showEmptyState(true);
                                }
                            });
                        }
                    }
                    else {
                        // error code 1203: refresh the list with the items already loaded
                        DiscoverGiftStarDetailFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DiscoverGiftStarDetailFragment.this.hasOverlay() && DiscoverGiftStarDetailFragment.this.isOverlayShowing()) {
                                    DiscoverGiftStarDetailFragment.this.hideOverlay();
                                }
                                if (DiscoverGiftStarDetailFragment.this.refreshing) {
                                    DiscoverGiftStarDetailFragment.this.listView.resetPullState();
                                }
                                // Redraws with items unchanged; on a first load that list is
                                // empty, so the no-data message appears.
                                DiscoverGiftStarDetailFragment.this.rankAdapter.setData(DiscoverGiftStarDetailFragment.this.items);
                                DiscoverGiftStarDetailFragment.this.listView.setFooterShown(false, 1);
                                DiscoverGiftStarDetailFragment.this.listView.setShowFooterNoMoreComments(R.string.giftwall_noTaskData);
                                DiscoverGiftStarDetailFragment.this.listView.setFooterMessage(R.string.giftwall_noTaskData, R.string.GiftStarDetailFragment_getListFail_clickToReload);
                                DiscoverGiftStarDetailFragment.this.showEmptyState(false);
                            }
                        });
                        
                    }
                }
            }
        };
        // The loading overlay stays up until one of the response branches hides it.
        if (this.hasOverlay()) {
            this.showOverlay();
        }
        // Title is the gift name plus a fixed suffix; a null name shows as the text null through
        // string concatenation.
        this.setTitle(this.giftName + "\u5468\u699c");
        this.requestData();
    }
}

/*
 * Shows the list of CommonPubsMode publishers fetched for a user, with pull-to-refresh and
 * messages for the empty and offline cases. onCreateView builds the list, adapter, empty view and
 * avatar load options and reads the "uid" argument; onAnimationStart and onRefresh then request
 * the list from ServiceProvider. responseListener parses the reply and swaps publishers through
 * runOnUiThread, and refreshView hides the overlay, ends the refresh, picks the empty message and
 * notifies the adapter. publishers is the state the adapter reads, and it is changed only inside
 * runOnUiThread.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.DiscoverContentClickListener;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.profile.model.CommonPubsMode;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class CommonPubsFragment extends BaseFragment implements DiscoverContentClickListener,ITitleBar, ScrollOverListView.OnPullDownListener {

    /**
     * The same instance is cleared and refilled on each reply instead of being reassigned.
     */
    ArrayList<CommonPubsMode> publishers = new ArrayList<CommonPubsMode>();
    ScrollOverListView        mListView;
    EmptyErrorView            emptyErrorView;

    private FrameLayout       rootView;
    LayoutInflater            inflater;

    private LinearLayout.LayoutParams layoutParams;
    private int               pageOffset;
    private int               pageSize;
    CommonPubsFragment$CommonPubsListAdapter adapter;
    LoadOptions               options;
    /**
     * User whose publishers are requested; it stays 0 when no "uid" argument was given, which
     * makes requests use Variables.user_id.
     */
    private long              userId;

    public CommonPubsFragment() {
        int actionBar = Methods.densityToPx(40);
        int padding = Methods.densityToPx(10);
    }

    @Override
	protected final View onCreateView(final LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = (FrameLayout) inflater.inflate(R.layout.common_pubs_listfragment_layout, null);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.common_pubs_listfragment_listview);
        // The adapter reads inflater and options from this fragment when it binds rows, so both
        // must be set before the list first draws.
        adapter = new CommonPubsFragment$CommonPubsListAdapter(this);
        mListView.setAdapter(adapter);
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootView, mListView);
        mListView.setOnPullDownListener(this);
        addDefaultOverlay(rootView);
        new LinearLayout.LayoutParams(Variables.screenWidthForPortrait,
                Methods.scaledDensityToPx(60), 19);
        options = new LoadOptions();
        // Avatars show default_head as the stub and on failure, and are requested at 80 by 80.
        options.stubImage = R.drawable.default_head;
        options.imageOnFail = R.drawable.default_head;
        options.setSize(80, 80);
        // Bundle.getLong returns 0 for a missing "uid", leaving userId at 0 and so selecting
        // Variables.user_id for requests.
        Bundle bundle = arguments;
        if(bundle!=null)
            userId = bundle.getLong("uid");
        return rootView;
    }

    /**
     * A null or empty "commonPublisherList" clears the list before refreshView, so the empty
     * notice shows.
     */
    private INetResponse responseListener = new INetResponse() {
        // A null response does nothing, not even refreshView, so the overlay and pull-to-refresh
        // stay as they were; an error response skips parsing but still refreshes with the old
        // list.
        @Override
        public void response(INetRequest request, JsonValue response) {

            JsonObject errorCodeObject = (JsonObject) response;
            if (errorCodeObject != null) {

                if (Methods.noError(request, errorCodeObject)) {
                    JsonArray array = errorCodeObject.getJsonArray("commonPublisherList");
                    // A null or empty array empties the list. Entries that fromJson maps to
                    // null are dropped, so the list can be shorter than the array. The list the
                    // adapter reads is replaced on the UI thread, before refreshView notifies it.
                    int length = array == null ? 0 : array.size();
                    final ArrayList<CommonPubsMode> parsed = new ArrayList<CommonPubsMode>();
                    JsonObject[] objects = new JsonObject[length];
                    if (array != null) {
                        array.copyInto(objects);
                    }
                    for (int i = 0; i < length; i++) {
                        CommonPubsMode pa = CommonPubsMode.fromJson(objects[i]);
                        if (null != pa) {
                            parsed.add(pa);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            publishers.clear();
                            publishers.addAll(parsed);
                        }
                    });
                    
                }
                refreshView();
            }
        }
    };

    /**
     * Runs on the UI thread because it changes views; the empty checks read the list as it stands
     * when this runs.
     */
    private void refreshView() {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                if (isOverlayShowing()) {
                    hideOverlay();
                }
                mListView.refreshComplete();
                // An empty list with no network shows the no-WLAN image and the network error
                // text, while an empty list with network shows the empty notice; both hide the
                // list footer. Any rows hide the error view.
                if (0 == publishers.size() && !Methods.isNetworkAvailable()) {
                    mListView.setHideFooter();
                    emptyErrorView.showMessageRes(R.drawable.common_no_wlan,R.string.common_network_error);
                }else if (0 == publishers.size()) {
                    emptyErrorView.showMessageRes(R.drawable.error, R.string.common_pubs_empty_notice);
                    mListView.setHideFooter();
                }else{
                    emptyErrorView.hide();
                }
                adapter.notifyDataSetChanged();
            }
        };
        runOnUiThread(r);
    }

    /**
     * Opens this fragment in a TerminalIAcitvity; args may carry a long "uid" to show another
     * user's list.
     */
    public static void open(BaseActivity mActivity, Bundle args) {
    	 TerminalIAcitvity.launch(mActivity, CommonPubsFragment.class, args);
    }

    /**
     * Repeats the load-option and "uid" setup that onCreateView does.
     */
    private void initData() {
        new LinearLayout.LayoutParams(Variables.screenWidthForPortrait,
                Methods.scaledDensityToPx(60), 19);
        options = new LoadOptions();
        options.stubImage = R.drawable.default_head;
        options.imageOnFail = R.drawable.default_head;
        options.setSize(80, 80);
        Bundle bundle = arguments;
        if(bundle!=null)
            userId = bundle.getLong("uid");
    }
    /**
     * Loading starts when the entering animation starts: the overlay is added and shown if
     * present, then the request goes out with userId or, when it is 0, Variables.user_id.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        addDefaultOverlay(rootView);
        if (hasOverlay()) {
            showOverlay();
        }
        ServiceProvider.getCommonPublishers(responseListener, userId == 0 ? Variables.user_id : userId, false);
    }
    @Override
    public final String getTitleText() {
        return "我关注的人也关注了ta";
    }

    @Override
    public final void onLoadMore() {
    }

    /**
     * Expects a CommonPubsMode, and any other model fails the cast. Opens the profile with the
     * same fields the adapter's row click uses.
     */
    @Override
    public final void onClick(Object model) {
        CommonPubsMode mode = (CommonPubsMode)model;
        ProfileFragment.startProfile(getHostActivity(), mode.realName, mode.userId, mode.headUrl);
    }

    @Override
    public final void onRefresh() {
        ServiceProvider.getCommonPublishers(responseListener, userId == 0 ? Variables.user_id : userId, false);
    }


}

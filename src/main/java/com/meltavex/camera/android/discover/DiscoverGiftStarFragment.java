/*
 * Shows the gift star rank as a pull-to-refresh list. onViewCreated builds the tab, list, empty
 * view and response handler, then requests the rank. The response handler rebuilds starList
 * through addStars and posts a runnable that feeds it to the adapter and calls updateEmptyView.
 * Pull-down, load-more and the back button all lead to requestData, which asks for the whole rank
 * each time.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGiftStarFragment extends BaseFragment{
	
    private ListViewScrollListener scrollListener;
    private FrameLayout rootView;
    /**
     * Replaced as a whole by addStars rather than changed in place, and volatile so the runnable
     * posted to the UI thread reads the list the response just built.
     */
    volatile List<DiscoverGiftStarInfo> starList = new ArrayList<DiscoverGiftStarInfo>();
    /**
     * Set in onViewCreated before the first requestData; requestData passes this field as it
     * stands.
     */
    private INetResponse netResponse = null;
    DiscoverGiftStarRankAdapter adapter;
    ScrollOverListView listView;
    EmptyErrorView emptyView;
    /**
     * True after a pull-down refresh or a load-more, false for the first load. Only when true does
     * addStars clear starList and the response runnables end the refresh.
     */
    boolean loadingMore = false;
    private Activity mActivity;
    
    private void initListView(){
    	adapter = new DiscoverGiftStarRankAdapter(mActivity);
    	listView = (ScrollOverListView)rootView.findViewById(R.id.list_view);
    	listView.setAdapter(adapter);
        // pullDownListener is a field initializer, so it already exists when this runs.
        listView.setOnPullDownListener(pullDownListener);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }
    
    private void initEmptyView(){
        emptyView = new EmptyErrorView(getHostActivity(), this.rootView); 
        this.addDefaultOverlay(this.rootView);
    }
    
    private void initNetResponse(){
        netResponse = new DiscoverGiftStarFragment$1(this);
    }
    public DiscoverGiftStarFragment(){
    }
    public static DiscoverGiftStarFragment newInstance() {
    	DiscoverGiftStarFragment frag = new DiscoverGiftStarFragment();
        return frag;
    }
    
    private void addWeeklyTab(){
        ViewStub typeSelectBarStub = (ViewStub) rootView.findViewById(R.id.type_select);
        typeSelectBarStub.inflate();
    	LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.select_container);
    	// Zero width with weight 1 lets the tab share the row's width with other weighted
    	// children.
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        TextView textView = new TextView(mActivity);
        textView.setText("周榜");
        textView.setTextSize(13);
        textView.setTextColor(Color.rgb(53, 162, 231));
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView, params);
    }
    
    @Override
    public final void onBackButtonClick() {
    	// Tries the list's own auto refresh first, then the pull listener, which also sets
    	// loadingMore, then a bare request.
    	if(listView != null){
    		listView.autoRefresh();
    	}else if(pullDownListener != null){
    		pullDownListener.onRefresh();
    	}else{
    		requestData();
    	}

    }

    @Override
    public final boolean isArgumentsChanged(Bundle arguments) {
    	return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	showTitleBar = false;
    	super.onCreate(savedInstanceState);
    	mActivity = getHostActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(
                R.layout.discover_rank_online_fragment, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addWeeklyTab();
    	initListView();
    	initEmptyView();
        // The response handler must exist before requestData below, which hands it to the service.
        initNetResponse();
        if (hasOverlay()) {
            showOverlay();
        }
        requestData();
    }
    
    final void requestData(){
    	// No page or offset is sent, so the first load, a refresh and a load-more all ask for the
    	// full rank.
    	ServiceProvider.getLovestGiftStarRank(netResponse, false);
    }
    
    private ScrollOverListView.OnPullDownListener pullDownListener = new DiscoverGiftStarFragment$2(this);
    
    /**
     * Builds a new list and swaps it in. With loadingMore false the current stars are kept and new
     * ones appended; with it true the list starts empty. A null or empty array still swaps, so a
     * refresh with no data empties starList. Entries that parse to null are dropped: five entries
     * with one lacking giftInfo give four stars.
     */
    private void addStars(JsonArray array, boolean loadingMore){
        List<DiscoverGiftStarInfo> next = new ArrayList<DiscoverGiftStarInfo>();
        if(!loadingMore){
            next.addAll(starList);
        }
        if(array==null||array.size()<=0){
            starList = next;
            return;
        }
        int size = array.size();
    	for(int i=0;i<size;i++){
    		// Each element must be a JsonObject for this cast.
    		DiscoverGiftStarInfo star = DiscoverGiftStarInfo.parse((JsonObject)(array.get(i)));
    		if(star == null){
    			continue;
    		}
    		next.add(star);
    	}
    	starList = next;
    }
    
    private void updateEmptyView(boolean shouldShowTimedMessages){
    	// The empty view appears only for an empty list. True, passed on failure, shows the timed
    	// message; false shows the blank icon with the no-person text. Both hide the footer.
    	if(starList.size() == 0){
    		if(shouldShowTimedMessages){
    	        this.emptyView.showTimedMessage();
    	        listView.setHideFooter();
    		}else{
                this.emptyView.showMessageRes(R.drawable.common_icon_blank, R.string.discover_no_person_signed);
                listView.setHideFooter();
    		}
		}else{
	        this.emptyView.hide();
		}
    }

    // Entry points for the response callbacks, which live in their own classes.
    static void addStarsTo(DiscoverGiftStarFragment fragment, JsonArray array, boolean loadingMore){
        fragment.addStars(array, loadingMore);
    }

    static void updateEmptyViewOf(DiscoverGiftStarFragment fragment, boolean shouldShowTimedMessages){
        fragment.updateEmptyView(shouldShowTimedMessages);
    }
}

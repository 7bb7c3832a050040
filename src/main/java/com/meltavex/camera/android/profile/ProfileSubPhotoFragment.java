/*
 * Shows a user's photos in a multi-column list that loads more pages on demand. Each page requests
 * up to 36 photos through ServiceProvider.getLatestPhotos. onCreateView inflates the content and a
 * header that opens the album screen, onViewCreated wires up the list and adapter, and
 * onAnimationStart triggers the first load. Each response merges into photoInfo.photoList, updates
 * offset and hasMore, and calls updateView, which on the UI thread either shows one empty or error
 * state or hands the photos to the adapter. Later pages start from the offset the server returned.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.discover.DiscoverContentListScrollListener;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView$OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 用户主页_照片
 *
 */
@BackTop(methodName = "returnTop")
public class ProfileSubPhotoFragment extends BaseFragment implements MultiColumnListView$OnPullDownListener {
	MultiColumnListView listView;
	ProfileSubPhotoAdapter adapter;
	private DiscoverContentListScrollListener scrollListener;
	boolean refreshing = false;
	boolean hasMore = false;
	/**
	 * After a successful load this is photoInfo.photoList itself, not a copy; the adapter makes
	 * its own copy in setData.
	 */
	ArrayList<Profile2015NewPhoto> photos = new ArrayList<Profile2015NewPhoto>();	
	long userId = 0;
	private FrameLayout contentView;
	/**
	 * Holds the error_code of the last failed response; a value of 200 selects the privacy message
	 * in updateView.
	 */
	int errorCode = 1;
	private int[] location = new int[2];
	ProfileModel profileModel;
	EmptyErrorView emptyErrorView;
	View headerView;
	Profile2015NewPhotoInfo photoInfo = new Profile2015NewPhotoInfo();
	/**
	 * Before the next page is parsed, these items are appended to photoInfo.photoList in reverse
	 * order and the list is cleared; a refresh discards them.
	 */
	ArrayList<Profile2015NewPhoto> pendingPhotos = new ArrayList<Profile2015NewPhoto>();

	/**
	 * Paging cursor sent as the request offset. It is replaced by the server's returned offset and
	 * reset to 0 by refresh.
	 */
	int offset = 0;
	
	public ProfileSubPhotoFragment(){
		super();
	}

	private ProfileSubPhotoFragment(long userId){
		super();
		this.userId = userId;
	}

	/**
	 * Needs listView, headerView and emptyErrorView, which exist only after onCreateView and
	 * initView. The branches are checked in order: status 6, status 7, error code 200, no network,
	 * then normal data; only the first match applies.
	 */
	final void updateView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {				
				if (ProfileSubPhotoFragment.this.isOverlayShowing()) {
					ProfileSubPhotoFragment.this.hideOverlay();
				}
				listView.scheduleResetPull();
				listView.resetFooterLoading();
				if (refreshing) {
					refreshing = false;
				}

				if (hasMore == true) {
					listView.setShowFooter();
				} else {
					listView.setShowFooterNoMoreComments();
				}
				
				// The header is collapsed by hiding it and setting a negative top padding equal to
				// its height. Resetting the padding to 0 first lets a later normal state show it
				// again.
				int headerHeight = headerView.getHeight();
				headerView.setVisibility(View.VISIBLE);
				headerView.setPadding(0, 0, 0, 0);
				if (profileModel != null && profileModel.userStatus == 6){
				    emptyErrorView.showMessageRes(R.drawable.old_empty, R.string.homepage_bocail_nonsupport_photo);
				    headerView.setVisibility(View.GONE);
				    headerView.setPadding(0, -headerHeight, 0, 0);
					listView.setHideFooter();
				}
				else if (profileModel != null && profileModel.userStatus == 7) {
					emptyErrorView.showMessageRes(R.drawable.old_empty, R.string.homepage_student_nonsupport_photo);
					headerView.setVisibility(View.GONE);
					headerView.setPadding(0, -headerHeight, 0, 0);
					listView.setHideFooter();
				}else if(errorCode == 200){
					emptyErrorView.showMessageRes(2130837907, R.string.privacy_setting_boshi_photo_tips);
					headerView.setVisibility(View.GONE);
					headerView.setPadding(0, -headerHeight, 0, 0);
					listView.setHideFooter();
				} else if (!Methods.isNetworkAvailable()) {
					adapter.setData(photos);
					listView.setHideFooter();
					emptyErrorView.showMessageRes(R.drawable.old_nonetwork, R.string.network_exception_message);
				}else if (adapter != null) {					
					adapter.setData(photos);
					// The profile counts as the user's own when profileModel's uid, or userId if
					// there is no model, equals Variables.user_id; the user's own empty album and
					// another user's empty album show different messages.
					if(photos.size() == 0 && (profileModel != null ? profileModel.uid : userId) == Variables.user_id){
						emptyErrorView.showMessageRes(R.drawable.dynamic_empty, R.string.profile_album_empty);
						listView.setHideFooter();
					}
					else if (photos.size() == 0) {						
						emptyErrorView.showMessageRes(R.drawable.dynamic_empty,	R.string.profile_album_permission_empty);
						listView.setHideFooter();
					} else {
						emptyErrorView.hide();						
					}
				} else {
					emptyErrorView.hide();
				}
			}
		});
	}

	private void refresh() {
		offset = 0;
		loadPhotos(true);
	}

	private void loadPhotos(final boolean refresh) {
		ServiceProvider.getLatestPhotos(userId, 36, offset, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				JsonObject result = (JsonObject) response;
				if (Methods.noError(request, result, false)) {
					long count = result.getNum("count");
					long o = result.getNum("offset");
					boolean hasMore = result.getBool("has_more");
					JsonArray array = result.getJsonArray("photo_list");

					// A refresh drops both the accumulated list and the pending items, so the page
					// parsed below starts the list over.
					if (ProfileSubPhotoFragment.this.photoInfo.photoList != null && refresh) {
						ProfileSubPhotoFragment.this.photoInfo.photoList.clear();
						ProfileSubPhotoFragment.this.pendingPhotos.clear();
					}

					if (ProfileSubPhotoFragment.this.pendingPhotos.size() > 0) {
						for (int index = (ProfileSubPhotoFragment.this.pendingPhotos.size() - 1); index >= 0; index--) {
							ProfileSubPhotoFragment.this.photoInfo.photoList.add(ProfileSubPhotoFragment.this.pendingPhotos.get(index));
						}
						ProfileSubPhotoFragment.this.pendingPhotos.clear();
					}

					ProfileSubPhotoFragment.this.photoInfo.loadPhotos(array);
					photos = ProfileSubPhotoFragment.this.photoInfo.photoList;											
					offset = (int)o;					
					// Load-more stays on only when the server reports has_more and count exceeds
					// 21. For example, has_more true with a count of 20 still shows the no-more
					// footer.
					ProfileSubPhotoFragment.this.hasMore = hasMore && count > 21;

					updateView();
				}
				else {
					// This hasMore is the field, because the local variable exists only in the
					// success branch; the footer then shows no-more.
					errorCode = (int)result.getNum("error_code");
					hasMore = false;					
					updateView();
				}
			}
		}, false);
	}
	
	private void setProfileModel(ProfileModel profileModel) {
		this.profileModel = profileModel;
		if((this.profileModel != null && ((this.profileModel.userStatus == 6 || this.profileModel.userStatus == 7)))){
			updateView();
		}
	}

	private void initView() {
		adapter = new ProfileSubPhotoAdapter(getHostActivity());
		listView = (MultiColumnListView) contentView.findViewById(R.id.home_page_fragment_lv);
		listView.addHeaderView(headerView);
		listView.setOffset(Methods.densityToPx(-2));
		listView.setOnPullDownListener(this);
		listView.setAdapter(adapter);
		listView.setRefreshable(false);
		listView.setSelector(R.drawable.transparent);
		scrollListener = new DiscoverContentListScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setItemsCanFocus(true);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(null);
		emptyErrorView = new EmptyErrorView(getHostActivity(), contentView, listView);
	}

	@Override
	public final void onLoadMore() {
		loadPhotos(false);
	}

	@Override
	public final void onRefresh() {
	}

	public final int getScrollOffset() {
		// Returns -1 until initView has created the listener.
		return scrollListener != null ? scrollListener.scrollState : -1;
	}

	public final boolean isHeaderVisible() {
		// True when the header's top in the window lies below 84 dp plus Variables.dpiCategory.
		headerView.getLocationInWindow(this.location);
		return this.location[1] > Methods.densityToPx(84) + Variables.dpiCategory;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The content view is inflated once and reused if the view is created again; the header is
		// inflated fresh each time and added to the list in initView.
		if (contentView == null) {
			contentView = (FrameLayout) inflater.inflate(R.layout.profile_photo_activity, container, false);
		}
		
		headerView = inflater.inflate(R.layout.profile_2015_touxiang_view, null);
		headerView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				ProfileAlbumFragmentV2.open(getHostActivity(), userId);
			}
		});
		
		addDefaultOverlay(contentView);
		if (hasOverlay()) {
			showOverlay();
		}
		return contentView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		super.onAnimationStart(arg0);
		// For ordinary users the first load starts at the current offset without refresh; status 6
		// or 7 skips the network and only draws the matching message.
		if((profileModel == null || (profileModel != null && profileModel.userStatus != 6 && profileModel.userStatus != 7))){
			loadPhotos(false);
		}else{
			updateView();
		}
		
	}
	
	@ProguardKeep
	public void returnTop(){
		if(listView != null){
			listView.setAdapter(adapter);
			listView.setSelection(0);
		}
	}
}

/*
 * Screen that lists photographers with their photos. It is opened through start with a total count
 * and a first PhotographerMoudle. onCreate reads totalCount and places that photographer first in
 * the list. onCreateView maps the layout and installs the load-more footer, the adapter and a
 * scroll listener. Further pages come from ServiceProvider.getPhotographer, and
 * Other_photographer_response appends each page on the UI thread. Loading stops once the list size
 * reaches totalCount. The adapter reads photographers, options, imageListener, inflater5 and
 * footerPadding directly from package-private fields.
 */
package com.meltavex.camera.android.profile.photographerPlan;

import com.meltavex.camera.android.view.LoadMoreViewItem$onLoadListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.LoadMoreViewItem;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ViewMapping(R.layout.fragment_photograther)
public class PhotographerFragment extends BaseFragment {
	private BroadcastReceiver receiver;
	BaseActivity activity;
	@ViewMapping(R.id.listview_photograther)
	ListView mlist;
	int totalCount;
	/**
	 * Thumbnails per grid row; the adapter uses it to work out the row count.
	 */
	static int columnCount = 3;
	LayoutInflater inflater5;
	/**
	 * Wrapped with Collections.synchronizedList, so each single call on the list is synchronized.
	 */
	List<PhotographerMoudle> photographers = Collections.synchronizedList(new ArrayList<PhotographerMoudle>());
	LoadOptions options = new LoadOptions();
	LoadMoreViewItem loadMoreView;
	/**
	 * Bottom padding in pixels, set to 10 dp in initData, that the adapter gives to the last
	 * entry's photo grid.
	 */
	int footerPadding;
	BaseImageLoadingListener imageListener;
	private LoadMoreViewItem moreItem;
	@ViewMapping(R.id.profile_loading)
	View profile_loading;
	private RenrenConceptProgressDialog progressDialog;
	public PhotographerFragment() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// For each photographer whose id string equals the broadcast uid, the adapter is
				// refreshed.
				Long uid = intent.getExtras().getLong("uid");
				int type = Integer.valueOf(intent.getExtras().getInt("type"));
				for (int i = 0; i < photographers.size(); i++) {
					if (photographers.get(i).photographerId.toString().trim().equals(uid.toString().trim())) {
						PhotographerMoudle data = photographers.get(i);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

					}
				}
			}
		};
		// The adapter is created in the constructor so it exists before initView sets it on the
		// list.
		adapter = new PhotographerFragment$photographerAdapter(this);
	}

	private void initData() {

		options.imageOnFail = 1;
		options.highQuality();
		options.setRequestWebp(true);
		footerPadding = Methods.densityToPx(10);
		imageListener = new BaseImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
					Drawable drawable, boolean fromDisk) {
				super.onLoadingComplete(imageUri, view, options, drawable, fromDisk);

			}

			@Override
			public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, view, options, failReason);
			}

			@Override
			public void onLoadingProgress(int loaded, int total) {
				super.onLoadingProgress(loaded, total);
			}

			@Override
			public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
				super.onLoadingStarted(imageUri, view, options);
			}

			@Override
			public boolean onNeedProgress() {
				return true;
			}

		};
	}

	private void initView() {
		if (inflater5 == null) {
			activity.getLayoutInflater();
			inflater5 = LayoutInflater.from(activity);
		}
		loadMoreView = LoadMoreViewItem.create(activity);
		loadMoreView.setOnLoadListener(new LoadMoreViewItem$onLoadListener() {

			@Override
			public final void onLoadMore() {
				// The start argument is one past the current count; with 5 entries loaded it is 6.
				if (totalCount > photographers.size()) {
					ServiceProvider.getPhotographer(adapter.getCount() + 1, 1,
							new PhotographerFragment$Other_photographer_response(PhotographerFragment.this), false);

				}
			}
		});
		loadMoreView.setBackgroundResource(R.drawable.profile_background);
		// The footer is added before setAdapter, because older Android releases require footers to
		// be added before the adapter is set.
		mlist.addFooterView(loadMoreView);
		mlist.setAdapter(adapter);
		mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastVisibleItem = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The footer sits right after the items, so its index equals photographers.size().
				// With 5 entries, lastVisibleItem becomes 5 once the footer is on screen.
				lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading starts only when the footer is visible, scrolling has stopped, more
				// entries remain, and the footer is not already loading.
				if (lastVisibleItem == photographers.size()
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& totalCount > photographers.size()) {
					if (!loadMoreView.isLoading()) {
						loadMoreView.startLoadingIfIdle();
					}
				}
			}
		});

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getHostActivity();
		Bundle arguments = this.arguments;
		// The arguments must carry "count" and "moudle", as set by start.
		totalCount = arguments.getInt("count");
		photographers.add((PhotographerMoudle) arguments.getSerializable("moudle"));
	}

	@Override
	protected final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		View view = ViewMapUtil.inflateAndMap(this, inflater, null);
		ClickMapping.bindView(view, this);
		// initData must run before the list draws its first rows, because getView reads options,
		// imageListener and footerPadding.
		initView();
		initData();
		return view;

	}

	@Override
	public final View createRightView(Context context, final ViewGroup container) {
		TextView view = (TextView) super.createRightView(context, container);
		view.setText("摄影师作品");
		return view;
	}

	public static void start(Context context, int count, PhotographerMoudle moudle) {
		Bundle data = new Bundle();
		data.putInt("count", count);
		data.putSerializable("moudle", moudle);
		TerminalIAcitvity.launch(context, PhotographerFragment.class, data);
	}

	PhotographerFragment$photographerAdapter adapter;

	@Override
	protected final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the large-image screen returns its resultCode, the profile screen is flagged for
		// refresh and this screen closes.
		if (resultCode == PhotographerLargeImgActivity.resultCode) {
			UserFragment2.shouldRefresh = true;
			activity.popFragmentOrFinish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onDestroy() {
		// Removes the relation listener that the adapter's constructor registered under this key.
		RelationSynchManager.getInstance().removeListener("key_photo_grapher");
		super.onDestroy();
	}
}

/*
 * Shows a user's honor medals as a list with up to three medal images per row, loaded page by
 * page. When the fragment's entry animation starts, it resolves the user id, sizes the row layouts
 * and requests a page of medals. The network callback runs on the main thread, parses the medal
 * array into the shared honorList, pads it with blank models up to minHonorCount and notifies the
 * adapter. The adapter maps row n to honorList entries 3n to 3n+2, and bindHonorView loads each
 * image and opens a detail dialog on tap. onRefresh and onLoadMore set offset and isRefreshing
 * before calling the same loader.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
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

/**
 * Registered as the list view's pull listener in onCreateView, so the list view calls onRefresh
 * and onLoadMore.
 */
public class HonorWallFragment extends BaseFragment implements
		OnPullDownListener {

	private LinearLayout rootView;
	ScrollOverListView honorListView;
	HonorListAdapter honorAdapter;

	/**
	 * Shared by the response callback, which fills it, and the adapter, which reads it; blank
	 * padding models have an empty pic_url, so bindHonorView hides their cells.
	 */
	ArrayList<ProfileHonorModel> honorList = new ArrayList<ProfileHonorModel>();

	// UI
	LayoutInflater inflater;

	private long userId;

	/**
	 * Holds a dp value until initItemLayoutParams overwrites it in place with the pixel result.
	 */
	private int horizontalPadding = 30;
	private int itemWidth = 0;
	private LinearLayout.LayoutParams firstRowLayoutParams, secondRowLayoutParams;

	private boolean isFirstLoad;
	private static void emptyHook() {
	}


	public static void launch(Context context, Bundle args) {
		TerminalIAcitvity.launch(context, HonorWallFragment.class, args);
	}

	@Override
	public String getTitleText() {
		return "荣誉墙";
	}

	/**
	 * Starts from the logged-in user's id; any arguments bundle replaces it, and a bundle without
	 * "user_id" yields 0 from getLong.
	 */
	private void loadUserId() {
		this.userId = Variables.user_id;

		if (arguments != null) {
			this.userId = arguments.getLong("user_id");
		}

	}

	private void initItemLayoutParams() {
		horizontalPadding = Methods.densityToPx(horizontalPadding);
		// Half of what is left after padding; if densityToPx turns 30 into 90, a 1080-pixel screen
		// gives (1080 - 90) / 2 = 495.
		itemWidth = (Variables.screenWidthForPortrait - horizontalPadding) / 2;
		firstRowLayoutParams = new LinearLayout.LayoutParams(itemWidth,
				Methods.densityToPx(110), 49f);
		secondRowLayoutParams = new LinearLayout.LayoutParams(itemWidth,
				Methods.densityToPx(65), 49f);
		secondRowLayoutParams.setMargins(Methods.densityToPx(10), 0, 0, 0);
		firstRowLayoutParams.setMargins(Methods.densityToPx(10),
				Methods.densityToPx(10), 0, 0);
	}

	boolean isDialogShowing = false;

	/**
	 * Requests one page of medals for userId, starting at offset and asking for limit entries; the
	 * callback merges the page into honorList.
	 */
	private void loadHonorList() {
		ServiceProvider.getHonorMedalList(this.userId, new INetResponse() {

			@Override
			public void response(final INetRequest request, final JsonValue response) {
				// The list the adapter shows changes on the main thread only, where the list view lays it out.
				if (!Methods.isOnMainThread()) {
					// Reposts this same callback to the main handler; the second run passes the
					// thread check and does the work.
					RenrenApplication.getApplicationHandler().post(() -> response(request, response));
					return;
				}
				JsonObject responseObj = (JsonObject) response;
				if (Methods.noError(request, responseObj)) {
					JsonArray honorList = responseObj
							.getJsonArray("honor_medal_list");
					// isFirstLoad becomes true only when the response's has_next equals 1.
					isFirstLoad = responseObj.getNum("has_next") == 1;
					// A missing or empty array changes nothing: the list, the overlay and the
					// refresh and load-more states stay as they were.
					if (honorList != null && honorList.size() != 0) {
						// Only a refresh clears the old entries; a load-more page is appended
						// after them.
						if (isRefreshing) {
							if (HonorWallFragment.this.honorList != null) {
								HonorWallFragment.this.honorList.clear();
							}
						}
						final JsonObject[] jsonObjs = new JsonObject[honorList
								.size()];
						honorList.copyInto(jsonObjs);
						for (int i = 0; i < jsonObjs.length; i++) {
							JsonObject obj = jsonObjs[i];
							// Null array entries, and entries for which fromJson returns null, are
							// skipped.
							if (obj != null) {
								ProfileHonorModel mPmodel = ProfileHonorModel
										.fromJson(obj, 2);
								if (mPmodel != null) {
									HonorWallFragment.this.honorList
											.add(mPmodel);
								}
							}
						}
						// 满10个
						if (HonorWallFragment.this.honorList != null
								&& HonorWallFragment.this.honorList.size() < minHonorCount) {
							// Pads up to minHonorCount: 7 parsed models get 3 blank ones to make
							// 10, while 12 get none.
							for (int i = HonorWallFragment.this.honorList
									.size(); i < minHonorCount; i++) {
								ProfileHonorModel tempModel = new ProfileHonorModel();
								HonorWallFragment.this.honorList
										.add(tempModel);
							}
						}
						// Posted rather than run inline, so the UI updates after this callback
						// returns.
						RenrenApplication.getApplicationHandler().post(
								new Runnable() {
									public void run() {
										HonorWallFragment.this.hideOverlay();
										honorListView.refreshComplete();
										honorListView.loadMoreComplete();
										honorAdapter.notifyDataSetChanged();
									}
								});
					}

				}
			}
		}, false, this.offset, this.limit);
	}
	
	/**
	 * Ids of the three image slots in a row, in column order; getView looks them up in this order.
	 */
	static final int[] honorImageIds = new int[] { R.id.honor_img_layout_1, R.id.honor_img_layout_2, R.id.honor_img_layout_3};

	/**
	 * Pixel gap set in onCreateView and applied as the left margin of the second and third slots.
	 */
	int itemSpacing = 0;

	int minHonorCount = 10; // 最少显示的荣誉数量（不足时填空）

	public class HonorListHolder {
		public AutoAttachRecyclingImageView headerImageView;
		public AutoAttachRecyclingImageView[] honorImageViews = new AutoAttachRecyclingImageView[3];
	}

	public class HonorListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row per three entries, rounded up: 10 entries give ceil(3.33) = 4 rows, the last
			// holding one medal.
			return honorList == null ? 0 : (int) Math.ceil(honorList.size() / 3.0);
		}

		@Override
		public Object getItem(int position) {
			return createEmptyModel();
		}

		private ProfileHonorModel createEmptyModel() {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			HonorListHolder holder = null;
			// A new row view caches its slot views in a holder kept as the view's tag; a recycled
			// view reuses that holder.
			if (view == null) {
				view = inflater.inflate(R.layout.profile_honor_wall_item, null);
				holder = new HonorListHolder();
				holder.headerImageView = (AutoAttachRecyclingImageView) view
						.findViewById(R.id.honor_header_icon);

				for (int i = 0; i < honorImageIds.length; i++) {
					holder.honorImageViews[i] = (AutoAttachRecyclingImageView) view
							.findViewById(honorImageIds[i]); // honor_img_layout_1
																// ~ 3
				}

				view.setTag(holder);
			} else {
				holder = (HonorListHolder) view.getTag();
			}

			// Number of slots this row fills: with 10 entries, row 3 gets 10 - 9 = 1, and earlier
			// rows get 3.
			int fillImageView = (honorList.size() - position * 3) >= 3 ? 3
					: (honorList.size() - position * 3);
			for (int i = 0; i < fillImageView; i++) {
				// The first slot keeps its layout margin; later slots get itemSpacing as their
				// left margin, set through the shared imageLayoutParams field.
				if (i != 0) {
					imageLayoutParams = (android.widget.LinearLayout.LayoutParams) holder.honorImageViews[i]
							.getLayoutParams();
					imageLayoutParams.setMargins(itemSpacing, 0, 0, 0);
					holder.honorImageViews[i].setLayoutParams(imageLayoutParams);
				}

				ProfileHonorModel honorModel = honorList.get(position * 3 + i); // honorList是全局的
				holder.honorImageViews[i].setVisibility(View.VISIBLE);
				bindHonorView(honorModel, holder.honorImageViews[i]);
			}
			// Clears the unused slots so a recycled row does not keep the image or click handler
			// from the row it showed before.
			for(int i = fillImageView; i < 3; i++) {
				// 置空
				holder.honorImageViews[i].setImageBitmap(null);
				holder.honorImageViews[i].setOnClickListener(null);
				holder.honorImageViews[i].setVisibility(View.INVISIBLE);
			}

			// The first row gets the head background and every other row the body background.
			if (position == 0) {
				holder.headerImageView
						.setImageResource(R.drawable.profile_honor_wall_item_head_bg_1);
			} else {
				holder.headerImageView
						.setImageResource(R.drawable.profile_honor_wall_item_body_bg_1);
			}

			view.requestLayout();

			return view;
		}

	}

	private LoadOptions imageLoadOptions;
	LinearLayout.LayoutParams imageLayoutParams;

	public void bindHonorView(final ProfileHonorModel model,
			AutoAttachRecyclingImageView imageView) {

		// Blank padding models stop here: the slot is hidden and has no click handler.
		if(TextUtils.isEmpty(model.pic_url)) {
			imageView.setOnClickListener(null);
			imageView.setVisibility(View.INVISIBLE);
			return;
		}

			imageView.setVisibility(View.VISIBLE);
			// The error-head drawable shows while loading starts and stays if loading fails; on
			// success the base listener handles the drawable.
			imageView.loadImage(model.pic_url, imageLoadOptions,
					new BaseImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								RecyclingImageView view,
								LoadOptions loadOptions, Drawable drawable,
								boolean immediately) {
							super.onLoadingComplete(imageUri, view,
									loadOptions, drawable, immediately);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								RecyclingImageView view,
								LoadOptions loadOptions, FailReason failReason) {
							view.setImageResource(R.drawable.errorhead_100);
						}

						@Override
						public void onLoadingStarted(String imageUri,
								RecyclingImageView view, LoadOptions loadOptions) {
							view.setImageResource(R.drawable.errorhead_100);
						}

					});
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// While a dialog opened from this wall is showing, further taps do nothing
					// until its dismiss listener clears the flag.
					if (isDialogShowing) {
						return;
					}

					ProfileHonorWallDialog dialog = new ProfileHonorWallDialog(
							VarComponent.getFallbackActivity(), model);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(final DialogInterface dialog) {
							isDialogShowing = false;
						}

					});
					dialog.show();
					isDialogShowing = true;
				}
			});
		}

	/**
	 * Loading begins here, not in onCreateView; the user id and layout sizes are set before the
	 * request that uses them.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		showOverlay();

		loadUserId();
		initItemLayoutParams();

		loadHonorList();
	}

	// page
	private int offset = 0;
	private int limit = 24;

	@Override
	public void onLoadMore() {
		isRefreshing = false;
		// The next page starts at the number of entries now held, so a full first page of 24 makes
		// the next request start at 24.
		offset = honorList.size();

		loadHonorList();
	}

	boolean isRefreshing = false;

	@Override
	public void onRefresh() {
		// A refresh starts again at offset 0 and sets the flag that makes the callback clear the
		// list before adding the new page.
		isRefreshing = true;
		offset = 0;

		loadHonorList();
	}
	
	@Override
	protected View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		rootView = (LinearLayout) layoutInflater.inflate(
				R.layout.honor_wall_layout, null);

		honorListView = (ScrollOverListView) rootView
				.findViewById(R.id.new_honor_wall_list_refresh);
		honorListView.setOnPullDownListener(this);
		honorListView.setFocusable(false);
		honorListView.setAddStatesFromChildren(true);
		honorListView.setFocusableInTouchMode(false);
		honorListView.setVerticalFadingEdgeEnabled(false);
		honorListView.setFooterDividersEnabled(false);
		honorListView.setItemsCanFocus(false);
		honorListView.setDivider(null);
		honorListView.setSelector(R.drawable.transparent_bg);

		inflater = layoutInflater;

		honorListView.setRefreshable(false);

		honorAdapter = new HonorListAdapter();
		honorListView.setAdapter(honorAdapter);

		addDefaultOverlay(rootView);

		imageLoadOptions = LoadOptions.defaultOption();
		int imageSize = Methods.densityToPx(75);
		imageLoadOptions.setSize(imageSize, imageSize);
		// Splits the space left after two 28dp margins and three images into two gaps: if those
		// margins total 168 pixels and the images are 225 each on a 1080-pixel screen, the gap is
		// (1080 - 168 - 675) / 2 = 118.
		itemSpacing = (Variables.screenWidthForPortrait - Methods.densityToPx(28) * 2 - imageSize * 3) / 2;

		return rootView;
	}

}

/*
 * Shows a paged list of live rooms for one tag, with a subscribe toggle in the title bar.
 * onViewCreated reads the tag id, name and source from the arguments, then builds the list, the
 * empty view and the response handlers, and calls loadData. loadData batches a subscription-state
 * request with the first page of rooms. listResponse merges the rooms into the shared items list
 * and advances pageIndex on the UI thread. The subscribe button stays hidden until the state
 * response arrives; each successful toggle flips the subscribed flag and broadcasts the new state.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LiveTagAggreateFragment  extends BaseFragment {

	// 这个是列表的适配器
	LiveAggregateCommonItemAdapter adapter = null;

	// 列表数据数组
	List<LiveDataItem> items = new ArrayList<LiveDataItem>();
	// 列表请求是否是刷新请求
	boolean isRefresh = false;
	// 翻页页号
	int pageIndex = 1;
	// 标签页的标签id
	int tagId;
	private int COUNT;

	/**
	 * Values of the "from" argument that sendPageStat maps to source codes; any other value,
	 * including the default 0, leaves the source null.
	 */
	private static int FROM_ONE = 1;
	private static int FROM_TWO = 2;

	// 标签名称
	private String tagName;
	// 已订阅
	private String subscribedText;
	// 订阅
	private String unsubscribedText;
	/**
	 * Set from the subscription-state response and flipped by each successful toggle; it drives
	 * the button's look, which branch a click takes, and the broadcast extra.
	 */
	boolean subscribed = false;
	private int from = 0;
	private FrameLayout rootView;  //用于存放当前页面根View
	TextView subscribeButton;
	ScrollOverListView listView;

	BaseActivity activity;
	INetResponse listResponse;
	private INetResponse subscribeStateResponse;
	INetResponse toggleResponse;
	EmptyErrorView emptyErrorView;

	/**
	 * With no arguments, tagId stays 0 and tagName stays null, so requests go out for tag 0 and
	 * the title is empty.
	 */
	private void readArguments() {
		Bundle data = arguments;
		if(data != null){
			tagId = data.getInt("tagId");
			tagName = data.getString("tagName");
			from = data.getInt("from");
		}
	}

	private void initEmptyView() {
		emptyErrorView = new EmptyErrorView(activity, rootView, listView);
	}
	/**
	 * Must run before initEmptyView, because EmptyErrorView is built with listView and would get
	 * null otherwise.
	 */
	private void initListView() {
		listView = (ScrollOverListView) rootView.findViewById(R.id.listView);
		adapter = new LiveAggregateCommonItemAdapter(activity);
		listView.setOnPullDownListener(pullDownListener);
		ListViewScrollListener lvsl = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(lvsl);
		listView.setAdapter(adapter);
	}

	private void initResponses() {
		listResponse = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue response) {
				if (response instanceof JsonObject) {
					final JsonObject object = (JsonObject) response;
					if (LiveMethods.noError(req, object)) {
						Methods.logInfo("liveResponseliveResponse", object.toJsonString());
						// 总数大于已加载的数量则说明可以加载更多
						final boolean loadMore = object.getNum("total_count", 0) > pageIndex * 10 ;
						JsonArray array = (JsonArray) object.getJsonArray("live_room_info_list");
						// Runs on the response thread and reads isRefresh as it stands now; the
						// adapter only sees the list later, in the UI runnable.
						addItems(array, isRefresh);
						runOnUiThread(new Runnable() {

							public void run() {
								// Incremented only on success, so the next loadMore offset
								// (pageIndex - 1) * 10 points at the following page; a failed page
								// is requested again.
								pageIndex++;
								if (LiveTagAggreateFragment.this.hasOverlay() && LiveTagAggreateFragment.this.isOverlayShowing()) {
									LiveTagAggreateFragment.this.hideOverlay();
								}

								if (isRefresh) {
									// 通知刷新完毕
									listView.refreshComplete();

								}

								adapter.setItems(items);

								if (loadMore) {
									listView.setShowFooter();
								} else {
									listView.updateFooterState(false, 1);
									listView.setShowFooterNoMoreComments();
								}

								listView.notifyLoadMoreComplete();
								updateEmptyView(false);
							}
						});

					} else {
						runOnUiThread(new Runnable() {

							public void run() {
								if (LiveTagAggreateFragment.this.hasOverlay() && LiveTagAggreateFragment.this.isOverlayShowing()) {
									LiveTagAggreateFragment.this.hideOverlay();
								}
								if (isRefresh) {
									// 通知刷新完毕
									listView.refreshComplete();

								}
								listView.notifyLoadMoreComplete();
								updateEmptyView(true);
								// Only failed load-more requests with an invalid response get a
								// toast; refresh failures rely on the timed message from
								// updateEmptyView.
								if (!isRefresh && !ServiceProvider.isResponseValid(object)) {
									Methods.showToast(RenrenApplication
											.getContext().getResources()
											.getString(R.string.live_room_tip_unknown_error),
											false);
								}
							}
						});
					}
				}
			}
		};

		subscribeStateResponse = new INetResponseWrapper() {

			@Override
			public final void onSuccess(INetRequest request, JsonObject result) {
				if (result != null) {
					// A result of 1 means subscribed; any other number means not subscribed.
					if ((int) (result.getNum("result")) == 1) {
						subscribed = true;

					} else {
						subscribed = false;
					}
					activity.runOnUiThread(new Runnable() {

						public void run() {

							// The first state response reveals the button that createLeftView left
							// invisible.
							if (subscribeButton.getVisibility() != View.VISIBLE)
								subscribeButton.setVisibility(View.VISIBLE);
							updateSubscribeButton(subscribeButton);
						}
					});
				}
			}
		};

		toggleResponse = new INetResponseWrapper() {
			@Override
			public final void onSuccess(INetRequest request, JsonObject result) {
				// Only a result of 1 flips the local flag; any other result leaves the flag and
				// the button unchanged.
				if (result != null  && (int) (result.getNum("result")) == 1) {

					activity.runOnUiThread(new Runnable() {

						public void run() {

							// The flip happens on the UI thread, before the broadcast, so the
							// broadcast carries the new value.
							if (subscribed) {
								subscribed = false;
							} else {
								subscribed = true;
							}
							updateSubscribeButton(subscribeButton);

							sendSubscribeChangedBroadcast();
						}
					});
				}
			}
		};
	}

	/**
	 * The bundle keys here are the ones readArguments reads back.
	 */
	public static void start(BaseActivity activity, int tagId, String tagName, int fromType) { // 调用Fragment的方式
		Bundle bundle = new Bundle();
		bundle.putInt("tagId", tagId);
		bundle.putString("tagName", tagName);
		bundle.putInt("from", fromType);
		activity.startFragmentWithParams(LiveTagAggreateFragment.class, bundle, null);
	}
	/**
	 * 发送页面统计
	 */
	private void sendPageStat() {
		String ps = null;
		if(from == FROM_ONE){
			ps = "Ab";
		}else if(from == FROM_TWO){
			ps = "Aa";
		}
		OpLog.create("Bp").setSource(ps)
		.setTag(tagName)
		.submit();
	}
	/**
	 * 初始化订阅字符串及从字符串文件中获取文字
	 */
	private void loadSubscribeTexts() {
		subscribedText = activity.getResources().getString(R.string.live_tag_subscribed);
		unsubscribedText = activity.getResources().getString(R.string.live_tag_unsubscribed);

	}

	/**
	 * Receivers get the new subscribed value and the tagId under this action string.
	 */
	private void sendSubscribeChangedBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("subscribed", subscribed);
		intent.putExtra("tagId", tagId);
		intent.setAction("com.meltavex.camera.android.SUB_CHANGED_ACTION");
		activity.sendBroadcast(intent);
	}
	@Override
	public View createLeftView(Context context,ViewGroup container) {
		// The literal text is only a placeholder, since the button is invisible;
		// updateSubscribeButton replaces the text and colours once the state is known.
		subscribeButton = new TextView(context);
		subscribeButton.setTextSize(14);
		subscribeButton.setGravity(Gravity.CENTER);
		subscribeButton.setText("订阅");
		subscribeButton.setTextColor(RenrenApplication.getContext().getResources().getColorStateList(R.color.live_tag_subscribed_textcolor));
		subscribeButton.setBackgroundResource(R.drawable.live_tag_subscribe_bg);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.live_label_sub_but_width),getResources().getDimensionPixelSize(R.dimen.live_label_sub_but_heigh));
		params.rightMargin = DisplayUtil.dipToPx(10);
		subscribeButton.setLayoutParams(params);
		subscribeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unsubscribing asks for confirmation first, while subscribing sends at once. The
				// second argument is 1 to cancel and 0 to subscribe, and both use toggleResponse.
				if(subscribed){
					RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getHostActivity())
					.setMessage(R.string.live_tag_canceal_subscription)
					.setPositiveButton(R.string.live_tag_canceal_subscription_confirm, new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// 取消订阅
							ServiceProvider.updateLiveTagSubscription(tagId, 1, false, toggleResponse);
						}
					})
					.setNegativeButton("取消", null)
					.setCanceledOnTouchOutside(false);

					RenrenConceptDialog dialog = builder.create();
					dialog.show();
				}else{
					// 订阅
					ServiceProvider.updateLiveTagSubscription(tagId, 0, false, toggleResponse);
				}
			}
		});
		subscribeButton.setVisibility(View.INVISIBLE);
		return subscribeButton;
	}
	@Override
	public String getTitleText() {
		return tagName;
	}
	/**
	 * An empty list after a failure shows a timed message; an empty list after a success shows the
	 * empty icon. A non-empty list always hides the empty view.
	 */
	private void updateEmptyView(boolean showTimedMessage) {
		if (items.size() == 0) {
			if (showTimedMessage) {
				emptyErrorView.showTimedMessage();
				listView.setHideFooter();
			} else {
				emptyErrorView.showMessageRes(R.drawable.global_empty_icon, R.string.global_empty_info);
				listView.setHideFooter();
			}
		} else {
			emptyErrorView.hide();
		}
	}

	/*
	 * 更新订阅按钮
	 */
	private void updateSubscribeButton(TextView button) {
		if (subscribed) {
			button.setBackgroundResource(R.drawable.live_tag_subscribed);
			button.setText(subscribedText);
			button.setTextColor(Color.rgb(0x40, 0x40, 0x40));
		} else {
			button.setBackgroundResource(R.drawable.live_tag_unsubscribed);
			button.setText(unsubscribedText);
			button.setTextColor(Color.rgb(255, 255, 255));
		}
	}

	// 下拉监听处理
	private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
		// Resetting pageIndex to 1 makes the offset 0, and isRefresh makes addItems clear the old
		// rows. loadData also fetches the subscription state again.
		public void onRefresh() {
			isRefresh = true;
			pageIndex = 1;
			loadData(false);
		}

		// Keeps pageIndex as it is and fetches rooms only, not the subscription state.
		public void onLoadMore() {
			isRefresh = false;
			loadMore(false);
		}

	};

	@Override
	public void onBackButtonClick() {
		// listView is set once onViewCreated has run, so autoRefresh is the usual path; the other
		// branches start a refresh without it.
		if (null != listView) {
			listView.autoRefresh();
		} else {
			if (null != pullDownListener) {
				pullDownListener.onRefresh();
			} else {
				isRefresh = true;
				pageIndex = 1;
				loadMore(true);
			}
		}
	}

	/*
	 * 加载数据
	 */
	final void loadData(boolean showLoading) {
		if (hasOverlay() && showLoading) {
			showOverlay();
		}
		INetRequest request2 = ServiceProvider.getLiveTagSubscribeState(tagId, true,
				subscribeStateResponse);
		// The offset comes from the page number: page 1 gives offset 0, page 3 gives offset 20.
		INetRequest request3 = ServiceProvider.getLiveTagRoomList(tagId, (pageIndex - 1) * 10,
				10, true, listResponse);
		ServiceProvider.batchRun(request2, request3);
	}

	/*
	 * 加载更多
	 */
	final void loadMore(boolean showLoading) {
		if (hasOverlay() && showLoading) {
			showOverlay();
		}
		ServiceProvider.getLiveTagRoomList(tagId, (pageIndex - 1) * 10, 10,
				false, listResponse);
	}

	/**
	 * The list is cleared before the empty check, so a refresh that returns no rooms empties the
	 * list.
	 */
	private void addItems(JsonArray array, boolean isRefresh) {
		if (isRefresh)
			items.clear();
		if (null == array || array.size() <= 0)
			return;

		int size = array.size();
		for (int i = 0; i < size; i++) {
			LiveDataItem item = LiveDataItem.fromJson((JsonObject) array.get(i));
			items.add(item);
		}
	}
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.live_tag_aggreate_layout, null);
		activity = getHostActivity();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// readArguments must come first, because loadData needs tagId. The texts must load before
		// any response updates the button, and initResponses must run before loadData passes those
		// handlers. addOverlay must precede loadData(true) so showOverlay has an overlay to show.
		readArguments();
		loadSubscribeTexts();
		initListView();
		initEmptyView();
		initResponses();
		// 添加默认遮罩
		addOverlay(rootView);
		loadData(true);
		setTitle(tagName);
		sendPageStat();
	}
}

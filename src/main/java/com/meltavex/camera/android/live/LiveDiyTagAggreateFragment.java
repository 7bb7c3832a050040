/*
 * Shows one user-defined tag: a header with the owner's name, avatar, cover and description, a
 * paged list of its live rooms, and a title-bar subscribe toggle. onViewCreated reads the
 * arguments, builds the views and response handlers, then issues the first request. The companion
 * response handlers update tagItem, page, firstLoad and refreshing, and call back into
 * updateHeaderView, updateEmptyView and updateSubscribeButton on the UI thread. Pages hold 20
 * rooms, page is one-based, and refreshing decides whether parsing replaces or appends the held
 * rooms.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;

public class LiveDiyTagAggreateFragment extends BaseFragment {
	/**
	 * Values of the from argument recognised by logStatistics; any other value logs no source.
	 */
	private static int FROM_TYPE_FIRST = 1;
	private static int FROM_TYPE_SECOND = 2; 
	private int COUNT;
	/**
	 * Set in onCreateView from the host activity; loadStrings, initViews and the subscribe success
	 * path read it, so they need onCreateView to have run first.
	 */
	BaseActivity activity;
	int tagId;
	private String tagName;
	/**
	 * One-based page of the next request; loadData turns it into the offset (page - 1) * 20.
	 */
	int page = 1;
	/**
	 * Cleared after the first successful page, so the header is attached once.
	 */
	boolean firstLoad = true;
	/**
	 * A single instance reused across loads; parsing writes into it, and the adapter receives its
	 * liveDataItems list.
	 */
	LiveDiyTagItem tagItem = new LiveDiyTagItem();
	private int from = 0;

	private ScrollOverListView.OnPullDownListener pullDownListener = new LiveDiyTagAggreateFragment$4(this);

	ScrollOverListView listView;
	LinearLayout headerView;
	LiveDiyTagAdapter adapter = null;
	EmptyErrorView emptyErrorView;
	/**
	 * True while a pull-to-refresh is in flight; it makes parsing clear old rooms and suppresses
	 * the session-error toast.
	 */
	boolean refreshing = false;
	RoundedImageView headImage;
	AutoAttachRecyclingImageView coverImage = null;
	TextView userNameView;
	TextView descriptionView;
	TextView subscribeButton;
	private String subscribedText;
	private String unsubscribedText;

	private INetResponse dataResponse;
	INetResponse subscribeResponse;
	private FrameLayout rootView;

	@Override
	public final String getTitleText() {
		return tagName;
	}
	
	@Override
	public final void onBackButtonClick() {
		// Triggers a refresh through the list when it exists; otherwise it reproduces onRefresh's
		// reset of page to 1 and reloads.
		if (listView != null) {
			listView.startRefresh();
		} else if (pullDownListener != null) {
			pullDownListener.onRefresh();
		} else {
			refreshing = true;
			page = 1;
			loadData(false);
		}
	}
	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.live_diy_tag_base_fragment_layout, null);
		activity = getHostActivity();
		return rootView;
	}

	@Override
	public final View createLeftView(Context mContext, ViewGroup parent) {
        subscribeButton = new TextView(mContext);
        subscribeButton.setTextSize(14);
        subscribeButton.setGravity(Gravity.CENTER);
        subscribeButton.setText("订阅");
        subscribeButton.setTextColor(RenrenApplication.getContext().getResources().getColorStateList(R.color.title_right_button_text_selector));
        subscribeButton.setBackgroundResource(R.drawable.title_right_btn);
        int width = getResources().getDimensionPixelSize(R.dimen.title_right_text_btn_width);
        int height = getResources().getDimensionPixelSize(R.dimen.title_right_text_btn_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.rightMargin = DisplayUtil.dipToPx(10);
        subscribeButton.setLayoutParams(lp);

        subscribeButton.setOnClickListener(new LiveDiyTagAggreateFragment$1(this));
        // Kept hidden until updateHeaderView runs after the first successful load, when the
        // subscription state is known.
        subscribeButton.setVisibility(View.INVISIBLE);
        return subscribeButton;
    }
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {

		if (arguments != null) {
			tagId = arguments.getInt("tagId");
			tagName = arguments.getString("tagName");
			from = arguments.getInt("from");
		}
		// Order matters: the strings are needed before any button restyle, the list before the
		// empty view wraps it, the responses before loadData passes dataResponse, and the overlay
		// before loadData(true) can show it.
		loadStrings();
		initViews();
		initEmptyErrorView();
		initResponses();
		addOverlay(rootView);
		loadData(true);
		setTitle(tagName);
		logStatistics();
	}

	private void loadStrings() {
		subscribedText = activity.getResources().getString
		(R.string.with_special_program_subscribed);
		unsubscribedText = activity.getResources().getString
		(R.string.with_special_program_unsubscribe);
	}

	private void initViews() {
		
		listView = (ScrollOverListView)rootView.findViewById(R.id.diy_tag_aggreate_listview);
		headerView = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.live_diy_tag_aggreate_header_layout, null);
		userNameView = (TextView)headerView.findViewById(R.id.diytag_username_textView);
		descriptionView = (TextView)headerView.findViewById(R.id.diytag_description_textView);
		headImage = (RoundedImageView)headerView.findViewById(R.id.diytag_head_imageView);
		coverImage = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.diytag_cover_imageView);
		
		adapter = new LiveDiyTagAdapter(activity);

		listView.setOnPullDownListener(pullDownListener);

		ListViewScrollListener scrollListener;
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);

		listView.setAdapter(adapter);
	}


	
	private void initEmptyErrorView() {
		emptyErrorView = new EmptyErrorView(activity, rootView, listView);
	}
	
	private void initResponses() {
		dataResponse = new LiveDiyTagAggreateFragment$2(this);
		subscribeResponse = new LiveDiyTagAggreateFragment$3(this);
	}
	
	
	
	/**
	 * Packs the same keys that onViewCreated reads back: tagId, tagName and from.
	 */
	public static void start( BaseActivity activity, int tagId, String tagName, int fromType) {
		Bundle params = new Bundle();
		params.putInt("tagId", tagId);
		params.putString("tagName", tagName);
		params.putInt("from", fromType);
		activity.startFragmentWithParams(LiveDiyTagAggreateFragment.class, params, null);
	}
	
	private void logStatistics() {
		String from_str = null;
		// from 1 and from 2 map to the two source codes; any other value sends a null source.
		if (from == FROM_TYPE_FIRST) {
			from_str = "Bb";
		} else if (from == FROM_TYPE_SECOND) {
			from_str = "Ba";
		}
		OpLog.create("Bp").setSource(from_str)
				.setTarget(tagName).commit();
	}

	private void readArguments() {
		if (arguments != null) {
			tagId = arguments.getInt("tagId");
			tagName = arguments.getString("tagName");
			from = arguments.getInt("from");
		}
	}

	/**
	 * Fills the header from tagItem, attaches it to the list, and shows the subscribe button
	 * styled for the parsed state.
	 */
	void updateHeaderView() {
		if (tagItem != null) {
			listView.addHeaderView(headerView);
        	userNameView.setText(tagItem.userName);
        	descriptionView.setText(tagItem.description);
        	coverImage.loadImage(tagItem.coverUrl);
            headImage.loadImage(tagItem.headUrl);
        }
		updateSubscribeButton(subscribeButton);
        if (subscribeButton.getVisibility() != View.VISIBLE) {
            subscribeButton.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * error selects the timed message over the empty-content icon; both empty cases hide the list
	 * footer, and any held room hides the empty view whatever error says.
	 */
	void updateEmptyView(boolean error) {
		if (tagItem.liveDataItems.size() == 0) {
			if (error) {
				emptyErrorView.showTimedMessage();
				listView.setHideFooter();
			} else {
				emptyErrorView.showMessageRes(R.drawable.global_empty_icon,
						R.string.global_empty_info);
				listView.setHideFooter();
			}
		} else {
			emptyErrorView.hide();
		}
	}

	/**
	 * Takes the view to style as a parameter; the subscribed state uses dark grey text and the
	 * unsubscribed state uses white.
	 */
	final void updateSubscribeButton(TextView text) {
		if (tagItem.subscribed) {
            text.setBackgroundResource(R.drawable.live_subscribed_btn_bg);
            text.setText(subscribedText);
            text.setTextColor(Color.rgb(0x40, 0x40, 0x40));
        } else {
            text.setBackgroundResource(R.drawable.live_subscribe_btn_bg);
            text.setText(unsubscribedText);
            text.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        }
	}

	/**
	 * The shown callers pass true only from onViewCreated, so pull actions never cover the list;
	 * for example, page 3 requests offset 40 with a count of 20.
	 */
	final void loadData(boolean showFrame) {
        if (hasOverlay() && showFrame) {
        	showOverlay();
        }
        ServiceProvider.getRoomListByDiyTag(tagId, 
        		(page - 1) * 20, 20, false, dataResponse);
    }
}

/*
 * Registration step that fetches popular people, shows them in a grid with the first followCount
 * preset as followed, and sends one batch follow request for the checked ids on confirm before
 * moving on. Launch arguments live in static fields set by start, and the views built later read
 * them. recommendList is the single shared model: the network callback fills it, the adapter
 * renders it, and the select-all button and item listeners flip its defaultFollow flags and update
 * the title-bar text.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.loginB.RegisterFragmentManager;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleInfo;
import com.meltavex.camera.android.loginB.model.RecommendHotPeopleLabelInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class RegisterAddHotPeopleNew extends BaseRegisterFragment implements
		View.OnClickListener {
	ViewGroup rootView;

	/**
	 * These are static, so values set by start outlive the instance and are read later in
	 * initViews and setListener. start must therefore run before the views are built.
	 */
	static int entryMode;
	static boolean fromLogin;
	static boolean showDesktopAfterLogin;

	private ScrollOverListView mListView;

	private List<RegisterAddHotPeopleNew$DataHolder> dataHolders = null;

	/**
	 * About a quarter of the portrait width, minus 2 dp, plus one pixel. For example, a width of
	 * 1080 with 2 dp as 6 px gives 1074 / 4 + 1 = 269.
	 */
	private int itemWidth = (Variables.screenWidthForPortrait - Methods
			.densityToPx(2)) / 4 + 1;
	private int itemPadding = Methods.densityToPx(10);
	LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Label sent with each popular-people request; the Chinese text means "host".
	 */
	private String anchorLabel = "主播";
	ArrayList<RecommendHotPeopleInfo> recommendList = new ArrayList<RecommendHotPeopleInfo>();

	TextView selectAllButton;
	private ArrayList<RecommendHotPeopleLabelInfo> labelInfos;
	private static final int DEFAULT_FOLLOW_COUNT = 20;
	private Button confirmButton;
	RegisterAddHotPeopleNew$RecommendContactFriendsAdapter friendAdapter;

	/**
	 * Sets the static launch state, also puts showDesktopAfterLogin into the bundle, then opens
	 * this fragment in a host activity.
	 */
	public static void start(Context context, int entryMode, boolean fromLogin,
			boolean showDesktopAfterLogin) {
		RegisterAddHotPeopleNew.entryMode = entryMode;
		RegisterAddHotPeopleNew.fromLogin = fromLogin;
		RegisterAddHotPeopleNew.showDesktopAfterLogin = showDesktopAfterLogin;
		Bundle bundle = new Bundle();
		bundle.putBoolean("showDesktopAfterLogin", showDesktopAfterLogin);
		TerminalIAcitvity.launch(context, RegisterAddHotPeopleNew.class, bundle);
	}

	/**
	 * Leaves showDesktopAfterLogin at whatever value an earlier launch set.
	 */
	private static void startWithoutDesktop(Context context, int entryMode,
			boolean fromLogin) {
		RegisterAddHotPeopleNew.entryMode = entryMode;
		RegisterAddHotPeopleNew.fromLogin = fromLogin;

		TerminalIAcitvity.launch(context, RegisterAddHotPeopleNew.class, null);
	}

	@Override
	public final View createCenterView(Context context, ViewGroup container) {
		return null;
	}

	/**
	 * 
	 * @param checked
	 *            是否全部选上
	 */
	private void setAllChecked(boolean checked) {
		// Only the flags change here; notifyDataSetChanged makes rows rebind so the checkboxes
		// show the new state. The caller sets the select-all text.
		for (RecommendHotPeopleInfo info : recommendList) {
			info.defaultFollow = checked;
		}

		friendAdapter.notifyDataSetChanged();

	}

	/**
	 * Returns true for an empty list, as isNoneChecked does too.
	 */
	private boolean isAllChecked() {

		for (RecommendHotPeopleInfo info : recommendList) {
			if (!info.defaultFollow)
				return false;
		}
		return true;

	}

	private boolean isNoneChecked() {

		for (RecommendHotPeopleInfo info : recommendList) {
			if (info.defaultFollow)
				return false;
		}
		return true;

	}

	private void saveRelations() {
		StringBuilder modifiedRelations = new StringBuilder();

		for (int i = 0; i < dataHolders.size(); i++) {
			RegisterAddHotPeopleNew$DataHolder dataHolder = dataHolders.get(i);
			ArrayList<RecommendHotPeopleInfo> friends = null;

			for (RecommendHotPeopleInfo info : friends) {
				if (info.defaultFollow) {
					modifiedRelations.append(info.userId + ",");
				}
			}
		}

		new StringBuilder("modifiedRelations = ").append(modifiedRelations
				.toString());
		if (modifiedRelations.length() > 0) {
			ServiceProvider.modifyRelationBatch(false, modifiedRelations
					.substring(0, modifiedRelations.length() - 1),
					new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue response) {
						}
					});
		}
	}

	/**
	 * Read from the host activity's default display on every call; the three-column adapter uses
	 * it for its width maths.
	 */
	int getScreenWidth() {
		return ((WindowManager) getHostActivity().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	@Override
	protected final View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.register_recommend_main_fragment, null);
		setTitle("主播推荐");
		// initViews must run first, because setListener uses the confirmButton that initViews
		// finds.
		initViews(inflater);
		setListener();
		initData();
		return rootView;
	}

	private void initData() {
		dataHolders = new ArrayList<RegisterAddHotPeopleNew$DataHolder>();
	}

	private void setListener() {
		// After login, the confirm button shows a different string and the OpLog third code is
		// "Ba" instead of "Aa".
		if (fromLogin) {
			confirmButton.setText(getHostActivity().getString(
					R.string.xnetwork_manager));
		}
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fromLogin) {
					OpLog.create("Zr").setSecondCode("Db").setThirdCode("Ba").commit();
				} else {
					OpLog.create("Zr").setSecondCode("Db").setThirdCode("Aa").commit();
				}
				// Joins the checked ids with commas. Ids 7 and 9 give "7,9,", and substring trims
				// the trailing comma to "7,9". No request is sent when nothing is checked.
				StringBuilder ids = new StringBuilder();

				for (RecommendHotPeopleInfo info : recommendList) {
					if (info.defaultFollow) {
						ids.append(info.userId + ",");
					}
				}
				if (ids.length() > 0) {
					ServiceProvider.modifyRelationBatch(false, ids.substring(0,
							ids.length() - 1), new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue response) {
						}
					});
				}
				LoginUtils.getLoginMode();

				// After login, this either enters the desktop or flushes pending actions and
				// closes. During registration it moves on to the name card step with entryMode and
				// showDesktopAfterLogin, and then finishes.
				if (fromLogin) {
					if (showDesktopAfterLogin) {
						enterDesktopDefault();
					} else {
						RegisterFragmentManager.INSTANCE
								.sendPendingActions(true);
						getHostActivity().finish();
					}
				} else {
					NameCardFragment.start(getHostActivity(), entryMode
							, showDesktopAfterLogin);
					getHostActivity().finish();
				}
			}
		});
	}

	private void initListView(LayoutInflater inflater) {
		mListView.setRefreshable(false);
		friendAdapter = new RegisterAddHotPeopleNew$RecommendContactFriendsAdapter(this,
				getHostActivity(), inflater);
		friendAdapter.setRowCount(4);
		mListView.setAdapter(friendAdapter);

		itemLayoutParams = new LinearLayout.LayoutParams(itemWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		itemLayoutParams.setMargins(itemPadding / 2, itemPadding, itemPadding
				/ 2, 0);
	}

	private void initViews(LayoutInflater inflater) {
		mListView = (ScrollOverListView) rootView
				.findViewById(R.id.view_mListView);
		confirmButton = (Button) rootView.findViewById(R.id.confirm);
		// Every entryMode except 1 gets a poor-network message and a failure image in the error
		// views.
		if (entryMode != 1) {
			((TextView) rootView.findViewById(R.id.error_msg)).setText("网络不佳，服务器君失联了");

			((ImageView) rootView.findViewById(R.id.img_error)).setImageResource(R.drawable.recommend_commend_people_loading_failture_bg);
		}
		mListView.setRefreshable(false);
		friendAdapter = new RegisterAddHotPeopleNew$RecommendContactFriendsAdapter(this,
				getHostActivity(), inflater);
		friendAdapter.setRowCount(4);
		mListView.setAdapter(friendAdapter);

		// One LayoutParams object shared by every cell of the contact adapter: fixed itemWidth,
		// half the padding on each side, full padding on top.
		itemLayoutParams = new LinearLayout.LayoutParams(itemWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		itemLayoutParams.setMargins(itemPadding / 2, itemPadding, itemPadding
				/ 2, 0);

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		OpLog.create("Zc").setSecondCode("Ga").commit();
		showOverlay();
		ServiceProvider.recommendByPopularTag(new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue response) {
				JsonObject object = (JsonObject) response;
				Methods.logInfo("hotpeople", object.toJsonString());
				if (Methods.noError(request, object)) {
					JsonArray jsonArray = object.getJsonArray("populars");

					int count = DEFAULT_FOLLOW_COUNT;

					// A followCount from the server replaces the default 20. For example, a
					// followCount of 5 with 8 people presets the first 5 as followed and the last
					// 3 as not.
					if (object.containsKey("followCount")) {
						count = (int) object.getNum("followCount",
								DEFAULT_FOLLOW_COUNT);
					}

					ArrayList<RecommendHotPeopleInfo> list = RecommendHotPeopleInfo
							.parseHotPeople(jsonArray);

					// the first "count" people are followed by default
					for (int i = 0; i < list.size(); i++) {
						list.get(i).defaultFollow = i < count;
					}

					// An empty result keeps the old list, but refreshAdapter still runs, so the
					// empty state follows what recommendList holds.
					if (list.size() != 0) {
						recommendList.clear();
						recommendList.addAll(list);
					}

					refreshAdapter();

				}
			}
		}, anchorLabel, DEFAULT_FOLLOW_COUNT);
	}

	/**
	 * Posts to the UI thread before touching views. The adapter receives the same recommendList
	 * instance that the listeners change.
	 */
	private void refreshAdapter() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				friendAdapter.setData(recommendList);
				friendAdapter.notifyDataSetChanged();
				showEmptyState(recommendList.size() == 0);
				updateSelectAllText();
			}
		});

	}

	/**
	 * Same request as in onAnimationStart but for any label, with requestListener handling the
	 * reply in the same way.
	 */
	private void requestHotPeople(final String label) {

		INetResponse response = requestListener();

		ServiceProvider.recommendByPopularTag(response, label, DEFAULT_FOLLOW_COUNT);

	}

	private INetResponse requestListener() {
		return new INetResponse() {
			public void response(INetRequest request, JsonValue response) {
				JsonObject object = (JsonObject) response;
				Methods.logInfo("hotpeople", object.toJsonString());
				if (Methods.noError(request, object)) {
					JsonArray jsonArray = object.getJsonArray("populars");

					int count = DEFAULT_FOLLOW_COUNT;

					if (object.containsKey("followCount")) {
						count = (int) object.getNum("followCount",
								DEFAULT_FOLLOW_COUNT);
					}

					ArrayList<RecommendHotPeopleInfo> list = RecommendHotPeopleInfo
							.parseHotPeople(jsonArray);

					for (int i = 0; i < list.size(); i++) {
						list.get(i).defaultFollow = i < count;
					}

					if (list.size() != 0) {
						recommendList.clear();
						recommendList.addAll(list);
					}

					refreshAdapter();

				}
			}
		};

	}

	@Override
	public void onClick(View v) {
	}

	private int rightBtnIndex = 0;

	/**
	 * entryMode 3 shows the cancel-register dialog; every other mode shows the exit confirmation.
	 */
	private void showDialog() {
		if (entryMode == 3) {
			showCancelRegisterDialog();
		} else {
			showExitConfirm();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the dialog, but the event is still passed on to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			showDialog();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The text reads "deselect all" when every person is followed, which includes an empty list,
	 * and "select all" otherwise.
	 */
	private void updateSelectAllText() {

		boolean flag = true;

		for (RecommendHotPeopleInfo people : recommendList) {
			if (!people.defaultFollow) {
				flag = false;
				break;
			}
		}

		if (flag) {
			selectAllButton.setText("取消全选");
		} else {
			selectAllButton.setText("全部选中");
		}
	}

	/**
	 * Swaps the empty view and the content; INVISIBLE keeps their layout space. The null check
	 * covers the case where createLeftView has not run yet.
	 */
	private void showEmptyState(final boolean isEmpty) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				hideOverlay();
				View emptyView = rootView.findViewById(R.id.empty_layout);
				View couLayout = rootView.findViewById(R.id.content_layout);
				emptyView.setVisibility(!isEmpty ? View.INVISIBLE
						: View.VISIBLE);
				couLayout.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

				if (null != selectAllButton) {
					selectAllButton
							.setVisibility(isEmpty ? View.INVISIBLE
									: View.VISIBLE);
				}
			}
		});
	}

	@Override
	public final View createLeftView(Context context, ViewGroup container) {
		// Starts blank and invisible. Once data arrives, showEmptyState reveals it and
		// updateSelectAllText sets its label.
		selectAllButton = TitleBarUtils.createSelectorTitleText(context, "");
		
		selectAllButton.setVisibility(View.INVISIBLE);
		
		selectAllButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current label picks the action, so the label must match the flags. Any text
				// other than "select all", the initial blank included, takes the deselect branch.
				if ("全部选中".equals(selectAllButton.getText())) {
					selectAllButton.setText("取消全选");
					setAllChecked(true);
					OpLog.create("Zr").setSecondCode("Da").setThirdCode("Cc")
							.commit();
				} else {
					selectAllButton.setText("全部选中");
					setAllChecked(false);
					OpLog.create("Zr").setSecondCode("Da").setThirdCode("Cb")
							.commit();
				}
			}
		});
		return selectAllButton;
	}

	/**
	 * Flips the flag and checkbox. The select-all text changes only when the list reaches a limit:
	 * it becomes "select all" once none are checked, and "deselect all" once all are checked.
	 */
	View.OnClickListener createItemClickListener(
			final RecommendHotPeopleInfo info, final CheckBox checkBox) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info.defaultFollow) {
					info.defaultFollow = false;
					checkBox.setChecked(false);
					if (isNoneChecked()) {
						selectAllButton.setText("全部选中");
					}
				} else {
					info.defaultFollow = true;
					checkBox.setChecked(true);
					if (isAllChecked()) {
						selectAllButton.setText("取消全选");
					}
				}
			}
		};
	}

}

/*
 * Runs one screen of a registration flow where the user picks a school, an enrollment year and a
 * department, then sees classmates the server recommends and ticks some of them before saving. The
 * school comes back from a search screen under request code 733, while the year and department
 * come from dialogs. Each of these choices sends a new recommendation request, and its shared
 * callback refills the friend lists on the UI thread. Selection lives on each recommendation's
 * personalInfoLoaded flag and is mirrored in selectedFriends and userIds; both the grid tiles and
 * the title-bar select-all toggle update it. Saving sends friend requests for the ticked ids and
 * submits the school to the profile service, then leaves by a route chosen from the static
 * registerFromType.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter$RecommendHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.RegisterFragmentManager;
import com.meltavex.camera.android.loginB.contact.BackgroundThreads;
import com.meltavex.camera.android.loginB.contact.LocationResult;
import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.camera.android.profile.info.EditProfileSearchFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class InputSchoolInfoFragment extends BaseRegisterFragment implements View.OnClickListener{

	/**
	 * Static, so one value is shared by every instance and kept between launches. The launch
	 * helpers write it, and so does createContentView from the bundle's "from_type" entry. It is
	 * read by the title-bar builders, the save path and the back key, where 2, 3 and 7 each pick a
	 * different branch.
	 */
	static int registerFromType ; // 从什么类型的界面进入填写学校信息界面
	private static int departmentTaskCode = 8;
	private static String saveInfoAction = "save_university_info";
	private static int defaultStage = 1;
	private static int gridSpacing = 16;

	private BaseActivity baseActivity;
	private String pageTag;
	private int selectedCount;
	String registerPhone;
	private RenrenConceptProgressDialog progressDialog;
	TextView leftTextView;
	private Bundle args;
	private byte[] imageData;
	private String selectedSchool;
	long schoolId;
	String enrollYear;
	TextView centerTextView;
	private int sex;
	TextView schoolNameView;
	TextView enrollYearView;
	TextView departmentView;
	private View dividerA;
	View dividerB;
	private LinearLayout yearLayout;
	LinearLayout departmentLayout;
	private ScrollOverListView friendListView;
	Button saveButton;
	LinearLayout friendsContainer;
	LinearLayout.LayoutParams itemLayoutParams;
	private LinearLayout.LayoutParams avatarLayoutParams;
	RecommendContactFriendsAdapter friendsAdapter; //推荐的同学
	private String departmentName;
	private String yearText;
	private View rootView;

	/**
	 * Four tiles per row, matching setRowCount(4) below. The portrait width less 2dp is split
	 * evenly; at density 3 and a width of 1080px this gives (1080 - 6) / 4 = 268 after integer
	 * division.
	 */
	private int itemWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(2))

	/ 4;
	private int itemPadding = Methods.densityToPx(10);
	/**
	 * recommendFriends holds the current server list. selectedFriends and userIds track the
	 * entries whose personalInfoLoaded flag is true. All three are changed together by the tile
	 * listener, selectAll and the recommendation callback.
	 */
	ArrayList<RecomendAndFriendsInfo> recommendFriends = new ArrayList<RecomendAndFriendsInfo>();
	ArrayList<RecomendAndFriendsInfo> selectedFriends = new ArrayList<RecomendAndFriendsInfo>();

	private int avatarSize = Methods.densityToPx(34);
	private int avatarMargin = Methods.densityToPx(10);
	ArrayList<Long> userIds = new ArrayList<Long>();
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment. Every message first dismisses the progress dialog, so -1 (a failed
	 * department query) needs no work of its own.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case -1:

				break;

			case 0:

				dismissProgressDialog();
				// queryDepartments sends code 0 only after parseDepartments has refilled the
				// departments list, so the dialog reads fresh names.
				showDepartmentDialog();
				break;

			case 2:
				getHostActivity().popFragmentOrFinish();
				getHostActivity().popFragmentOrFinish();
				break;
			case 3:
				dismissProgressDialog();
				break;
			default:
				break;
			}
		}
	};
	ArrayList<String> departments = new ArrayList<String>();

	private static void noOp() {
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.new_terminal_school_friends, null);
		Intent intent = getHostActivity().getIntent();
		// A "from_type" entry in the launching intent's bundle overrides the static
		// registerFromType; without one, the value last set by a launch helper stays.
		Bundle fragmentArgs = intent != null?intent.getBundleExtra("the_fragment_args"):null;
		if (fragmentArgs != null && fragmentArgs.containsKey("from_type"))
			registerFromType = fragmentArgs.getInt("from_type");

		setTitle("完善学校信息");
		this.schoolNameView = ((TextView)contentView.findViewById(R.id.school_name_text_view));
		this.enrollYearView = ((TextView)contentView.findViewById(R.id.select_year_text_view));
		this.departmentView = ((TextView)contentView.findViewById(R.id.department_text_view));
		this.dividerA = contentView.findViewById(R.id.divider_a);
		this.dividerB = contentView.findViewById(R.id.divider_b);
		this.yearLayout = ((LinearLayout)contentView.findViewById(R.id.select_year_layout));
		this.departmentLayout = ((LinearLayout)contentView.findViewById(R.id.select_department_layout));
		this.friendListView = ((ScrollOverListView)contentView.findViewById(R.id.friend_list));
		this.saveButton = ((Button)contentView.findViewById(R.id.save_button));
		// The save button starts with the disabled-looking background, and onActivityResult
		// switches it once a valid school comes back.
		this.saveButton.setBackgroundResource(R.drawable.register_button_unenable_bg);
		this.saveButton.setOnClickListener(this);
		this.friendsContainer = ((LinearLayout)contentView.findViewById(R.id.friends_container));
		this.progressDialog = new RenrenConceptProgressDialog(getHostActivity());
		this.schoolNameView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				//跳到搜索界面
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				// Request code 733 is the one onActivityResult matches to read the chosen school
				// name and id.
				TerminalIAcitvity.launchForResult(InputSchoolInfoFragment.this.getHostActivity(), EditProfileSearchFragment.class, bundle, 733);
			}
		});
		this.enrollYearView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputSchoolInfoFragment.this.showEnrollYearDialog();
			}
		});
		this.departmentView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// queryDepartments sends schoolId, so the department query is refused while no
				// school name is shown.
				if (TextUtils.isEmpty(InputSchoolInfoFragment.this.schoolNameView.getText())) {
					Methods.showToast("请先选择学校,然后再选择院系", false);

				} else
					InputSchoolInfoFragment.this.queryDepartments();
				
			}
		});
		// Each tile is itemWidth wide and wraps its height. Half the padding goes on each side, so
		// neighbouring tiles end up itemPadding apart.
		this.itemLayoutParams = new LinearLayout.LayoutParams(this.itemWidth, -2, 17.0F);
		this.itemLayoutParams.setMargins(this.itemPadding / 2, this.itemPadding, this.itemPadding / 2, 0);
		this.friendsAdapter = new RecommendContactFriendsAdapter(getHostActivity(), inflater);
		this.friendsAdapter.setRowCount(4);
		this.friendListView.setAdapter(this.friendsAdapter);
		this.friendListView.setRefreshable(false);
		// 48 is SOFT_INPUT_ADJUST_NOTHING, so the window is neither resized nor panned when a
		// keyboard appears.
		getHostActivity().getWindow().setSoftInputMode(48);
		this.avatarLayoutParams = new LinearLayout.LayoutParams(this.avatarSize, this.avatarSize, 17.0F);
		this.avatarLayoutParams.setMargins(this.avatarMargin, 0, 0, 0);
		return contentView;

	}

	/**
	 * Binds the same views and listeners as createContentView against a given root. It does not
	 * read the intent bundle, set the title or build the adapter.
	 */
	private void initViews(View contentView) {
		this.schoolNameView = ((TextView)contentView.findViewById(R.id.school_name_text_view));
		this.enrollYearView = ((TextView)contentView.findViewById(R.id.select_year_text_view));
		this.departmentView = ((TextView)contentView.findViewById(R.id.department_text_view));
		this.dividerA = contentView.findViewById(R.id.divider_a);
		this.dividerB = contentView.findViewById(R.id.divider_b);
		this.yearLayout = ((LinearLayout)contentView.findViewById(R.id.select_year_layout));
		this.departmentLayout = ((LinearLayout)contentView.findViewById(R.id.select_department_layout));
		this.friendListView = ((ScrollOverListView)contentView.findViewById(R.id.friend_list));
		this.saveButton = ((Button)contentView.findViewById(R.id.save_button));
		this.saveButton.setBackgroundResource(R.drawable.register_button_unenable_bg);
		this.saveButton.setOnClickListener(this);
		this.friendsContainer = ((LinearLayout)contentView.findViewById(R.id.friends_container));
		this.progressDialog = new RenrenConceptProgressDialog(getHostActivity());
		this.schoolNameView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				TerminalIAcitvity.launchForResult(InputSchoolInfoFragment.this.getHostActivity(), EditProfileSearchFragment.class, bundle, 733);
			}
		});
		this.enrollYearView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputSchoolInfoFragment.this.showEnrollYearDialog();
			}
		});
		this.departmentView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (TextUtils.isEmpty(InputSchoolInfoFragment.this.schoolNameView.getText())) {
					Methods.showToast("请先选择学校,然后再选择院系", false);
				} else
					InputSchoolInfoFragment.this.queryDepartments();
			}
		});
	}


	/**
	 * Sends {"university_id": schoolId} to searchSchool with type 8. On success the handler gets 0
	 * after the departments list is refilled; on error it gets -1, which only closes the progress
	 * dialog.
	 */
	private void queryDepartments() {
		JsonObject query = new JsonObject();
		query.put("university_id", this.schoolId);
		String str = query.toJsonString();
		ServiceProvider.searchSchool(new INetResponse()
		{
			public void response(INetRequest request, JsonValue response)
			{
				JsonObject result = (JsonObject)response;
				if (!Methods.noError(request, result))
				{
					InputSchoolInfoFragment.this.handler.sendEmptyMessage(-1);
					return;
				}
				InputSchoolInfoFragment.this.parseDepartments(result);
				InputSchoolInfoFragment.this.handler.sendEmptyMessage(0);
			}
		}, 8, str, 0, false);
	}

	/**
	 * Shared by all three recommendation requests: the school result, the year pick and the
	 * department pick. On success it clears the recommendations and both selection lists before
	 * parsing, so ticks made on the previous list are dropped. An error reply changes nothing.
	 */
	INetResponse recommendCallback = new INetResponse() {
		
		public void response(INetRequest request, JsonValue response) {
			JsonObject result = (JsonObject)response;
			if ((Methods.noError(request, result)) && (result != null))
			{
				long total = result.getNum("total");
				InputSchoolInfoFragment.this.recommendFriends.clear();
				InputSchoolInfoFragment.this.selectedFriends.clear();
				InputSchoolInfoFragment.this.userIds.clear();
				// The test searches the whole response's string form for "friends", so a reply
				// without that text leaves the list empty instead of reading a missing array.
				if (result.toString().contains("friends"))
				{
					JsonArray friends = result.getJsonArray("friends");
					InputSchoolInfoFragment.this.recommendFriends.addAll(RecomendAndFriendsInfo.parseRecommendations(friends));
				}
				// View changes go through runOnUiThread, so they happen on the UI thread whichever
				// thread delivers the reply.
				InputSchoolInfoFragment.this.runOnUiThread(new Runnable()
				{
					public void run()
					{
						InputSchoolInfoFragment.this.saveButton.setText("完成");
						// With no recommendations the grid is GONE and the title view holding the
						// select-all toggle is made INVISIBLE; that view is the left one for type
						// 7 and the center one otherwise. INVISIBLE keeps the view's space in the
						// title bar.
						if (InputSchoolInfoFragment.this.recommendFriends.size() == 0)
						{
							InputSchoolInfoFragment.this.friendsContainer.setVisibility(8);
							if (registerFromType == 7){
								InputSchoolInfoFragment.this.leftTextView.setVisibility(4);
							}else{
								InputSchoolInfoFragment.this.centerTextView.setVisibility(4);
							}
						}
						else
						{
							if (registerFromType == 7){
								InputSchoolInfoFragment.this.leftTextView.setVisibility(0);
							}else{
								InputSchoolInfoFragment.this.centerTextView.setVisibility(0);
							}
							InputSchoolInfoFragment.this.friendsContainer.setVisibility(0);
							InputSchoolInfoFragment.this.friendsAdapter.setData(InputSchoolInfoFragment.this.recommendFriends);
							// Resets the toggle label. After the clears above, an entry counts as
							// ticked only if the parsed item already carries personalInfoLoaded =
							// true.
							InputSchoolInfoFragment.this.updateSelectAllButton();
						}
					}
				});
			}

		}
		
	};
	
	/**
	 * Handles the reply to submitSchoolInfo. On success, if no register phone is stored and the
	 * type is not 7, it goes straight to enterDesktopDefault. Otherwise it saves a JSON record of
	 * the school, phone and coordinates under "register_school_info". On failure it hides the
	 * overlay and leaves only for error code 26003.
	 */
	private INetResponse registerCallback = new INetResponse() {
		public void response(INetRequest request, JsonValue response) {

			Pair<Boolean, JsonObject> result = Methods.noError(response);
			if (((Boolean) result.first).booleanValue() && result.second != null)
			{
				registerPhone = SharedPrefHelper.getStringOrNull("register_phone");

				if (TextUtils.isEmpty(registerPhone) && registerFromType != 7) {
					enterDesktopDefault();
				} else {
					InputSchoolInfoFragment fragment = InputSchoolInfoFragment.this;
					
					// Both coordinates default to -1. They are replaced only when a location
					// loader exists, has finished and reports success, and awaitResult is reached
					// only after isFinished returns true.
					long schoolLat = -1L;
					long schoolLon = -1L;
					LocationResult locationResult;
					if ((BackgroundThreads.INSTANCE.locationLoader == null) || (!BackgroundThreads.INSTANCE.locationLoader.isFinished()))
					{
						
					}
					else
					{
						locationResult = (LocationResult)BackgroundThreads.INSTANCE.locationLoader.awaitResult(-1L);
						if (locationResult != null)
						{
							if (locationResult.success)
							{
								schoolLat = locationResult.latitude;
								schoolLon = locationResult.longitude;
							}
						}
					}
					
					JsonObject obj = new JsonObject();
					obj.put("school_name", fragment.schoolNameView.getText().toString().trim());
					obj.put("school_id", fragment.schoolId);
					obj.put("phone_num",  fragment.registerPhone);
					obj.put("school_lat", schoolLat);
					obj.put("school_lon", schoolLon);

                    SettingManager.getInstance().setString("register_school_info", obj.toJsonString());
				}
			} else {
	            hideOverlay();
	            if (result.second != null && ((JsonObject) result.second).getNum("error_code") == 26003) {
	                enterDesktopDefault();
	            }
			}

		}
	};
	
	/**
	 * Handles the batch friend request reply. It returns early on an error or on a "result" other
	 * than 1; neither outcome leads to further work here.
	 */
	private INetResponse friendRequestCallback = new INetResponse(){ //好友申请请求的响应

		public void response(INetRequest request, JsonValue jsonValue) {
			if ((jsonValue instanceof JsonObject)) {
				JsonObject jsonresult = (JsonObject) jsonValue;
				if ((!Methods.noError(request, jsonresult, false))
						|| (jsonresult.getNum("result") != 1L))
					return ;
					
			}
				
		}
    };

	// 更新新用户任务阶段，阶段为3时广播通知
	final void registerTaskFourStage() {

		// enterDesktopDefault runs before any check, so the user leaves this screen whatever the
		// reply. A reply that is not a JSON object still broadcasts taskStage 0. A successful
		// object reply broadcasts only when stage is 3, and an error object sends nothing.
		ServiceProvider.changeNewUserTaskStage(new INetResponse() {
			
			public void response(INetRequest request, JsonValue response) {
				enterDesktopDefault();
				if (!(response instanceof JsonObject)) {
					getHostActivity().sendBroadcast(
							new Intent("new_register_task_start_third_status").putExtra(
									"taskStage", 0));
				} else {
					JsonObject jsonresult = (JsonObject)response;

					if ((Methods.noError(request, jsonresult, false))){
						int stage = (int)jsonresult.getNum("stage");
						if(stage == 3)
							getHostActivity().sendBroadcast(new Intent("new_register_task_start_third_status").putExtra("taskStage", stage));
					}
				}
			}
		}
		, 2, 2);
	}

	/**
	 * Each entry's string form is split at its first comma and the rest is taken as the name.
	 * "12,Math" gives "Math", and a name's own commas are kept. Entries with no comma are skipped.
	 * A null or empty response leaves the list empty.
	 */
	private void parseDepartments(JsonObject departmentsJson)
	{
		this.departments.clear();
		if (departmentsJson == null)
			return;
		// A missing key or an empty array returns with departments already cleared;
		// showDepartmentDialog then fills in its fallback entry.
		JsonArray departmentArray = departmentsJson.getJsonArray("university_department_list");
		if ((departmentArray == null) || (departmentArray.size() == 0))
			return;
		JsonValue[] values = departmentArray.getValue();
		int count = values.length;
		ArrayList names = new ArrayList();
		for (int j = 0; j < count; j++)
		{
			String[] parts = values[j].toString().split(",", 2);
			if (parts.length == 1)
				continue;
			names.add(parts[1]);
		}
		this.departments.addAll(names);
	}

	/**
	 * The personalInfoLoaded flag doubles as the selected state. Each tap flips it and updates the
	 * checkbox, selectedFriends and userIds to match, so buildRequestIds sees the same set the
	 * user sees.
	 */
	private View.OnClickListener createFriendClickListener(final RecomendAndFriendsInfo info, final CheckBox checkBox) {
		return new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if (info.personalInfoLoaded)
				{
					info.personalInfoLoaded = false;
					checkBox.setChecked(false);
					if (InputSchoolInfoFragment.this.selectedFriends.contains(info))
						InputSchoolInfoFragment.this.selectedFriends.remove(info);
					if (InputSchoolInfoFragment.this.userIds.contains(info.user_id))
					{
						
						// Removes the id by value through remove(Object).
						InputSchoolInfoFragment.this.userIds.remove(Long.valueOf(info.user_id));
					
					}
				}
				else
				{
					info.personalInfoLoaded = true;
					checkBox.setChecked(true);
					InputSchoolInfoFragment.this.selectedFriends.add(info);
					InputSchoolInfoFragment.this.userIds.add(Long.valueOf(info.user_id));
				}
				// Any tile tap sets the save button label to "完成" (done).
				InputSchoolInfoFragment.this.saveButton.setText("完成");
			}
		};
	}

	private void showDepartmentDialog()
	{
		// An empty list gets the single entry "其它院系" (other department), so the dialog always has
		// an item. The entry stays in the list until the next parseDepartments clears it.
		if (this.departments.size() == 0){
			this.departments.add("其它院系");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
		builder.setTitle("学院信息");
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				String str = InputSchoolInfoFragment.this.departments.get(which);
				// The department is written into the view first because the recommendation request
				// reads it from departmentView, not from the chosen index.
				InputSchoolInfoFragment.this.departmentView.setText(str);
				ServiceProvider.recommendBySchoolInfo(InputSchoolInfoFragment.this.recommendCallback, InputSchoolInfoFragment.this.schoolNameView.getText().toString(), InputSchoolInfoFragment.this.departmentView.getText().toString(), InputSchoolInfoFragment.this.enrollYearView.getText().toString(), InputSchoolInfoFragment.this.schoolId, 40);
		
			}
		};
		String[] items = (String[])this.departments.toArray(new String[0]);
		builder.setItems(items, listener).show();
		
	}

	private void showEnrollYearDialog()
	{
		// The year list runs from the current year down to minYear + 1, newest first: a current
		// year Y gives Y, Y-1, ..., 1901. The year - 100 floor is used only when the calendar
		// reports a year before 1900.
		int minYear = 1900;
		int year = Calendar.getInstance().get(1);
		if (1900 > year)
			minYear = year - 100;
		final ArrayList years = new ArrayList();
		while (year > minYear)
		{
			years.add("" + year);
			year--;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
		builder.setTitle("选择入学年份");
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				String str = (String)years.get(which);
				// Picking a year shows the department row. It also stores the year in enrollYear,
				// which onActivityResult writes back into the view after a school change.
				InputSchoolInfoFragment.this.departmentLayout.setVisibility(0);
				InputSchoolInfoFragment.this.dividerB.setVisibility(0);
				InputSchoolInfoFragment.this.enrollYear = str;
				InputSchoolInfoFragment.this.enrollYearView.setText(str);
				ServiceProvider.recommendBySchoolInfo(InputSchoolInfoFragment.this.recommendCallback, InputSchoolInfoFragment.this.schoolNameView.getText().toString(), InputSchoolInfoFragment.this.departmentView.getText().toString(), InputSchoolInfoFragment.this.enrollYearView.getText().toString(), InputSchoolInfoFragment.this.schoolId, 40);
			}
		};
		String[] items = (String[])years.toArray(new String[0]);
		builder.setItems(items, listener).show();
	}

	/**
	 * Walks every recommendation. allSelected stays true only if each has personalInfoLoaded set,
	 * so an empty list counts as all selected. The label names what the next tap will do: "取消全选"
	 * (deselect all) when all are ticked, otherwise "全部选中" (select all).
	 */
	private void updateSelectAllButton() {

		boolean allSelected = true;
		Iterator iterator = InputSchoolInfoFragment.this.recommendFriends.iterator();
		while (true)
		{
			if (!iterator.hasNext())
			{
				if (registerFromType == 7){
				
					if(allSelected)
						InputSchoolInfoFragment.this.leftTextView.setText("取消全选");
					else{
						InputSchoolInfoFragment.this.leftTextView.setText("全部选中");
					}
				}else{
					if(allSelected)
						InputSchoolInfoFragment.this.centerTextView.setText("取消全选");
					else{
						InputSchoolInfoFragment.this.centerTextView.setText("全部选中");
					}
				}
				break;
			}
			if (!((RecomendAndFriendsInfo)iterator.next()).personalInfoLoaded)
				allSelected = false;
		}
	
	}

	@Override
	public final View createLeftView(Context context, ViewGroup parent)
	{
		TextView leftView;
		// For type 7 the left title view is the select-all toggle, starting with empty text. Its
		// handler compares the text with "全部选中"; empty text does not match, so a first tap before
		// any label is set takes the deselect branch.
		if (registerFromType == 7){
			leftTextView = TitleBarUtils.createSelectorTitleText(context, "");
			leftTextView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					if ("全部选中".equals(leftTextView.getText()))
					{
						leftTextView.setText("取消全选");
						InputSchoolInfoFragment.this.selectAll(true);
					}
					else
					{
						leftTextView.setText("全部选中");
						InputSchoolInfoFragment.this.selectAll(false);
					}
				}
			});
			leftView = leftTextView;
		}else{
			// Other types get a "跳过" (skip) button. Type 2 broadcasts the no-login publisher
			// action, type 3 logs and advances the task stage, and any other type logs and enters
			// the default desktop. Pending actions are sent after every branch.
			this.leftTextView = TitleBarUtils.createSelectorTitleText(context, "跳过");
			this.leftTextView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					if (registerFromType == 2){
						
						Intent nologinIntent = new Intent("register_from_nologin_publisher");
						getHostActivity().sendBroadcast(nologinIntent);
					}else if(registerFromType == 3){
						OpLog.create("Zh").setAction("Ob").commit();
						registerTaskFourStage();
					}else{
						OpLog.create("Zh").setAction("Ib").commit();
						enterDesktopDefault();
					}

					RegisterFragmentManager.INSTANCE.sendPendingActions(true);
				}

			});
			leftView = this.leftTextView;
		}
		return leftView;

	}
	
	//设置全部推荐好友的选中状态
	private void selectAll(boolean selected)
	{
		// Both selection lists are cleared first, so selecting all never adds an id twice.
		// notifyDataSetChanged makes each tile rebind its checkbox from the updated flags.
		this.selectedFriends.clear();
		this.userIds.clear();
		Iterator iterator = this.recommendFriends.iterator();
		while (true)
		{
			if (!iterator.hasNext())
			{
				this.friendsAdapter.notifyDataSetChanged();
				return;
			}
			RecomendAndFriendsInfo info = (RecomendAndFriendsInfo)iterator.next();
			info.personalInfoLoaded = selected;
			if (selected) {
				this.selectedFriends.add(info);
				this.userIds.add(Long.valueOf(info.user_id));
			}
		}
	}

	/**
	 * Joins userIds with commas in selection order: [5, 12] gives "5,12", and an empty list gives
	 * "".
	 */
	private String buildRequestIds() { //拼接要申请的好友id
		String requestIds = "";
		if ((this.userIds != null) && (this.userIds.size() > 0)){
			requestIds = "";
			for (int i = 0; ; i++)
			{
				if (i >= this.userIds.size()){
					break;
				}
				if (i == 0)
					requestIds = "" + String.valueOf(this.userIds.get(i));
				else
					requestIds = requestIds + "," + String.valueOf(this.userIds.get(i));
				}
		}
		return requestIds;
	}

	/**
	 * Runs the same steps as the save branch of onClick, without its school-name check and
	 * logging. It sends friend requests, submits the school, then leaves by the route for
	 * registerFromType. Type 7 finishes the host with -1 (RESULT_OK) and no data.
	 */
	private void saveAndContinue() {
		ServiceProvider.modifyRelationBatch(false, buildRequestIds(), friendRequestCallback);
		// The toast appears only when the joined string is longer than one character; "5,12"
		// (length 4) qualifies.
		if(buildRequestIds().length()>1)
			Toast.makeText(getHostActivity(), "好友申请正在发送,请等待审核", 0).show();
		submitSchoolInfo();
		if(registerFromType == 2){
			Intent nologinIntent = new Intent("register_from_nologin_publisher");
			getHostActivity().sendBroadcast(nologinIntent);
		}
		else if(registerFromType == 7){
			getHostActivity().finishWithResult(-1, null);
		} else{
			if(registerFromType == 3){
				submitSchoolInfo();
				registerTaskFourStage();
			}else{
				enterDesktopDefault();
			}
			RegisterFragmentManager.INSTANCE.sendPendingActions(true);
		}
	}

	@Override
	public final View createCenterView(Context context, ViewGroup parent)
	{
		View centerView;
		// For every type but 7 the center title view is the select-all toggle. Type 7 keeps the
		// base class center view because its toggle sits on the left.
		if (registerFromType != 7){
			this.centerTextView = TitleBarUtils.createSelectorTitleText(context, "");
			this.centerTextView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					if ("全部选中".equals(centerTextView.getText()))
					{
						centerTextView.setText("取消全选");
						InputSchoolInfoFragment.this.selectAll(true);
					}
					else
					{
						centerTextView.setText("全部选中");
						InputSchoolInfoFragment.this.selectAll(false);
					}
				}
			});
			centerView = centerTextView;
		}else{
			centerView = super.createCenterView(context, parent);
		}

		return centerView;
	
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		
		// 733 matches the school search launch. A school id above 0 with a non-empty name is
		// accepted. Any other result only re-shows the rows and clears the department, keeping the
		// previous schoolId.
		if ((requestCode == 733) && (data != null))
		{
			String str = data.getStringExtra("schoolName");
			long newSchoolId = data.getLongExtra("schoolId", -1);
			if ((newSchoolId > 0) && (!TextUtils.isEmpty(str))){		
				this.schoolId = newSchoolId;
				this.saveButton.setBackgroundResource(R.drawable.home_btn_normal);
				this.schoolNameView.setText(str);
				// The year text is rewritten from enrollYear only when it is already non-empty, so
				// a chosen year survives a school change and an unset one stays blank.
				if(!TextUtils.isEmpty(enrollYearView.getText()))
					enrollYearView.setText(enrollYear);
				// The department is cleared because it belonged to the previous school. The
				// recommendation request below therefore goes out with an empty department.
				departmentView.setText("");
				yearLayout.setVisibility(0);
				dividerA.setVisibility(0);
				departmentLayout.setVisibility(0);
				dividerB.setVisibility(0);
				ServiceProvider.recommendBySchoolInfo(recommendCallback, schoolNameView.getText().toString(), departmentView.getText().toString(), enrollYearView.getText().toString(), schoolId, 40);
			}else{
				yearLayout.setVisibility(0);
				dividerA.setVisibility(0);
				departmentLayout.setVisibility(0);
				dividerB.setVisibility(0);
				departmentView.setText("");
				if(!TextUtils.isEmpty(enrollYearView.getText()))
					enrollYearView.setText(enrollYear);
				}
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {   

		case R.id.save_button: 
			// Saving needs a school name. Without one the button goes back to the disabled
			// background and nothing is sent.
			if(!TextUtils.isEmpty(schoolNameView.getText().toString())){
				if(registerFromType == 3)
					OpLog.create("Zh").setAction("Oa").commit();
				else
					OpLog.create("Zh").setAction("Ia").commit();
				
				// buildRequestIds runs again for the toast check. It reads the same userIds, so
				// both calls give the same string.
				ServiceProvider.modifyRelationBatch(false, buildRequestIds(), friendRequestCallback);
				if(buildRequestIds().length()>1)
					Toast.makeText(getHostActivity(), "好友申请正在发送,请等待审核", 0).show();
				submitSchoolInfo();			
				if(registerFromType == 2){
					Intent nologinIntent = new Intent("register_from_nologin_publisher");
					getHostActivity().sendBroadcast(nologinIntent);
				}
				else if(registerFromType == 7){
					// -1 is Activity.RESULT_OK, returned to the caller that launchFromLoginFlow
					// started with request code 18.
					getHostActivity().finishWithResult(-1, null);
				} else{
					// Type 3 calls submitSchoolInfo and then registerTaskFourStage, whose reply
					// handler calls enterDesktopDefault. Every type other than 2 and 7 then sends
					// pending actions.
					if(registerFromType == 3){
						submitSchoolInfo();
						registerTaskFourStage();
					}else{
						enterDesktopDefault();
					}
					RegisterFragmentManager.INSTANCE.sendPendingActions(true);
				}
			}else{
				saveButton.setBackgroundResource(R.drawable.register_button_unenable_bg);
				}

			break;
		default:
			break;
		}
	}

	public static void launchFromLoginFlow(Context context, int registerFrom, int pprCount) {
		// Always opens with type 7, written both into the bundle and into the static field, and
		// launches for a result with request code 18.
		int type = 7;
		Bundle args = new Bundle();
		args.putInt("from_type", type);
		registerFromType = type;
		TerminalIAcitvity.launchForResult(context, InputSchoolInfoFragment.class, args, 18);

	}

	private static void launch(Context context, int fromType) {
		// Pairs the bundle entry and the static field the same way with a caller-chosen type, and
		// launches without a result.
		Bundle args = new Bundle();
		args.putInt("from_type", fromType);
		registerFromType = fromType;
		TerminalIAcitvity.launch(context, InputSchoolInfoFragment.class, args);
	}

	private void exit() {
		// In this confirmation dialog the positive button enters the default desktop and the
		// negative button's handler is empty. Touches outside do not cancel it. onKeyDown builds
		// the same dialog inline.
		final RenrenConceptDialog.Builder cancelBuilder = new RenrenConceptDialog.Builder(getHostActivity());
		cancelBuilder.setMessage(this.getHostActivity().getString(R.string.input_school_info_dialog_cancel_message));
		cancelBuilder.setCanceledOnTouchOutside(false);
		cancelBuilder.setPositiveButton(this.getHostActivity().getString(R.string.input_school_info_dialog_cancel_done), new View.OnClickListener() {
			public void onClick(View view) {
				enterDesktopDefault();
			}
		});
		cancelBuilder.setNegativeButton(this.getHostActivity().getString(R.string.input_school_info_dialog_cancel_cancel),
				new View.OnClickListener() {
					public void onClick(View view) {
					}
				});
		cancelBuilder.create(R.style.quit_dialog).show();
	}

	private void submitSchoolInfo() {
		sex = 1;
				if ("男生".equals(null))
			sex = 0;
		// Builds a one-element university_list holding the school id, the trimmed name, the year
		// and department texts, and fixed dorm and type_of_course values. It submits this with
		// action "save_university_info", and registerCallback handles the reply.
		JsonObject university = new JsonObject();
		university.put("university_id", this.schoolId);
		university.put("university_name", this.schoolNameView.getText().toString().trim());
		university.put("enroll_year", this.enrollYearView.getText().toString());
		university.put("dorm", 403L);
		university.put("department", this.departmentView.getText().toString());
		university.put("type_of_course", "Computer");
		JsonArray universityList = new JsonArray();
		universityList.add(university);
		JsonObject params = new JsonObject();
		params.put("university_list", universityList);

		ServiceProvider.updateUserInfo(sex, "", saveInfoAction, params, 1, this.registerCallback);
	}


	public final void dismissProgressDialog()
	{
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
	}
	
	/**
	 * bindRow resets one slot of a row holder to a tile with no image, no visibility and no click
	 * listener. bindItem makes a slot visible and fills it from one recommendation.
	 */
	public class RecommendContactFriendsAdapter extends CommendRecommendFriendAdapter
	{

		public RecommendContactFriendsAdapter(Context context, LayoutInflater inflater)
		{
			super(context, inflater);
		}

		@Override
		public final void bindRow(CommendRecommendFriendAdapter$RecommendHolder holder, int rowIndex)
		{
			holder.images[rowIndex].setImageBitmap(null);
			holder.layouts[rowIndex].setLayoutParams(InputSchoolInfoFragment.this.itemLayoutParams);
			holder.layouts[rowIndex].setVisibility(View.INVISIBLE);
			holder.layouts[rowIndex].setOnClickListener(null);
		}

		@Override
		public final void bindItem(CommendRecommendFriendAdapter$RecommendHolder holder, int rowIndex, Object item, View view)
		{
			RecomendAndFriendsInfo recomendAndFriendsInfo = (RecomendAndFriendsInfo)item;
			holder.layouts[rowIndex].setVisibility(View.VISIBLE);
			holder.layouts[rowIndex].setLayoutParams(InputSchoolInfoFragment.this.itemLayoutParams);
			holder.images[rowIndex].loadImage(recomendAndFriendsInfo.head_url, this.options, null);
			holder.images[rowIndex].setCornerRadius(Methods.densityToPx(60));
			holder.titles[rowIndex].setText(recomendAndFriendsInfo.user_name);
			holder.subTexts[rowIndex].setText(recomendAndFriendsInfo.schoolInfo);
			// The checkbox reads personalInfoLoaded, so after selectAll's notifyDataSetChanged
			// each tile shows the new state.
			holder.checkBoxes[rowIndex].setChecked(recomendAndFriendsInfo.personalInfoLoaded);

			// One listener is shared by the tile, avatar, name and school text. A tap on any of
			// them toggles the same entry and the same checkbox.
			View.OnClickListener listener = InputSchoolInfoFragment.this.createFriendClickListener(recomendAndFriendsInfo, holder.checkBoxes[rowIndex]);
			holder.layouts[rowIndex].setOnClickListener(listener);
			holder.images[rowIndex].setOnClickListener(listener);
			holder.titles[rowIndex].setOnClickListener(listener);
			holder.subTexts[rowIndex].setOnClickListener(listener);
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// The back key is always consumed here. Type 3 asks for confirmation with the same dialog
		// as exit, and every other type finishes the host activity directly. Other keys go to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(registerFromType == 3){
				final RenrenConceptDialog.Builder cancelBuilder = new RenrenConceptDialog.Builder(getHostActivity());
				cancelBuilder.setMessage(this.getHostActivity().getString(R.string.input_school_info_dialog_cancel_message));
				cancelBuilder.setCanceledOnTouchOutside(false);
				cancelBuilder.setPositiveButton(this.getHostActivity().getString(R.string.input_school_info_dialog_cancel_done), new View.OnClickListener() {
					public void onClick(View view) {
						enterDesktopDefault();
					}
				});
				cancelBuilder.setNegativeButton(this.getHostActivity().getString(R.string.input_school_info_dialog_cancel_cancel),
						new View.OnClickListener() {
							public void onClick(View view) {
							}
						});
				cancelBuilder.create(R.style.quit_dialog).show();
			}else{
				
				getHostActivity().finish();
			}
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
}

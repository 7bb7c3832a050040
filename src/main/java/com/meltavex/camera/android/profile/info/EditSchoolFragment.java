/*
 * Shows and edits a profile's schools. onCreate either parses the schoolList of the ProfileModel
 * passed in the arguments, or, when the "have no default data" flag is set, fetches the current
 * user's profile through loadSchoolInfo and EditSchoolFragment$5. Tapping a row opens
 * EditSchoolFillFragment, a long press leads to deletion through EditSchoolFragment$3, $4 and $6,
 * and the add button opens EditSchoolAddFragment. Once modified is set, by a deletion or by an
 * onResume reload, both the back key and the back button return the new schoolList as the activity
 * result.
 */
package com.meltavex.camera.android.profile.info;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;

import java.util.HashMap;

public class EditSchoolFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static int maxItems = 3;
	/**
	 * Argument key under which onCreate reads the no-default-data flag.
	 */
	private static String noDefaultDataKey = "have no default data";
	/**
	 * Holds the profile whose schoolList is the serialized form of schoolInfo. After a deletion it
	 * is rewritten from schoolInfo.toString().
	 */
	ProfileModel profileModel = null;
	NewSchoolInfo schoolInfo = null;
	SectionInfoAdapter adapter;
	private LinearLayout schoolContainer;
	private ListView listView;
	private EmptyErrorView emptyView;
	private FrameLayout rootView = null;
	/**
	 * When true, the school data is fetched over the network instead of being taken from the
	 * arguments.
	 */
	private boolean noDefaultData;
	/**
	 * Value of ProfileDataHelper.profileUpdateCount at the last load. onResume reloads from the
	 * cache once the global counter differs.
	 */
	int cacheVersion = 0;
	/**
	 * Becomes true once the list has changed. It decides whether going back returns a result or
	 * simply pops.
	 */
	boolean modified = false;
	/**
	 * Only the owner gets the row listeners and a visible add button.
	 */
	private boolean isOwner;
	private RenrenConceptProgressDialog progressDialog;
	ProfileDataHelper profileDataHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new RenrenConceptProgressDialog(getHostActivity());
		// The progress dialog cannot be cancelled, so it stays up until a response handler calls
		// hideProgress.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		profileDataHelper = ProfileDataHelper.getInstance();
		cacheVersion = ProfileDataHelper.profileUpdateCount;
		if (this.getArguments() != null) {
			Bundle bundle = this.getArguments();
			noDefaultData = bundle.getBoolean(noDefaultDataKey);
			profileModel = (ProfileModel) bundle
					.getSerializable("model");
		}
		if (!noDefaultData) {
			// In the default-data case, a missing model or an empty schoolList finishes the host.
			// A null model also returns at once, because the lines below dereference it; an empty
			// list still goes on to be parsed.
			if (profileModel == null || TextUtils.isEmpty(profileModel.schoolList)) {
				getHostActivity().finish();
				if (profileModel == null) {
					return;
				}
			}
			// Ownership compares the profile's uid with the logged-in user id held in Variables.
			isOwner = profileModel.uid == Variables.user_id;
			schoolInfo = new NewSchoolInfo();
			schoolInfo.loadFromJson(profileModel.schoolList);
		} else {
			// Without default data the screen edits the current user's own profile. That profile
			// loads asynchronously, and the list stays empty until EditSchoolFragment$5$1 fills
			// the adapter.
			isOwner = true;
			loadSchoolInfo();
		}
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(
				2130969578, null);
		initViews(rootView);
		return rootView;
	}

	private void loadSchoolInfo() {
		// The progress dialog shown here is hidden by EditSchoolFragment$5$1 on both success and
		// failure.
		showProgress();
		EditSchoolFragment$5 profileDetailResponse = new EditSchoolFragment$5(this);
		ProfileDataHelper.requestUserFeed(Variables.user_id,
				profileDetailResponse, false);
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		schoolContainer = (LinearLayout) view.findViewById(R.id.school_container);
		emptyView = new EmptyErrorView(getHostActivity(), rootView, listView);
		adapter = new SectionInfoAdapter(getHostActivity(),
				1, isOwner);
		// Listeners are attached only for the owner, so other viewers cannot reach the edit or
		// delete paths.
		if (isOwner) {
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(new EditSchoolFragment$3(this));
		}
		listView.setAdapter(adapter);
		// When the data loads asynchronously, the response fills the adapter instead.
		if (!noDefaultData) {
			refreshSchoolList();
		}
	}

	private void showDeleteDialog(int position) {
		String[] items = { "删除该学校信息" };
		new RenrenConceptDialog.Builder(
				getHostActivity()).setItems(items,
				new EditSchoolFragment$4(this, position)).create().show();
	}

	private void deleteSchool(int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		int currentSetingType = 1;
		String schoolInfoType = "";
		if (position >= 0 && position < schoolInfo.schools.size()) {
			NewSchool school = schoolInfo.schools.get(position);
			String otherSchoolsJson = schoolInfo.buildOtherSchoolsJson(position);
			// Each school type is saved under its own update flag and parameter key.
			if (school.type == 0) {
				currentSetingType = 1;
				schoolInfoType = "save_university_info";
			} else if (school.type == 1) {
				currentSetingType = 256;
				schoolInfoType = "save_high_school_info";
			} else if (school.type == 3) {
				currentSetingType = 512;
				schoolInfoType = "save_juniormiddle_school";
			} else if (school.type == 4) {
				currentSetingType = 1024;
				schoolInfoType = "save_elementary_school";
			} else if (school.type == 2) {
				currentSetingType = 128;
				schoolInfoType = "save_technical_school";
			}
			params.put(schoolInfoType, otherSchoolsJson);
			EditSchoolFragment$6 response = new EditSchoolFragment$6(this, position);
			showProgress();
			ServiceProvider.updateUserInfoMap(currentSetingType, params,
					response);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// adapter exists only after initViews runs. The row's index and school type go to
		// EditSchoolFillFragment together with the whole profile.
		if (adapter != null) {
			NewSchool model = (NewSchool) adapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("model", profileModel);
			bundle.putInt("index", position);
			bundle.putInt("type", model.type);
			this.getHostActivity().startFragmentWithParams(
					EditSchoolFillFragment.class, bundle, null);
		}
	}

	@Override
	public final View createLeftView(Context context, ViewGroup viewGroup) {
		TextView rightTextView = TitleBarUtils.createColoredTitleText(context,
				"添加", getResources().getColor(2131558967),
				2130837774);
		// The add button is created for every viewer but is shown and wired up only for the owner.
		if (isOwner) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setOnClickListener(new EditSchoolFragment$2(this));
		} else {
			rightTextView.setVisibility(View.GONE);
		}
		return rightTextView;
	}

	@Override
	public final View createCenterView(Context context, ViewGroup viewGroup) {
		View backBtn = TitleBarUtils.createThemedImageView(context);
		backBtn.setOnClickListener(new EditSchoolFragment$1(this));
		return backBtn;
	}

	@Override
	public final View createRightView(Context context, ViewGroup viewGroup) {
		TextView titleText = TitleBarUtils.createEllipsizeTitleText(context);
		titleText.setText("学校信息");
		return titleText;
	}

	final void showProgress() {
		// The isShowing checks mean repeated calls never stack a second dialog, and hideProgress
		// never dismisses a dialog that is not showing.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage("处理中，请稍后...");
			progressDialog.show();
		}
	}

	public final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key the same way as EditSchoolFragment$1. With changes, it returns the
		// serialized list under "schoolInfo" with result -1 and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (modified) {
				Intent intent = new Intent();
				intent.putExtra("schoolInfo",profileModel.schoolList);
				getHostActivity().finishWithResult(-1, intent);
				return true;
			} else {
				getHostActivity().popFragmentOrFinish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void refreshSchoolList() {
		// An empty list, or one not yet loaded, hides the container and shows the empty view with
		// a prompt.
		if (schoolInfo != null && schoolInfo.schools.size() > 0) {
			schoolContainer.setVisibility(View.VISIBLE);
			emptyView.hide();
			adapter.setSchools(this.schoolInfo.schools);
		} else {
			schoolContainer.setVisibility(View.GONE);
			emptyView.showMessage(2130837902, "填写学校信息，让更多人找到你");
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A change in ProfileDataHelper.profileUpdateCount since the last load makes the cached
		// profile replace the local model and list. modified is then set, so going back returns
		// the new list.
		if (cacheVersion != ProfileDataHelper.profileUpdateCount) {
			ProfileModel cached = profileDataHelper
					.getCachedProfile(getHostActivity());
			// A null cache leaves cacheVersion unchanged, so the check runs again on the next
			// resume.
			if (cached != null) {
				profileModel = cached;
				if (schoolInfo == null) {
					schoolInfo = new NewSchoolInfo();
				}
				schoolInfo.loadFromJson(profileModel.schoolList);
				cacheVersion = ProfileDataHelper.profileUpdateCount;
				refreshSchoolList();
				modified = true;
			}
		}
	}

}

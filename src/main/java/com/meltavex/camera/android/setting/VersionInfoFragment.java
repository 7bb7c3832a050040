/*
 * Shows the version screen: installed version, new-feature tour entry, terms link and update row.
 * On entry animation start it shows the overlay, reveals the update row and requests update info;
 * VersionInfoFragment$2 writes the reply into package-private fields shared with its Runnables and
 * listeners. The update row's tap builds a dialog from those fields, so until a successful reply
 * sets hasUpdate the tap does nothing. Type 1 gives an undismissable dialog, other nonzero types
 * one with a negative button.
 */
package com.meltavex.camera.android.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.newfeatures.NewFeatureActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;

public class VersionInfoFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Host activity captured in onCreate; used for resources, dialogs and opening the download
	 * page.
	 */
	BaseActivity activity;
	/**
	 * Update type from the server: 0 means no update, 1 a forced dialog, any other value an
	 * optional one.
	 */
	int updateType;
	String latestVersion;
	String downloadUrl;
	String updateInfo;
	private RenrenConceptDialog updateDialog;
	private TextView versionText;
	private TextView termsText;
	View updateItem;
	TextView updateStatusText;
	ImageView updateBadge;
	private TextView titleText;
	private View introItem;
	/**
	 * Set by the response handler; gates both the badge and the update dialog.
	 */
	boolean hasUpdate = false;
	private String pendingMessage;
	private boolean updateChecked;

	/**
	 * Optional overrides from the reply's configInfo; empty values fall back to string resources
	 * in showUpdateDialog.
	 */
	String mDialogTitle;
	String positiveButtonText;
	String negativeButtonText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getHostActivity();
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ViewGroup main = (ViewGroup) inflater.inflate(
				R.layout.v5_1_1_register_menu_framwork, container, false);
		this.versionText = (TextView) main.findViewById(R.id.version_name);
		// Prefixes V to the installed version name, matching the format used for the latest
		// version.
		this.versionText.setText("V" + AppConfig.getVersionName());
		main.findViewById(R.id.dialog_name);
		this.introItem = main.findViewById(R.id.version_intro_item);
		this.updateItem = main.findViewById(R.id.version_update_item);
		this.updateStatusText = (TextView) main
				.findViewById(R.id.version_update_status);
		this.updateBadge = (ImageView) main
				.findViewById(R.id.version_update_badge);
		this.termsText = (TextView) main.findViewById(R.id.version_terms);
		this.termsText.setText(Html.fromHtml("<u>示例平台服务条款</u>"));
		this.introItem.setOnClickListener(this);
		this.updateItem.setOnClickListener(this);
		this.termsText.setOnClickListener(this);
		// Adds the loading overlay that onAnimationStart shows and the response Runnables hide.
		addDefaultOverlay(main);
		return main;
	}

	private void initViews(ViewGroup main) {
		this.versionText = (TextView) main.findViewById(R.id.version_name);
		this.versionText.setText("V" + AppConfig.getVersionName());
		main.findViewById(R.id.dialog_name);
		this.introItem = main.findViewById(R.id.version_intro_item);
		this.updateItem = main.findViewById(R.id.version_update_item);
		this.updateStatusText = (TextView) main
				.findViewById(R.id.version_update_status);
		this.updateBadge = (ImageView) main
				.findViewById(R.id.version_update_badge);
		this.termsText = (TextView) main.findViewById(R.id.version_terms);
		this.termsText.setText(Html.fromHtml("<u>示例平台服务条款</u>"));
		this.introItem.setOnClickListener(this);
		this.updateItem.setOnClickListener(this);
		this.termsText.setOnClickListener(this);
	}

	@Override
	public final String getTitleText() {
		return "版本信息";
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		// Overlay is shown before the request so the reply's Runnables have something to hide.
		if (hasOverlay()) {
			showOverlay();
		}
		runOnUiThread(new VersionInfoFragment$1(this));
		// The request starts on animation start; its reply fills the fields that showUpdateDialog
		// reads.
		fetchUpdateInfo();
	}

	private void loadUpdateInfo() {
		if (hasOverlay()) {
			showOverlay();
		}
		runOnUiThread(new VersionInfoFragment$1(this));
		ServiceProvider.getUpdateInfo(0, new VersionInfoFragment$2(this), "", false);
	}

	private void fetchUpdateInfo() {
		ServiceProvider.getUpdateInfo(0, new VersionInfoFragment$2(this), "", false);
	}

	private void openVersionIntro() {
		Intent intent = new Intent(this.activity, NewFeatureActivity.class);
		intent.putExtra("is_from_version_intro", true);
		getHostActivity().startActivity(intent);
	}

	private void refreshVersionStatus() {
		if (hasUpdate && !TextUtils.isEmpty(latestVersion)) {
			this.updateStatusText
					.setText("有新版本 V" + latestVersion);
			this.updateStatusText.setTextColor(this.activity.getResources()
					.getColor(R.color.orange_ff6600));
			this.updateBadge.setVisibility(View.VISIBLE);
		} else {
			this.updateStatusText
					.setText("已是最新版本");
			this.updateStatusText.setTextColor(this.activity.getResources()
					.getColor(R.color.txt_gray));
			this.updateBadge.setVisibility(View.INVISIBLE);
		}
	}

	private void showUpdateDialog() {
		// No dialog is shown until an update exists and a download URL is present, since every
		// positive button opens downloadUrl.
		if (hasUpdate && !TextUtils.isEmpty(downloadUrl)) {
			// Dismisses a dialog left from an earlier tap so that only one is showing.
			if (updateDialog != null) {
				updateDialog.dismiss();
			}
			String dialogTitle = "";
			String dialogMessage = activity.getResources().getString(
					R.string.new_version_dialog_message);
			String positiveString = activity.getResources().getString(
					R.string.new_version_dialog_ok);
			String negativeString = activity.getResources().getString(
					R.string.new_version_dialog_cancel);
			if (!TextUtils.isEmpty(mDialogTitle)) {
				dialogTitle = mDialogTitle;
			}

			// Message priority: server info, then the new-version string plus latestVersion, then
			// the generic resource message; e.g. empty info and version 5.1 gives the new-version
			// string followed by 5.1.
			if (!TextUtils.isEmpty(updateInfo)) {
				dialogMessage = updateInfo;
			} else {
				if (!TextUtils.isEmpty(latestVersion)) {
					dialogMessage = activity.getResources().getString(
							R.string.new_version_dialog_new_version)
							+ latestVersion;
				}

			}
			// Button labels follow the same rule: a non-empty server label replaces the resource
			// default.
			if (!TextUtils.isEmpty(positiveButtonText)) {
				positiveString = positiveButtonText;
			}
			if (!TextUtils.isEmpty(negativeButtonText)) {
				negativeString = negativeButtonText;
			}

			// type 1: the dialog only offers the download and cannot be dismissed
			if (updateType == 1) {
				RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.activity);
				updateDialog = builder
						.setTitle(dialogTitle)
						.setMessage(dialogMessage)
						.setPositiveButton(positiveString,
								new VersionInfoFragment$3(this)).create();

				// Clearing both flags leaves the download button as the only action;
				// setCancelable(false) blocks the back key.
				updateDialog.setDismissible(false);
				updateDialog.setCancelable(false);
				updateDialog.show();
			} else {

				// For any other update type the dialog also gets a negative button whose listener
				// does nothing on click.
				RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.activity);
				updateDialog = builder
						.setTitle(dialogTitle)
						.setMessage(dialogMessage)
						.setPositiveButton(positiveString,
								new VersionInfoFragment$5(this))
						.setNegativeButton(negativeString,
								new VersionInfoFragment$4(this)).create();
				updateDialog.show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id; ids other than the three registered views are ignored.
		switch (v.getId()) {
		case R.id.version_terms:
			Methods.showToast("示例平台服务条款", false);
			break;
		case R.id.version_intro_item:
			openVersionIntro();
			break;
		case R.id.version_update_item:
			showUpdateDialog();
			break;

		default:
			break;
		}

	}
}

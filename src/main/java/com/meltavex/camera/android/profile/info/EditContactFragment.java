/*
 * Shows one profile's four contact fields and, when the profile belongs to the logged-in user,
 * lets that user edit and save them. onCreate takes the ProfileModel and ContactInfo from the
 * fragment arguments and sets isSelf; onCreateView then fills editable fields for the owner, or
 * read-only rows for anyone else with empty rows hidden. The title bar's done button calls
 * saveContact, which compares the fields with the stored values, checks QQ and mobile, and sends
 * the new JSON to the server. Only a reply with result 1 writes it into the model and hands it
 * back to the caller. Leaving through the back button or back key with edits asks first.
 */
package com.meltavex.camera.android.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;

public class EditContactFragment extends BaseFragment {

	private static final String TAG = "EditContactFragment";
	private static int fieldCount = 5;
	private RelativeLayout qqRow;
	private RelativeLayout msnRow;
	private RelativeLayout mobileRow;
	private RelativeLayout homepageRow;
	private EditText qqEdit;
	private EditText msnEdit;
	private EditText mobileEdit;
	private EditText homepageEdit;
	private View qqDivider;
	private View msnDivider;
	private View mobileDivider;
	private View homepageDivider;
	private boolean isSelf;
	ProfileModel profileModel;
	ContactInfo contactInfo;
	private RenrenConceptProgressDialog progressDialog;
	ProfileDataHelper profileDataHelper;
	/**
	 * On what 0 it closes the screen; any other value only hides the keyboard and leaves the user
	 * on the form.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			if (msg.what == 0) {
				hideKeyboard();
				getHostActivity().popFragmentOrFinish();
			} else {
				hideKeyboard();
				dismissProgress();
			}
		}
	};

	/**
	 * Mutates the same ContactInfo object taken from the arguments, then stores its JSON in the
	 * model and hands the model to the data helper.
	 */
	private void saveToModel() {
		contactInfo.qqNumber = editedQq;
		contactInfo.msnAccount = editedMsn;
		contactInfo.mobilePhone = editedMobile;
		contactInfo.homepage = editedHomepage;
		profileModel.contactInfoJson = contactInfo.toString();
		profileDataHelper.updateCurrentProfile(profileModel);

	}

	final void hideKeyboard() {
		// With no focused view there is no window token to use, so the keyboard is left as it is.
		View view = getHostActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getHostActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The positive button closes the screen and drops the edits; the negative listener does
	 * nothing extra, so the form stays as it was.
	 */
	final void showDiscardDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				getHostActivity());
		builder.setMessage("是否取消编辑");
		builder.setPositiveButton("是", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHostActivity().popFragmentOrFinish();
			}
		});
		builder.setNegativeButton("否", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		RenrenConceptDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * These hold the raw EditText text, not decoded or trimmed, and that raw text is what gets
	 * sent and saved.
	 */
	String editedQq;
	String editedMsn;
	String editedMobile;
	String editedHomepage;

	/**
	 * Also copies the four edit fields into the edited* fields, which saveContact and saveToModel
	 * then read, so call this first. Both sides go through Html.fromHtml because the fields were
	 * filled with decoded text. A stored "a&amp;b" shows as "a&b" and must still count as
	 * unchanged.
	 */
	final boolean isUnchanged() {
		editedQq = qqEdit.getText().toString();
		editedMsn = msnEdit.getText().toString();
		editedMobile = mobileEdit.getText().toString();
		editedHomepage = homepageEdit.getText().toString();
		return Html.fromHtml(editedQq).toString()
				.equals(Html.fromHtml(contactInfo.qqNumber).toString())
				&& Html.fromHtml(editedMsn).toString()
						.equals(Html.fromHtml(contactInfo.msnAccount).toString())
				&& Html.fromHtml(editedMobile).toString()
						.equals(Html.fromHtml(contactInfo.mobilePhone).toString())
				&& Html.fromHtml(editedHomepage).toString()
						.equals(Html.fromHtml(contactInfo.homepage).toString());
	}

	private void showProgress() {
		// Skips the show call when the dialog is already up, so repeated saves do not stack it.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage("处理中，请稍后...");
			progressDialog.show();
		}
	}

	/**
	 * Binds the same views as onCreateView from the given root and fills them by the same isSelf
	 * rule.
	 */
	private void initViews(View root) {
		qqEdit = (EditText) root
				.findViewById(R.id.contact_info_item_qq_content);
		msnEdit = (EditText) root
				.findViewById(R.id.contact_info_item_msn_content);
		mobileEdit = (EditText) root
				.findViewById(R.id.contact_info_item_mobile_content);
		homepageEdit = (EditText) root
				.findViewById(R.id.contact_info_item_homepage_content);
		qqRow = (RelativeLayout) root.findViewById(R.id.contact_info_item_qq);
		msnRow = (RelativeLayout) root.findViewById(R.id.contact_info_item_msn);
		mobileRow = (RelativeLayout) root
				.findViewById(R.id.contact_info_item_mobile);
		homepageRow = (RelativeLayout) root
				.findViewById(R.id.contact_info_item_homepage);
		qqDivider = root.findViewById(R.id.contact_info_qq_divider);
		msnDivider = root.findViewById(R.id.contact_info_msn_divider);
		mobileDivider = root.findViewById(R.id.contact_info_mobile_divider);
		homepageDivider = root.findViewById(R.id.contact_info_homepage_divider);

		if (isSelf) {
			qqEdit.setText(Html.fromHtml(contactInfo.qqNumber).toString());
			msnEdit.setText(Html.fromHtml(contactInfo.msnAccount).toString());
			mobileEdit
					.setText(Html.fromHtml(contactInfo.mobilePhone).toString());
			homepageEdit.setText(Html.fromHtml(contactInfo.homepage).toString());
		} else {
			RelativeLayout[] rows = { qqRow, msnRow, mobileRow, homepageRow };
			EditText[] edits = { qqEdit, msnEdit, mobileEdit, homepageEdit };
			View[] dividers = { qqDivider, msnDivider, mobileDivider,
					homepageDivider };
			String[] infos = { contactInfo.qqNumber, contactInfo.msnAccount,
					contactInfo.mobilePhone, contactInfo.homepage };
			for (int i = 0; i < 4; i++) {
				if (TextUtils.isEmpty(infos[i])) {
					rows[i].setVisibility(View.GONE);
					dividers[i].setVisibility(View.GONE);
				} else {
					edits[i].setText(Html.fromHtml(infos[i]).toString());
					edits[i].setEnabled(false);
				}
			}
		}
	}

	@Override
	public final String getTitleText() {
		return "联系方式";
	}

	/**
	 * The back button sits in the center slot; a click hides the keyboard, then closes at once if
	 * nothing changed or asks through the discard dialog otherwise.
	 */
	@Override
	public final View createCenterView(Context context,
			ViewGroup attachToViewGroup) {
		View view = TitleBarUtils.createBackButton(context);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
				if (isUnchanged()) {
					getHostActivity().popFragmentOrFinish();
				} else {
					showDiscardDialog();
				}
			}
		});
		return view;
	}

	@Override
	public final View createLeftView(Context context,
			ViewGroup attachToViewGroup) {
		// The done button is only visible for the owner; isSelf defaults to false, so if this runs
		// before onCreate sets it, the button stays hidden.
		View andSetupRightButton = TitleBarUtils.createColoredTitleText(context, "完成",
				getResources().getColor(R.color.common_blue), 2130837774);
		if (isSelf) {
			andSetupRightButton.setVisibility(View.VISIBLE);
			andSetupRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveContact();
				}
			});
		} else {
			andSetupRightButton.setVisibility(View.GONE);
		}

		return andSetupRightButton;
	}

	/**
	 * Set true just before it is tested in the success path, so a successful save takes the branch
	 * that returns a result.
	 */
	boolean contactChanged = false;

	public final void saveContact() {

		final HashMap<String, String> args = new HashMap<String, String>();

		// isUnchanged also fills the edited fields read below, so this call must stay before the
		// checks.
		if (isUnchanged()) {
			Methods.showToast("本次没有修改", false);
			hideKeyboard();
			getHostActivity().popFragmentOrFinish();
		} else {
			// QQ is checked before mobile, so when both are bad only the QQ error is shown; MSN
			// and homepage are not validated. Only the trimmed text is checked, while the
			// untrimmed text is sent.
			if (TextUtils.isEmpty(editedQq.trim())
					|| Methods.isNumeric(editedQq.trim())) {
				if (TextUtils.isEmpty(editedMobile.trim())
						|| Methods.isNumeric(editedMobile.trim())) {
					// debug message, built but not logged
					new StringBuilder("afterQQ = ").append(editedQq)
							.append(" afterMsn = ").append(editedMsn)
							.append(" afterMobile = ").append(editedMobile)
							.append(" afterWebsite = ").append(editedHomepage);
					// Builds a fresh ContactInfo for the request, so the stored one is not touched
					// until the server accepts the change.
					args.put("save_contactinfo", new ContactInfo(editedQq,
							editedMsn, editedMobile, editedHomepage).toString());
					final INetResponse responseListener = new INetResponse() {
						public void response(final INetRequest request,
								JsonValue response) {
							final JsonObject object = (JsonObject) response;
							// The callback posts its work to the application handler, so dialogs,
							// toasts and fragment pops run there rather than on the thread that
							// delivered the response.
							RenrenApplication.getApplicationHandler().post(
									new Runnable() {
										public void run() {
											// When Methods.noError rejects the reply, this code
											// only dismisses the progress dialog and shows no
											// toast of its own.
											if (Methods.noError(request, object)) {
												final int result = (int) object
														.getNum("result");
												// Any result other than 1 counts as failure: a toast
												// is shown and the user stays on the form with the
												// edits kept.
												if (result == 1) {
													saveToModel();
													contactChanged = true;
													Methods.showToast("修改完成",
															false);
													hideKeyboard();
													dismissProgress();
													if (contactChanged) {
														Intent intent = new Intent();
														// The caller receives RESULT_OK with the saved JSON
														// under the extra "contactInfo", the same string
														// just stored in the model.
														intent.putExtra(
																"contactInfo",
																profileModel.contactInfoJson);
														getHostActivity().popFragmentWithResult(
																Activity.RESULT_OK,
																intent);
													} else {
														getHostActivity()
																.popFragmentOrFinish();
													}
												} else {
													Methods.showToast("修改失败",
															false);
													hideKeyboard();
													dismissProgress();
												}
											} else {
												dismissProgress();
											}
										}
									});
						}
					};
					// The dialog is shown before the request goes out, so the response handler
					// always has a dialog to dismiss.
					showProgress();
					ServiceProvider.updatePersonalInfo(4, args,
							responseListener);
				} else {
					Methods.showToast("手机号不合法，请重新输入", false);
				}
			} else {
				Methods.showToast("QQ号不合法，请重新输入", false);
			}
		}

	}

	@Override
	protected final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout is not attached here; the host attaches it.
		View view = inflater.inflate(R.layout.contact_info, null);

		qqEdit = (EditText) view.findViewById(R.id.contact_info_item_qq_content);
		msnEdit = (EditText) view.findViewById(R.id.contact_info_item_msn_content);
		mobileEdit = (EditText) view
				.findViewById(R.id.contact_info_item_mobile_content);
		homepageEdit = (EditText) view
				.findViewById(R.id.contact_info_item_homepage_content);
		qqRow = (RelativeLayout) view.findViewById(R.id.contact_info_item_qq);
		msnRow = (RelativeLayout) view.findViewById(R.id.contact_info_item_msn);
		mobileRow = (RelativeLayout) view.findViewById(R.id.contact_info_item_mobile);
		homepageRow = (RelativeLayout) view
				.findViewById(R.id.contact_info_item_homepage);
		qqDivider = view.findViewById(R.id.contact_info_qq_divider);
		msnDivider = view.findViewById(R.id.contact_info_msn_divider);
		mobileDivider = view.findViewById(R.id.contact_info_mobile_divider);
		homepageDivider = view
				.findViewById(R.id.contact_info_homepage_divider);

		// For the owner, every field is filled with its HTML-decoded value and left editable;
		// empty values give empty fields.
		if (isSelf) {
			qqEdit.setText(Html.fromHtml(contactInfo.qqNumber).toString());
			msnEdit.setText(Html.fromHtml(contactInfo.msnAccount).toString());
			mobileEdit
					.setText(Html.fromHtml(contactInfo.mobilePhone).toString());
			homepageEdit.setText(Html.fromHtml(contactInfo.homepage).toString());
		} else {
			RelativeLayout[] rows = { qqRow, msnRow, mobileRow, homepageRow };
			EditText[] edits = { qqEdit, msnEdit, mobileEdit, homepageEdit };
			View[] dividers = { qqDivider, msnDivider, mobileDivider,
					homepageDivider };
			String[] infos = { contactInfo.qqNumber, contactInfo.msnAccount,
					contactInfo.mobilePhone, contactInfo.homepage };
			// The four parallel arrays share the order qq, msn, mobile, homepage. With msn "", the
			// MSN row and its divider are hidden; a non-empty value is shown decoded in a disabled
			// field.
			for (int i = 0; i < 4; i++) {
				if (TextUtils.isEmpty(infos[i])) {
					rows[i].setVisibility(View.GONE);
					dividers[i].setVisibility(View.GONE);
				} else {
					edits[i].setText(Html.fromHtml(infos[i]).toString());
					edits[i].setEnabled(false);
				}
			}
		}

		return view;
	}

	/**
	 * Dismisses only while the dialog is showing, so a second call, as in the handler's failure
	 * branch, does nothing.
	 */
	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void detachFrom(ViewGroup container) {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because showProgress and dismissProgress both need the dialog and check it
		// for null.
		progressDialog = new RenrenConceptProgressDialog(getHostActivity());
		profileDataHelper = ProfileDataHelper.getInstance();
		profileModel = (ProfileModel) arguments.getSerializable("model");
		contactInfo = (ContactInfo) arguments.getSerializable(
				"contactInfo");
		if (profileModel == null || contactInfo == null) {
			getHostActivity().finish();
		}
		// isSelf decides between the editable owner form and the read-only view.
		isSelf = profileModel.uid == Variables.user_id ? true : false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Thanks to the && short-circuit, isUnchanged runs only for the back key; with unsaved
		// edits the event is consumed and the dialog is shown, otherwise the default handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (!isUnchanged())) {
			hideKeyboard();
			showDiscardDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

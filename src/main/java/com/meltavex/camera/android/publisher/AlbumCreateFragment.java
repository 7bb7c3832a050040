/*
 * Screen for creating a photo album: the user enters a name, picks a visibility type from a
 * single-choice dialog, and enters a password when the password type is chosen. createContentView
 * inflates the layout, fills the type list, wires the inputs and builds the submit listener, which
 * the title-bar confirm view from createRightView triggers. The dialog writes a tapped choice into
 * the pending fields, and only its confirm button copies it into the selected fields. Those
 * selected fields drive the label, the password row's visibility and the request. Submission
 * validates the inputs and calls ServiceProvider.createAlbum; on success it returns the new
 * album's id, title and visibility to the activity as its result, then finishes it.
 */
package com.meltavex.camera.android.publisher;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbs.LbsBaseFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenSingleChoiceDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;

public class AlbumCreateFragment extends LbsBaseFragment {
	/**
	 * Pairs the id sent to the server with the label shown in the dialog; since two entries share
	 * id 99, types are told apart by name throughout.
	 */
	private class AlbumType {
		public long id = 0;
		public String name = null;

		public AlbumType(long albumID, String albumNameStr) {
			this.id = albumID;
			this.name = albumNameStr;
		}
	}

	private final static String TAG = "AlbumCreateFragment";
	/**
	 * Dialog rows in insertion order: public, friends, password, private.
	 */
	ArrayList<AlbumType> albumTypes = new ArrayList<AlbumType>();
	private View rootView;
	private View titleBarView;

	/** 相册名输入框. */
	EditText albumNameInput;
	/** 选择相册类型. */
	TextView albumTypeView;
	/** 相册访问密码输入框. */
	EditText passwordInput;
	/** 相册密码设置布局. */
	LinearLayout passwordLayout;

	private static int sReserved = 1351;
	private int unusedCounterA;
	private int unusedCounterB;
	private int unusedCounterC;
	private int unusedCounterD;
	private int unusedCounterE;
	ProgressDialog progressDialog;

	/**
	 * Labels are resolved from the application context when the fragment instance is constructed;
	 * the submit check, the dialog and the result mapping compare against them with equals.
	 */
	final String publicTypeName = RenrenApplication.getContext().getResources().getString(R.string.album_type_public);
	final String friendsTypeName = RenrenApplication.getContext().getResources().getString(R.string.album_type_friends);
	final String privateTypeName = RenrenApplication.getContext().getResources().getString(R.string.album_type_private);
	final String passwordTypeName = RenrenApplication.getContext().getResources().getString(R.string.album_type_password);
	/**
	 * Shown in the type label while nothing is committed; submission compares the label with it to
	 * detect that no type was picked.
	 */
	final String noSelectionHint = RenrenApplication.getContext().getResources().getString(R.string.create_new_album_select_type);
	/**
	 * Committed choice, set only by the dialog's confirm button; null means no type is chosen yet.
	 */
	String selectedTypeName = null;
	int selectedTypeId = 0;

	// 这两个字段的作用，是记录选择的相册类型，以便对话框中取消和确定是的操作
	String pendingTypeName = selectedTypeName;
	int pendingTypeId = selectedTypeId;
	/**
	 * Static, so it is resolved once, when the class is first initialized.
	 */
	static final String sChooseAlbumTitle = RenrenApplication.getContext().getResources().getString(R.string.create_new_album_choose_album_type_title);
	private OnClickListener titleClickListener;

	/**
	 * 展示错误信息.
	 * 
	 * @param editText
	 *            the EditText under alert
	 * @param textStr
	 *            the text message will be displayed
	 */
	private static void showErrorText(EditText editText, String textStr) {
		// 0xff000000 is opaque black in ARGB; the span covers the whole message, from 0 to its
		// length.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(0xff000000);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(textStr);
		ssbuilder.setSpan(fgcspan, 0, textStr.length(), 0);
		editText.setError(ssbuilder);
	}

	/**
	 * Checks if contains cjk character.
	 * 
	 * @param c
	 *            the char to be checked
	 * @return true, if it is cjk character
	 */
	private static boolean isCjkChar(char c) {
		// Returns true for a character in any of six blocks, which include general punctuation and
		// full-width forms as well as ideographs, so an ellipsis or a full-width Latin letter also
		// counts.
		UnicodeBlock ub = UnicodeBlock.of(c);
		return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS //基本汉字
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS // 兼容汉字
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A //汉字扩展A
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION // 常用标点
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION //中文标点
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS; //全角字符
	}

	/**
	 * 初始化标题点击监听，点击提交新建相册.
	 */
	private void initTitleClickListener() {
		// Checks run in the order name, type, password, and the first failure returns before any
		// request or progress dialog.
		titleClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed before sending, while the password is sent as typed; only
				// its emptiness check trims it.
				final String albumName = albumNameInput.getText().toString().trim();
				final String password = passwordInput.getText().toString();
				String albumType = albumTypeView.getText().toString();
				if (albumName.trim().length() == 0) {
					albumNameInput.requestFocus();
					showErrorText(albumNameInput, RenrenApplication.getContext().getResources().getString(R.string.create_new_album_hint_not_fill_name));
					return;
				} else if (noSelectionHint.equals(albumType)) {
					Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.create_new_album_select_type), false);
					return;
				} else if (password.trim().length() == 0 && passwordTypeName.equals(selectedTypeName)) {
					passwordInput.requestFocus();
					showErrorText(passwordInput, RenrenApplication.getContext().getResources().getString(R.string.create_new_album_hint_not_fill_password));
					return;
				}
				// The runnable posted at the end of response dismisses this dialog whatever the
				// outcome.
				progressDialog.show();
				// The password text is sent only for the password type. The password type carries
				// the same id as public, 99.
				ServiceProvider.createAlbum(albumName, selectedTypeId == 0 ? 0 : selectedTypeId, passwordTypeName.equals(selectedTypeName) ? password : "", "", "", new INetResponse() {
					@Override
					public void response(INetRequest request, JsonValue response) {
						// Success handling needs a non-null JsonObject that Methods.noError
						// accepts; otherwise only the dismiss below runs.
						if (response != null && response instanceof JsonObject) {
							final JsonObject result = (JsonObject) response;
							if (Methods.noError(request, result)) {
								Methods.log(result.toJsonString());
								// Removes the cached album-info item files for every accepted
								// response, before the result field is checked.
								JasonFileUtil.removeItemFiles(JasonFileUtil.JASONCACHETYPE.albumInfo, "");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The activity result is set and the screen finished only
										// when the response's result field equals 1.
										if (1L == result.getNum("result")) {
											Intent intent = new Intent();
											intent.putExtra("id", result.getNum("album_id"));
											intent.putExtra("title", albumName);
											intent.putExtra("type", 0);
											// Maps the committed name to the visible extra: public
											// 99, friends 0, password 4 plus has_password 1,
											// private -1, and an empty name 99. These differ from
											// the request ids; friends, for example, is sent as 1
											// but returned as 0.
											if (TextUtils.isEmpty(selectedTypeName)) {
												// 默认为公开
												intent.putExtra("visible", 99);
											} else if (selectedTypeName.equals(publicTypeName)) {
												intent.putExtra("visible", 99);
											} else if (selectedTypeName.equals(friendsTypeName)) {
												intent.putExtra("visible", 0);
											} else if (selectedTypeName.equals(passwordTypeName)) {
												intent.putExtra("visible", 4);
												intent.putExtra("has_password", 1);
											} else if (selectedTypeName.equals(privateTypeName)) {
												intent.putExtra("visible", -1);
											}
											mActivity.setResult(Activity.RESULT_OK, intent);
											Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.create_new_album_hint_succeed_and_finish), true);
											mActivity.finish();
										}
									}
								});
							}
						}
						// Posted after the success runnable, so on the UI thread the result is set
						// before the dialog is dismissed; any exception from dismiss is swallowed.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (progressDialog != null) {
									try {
										progressDialog.dismiss();
									} catch (Exception e) {
									}
								}
							}
						});
					}
				}, false);
				((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(albumNameInput.getWindowToken(), 0);
			}
		};
	}

	/**
	 * Discards an uncommitted dialog choice by resetting pending to the committed values, then
	 * re-renders the label on the UI thread, with the hint when nothing is committed. The password
	 * row keeps the visibility set by the last confirm.
	 */
	private void applyPendingType() {
		pendingTypeName = selectedTypeName;
		pendingTypeId = selectedTypeId;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (selectedTypeName != null && !selectedTypeName.equals("")) {
					albumTypeView.setText(selectedTypeName);
				} else {
					albumTypeView.setText(noSelectionHint);
				}
			}
		});
	}

	/**
	 * 初始化视图.
	 */
	private void initView() {
		// Performs the same list filling and view wiring as createContentView, without the
		// progress dialog or submit listener; rootView must already be inflated.
		albumTypes.add(new AlbumType(99, publicTypeName));
		albumTypes.add(new AlbumType(1, friendsTypeName));
		albumTypes.add(new AlbumType(99, passwordTypeName));
		albumTypes.add(new AlbumType(-1, privateTypeName));

		albumNameInput = (EditText) rootView.findViewById(R.id.create_new_album_edittext);

		albumTypeView = (TextView) rootView.findViewById(R.id.create_new_album_choose_album_type);

		passwordInput = (EditText) rootView.findViewById(R.id.create_new_album_input_password);
		// onTextChanged records the range just inserted, and afterTextChanged deletes that whole
		// range if any of its characters passes isCjkChar.
		passwordInput.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void afterTextChanged(Editable editable) {
				if (temp == null || temp.length() == 0) {
					return;
				}
				boolean hasCjkChar = false;
				int length = temp.length();
				for (int i=0; i<length; ++i) {
					if (isCjkChar(temp.charAt(i))) {
						hasCjkChar = true;
						break;
					}
				}
				if (hasCjkChar) {
					// 删除中文字符
					editable.delete(editStart, editEnd);
					passwordInput.setSelection(editStart);
					editStart = 0;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int newLength) {
				// Example: pasting "a中" at offset 3 gives editStart 3, editEnd 5 and temp "a中", so
				// the whole paste is removed, Latin letter included; a pure deletion (newLength 0)
				// clears temp so nothing is checked.
				if (newLength > 0) {
					editStart = start;
					editEnd = editStart + newLength;
					temp = text.subSequence(editStart, editEnd);
				} else {
					editEnd = 0;
					temp = null;
				}
			}
		});
		passwordLayout = (LinearLayout) rootView.findViewById(R.id.create_new_album_input_password_layout);

		albumNameInput.setInputType(0x1 | 0x4000);// TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_SENTENCES
		albumTypeView.setClickable(true);
		albumTypeView.setText(noSelectionHint);
		albumTypeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a fresh dialog on every tap, so it preselects whatever type is committed
				// at that moment.
				AlbumCreateFragment.this.onCreateDialog(1).show();
			}
		});
	}

	/**
	 * Only id 1 builds a dialog; any other id returns null. The negative button carries the
	 * confirm label and commits the pending choice, while the positive button carries the cancel
	 * label and, like cancelling the dialog, calls applyPendingType.
	 */
	private Dialog onCreateDialog(int id) {
		RenrenSingleChoiceDialog singleChoiceDialog = null;
		switch (id) {
		case 1:
			String[] albumTypeNames = new String[albumTypes.size()];
			int[] types = new int[albumTypes.size()];
			int opt = -1;
			for (int i = 0; i < albumTypeNames.length; i++) {
				albumTypeNames[i] = albumTypes.get(i).name;
				types[i] = (int) albumTypes.get(i).id;
				// Matches by name, ignoring case; with no committed type, equalsIgnoreCase(null)
				// is false and opt stays -1.
				if (albumTypeNames[i].equalsIgnoreCase(selectedTypeName)) {
					opt = i;// 设置默认选项
				}
			}

			singleChoiceDialog = new RenrenSingleChoiceDialog(mActivity);
			singleChoiceDialog.setTitle(sChooseAlbumTitle);

			// A tap only records the row in the pending fields; nothing changes on screen until
			// confirm.
			singleChoiceDialog.setItems(albumTypeNames, opt, new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
					if (item == -1) {
						pendingTypeName = null;
						pendingTypeId = 0;
					}
					pendingTypeName = albumTypeNames[item];
					pendingTypeId = types[item];
				}
			});

			singleChoiceDialog.setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.upload_photo_confirm), new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedTypeName = pendingTypeName;
					selectedTypeId = pendingTypeId;
					if (selectedTypeName != null && !selectedTypeName.equals("")) {
						albumTypeView.setText(selectedTypeName);
					} else {
						albumTypeView.setText(noSelectionHint);
					}
					// Visibility follows the committed name, because the password type shares id
					// 99 with public.
					if (passwordTypeName.equals(selectedTypeName)) {
						passwordLayout.setVisibility(View.VISIBLE);
					} else {
						passwordLayout.setVisibility(View.GONE);
					}
				}
			});
			singleChoiceDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					applyPendingType();

				}
			});
			singleChoiceDialog.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.upload_photo_cancel), new OnClickListener() {
				@Override
				public void onClick(View v) {
					applyPendingType();

				}
			});
			break;
		default:
			break;
		}
		return singleChoiceDialog;

	}

	/**
	 * Launch for.
	 * 
	 * @param activity
	 *            the activity
	 */
	public static void launchFor(Activity activity) {
		// Does nothing when the activity is not a BaseActivity.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).startFragmentWithParams(AlbumCreateFragment.class, null, null);
		}
	}

	@Override
	public final String getTitleText() {
		return getHostActivity().getString(R.string.create_new_album_btn);
	}

	@Override
	public final View createRightView(Context context, ViewGroup container) {
		// The view is built once and cached; titleClickListener is read only on that first call,
		// so initTitleClickListener must already have run.
		if (titleBarView == null) {
			titleBarView = TitleBarUtils.createSelectorTitleText(context, getHostActivity().getString(R.string.upload_photo_confirm));
			titleBarView.setOnClickListener(titleClickListener);
		}
		return titleBarView;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.create_new_album, container, false);
		// Created once per content view; the submit path shows it and the response handler
		// dismisses it.
		progressDialog = new ProgressDialog(mActivity);
		progressDialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.create_new_album_hint_doing));
		
		// Appended on each call, giving the dialog its row order and ids.
		albumTypes.add(new AlbumType(99, publicTypeName));
		albumTypes.add(new AlbumType(1, friendsTypeName));
		albumTypes.add(new AlbumType(99, passwordTypeName));
		albumTypes.add(new AlbumType(-1, privateTypeName));

		albumNameInput = (EditText) rootView.findViewById(R.id.create_new_album_edittext);

		albumTypeView = (TextView) rootView.findViewById(R.id.create_new_album_choose_album_type);

		passwordInput = (EditText) rootView.findViewById(R.id.create_new_album_input_password);
		passwordInput.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void afterTextChanged(Editable editable) {
				if (temp == null || temp.length() == 0) {
					return;
				}
				boolean hasCjkChar = false;
				int length = temp.length();
				for (int i=0; i<length; ++i) {
					if (isCjkChar(temp.charAt(i))) {
						hasCjkChar = true;
						break;
					}
				}
				if (hasCjkChar) {
					// 删除中文字符
					editable.delete(editStart, editEnd);
					// Puts the cursor where the rejected insertion began. The delete re-enters
					// onTextChanged with a zero length, which clears temp, so the nested
					// afterTextChanged returns early instead of deleting again.
					passwordInput.setSelection(editStart);
					editStart = 0;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int newLength) {
				if (newLength > 0) {
					editStart = start;
					editEnd = editStart + newLength;
					temp = text.subSequence(editStart, editEnd);
				} else {
					editEnd = 0;
					temp = null;
				}
			}
		});
		passwordLayout = (LinearLayout) rootView.findViewById(R.id.create_new_album_input_password_layout);

		albumNameInput.setInputType(0x1 | 0x4000);// TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_SENTENCES
		albumTypeView.setClickable(true);
		albumTypeView.setText(noSelectionHint);
		albumTypeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbumCreateFragment.this.onCreateDialog(1).show();
			}
		});
		
		// Creates the listener that createRightView attaches; the title view picks it up only if
		// this has run first.
		initTitleClickListener();
		return rootView;
	}

	@Override
	public final void clear() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Hides the keyboard through albumNameInput's window token, so createContentView must have run
	 * before the fragment is destroyed.
	 */
	@Override
	public final void onDestroy() {
		((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(albumNameInput.getWindowToken(), 0);
		super.onDestroy();
	}

}

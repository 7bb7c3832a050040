/*
 * Edits a blog post made of an ordered list of text and photo items (blogItems), shown in a
 * ListView with the title as its header and a text-input area as its footer. User actions move the
 * fragment through four edit states via switchEditState, and each return to the normal state
 * copies blogItems into undoItems, so cancelling an edit restores that copy. Photos come back from
 * the gallery and photo editor through onActivityResult, which keeps selectedPhotos in the same
 * order as the photo items. Drafts are stored through SettingManager as a one-element JSON array
 * and read back by initData. publish validates the post, queues a BlogRequestModel on a background
 * thread and finishes the host activity.
 */
package com.meltavex.camera.android.blog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.model.BlogModel;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.InputPublisherLayout;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.photo.PhotoEditActivity;
import com.meltavex.camera.android.queue.BlogRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.viewpagerIndicator.TitleBarTabPageIndicator;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.filter.gpuimage.FilterType;

import java.io.File;
import java.lang.reflect.Field;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogPublisherFragment extends BaseFragment implements View.OnClickListener {
	private static int number;
	InputPublisherActivity activity;
	String mTitle;
	private InputMethodManager inputMethodManager;
	private InputPublisherLayout publisherLayout;
	private boolean hasPendingChanges;
	/**
	 * Blog id read from the stored draft and written back on every save; confirmSaveDraft and
	 * isDraftUnchanged compare it with the stored value.
	 */
	private long draftBlogId;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private BroadcastReceiver receiver;
	PopupWindow popupWindow;
	View bodyExtraView;
	/**
	 * Holds one of the state constants 1 to 4; switchEditState and onKeyDown switch on the raw
	 * numbers, so those case labels must match the constants.
	 */
	int editState = stateNormal;

	EditText bodyEdit;
	private TextView editTitleView;
	private View cancelTitleView, doneTitleView;
	private View publishTitleView;

	private View bodyTrailingView;
	private View bodyToolsView;
	EditText titleEdit;

	private LinearLayout headerContainer;

	BlogPublisherFragment$BlogAdapter adapter;
	MultiImageManager imageManager;
	RenrenConceptDialog saveDraftDialog;
	RenrenConceptDialog discardDialog;
	RenrenConceptDialog confirmDialog;

	/**
	 * Photo models in the same order as the photo items in blogItems: the n-th photo item matches
	 * index n here. The list is also handed to the gallery and the photo editor.
	 */
	ArrayList<PhotoInfoModel> selectedPhotos;

	/**
	 * blogItems is the live list the adapter shows; undoItems is a copy taken in the normal state,
	 * restored on discard and also read by toPhotoIndex.
	 */
	LinkedList<BlogItem> blogItems;
	LinkedList<BlogItem> undoItems;

	private long lastSaveTime;

	// Editing
	BlogItem editingItem;
	/**
	 * Position in blogItems of the row the item toolbar acts on, or -1 when none; delete, replace
	 * and edit results all use it.
	 */
	int selectedIndex = -1;
	// rows marked for the move animation, and their marker views
	SparseBooleanArray selections = new SparseBooleanArray();
	ArrayList<View> markedViews = new ArrayList<View>();
	BlogPublisherFragment$BlogAdapter$ViewHolder currentHolder;

	/**
	 * Set to 1 for title edit, 2 for item edit and 3 for text input; this class only writes it.
	 */
	int lastOpMode = -1;

	// 需要发布的请求
	BlogRequestModel requestModel;
	/**
	 * Compared against 100 and 101: under 100 the keyboard is hidden instead of refreshing the
	 * adapter, and under 101 the keyboard is toggled instead of focusing an editor.
	 */
	int launchMode;
	// 编辑的日志（由日志页的编辑菜单打开时），0为新日志
	long editBlogId;

	int editHeaderHeight;
	/**
	 * Keyboard height measured by layoutListener while the fragment is resumed.
	 */
	int editFooterHeight;

	private ImageView finishButton;
	LinearLayout itemToolbar;
	private ImageView removeTextButton;
	private ImageView replacePhotoButton;
	private ImageView deleteButton;
	private ImageView editPhotoButton;
	private LinearLayout editToolbar;

	TitleBar titleBar;
	private FrameLayout topFrame;

	ListView listView;

	private ImageView photoButton;
	private ImageView textButton;
	private TextView publishButton;

	private FrameLayout titleFrame;
	private FrameLayout bodyFrame;

	private TextView titleDoneButton;

	/**
	 * Largest number of photos the gallery is told to allow in one pick.
	 */
	private static int defaultMaxCount = 30;
	private static int galleryModeSingle = 1;
	private static int galleryModeMulti = 2;
	private static int filterModeSingle = 1;
	private static int filterModeMulti = 2;
	/**
	 * The four edit states: normal, body text input, editing an existing item, and title editing.
	 */
	private static int stateNormal = 1;
	private static int stateBodyEdit = 2;
	private static int stateItemEdit = 3;
	private static int stateTitleEdit = 4;
	/**
	 * Source type of photo items; text items are created with type 3 in commitEdit and loadBlog.
	 */
	private static int sourceTypePhoto = 1;

	private static String keyUploadFrom = "upload_from";
	private static String keyNeedPhotoEffect = "need_photo_effect";
	private static String keyNeedPhotoTag = "need_photo_tag";
	private static String keyPhotoInfoList = "photo_info_list";
	private static String keySelectedPhotoInfoList = "selected_photo_info_list";

	/**
	 * Broadcast action carrying a photo id and a new file path; the receiver in initData rewrites
	 * the matching item's path.
	 */
	private static String actionUpdatePhotoPath = "action.update.photo.path.to.rected";
	private static String keyShowCamera = "show_camera";
	private static String keyMaxCount = "max_count";
	/**
	 * Same key strings as keyShowCamera and keyMaxCount, so putting both writes the same extra
	 * twice.
	 */
	private static String keyGalleryShowCamera = "show_camera";
	private static String keyGalleryMaxCount = "max_count";
	private static String keyExitMultiMode = "exit_multi_mode";
	private static String keyGalleryMode = "gallery_mode";
	private static String keyGalleryFilterMode = "gallery_filter_mode";

	private static String keyRequestCode = "request_code";
	private static String keyMaxPhotoNum = "max_photo_num";
	private static String keyCameraFacing = "camera_facing";
	private static String keyGallerySingleToMultiEnable = "gallery_mode_single_2_multi_enable";

	/**
	 * Request codes for the gallery pick, gallery replace and photo editor; onActivityResult also
	 * treats code 1 like a pick.
	 */
	private static int requestCodePickPhotos = 3;
	private static int requestCodeReplacePhoto = 4;
	private static int requestCodePhotoEdit = 5;

	/**
	 * Builds both lists, reloads any draft for the current user and rebuilds selectedPhotos by
	 * looking up each photo item's image id from its path, in item order. It also creates the
	 * adapter and popup and registers the path-update receiver. It must run before initView, which
	 * reads mTitle, blogItems and adapter.
	 */
	private void initData() {
		blogItems = new LinkedList<BlogItem>();
		undoItems = new LinkedList<BlogItem>();
		selectedPhotos = new ArrayList<PhotoInfoModel>();
		BlogModel model = loadDraft();
		if (model != null) {
			draftBlogId = model.blogId;
			mTitle = model.title;
			List<BlogItem> contentList = parseBlogItems(model.content);
			if (contentList != null && contentList.size() > 0) {
				blogItems.addAll(contentList);

				// Only photo items get a PhotoInfoModel, which keeps selectedPhotos aligned with
				// the photo items in blogItems.
				for (int i = 0; i < contentList.size(); i++) {
					if (contentList.get(i).mSourceType == sourceTypePhoto) {
						int imageId = MultiImageManager.getImageIdByPath(
								RenrenApplication.getContext(),
								contentList.get(i).mContent);
						PhotoInfoModel photoInfoModel = new PhotoInfoModel(
								imageId, contentList.get(i).mContent);
						selectedPhotos.add(photoInfoModel);
					}
				}
			}
		}
		// The loaded draft becomes the first undo baseline, so cancelling the first edit returns
		// to the draft content.
		copyItems(blogItems, undoItems);
		adapter = new BlogPublisherFragment$BlogAdapter(this);
		popupWindow = new PopupWindow(getHostActivity());
		// Touches outside the popup dismiss it.
		popupWindow.setOutsideTouchable(true);
		imageManager = new MultiImageManager();
		inputMethodManager = (InputMethodManager) getHostActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		QueueCommend.getInstance();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (actionUpdatePhotoPath.equals(action)) {
					int photoId = intent.getIntExtra("photo_id", -1);
					String filePath = intent.getStringExtra("file_path");
					BlogItem blogItem;

					// -1 is the default used when the intent has no photo_id extra, so such
					// broadcasts change nothing.
					if (photoId != -1) {
						for (int i = 0; i < blogItems.size(); i++) {
							blogItem = blogItems.get(i);
							// 在我们的队列中找到了对该图片的引用
							if (blogItem.mOffsetY == photoId) {
								blogItem.mContent = filePath;
								break;
							}
						}
					}
				}
			}
		};
		// Registered on the host activity, not the fragment, and unregistered in onDestroy.
		activity.registerReceiver(receiver, new IntentFilter(actionUpdatePhotoPath));
	}

	// 初始化页面
	private void initView(LayoutInflater inflater, ViewGroup root) {
		// The shared title bar is bound when this page shows (onResume): the pager makes it beside the status page,
		// which keeps the bar until then.

		publisherLayout = (InputPublisherLayout) root
				.findViewById(R.id.layout_root);
		// Finds the bottom bar, inflates the title header, the body footer and the two item
		// toolbars, then wires listeners and attaches the adapter. The header and footer are added
		// before setAdapter, which older ListView versions require, and they shift list positions:
		// header 0, items 1 to n, footer n+1.
		topFrame = (FrameLayout) root.findViewById(R.id.frame_top);
		addDefaultOverlay(topFrame);
		// 底部操作栏
		publishButton = (TextView) root.findViewById(R.id.tv_send);
		// The returned view is not kept.
		root.findViewById(R.id.iv_interval_1);
		photoButton = (ImageView) root.findViewById(R.id.iv_post_image);
		textButton = (ImageView) root.findViewById(R.id.iv_post_text);

		titleFrame = (FrameLayout) inflater.inflate(
				R.layout.pub_input_blog_header, null);
		titleEdit = (EditText) titleFrame.findViewById(R.id.et_title);
		// collapseRepeats turns each run of equal characters into one, so a title of only spaces
		// such as "   " becomes " " and is treated as empty.
		if (!TextUtils.isEmpty(mTitle)
				&& !" ".equals(collapseRepeats(mTitle))) {
			titleEdit.setText(mTitle);
		}
		titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// updatePublishButtons reads mTitle, which is refreshed from titleEdit only in
				// commitEdit, validateDraft and loadBlog.
				updatePublishButtons();
			}
		});
		titleDoneButton = (TextView) titleFrame.findViewById(R.id.title_ok);
		titleDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A pending body or item edit is committed first so its text is kept before the
				// title takes focus.
				if (editState == stateBodyEdit || editState == stateItemEdit) {
					commitEdit(false);
				}
				lastOpMode = 1;
				editState = stateTitleEdit;
				switchEditState(editState);
			}
		});
		bodyFrame = (FrameLayout) inflater.inflate(
				R.layout.pub_input_text_footer, null);
		bodyToolsView = bodyFrame.findViewById(R.id.pub_input_add_item);
		bodyTrailingView = bodyFrame
				.findViewById(R.id.pub_input_blog_add_item_trailing);
		bodyExtraView = bodyFrame.findViewById(R.id.pub_input_blog_add_text);
		bodyEdit = (EditText) bodyFrame.findViewById(R.id.pub_input_blog_text);
		// The cursor drawable depends on the platform version, with a separate one from API level
		// 21 on.
		if (Methods.isSdkAtLeast(21)) {
			setCursorDrawable(bodyEdit,
					R.drawable.publish_input_lollipop_text_cursor_bg);
		} else {
			setCursorDrawable(bodyEdit,
					R.drawable.publish_input_text_cursor_bg);
		}

		listView = (ListView) root.findViewById(R.id.pub_input_lv_blog);

		itemToolbar = (LinearLayout) inflater.inflate(
				R.layout.pub_input_blog_item_tools, null);
		deleteButton = (ImageView) itemToolbar
				.findViewById(R.id.pub_input_button_delete);
		replacePhotoButton = (ImageView) itemToolbar
				.findViewById(R.id.pub_input_button_replace);
		editPhotoButton = (ImageView) itemToolbar
				.findViewById(R.id.pub_input_button_edit);

		editToolbar = (LinearLayout) inflater.inflate(
				R.layout.pub_input_blog_item_edit_tools, null);
		removeTextButton = (ImageView) editToolbar
				.findViewById(R.id.pub_input_text_delete);
		finishButton = (ImageView) editToolbar
				.findViewById(R.id.pub_input_text_finish);
		publisherLayout
				.setOnKeyboardChangeListener(new BlogPublisherFragment$3(this)); // keeps the keyboard state, closes the pop-up
		listView.addHeaderView(titleFrame, null, true);
		listView.addFooterView(bodyFrame, null, true);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		adapter.notifyDataSetChanged();
		updatePublishButtons();

		// In the normal state a touch is consumed only when it closed an open popup; in any edit
		// state every touch commits the edit and is consumed.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (launchMode == 100) {
					hideKeyboard();
				}
				if (editState == stateNormal) {
					return dismissPopup();
				}
				commitEdit(false);
				return true;
			}
		});

		publishButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean focused) {
				// Focus alone enters title editing, which the state check keeps from re-entering
				// on each focus change.
				if (focused && editState != stateTitleEdit) {
					editState = stateTitleEdit;
					switchEditState(editState);
				}
			}
		});
		bodyFrame.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		replacePhotoButton.setOnClickListener(this);
		editPhotoButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		removeTextButton.setOnClickListener(this);
		// Keyboard height is the root view height minus the bottom of the visible frame, e.g. 1920
		// - 1200 = 720 px; with no keyboard the result is near 0. It is added in onResume and
		// removed in onPause.
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				publisherLayout.getWindowVisibleDisplayFrame(r);
				// 记录软键盘占用的高度
				int keyboardHeight = publisherLayout.getRootView().getHeight()
						- r.bottom;
				setEditFooterHeight(keyboardHeight);
			}
		};
	}

	final void showKeyboard() {
		if (inputMethodManager != null) {
			// toggleSoftInput toggles, so calling this while the keyboard is already shown hides
			// it.
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	final void hideKeyboard() {
		if (inputMethodManager != null) {
			// Uses the list's window token; the list must already be attached to a window.
			inputMethodManager.hideSoftInputFromWindow(
					listView.getWindowToken(), 0);
		}
	}

	final boolean dismissPopup() {
		// Reports whether a popup was open, which the list's touch listener returns to consume the
		// touch.
		boolean rst = false;
		if (popupWindow != null) {
			rst = popupWindow.isShowing();
			if (rst) {
				popupWindow.dismiss();
			}
		}
		return rst;

	}

	private void updatePublishButtons() {
		// publishTitleView is only created by createLeftView in the normal state, so until the
		// title bar is built nothing changes. With a blank title and no items both buttons are
		// disabled; otherwise the title-bar button is enabled and the bottom button only in the
		// normal state.
		if (publishButton != null && publishTitleView != null) {
			if ((TextUtils.isEmpty(mTitle)
					|| " ".equals(collapseRepeats(mTitle)))
					&& blogItems.size() == 0) {
				publishButton.setEnabled(false);
				publishTitleView.setEnabled(false);
			} else {
				if (editState == stateNormal) {
					publishButton.setEnabled(true);
				} else {
					publishButton.setEnabled(false);
				}
				publishTitleView.setEnabled(true);
			}
		}
	}

	/**
	 * Removes photo items whose files no longer exist, along with their selectedPhotos entries,
	 * then resets the undo copy and refreshes the list. If a draft is stored, the same photos are
	 * removed from it by path and the draft is rewritten or cleared. It runs on every resume and
	 * before publishing.
	 */
	private void cleanupMissingPhotos() {
		boolean intactList = true;
		int intactCount = 0;
		LinkedList<BlogItem> missingItem = new LinkedList<BlogItem>();
		// i only advances when an item is kept; see the comment before the removal.
		for (int i = 0; i < blogItems.size();) {
			if (blogItems.get(i).mSourceType == sourceTypePhoto) {
				if (!fileExists(blogItems.get(i).mContent)) {
					missingItem.add(blogItems.get(i));
					// Removing from blogItems shifts later items left, so i only advances when an
					// item is kept. The photo's entry in selectedPhotos is at intactCount, because
					// entries of earlier missing photos are already removed.
					blogItems.remove(i);
					int photoIndex = intactCount;
					if (photoIndex >= 0 && photoIndex < selectedPhotos.size()) {
						selectedPhotos.remove(photoIndex);
					}
					intactList = false;
				} else {
					intactCount++;
					i++;
				}
			} else {
				i++;
			}
		}
		// A toast says whether all or only some of the photos were gone, depending on whether any
		// photo was kept.
		if (!intactList) {
			if (intactCount == 0) {
				Methods.showToast("抱歉，您添加的图片已被删除", false);
			} else {
				Methods.showToast("抱歉，您添加的图片部分已被删除", false);
			}
			copyItems(blogItems, undoItems);
			adapter.notifyDataSetChanged();
			updatePublishButtons();
			// 删除草稿中的图片
			if (loadDraft() != null) {
				// The owner id is read from the raw draft so the rewrite keeps it; if it can't be
				// read, blogId stays -1 and Variables.user_id is used instead.
				String draft = SettingManager.getInstance()
						.getCurrentBlogDraft();
				JSONArray jsonArr = null;
				long blogId = -1;
				try {
					jsonArr = new JSONArray(draft);
					JSONObject json = jsonArr.getJSONObject(0);
					blogId = json.getLong("userId");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				BlogModel model = loadDraft();
				// This local list shadows the field and holds the stored draft's items, not the
				// ones on screen.
				LinkedList<BlogItem> blogItems = parseBlogItems(model.content);
				int i, j;
				boolean flag = false;
				if (missingItem != null && missingItem.size() > 0
						&& blogItems != null) {
					// For each missing item, the first photo entry with the same path is removed;
					// flag records whether the stored draft changed at all.
					for (i = 0; i < missingItem.size(); i++) {
						for (j = 0; j < blogItems.size(); j++) {
							if (blogItems.get(j).mSourceType == sourceTypePhoto) {// 判断是照片格式
								if (blogItems.get(j).mContent
										.equals(missingItem.get(i).mContent)) {// 判断对应格式匹配
									blogItems.remove(j);
									flag = true;
									break;
								}
							}
						}
					}
				}
				if (flag) {
					// The draft is rewritten when the remaining items have content or the stored
					// title is not just spaces or newlines; otherwise it is cleared with null.
					if ((blogItems.size() != 0 && !isContentEmpty(blogItems))
							|| (!TextUtils.isEmpty(model.title)
									&& !" ".equals(collapseRepeats(model.title)) && !"\n"
										.equals(collapseRepeats(model.title)))) {
						JSONArray jsArr = new JSONArray();
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject
									.put("userId",
											blogId == -1 ? Variables.user_id
													: blogId);
							jsonObject.put("blogId", model.blogId);
							jsonObject.put("title", model.title);
							jsonObject.put("content",
									serializeItems(blogItems));
							jsonObject.put("saveTime", model.saveTime);
							jsArr.put(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
							jsArr = null;
						}
						SettingManager.getInstance().setVipInfo(jsArr.toString());// 覆盖之前的草稿
					} else {
						SettingManager.getInstance().setVipInfo(null);// 清空草稿
					}
				}
			}
		}
	}

	/**
	 * Sets the private TextView field mCursorDrawableRes by reflection; any failure is printed and
	 * the default cursor stays.
	 */
	static void setCursorDrawable(EditText editText,
			int drawableResourceId) {
		try {
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(editText, drawableResourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the first character of each run of equal characters, e.g. "aabbba" becomes "aba" and
	 * "\n\n\n" becomes "\n"; an empty string stays empty and null is returned as null.
	 */
	private static String collapseRepeats(String s) {
		if (s != null) {
			StringBuilder sb = new StringBuilder();
			int length = s.length();
			for (int i = 0; i < length;) {
				char current = s.charAt(i);
				sb.append(current);
				i++;
				while (i < length) {
					if (s.charAt(i) == current) {
						i++;
					} else {
						break;
					}
				}
			}
			return sb.toString();
		}
		return s;
	}

	private static boolean fileExists(String path) {

		try {
			// new File(null) throws a NullPointerException, which is caught, so a null path counts
			// as missing.
			File file = new File(path);
			return file.exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Appends cropMode plus a comma only for photos whose cropMode equals the STARLIGHT ordinal;
	 * other photos add nothing, and an empty or null list gives "". publish stores the result in
	 * mExtraInfo.
	 */
	static String joinPhotoIds(ArrayList<PhotoInfoModel> selectedPhoto) {
		String photoListStr = "";
		if (selectedPhoto != null && selectedPhoto.size() > 0) {
			for (PhotoInfoModel photo : selectedPhoto) {
				photoListStr += photo.cropMode == FilterType.STARLIGHT
						.ordinal() ? photo.cropMode + "," : "";
			}
		}
		return photoListStr;
	}

	private int getPhotoLimit() {
		// 1 on Wi-Fi; otherwise the upload image quality setting. publish passes it to the image
		// compressor.
		int rst = 1;
		if (!Methods.isWifiActive(getHostActivity())) {
			rst = SettingManager.getInstance().getUploadImageQuality();
		}

		return rst;
	}

	/**
	 * The list is empty unless it has a photo item or an item whose text collapses to something
	 * other than "\n". For example "\n\n" counts as empty, but "" collapses to "" and counts as
	 * content, and a null content does too.
	 */
	private boolean isContentEmpty(LinkedList<BlogItem> list) {
		boolean empty = true;
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).mSourceType == sourceTypePhoto
						|| !"\n".equals(collapseRepeats(list.get(i).mContent))) {
					empty = false;
					break;
				}
			}
		}

		return empty;
	}

	// 校验草稿内容：fromId 为 1 时检查发布条件，否则检查保存条件
	private boolean validateDraft(boolean showToast, int fromId) {
		// mTitle is refreshed from the title field first, so callers see the current title
		// afterwards. For publishing (fromId 1) both title and content are required, and the title
		// message is set last so it wins. For saving, the check fails only when both are empty.
		mTitle = titleEdit.getText().toString();
		String msg = null;

		if (fromId == 1) {
			if (blogItems.size() == 0 || isContentEmpty(blogItems)) {
				msg = "请添加内容";
			}
			if (TextUtils.isEmpty(mTitle)
					|| " ".equals(collapseRepeats(mTitle))
					|| "\n".equals(collapseRepeats(mTitle))) {
				msg = "请添加标题";
			}
		} else {
			if ((blogItems.size() == 0 || isContentEmpty(blogItems))
					&& (TextUtils.isEmpty(mTitle)
							|| " ".equals(collapseRepeats(mTitle)) || "\n"
								.equals(collapseRepeats(mTitle)))) {
				msg = "请添加内容后再保存";
			}
		}

		if (!TextUtils.isEmpty(msg)) {
			if (showToast) {
				Methods.showToast(msg, false);
			}
			return false;
		} else {
			return true;
		}
	}

	private LinkedList<BlogItem> parseBlogItems(String content) {
		// Returns null for empty content or any JSON error, so a single bad entry loses the whole
		// list rather than returning part of it. Fields not stored in the JSON are reset to fixed
		// defaults.
		if (!TextUtils.isEmpty(content)) {
			LinkedList<BlogItem> items = new LinkedList<BlogItem>();
			try {
				JSONArray jsonArray = new JSONArray(content);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					BlogItem item = new BlogItem();
					item.mSourceId = jsonObject.getLong("source_id");
					item.mOffsetY = jsonObject.getInt("photo_id");
					item.mSourceType = jsonObject.getInt("source_type");
					item.mImageUrl = null;
					item.mThumbUrl = null;
					item.mTypeCode = 0;
					item.mStatus = 0;
					item.mSelected = false;
					int sourceType = item.mSourceType;
					item.mContent = jsonObject.getString("content");
					items.add(item);
				}
				return items;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * dest is cleared first and gets a new BlogItem per entry, so adding to or removing from one
	 * list never changes the other.
	 */
	private static void copyItems(LinkedList<BlogItem> src,
			LinkedList<BlogItem> dest) {
		dest.clear();
		for (BlogItem item : src) {
			BlogItem newItem = new BlogItem(item);
			dest.add(newItem);
		}
	}

	/**
	 * Writes the same four keys that parseBlogItems reads; a null or empty list gives "", which
	 * parseBlogItems turns back into null.
	 */
	private static String serializeItems(List<BlogItem> blogItems) {
		String content = "";
		if (blogItems != null && blogItems.size() > 0) {
			JSONArray jsonArray = new JSONArray();
			try {
				for (BlogItem item : blogItems) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("source_id", item.mSourceId);
					jsonObject.put("photo_id", item.mOffsetY);
					jsonObject.put("source_type", item.mSourceType);
					jsonObject.put("content", item.mContent);
					jsonArray.put(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
			content = jsonArray.toString();
		}
		return content;
	}

	// 发布博客
	private void publish() {
		// Missing photos are dropped first so they are neither validated nor sent. The request
		// carries the blogItems list itself, not a copy. Photo items are collected so their files
		// can be compressed before queuing. Both branches queue on a new thread, and the activity
		// finishes at once without waiting for either.
		cleanupMissingPhotos();
		if (validateDraft(true, 1)) {

			requestModel = new BlogRequestModel();
			final List<BlogItem> newBlogItems = new LinkedList<BlogItem>();
			for (BlogItem item : blogItems) {
				if (item.mSourceType == sourceTypePhoto) {
					newBlogItems.add(item);
				}
			}
			requestModel.mBlogItems = blogItems;

			requestModel.mTitle = mTitle;
			requestModel.mBlogId = editBlogId;
			// Album id 0 and the stored blog id; editBlogId is 0 for a new blog.
			requestModel.mAlbumId = 0L;

			// The summary and extra info are both built from selectedPhotos, so they follow the
			// photo item order.
			String summary = NewsfeedUtils.buildPhotoStampIds(selectedPhotos);
			String photoList = joinPhotoIds(selectedPhotos);
			requestModel.mContentText = summary;
			requestModel.mExtraInfo = photoList;

			if (newBlogItems.size() > 0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 先压缩图片再加入发送队列
						ImageCompressUtils utils = new ImageCompressUtils();
						utils.compress(newBlogItems, getPhotoLimit());
						requestModel.addRequest();
						requestModel.setResponseListener(new BlogPublishObserver(requestModel));
						QueueManager.getInstance().addModel(requestModel, false);
					}
				}).start();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						requestModel.addRequest();
						requestModel.setResponseListener(new BlogPublishObserver(requestModel));
						QueueManager.getInstance().addModel(requestModel, false);
					}
				}).start();

			}
			activity.finish();

		}
	}

	// 提交编辑
	final void commitEdit(boolean barClick) {
		// Body input adds a new text item (type 3) when the footer field isn't empty. Item editing
		// writes the edited text back, or removes the item when it was cleared, and then refreshes
		// the undo copy. Any other state, including normal, saves the title and locks the title
		// field. Every path ends in the normal state; with barClick under launch mode 100 the
		// keyboard is hidden and the adapter is not refreshed.
		if (editState == stateBodyEdit) {
			if (!TextUtils.isEmpty(bodyEdit.getText().toString())) {
				LinkedList<BlogItem> blogItems = this.blogItems;
				BlogItem newItem = new BlogItem();
				newItem.mSourceType = 3;
				newItem.mContent = bodyEdit.getText().toString();
				blogItems.add(newItem);
			}
		} else if (editState == stateItemEdit) {
			if (editingItem != null) {
				if (currentHolder != null) {
					if (currentHolder.editText != null) {
						if (!TextUtils.isEmpty(currentHolder.editText.getText()
								.toString())) {
							editingItem.mContent = currentHolder.editText
									.getText().toString();
						} else {
							removeSelectedItem();
						}
					}
				}
			}
			copyItems(blogItems, undoItems);
		} else {
			mTitle = titleEdit.getText().toString();
			titleEdit.setFocusableInTouchMode(false);
			titleEdit.setFocusable(false);
			titleEdit.setEnabled(false);
		}

		editState = stateNormal;
		switchEditState(editState);
		if (barClick) {
			if (launchMode == 100) {
				hideKeyboard();
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	// 删除选中的项
	private void deleteSelectedItem() {
		// toPhotoIndex reads undoItems, which still holds the list before this removal, so the
		// photo position is still found. For example, with items [text, photo, photo] and
		// selectedIndex 2 it gives 1. The undo copy is refreshed afterwards, and the list stops
		// auto-scrolling.
		if (selectedIndex >= 0 && selectedIndex < blogItems.size()) {
			dismissPopup();
			blogItems.remove(selectedIndex);
			int photoIndex = toPhotoIndex(selectedIndex);
			if (photoIndex >= 0 && photoIndex < selectedPhotos.size()) {
				selectedPhotos.remove(photoIndex);
			}
			copyItems(blogItems, undoItems);
			adapter.notifyDataSetChanged();
			updatePublishButtons();
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
	}

	// 替换选中的照片
	private void replaceSelectedPhoto() {
		// Opens the gallery with code 4; onActivityResult then replaces the item at selectedIndex.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		openGallery(4);
	}

	// 删除选中的项
	private void removeSelectedItem() {

		// Removes the item from blogItems only; selectedPhotos and undoItems are left as they are.
		// commitEdit calls it when an edited text is cleared.
		if (selectedIndex >= 0 && selectedIndex < blogItems.size()) {
			dismissPopup();
			blogItems.remove(selectedIndex);
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
	}

	// 进入编辑状态
	final void enterItemEditMode() {
		// The adapter refresh after the state switch lets rows draw in edit mode before focus
		// moves to currentHolder's editor, or before the keyboard is toggled under launch mode
		// 101.
		lastOpMode = 2;
		editState = stateItemEdit;
		switchEditState(editState);
		adapter.notifyDataSetChanged();
		dismissPopup();
		if (launchMode == 101) {
			showKeyboard();
		} else {
			if (currentHolder != null && currentHolder.editText != null) {
				currentHolder.editText.setFocusable(true);
				currentHolder.editText.setFocusableInTouchMode(true);
				currentHolder.editText.requestFocus();
			}
		}
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	}

	// 准备进入正文编辑状态
	private void startTextInput() {

		// A pending edit is committed first. The list is set to always scroll to the bottom while
		// typing, and the footer field is cleared and focused. setSelection(blogItems.size())
		// targets the last item row, because the header sits at position 0.
		if (editState == stateBodyEdit || editState == stateItemEdit
				|| editState == stateTitleEdit) {
			commitEdit(false);
		}

		lastOpMode = 3;
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		dismissPopup();

		editState = stateBodyEdit;
		switchEditState(editState);
		bodyEdit.setText("");

		if (launchMode == 101) {
			showKeyboard();
		} else {
			bodyEdit.requestFocus();
		}

		listView.setSelection(blogItems.size());
	}

	// 拍照或者打开相册
	private void pickPhotos() {
		// Commits any pending edit first, then opens the gallery with code 3; the list always
		// scrolls so new photos appear at the bottom.
		if (editState == stateBodyEdit || editState == stateItemEdit
				|| editState == stateTitleEdit) {
			commitEdit(false);
		}

		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		openGallery(3);
	}

	private void setEditHeaderHeight(int height) {
		editHeaderHeight = height;
	}

	/**
	 * Written by layoutListener with the measured keyboard height.
	 */
	private void setEditFooterHeight(int height) {
		editFooterHeight = height;
	}

	private int getEditHeaderHeight() {
		return editHeaderHeight;
	}

	private int getEditFooterHeight() {
		return editFooterHeight;
	}

	/**
	 * Counts the photo items in undoItems from 0 through index and subtracts one, giving the
	 * item's position among the photos. For example, with [photo, text, photo, text] and index 2
	 * the result is 1. An index of -1 returns -1, and an index past the end of undoItems throws
	 * IndexOutOfBoundsException.
	 */
	private int toPhotoIndex(int index) {
		int counter = -1;
		int result = 0;
		while (result <= index) {
			if (undoItems.get(result).mSourceType == sourceTypePhoto) {
				counter++;
			}
			result++;
		}
		return counter;
	}

	private void openGallery(final int requestCode) {
		// 检查外部存储是否已挂载
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Methods.showToastWithResStr(R.string.photo_upload_no_sdcard);
		} else {
			StatisticsLog.PUBLISHER_BUTTON_CLICK.createBuilder().setType("3")
					.commit();
			dismissPopup();
			Intent intent = new Intent();
			intent.putExtra(keyMaxCount, defaultMaxCount);
			intent.putExtra(keyUploadFrom, 16);
			intent.putExtra(keyNeedPhotoEffect, false);
			intent.putExtra(keyNeedPhotoTag, false);
			intent.putExtra(keyShowCamera, true);
			// The current selection is passed so the gallery can show which photos are already
			// chosen.
			intent.putExtra(keySelectedPhotoInfoList, selectedPhotos);
			intent.putExtra(keyRequestCode, requestCode);
			intent.putExtra(keyGalleryFilterMode, filterModeMulti);
			intent.putExtra(keyGalleryShowCamera, true);
			intent.setClass(getHostActivity(), GalleryActivity.class);
			startActivityForResult(intent, requestCode);
			AnimationManager.overrideTransition(getHostActivity(), false,
					AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
		}
	}

	private void openGalleryWithBundle(final int requestCode, Bundle bundle) {
		dismissPopup();
		Intent intent = new Intent(getHostActivity(), GalleryActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	private void bindTitleBar() {
		// The activity's shared title bar is fetched lazily and this fragment is set as its
		// listener on every call; switchEditState and onResume both call it.
		if (titleBar == null) {
			titleBar = activity.titleBar;
		}
		titleBar.setTitleBarListenerForcible(this);
	}

	// 显示引导图
	private void showGuideIfNeeded() {
		// Shows the guide once, then clears the setting; onResume repeats the same steps inline.
		if (SettingManager.getInstance().isBlogGuideEnabled()) {
			FullScreenGuideView view = new FullScreenGuideView(getHostActivity());
			view.addImage(R.drawable.publish_check_screen,
					Gravity.LEFT | Gravity.BOTTOM, Methods.densityToPx(65), 0,
					0, Methods.densityToPx(5), null);
			view.show();
			SettingManager.getInstance().setBlogGuideEnabled(false);
		}
	}

	/**
	 * In the normal state the left view is the publish button, kept in publishTitleView for
	 * updatePublishButtons. In edit states it is a done button that commits with barClick true.
	 */
	@Override
	public final View createLeftView(Context context, ViewGroup root) {
		if (editState == stateNormal) {
			publishTitleView = TitleBarUtils.createTitleButton(context, "发布");
			addTitleBarNode(publishTitleView, R.drawable.publish_icon_n,
					R.drawable.publish_icon_d);
			publishTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					publish();
				}
			});
			return publishTitleView;
		} else {
			doneTitleView = TitleBarUtils.createSelectorTitleText(context, "完成");
			doneTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					commitEdit(true);
				}
			});
			return doneTitleView;
		}
	}

	@Override
	public final View createRightView(Context context, ViewGroup root) {
		if (editState == stateNormal) {
			// In the normal state the host activity supplies the view; loadBlog casts it to
			// TitleBarTabPageIndicator.
			return activity.createRightView(context, root);
		} else {
			editTitleView = TitleBarUtils.createTitleTextView(context);
			editTitleView.setText("文字编辑");
			return editTitleView;
		}
	}

	// 返回草稿按钮
	@Override
	public final View createCenterView(Context context, ViewGroup root) {
		// In the normal state the back button asks about saving a draft. In edit states a cancel
		// text, styled by applyTitleTheme, opens the discard check.
		if (editState == stateNormal) {
			cancelTitleView = TitleBarUtils.createBackView(context);
			addTitleBarNode(cancelTitleView, R.drawable.publish_icon_back,
					R.drawable.back_draft);
			cancelTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmSaveDraft("是否需要保存草稿？");
				}
			});
			return cancelTitleView;
		} else {
			cancelTitleView = TitleBarUtils.createTitleText(context, "取消");
			applyTitleTheme((TextView) cancelTitleView);
			cancelTitleView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDiscardDialog();
				}
			});
			return cancelTitleView;
		}
	}

	/**
	 * Rebinds the title bar, then shows or hides views for the target state. All three edit states
	 * stop the pager from swiping and disable the bottom publish button, and the normal state
	 * turns both back on. Unknown values change nothing beyond the rebinding.
	 */
	final void switchEditState(int newState) {
		bindTitleBar();

		switch (newState) {
		case 2: // 正文编辑
			activity.setViewPagerScroll(false);
			titleDoneButton.setVisibility(View.VISIBLE);
			titleDoneButton.setEnabled(true);
			publishButton.setEnabled(false);
			bodyToolsView.setVisibility(View.GONE);
			// The trailing view appears only when the last item is a photo.
			if (blogItems.size() > 0
					&& blogItems.get(blogItems.size() - 1).mSourceType == sourceTypePhoto) {
				bodyTrailingView.setVisibility(View.VISIBLE);
			} else {
				bodyTrailingView.setVisibility(View.GONE);
			}
			bodyEdit.setVisibility(View.VISIBLE);
			break;
		case 3: // 条目编辑
			activity.setViewPagerScroll(false);
			titleDoneButton.setVisibility(View.VISIBLE);
			titleDoneButton.setEnabled(true);
			publishButton.setEnabled(false);
			bodyToolsView.setVisibility(View.VISIBLE);
			bodyEdit.setVisibility(View.GONE);
			break;
		case 4: // 标题编辑
			activity.setViewPagerScroll(false);
			titleDoneButton.setVisibility(View.GONE);
			titleEdit.setFocusable(true);
			titleEdit.setFocusableInTouchMode(true);
			titleEdit.requestFocus();
			titleEdit.setEnabled(true);
			int length = titleEdit.getText().toString().length();
			titleEdit.setSelection(length);
			publishButton.setEnabled(false);
			bodyToolsView.setVisibility(View.VISIBLE);
			bodyEdit.setVisibility(View.GONE);
			break;
		case 1: // 普通状态
			// Each return to the normal state makes the current list the new undo baseline.
			copyItems(blogItems, undoItems);
			titleDoneButton.setVisibility(View.VISIBLE);
			titleDoneButton.setEnabled(true);
			photoButton.setEnabled(true);
			textButton.setEnabled(true);
			updatePublishButtons();
			bodyToolsView.setVisibility(View.VISIBLE);
			bodyEdit.setVisibility(View.GONE);
			activity.setViewPagerScroll(true);
			break;
		default:
			break;
		}
	}

	// 读取当前用户的草稿
	private static BlogModel loadDraft() {
		// The draft is a JSON array whose first object holds userId, blogId, title, content and
		// saveTime. The result is null when nothing is stored, when the JSON can't be read, or
		// when userId is not the current Variables.user_id.
		String draft = SettingManager.getInstance().getCurrentBlogDraft();
		if (!TextUtils.isEmpty(draft)) {
			BlogModel model = new BlogModel();
			JSONArray jsonArr = null;
			try {
				jsonArr = new JSONArray(draft);
				JSONObject json = jsonArr.getJSONObject(0);

				if (Variables.user_id != json.getLong("userId"))
					return null;
				model.blogId = json.getLong("blogId");
				model.title = json.getString("title");
				model.content = json.getString("content");
				model.saveTime = json.getLong("saveTime");
			} catch (JSONException e) {
				e.printStackTrace();
				model = null;
			}
			return model;
		}
		return null;
	}

	// 当前内容是否与已存草稿一致
	private boolean isDraftUnchanged() {
		// Unchanged means a draft for this user exists with the same blog id, title and serialized
		// items; confirmSaveDraft uses the same test inline.
		BlogModel model = loadDraft();
		return model != null
				&& model.blogId == draftBlogId
				&& (model.title == null && mTitle == null || model.title
						.equals(mTitle))
				&& model.content.equals(serializeItems(blogItems));
	}

	// 直接保存
	final void saveDraft() {
		// Validates with a toast, stores the draft with the current time, hides the keyboard and
		// confirms with a toast.
		if (validateDraft(true, 0)) {
			JSONArray jsonArray = new JSONArray();
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("userId", Variables.user_id);
				jsonObject.put("blogId", draftBlogId);
				jsonObject.put("title", mTitle);
				jsonObject.put("content", serializeItems(blogItems));
				jsonObject.put("saveTime", System.currentTimeMillis());
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				jsonArray = null;
			}
			SettingManager.getInstance().setVipInfo(jsonArray.toString());
			hideKeyboard();
			Toast.makeText(getHostActivity(), "草稿保存成功", Toast.LENGTH_SHORT)
					.show();

		}
	}

	// 存草稿
	private void persistDraft() {
		// Stores the draft like saveDraft but with no validation, keyboard handling or toast; the
		// save dialog calls it after confirmSaveDraft has already validated.
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", Variables.user_id);
			jsonObject.put("blogId", draftBlogId);
			jsonObject.put("title", mTitle);
			jsonObject.put("content", serializeItems(blogItems));
			jsonObject.put("saveTime", System.currentTimeMillis());
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonArray = null;
		}
		SettingManager.getInstance().setVipInfo(jsonArray.toString());
	}

	// 确认保存对话框
	public final void confirmSaveDraft(String message) {
		// Empty content or content matching the stored draft finishes the activity at once;
		// otherwise a save dialog appears. The dialog is built once, so later calls reuse the
		// first message.
		if (validateDraft(false, 0)) {
			BlogModel model = loadDraft();
			boolean needSave = !(model != null
					&& model.blogId == draftBlogId
					&& (model.title == null && mTitle == null || model.title
							.equals(mTitle)) && model.content
						.equals(serializeItems(blogItems)));
			if (!needSave) {
				activity.finish();
				return;
			} else {
				if (saveDraftDialog == null) {
					saveDraftDialog = new RenrenConceptDialog.Builder(
							getHostActivity())
							.setMessage(message)
							.setNegativeButton("不保存",
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											activity.finish();
										}
									})
							.setPositiveButton("保存",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											persistDraft();
											activity.finish();
										}
									}).create();
				}
				saveDraftDialog.show();
			}
		} else {
			activity.finish();
		}

	}

	// 是否确定取消对话框
	final void showDiscardDialog() {
		// The dialog is built once. Whether to ask depends only on the field being edited: title
		// text, the item's editor or the body field. An empty field is discarded straight away by
		// the same restore steps the confirm button runs.
		if (discardDialog == null) {
			discardDialog = new RenrenConceptDialog.Builder(getHostActivity())
					.setMessage("撤销输入？")
					.setNegativeButton(R.string.guide_cancel,
							new BlogPublisherFragment$13(this)) // keeps the edits
					.setPositiveButton(R.string.confirm,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// Copying undoItems back drops all item changes since the last
									// normal state.
									copyItems(undoItems, blogItems);
									if (editState == stateTitleEdit) {
										// mTitle still holds the last committed title, because
										// title typing reaches mTitle only through commitEdit or
										// validateDraft.
										titleEdit.setText(mTitle);
										titleEdit.setFocusableInTouchMode(false);
										titleEdit.setFocusable(false);
										titleEdit.setEnabled(false);
									}

									discardDialog.dismiss();

									editState = stateNormal;
									switchEditState(editState);
									if (launchMode == 100) {
										hideKeyboard();
									} else {
										adapter.notifyDataSetChanged();
									}
								}
							}).create();
		}
		boolean isEmpty;
		if (editState == stateTitleEdit) {
			if (!TextUtils.isEmpty(titleEdit.getText().toString())) {
				isEmpty = false;
			} else {
				isEmpty = true;
			}
		} else {
			if (editState == stateItemEdit) {
				// When the item editor can't be reached, the edit counts as non-empty and the
				// dialog asks first.
				if (editingItem == null || currentHolder == null
						|| currentHolder.editText == null
						|| !TextUtils.isEmpty(currentHolder.editText.getText()
								.toString())) {
					isEmpty = false;
				} else {
					isEmpty = true;
				}
			} else {
				if (!TextUtils.isEmpty(bodyEdit.getText().toString())) {
					isEmpty = false;
				} else {
					isEmpty = true;
				}
			}
		}
		if (!isEmpty) {
			discardDialog.show();
		} else {
			copyItems(undoItems, blogItems);
			if (editState == stateTitleEdit) {
				titleEdit.setText(mTitle);
				titleEdit.setFocusableInTouchMode(false);
				titleEdit.setFocusable(false);
				titleEdit.setEnabled(false);
			}
			// Calling dismiss on a dialog that isn't showing does nothing.
			discardDialog.dismiss();

			editState = stateNormal;
			switchEditState(editState);
			if (launchMode == 100) {
				hideKeyboard();
			} else {
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be an InputPublisherActivity; many methods use this field.
		activity = (InputPublisherActivity) getHostActivity();
	}

	@Override
	protected final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// Order matters: initData fills the lists and adapter that initView binds, and loadBlog
		// then replaces the content when a blogId extra above 0 is present.
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.pub_input_blog_layout, container, false);
		initData();
		initView(inflater, root);
		editBlogId = activity.getIntent().getLongExtra("blogId", 0);
		if (editBlogId > 0) {
			// The owner id is read from the "owerId" extra, with 0 when it is absent.
			loadBlog(activity.getIntent().getLongExtra("owerId", 0));
		}
		return root;
	}

	// 编辑已发布的日志：取它的标题和文字，切到写日志页
	private void loadBlog(long ownerId) {
		// An error or a non-object response returns without any change. Otherwise the title and
		// description replace the current title and all items, with the description as one text
		// item, and the undo copy is reset. UI work goes through runOnUiThread.
		ServiceProvider.getBlogDetail(ownerId, editBlogId, null, 0, 0, new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue value) {
				if (!(value instanceof JsonObject) || !Methods.noError(req, (JsonObject) value)) {
					return;
				}
				final JsonObject blog = (JsonObject) value;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mTitle = blog.getString("title");
						titleEdit.setText(mTitle);
						BlogItem text = new BlogItem();
						text.mSourceType = 3;
						text.mContent = blog.getString("description");
						blogItems.clear();
						blogItems.add(text);
						copyItems(blogItems, undoItems);
						adapter.notifyDataSetChanged();
						updatePublishButtons();
						((TitleBarTabPageIndicator) activity.createRightView(activity, null)).getTabView(1).performClick();
					}
				});
			}
		}, false, true);
	}

	/**
	 * Missing photos are removed on each resume. The keyboard listener is attached, the fragment's
	 * own title bar is hidden, the shared bar is bound, and the buttons are refreshed.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		cleanupMissingPhotos();

		if (layoutListener != null) {
			publisherLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					layoutListener);
		}
		setTitleBarShown(false);
		bindTitleBar();
		updatePublishButtons();

		// 显示引导图
		if (SettingManager.getInstance().isBlogGuideEnabled()) {
			FullScreenGuideView view = new FullScreenGuideView(getHostActivity());
			view.addImage(R.drawable.publish_check_screen,
					Gravity.LEFT | Gravity.BOTTOM, Methods.densityToPx(65), 0,
					0, Methods.densityToPx(5), null);

			view.show();

			SettingManager.getInstance().setBlogGuideEnabled(false);
		}
	}

	/**
	 * Removes the keyboard listener added in onResume, so no heights are measured while paused.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		if (layoutListener != null) {
			publisherLayout.getViewTreeObserver()
					.removeGlobalOnLayoutListener(layoutListener);
		}
	}

	/**
	 * Setting receiver to null stops a second onDestroy from unregistering it again.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Back asks about saving in the normal state and about discarding in edit states, then still
	 * passes the key to super. Any exception from either step is printed and false is returned.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				switch (editState) {
				case 1:
					confirmSaveDraft("是否需要保存草稿？");
					break;
				case 2:
				case 3:
				case 4:
					showDiscardDialog();
					break;
				default:
					break;
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		try {
			return super.onKeyDown(keyCode, event);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Codes 1 and 3 append the chosen photos, code 4 replaces the selected photo and inserts any
	 * extras after it, and code 5 puts the edited photo in place. Each path updates blogItems and
	 * selectedPhotos together and then resets the undo copy.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case 1:
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					ArrayList<PhotoInfoModel> filePaths = bundle
							.getParcelableArrayList(keyPhotoInfoList);
					if (filePaths != null && filePaths.size() > 0) {

						// 添加图片
						BlogItem blogItem;
						for (int i = 0; i < filePaths.size(); i++) {
							blogItem = new BlogItem();
							blogItem.mSourceType = 1;
							blogItem.mContent = filePaths.get(i).filePath;
							// The photo id goes into mOffsetY, which the path-update receiver
							// matches.
							blogItem.mOffsetY = Integer
									.valueOf(filePaths.get(i).photoId);
							blogItems.add(blogItem);
							selectedPhotos.add(filePaths.get(i));
						}

						copyItems(blogItems, undoItems);
						adapter.notifyDataSetChanged();
						updatePublishButtons();
					}
				}
			}
			break;
		case 4:

			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					int photoIndex = -1;
					ArrayList<PhotoInfoModel> filePaths = bundle
							.getParcelableArrayList(keyPhotoInfoList);
					// toPhotoIndex reads undoItems, so it is computed before blogItems changes.
					photoIndex = toPhotoIndex(selectedIndex);

					if (filePaths != null && filePaths.size() > 0
							&& photoIndex >= 0
							&& photoIndex < selectedPhotos.size()) {

						// 替换图片
						BlogItem blogItem;
						for (int i = 0; i < filePaths.size(); i++) {
							blogItem = new BlogItem();
							blogItem.mSourceType = 1;
							blogItem.mContent = filePaths.get(i).filePath;
							blogItem.mOffsetY = Integer
									.valueOf(filePaths.get(i).photoId);

							// For example, with selectedIndex 2, photoIndex 1 and three photos
							// picked, item 2 is replaced and items 3 and 4 are inserted;
							// selectedPhotos[1] is replaced and entries 2 and 3 are inserted.
							if (i == 0) {
								blogItems.remove(selectedIndex);
								blogItems.add(selectedIndex, blogItem);
								selectedPhotos.remove(photoIndex);
								selectedPhotos.add(photoIndex,
										filePaths.get(i));
							} else {
								blogItems.add(selectedIndex + i, blogItem);
								selectedPhotos.add(photoIndex + i,
										filePaths.get(i));
							}
						}

						copyItems(blogItems, undoItems);
						adapter.notifyDataSetChanged();
						updatePublishButtons();
					}
				}
			}
			break;
		case 5:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					ArrayList<PhotoInfoModel> filePaths = bundle
							.getParcelableArrayList(keyPhotoInfoList);
					// The editor was given the whole selectedPhotos list, so its result is read at
					// the same photo position.
					int index = toPhotoIndex(selectedIndex);

					if (filePaths != null && filePaths.size() > 0 && index >= 0
							&& index < selectedPhotos.size()
							&& index < filePaths.size()) {
						BlogItem blogItem = new BlogItem();
						blogItem.mSourceType = 1;
						blogItem.mContent = filePaths.get(index).filePath;
						blogItem.mOffsetY = Integer
								.valueOf(filePaths.get(index).photoId);
						blogItems.remove(selectedIndex);
						blogItems.add(selectedIndex, blogItem);
						selectedPhotos.remove(index);
						selectedPhotos.add(index, filePaths.get(index));
						copyItems(blogItems, undoItems);
						adapter.notifyDataSetChanged();
						updatePublishButtons();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_post_image:
			PublisherOpLog.logCa("La");
			pickPhotos();
			return;
		case R.id.iv_post_text:
			PublisherOpLog.logCa("Lb");
			startTextInput();
			return;
		case R.id.tv_send:
			PublisherOpLog.logCa("Lc");
			publish();
			return;
		case R.id.pub_input_button_delete:
			PublisherOpLog.logCa("Mc");
			deleteSelectedItem();
			return;
		case R.id.pub_input_button_replace:
			PublisherOpLog.logCa("Ma");
			replaceSelectedPhoto();
			return;
		case R.id.pub_input_button_edit:
			PublisherOpLog.logCa("Mb");
			editSelectedPhoto(3);
			return;
		case R.id.pub_input_text_finish:
			// The finish button in the edit toolbar enters item editing.
			enterItemEditMode();
			return;
		case R.id.pub_input_text_delete:
			removeSelectedItem();
			return;
		default:
			break;
		}
	}

	private void editSelectedPhoto(int fromId) {
		// selectedIndex must be a valid item. A missing file deletes the item, and a GIF or a
		// photo for which ImageUtil.isAspectRatioOutOfRange reports true for the bounds 1/3 and 3
		// only gets a toast. Otherwise the photo editor opens with the photo position and the full
		// selectedPhotos list under code 5.
		String filepath = "";
		if (!fileExists(blogItems.get(selectedIndex).mContent)) {
			deleteSelectedItem();// 删除不存在的图片的ITEM；
			Methods.showToast("抱歉，您添加的图片已被删除无法被编辑", false);
		} else {
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			dismissPopup();
			filepath = blogItems.get(selectedIndex).mContent;

			if (!TextUtils.isEmpty(filepath)) {
				if (blogItems.get(selectedIndex).mContent.toLowerCase()
						.endsWith(".gif")) {
					Methods.showToast("gif格式的图片不支持编辑", true);
				} else {
					if (ImageUtil.isAspectRatioOutOfRange(
							blogItems.get(selectedIndex).mContent,
							0.33333334F,
							3.0F)) {
						Methods.showToast("图片超规，不支持编辑功能", true);
					} else {
						Intent intent = new Intent();
						intent.putExtra("index", toPhotoIndex(selectedIndex));
						intent.putExtra(keyUploadFrom, 16);
						intent.putExtra(keyNeedPhotoEffect, true);
						intent.putExtra(keyNeedPhotoTag, false);
						intent.putExtra(keyPhotoInfoList, selectedPhotos);
						intent.putExtra(keyRequestCode, requestCodePhotoEdit);
						Methods.putUserExtras(intent);
						intent.setClass(getHostActivity(), PhotoEditActivity.class);
						startActivityForResult(intent, requestCodePhotoEdit);
					}
				}
			}
		}
	}

}

/*
 * Syncs friends' head images into local contacts. The import button sends local contacts to
 * ServiceProvider.importFriendInfo, and the reply fills contacts and starts writingThread. That
 * thread passes contacts one by one to contactManager, and callbacks run on the UI thread fill
 * gridAdapter and the progress bar. importState, importedCount, failedCount and lastUpdateTime are
 * shared by these helpers, and importState decides what the import button and exit do.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.view.GroupMembersGridView;
import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.contact.ContactManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * 将好友头像同步到本地联系人的fragment
 */

@ViewMapping(R.layout.import_friends_head_image)
public class ImportFriendsHeadImageFragment  extends BaseFragment {
	
	@ViewMapping(R.id.hint_top_text)
	TextView mHintTextTop;
	
	@ViewMapping(R.id.hint_bottom_text)
	TextView mHintTextBottom;
	
	@ViewMapping(R.id.import_btn)
	Button mImportBtn;
	
	@ViewMapping(R.id.import_progress_bar)
	ProgressBar mImportProgressBar;
	
	@ViewMapping(R.id.override_local_friends_head_check)
	LinearLayout mOverrideLocalFriendsHeadCheck;
	
	@ViewMapping(R.id.override_local_headimage_checkbox)
	CheckBox mOverrideLocalHeadImageCheckBox;
	
	@ViewMapping(R.id.icon_view)
	ImageView mIcon;
	
	@ViewMapping(R.id.override_local_text)
	TextView mOverrideText;
	
	@ViewMapping(R.id.main_scroller)
	ScrollView mScrollView;
	
	@ViewMapping(R.id.import_friends_head_grid)
	GroupMembersGridView mFriendsHeadGrid;

	@ViewMapping(R.id.top_layout)
	private RelativeLayout mTopLayout;
	
	/**
	 * Values held in importState. The button handler compares against the literals 0, 3 and 5, so
	 * renumbering these means changing it too.
	 */
	private static int STATE_IDLE = 0;// 初始状态
	private static int STATE_LOADING = 1;// 正在获取可导入的好友
	private static int STATE_IMPORTING = 2;// 正在导入
	private static int STATE_FINISHED = 3;// 成功导入
	private static int STATE_CANCELED = 4;// 取消导入
	private static int STATE_EMPTY = 5;// 一个也没导入
	
	/**
	 * Written by the button handler, the network reply, the UI result handlers and the abandon
	 * button.
	 */
	int importState = STATE_IDLE;
	
	/**
	 * Pixel side of each grid head, set in onCreate and used for every image load.
	 */
	int gridItemSize;
	
	BaseActivity activity;
	
	ImportFriendsHeadImageFragment$FriendHeadImageGridAdapter gridAdapter = new ImportFriendsHeadImageFragment$FriendHeadImageGridAdapter(this);
	
	List<Contact> contacts = new ArrayList<Contact>();
	
	ContactManager contactManager;
	
	/**
	 * Time the last head was added; the result handler keeps heads at least 300 ms apart.
	 */
	long lastUpdateTime ;
	
	/**
	 * Contacts whose result has been handled, successful or not; it is set back to 0 once all are
	 * done.
	 */
	int importedCount = 0;
	
	/**
	 * Results that had a null name or head URL.
	 */
	int failedCount = 0;
	
	/**
	 * Created with the fragment and started by the network reply only when at least one contact is
	 * importable.
	 */
	ImportFriendsHeadImageFragment$WrittingThread writingThread = new ImportFriendsHeadImageFragment$WrittingThread(this);
	
	ImageView leftTitleView;
	
	private View rightTitleView;
	
	private String cachedText;
	
	/**
	 * Read only from the saved state; otherwise false. In the empty state it decides whether
	 * leaving also opens AddFriendFragment.
	 */
	boolean isFromAddFriend;
	
	@Override
	public final String getTitleText() {
		return getResources().getString(R.string.sync_friend_head_image_title);
	}

	/**
	 * Sends the back key through confirmExit and returns true, as confirmExit itself does.
	 */
	@Override
	public final boolean shouldInterceptBack() {
		confirmExit();
		return true;
	}
	
	/**
	 * While importing it asks first; the dialog's positive button cancels and leaves, and its
	 * negative button does nothing. In any other state it marks the import canceled and leaves at
	 * once.
	 */
	final boolean confirmExit(){
		if(importState == STATE_IMPORTING){//在导入过程中
			
			final RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.activity).setTitle(getResources().getString(R.string.sync_finish_left_text));
			builder.setPositiveButton(R.string.sync_abandon, new ImportFriendsHeadImageFragment$7(this));
			builder.setNegativeButton(R.string.cancel, new ImportFriendsHeadImageFragment$6(this)).create().show();
		}else{
			importState = STATE_CANCELED;
			activity.popFragmentOrFinish();
		}
		return true;
	}
	
	@Override
	public final View createLeftView(Context context, ViewGroup parent) {
		// Created on the first call and returned on later calls, so the listener is attached only
		// once.
		if (leftTitleView == null) {
			leftTitleView = TitleBarUtils.createDrawableImageView(context,
					R.drawable.common_title_back_icon);
			leftTitleView.setOnClickListener(new ImportFriendsHeadImageFragment$5(this));
		}
		return leftTitleView;
	}

	@Override
	public final View createCenterView(Context context, ViewGroup parent) {
		// Created on the first call and reused afterwards; clicks go to confirmExit.
		if (rightTitleView == null) {
			rightTitleView = TitleBarUtils.createThemedImageView(context);
			rightTitleView.setOnClickListener(new ImportFriendsHeadImageFragment$4(this));
		}
		return rightTitleView;
}
	
	/**
	 * 导入好友
	 */
	private void startImport() {
		// The state is set before the request because the reply is acted on only while loading.
		importState = STATE_LOADING;
		Contact[] contacts = contactManager.loadContacts();
		
		mImportProgressBar.setProgress(70);
		INetResponse response = new ImportFriendsHeadImageFragment$8(this);
		ServiceProvider.importFriendInfo(contacts, response);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getHostActivity();
		contactManager = ContactManager.getInstance(activity);
		
		DisplayMetrics dm = new DisplayMetrics();
		float sep_dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getHostActivity().getResources().getDisplayMetrics());
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The usable width is the screen width minus 38 dp of gaps, split across four columns.
		// Example: at 1080 px and 3 px per dp, 1080 - 30 - 54 - 30 = 966, so each item is 241 px.
		float recWidth = dm.widthPixels - sep_dp * 2 * 5 - 3 * sep_dp * 6
				- sep_dp * 2 * 5;
		
		gridItemSize = ((int) recWidth) / 4;
		// The flag comes only from saved state; a fresh fragment keeps the default false.
		if (null != savedInstanceState) {
			isFromAddFriend = savedInstanceState.getBoolean("is_from_addFriend", false);
		}
	}
	
	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Fills the annotated view fields; these stay null until this call, so the listeners below
		// must follow it.
		View view = ViewMapUtil.inflateAndMap(this, inflater, null);
		mOverrideLocalHeadImageCheckBox.setOnCheckedChangeListener(new ImportFriendsHeadImageFragment$1(this));
		SpannableStringBuilder bottomSb = new SpannableStringBuilder(getResources().getString(R.string.sync_protrait_hint_text));
		OnClickListener clickListenerForBottomText = new ImportFriendsHeadImageFragment$2(this);
		TextViewClickableSpan clickableSpanForBottomText = new TextViewClickableSpan(0xff136ebb, 
				clickListenerForBottomText);
		// Makes characters 18 to 22 of the hint clickable. The string resource must be at least 23
		// characters long, or setSpan throws.
		bottomSb.setSpan(clickableSpanForBottomText, 18, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mHintTextBottom.setText(bottomSb, BufferType.SPANNABLE);
		mHintTextBottom.setMovementMethod(CustomLinkMovementMethod.getInstance());
		
		/*
		 * 导入好友
		 */
		mImportBtn.setOnClickListener(new ImportFriendsHeadImageFragment$3(this));
		
		// The adapter starts empty; the import result handler adds cells later.
		mFriendsHeadGrid.setAdapter(gridAdapter);
		return view;
	}
}

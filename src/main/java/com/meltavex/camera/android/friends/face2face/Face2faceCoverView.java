/*
 * Shows a full-screen dialog for one person found face to face: their head image, their name and
 * an action button whose label, colours, icon and click handler follow their relation status.
 * showItem fills the views through updateStatus, shows the dialog and then registers a broadcast
 * receiver. Status changes from that receiver and from the add or accept callbacks update the
 * shared item and post messages to a main-thread handler. The handler redraws the dialog and
 * pushes the new status into friendView. Every dismiss path sets friendView visible again and
 * unregisters the receiver.
 */
package com.meltavex.camera.android.friends.face2face;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsFriendDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * The dialog is the click listener only for the back button; the action button gets its own
 * listener for each status in updateStatus.
 */
public class Face2faceCoverView extends AlertDialog implements
		android.view.View.OnClickListener {

	/**
	 * 用于显示face2face搜索到好友后的弹出层
	 */

	private static final String TAG = "Face2faceCoverView";
	/**
	 * Inflated once in the constructor and installed as the content in onCreate, so its child
	 * views can be filled before show().
	 */
	private View rootView;
	private LoadOptions imageOptions = null;
	private LayoutInflater inflater;
	/**
	 * Set visible again on every dismiss path, and told about relation changes through
	 * MSG_RELATION_CHANGED.
	 */
	Face2FaceFriendView friendView;
	private BroadcastReceiver receiver;
	Context mContext;
	/**
	 * Assigned in showItem; the receiver compares incoming uids against it and writes the new
	 * status into it.
	 */
	Face2FaceConstant.Face2FaceFriendItem friendItem;

	private RoundedImageView headView;
	private ImageView backButton;
	private TextView nameView;
	private TextView actionButton;
	private ScaleAnimation scaleAnimation;

	private static final int MSG_STATUS_UPDATE = 256;
	private static final int MSG_RELATION_CHANGED = 257;

	// 在主线程上刷新弹出层和好友列表中的关系状态
	Handler mHandler = new Handler(Looper.getMainLooper()) {

		// Runs on the main looper, so relation callbacks and broadcasts can post here from
		// whatever thread delivers them and views are only touched on the UI thread.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_STATUS_UPDATE:
				// The sender has already written the new relationStatus into this item before
				// posting.
				Face2FaceConstant.Face2FaceFriendItem item = (Face2FaceConstant.Face2FaceFriendItem) msg.obj;
				updateStatus(item);
				break;

			case MSG_RELATION_CHANGED:
				// The keys "uid" and "status" must match those written in requestAddFriend and
				// acceptFriendRequest.
				Bundle bundle = (Bundle) msg.obj;
				long friendId = bundle.getLong("uid");
				RelationStatus status = (RelationStatus) bundle
						.getSerializable("status");
				friendView.updateRelationStatus(friendId, status);
				break;
			}
		};
	};

	private Face2faceCoverView(Context context) {
		super(context);
	}

	/**
	 * Builds the whole view tree at once, so updateStatus can run before the dialog is shown; the
	 * dialog always uses the transparent dialog style.
	 */
	public Face2faceCoverView(Context context, int theme,
			Face2FaceFriendView friendView) {
		super(context, R.style.TransparentDialog);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.friendView = friendView;
		this.mContext = context;

		// With a null parent the root's layout params are dropped, which is why onCreate sets the
		// window to MATCH_PARENT.
		rootView = inflater.inflate(R.layout.face2face_cover_view, null);

		headView = (RoundedImageView) rootView
				.findViewById(R.id.face2face_cover_head);

		backButton = (ImageView) rootView
				.findViewById(R.id.face2face_cover_back_btn);

		nameView = (TextView) rootView.findViewById(R.id.face2face_cover_name);
		actionButton = (TextView) rootView
				.findViewById(R.id.face2face_cover_add_friends_btn);
		// A transparent 2dp border and a 47dp radius, half the 95dp load size rounded down, make
		// the head look round.
		headView.setBorderColor(mContext.getResources().getColor(
				R.color.transparent));
		headView.setBorderWidth(Methods.densityToPx(2));
		headView.setCornerRadius(Methods.densityToPx(47));

		backButton.setOnClickListener(this);

		// Grows the head from 79% to full size around its centre over 500ms after a 300ms delay;
		// it is replayed on every updateStatus.
		scaleAnimation = new ScaleAnimation(0.79f, 1.0f, 0.79f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setStartOffset(300);

		// The default head is shown while the image loads and when loading fails; images are
		// decoded at 95dp square.
		imageOptions = new LoadOptions();
		imageOptions.stubImage = R.drawable.common_default_head;
		imageOptions.imageOnFail = R.drawable.common_default_head;
		imageOptions.setSize(Methods.densityToPx(95), Methods.densityToPx(95));
	}

	/**
	 * 用给定的 inflater 初始化弹出层的视图
	 */
	private void initView(LayoutInflater inflater) {

		// Repeats the constructor's setup and replaces every view field with a freshly inflated
		// tree. The new tree appears only once it is passed to setContentView.
		rootView = inflater.inflate(R.layout.face2face_cover_view, null);

		headView = (RoundedImageView) rootView
				.findViewById(R.id.face2face_cover_head);

		backButton = (ImageView) rootView
				.findViewById(R.id.face2face_cover_back_btn);

		nameView = (TextView) rootView.findViewById(R.id.face2face_cover_name);
		actionButton = (TextView) rootView
				.findViewById(R.id.face2face_cover_add_friends_btn);
		headView.setBorderColor(mContext.getResources().getColor(
				R.color.transparent));
		headView.setBorderWidth(Methods.densityToPx(2));
		headView.setCornerRadius(Methods.densityToPx(47));

		backButton.setOnClickListener(this);

		scaleAnimation = new ScaleAnimation(0.79f, 1.0f, 0.79f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setStartOffset(300);

		imageOptions = new LoadOptions();
		imageOptions.stubImage = R.drawable.common_default_head;
		imageOptions.imageOnFail = R.drawable.common_default_head;
		imageOptions.setSize(Methods.densityToPx(95), Methods.densityToPx(95));
	}

	/**
	 * Each call creates a new receiver and stores it in the field, so the field always refers to
	 * the latest registration.
	 */
	private void registerStatusReceiver() {
		// ****************注册状态监听*********************//
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				Methods.logInfo(TAG, "@onReceive()");

				// Events are dropped whenever the Face2FaceConstant.active flag is false.
				if (intent == null || !Face2FaceConstant.active) {
					return;
				}
				String notifyType = intent
						.getStringExtra("tag_notify_type");
				if ("request_received".equals(notifyType)
						|| "request_accepted".equals(notifyType)) {

					// The uid arrives as a string; a non-numeric value makes parseLong throw out
					// of onReceive.
					final long uid = Long.parseLong(intent
							.getStringExtra("uid"));
					RelationStatus status = (RelationStatus) intent
							.getSerializableExtra("status");
					// A message is posted only when the event concerns the person shown and the
					// status really changed, so the animation is not replayed for nothing.
					if (uid == friendItem.userId
							&& status != friendItem.relationStatus) {
						friendItem.relationStatus = status;
						Message msg = new Message();
						msg.what = MSG_STATUS_UPDATE;
						msg.obj = friendItem;
						mHandler.sendMessage(msg);
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter(
				"com.meltavex.camera.addfriends.face2face");
		mContext.registerReceiver(receiver, filter);
		// ****************注册状态监听结束*********************//
	}

	/**
	 * Deletes the stored friend news for this uid, then broadcasts a cancel to the desktop news
	 * push. The broadcast is sent even when the DAO lookup throws; newsId then stays 0 and is only
	 * logged.
	 */
	private void removeNewsNotification(long id) {
		long newsId = 0l;
		try {
			NewsFriendDAO newsFriendDAO = (NewsFriendDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
			newsId = newsFriendDAO
					.getunReadFriendNewsIdByUid(id, mContext);
			newsFriendDAO.deleteNewsFriendByUserId(mContext, id);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

		Methods.logInfo("Face2faceCoverView", "minusFriendCount id = " + newsId);
		Intent intent = new Intent();
		intent.setAction("com.meltavex.camera.android.desktop.newspush");
		intent.putExtra("from", "news_notification_cancel");
		// The cancel id carries the user id, not newsId.
		intent.putExtra("cancel_notification_id", id);
		intent.putExtra("type", 17);
		mContext.sendBroadcast(intent);
	}

	/**
	 * On success it posts two messages: one redraws this dialog, the other updates friendView. On
	 * failure nothing changes.
	 */
	private void requestAddFriend(final Face2FaceConstant.Face2FaceFriendItem item) {

		IRelationCallback irc = new IRelationCallback() {

			@Override
			public void onRelationResult(boolean success, RelationStatus relationStatus, JsonObject errorData) {
				if (success) {
					Message msg = new Message();
					// The status is written into the item before posting, so the handler reads the
					// new value.
					item.relationStatus = relationStatus;
					msg.what = MSG_STATUS_UPDATE;
					msg.obj = item;
					mHandler.sendMessage(msg);
					Message msg2 = new Message();
					msg2.what = MSG_RELATION_CHANGED;

					Bundle bundle = new Bundle();
					bundle.putLong("uid", item.userId);
					bundle.putSerializable("status", relationStatus);

					msg2.obj = bundle;
					mHandler.sendMessage(msg2);

				}

			}
		};
		RelationUtils.requestWatch(null, item.userId, false, irc,
				"3G_ANDROID_NEARFIELDQUEST_addFriend");
	}

	/**
	 * 如果显示为“接受请求”则点击按钮后调用该方法
	 */
	private void acceptFriendRequest(final Face2FaceConstant.Face2FaceFriendItem item) {

		// Same two-message pattern as requestAddFriend. It also clears the pending friend
		// notification for this uid, which runs on the callback's thread.
		RelationUtils.acceptFriendRequest(item.userId,
				new IRelationCallback() {
					@Override
					public void onRelationResult(boolean success,
							RelationStatus relationStatus, JsonObject errorData) {
						if (success) {
							item.relationStatus = relationStatus;
							Message msg = new Message();
							msg.what = MSG_STATUS_UPDATE;
							msg.obj = item;
							mHandler.sendMessage(msg);
							removeNewsNotification(item.userId);
							Message msg2 = new Message();
							msg2.what = MSG_RELATION_CHANGED;

							Bundle bundle = new Bundle();
							bundle.putLong("uid", item.userId);
							bundle.putSerializable("status", item.relationStatus);

							msg2.obj = bundle;
							mHandler.sendMessage(msg2);
						}

					}
				}, false);
	}

	/**
	 * The field is never cleared, so a second call tries to unregister an already removed
	 * receiver; the catch absorbs the resulting exception.
	 */
	private void unregisterReceiver() {
		try {
			if (receiver != null) {
				mContext.unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The views are filled before show(), and the receiver is registered only after the dialog is
	 * up. Each call registers a new receiver.
	 */
	public final void showItem(Face2FaceConstant.Face2FaceFriendItem item) {
		updateStatus(item);
		this.friendItem = item;
		show();
		registerStatusReceiver();
	}

	/**
	 * 根据好友的当前关系状态更新弹出层的状态
	 */
	public final void updateStatus(final Face2FaceConstant.Face2FaceFriendItem item) {
		if (item == null) {
			Methods.logInfo(TAG, "updateStatus item为空");
			return;
		}
		headView.startAnimation(scaleAnimation);
		headView.loadImage(item.headUrl, imageOptions, null);
		nameView.setText(item.name);
		Drawable icon = null;
		// Switching on a null relationStatus throws a NullPointerException.
		switch (item.relationStatus) {
		case NO_WATCH:
			// 加好友
			actionButton.setText(mContext.getResources().getString(
					R.string.face2face_cover_btn_text_add_friend));
			actionButton.setTextColor(mContext.getResources().getColor(
					R.color.face2face_cover_text_color_add_friend));
			actionButton.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.face2fac2_cover_add_friend_bg));
			icon = mContext.getResources().getDrawable(
					R.drawable.face2face_cover_add_friend_icon);

			// The request is sent and the dialog closes at once; the result reaches friendView
			// later through the handler.
			actionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					requestAddFriend(item);
					dismiss();
					friendView.setVisibility(View.VISIBLE);
					unregisterReceiver();
				}
			});

			break;

		case DOUBLE_WATCH:
			// 好友
			actionButton.setText(mContext.getResources().getString(
					R.string.face2face_cover_btn_text_is_friend));
			actionButton.setTextColor(mContext.getResources().getColor(
					R.color.face2face_cover_text_color_is_friend));
			actionButton.setBackgroundDrawable(mContext.getResources()
					.getDrawable(
							R.drawable.face2face_cover_is_friend_bg));

			// Clears any listener left by a status shown earlier on the same button.
			actionButton.setOnClickListener(null);
			break;

		case APPLY_WATCH:
			// 等待回应
			actionButton.setText(mContext.getResources().getString(
					R.string.face2face_cover_btn_text_request_sended));

			actionButton.setTextColor(mContext.getResources().getColor(
					R.color.face2face_cover_text_color_is_friend));

			actionButton.setBackgroundDrawable(mContext.getResources()
					.getDrawable(
							R.drawable.face2face_cover_is_friend_bg));

			actionButton.setOnClickListener(null);
			break;

		case APPLY_WATCHED:
			// 被请求添加好友
			actionButton.setText(mContext.getResources().getString(
					R.string.face2face_cover_btn_text_accept_request));
			actionButton.setTextColor(mContext.getResources().getColor(
					R.color.face2face_cover_text_color_accept_friend));

			actionButton.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.face2fac2_cover_add_friend_bg));

			icon = mContext.getResources().getDrawable(
					R.drawable.face2face_cover_accept_friend_icon);
			actionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					acceptFriendRequest(item);
					dismiss();
					friendView.setVisibility(View.VISIBLE);
					unregisterReceiver();
				}
			});

			break;

		case SINGLE_WATCH:

			actionButton.setText(mContext.getResources().getString(
					R.string.face2face_cover_btn_text_single_watch));
			actionButton.setTextColor(mContext.getResources().getColor(
					R.color.face2face_cover_text_color_is_friend));

			actionButton.setBackgroundDrawable(mContext.getResources()
					.getDrawable(
							R.drawable.face2face_cover_is_friend_bg));

			actionButton.setOnClickListener(null);
			break;
		default:
			break;
		}
		// Only NO_WATCH and APPLY_WATCHED set an icon. The icon is drawn 17dp square on the left
		// with a 10dp gap and 46sp left padding. The else branch undoes this, because the same
		// button is reused when the status changes.
		if(icon != null){
			icon.setBounds(0, 0, Methods.densityToPx(17), Methods.densityToPx(17));
			actionButton.setCompoundDrawables(icon, null, null, null);
			actionButton.setCompoundDrawablePadding(Methods.densityToPx(10));
			actionButton.setPadding(Methods.spToPx(46), 0, 0, 0);
			actionButton.setGravity(Gravity.CENTER_VERTICAL);
		}else{
			actionButton.setCompoundDrawables(null, null, null, null);
			actionButton.setCompoundDrawablePadding(0);
			actionButton.setGravity(Gravity.CENTER);
			actionButton.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		switch (v.getId()) {
		case R.id.face2face_cover_back_btn:
			this.dismiss();
			friendView.setVisibility(View.VISIBLE);
			unregisterReceiver();
			break;

		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the dialog window fill the screen, since the inflated root has no layout params.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setContentView(rootView);
	};

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mHandler != null) {
			// Drops pending status messages so no view is updated after the window is gone.
			mHandler.removeCallbacksAndMessages(null);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key runs the same close steps as the back button, and the event still goes on
		// to the dialog's own handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			friendView.setVisibility(View.VISIBLE);
			unregisterReceiver();
		}
		return super.onKeyDown(keyCode, event);
	}

}

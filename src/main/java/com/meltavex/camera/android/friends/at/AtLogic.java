package com.meltavex.camera.android.friends.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.friends.DynamicAtAdapter;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.SelectionEditText;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.InputPublisherViews;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.PinyinSearch;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import net.sourceforge.ixvivo.ChineseToPinyinResource;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtLogic implements SelectionEditText.OnSelectionChangedListener {

	Context mContext;
	private View rootView;
	int privacy = -1;
	long userId;
	private FriendsDAO friendsDao;
	private BroadcastReceiver freqFriendReceiver;
	SelectionEditText editText;
	LinearLayout atListLayout;
	private HListView hListView;
	DynamicAtAdapter adapter;
	long[] idList;
	ArrayList<String> nameList = new ArrayList<String>();
	public ArrayList<Long> atUserIds = new ArrayList<Long>();
	LinearLayout emptyLayout;
	private int lastSelection;
	private TextView emptyView;
	private LoadFriendsTask loadTask = null;

	public boolean atEnabled;
	AtomicBoolean dataReady = new AtomicBoolean(false);
	// 文本中符号"@"的位置
	public int atStart = -1;
	public StringBuilder query = new StringBuilder();
	ArrayList<FriendItem> allFriends = new ArrayList<FriendItem>();
	ArrayList<FriendItem> recentFriends = new ArrayList<FriendItem>();
	// 要显示的好友
	private ArrayList<FriendItem> filteredFriends = new ArrayList<FriendItem>();
	String sourceTag = "";
	// 是否生效
	private boolean listening = true;
	private static int defaultPrivacy = 1;
	private static int MODE_FRIENDS = 2;
	private static int MODE_ALL = 1;
	private static int MODE_OTHER = 3;
	// 点击@按钮时，从这段文本最后一次出现处截断编辑框内容
	String triggerText;
	private static int lastAtCount = 0;
	int atCount;

	// 广播接收，用于点击 @按钮 回调
	public class FreqFriendReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String friends = intent.getStringExtra("friends");
				int from = intent.getIntExtra("from_which", -1);
				if (mContext instanceof InputPublisherActivity) {
					if (from == 0) {

						insertAtFriends(friends);
					}
				} else if (from == 1) {
					insertAtFriends(friends);
				}
			}

		}
	}

	public AtLogic(Context context, SelectionEditText et, ViewGroup alayout,
			HListView aList, ViewGroup empty, TextView t) {
		mContext = context;
		rootView = null;
		editText = et;
		atListLayout = (LinearLayout) alayout;
		hListView = aList;
		emptyLayout = (LinearLayout) empty;
		emptyView = t;
		init();
	}

	public AtLogic(View atview, SelectionEditText et, Context context) {
		mContext = context;
		rootView = atview;
		editText = et;
		atListLayout = (LinearLayout) rootView
				.findViewById(R.id.at_list_layout);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.friend_at_empty);
		hListView = (HListView) rootView.findViewById(R.id.friend_at_hlv);
		emptyView = (TextView) rootView.findViewById(R.id.friend_at_empty_view);
		init();
	}

	public AtLogic(InputPublisherViews views, Context context) {
		mContext = context;
		rootView = null;
		editText = views.editText;
		atListLayout = views.friendListLayout;
		hListView = views.friendListView;
		emptyLayout = views.emptyLayout;
		emptyView = views.emptyAt;
		init();
	}

	// 好友数据加载运用AsyncTask
	private void startLoadingFriends() {
		loadTask = new LoadFriendsTask(this);
		loadTask.execute();
	}

	/**
	 * 刷新@列表显示
	 */
	private void refreshListVisibility() {
		// 刷新UI
		editText.post(new Runnable() {

			@Override
			public void run() {
				adapter.setItems(allFriends);
				if (adapter.getCount() > 0) {
					atListLayout.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				} else {
					atListLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				emptyLayout.getParent().requestLayout();
			}
		});
	}

	/**
	 * 判断当前发布页面是否允许@好友
	 */
	public final boolean canAtFriends() {
		return privacy == 0
				|| privacy == 1;
	}

	/**
	 * 如果是空
	 */
	public final void resetIfEmpty(Editable s) {
		if (listening && TextUtils.isEmpty(s.toString())) {
			atStart = -1;
			query = new StringBuilder();
		}
	}

	// 检测@次数是否超过10个
	private boolean checkAtLimit(String text, boolean toast) {
		atCount = AtFreqFriendsTools.countAtMentions(text);
		if (privacy == -1) {
			Methods.showToast(mContext.getResources().getString(
					R.string.at_friend_privacy_down_load_error), false);
			return false;
		} else if (atCount >= 10 && toast) {
			Methods.showToast(
					mContext.getResources()
							.getString(R.string.mini_at_friends_limit),
					false);
			return false;
		}
		return true;
	}

	// 点击@按钮时跳转到选择好友页面
	public final void bindAtButton(ImageView atButton, final Object mode) {
		if (atButton != null) {
			atButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View atButton) {
					// 后台统计
					if (InputPublisherActivity.STATUS_PUBLISHER_TAG
							.equals(sourceTag)
							|| InputPublisherActivity.PHOTO_PUBLISHER_TAG
									.equals(sourceTag)) {
						StatisticsManager.logPhotoPub("3");
						PublisherOpLog.logCa("Fc");
					} else if (InputPublisherActivity.SHORT_VIDEO_PUBLISHER_TAG
							.equals(sourceTag)) {
						PublisherOpLog.logCa("Jb");
					} else if (InputPublisherActivity.STATUS_PUBLISHER_TAG
							.equals(sourceTag)) {
						PublisherOpLog.logCa("Kb");

					}
					String text = editText.getText().toString();
					if (!TextUtils.isEmpty(text)
							&& !TextUtils.isEmpty(triggerText)
							&& text.lastIndexOf(triggerText) != -1) {
						text = text.substring(0, text.lastIndexOf(triggerText));
					}
					if (checkAtLimit(text, false)) {
						if (privacy == 0 || privacy == 1) {
							idList = new long[14];
							nameList.clear();
							AtFreqFriendsTools.parseAtMentionsLimited(text,
									idList, nameList);
							Bundle args = new Bundle();
							args.putLong("userId", userId);
							args.putInt("privacy", privacy);
							args.putInt("currentAtCount", atCount);
							args.putInt("type", 8);
							if (mContext instanceof InputPublisherActivity) {
								args.putInt("from_which_activity", 0);
							} else {
								args.putInt("from_which_activity", 1);
							}
							args.putLongArray("idList", idList);
							args.putStringArrayList("nameList", nameList);
							if (mode instanceof MiniPublisherMode) {
								((MiniPublisherMode) mode).pendingSend = true;
							}
							// 直接跳到选择好友界面
							TerminalIAcitvity.launchWithMap(mContext,
									AtFriendsFragment.class, args, null);
						} else {
							Methods.showToast(mContext.getResources()
									.getString(R.string.at_frind_refused),
									false);
						}
					}
				}
			});
		}
	}

	// 载入 隐私设置情况
	public final void loadPrivacyFromInfo(AtFriendsInfo info) {
		if (info == null) {
			privacy = 0;
		} else {
			INetResponse response = new INetResponse() {

				@Override
				public void response(INetRequest request, JsonValue response) {
					if (response instanceof JsonObject) {
						JsonObject result = (JsonObject) response;
						if (Methods.noError(request, result)) {
							JsonValue jv = result
									.getJsonValue("privacy_level");
							if (jv != null) {
								privacy = Integer.valueOf(jv.toString());
							}
						} else {
							if (Methods.isSessionError(result)) {
								Methods.showToastByNetworkError();
							}
						}
					}
				}

			};
			int type = info.mType;
			long id = info.timeStamp;
			userId = info.uid;
			if (info.sortIndex == Integer.MIN_VALUE) {
				if (type == 2) {
					ServiceProvider.setPhotoPrivacy(response, 0, id, userId,
							false);
				} else if (type == 3) {
					ServiceProvider.setPhotoPrivacy(response, 1, id, userId,
							false);
				} else if (type == 1) {
					ServiceProvider.setBlogPrivacy(response, id, userId, false);
				} else {
					privacy = 0;
				}
			} else {
				privacy = info.sortIndex;
			}
		}
	}

	// 文本添加事件 in 改变后的文本 atStart1 改变的起始位置 before 被替换的字符数 after 新增的字符数
	// 可以看到 @的监听方法，监听到@后，自动显示列表
	public final void onTextInserted(CharSequence in, int atStart1, int before,
			int after) {
		new StringBuilder("in ").append(in).append("  从 ").append(atStart1)
				.append("开始 ").append(after).append("个字符替换了")
				.append(before).append("个字符");
		if (listening) {
			// 获取选择框的起始位置
			lastSelection = editText.getSelectionStart();
			// 正常情况下 删减字符不会引起lastSelection<=atStart
			// 但如果@符号被删除,atStart会被置为-1
			if (lastSelection <= atStart) {

				atStart = -1;
				query = new StringBuilder();
			}
			String source = in.toString();

			int start1 = atStart1 - before + after;
			atUserIds = AtFreqFriendsTools.extractAtUids(source);
			// 插入一个字符
			// 这是编辑框只是做了插入
			if (after == 1) {
				start1 = start1 - 1;
				if (start1 < 0) {
					return;
				}
				char insert = source.charAt(start1);
				// 监测到@ 空字符 回车 等情况
				if ('@' == insert || insert == '\n' || insert == '\t'
						|| insert == '\r' || insert == '\u0000') {
					if ('@' == insert && atListLayout != null
							&& atListLayout.getVisibility() != View.VISIBLE) {
						atStart = start1;

						query = new StringBuilder();
						editText.post(new Runnable() {

							@Override
							public void run() {

								adapter.setItems(allFriends);
								if (adapter.getCount() > 0) {
									atListLayout.setVisibility(View.VISIBLE);
									emptyLayout.setVisibility(View.GONE);
								} else {
									atListLayout.setVisibility(View.GONE);
									emptyLayout.setVisibility(View.VISIBLE);
								}
								emptyLayout.getParent().requestLayout();
							}
						});
					}

				}
				// 其他字符用于过滤好友列表
				else {
					if (atStart >= 0) {
						query.append(source.substring(atStart1, atStart1
								+ after));
						if (dataReady.get()) {
							filterFriends(query.toString());
						}
					}
				}
			}
			// 插入多个字符
			else if (after > 1) {
				if (atStart >= 0) {
					// 在'@'的位置插入字串时关闭好友列表
					if (atStart1 == atStart) {
						atListLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						atStart = -1;
						query = new StringBuilder();
						// 插入字串中过滤非好友名
					} else {
						query.append(source.substring(atStart1, atStart1
								+ after));
						if (dataReady.get()) {
							filterFriends(query.toString());
						}
					}
				}
			}
		}
	}

	// 文本删除事件
	public final void onTextDeleted(CharSequence in, int atStart, int before,
			int after) {
		if (listening) {
			lastSelection = editText.getSelectionStart();
			if (before != 0 || after != 0) {
				if (after == 0) {
					String source = in.toString();
					char del = source.charAt(atStart);
					if ('@' == del && this.atStart == atStart) {// 当用户删除@字符时,隐藏好友列表window
						this.atStart = -1;
						query = new StringBuilder();
						if (atListLayout != null
								&& atListLayout.getVisibility() != View.GONE) {
							atListLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}
					}
					if (this.atStart >= 0 && query.length() - 1 >= 0) {
						query.deleteCharAt(query.length() - 1);
						if (dataReady.get()) {
							filterFriends(query.toString());
						}
					}
				}
			}
		}
	}

	// 关闭业务监听
	public final void disableListening(boolean hide) {
		this.listening = false;
	}

	/**
	 * 更新编辑框内容
	 */
	public final void insertAtFriends(String friends) {
		if (editText != null) {
			if (!TextUtils.isEmpty(friends)) { // 向当前@好友列表中新增好友
				int cursorStart = editText.getSelectionStart(); // 记录
				String inputContent = editText.getText().toString(); // 编辑框中原有文本
				ArrayList<Long> atUids = AtFreqFriendsTools
						.extractAtUids(inputContent); // @好友,包括光标前和光标后所有
				ArrayList<Long> selectedUids = new ArrayList<Long>();
				selectedUids.addAll(atUids);
				ArrayList<Long> addedUids = AtFreqFriendsTools
						.extractAtUids(friends); // 好友id
				ArrayList<Long> friendsUids = new ArrayList<Long>();
				friendsUids.addAll(addedUids);
				for (int i = 0; i < selectedUids.size(); i++) {
					long id = selectedUids.get(i);
					if (addedUids.contains(id)) {
						selectedUids.remove(Long.valueOf(id));
						i--;
					}
				}
				for (int i = 0; i < friendsUids.size(); i++) {
					long id = friendsUids.get(i);
					if (!atUids.contains(id)) {
						friendsUids.remove(Long.valueOf(id));
						i--;
					}
				}
				if (friendsUids.size() != 0) {
					for (int i = 0; i < friendsUids.size(); ++i) {
						friends = AtFreqFriendsTools
								.removeAtMention(friends,
										(long) friendsUids.get(i));
					}
				}
				String manualInput = inputContent.substring(0, cursorStart)
						+ friends
						+ inputContent.substring(cursorStart,
								inputContent.length());

				if (selectedUids.size() != 0) {
					for (int i = 0; i < selectedUids.size(); ++i) {
						manualInput = AtFreqFriendsTools
								.removeAtMention(manualInput,
										(long) selectedUids.get(i));
					}
				}
				SpannableString sp = AtFreqFriendsTools.buildSpannableText(
						mContext, manualInput);
				editText.setText(sp);

				if (friends == null || friends.length() == 0) {
					editText.setSelection(manualInput.length());
				} else {
					editText.setSelection(manualInput.indexOf(friends)
							+ friends.length());
				}
			} else { // 重新设定@好友列表
				int cursorStart = editText.getSelectionStart(); // 记录

				String editTextContent = editText.getText().subSequence(0,
						cursorStart).toString(); // 光标前的文本
				String editTextContentEnd = editText.getText()
						.subSequence(cursorStart, editText.length()).toString();
				ArrayList<Long> selectedUids = AtFreqFriendsTools
						.extractAtUids(editTextContent); // 光标前的@好友
				ArrayList<Long> unSelectedUids = AtFreqFriendsTools
						.extractAtUids(editTextContentEnd); // 光标后的@好友
				if (selectedUids.size() > 0) {
					for (int i = 0; i < selectedUids.size(); ++i) {
						editTextContent = AtFreqFriendsTools.removeAtMention(
								editTextContent, (long) selectedUids.get(i));
					}
				}
				if (unSelectedUids.size() > 0) {
					for (int i = 0; i < unSelectedUids.size(); ++i) {
						editTextContentEnd = AtFreqFriendsTools
								.removeAtMention(editTextContentEnd,
										(long) unSelectedUids.get(i));
					}
				}
				SpannableString sp = AtFreqFriendsTools.buildSpannableText(
						mContext, editTextContent + editTextContentEnd);
				editText.setText(sp);
				editText.setSelection(editTextContent.length());
			}
		}
	}

	public final void destroy() {
		if (nameList != null) {
			nameList.clear();
		}
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		mContext.unregisterReceiver(freqFriendReceiver);
	}

	private void init() {
		freqFriendReceiver = new FreqFriendReceiver();
		hListView.setEmptyView(emptyView);
		adapter = new DynamicAtAdapter(mContext);
		hListView.setAdapter(adapter);
		IntentFilter intentFilter = new IntentFilter(
				"com.meltavex.camera.android.at_freq_friends_back");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(freqFriendReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(freqFriendReceiver, intentFilter);
		}
		startLoadingFriends();
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public final void onItemClick(AdapterView<?> parent, View adapterView, int index, long id) {
				if (adapter != null && editText != null) {
					FriendItem item = (FriendItem) adapter.getItem(index);
					if (item != null) {
						StringBuilder sb = new StringBuilder();
						sb.append("@").append(item.name).append("(")
								.append(item.userId).append(") ");
						if (editText
								.getText()
								.toString()
								.indexOf("(" + item.userId + ")") < 0) {
							Editable input = editText.getEditableText();
							if (input != null && atStart >= 0) {
								if (atStart + query.length() + 1 > input
										.length()) {
									input.replace(atStart, input.length(),
											AtFreqFriendsTools
													.buildSpannableText(
															mContext,
															sb.toString()));
								} else {
									input.replace(atStart, atStart
											+ query.length() + 1,
											AtFreqFriendsTools
													.buildSpannableText(
															mContext,
															sb.toString()));
								}
							}
						}
					}

				}
			}
		});
	}

	public final void setSource(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	public final void setTriggerText(String triggerText) {
		this.triggerText = triggerText;
	}

	// 查询好友列表
	final void filterFriends(String input) {
		filteredFriends = PinyinSearch.searchByPinyin(input.trim(),
				recentFriends, filteredFriends);
		adapter.setItems(filteredFriends);

		if (filteredFriends.size() == 0) {
			atListLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else if (atListLayout.getVisibility() == View.GONE) {
			atListLayout.setVisibility(View.VISIBLE);
		}
	}

	class LoadFriendsTask extends AsyncTask<Void, Void, Boolean> {
		
		private AtLogic logic;
		private ArrayList<FriendItem> loadedAll = new ArrayList<FriendItem>();
		private ArrayList<FriendItem> loadedRecent = new ArrayList<FriendItem>();
		private LoadFriendsTask(AtLogic l){
			logic = l;
		}

		private void onLoadFinished(Boolean result) {
			if (result) {//交给UI线程处理
				logic.allFriends = loadedAll;
				logic.recentFriends = loadedRecent;
				logic.dataReady.set(true);
				if (logic.atStart >= 0) {
					filterFriends(logic.query.toString());
				}
				ChineseToPinyinResource.releaseInstance();
			}
		}
		
		@Override
		protected void onPreExecute() {
			if (logic.atListLayout == null) {
				return;
			}
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			AtFreqFriendsTools.loadAtFreqFriends(logic.mContext, loadedAll);
			AtFreqFriendsTools.loadAllFriends(logic.mContext, loadedRecent);
			if (loadedAll == null || loadedAll.size() == 0) {
				loadedAll = loadedRecent;
			}
			if (this.isCancelled()) {
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onLoadFinished(result);
		}
		
		
	}


	/*
	 * editText 光标移动时回调
	 */
	@Override
	public final void onChanged() {
		int selectionStart = editText.getSelectionStart();
		if (selectionStart != lastSelection) {
			if (atStart >= 0) {
				lastSelection = selectionStart;
				atStart = -1;
				query = new StringBuilder();
				// 隐藏好友列表
				if (atListLayout != null
						&& atListLayout.getVisibility() != View.GONE) {
					atListLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					filteredFriends.clear();
				}
			}
		}

		if (selectionStart == 0) {
			if (!AtFreqFriendsTools.isNotReply(editText.getText().toString())) {
				editText.setText(AtFreqFriendsTools
						.removeReplyPrefix(editText.getText().toString()));

				lastSelection = 0;
				editText.setSelection(0);
			}
		}

	}
	
}

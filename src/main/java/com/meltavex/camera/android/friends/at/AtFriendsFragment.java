/*
 * Lets the user pick friends to mention from three tabs (frequently mentioned, all friends, a page
 * list) and shows each pick as a name chip in an edit box. Picks live in the index-aligned idList
 * and nameList. Row taps, chip taps and deletions in the edit box change these lists, and
 * refreshEditText rebuilds the id text and chip spans from them. Tab loaders run on background
 * threads and fetch from cache, local storage or the network. Parsed results go through
 * fillFromJson into the tab's list and the shared data holder, and the list is then refreshed on
 * the UI thread. The left title button either returns one pick as an activity result or broadcasts
 * the "@name(id) " string and finishes.
 */
package com.meltavex.camera.android.friends.at;

import com.meltavex.camera.android.friends.MyFriendsDataManager$ILoadFriendListRequest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.dao.AtFreqFriendsDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.BaseCommonFriendListFragment;
import com.meltavex.camera.android.friends.CommonFriendListAdapter;
import com.meltavex.camera.android.friends.CommonFriendListDataHolder;
import com.meltavex.camera.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.FriendSelectAdapter;
import com.meltavex.camera.android.friends.FriendsDrawableSpan;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.friends.SelectedEditText;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tab changes arrive through onCheckedChanged, row taps through onFriendItemSelected and pull-down
 * refresh through onRefresh, so the list, tabs and editor all act on one set of selection fields.
 */
@BackTop(methodName = "returnTopScroll")
public class AtFriendsFragment extends BaseCommonFriendListFragment implements RadioGroup.OnCheckedChangeListener,
		FriendSelectAdapter.OnFriendItemSelectListener, ScrollOverListView.OnPullDownListener{
	
	private int TYPE_ALL;
	private static int COUNT = 20;
	private static int initialPage = 1;
	/**
	 * Passed as the page number to the page-list and shared-friends requests; this class only
	 * reads it.
	 */
	public int pageIndex = 1;
	/**
	 * Page size for the shared-friends request. The page-list request passes its own literal size.
	 */
	int pageSize = 2000;
	/**
	 * This class both sends and receives this action: a failed reload broadcasts it, and
	 * reloginReceiver reacts by refreshing login info and retrying the reload.
	 */
	static String RELOGIN_INC_SYNC_ACTION = "com.meltavex.camera.android.friends.reloginIncSync";
	/**
	 * Cap on picks in multi-select mode, counted together with reservedCount. With reservedCount
	 * 0, a pick is refused once idList already holds 10 ids, so at most 10 can be chosen.
	 */
	private static int MAX_SELECT_COUNT = 10;
	private ViewGroup rootView;
	
	//@好友列表frgment单独使用的各类成员
	int privacy;
	EmptyErrorView emptyErrorView;
	CommonFriendListLayoutHolder layoutHolder;
	CommonFriendListDataHolder dataHolder;
	FriendSelectAdapter selectAdapter;
	
	protected SelectedEditText editText;
	/**
	 * Counted against MAX_SELECT_COUNT by isSelectionFull; this class only reads it.
	 */
	private static int reservedCount = 0;
	
	long userId;
	int fromWhichActivity;
	SegmentedRadioGroup tabGroup;
	private RadioButton firstTabButton;
	private RadioButton secondTabButton;
	private RadioButton thirdTabButton;
	TextView emptyHintView;
	
	//编辑框中显示的id串，形如"id@ "
	StringBuffer idListText;
	//返回的@好友字符串拼接，形如"@名字(id) "
	StringBuffer friendsText;
	//用于表情界面
	String selectedHeadUrl;
	
	/**
	 * Each tab has its own list: friendList for tab 1, freqFriendList for tab 0, pagedFriendList
	 * for tab 2. fillFromJson replaces the list object outright, so other code must not hold on to
	 * an old reference.
	 */
	List<FriendItem> friendList = new ArrayList<FriendItem>();
	List<FriendItem> freqFriendList = new ArrayList<FriendItem>();
	List<FriendItem> pagedFriendList = new ArrayList<FriendItem>();
	//@选择好友列表
	List<String> nameList = new ArrayList<String>();
	/**
	 * Must stay index-aligned with nameList: every add and remove touches both at the same index,
	 * because chip i shows nameList[i] for idList[i].
	 */
	List<Long> idList = new ArrayList<Long>();
	/**
	 * Offsets of each '@' in idListText with a leading 0, filled by buildEditSpans and read by the
	 * touch listener to map a tap to a chip.
	 */
	List<Integer> atPositions;
	/**
	 * The editor text split on "@ " before and after each change; afterTextChanged compares the
	 * two arrays to find which selected id was deleted.
	 */
	String[] previousTokens;
	String[] currentTokens;

	String atSymbol = "@";
	String separator = " ";
	private String[] placeholderNames;
	
	/**
	 * Added to an '@' offset so a chip span ends just after its '@'; the touch listener subtracts
	 * it to map back.
	 */
	int tokenOffset = 1;
	private List<TextView> tokenViews = new ArrayList<TextView>();
	
	private int type;
	private int lastTabState;
	private boolean isEditSpanDirty;
	private int lastScrollY;
	private int lastVisibleCount;
	/**
	 * Set by onRefresh and cleared in the loaders' callbacks. While it is set, loaders skip their
	 * cached lists and no loading overlay is shown.
	 */
	boolean isPullRefreshing = false;
	/**
	 * Prevents loadFriendList from starting a second request while one is pending; each callback
	 * path clears it.
	 */
	boolean isLoading = false;
	/**
	 * Set when tab 1 uses the shared friends manager (privacy 0). loadFriendList's callbacks touch
	 * the UI only while it is true.
	 */
	boolean useCachedList = false;
	/**
	 * Single-pick mode: selecting a friend replaces any previous pick, the third tab and the
	 * editor are hidden, and the title button returns the pick's head URL.
	 */
	boolean fromDiyEmotion = false;
	/**
	 * Lets a run of load errors send only one relogin broadcast; a successful reload resets it.
	 */
	private boolean reloginSent = false;
	//0:最常@的好友,1:所有好友,2:主页
	int currentTab = 0;
	
	/**
	 * Runs on the relogin action: refreshes login info and retries the friend-list reload. It does
	 * nothing once the fragment has no host activity.
	 */
	private BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent it) {
			if (hostActivity != null) {
				ServiceProvider.fetchLoginInfo(hostActivity, null);
				requestFriendsReload();
			}
		}
	};

	/**
	 * Posts to the UI thread: unless a pull-down refresh is running, it shows the loading overlay
	 * and hides the letter sidebar, then starts the loader for currentTab.
	 */
	private void reloadCurrentTab() {
		Methods.logInfo("", "--privacy=="+privacy);
		runOnUiThread(new Runnable() {
			public void run() {
				if(hasOverlay() && !isPullRefreshing) {
					showOverlay();
					layoutHolder.letterListView.setVisibility(View.GONE);
				}
				dispatchCurrentTab();
			}

		});

	}

	/**
	 * On the UI thread, hides the overlay and marks each id in idList as checked in the data
	 * holder's checkedMap before the adapter refresh. This keeps picks ticked after a loader has
	 * swapped the data holder's list. The letter sidebar is hidden when the list ends up empty.
	 */
	final void refreshListView() {
		runOnUiThread(new Runnable() {
			public void run() {
				if(isOverlayShowing()) {
					hideOverlay();
				}
				for (int i = 0; i < idList.size(); i++) {
					dataHolder.checkedMap.put(idList.get(i), true);
				}
				selectAdapter.refreshData();
				updateSideBarLetters();
				if (selectAdapter.getCount() <= 0) {
					layoutHolder.letterListView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	//给EditText设置监听器
	private void addEditWatcher()
	{
		// beforeTextChanged records the old text, the number of replaced characters and the old
		// tokens. afterTextChanged uses them to find a deleted chip. onTextChanged filters the
		// list by whatever was typed after the chips.
		editText.addTextChangedListener(new TextWatcher() {
			private String previousText = "";
			private int editStart = 0;
			private String currentText = "";
			
			@Override
			public void afterTextChanged(Editable s) {
				currentText = s.toString();
				// Java's split drops trailing empty strings, so "11@ 22@ " gives ["11","22"],
				// while "11@ 22@ li" gives ["11","22","li"].
				currentTokens = currentText.split(atSymbol+separator);
				if (currentTokens.length > 0 && previousTokens.length > 0) {
					// Treated as a deletion when there are fewer tokens, the text got shorter, or
					// the first token just became empty.
					if (previousTokens.length > currentTokens.length || 
						currentText.length() < previousText.length()||
						(TextUtils.isEmpty(currentTokens[0])&&!TextUtils.isEmpty(previousTokens[0])) ){
						String deleteId = null;
						// editStart is the count of replaced characters. When one character goes,
						// the chip's "@ " can lose only its space. For example, "11@ 22@ " becomes
						// "11@ 22@", the tokens become ["11","22@"], the unmatched "22@" is split
						// on "@" and 22 is the id to delete.
						if (editStart == 1) {
							for (int i = 0; i < currentTokens.length; i++) {
								boolean find = false;
								for (int j = 0; j < previousTokens.length; j++) {
									if (currentTokens[i].equals(previousTokens[j])) {
										find = true;
									}
								}
								if (!find) {
									String[] tempToken = currentTokens[i].split(atSymbol);
									if (tempToken != null && tempToken.length > 0) {
										deleteId = tempToken[0];
									}
									break;
								}
							}
						} else {
							// For longer deletions, the first old token missing from the new
							// tokens is taken as the deleted id.
							for (int i = 0; i < previousTokens.length; i++) {
								boolean find = false;
								for (int j = 0; j < currentTokens.length; j++) {
									if (previousTokens[i].equals(currentTokens[j])) {
										find = true;
									}
								}
								if (!find) {
									deleteId = previousTokens[i];
									break;
								}
							}

						}
						Methods.logInfo("", "-------deleteId=="+deleteId+"**");
						int deleteIndex = -1;
						// A null or non-numeric token, such as typed search text, makes parseLong
						// throw, and the watcher returns without changing the picks.
						try {
							deleteIndex = idList.indexOf(Long.parseLong(deleteId));
						}catch (Exception e) {
							return;
						}
						Methods.logInfo("", "-------deleteIndex=="+deleteIndex+"**");
						Methods.logInfo("", "-------idList=="+idList+"**");
						removeSelectedFriend(Long.parseLong(deleteId), deleteIndex);
					}
					
					if (editText.getText().toString().equals("")) {
					}
				}
			}
			

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				previousText = s.toString();
				editStart = count;
				previousTokens = previousText.split(atSymbol+separator);
				if (editText.getText().toString().trim().equals("")) {
					
				}
			}
			

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the caret at the end so typing always follows the chips.
				editText.requestFocus();
				int editTextLength = s.length();
				editText.setSelection(editTextLength);
				
				// Strips the chip prefix so only typed search text is left. For example, with
				// idListText "11@ " (4 chars) and text "11@ li", the query is "li". Text no longer
				// than the prefix gives an empty query.
				if(!TextUtils.isEmpty(idListText)){
					if(editTextLength <= idListText.length()){
						s = "";
					}else{
						s = s.subSequence(idListText.length(), editTextLength);
					}
				}
				String edittext = s.toString().trim();
				// An empty query restores the sidebar, list header and tabs, clears the search and
				// hides the no-result hint.
				if (TextUtils.isEmpty(edittext)) {
					if (layoutHolder.letterListView != null) {
						if (layoutHolder.letterListView.getVisibility() == View.GONE) {
							layoutHolder.letterListView.setVisibility(View.VISIBLE);
						}
					}
					layoutHolder.listView.setShowHeader();
					layoutHolder.headerLayout.setVisibility(View.VISIBLE);
					tabGroup.setVisibility(View.VISIBLE);
					dataHolder.searchFriend("");
					selectAdapter.refreshData();
					updateEmptyView(false);
				} else {
					layoutHolder.listView.setHideHeader();
					layoutHolder.listView.headerState = 0;
					
					if (layoutHolder.letterListView != null) {
						if (layoutHolder.letterListView.getVisibility() != View.GONE) {
							layoutHolder.letterListView.setVisibility(View.GONE);
							
						}
					}
					layoutHolder.headerLayout.setVisibility(View.GONE);
					tabGroup.setVisibility(View.GONE);
					
					// Tabs 0 and 1 search within friendList, the all-friends list, while tab 2
					// searches through the data holder's own list.
					switch (currentTab) {
					case 0:
					case 1:
						dataHolder.searchFriendsIn(edittext, (java.util.ArrayList<FriendItem>) friendList );
						break;
					case 2:
						dataHolder.searchFriend(edittext);
						break;
					default:
						break;
					}
					selectAdapter.refreshData();
					// While searching, the hint shows only when the filtered adapter is empty.
					updateEmptyView(true);
				}
			}
		});
	}
	
	//查找idListText中每个"@"的位置，首项为0
	private List<Integer> findAtPositions() {
		// Scans idListText for each '@' after the previous one. For example, "11@ 22@ " gives
		// [0,2,6]. An empty buffer skips the loop and gives [0].
		List<Integer> result = new ArrayList<Integer>();
		result.add(0);
		int indexvalue = 0;
		while(indexvalue >= 0 && indexvalue < idListText.length()) {
			indexvalue = idListText.indexOf(atSymbol, indexvalue + 1);
			Methods.logInfo("renren", "--indexvalue =="+indexvalue);
			if (indexvalue >= 0) {
				result.add(indexvalue);
			}
		}
		
		return result;
	}
	
	//为每个已选好友生成显示名字的Span块
	private SpannableString buildEditSpans() {
		Methods.logInfo("renren", "--createEditSpan idListStr=="+idListText.toString()+"**");
		// The plain id text is set first so the SpannableString is built over exactly the
		// characters that atPositions indexes.
		editText.setText(idListText);
		SpannableString spanText= new SpannableString(editText.getText());
		atPositions = findAtPositions();
		int listSize = atPositions.size();
		// One chip per consecutive pair of positions. With [0,2,6], chip 0 spans 0 to 3 ("11@")
		// and chip 1 spans 2+1+1=4 to 6+1=7 ("22@"), showing nameList[0] and nameList[1].
		for (int i = 0; i < listSize; i ++) {
			if (i >= listSize - 1)
				break;
			int nextindex = i + 1;
			TextView tv = new TextView(hostActivity);
			tv.setBackgroundResource(2130839614);
			tv.setPadding(20, 5, 20, 6);
			tv.setTextSize(14);
			tv.setTextColor(this.getResources().getColor(2131558542));
			tv.setClickable(true);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			Methods.logInfo("renren", ""+String.valueOf(atPositions.get(i))+","+String.valueOf(atPositions.get(nextindex)));
			tv.setText(nameList.get(i));
			tokenViews.add(tv);
			FriendsDrawableSpan tokenSpan = new FriendsDrawableSpan(hostActivity, tv);
			int spanStart = i == 0 ? atPositions.get(i): atPositions.get(i) + atSymbol.length()+separator.length();
			 
			int spanEnd = atPositions.get(nextindex) + tokenOffset ;
			// Only non-negative bounds are used for setSpan.
			if (spanStart >= 0 && spanEnd >= 0) {
				spanText.setSpan(tokenSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return spanText;
	}
	
	/**
	 * Rebuilds both buffers from the aligned lists without touching the editor. Both loops stop at
	 * the shorter list, so a longer nameList adds nothing.
	 */
	private void rebuildTextBuffers()
	{
		idListText = new StringBuffer();
		friendsText = new StringBuffer();
		for(int i=0;i<idList.size()&&i<nameList.size();i++){
			idListText.append(idList.get(i)).append(atSymbol+separator);
			friendsText.append("@").append(nameList.get(i)).append("(").append(idList.get(i)).append(")"+separator);
		}
	}
	
	//刷新编辑区域
	final void refreshEditText(){
		if(idList.size() >= 0){
			idListText = new StringBuffer();
			friendsText = new StringBuffer();
			for(int i=0;i<idList.size()&&i<nameList.size();i++){
				idListText.append(idList.get(i)).append(atSymbol+separator);
				friendsText.append("@").append(nameList.get(i)).append("(").append(idList.get(i)).append(")"+separator);
			}
			
			// buildEditSpans rebuilds atPositions and the chips from the fresh idListText. Its
			// result is set as the text, and the caret is placed at the end of the id prefix.
			editText.setText(buildEditSpans());
			editText.setSelection(idListText.length());
		}
	}
	
	/**
	 * Example: with 9 picks and reservedCount 0 this is false and the pick is allowed; with 10
	 * picks it is true.
	 */
	private boolean isSelectionFull() {
		return idList.size() + reservedCount >= MAX_SELECT_COUNT;
	}

	
	@Override
	public String getTitleText() {
		return "选择联系人";
	}
	
	@Override
	public void onLoadMore() {
	}
	
    @Override
	public CommonFriendListAdapter getFriendListAdapter() {
    	// Created lazily and bound to dataHolder and layoutHolder, so both holders must exist
    	// before the first call.
    	if(selectAdapter == null) {
    		selectAdapter = new FriendSelectAdapter(hostActivity,dataHolder,layoutHolder.listView,layoutHolder);
    		selectAdapter.setOnFriendItemSelectListener(this);
    	}
		return selectAdapter;
	}

	@Override
    public CommonFriendListLayoutHolder getLayoutHolder() {
    	if(layoutHolder == null) {
    		layoutHolder = new CommonFriendListLayoutHolder();
    	}
		return layoutHolder;
	}
    
    @Override
	public CommonFriendListDataHolder getDataHolder() {
		// The data holder is created with type 8 the first time it is requested.
		if(dataHolder == null) {
			dataHolder = new CommonFriendListDataHolder();
			dataHolder.setType(8);
		}
		return dataHolder;
	}
    
    /**
     * Asks the friends manager for the friend list. The first error sends the relogin broadcast
     * once, and success clears that guard and runs loadFriendList to show the result.
     */
    public void requestFriendsReload(){
    	MyFriendsDataManager$ILoadFriendListRequest callback = new MyFriendsDataManager$ILoadFriendListRequest() {

			@Override
			public void onLoadFailed() {
				
			}

			@Override
			public void onLoadError(final JsonObject error) { 
				Intent reloginIntent = new Intent(RELOGIN_INC_SYNC_ACTION);
				if (hostActivity != null && !reloginSent) {
					reloginSent = true;
					hostActivity.sendBroadcast(reloginIntent);
				}
			}

			@Override
			public void onLoaded(List<FriendItem> friends) {
				reloginSent = false;
				loadFriendList();
			}
		};
		MyFriendsDataManager.getInstance().requestFriendList(callback, false);
    }
    
    /**
     * Posts to the UI thread; the overlay is shown only if it is not already up and no pull-down
     * refresh is running, and the sidebar is hidden either way.
     */
    protected void showLoadingState() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!isOverlayShowing() && !isPullRefreshing) {
					showOverlay();
				}
				layoutHolder.letterListView.setVisibility(View.INVISIBLE);
			}

		});
	}

	@Override
	public View createLeftView(Context context, ViewGroup container) {
		// In single-pick mode the button returns the first id and its head URL as RESULT_OK, or
		// shows a toast when nothing is picked. Otherwise it broadcasts friendsText with
		// from_which 0 when fromWhichActivity is 0 and 1 for any other value, then finishes.
		View backView = TitleBarUtils.createSelectorTitleText(hostActivity, "完成");
		backView.setLayoutParams(TitleBarUtils.createLeftMarginParams());
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(fromDiyEmotion) {
					if(idList != null && idList.size() > 0 && selectedHeadUrl != null) {
						long selectedId = idList.get(0);
						Intent intent = new Intent();
						intent.putExtra("selected_head_url", selectedHeadUrl);
						intent.putExtra("selected_user_id", selectedId);
						hostActivity.finishWithResult(Activity.RESULT_OK, intent);
					} else {
						Methods.showToast("请至少选择一位好友", true);
					}
				} else {
					if(friendsText == null)
						friendsText = new StringBuffer();
					
					Intent intent = new Intent("com.meltavex.camera.android.at_freq_friends_back");
					if (AtFriendsFragment.this.fromWhichActivity==0) {
						intent.putExtra("from_which", 0);
					}else {
						intent.putExtra("from_which", 1);
					}
					intent.putExtra("friends", friendsText.toString());
					hostActivity.sendBroadcast(intent);
					hostActivity.finish();
				}
			}
		});
		return backView;
	}
    
	@Override
	public void onFriendItemSelected(FriendItem friend) {
		// An id missing from checkedMap counts as unchecked, so tapping it selects it.
		boolean newSelect = true;
		Map<Long, Boolean> selectMap = dataHolder.checkedMap;
		if(selectMap == null || friend == null)
			return;
		
		if(selectMap.containsKey(friend.userId)) {
			boolean isSelect = selectMap.get(friend.userId);
			newSelect = !isSelect;
		} 
		
		
		// Single-pick mode unchecks every previously picked id first, so at most one stays checked
		// and listed.
		if(fromDiyEmotion) {
			if(idList.size() > 0) {
				Iterator<Long> itor = idList.iterator();
				while(itor.hasNext()) {
					dataHolder.checkedMap.put(itor.next(), false);
				}
			}
			if(newSelect) {
				idList.clear();
				nameList.clear();
				idList.add(friend.userId);
				nameList.add(friend.name);
				this.selectedHeadUrl = friend.headUrl;
			} else {
				idList.clear();
				nameList.clear();
				this.selectedHeadUrl = null;
			}
			selectMap.put(friend.userId, newSelect);
			refreshEditText();
			Methods.hideKeyboard(editText);
		} else {
			// In multi-pick mode a new selection is refused with a toast when the cap is reached.
			// A tap on an id already listed removes it instead, and the map entry is set false.
			if(newSelect) {
				if(isSelectionFull()) {
					Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427412), true);
					return;
				} else {
					//防止反复选中某人
					if(!idList.contains(friend.userId)) {
						idList.add(friend.userId);
						nameList.add(friend.name);
					} else {
						newSelect = false;
						// The id and the name are removed at the same position so the lists
						// stay index-aligned.
						int index = idList.indexOf(friend.userId);
						if (index >= 0) {
							idList.remove(index);
							nameList.remove(index);
						}
					}
				}
			} else {
				// Deselection removes the id and its name at the same index; an id not in the list
				// is ignored.
				int index = idList.indexOf(friend.userId);
				if (index >= 0) {
					idList.remove(index);
					nameList.remove(index);
				}
			}
			// The map, editor and keyboard are updated after either branch so the row tick matches
			// the lists.
			selectMap.put(friend.userId, newSelect);
			refreshEditText();
			Methods.hideKeyboard(editText);
		}
		
	}
	
	/**
	 * On the UI thread; tab 2 uses a different message resource from tabs 0 and 1.
	 */
	public void setEmptyViewVisible(final boolean show) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(show) {
					int errorRes = currentTab == 2 ? 2131427891 : 2131428656;
					emptyErrorView.showMessageRes(2130837903, errorRes);
				}else {
					emptyErrorView.hide();
				}
			}
		});
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Starts the current tab's load on the UI thread and also a manager friend-list request
		// whose success calls loadFriendList.
		reloadCurrentTab();
		useCachedList = false;
		requestFriendsReload();
	}

	@Override
	public void clear() {
		
	}
	
	public void showError(final JsonObject error){
		// error_msg is read before posting so the runnable uses a fixed value. Session errors show
		// a refresh error in the list; other errors show a toast.
		final String errorMsg = error.getString("error_msg");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (Methods.isSessionError(error)) {
			        layoutHolder.listView.showRefreshError(getResources().getString(2131428541));
				} else {
					Methods.showToast(errorMsg, false);
				}
				if (!isPullRefreshing && Methods.isSessionError(error)) {
				}
				
			}
		});
	}

	@Override
	public void onRefresh() {
		// Set before reloading so the loaders skip their cached lists and suppress the overlay.
		isPullRefreshing = true;
		reloadCurrentTab();
	}
	
	/**
	 * Reads mode flags and the preset picks. privacy 0 forces userId to 0. Ids are copied up to
	 * the first 0, so [11,0,33] gives [11]. If either array is missing, nameList becomes empty so
	 * it matches the cleared idList. With no bundle only type is set, to 8.
	 */
	private void readArguments(Bundle args) {
		if(args != null) {
			fromWhichActivity =args.getInt("from_which_activity");
			fromDiyEmotion = args.getBoolean("from_diy_emotion");
			type = args.getInt("type");
			userId = args.getLong("userId", 0);
			privacy = args.getInt("privacy");
			if (privacy == 0){
				userId = 0;
			}
			idList.clear();
			nameList.clear();
			long[] tmpArray = args.getLongArray("idList");
			nameList = args.getStringArrayList("nameList");
			if (tmpArray != null && nameList != null) {
				for (int i = 0; i < tmpArray.length; i++) {
					if (tmpArray[i] != 0)
						idList.add(tmpArray[i]);
					else
						break;
				}
			} else {
				nameList = new ArrayList<String>();
			}
		} else {
			type = 8;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each tab button to its index; other ids are ignored.
		switch (checkedId) {
		case R.id.friends_tab_frequent_btn:
			switchTab(0);
			break;
		case R.id.friends_tab_every_btn:
			switchTab(1);
			break;
		case R.id.friends_tab_page_btn:
			switchTab(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses friendList directly when useCachedList is set, the list is non-empty and no refresh is
	 * running. Otherwise it starts at most one request, guarded by isLoading. A pull-down refresh
	 * in cache mode goes to the network; otherwise stored friends are used when the database has
	 * any, else the network.
	 */
	public void loadFriendList() {
		if (useCachedList && friendList != null && friendList.size() > 0 && !isPullRefreshing) {
			dataHolder.setFriendList(friendList);
			setEmptyViewVisible(false);
			refreshListView();
		} else {
			if(useCachedList) {
				showLoadingState();				
			}
			if (!isLoading) {
				MyFriendsDataManager$ILoadFriendListRequest callback = new MyFriendsDataManager$ILoadFriendListRequest() {

					@Override
					public void onLoadFailed() {
						if (useCachedList) {
							fillFromJson(null, 1);
							setEmpty();
							refreshListView();
							layoutHolder.listView.refreshComplete();
							isPullRefreshing = false;
						}
						isLoading = false;
					}

					@Override
					public void onLoadError(final JsonObject error) {
						if (useCachedList) {
							showError(error);
							refreshListView();
							isPullRefreshing = false;
						}
						isLoading = false;
					}

					@Override
					public void onLoaded(List<FriendItem> friends) {
						// The list object is kept and its contents replaced, since other code
						// holds this same list.
						if (friendList != null && friendList.size() > 0) {
							friendList.clear();
						}
						friendList.addAll(friends);
						if (useCachedList) {
							setEmptyViewVisible(false);
							dataHolder.resetFriendList(friendList);
							refreshListView();
							layoutHolder.listView.refreshComplete();
							isPullRefreshing = false;
						}
						isLoading = false;
					}

				};
				// Set before the request so any callback that completes clears it again.
				isLoading = true;
				if (useCachedList && isPullRefreshing) {
					MyFriendsDataManager.getInstance().requestFriendList(
							callback, false);
				} else {
					if (MyFriendsDataManager.getInstance().hasFriendsInDb()) {
						MyFriendsDataManager.getInstance()
								.loadFriendsIfAvailable(callback);
					} else {
						MyFriendsDataManager.getInstance().requestFriendList(
								callback, false);
					}
				}
			}
		}
	}
	
	/**
	 * On a new thread, reuses freqFriendList when it is non-empty and no refresh is running.
	 * Otherwise it requests 20 frequent friends and parses "at_list" into tab 0. When the list is
	 * the user's own (userId 0 or the logged-in id), it also rewrites the stored frequent-friends
	 * table on another thread.
	 */
	final void loadFreqFriends() {
		new Thread() {
			public void run() {
				if(freqFriendList == null || freqFriendList.size() <= 0 || isPullRefreshing) {
					showLoadingState();
					INetResponse requestListener = new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue response) {
							isPullRefreshing = false;
							JsonObject json = (JsonObject) response;
							if (!Methods.noError(request, json)) {
								showError(json);
							} else {
								JsonArray products = json
										.getJsonArray("at_list");
								if (products != null && products.size() > 0) {
									if(freqFriendList != null && freqFriendList.size() > 0) {
										freqFriendList.clear();
									}
									setEmptyViewVisible(false);
									fillFromJson(products, 0);
									runOnUiThread(new Runnable() {
										public void run() {
											PinyinUtils.release();
										}
									});
								} else {
									fillFromJson(null, 0);
									// The empty message is shown only if tab 0 is still current,
									// so a late reply does not blank another tab.
									if (currentTab == 0)
										setEmpty();
									refreshListView();
								}
								layoutHolder.listView.refreshComplete();
								// Storage is skipped when the parsed list is empty, so an empty
								// reply leaves the stored table as it was.
								if(userId == 0||userId == Variables.user_id){
									if(freqFriendList == null || freqFriendList.size() == 0)
										return;
									new Thread(){
										public void run(){
											try {
												((AtFreqFriendsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.AT_FREQ_FRIENDS)).clearFriendsList(hostActivity);
												((AtFreqFriendsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.AT_FREQ_FRIENDS)).insertFriends(freqFriendList,hostActivity);
											} catch (NotFoundDAOException e) {
												e.printStackTrace();
											}
											
										}
									}.start();
								}

							}
							// Runs after every response path, including errors, so the overlay is
							// removed and checks reapplied.
							refreshListView();
						}
					};
					ServiceProvider.getFreqAtFriends(requestListener, 20, false);
				} else {
					dataHolder.setFriendList(freqFriendList);
					refreshListView();
					if(freqFriendList != null && freqFriendList.size() > 0)
						setEmptyViewVisible(false);
				}
			};
		}.start();
	}
	
	/**
	 * Same flow as loadFreqFriends for tab 2: reads "page_list", parses with mode 15 into
	 * pagedFriendList and shows the empty message only while tab 2 is current.
	 */
	final void loadPagedFriends() {
		new Thread() {
			public void run() {
				if(pagedFriendList == null || pagedFriendList.size() <= 0 || isPullRefreshing) {
					showLoadingState();
					INetResponse requestListener = new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue response) {
							isPullRefreshing = false;
							JsonObject json = (JsonObject) response;
							if (!Methods.noError(request, json)) {
								showError(json);
							} else {
								JsonArray products = json
										.getJsonArray("page_list");
								if (products != null && products.size() > 0) {
									if(pagedFriendList != null && pagedFriendList.size() > 0) {
										pagedFriendList.clear();
									}
									setEmptyViewVisible(false);
									fillFromJson(products, 2);
									runOnUiThread(new Runnable() {
										public void run() {
											PinyinUtils.release();
										}
									});
								} else {
									fillFromJson(null, 2);
									if (currentTab == 2)
										setEmpty();
									refreshListView();
								}
								layoutHolder.listView.refreshComplete();
							}
							refreshListView();
						}
					};
					ServiceProvider.getPageList(Variables.user_id,requestListener, pageIndex,2000, false);
				}  else {
					dataHolder.setFriendList(pagedFriendList);
					refreshListView();
					if(pagedFriendList != null && pagedFriendList.size() > 0)
						setEmptyViewVisible(false);
				}
			};
		}.start();
	}
	
	/**
	 * Same flow for tab 1 when privacy is 1: loads pinyin data, requests the shared friends of
	 * userId with pageIndex and pageSize, and parses "friend_list" into friendList.
	 */
	final void loadAllFriends() {
		new Thread() {
			public void run() {
				if(friendList == null || friendList.size() <= 0 || isPullRefreshing) {
					PinyinUtils.init(hostActivity);
					INetResponse requestListener = new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue response) {
							isPullRefreshing = false;
							JsonObject json = (JsonObject) response;
							if (!Methods.noError(request, json)) {
								showError(json);
							} else {
								JsonArray products = json
										.getJsonArray("friend_list");
								Methods.logInfo("", "---get shared at friend=="+products);
								if (products != null && products.size() > 0) {
									if(friendList != null && friendList.size() > 0) {
										friendList.clear();
									}
									setEmptyViewVisible(false);
									fillFromJson(products, 1);
									runOnUiThread(new Runnable() {
										public void run() {
											PinyinUtils.release();
										}
									});
								} else {
									fillFromJson(null, 1);
									if (currentTab == 1)
										setEmpty();
									refreshListView();
								}
								layoutHolder.listView.refreshComplete();
							}
							refreshListView();
						}
					};
					ServiceProvider.getSharedFriends(userId,pageIndex, pageSize, requestListener, false, 4);
				}  else {
					dataHolder.setFriendList(friendList);
					refreshListView();
					if(friendList != null && friendList.size() > 0)
						setEmptyViewVisible(false);
				}
			};
		}.start();
	}
	
	/**
	 * Tab 1 depends on privacy: 0 uses the manager path in loadFriendList, 1 uses the
	 * shared-friends request, and any other value loads nothing.
	 */
	private void dispatchCurrentTab() {
		switch (currentTab) {
		case 0:
			loadFreqFriends();
			break;
		case 1:
			if (privacy == 0){
				useCachedList = true;
				loadFriendList();
			}else if (privacy == 1){
				loadAllFriends();
			}
			break;
		case 2:
			loadPagedFriends();
			break;
		default:
			break;
		}
	}
	
	/**
	 * An index of -1 means the id is not picked, and nothing changes. Otherwise the id and name
	 * are removed at the same index before the chips are rebuilt, then the row is unchecked and
	 * the adapter redrawn.
	 */
	private void removeSelectedFriend(Long deleteId, int deleteIndex) {
		//将ATEditText和选择集合中去掉，将相应的名字列表也去掉
		if (deleteIndex != -1) {
			idList.remove(deleteIndex);
			nameList.remove(deleteIndex);
			Methods.logInfo("", "-------idList.size=="+idList.size()+"**");
			Methods.logInfo("", "-------nameList.size=="+nameList.size()+"**");
			refreshEditText();
			dataHolder.checkedMap.put(deleteId, false);
			selectAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The hint appears only during a search that matches nothing.
	 */
	private void updateEmptyView(boolean isSearching) {
		if (isSearching) {
			if (selectAdapter.getCount() <= 0) {
				emptyHintView.setVisibility(View.VISIBLE);
			} else {
				emptyHintView.setVisibility(View.GONE);
			}
		} else {
			emptyHintView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing when the tab is already current. currentTab is updated before loading so
	 * fillFromJson and the empty checks see the new tab.
	 */
	private void switchTab(int param) {
		if (param != currentTab) {
			currentTab = param;
			switch (param) {
			case 0:
				loadFreqFriends();
				break;
			case 1:
				if (privacy == 0){
					useCachedList = true;
					loadFriendList();
				}else if (privacy == 1){
					loadAllFriends();
				}
				break;
			case 2:
				loadPagedFriends();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * type is set to 8 after readArguments, replacing any bundle value. The receiver registered
	 * here is unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		readArguments(this.arguments); 
		type = 8;
		
		IntentFilter filter = new IntentFilter(RELOGIN_INC_SYNC_ACTION);
		hostActivity.registerReceiver(reloginReceiver, filter);
	}
	
	/**
	 * Same tab setup as onCreateView: listener attached and the third tab hidden in single-pick
	 * mode.
	 */
	private void initTabGroup() {
		tabGroup.setVisibility(View.VISIBLE);
		tabGroup.setOnCheckedChangeListener(this);
		if (fromDiyEmotion) {
			thirdTabButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// Finds the editor, hint and tab group; in single-pick mode the page tab is hidden before
    	// any tab can load.
    	rootView = (ViewGroup)layoutInflater.inflate(2130969535, null);

		editText = (SelectedEditText) rootView.findViewById(R.id.at_text);
		emptyHintView = (TextView)rootView.findViewById(R.id.empty_hint);
		tabGroup = (SegmentedRadioGroup)rootView.findViewById(R.id.friends_tab_group);
		rootView.findViewById(R.id.friends_tab_frequent_btn);
		rootView.findViewById(R.id.friends_tab_every_btn);
		thirdTabButton = (RadioButton)rootView.findViewById(R.id.friends_tab_page_btn);
		
		tabGroup.setVisibility(View.VISIBLE);
		tabGroup.setOnCheckedChangeListener(this);
		if (fromDiyEmotion) {
			thirdTabButton.setVisibility(View.GONE);
		}
		
		//中结束事件，用于toke区域的@块移除
		//ActionUp事件
		editText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (atPositions != null) {
						int currentFocusIndex = -2;
						// editText.off minus tokenOffset is looked up in atPositions, and a match
						// at list index k selects pick k-1. For example, with [0,2,6] and off 7, 6
						// is at index 2, giving pick 1.
						currentFocusIndex = editText.off - tokenOffset;
						currentFocusIndex = atPositions.indexOf(currentFocusIndex)-1;
						if (currentFocusIndex >= 0 && currentFocusIndex < idList.get(currentFocusIndex)) {
							{
								removeSelectedFriend(idList.get(currentFocusIndex), currentFocusIndex);
							}
						}
					}
					break;

				default:
					break;
				}
				// Returns false so the editor still handles the touch normally.
				return false;
			}
		});
		addEditWatcher();
		
		rootView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back without a repeat finishes the host activity at once.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					hostActivity.finish();
					return true;
				}
				return false;
			}
		});
    	addDefaultOverlay(rootView);
		return rootView;
    } 
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		hostActivity.unregisterReceiver(reloginReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the chips when picks exist so the editor matches the lists after the fragment
		// resumes.
		if(idList.size() > 0)
			refreshEditText();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Hands the editor to layoutHolder and builds the empty view over the list; single-pick
		// mode hides the editor.
		layoutHolder.listView.setOnPullDownListener(this);
		layoutHolder.selectedEdit = editText;
		emptyErrorView = new EmptyErrorView(hostActivity, rootView, layoutHolder.listView);
		if(fromDiyEmotion) {
			editText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The parsed list replaces the list for the given tab. The data holder is updated only when
	 * that tab is current and its list is non-empty; null input is the empty-result path.
	 */
	public void fillFromJson(JsonArray res) {
		fillFromJson(res, currentTab);
	}

	/**
	 * Tabs 0 and 1 parse with mode 0 and tab 2 with mode 15, replacing the tab's list object. The
	 * data holder is switched only for the current tab with a non-empty result; null input gives
	 * the empty-result list.
	 */
	private void fillFromJson(JsonArray res, int tab) {
		switch (tab) {
		case 0:
			freqFriendList = dataHolder.parseFriends(res ,0);
			if(tab == currentTab && freqFriendList != null && freqFriendList.size() > 0) {
				dataHolder.setFriendList(freqFriendList);
			}
			break;
		case 1:
			friendList = dataHolder.parseFriends(res ,0);
			if(tab == currentTab && friendList != null && friendList.size() > 0) {
				dataHolder.setFriendList(friendList);
			}
			break;
		case 2:
			pagedFriendList = dataHolder.parseFriends(res ,15);
			if(tab == currentTab && pagedFriendList != null && pagedFriendList.size() > 0) {
				dataHolder.setFriendList(pagedFriendList);
			}
			break;
		default:
			break;
		}
	}
	
	public void setEmpty() {
		// The adapter's section letters and items are cleared on the calling thread, and only the
		// message is posted to the UI thread.
		selectAdapter.sectionLetters.clear();
		selectAdapter.friendItems.clear();
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				int errorRes = currentTab == 2? 2131427891 : 2131428656;
				emptyErrorView.showMessageRes(2130837903, errorRes);
			}
		});
	}
	
	/**
	 * Marks each picked id as checked in the data holder, as refreshListView does before each
	 * refresh.
	 */
	private void init() {
		for (int i = 0; i < idList.size(); i++) {
			dataHolder.checkedMap.put(idList.get(i), true);
		}
	}
	
}

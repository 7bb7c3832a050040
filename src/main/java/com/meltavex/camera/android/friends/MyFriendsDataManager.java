/*
 * Keeps the friend list for Variables.user_id in memory as a process-wide singleton, filled from
 * the local database or from a network call, and hands it to callers through
 * ILoadFriendListRequest callbacks. setFriendList is where the state is rebuilt. It sorts by
 * pinyin, keeps a full copy, drops nameless entries and inserts header items, which produces the
 * section positions, letters and per-section letter maps that the list UI reads. A network load
 * queues callers in pendingRequests and sets isLoading so that later requestFriendList calls join
 * the fetch already in flight. On the response it writes to the DB, rebuilds the state and drains
 * the queue.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class MyFriendsDataManager {

	private static final String TAG = "MyFriendsDataManager";

	/**
	 * Passed to ServiceProvider.getFriends as its timeout argument.
	 */
	private static int friendListTimeout = 7000;

	/**
	 * Display list: sorted, nameless entries removed, and header items (itemType 1) inserted
	 * before each section; this is what onLoaded receives.
	 */
	ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();

	/**
	 * Sorted copy of everything given to setFriendList, nameless entries included and no header
	 * items.
	 */
	private ArrayList<FriendItem> allFriendItems = new ArrayList<FriendItem>();
	/**
	 * Size of the list passed to setFriendList, counted before nameless entries are removed.
	 */
	private int totalCount;

	/**
	 * Index in friendItems of each header item, stored as decimal strings and read back with
	 * Integer.parseInt.
	 */
	private List<String> sectionPositions = new ArrayList<String>();

	/**
	 * Header letter for each entry of sectionPositions, in the same order.
	 */
	private List<String> sectionLetters = new ArrayList<String>();
	/**
	 * Header position mapped to that section's item position → first character of the trimmed
	 * name, keeping only the first item with each character.
	 */
	private Map<Integer, Map<Integer, String>> sectionIndexMap = new TreeMap<Integer, Map<Integer, String>>();
	/**
	 * Working letter map for the section being built; it is cleared whenever a new section starts.
	 */
	private Map<Integer, String> letterIndexMap = new TreeMap<Integer, String>();

	public static MyFriendsDataManager getInstance() {
		return MyFriendsDataManager$FriendsDataManagerInstanceHolder.instance;
	}

	private MyFriendsDataManager() {
		mContext = RenrenApplication.getContext();
	}

	// lets the instance holder create the singleton
	MyFriendsDataManager(byte b) {
		this();
	}

	/**
	 * Callbacks waiting for the next network result; each notify method below polls it until it is
	 * empty.
	 */
	BlockingQueue<MyFriendsDataManager$ILoadFriendListRequest> pendingRequests = new LinkedBlockingDeque<MyFriendsDataManager$ILoadFriendListRequest>();

	/**
	 * Set true just before the network call and false when the response arrives; requestFriendList
	 * reads it to avoid a second fetch.
	 */
	volatile boolean isLoading = false;

	private FriendsDAO mFriendsDAO;
	private Context mContext;

	private void notifyRequestsWithError(JsonObject error) {
		// poll can return null if another thread empties the queue between the size check and the
		// poll, which is why the null check is there.
		while (pendingRequests != null && pendingRequests.size() > 0) {
			MyFriendsDataManager$ILoadFriendListRequest requset = pendingRequests.poll();
			if (requset != null) {
				requset.onLoadError(error);
			}
		}
	}

	private void sortFriends(List<FriendItem> friendItems) {
		if (friendItems.size() != 0) {
			// Sorts the caller's list in place.
			Collections.sort(friendItems, new MyFriendsDataManager$1(this));
		}
	}

	/**
	 * Replaces the cached friends table on the DBEvent queue: the table is cleared first, then the
	 * list is inserted, so an empty list just leaves the table empty.
	 */
	private void saveFriendsToDb(List<FriendItem> friends) {
		final List<FriendItem> list = friends;

		DBEvent.sendDbRequest(new NoArgDBRequest() {
			@Override
			public void dbOperation() {
				try {
					getFriendsDAO().clearFriendsList(getContext());
					// insert new friends into the cache
					List<FriendItem> newFris = new ArrayList<FriendItem>(list);
					if (newFris.size() > 0) {
						getFriendsDAO().insertFriends(newFris, getContext());
					}
				}
				catch (NotFoundDAOException e) {
					// A missing DAO is only printed; the table is left as it was.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Looks the DAO up once from DAOFactory and reuses it afterwards.
	 */
	final FriendsDAO getFriendsDAO() throws NotFoundDAOException {
		if (mFriendsDAO == null) {
			mFriendsDAO = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
		}
		return mFriendsDAO;
	}

	/**
	 * drops all pending requests
	 */
	private void clearPendingRequests() {
		if (pendingRequests != null) {
			pendingRequests.clear();
		}
	}

	private void notifyListenersWithFriends() {
		while (pendingRequests != null && pendingRequests.size() > 0) {
			MyFriendsDataManager$ILoadFriendListRequest requset = pendingRequests.poll();
			if (requset != null) {
				requset.onLoaded(friendItems);
			}
		}
	}

	private void notifyListenersOfFailure() {
		while (pendingRequests != null && pendingRequests.size() > 0) {
			MyFriendsDataManager$ILoadFriendListRequest requset = pendingRequests.poll();
			if (requset != null) {
				requset.onLoadFailed();
			}
		}
	}

	private void enqueueRequest(MyFriendsDataManager$ILoadFriendListRequest request) {
		if (request != null) {
			pendingRequests.offer(request);
		}
	}

	final Context getContext() {
		if (mContext == null) {
			mContext = RenrenApplication.getContext();
		}
		return mContext;
	}

	/**
	 * Removes entries whose name is null or all whitespace. buildSectionIndex calls
	 * name.trim().charAt(0), which would throw on such entries.
	 */
	private static void removeNamelessItems(ArrayList<FriendItem> friendItems) {
		for (int i = 0; i < friendItems.size(); i++) {
			if (friendItems.get(i).name == null || friendItems.get(i).name.trim().length() == 0) {
				friendItems.remove(i);
				// Steps back so the element that shifted into slot i is checked too; for [A, "", "
				// ", B] both blanks are removed.
				i--;
			}
		}
	}

	/**
	 * Turns the sorted list into a sectioned list in place. For initials a,a,b with names Ann, Al,
	 * Bob the result is [H_A, Ann, Al, H_B, Bob], sectionPositions [0, 3], sectionLetters [A, B]
	 * and sectionIndexMap {0:{1:A}, 3:{4:B}}.
	 */
	private void buildSectionIndex(ArrayList<FriendItem> mFriendItems) {
		sectionPositions.clear();
		sectionLetters.clear();
		sectionIndexMap.clear();
		letterIndexMap.clear();
		if (mFriendItems.size() != 0) {
			Methods.logInfo("", "--mFriendItems.size begin" + mFriendItems.size());
			for (int i = 0; i < mFriendItems.size(); i++) {
				if (i == 0) {// 第一个元素的position
					FriendItem item = new FriendItem();
					item.itemType = 1;
					if ('a' <= mFriendItems.get(i).pinyinInitial && mFriendItems.get(i).pinyinInitial <= 'z') {
						item.pinyinInitial = Character.toUpperCase(mFriendItems.get(i).pinyinInitial);
					} else {
						item.pinyinInitial = '#';
					}

					item.pinyinInitial = Character.toUpperCase(mFriendItems.get(i).pinyinInitial);
					// A first item whose pinyin is "@" still gets a header, but no section
					// position or letter is recorded for it.
					if (!"@".equals(mFriendItems.get(i).pinyin)) {
						sectionPositions.add(i + "");
						sectionLetters.add(String.valueOf(Character.toUpperCase(item.pinyinInitial)));
					}
					// Inserting shifts the original first item to i + 1, which is why its letter
					// is read from there.
					mFriendItems.add(i, item);
					int letterPosition = i + 1;
					if (!"@".equals(mFriendItems.get(i + 1).pinyin)) {
						String letter = String.valueOf(mFriendItems.get(letterPosition).name.trim().charAt(0));
						if (!letterIndexMap.containsValue(letter)) {
							letterIndexMap.put(letterPosition, letter);
						}
					}
					// Skips the item just recorded, so at the next step i - 1 is a real item and
					// not a header.
					i++;
				} else if ('a' <= mFriendItems.get(i).pinyinInitial && mFriendItems.get(i).pinyinInitial <= 'z') {
					if (mFriendItems.get(i).pinyinInitial != mFriendItems.get(i - 1).pinyinInitial) {
						FriendItem item = new FriendItem();
						item.pinyinInitial = Character.toUpperCase(mFriendItems.get(i).pinyinInitial);
						item.itemType = 1;

						// A copy is stored because letterIndexMap is cleared right after.
						Map<Integer, String> map = new TreeMap<Integer, String>(letterIndexMap);
						if (!sectionPositions.isEmpty()) {
							sectionIndexMap.put(Integer.parseInt(sectionPositions.get(sectionPositions.size() - 1)), map);
						}
						letterIndexMap.clear();
						sectionPositions.add(i + "");
						sectionLetters.add(String.valueOf(item.pinyinInitial));
						mFriendItems.add(i, item);
						int letterPosition = i + 1;
						String letter = String.valueOf(mFriendItems.get(letterPosition).name.trim().charAt(0));
						if (!letterIndexMap.containsValue(letter)) {
							letterIndexMap.put(letterPosition, letter);
						}
						i++;
					} else {
						String letter = String.valueOf(mFriendItems.get(i).name.trim().charAt(0));
						if (!letterIndexMap.containsValue(letter)) {
							letterIndexMap.put(i, letter);
						}
					}
				} else {
					// Only the first non-letter item after a run of letters gets the '#' header;
					// later ones fall through with no action, and their letters are collected by
					// the loop after the main one.
					if ('a' <= mFriendItems.get(i - 1).pinyinInitial && mFriendItems.get(i - 1).pinyinInitial <= 'z') {
						FriendItem item = new FriendItem();
						item.pinyinInitial = '#';
						item.itemType = 1;

						Map<Integer, String> map = new TreeMap<Integer, String>(letterIndexMap);
						sectionIndexMap.put(Integer.parseInt(sectionPositions.get(sectionPositions.size() - 1)), map);
						letterIndexMap.clear();
						sectionPositions.add(i + "");
						sectionLetters.add(String.valueOf(Character.toUpperCase(item.pinyinInitial)));
						mFriendItems.add(i, item);
						i++;
					}
				}
			}
			int position = Integer.parseInt(sectionPositions.get(sectionPositions.size() - 1));
			// Collects letters for the last section, whose map is never stored by the main loop.
			for (int i = position + 1; i < mFriendItems.size(); i++) {
				String letter = String.valueOf(mFriendItems.get(i).name.trim().charAt(0));

				if (!letterIndexMap.containsValue(letter)) {
					letterIndexMap.put(i, letter);
				}
			}
			// The last section stores letterIndexMap itself, not a copy.
			sectionIndexMap.put(position, letterIndexMap);

			Methods.logInfo("", "--mFriendItems.size end" + mFriendItems.size());
		}
	}

	public final void setFriendList(List<FriendItem> friends) {
		// Runs in this order: the sort comes first so both copies are sorted, and nameless entries
		// are removed before indexing. The caller's list ends up sorted in place.
		synchronized (this) {

			totalCount = friends.size();

			sortFriends(friends);

			allFriendItems = new ArrayList<FriendItem>(friends);

			ArrayList<FriendItem> mFriendItems = new ArrayList<FriendItem>(friends);

			removeNamelessItems(mFriendItems);

			buildSectionIndex(mFriendItems);

			// Publishes a new list object, so lists already handed to callers keep their old
			// contents.
			friendItems = new ArrayList<FriendItem>(mFriendItems);

			mFriendItems.clear();

		}

	}

	/**
	 * Returns the live list, which buildSectionIndex clears and refills on the next setFriendList.
	 */
	public final List<String> getSectionPositions() {
		synchronized (sectionPositions) {
			return sectionPositions;
		}
	}

	public final List<String> getSectionLetters() {
		synchronized (sectionLetters) {
			return sectionLetters;
		}
	}

	public final Map<Integer, Map<Integer, String>> getSectionIndexMap() {
		synchronized (sectionIndexMap) {
			return sectionIndexMap;
		}
	}

	public final List<FriendItem> getAllFriendItems() {
		return allFriendItems;
	}

	public final int getTotalCount() {
		return totalCount;
	}

	/**
	 * Drops pending callbacks without notifying them.
	 */
	public final void clearAll() {
		synchronized (this) {
			if (friendItems != null) {
				friendItems.clear();
			}
			if (allFriendItems != null) {
				allFriendItems.clear();
			}
			totalCount = 0;
			if (sectionPositions != null) {
				sectionPositions.clear();
			}
			if (sectionLetters != null) {
				sectionLetters.clear();
			}
			if (letterIndexMap != null) {
				letterIndexMap.clear();
			}
			if (sectionIndexMap != null) {
				sectionIndexMap.clear();
			}
			if (pendingRequests != null) {
				pendingRequests.clear();
			}
		}
	}

	/**
	 * Besides answering, a non-empty result replaces the in-memory state through
	 * loadFriendsFromDb; callers then read friendItems.
	 */
	public final boolean hasFriendsInDb() {
		List<FriendItem> friends = loadFriendsFromDb();
		return friends.size() > 0;
	}

	/**
	 * Reads friends ordered by nameindex and then username. When the DAO is missing or the table
	 * is empty, it returns an empty list and leaves the in-memory state untouched.
	 */
	public final List<FriendItem> loadFriendsFromDb() {
		JsonArray jsonArray = null;
		List<FriendItem> friendList = new ArrayList<FriendItem>();
		try {
			jsonArray = getFriendsDAO().getFriends(getContext(), "nameindex, username ASC", false);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

		if (jsonArray != null && jsonArray.size() > 0) {
			friendList = this.parseFriendArray(jsonArray);
			if (friendList != null && friendList.size() > 0) {
				this.setFriendList(friendList);
			}
		}
		return friendList;
	}

	/**
	 * put the request(which maybe carry a listener) into the waitting queue
	 */
	public final INetRequest requestFriendList(MyFriendsDataManager$ILoadFriendListRequest request, boolean eneableFetchinNet) {
		if (request != null) {
			pendingRequests.offer(request);
		}
		if (isLoading) {// to prevent repeating fetching
			return null;
		} else {
			return this.fetchFriendsFromNet(false);
		}
	}

	/**
	 * first consult cache, then Database and network
	 */
	public final void fetchFriends(final MyFriendsDataManager$ILoadFriendListRequest request) {
		// Tries memory first, then the DB on the DBEvent queue, then the network. In the DB step
		// the callback is invoked from inside the DB operation.
		if (friendItems != null && friendItems.size() > 0) {
			request.onLoaded(friendItems);
		} else {// Datastore empty
			DBEvent.sendDbRequest(new NoArgDBRequest() {
				@Override
				public void dbOperation() {
					// read friends from db
					if (hasFriendsInDb()) {
						if (request != null) {
							request.onLoaded(friendItems);
						}
					} else {
						// no friend at all
						requestFriendList(request, false);
					}
				}
			});
		}
	}

	/**
	 * Same as fetchFriends, but the DB read runs on the calling thread and the network is never
	 * used; an empty DB means onLoadFailed.
	 */
	public final void tryLoadFriends(MyFriendsDataManager$ILoadFriendListRequest request) {
		if (friendItems != null && friendItems.size() > 0) {
			request.onLoaded(friendItems);
		} else {// Datastore empty
			// read friends from db
			if (hasFriendsInDb()) {
				request.onLoaded(friendItems);
			}
			// no friend at all
			else {
				request.onLoadFailed();
			}
		}
	}

	public final INetRequest fetchFriendsFromNet(final boolean isBatchRun) {
		new StringBuilder("getFriendListFromNet isBatchRun = ").append(isBatchRun);
		// Set before the call is issued, so a requestFriendList arriving meanwhile only queues its
		// callback.
		isLoading = true;
		INetRequest request = ServiceProvider.getFriends(Variables.user_id, new INetResponse() {
			@Override
			public void response(final INetRequest request, final JsonValue jsonValue) {
				// Cleared first, so a callback that calls requestFriendList again can start a new
				// fetch.
				isLoading = false;

				if (jsonValue instanceof JsonObject) {
					new StringBuilder("getFriendListFromNet response = ").append(jsonValue.toJsonString());
					final JsonObject json = (JsonObject) jsonValue;
					// A server error is passed on as onLoadError with the whole response object.
					if (!Methods.noError(request, json)) {
						// error
						notifyRequestsWithError(json);
					} else {
						// get friend_list correctly from returning json array
						JsonArray jsonArray = json.getJsonArray("friend_list");
						if (jsonArray != null && jsonArray.size() > 0) {
							final List<FriendItem> friendItemList = parseFriendArray(jsonArray);

							if (friendItemList != null && friendItemList.size() > 0) {
								// The DB write is only queued, while setFriendList updates memory
								// at once.
								saveFriendsToDb(friendItemList);
								setFriendList(friendItemList);

								PinyinUtils.refreshCache();

							}
							// notify all requests with the resulting friend
							// list
							notifyListenersWithFriends();
						} else {// return Nothing from Network

							PinyinUtils.refreshCache();

							// An empty or missing friend_list wipes both the DB table and memory
							// before reporting failure.
							final List<FriendItem> items = new ArrayList<FriendItem>();
							saveFriendsToDb(items);
							setFriendList(items);
							notifyListenersOfFailure();
						}
					}
				} else {// not a json object
					notifyListenersOfFailure();
				}
			}
		}, 1, friendListTimeout, isBatchRun);

		return request;
	}

	/**
	 * whether friend lists has been cached
	 */
	public final boolean isFriendListCached(MyFriendsDataManager$ILoadFriendListRequest request) {
		// Headers count as items, so this is true whenever any friend has a name.
		return (friendItems != null && friendItems.size() > 0);
	}

	public final List<FriendItem> parseFriendArray(JsonArray jsonArray) {
		// A null array resets the manager to an empty list and returns null.
		if (jsonArray == null) {
			setFriendList(new LinkedList<FriendItem>());
			return null;
		}
		LinkedList<FriendItem> friendList;
		int size = jsonArray.size();
		friendList = new LinkedList<FriendItem>();
		final int friendCount = jsonArray.size();
		for (int i = 0; i < size; i++) {
			// Each entry is built by FriendFactory with type 0.
			FriendItem friendItem = FriendFactory.buildItemOfType((JsonObject) jsonArray.get(i), 0);
			friendList.add(friendItem);
		}
		// Empties the caller's array, so it cannot be read again afterwards.
		jsonArray.clear();
		for (int i = 0; i < friendCount; i++) {
			FriendItem item = friendList.get(i);
			// calculating py
			PinyinUtils.fillPinyin(item, item.pinyin, item.pinyinName);
			// calculating py-initial
			item.pinyinInitial = PinyinUtils.getFirstLetter(item.pinyin);
			// A name whose pinyin does not start with a letter gets initial '#' and pinyin "~".
			if (!PinyinUtils.isLetter(item.pinyinInitial)) {
				item.pinyinInitial = '#';
				item.pinyin = "~";
			}
		}
		return friendList;
	}

	/**
	 * Like tryLoadFriends, but it always reads the DB, even when memory is already filled.
	 */
	public final void loadFriendsIfAvailable(MyFriendsDataManager$ILoadFriendListRequest request) {
		if (hasFriendsInDb()) {
			request.onLoaded(friendItems);
		} else {
			request.onLoadFailed();
		}
	}
}

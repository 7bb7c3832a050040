/*
 * Holds the friend list behind the adapter and builds its section index. setFriendList resets the
 * check flags, sorts by pinyin, drops nameless items and inserts separator rows (itemType 1)
 * wherever the initial changes. It records each separator's position, its letter and a map of the
 * distinct first characters of the names that follow, then stores the result in friends.
 * updateSourceList and resetFriendList replace friends without rebuilding the index, and
 * resetFriendList copies section data from MyFriendsDataManager. A non-empty search sets
 * searching, which makes getFriends return searchResults instead of friends. The getters return
 * live collections, so a reader such as the adapter's refreshData copies them.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.contact.Contact$Phone;

import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.Dict;
import com.meltavex.camera.utils.PinyinSearch;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommonFriendListDataHolder {

    /**
     * Replaced by a new list on each set, so a reference taken earlier keeps showing the old rows.
     */
    public ArrayList<FriendItem> friends = new ArrayList<FriendItem>();

    /**
     * Stays null until the first non-empty search runs.
     */
    private ArrayList<FriendItem> searchResults;

    private List<String> sectionPositions = new ArrayList<String>();

    /**
     * When mType is 0 a blank entry comes first, so letter index i + 1 belongs to the section at
     * position index i.
     */
    private List<String> sectionLetters = new ArrayList<String>();

    private Map<Integer, Map<Integer, String>> sectionIndexMap = new TreeMap<Integer, Map<Integer, String>>();

    /**
     * Scratch map for the section being built; it is flushed into sectionIndexMap when the next
     * section starts.
     */
    private Map<Integer, String> currentSectionNames = new TreeMap<Integer, String>();
    
    /**选中的好友map 用于short message*/
    public Map<Long, Boolean> checkedMap = new HashMap<Long,Boolean>();

    public boolean searching = false;
    
    /**
     * 0 adds the blank leading letter in buildSectionIndex. Set it before setFriendList.
     */
    private int mType = 0;

    /**
     * Clears every flag, then marks each non-separator item unchecked, keyed by userId. Items that
     * share a userId end up as one entry.
     */
    private void resetChecked(List<FriendItem> friendItems) {
    	synchronized (checkedMap) {
			if(null == checkedMap) {
				checkedMap = new HashMap<Long,Boolean>();
			}
			checkedMap.clear();
			if(null!= friendItems ) {
				 for(FriendItem item: friendItems) {
					 if(null !=  item && item.itemType !=1) {
						 checkedMap.put(item.userId, false);
					 }
				 }
			 }
		}
    }
    
    /**
     * Sorts the caller's list in place, so the list passed to setFriendList is reordered as well.
     */
    private void sortFriends(List<FriendItem> friendItems){
        // 先按照拼音排序
        if (friendItems.size() != 0) {
            Comparator compator = new Comparator<FriendItem>() {
                @Override
                public int compare(FriendItem a, FriendItem b) {
                    return PinyinSearch.compareItems(a, b);
                }
                private int compareFriends(FriendItem a, FriendItem b) {
                    return PinyinSearch.compareItems(a, b);
                }
            };
            Collections.sort(friendItems, compator);
        }
    }

    private void reloadSections() {
        sectionPositions.clear();
        sectionLetters.clear();
        sectionIndexMap.clear();
        currentSectionNames.clear();
        MyFriendsDataManager tm = MyFriendsDataManager.getInstance();
        sectionPositions.addAll(tm.getSectionPositions());
        sectionLetters.addAll(tm.getSectionLetters());
        sectionIndexMap.putAll(tm.getSectionIndexMap());
    }

    /**
     * Only contacts with at least one phone become items, and each keeps the first number. The
     * first pass takes the pinyin of the name's first character, with "ZZ" for a null or empty
     * name. The second pass fills the full pinyin and turns any non-letter initial into '#' with
     * pinyin "~". contacts must not be null.
     */
    public static List<FriendItem> buildContactItems(Contact[] contacts, int type) {
        LinkedList<FriendItem> webContactItems = new LinkedList<FriendItem>();// item列表
        int contactLength = contacts.length;

        FriendItem ffi = null;
        ArrayList<Contact$Phone> phones = null;

        for (int i = 0; i < contactLength; i++) {// 遍历电话本
            phones = contacts[i].getPhones();
            if (phones != null && phones.size() > 0) {
                ffi = new FriendItem();
                ffi.name = contacts[i].getUserName();
                ffi.webContactPhoneNum = phones.get(0).getNumber();
                ffi.type = 14;
                if (ffi.name != null && !ffi.name.equals("")) {
                    ffi.pinyin = String.valueOf((Dict.getPinyin(ffi.name.charAt(0))));
                } else {
                    ffi.pinyin = "ZZ";
                }
                ffi.pinyinInitial = PinyinUtils.getFirstLetter(ffi.pinyin);
                webContactItems.add(ffi);
            }
        }

        int webSize = webContactItems.size();
        for (int j = 0; j < webSize; j++) {
            ffi = webContactItems.get(j);
            PinyinUtils.fillPinyin(ffi, ffi.pinyin, ffi.pinyinName);
            ffi.pinyinInitial = PinyinUtils.getFirstLetter(ffi.pinyin);
            if (!PinyinUtils.isLetter(ffi.pinyinInitial)) {
                ffi.pinyinInitial = '#';
                ffi.pinyin = "~";
            }
        }
        return webContactItems;
    }
    
    /**
     * Stepping i back after a removal rechecks the item that shifted into the slot. For example,
     * names "Li", "", " ", "Wu" leave "Li", "Wu".
     */
    private static void removeNamelessItems(ArrayList<FriendItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name == null || items.get(i).name.trim().length() == 0) {
                items.remove(i);
                i--;
            }
        }
    }

    /**
     * Expects a sorted list where letter initials come in runs, followed by non-letter items. Only
     * lowercase a to z count as letters here. Each insertion shifts later rows down one, and the
     * i++ after it steps past the separator onto the friend. For example, with mType 0 and names
     * An, Ai, Bo (initials a, a, b), separators go in at 0 and 3. positions become "0", "3" and
     * letters become " ", "A", "B". The index becomes 0 → {1: "A"} and 3 → {4: "B"}, and the rows
     * become A, An, Ai, B, Bo.
     */
    private void buildSectionIndex(ArrayList<FriendItem> friendItems) {
        sectionPositions.clear();
        sectionLetters.clear();
        sectionIndexMap.clear();
        currentSectionNames.clear();
        if (friendItems.size() == 0) {
            return;
        }

        Methods.logInfo("", "--mFriendItems.size begin" + friendItems.size());
        if(mType == 0) {
            sectionLetters.add(" ");
        }
        // 这三个是相互依赖，需要保持同步
        for (int i = 0; i < friendItems.size(); i++) {
            if (i == 0) {
                FriendItem item = new FriendItem();
                // 1 marks a section separator item
                item.itemType = 1;
                if ('a' <=(friendItems.get(i).pinyinInitial) && (friendItems.get(i).pinyinInitial) <= 'z') {
                    item.pinyinInitial = Character.toUpperCase(friendItems.get(i).pinyinInitial);
                } else {
                    item.pinyinInitial = '#';
                }
                item.pinyinInitial = Character.toUpperCase(friendItems.get(i).pinyinInitial);
                // An item whose pinyin is "@" still gets a separator, but it gets no position,
                // letter or name entry.
                if(!"@".equals(friendItems.get(i).pinyin)){
                    sectionPositions.add("" + i);
                    sectionLetters.add(String.valueOf(Character.toUpperCase(item.pinyinInitial)));
                }
                friendItems.add(i, item);
                // 这里处理conflict
                if(!"@".equals(friendItems.get(i + 1).pinyin)){
                    String name = String.valueOf(friendItems.get(i + 1).name.trim().charAt(0));
                    if (!currentSectionNames.containsValue(name)) {
                        currentSectionNames.put(i + 1, name);
                    }
                }
                i++;
            } else if ('a' <=(friendItems.get(i).pinyinInitial) && (friendItems.get(i).pinyinInitial) <= 'z') {
                if (friendItems.get(i).pinyinInitial != friendItems.get(i - 1).pinyinInitial) {
                    FriendItem item = new FriendItem();
                    item.pinyinInitial = Character.toUpperCase(friendItems.get(i).pinyinInitial);
                    item.itemType = 1;
                    // The finished section's names are stored as a copy under the previous
                    // separator's position, and the scratch map then restarts for the new section.
                    Map<Integer, String> map = new TreeMap<Integer, String>(currentSectionNames);
                    if (!sectionPositions.isEmpty()) {
                        sectionIndexMap.put(Integer.parseInt(sectionPositions.get(sectionPositions.size() - 1)), map);
                    }
                    currentSectionNames.clear();

                    sectionPositions.add("" + i);
                    sectionLetters.add(String.valueOf(item.pinyinInitial));
                    friendItems.add(i, item);
                    // 这里处理conflict
                    String name = String.valueOf(friendItems.get(i + 1).name.trim().charAt(0));
                    if (!currentSectionNames.containsValue(name)) {
                        currentSectionNames.put(i + 1, name);
                    }
                    i++;
                } else {
                    String name = String.valueOf(friendItems.get(i).name.trim().charAt(0));
                    if (!currentSectionNames.containsValue(name)) {
                        currentSectionNames.put(i, name);
                    }
                }
            } else if ('a' <= (friendItems.get(i - 1).pinyinInitial) && (friendItems.get(i - 1).pinyinInitial) <= 'z') {
                FriendItem item = new FriendItem();
                item.pinyinInitial = '#';
                item.itemType = 1;
                Map<Integer, String> map = new TreeMap<Integer, String>(currentSectionNames);
                sectionIndexMap.put(Integer.parseInt(sectionPositions.get(sectionPositions.size() - 1)), map);
                currentSectionNames.clear();
                sectionPositions.add("" + i);
                sectionLetters.add(String.valueOf(Character.toUpperCase(item.pinyinInitial)));
                friendItems.add(i, item);
                i++;
            }
        }
        // The loop stores a section only when the next one starts, so the last section's names are
        // gathered here. They are stored without a copy, so the stored map is the scratch map
        // itself until the next rebuild.
        int lastSectionPos = Integer.parseInt(sectionPositions.get(sectionPositions.size() - 1));
        for (int k = lastSectionPos + 1; k < friendItems.size(); k++) {
            String name = String.valueOf(friendItems.get(k).name.trim().charAt(0));
            if (!currentSectionNames.containsValue(name)) {
                currentSectionNames.put(k, name);
            }
        }
        sectionIndexMap.put(lastSectionPos, currentSectionNames);

        Methods.logInfo("", "--mFriendItems.size end" + friendItems.size());
    }

    /**
     * Searches friends, separator rows included. The previous results list is passed in, and
     * whatever searchByPinyin returns becomes searchResults.
     */
    public final synchronized void searchFriend(CharSequence searchWord) {
        if (("").equals(searchWord)) {
            searching = false;
            clearSearchMatches();
        } else {
            searching = true;
            if (searchResults == null) {
                searchResults = new ArrayList<FriendItem>();
            }
            searchResults = PinyinSearch.searchByPinyin(searchWord.toString(), friends, searchResults);
        }
    }

    /**
     * The order matters. Nameless items must be gone before buildSectionIndex, which reads the
     * first character of each trimmed name. The check flags are reset from the unsorted input, and
     * the caller's list ends up sorted.
     */
    public final void setFriendList(List<FriendItem> items) {
        synchronized (this) {
            resetChecked(items);
            sortFriends(items);
            ArrayList<FriendItem> itms = new ArrayList<FriendItem>(items);
            removeNamelessItems(itms);
            buildSectionIndex(itms);

            friends = new ArrayList<FriendItem>(itms);

            itms.clear();
        }
    }

    /**
     * Neither sorts nor rebuilds the section data, which stays as it was.
     */
    public final void updateSourceList(List<FriendItem> items) {
        synchronized (this) {
            resetChecked(items);
            ArrayList<FriendItem> itms = new ArrayList<FriendItem>(items);
            removeNamelessItems(itms);
            friends = new ArrayList<FriendItem>(itms);
            itms.clear();
        }
    }

    /**
     * Takes the list as given: no sorting, no nameless-item removal and no separator insertion.
     * The section data comes from the MyFriendsDataManager singleton.
     */
    public final void resetFriendList(List<FriendItem> newFriendList) {
        synchronized (this) {
            resetChecked(newFriendList);
            // 不用重新排序
            sectionPositions.clear();
            sectionLetters.clear();
            sectionIndexMap.clear();
            currentSectionNames.clear();
            MyFriendsDataManager tm = MyFriendsDataManager.getInstance();
            sectionPositions.addAll(tm.getSectionPositions());
            sectionLetters.addAll(tm.getSectionLetters());
            sectionIndexMap.putAll(tm.getSectionIndexMap());
            friends = new ArrayList<FriendItem>(newFriendList);
        }
    }

    /**
     * friends is emptied in place. searching and searchResults are left unchanged.
     */
    public final void clearData() {
        synchronized (friends) {
            friends.clear();
        }
        sectionPositions.clear();
        sectionLetters.clear();
        sectionIndexMap.clear();
        currentSectionNames.clear();
    }

    public final List<FriendItem> getFriends() {
        synchronized (friends) {
            if (!searching) {
                return friends;
            } else {
                return searchResults;
            }
        }
    }

    public final List<String> getSectionPositions() {
        synchronized (this) {
            return sectionPositions;
        }
    }

    public final List<String> getSectionLetters() {
        synchronized (this) {
            return sectionLetters;
        }
    }

    /**
     * Called when a search ends, so the match flags set on friends by the search are removed.
     */
    public final void clearSearchMatches() {
        synchronized (friends) {
            PinyinSearch.clearMatchFlags(friends);
        }
    }

    public final boolean isSearching() {
        return searching;
    }

    public final ArrayList<FriendItem> getSearchResults() {
        return searchResults;
    }

    public final Map<Integer, Map<Integer, String>> getSectionIndexMap() {
        synchronized (this) {
            return sectionIndexMap;
        }
    }

    /**
     * 输入字符，把匹配到的人输入给{@link #searchResults}
     * 
     * @param keyWord
     *            搜索字符
     * @param searchFriendsIn
     *            提供搜索的好友集合。
     */
    public final synchronized void searchFriendsIn(CharSequence keyWord, ArrayList<FriendItem> searchFriendsIn) {
        if (("").equals(keyWord)) {
            searching = false;
            clearSearchMatches();
        } else {
            if (searchFriendsIn != null && searchFriendsIn.size() > 0) {
                searching = true;
                if (searchResults == null) {
                    searchResults = new ArrayList<FriendItem>();
                }
                searchResults = PinyinSearch.searchByPinyin(keyWord.toString(), searchFriendsIn, searchResults);
            }
        }
    }

    /**
     * A null array also clears the held list through setFriendList. Otherwise the built items are
     * only returned, and the caller must pass them to setFriendList or updateSourceList. The JSON
     * array is cleared after reading. The pinyin pass works as in buildContactItems.
     */
    public final List<FriendItem> parseFriends(JsonArray jsonFriendList, int type) {
        List<FriendItem> items = null;
        if (jsonFriendList == null) {
            items = new ArrayList<FriendItem>();
            setFriendList(items);
        } else {

            int relationSize = jsonFriendList.size();
            items = new ArrayList<FriendItem>();

            for (int i = 0; i < relationSize; i++) {
                FriendItem f = FriendFactory.buildItemOfType((JsonObject) jsonFriendList.get(i), type);
                items.add(f);
            }
            jsonFriendList.clear();

            FriendItem ffi = null;

            int webSize = items.size();
            for (int j = 0; j < webSize; j++) {
                ffi = items.get(j);
                PinyinUtils.fillPinyin(ffi, ffi.pinyin, ffi.pinyinName);
                ffi.pinyinInitial = PinyinUtils.getFirstLetter(ffi.pinyin);
                if (!PinyinUtils.isLetter(ffi.pinyinInitial)) {
                    ffi.pinyinInitial = '#';
                    ffi.pinyin = "~";
                }
            }
        }
        return items;
    }

    /**
     * @return the mType
     */
    public final int getType() {
        return mType;
    }

    /**
     * @param mType the mType to set
     */
    public final void setType(int mType) {
        this.mType = mType;
    }
    
}

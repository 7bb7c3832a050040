package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.PinyinSearch;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签数据：tag type 0 lists the friends to tag (after an "all" entry), tag type 1 the photo tags,
 * hot and the user's own (common). Recommended tags are cached for a day; the last chosen tags are
 * kept as recent ones. The listener hears when a load finishes.
 */
public enum TagManager {
    INSTANCE;

    private static final long REFRESH_INTERVAL = 24 * 60 * 60 * 1000L;
    private static final int RECENT_MAX = 10;

    FriendsDAO friendsDao = FriendsDAO.getInstance();
    final ArrayList<UploadPhotoTagItem> friendItems = new ArrayList<UploadPhotoTagItem>();
    final ArrayList<UploadPhotoTagItem> tagItems = new ArrayList<UploadPhotoTagItem>();
    final Map<String, UploadPhotoTagItem> tagIndex = new HashMap<String, UploadPhotoTagItem>();
    private final ArrayList<UploadPhotoTagItem> hotTags = new ArrayList<UploadPhotoTagItem>();
    private final ArrayList<UploadPhotoTagItem> commonTags = new ArrayList<UploadPhotoTagItem>();
    private final ArrayList<UploadPhotoTagItem> recentTags = new ArrayList<UploadPhotoTagItem>();
    private final ArrayList<UploadPhotoTagItem> cachedTags = new ArrayList<UploadPhotoTagItem>();
    private final ArrayList<UploadPhotoTagItem> searchResults = new ArrayList<UploadPhotoTagItem>();
    private TagUpdateListener listener;

    boolean friendsLoaded;
    boolean netTagsLoaded;
    public boolean defaultTagsReady;
    public boolean hotTagsReady;
    public boolean commonTagsReady;
    /** 1: only hot tags are asked for. */
    public int type;
    public int currentTagType;
    SharedPreferences preferences;
    String refreshTimeKey;

    public final void init() {
        friendItems.clear();
        tagItems.clear();
        tagIndex.clear();
        hotTags.clear();
        commonTags.clear();
        searchResults.clear();
        friendsLoaded = false;
        netTagsLoaded = false;
        defaultTagsReady = false;
        hotTagsReady = false;
        commonTagsReady = false;
    }

    public final void prepare() {
        preferences = RenrenApplication.getContext().getSharedPreferences("photo_tags", Context.MODE_PRIVATE);
        refreshTimeKey = "tag_refresh_time_" + Variables.user_id;
        recentTags.clear();
        for (String name : preferences.getString("recent_tags_" + Variables.user_id, "").split("\n")) {
            if (name.length() > 0) {
                recentTags.add(newTag(name, 0, false));
            }
        }
    }

    public final void setTagUpdateListener(TagUpdateListener listener) {
        this.listener = listener;
    }

    public final void setTagType(int tagType) {
        currentTagType = tagType;
    }

    /**
     * Friends come from the database (or the network when it holds none); photo tags from the
     * cache while it is fresh, else from the server.
     */
    public final void requestTags(int tagType, boolean force) {
        if (tagType == 0) {
            hotTagsReady = true;
            commonTagsReady = true;
            loadFriendsFromDb(tagType, false);
            return;
        }
        loadFriendsFromDb(tagType, true);
        JsonValue cache = JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.photoAddHotTagList, String.valueOf(Variables.user_id));
        boolean fresh = System.currentTimeMillis() - preferences.getLong(refreshTimeKey, 0L) < REFRESH_INTERVAL;
        if (!force && fresh && cache instanceof JsonObject) {
            parseTags((JsonObject) cache, "self_tag_list", "recommended_tag_list");
            cachedTags.clear();
            cachedTags.addAll(hotTags);
            netTagsLoaded = true;
            notifyTagsUpdated(tagItems);
        } else {
            ServiceProvider.getPopularTags(new RecommendedTagResponse(this, false), type);
        }
    }

    final void loadFriendsFromDb(int requestType, boolean allowEmpty) {
        DBEvent.sendDbRequest(new TagFriendsDbRequest(this, requestType, allowEmpty));
    }

    final void loadFriendsFromNet(int requestType) {
        MyFriendsDataManager.getInstance().requestFriendList(new TagFriendListCallback(this, requestType), true);
    }

    /** Marks what has loaded and tells the listener; friends alone make the default tags ready. */
    final void notifyTagsUpdated(ArrayList<UploadPhotoTagItem> tags) {
        defaultTagsReady = friendsLoaded;
        if (currentTagType == 0 || netTagsLoaded) {
            hotTagsReady = true;
            commonTagsReady = true;
        }
        if (listener != null) {
            listener.onTagsLoaded(tags);
        }
    }

    private static UploadPhotoTagItem newTag(String name, long id, boolean hasIcon) {
        UploadPhotoTagItem item = new UploadPhotoTagItem();
        item.name = name;
        item.tagId = id;
        item.hasIcon = hasIcon;
        item.type = 2;
        return item;
    }

    private static ArrayList<UploadPhotoTagItem> parseArray(JsonObject result, String key) {
        ArrayList<UploadPhotoTagItem> list = new ArrayList<UploadPhotoTagItem>();
        JsonArray array = key == null ? null : result.getJsonArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject tag = (JsonObject) array.get(i);
                list.add(newTag(tag.getString("tag_name"), tag.getNum("tag_id"), tag.getNum("has_icon") == 1));
            }
        }
        return list;
    }

    final void parseHotTags(JsonObject result, String key) {
        hotTags.clear();
        hotTags.addAll(parseArray(result, key));
    }

    /** The user's own tags become the common ones, the recommended ones the hot ones. */
    final void parseTags(JsonObject result, String selfKey, String recommendedKey) {
        if (selfKey != null) {
            commonTags.clear();
            commonTags.addAll(parseArray(result, selfKey));
        }
        parseHotTags(result, recommendedKey);
    }

    final List<UploadPhotoTagItem> parseTagList(JsonObject result) {
        return parseArray(result, "tag_list");
    }

    final void addToIndex(Map<String, UploadPhotoTagItem> index, UploadPhotoTagItem item) {
        index.put(item.name, item);
    }

    public final ArrayList<UploadPhotoTagItem> getDefaultTags() {
        return tagItems;
    }

    public final ArrayList<UploadPhotoTagItem> getExtraTags() {
        return friendItems;
    }

    public final ArrayList<UploadPhotoTagItem> getHotTags() {
        return hotTags;
    }

    public final ArrayList<UploadPhotoTagItem> getCommonTags() {
        return commonTags;
    }

    public final ArrayList<UploadPhotoTagItem> getRecentTags() {
        return recentTags;
    }

    public final ArrayList<UploadPhotoTagItem> getCachedTags() {
        return cachedTags;
    }

    public final ArrayList<UploadPhotoTagItem> getSearchResults() {
        return searchResults;
    }

    /** Fills results with the tags whose name or pinyin matches key. */
    public final void search(String key, ArrayList<UploadPhotoTagItem> tags, ArrayList<UploadPhotoTagItem> results) {
        ArrayList<UploadPhotoTagItem> found = PinyinSearch.searchByPinyin(key, tags, new ArrayList<UploadPhotoTagItem>());
        results.clear();
        if (found != null) {
            results.addAll(found);
        }
    }

    public final void clearSearch() {
        searchResults.clear();
    }

    /** A typed tag that matches nothing is about to be added as a new one. */
    public final void prepareNewTag() {
        searchResults.clear();
    }

    /** The chosen photo tag goes first in the recent tags, which are kept across runs. */
    public final void saveSelectedTag(int tagType, UploadPhotoTagItem item) {
        if (tagType != 1 || item == null || item.name == null) {
            return;
        }
        for (int i = recentTags.size() - 1; i >= 0; i--) {
            if (item.name.equals(recentTags.get(i).name)) {
                recentTags.remove(i);
            }
        }
        recentTags.add(0, item);
        while (recentTags.size() > RECENT_MAX) {
            recentTags.remove(recentTags.size() - 1);
        }
        StringBuilder names = new StringBuilder();
        for (UploadPhotoTagItem tag : recentTags) {
            names.append(tag.name).append('\n');
        }
        preferences.edit().putString("recent_tags_" + Variables.user_id, names.toString()).commit();
    }
}

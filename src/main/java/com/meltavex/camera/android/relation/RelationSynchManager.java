/*
 * Broadcasts follow-status changes to screens that registered under a string key. Listeners live
 * in one static map shared by all callers; addListener and removeListener edit it, and
 * notifyRelationChanged walks it and calls each listener still alive. Each entry holds only a weak
 * reference, so registration does not keep a screen in memory. A screen should register before it
 * expects updates and remove its key when done, because cleared references stay in the map until
 * removed. The key constants name the screens that may register.
 */
package com.meltavex.camera.android.relation;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

//关注关系同步类

public class RelationSynchManager {
    /**
     * Created lazily by getInstance; all listener state is static, so the instance itself carries
     * no data.
     */
    private static RelationSynchManager instance = null;
    private static String schoolmateOrMayKnownKey = "key_schoolmate_or_mayknown";
    private static String addressKey = "key_address";//通信录页面
    private static String newFriendKey = "key_new_friend";
    private static String discoverRelationKey = "key_discover_relation";
    private static String discoverRelationSchoolmateKey = "key_discover_relation_schoolmate";//发现关注-同学页面
    private static String discoverRelationMayKnowKey = "key_discover_relation_may_know";
    private static String liveAggregateKey = "key_live_aggregate";
    private static String searchFriendKey = "key_key_search_friend";//搜索页面
    private static String photographerKey = "key_photo_grapher";
    private static String baseCommentFragmentKey = "key_base_comment_fragment";//评论页面
    private static String likeRankingTab0Key = "key_like_ranking_tab_0";//点赞排行榜
    private static String likeRankingTab1Key = "key_like_ranking_tab_1";//点赞排行榜
    private static String likeRankingTab2Key = "key_like_ranking_tab_2";//点赞排行榜
    private static String giftRankingInLiveRoomKey = "key_gift_ranking_in_live_room";//直播间榜单
    private static String giftRankingInLiveRecorderKey = "key_gift_ranking_in_live_recorder";//主播页榜单
    private static String giftRankingTab0Key = "key_gift_ranking_tab_0";
    private static String giftRankingTab1Key = "key_gift_ranking_tab_1";
    private static String giftRankingTab2Key = "key_gift_ranking_tab_2";
    private static String discoverOnlineStarKey = "key_discover_onlinestar";
    private static String liveStarPersonListKey = "key_live_star_person_list";
    private static String giftStarDetailListKey = "gift_star_detail_list";


    private RelationSynchManager() {

    }

    /**
     * Returns the single manager, creating it on first call; the null check is repeated inside the
     * lock so two racing threads cannot both construct one.
     */
    public static RelationSynchManager getInstance() {

        if (null == instance) {
            synchronized (RelationSynchManager.class) {
                if (null == instance) {
                    instance = new RelationSynchManager();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Key to weak listener reference; reusing a key replaces the earlier listener, so one screen
     * keeps one slot however often it registers.
     */
    private static ConcurrentMap<String, WeakReference<RelationSynchManager$IRelationChangedListener>> listeners = new ConcurrentHashMap<String, WeakReference<RelationSynchManager$IRelationChangedListener>>();

    /**
     * 通知监听者关注关系发生改变
     * @param targetId
     * @param originalStatus
     * @param newStatus
     */
    public static void notifyRelationChanged(long targetId, RelationStatus originalStatus, RelationStatus newStatus) {
        // ConcurrentHashMap iterators are weakly consistent, so listeners added or removed during
        // the loop do not throw ConcurrentModificationException.
        Iterator<WeakReference<RelationSynchManager$IRelationChangedListener>> iterator = listeners.values().iterator();
        while (iterator.hasNext()) {
            WeakReference<RelationSynchManager$IRelationChangedListener> reference = iterator.next();
            // A collected listener yields null here and is skipped; its entry is not removed.
            RelationSynchManager$IRelationChangedListener listener = reference.get();
            if (null != listener) {
                // Called synchronously on the notifying thread, in map order, which is not
                // registration order.
                listener.onRelationChanged(targetId, originalStatus, newStatus);
            }
        }
    }

    /**
     * 添加监听者
     *
     * @param key
     * @param listener
     */
    public static void addListener(String key, RelationSynchManager$IRelationChangedListener listener) {
        // Empty or null keys and null listeners are silently ignored rather than stored.
        if (!TextUtils.isEmpty(key) && null != listener) {
            listeners.put(key, new WeakReference<RelationSynchManager$IRelationChangedListener>(listener));
        }
    }

    /**
     * 删除监听者
     *
     * @param key
     */
    public static void removeListener(String key) {
        // ConcurrentHashMap rejects a null key, so callers must pass a non-null key; an unknown
        // key is simply a no-op.
        listeners.remove(key);
    }

}

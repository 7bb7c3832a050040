/*
 * Applies server news lists to local storage for two feeds and counts pushed items.
 * processNewsList walks a UGC news_list from last to first under the instance lock and filters
 * items by type. It then updates the common latest and start ids in SettingManager, and on the
 * calling thread clears or prunes the NEWS DAO and inserts the kept items. processNotifyNews does
 * the same walk for notification types but hands its batch to WRITE_EXECUTOR. countNewPush, with
 * deleteNewPushByIds, deletes a pushed item's ids from the push store, inserts the item and
 * returns the difference. countNewPushById deletes by a single source id, and both processing
 * methods share the lock and the ids stored in SettingManager.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewPushDAO;
import com.meltavex.camera.android.dao.NewsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.talk.NewsStatusAction;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProcessUGCNewsHelper {
    private String TAG;
    /**
     * One thread shared by all instances; in this class only processNotifyNews submits to it, and
     * its tasks run in the order they were submitted.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Set to false when a clearing request to processNewsList gets no list; nothing in this class
     * sets it back to true.
     */
    public static boolean hasMoreNews = false;
    private static String messageTestTag = "message_test";

    /**
     * Returns the holder's instance, which is created the first time
     * ProcessUGCNewsHelper$Singleton is used.
     */
    public static ProcessUGCNewsHelper getInstance() {
        return ProcessUGCNewsHelper$Singleton.INSTANCE;
    }

    /**
     * Deletes pushes whose news id matches sourceId, passing isNotify as 1 or 0. Returns the DAO's
     * result, or 0 if the DAO lookup throws NotFoundDAOException.
     */
    public static int countNewPushById(long sourceId, boolean isNotify) {
        int count = 0;
        try {
            // The DAO object is not kept; a failed lookup just skips the static call below.
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEW_PUSH);
            count = NewPushDAO.deletePushByNewsIds("" + sourceId, RenrenApplication.getContext(), isNotify ? 1 : 0);
        } catch (NotFoundDAOException ne) {
            ne.printStackTrace();
        }
        return count;
    }

    /**
     * Joins all ids as "a,b,c" and deletes the matching pushes, with isType sent as 1 or 0. A null
     * or empty array sends an empty string. Returns the DAO's count, or 0 when the lookup fails.
     */
    private static int deleteNewPushByIds(JsonArray ids, boolean isType) {
        int count = 0;
        StringBuffer joinedIds = new StringBuffer("");
        Set<Long> newsIds = new HashSet<>();
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                long id = Long.parseLong(ids.get(i).toString());
                joinedIds.append(id).append(",");
                newsIds.add(Long.valueOf(id));
            }
        }
        // Removes the trailing comma; the set is non-empty only after at least one append to
        // joinedIds.
        if (newsIds.size() > 0) {
            joinedIds.deleteCharAt(joinedIds.length() - 1);
        }
        try {
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEW_PUSH);
            count = NewPushDAO.deletePushByNewsIds(joinedIds.toString(), RenrenApplication.getContext(), isType ? 1 : 0);
        } catch (NotFoundDAOException ne) {
            ne.printStackTrace();
        }
        return count;
    }

    /**
     * The whole method runs under the instance lock, including the NEWS DAO writes at the end, so
     * another caller of either processing method waits until the database work finishes. With
     * needClearDAO the stored latest id is always overwritten. Without it, a changed latest id
     * sets needClearDAO2, which wipes the table before the insert.
     */
    public final void processNewsList(JsonObject jsonRoot, final Context context, final boolean needClearDAO) {
        synchronized (this) {
            if (jsonRoot.size() > 0) {
                if (needClearDAO && !jsonRoot.containsKey("news_list")) {
                    hasMoreNews = false;
                }
                JsonArray items = jsonRoot.getJsonArray("news_list");
                // Read once before the loop, so later setCommonNewsNid calls in this pass do not
                // change the value used in the comparisons below.
                final long commonNewsNid = SettingManager.getInstance().getCommonNewsNid();
                if (items != null && items.size() > 0) {
                    int size = items.size();
                    boolean needClearDAO2 = false;
                    ArrayList<NewsItem> commonNewsToAdd = new ArrayList<>();
                    final StringBuffer sb = new StringBuffer("");
                    Set<Long> commonIdsToDelete = new HashSet<>();
                    // If the first item's first id equals the stored nid, the batch was already
                    // applied and is dropped. Unlike the reward path, hasMoreNews is left
                    // unchanged.
                    JsonArray idsArray = ((JsonObject) items.get(0)).getJsonArray("id");
                    if (idsArray != null && idsArray.size() > 0 && Long.parseLong(((JsonNum) idsArray.get(0)).toString()) == commonNewsNid) {
                        Methods.logInfo("ProcessUGCNewsHelper", "start_nid已更新,此数据可抛弃");
                        return;
                    }
                    for (int i = size - 1; i >= 0; i--) {
                        JsonObject newsItem = (JsonObject) items.get(i);
                        int type = (int) newsItem.getNum("type");
                        // Type 543 is keyed by photo_id, and every other type by source_id
                        // converted to text; together with uId and the type, this key selects the
                        // row to delete below.
                        String uId = NewsFactory.joinArray(newsItem.getJsonArray("user_id"));
                        String sourceId = type == 543 ? newsItem.getString("photo_id") : String.valueOf(newsItem.getNum("source_id"));
                        // Zero types are skipped with no other effect.
                        if (!NewsConstant.isZeroType(type)) {
                            // Types above 300000 are kept only when they are in types C. For a
                            // kept item that is not the last item, in a request without
                            // needClearDAO, the stored row with the same user, source and type is
                            // deleted at once. Any failure there is printed, and the item still
                            // goes on to the check below.
                            if (type > 300000) {
                                if (!NewsConstant.isInTypesC(type)) {
                                    continue;
                                }
                                Methods.logInfo("ProcessUGCNewsHelper", "jo = " + newsItem.toJsonString());
                                if (!needClearDAO && i != size - 1) {
                                    try {
                                        ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).deleteNewsByUIdSourceIdType(context, uId, sourceId, String.valueOf(type));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // By Java precedence this reads (type != 1031 && type != 1032) ||
                            // status source. Types 1031 and 1032 pass only when source_type is a
                            // status type; every other type passes.
                            if (type != 1031 && type != 1032 || NewsConstant.isStatusType(newsItem.getString("source_type"))) {
                                if (i == size - 1) {
                                    JsonArray tempIds = newsItem.getJsonArray("id");
                                    if (tempIds != null && tempIds.size() > 0) {
                                        // The latest id is the last element of the last item's id
                                        // array.
                                        long currentNewsId = ((JsonNum) tempIds.get(tempIds.size() - 1)).getValue();
                                        // The stored id counts as stale only if it differs from
                                        // currentNewsId and is not
                                        // NewsStatusAction.lastDeleteNewsId. In that case
                                        // needClearDAO2 forces a full clear below, and the stored
                                        // id moves to currentNewsId.
                                        if (!needClearDAO && currentNewsId != commonNewsNid && commonNewsNid != NewsStatusAction.lastDeleteNewsId) {
                                            Methods.logInfo("ProcessUGCNewsHelper", "needClearDAO = true   localNid = " + commonNewsNid + " delete=" + NewsStatusAction.lastDeleteNewsId);
                                            needClearDAO2 = true;
                                            SettingManager.getInstance().setCommonNewsNid(currentNewsId);
                                        }
                                        if (needClearDAO) {
                                            SettingManager.getInstance().setCommonNewsNid(currentNewsId);
                                        }
                                    }
                                }
                                JsonArray idArray = newsItem.getJsonArray("id");
                                // Ids after the first go into sb as "id," pairs for deletion; for
                                // example, [90, 84, 80] appends "84,80,".
                                if (idArray.size() > 1) {
                                    for (int j = 1; j < idArray.size(); j++) {
                                        long idToDelete = Long.parseLong(idArray.get(j).toString());
                                        sb.append(idToDelete).append(",");
                                        commonIdsToDelete.add(Long.valueOf(idToDelete));
                                    }
                                }
                                NewsItem commonNewsItem = NewsFactory.parseNewsItem(newsItem);
                                // Compared with the snapshot taken before the loop, not with the
                                // id just stored.
                                if (commonNewsItem.id != commonNewsNid) {
                                    commonNewsToAdd.add(commonNewsItem);
                                }
                                // The first item, handled last, supplies the start id when
                                // needClearDAO is false.
                                if (i == 0) {
                                    JsonArray tempIds2 = newsItem.getJsonArray("id");
                                    if (tempIds2 != null && tempIds2.size() > 0) {
                                        JsonNum jNum = (JsonNum) tempIds2.get(0);
                                        if (!needClearDAO) {
                                            SettingManager.getInstance().setCommonNewsStartNid(jNum.getValue());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (commonIdsToDelete.size() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    if (!TextUtils.isEmpty(sb)) {
                        Methods.logInfo("ProcessUGCNewsHelper", "sb.toString = " + sb.toString());
                    }
                    // Tells InstantNewsFragment whether the local table is about to be wiped.
                    InstantNewsFragment.loadMoreFromServer = needClearDAO2;
                    try {
                        // A full clear takes the place of the id deletes; otherwise only the
                        // collected ids are removed. The insert runs either way, even for an empty
                        // list. Any exception stops the remaining steps of this block and is
                        // printed, and the lock is then released normally.
                        if (needClearDAO2) {
                            ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).clearAll(RenrenApplication.getContext());
                        } else if (!TextUtils.isEmpty(sb)) {
                            ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).deleteNewsById(context, sb.toString());
                        }
                        ((NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS)).insertNews(commonNewsToAdd, context);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (needClearDAO) {
                    // A missing or empty list on a clearing request ends paging.
                    hasMoreNews = false;
                }
            }
        }
    }

    /**
     * Deletes every id of the pushed item, flagged as a notification when its type is in types B
     * and as another push otherwise, then inserts the item. Returns the insert result minus the
     * deletions; for example, 4 and 1 give 3. Both branches return the same value and differ only
     * in the log line.
     */
    public final int countNewPush(JsonObject jsonRoot) {
        JsonArray toDeleteIds = jsonRoot.getJsonArray("id");
        NewsItem item = NewsFactory.parseNewsItem(jsonRoot);
        int deleteCount = deleteNewPushByIds(toDeleteIds, NewsConstant.isInTypesB(item.type));
        int totalCount = 0;
        try {
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEW_PUSH);
            totalCount = NewPushDAO.insertPush(item, RenrenApplication.getContext());
        } catch (NotFoundDAOException ne) {
            ne.printStackTrace();
        }
        int newPushCount = totalCount - deleteCount;
        if (NewsConstant.isInTypesB(item.type)) {
            Methods.logInfo("ProcessUGCNewsHelper", "通知 newNotifyCount = " + newPushCount + "  id = " + item.id);
            return newPushCount;
        }
        Methods.logInfo("ProcessUGCNewsHelper", "消息中心 newPushCount = " + newPushCount + "  id = " + item.id);
        return newPushCount;
    }

    /**
     * loadMore plays the role needClearDAO plays in the other methods. With it, the stored notify
     * id is always overwritten; without it, a changed latest id sets needClearDAO, which is passed
     * to the writer task.
     */
    public final void processNotifyNews(JsonObject jsonRoot, final Context context, final boolean loadMore) {
        // Starts false and stays false unless the last item is in types B and carries a new latest
        // id.
        boolean needClearDAO = false;
        synchronized (this) {
            if (jsonRoot.size() > 0) {
                // A loadMore response without news_list means there are no more messages.
                if (loadMore && !jsonRoot.containsKey("news_list")) {
                    NotifyNewsFragment.hasMessages = false;
                }
                JsonArray items = jsonRoot.getJsonArray("news_list");
                if (items != null && items.size() > 0) {
                    int size = items.size();
                    // The same early drop as the other lists: the batch is discarded when the
                    // first item's first id equals the stored notify nid.
                    JsonArray idsArray = ((JsonObject) items.get(0)).getJsonArray("id");
                    if (idsArray != null && idsArray.size() > 0 && Long.parseLong(((JsonNum) idsArray.get(0)).toString()) == SettingManager.getInstance().getNotifyNewsNid()) {
                        Methods.logInfo("ProcessUGCNewsHelper", "start_nid已更新,此数据可抛弃");
                        return;
                    }
                    ArrayList<NewsItem> notifyNewsToAdd = new ArrayList<>();
                    // Only types B are handled; this method does not collect the ids after the
                    // first for deletion.
                    for (int i = size - 1; i >= 0; i--) {
                        JsonObject newsItem = (JsonObject) items.get(i);
                        if (NewsConstant.isInTypesB((int) newsItem.getNum("type"))) {
                            if (i == size - 1) {
                                JsonArray tempIds = newsItem.getJsonArray("id");
                                if (tempIds != null && tempIds.size() > 0) {
                                    long currentNewsId = ((JsonNum) tempIds.get(tempIds.size() - 1)).getValue();
                                    if (!loadMore && currentNewsId != SettingManager.getInstance().getNotifyNewsNid()) {
                                        needClearDAO = true;
                                        SettingManager.getInstance().setNotifyNewsNid(currentNewsId);
                                    }
                                    if (loadMore) {
                                        SettingManager.getInstance().setNotifyNewsNid(currentNewsId);
                                    }
                                }
                            }
                            NewsItem notifyNewsItem = NewsFactory.parseNewsItem(newsItem);
                            // The stored notify id is read again each time, so after the last item
                            // updates it, an item with that id is not added.
                            if (notifyNewsItem.id != SettingManager.getInstance().getNotifyNewsNid()) {
                                notifyNewsToAdd.add(notifyNewsItem);
                            }
                            // Unlike the common and reward paths, the start id is written whatever
                            // the value of loadMore.
                            if (i == 0) {
                                JsonArray tempIds2 = newsItem.getJsonArray("id");
                                if (tempIds2 != null && tempIds2.size() > 0) {
                                    JsonNum jNum = (JsonNum) tempIds2.get(0);
                                    SettingManager.getInstance().setNotifyNewsStartNid(jNum.getValue());
                                }
                            }
                        }
                    }
                    // Submitted while the lock is held, but the task runs later on the writer
                    // thread and receives the list built here.
                    WRITE_EXECUTOR.execute(new ProcessUGCNewsHelper$1(this, needClearDAO, notifyNewsToAdd, context));
                } else if (loadMore) {
                    // An empty or missing list while loading more ends paging.
                    NotifyNewsFragment.hasMessages = false;
                }
            }
        }
    }
}

/*
 * Turns a server news_list of reward news into local state: the start and latest ids stored in
 * SettingManager, a paging flag on RewardNewsFragment, and a batch handed to a background writer.
 * processRewardNews walks the list from last to first under the instance lock and keeps only timed
 * types. It collects the ids to drop and the items to insert, then submits them to WRITE_EXECUTOR.
 * countNewRewardNews, with deleteRewardNewsByIds, handles one pushed item: it deletes the item's
 * ids from the temporary reward store, inserts the item and returns the difference.
 * countTemporaryRewardNews counts stored items for a source, and callers reach the instance
 * through getInstance.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.TemporaryRewardNewsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProcessRewardNewsHelper {
    private String TAG;
    /**
     * One thread shared by all instances, so submitted write tasks run one at a time in the order
     * they were submitted.
     */
    private static final ExecutorService WRITE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Returns the instance held by ProcessRewardNewsHelper$Singleton, which the JVM creates the
     * first time that holder class is used.
     */
    public static ProcessRewardNewsHelper getInstance() {
        return ProcessRewardNewsHelper$Singleton.INSTANCE;
    }

    /**
     * Returns how many reward items the temporary store holds for sourceString. It returns 0 when
     * the query yields null or an empty vector, or when the DAO lookup throws
     * NotFoundDAOException. A null sourceString becomes the text "null" through the string
     * concatenation.
     */
    public static int countTemporaryRewardNews(String sourceString) {
        int count = 0;
        try {
            // The returned DAO is not used; the lookup matters here only because a
            // NotFoundDAOException skips the static query below.
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.TEMPORARY_REWARD_NEWS);
            Vector<NewsItem> vector = TemporaryRewardNewsDAO.getNewsItems("" + sourceString, RenrenApplication.getContext());
            if (vector != null && vector.size() > 0) {
                count = vector.size();
            }
        } catch (NotFoundDAOException ne) {
            ne.printStackTrace();
        }
        Methods.logTrace(null, "rewardNews", "count = " + count);
        return count;
    }

    /**
     * Synchronized on the instance, so concurrent calls parse one after another, and each early
     * return releases the lock. With needClearDAO the stored latest id is always overwritten and
     * the start id is left alone. Without it, a changed latest id sets needClearDAO2 for the
     * writer task.
     */
    public final void processRewardNews(JsonObject jsonRoot, final Context context, final boolean needClearDAO) {
        synchronized (this) {
            if (jsonRoot.size() > 0) {
                // A clearing request whose response has no news_list key means there is nothing
                // further to page in.
                if (needClearDAO && !jsonRoot.containsKey("news_list")) {
                    RewardNewsFragment.hasMore = false;
                }
                final JsonArray items = jsonRoot.getJsonArray("news_list");
                if (items != null && items.size() > 0) {
                    int size = items.size();
                    boolean needClearDAO2 = false;
                    ArrayList<NewsItem> rewardNewsToAdd = new ArrayList<>();
                    final StringBuffer sb = new StringBuffer("");
                    Set<Long> commonIdsToDelete = new HashSet<>();
                    // If the first item's first id equals the stored reward nid, this batch was
                    // already applied, so the whole response is dropped and paging stops. An item
                    // with no id array skips this check.
                    JsonArray idsArray = ((JsonObject) items.get(0)).getJsonArray("id");
                    if (idsArray != null && idsArray.size() > 0 && Long.parseLong(((JsonNum) idsArray.get(0)).toString()) == SettingManager.getInstance().getRewardNewsNid()) {
                        Methods.logInfo("ProcessRewardNewsHelper", "start_nid已更新,此数据可抛弃");
                        RewardNewsFragment.hasMore = false;
                        return;
                    }
                    // Walks from the last item to the first, so the last item (i == size - 1) is
                    // seen first and sets the latest id before any other item is compared with it.
                    for (int i = size - 1; i >= 0; i--) {
                        JsonObject newsItem = (JsonObject) items.get(i);
                        int type = (int) newsItem.getNum("type");
                        // Items of any other type are ignored entirely: no ids are collected and
                        // nothing is inserted.
                        if (NewsConstant.isTimedType(type)) {
                            if (i == size - 1) {
                                JsonArray tempIds = newsItem.getJsonArray("id");
                                if (tempIds != null && tempIds.size() > 0) {
                                    // The latest id is the last element of the last item's id
                                    // array; for example, ids [40, 38, 35] give 35.
                                    long currentNewsId = ((JsonNum) tempIds.get(tempIds.size() - 1)).getValue();
                                    // Without needClearDAO, a latest id that differs from the
                                    // stored one marks the local set as stale, so needClearDAO2
                                    // goes to the writer and the stored id moves forward. An equal
                                    // id changes nothing.
                                    if (!needClearDAO && currentNewsId != SettingManager.getInstance().getRewardNewsNid()) {
                                        Methods.logInfo("ProcessRewardNewsHelper", "needClearDAO = true   SettingManager.getInstance().getCommonNewsNid() = " + SettingManager.getInstance().getCommonNewsNid());
                                        needClearDAO2 = true;
                                        SettingManager.getInstance().setRewardNewsNid(currentNewsId);
                                    }
                                    if (needClearDAO) {
                                        SettingManager.getInstance().setRewardNewsNid(currentNewsId);
                                    }
                                }
                            }
                            JsonArray idArray = newsItem.getJsonArray("id");
                            // Every id after the first is collected for deletion; for example,
                            // [40, 38, 35] appends "38,35," to sb. The set only tracks whether any
                            // id was added, and duplicates still go into sb.
                            if (idArray.size() > 1) {
                                for (int j = 1; j < idArray.size(); j++) {
                                    long idToDelete = Long.parseLong(idArray.get(j).toString());
                                    sb.append(idToDelete).append(",");
                                    commonIdsToDelete.add(Long.valueOf(idToDelete));
                                }
                            }
                            NewsItem rewardNewsItem = NewsFactory.parseNewsItem(newsItem);
                            // The stored nid is read again for each item, so it may already hold
                            // the value written above for the last item; an item whose id equals
                            // it is not added again.
                            if (rewardNewsItem.id != SettingManager.getInstance().getRewardNewsNid()) {
                                rewardNewsToAdd.add(rewardNewsItem);
                            }
                            // The first item is reached last, and its first id element becomes the
                            // start id, but only when needClearDAO is false.
                            if (i == 0) {
                                JsonArray tempIds2 = newsItem.getJsonArray("id");
                                if (tempIds2 != null && tempIds2.size() > 0) {
                                    JsonNum jNum = (JsonNum) tempIds2.get(0);
                                    if (!needClearDAO) {
                                        SettingManager.getInstance().setRewardNewsStartNid(jNum.getValue());
                                    }
                                }
                            }
                            Methods.logTrace(null, "RewardNews", "SettingManager.getInstance().getRewardNewsNid()：" + SettingManager.getInstance().getRewardNewsNid());
                        }
                    }
                    // drop the trailing comma once, after all ids are collected
                    if (commonIdsToDelete.size() > 0) {
                        // The set holds ids only after sb received at least one "id," pair, so
                        // there is always a comma to remove here; for example, "38,35," becomes
                        // "38,35".
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    if (!TextUtils.isEmpty(sb)) {
                        Methods.logInfo("ProcessRewardNewsHelper", "sb.toString = " + sb.toString());
                    }
                    Methods.logTrace(null, "RewardNews", "rewardNewsToAdd = " + rewardNewsToAdd.toString());
                    Methods.logTrace(null, "RewardNews", "rewardNewsToAdd.size = " + rewardNewsToAdd.size());
                    // Database writes run in order on one background thread after the lock is released. The thread
                    // gets sb and the list, which this method no longer touches.
                    WRITE_EXECUTOR.execute(new ProcessRewardNewsHelper$1(this, sb, context, needClearDAO2, rewardNewsToAdd));
                } else if (needClearDAO) {
                    // An empty or missing list on a clearing request also ends paging.
                    RewardNewsFragment.hasMore = false;
                }
            }
        }
    }

    /**
     * Joins every id into one comma-separated list, for example [12, 15] becomes "12,15", and
     * passes it to deleteByNewsIds. A null or empty array sends an empty string. Returns that
     * call's count, or 0 if the DAO lookup throws. A non-numeric id throws NumberFormatException
     * out of this method.
     */
    private static int deleteRewardNewsByIds(JsonArray ids) {
        int deleteCount = 0;
        StringBuffer joinedIds = new StringBuffer("");
        Set<Long> newsIds = new HashSet<>();
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                long id = Long.parseLong(ids.get(i).toString());
                joinedIds.append(id).append(",");
                newsIds.add(Long.valueOf(id));
            }
        }
        if (newsIds.size() > 0) {
            joinedIds.deleteCharAt(joinedIds.length() - 1);
        }
        try {
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.TEMPORARY_REWARD_NEWS);
            deleteCount = TemporaryRewardNewsDAO.deleteByNewsIds(joinedIds.toString(), RenrenApplication.getContext());
        } catch (NotFoundDAOException ne) {
            ne.printStackTrace();
        }
        Methods.logTrace(null, "RewardNews", "toDelCount = " + deleteCount);
        return deleteCount;
    }

    /**
     * Deletes the item's ids from the temporary store before inserting the parsed item, then
     * returns the insert result minus the delete count; for example, 5 and 2 give 3. If the insert
     * lookup throws, the result is 0 minus the delete count.
     */
    public final int countNewRewardNews(JsonObject newsItem) {
        JsonArray toDeleteIds = newsItem.getJsonArray("id");
        NewsItem rewardNewsItem = NewsFactory.parseNewsItem(newsItem);
        int deleteCount = deleteRewardNewsByIds(toDeleteIds);
        int totalCount = 0;
        try {
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.TEMPORARY_REWARD_NEWS);
            totalCount = TemporaryRewardNewsDAO.insertNewsItem(rewardNewsItem, RenrenApplication.getContext());
        } catch (NotFoundDAOException ne) {
            ne.printStackTrace();
        }
        int rewardNewsCount = totalCount - deleteCount;
        Methods.logTrace(null, "RewardNews", "rewardNewsCount = " + rewardNewsCount);
        return rewardNewsCount;
    }
}

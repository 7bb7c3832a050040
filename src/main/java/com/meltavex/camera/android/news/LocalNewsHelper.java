/*
 * Keeps locally stored news in step with the server. Each operation updates or clears rows through
 * the NEWS, NOTIFY_NEWS, REWARD_NEWS or GREET data access objects on a new background thread, and
 * reports the same news to the server through ServiceProvider. Most bulk operations first query
 * the affected rows, then clear or mark them, then join the rows' idList values into one id string
 * that is sent only when non-empty. Notification cancels go out as broadcasts with the newspush
 * action. One shared instance is reached through getInstance, and the unread count and current
 * item are static fields shared by all callers.
 */
package com.meltavex.camera.android.news;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.dao.NewsDAO;
import com.meltavex.camera.android.dao.NotifyDAO;
import com.meltavex.camera.android.dao.RewardDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Vector;

public class LocalNewsHelper {
    private static NotificationManager notificationManager;
    /**
     * Set only through setUnreadNewsCount, which replaces the value rather than adding to it.
     */
    private static int pendingCount = 0;
    /**
     * Public and static, so every caller reads and replaces the same item, and nothing here
     * synchronizes it with the background threads this class starts.
     */
    public static NewsItem currentNewsItem = null;
    private static int readFlag = 2;
    private static int unreadFlag = 1;
    private static int notificationTextRes = 2131623964;
    private static int notificationIconRes = 2131623963;
    private static int lastNotifyId = 0;
    private static int defaultSourceFlag = 1;
    private static int defaultNewsFlag = 2;

    /**
     * Holder idiom: the JVM initializes this class, and so builds the single instance, only when
     * getInstance first reads its field, and class initialization is thread-safe.
     */
    private static class Singleton {
        public static final LocalNewsHelper instance = new LocalNewsHelper();

        private Singleton() {
        }
    }

    static {
        // Runs once, when this class is first initialized, so the application context has to be
        // available before any member of this class is touched.
        RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static LocalNewsHelper getInstance() {
        return Singleton.instance;
    }

    public static void setUnreadNewsCount(int count) {
        pendingCount = count;
    }

    /**
     * Sends the server request first, then changes the local row on a new thread, so the two
     * finish in no fixed order. The local table is picked by type: isInTypesB types go to the
     * notify table, isTimedType types to the reward table, and all others to the news table. The
     * checks run in that order, so a type accepted by both tests is handled as a notify row.
     */
    public final void updateNewsState(final NewsItem newsItem, boolean isDelete) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    jsonObject.getNum("error_code");
                }
            }
        };
        // true removes the news on the server; false marks it read there.
        if (isDelete) {
            ServiceProvider.removeNews(response, newsItem.id);
        } else {
            ServiceProvider.readNewsById(response, newsItem.id);
        }
        if (isDelete) {
            // Any exception here, including a missing DAO, is printed and dropped, so the caller
            // never learns whether the local delete happened.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (NewsConstant.isInTypesB(newsItem.type)) {
                            DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS);
                            // Long.toString turns the single id into the id-string form that these
                            // delete methods take.
                            NotifyDAO.deleteNewsByIds(RenrenApplication.getContext(), Long.toString(newsItem.id));
                        } else if (NewsConstant.isTimedType(newsItem.type)) {
                            DAOFactory.getInstance().getDAO(DAOTYPE.REWARD_NEWS);
                            RewardDAO.deleteByIds(RenrenApplication.getContext(), Long.toString(newsItem.id));
                        } else {
                            NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance()
                                    .getDAO(DAOTYPE.NEWS);
                            newsDAO.deleteNewsById(RenrenApplication.getContext(), Long.toString(newsItem.id));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Same table choice as the delete branch, but the matching row is marked read instead
            // of removed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (NewsConstant.isInTypesB(newsItem.type)) {
                            DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS);
                            NotifyDAO.setHasReadByNewsId(RenrenApplication.getContext(), newsItem.id);
                        } else if (NewsConstant.isTimedType(newsItem.type)) {
                            DAOFactory.getInstance().getDAO(DAOTYPE.REWARD_NEWS);
                            RewardDAO.setHasReadByNewsId(RenrenApplication.getContext(), newsItem.id);
                        } else {
                            NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                            newsDAO.setHasReadByNewsId(RenrenApplication.getContext(), newsItem.id);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Starts two independent threads, so the news and notification updates complete in no fixed
     * order.
     */
    private void refreshNewsLists() {
        loadUnreadNews();
        loadLatestNotifications();
    }

    /**
     * Reads the unread rows before readAllNews runs, so the ids reported to the server are those
     * that were unread at that moment; swapping the two calls would report a different set. If the
     * DAO lookup throws, vector stays null, the joined string is empty and no request is sent.
     */
    public final void loadUnreadNews() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                    vector = newsDAO.getUnReadNews(RenrenApplication.getContext());
                    NewsDAO dao = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                    dao.readAllNews(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }

                String unreadIds = joinNewsContents(vector);

                if (!TextUtils.isEmpty(unreadIds)) {
                    ServiceProvider.readNewsByIds(null, unreadIds);
                }
            }
        }).start();
    }

    /**
     * Zeroes the in-memory and saved greet counts on the calling thread, then on a new thread
     * reads the latest greet ids before clearAll runs and asks the server to remove those ids when
     * any were found.
     */
    private void clearGreetNews() {
        Variables.settingValueB = 0;
        SettingManager.getInstance().setGreetCount(0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DAOFactory.getInstance().getDAO(DAOTYPE.GREET);
                    String ids = GreetDAO.getLatestGreetIds(RenrenApplication.getContext());
                    GreetDAO.clearAll(RenrenApplication.getContext());

                    // Skips the request when no ids were read, so an empty table sends nothing.
                    if (!TextUtils.isEmpty(ids)) {
                        ServiceProvider.removeNewsByIds(null, ids);
                    }
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Server-only counterpart of updateNewsState: removes or marks read on the server and leaves
     * every local table untouched.
     */
    private void updateNewsReadState(final NewsItem newsItem, boolean markAsDeleted) {
        if (markAsDeleted) {
            ServiceProvider.removeNews(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        jsonObject.getNum("error_code");
                    }
                }
            }, newsItem.id);
        } else {
            ServiceProvider.readNewsById(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        jsonObject.getNum("error_code");
                    }
                }
            }, newsItem.id);
        }
    }

    /**
     * Concatenates each item's idList in order and adds no separator, so any delimiter has to be
     * inside idList already; for example idList values "1," and "2," give "1,2,". Null or empty
     * input returns an empty string, which every caller treats as nothing to send.
     */
    private static String joinNewsContents(Vector<NewsItem> items) {
        String ids = "";
        if (items != null) {
            for (NewsItem newsItem : items) {
                ids += newsItem.idList;
            }
        }
        return ids;
    }

    /**
     * Queries the notify rows matching latest=1 before clearLatestFlags runs, so the ids collected
     * are those selected at that moment. A failed lookup leaves vector null and no request is
     * sent.
     */
    public final void loadLatestNotifications() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    NotifyDAO notifyDAO = (NotifyDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS);
                    vector = NotifyDAO.queryNews(RenrenApplication.getContext(), "latest=1");
                    DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS);
                    NotifyDAO.clearLatestFlags(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }

                String ids = joinNewsContents(vector);

                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.readNewsByIds(null, ids);
                }

            }
        }).start();
    }

    /**
     * Asks the server to remove the news with this id; nothing local is changed and the reply's
     * error code is not acted on.
     */
    private void markNewsRead(final long newsId) {
        ServiceProvider.removeNews(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    jsonObject.getNum("error_code");
                }
            }
        }, newsId);
    }


    /**
     * Builds a newspush intent carrying the notification id and a category chosen from the type:
     * 256 or 581 give 17, 663 or 661 give 18, isInTypesB types give 19, and all others give 16.
     * The explicit numbers are tested first, so 661 gets 18 even if isInTypesB would also accept
     * it.
     */
    private static void cancelNotification(Context context, long id, int type) {
        Intent intent = new Intent();
        intent.putExtra("cancel_notification_id", id);

        if (type == 256 || type == 581) {
            intent.putExtra("type", 17);
        } else if (type == 663 || type == 661) {
            intent.putExtra("type", 18);
        } else if (NewsConstant.isInTypesB(type)) {
            intent.putExtra("type", 19);
        } else {
            intent.putExtra("type", 16);
        }

        intent.putExtra("isDelete", false);

        intent.putExtra("from", "news_notification_cancel");
        intent.setAction("com.meltavex.camera.android.desktop.newspush");
        // Types 256 and 581 send no broadcast at all; every other type does.
        if (type != 256 && type != 581) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Reports a whole source as read on the server. Types above 300000 are sent as 635 and the
     * rest as themselves: 300001 is sent as 635, while 300000 is sent unchanged.
     */
    private static void sendNewsReadReport(long reportSourceId, int type) {

        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    jsonObject.getNum("error_code");
                }
            }
        };

        if (type > 300000) {
            ServiceProvider.readNewsBySourceId(response, reportSourceId, 635);
        } else {
            ServiceProvider.readNewsBySourceId(response, reportSourceId, type);
        }
    }

    /**
     * 0, 1 and 2 each pick a from tag; any other value still sends the broadcast, but with only
     * the action set.
     */
    public static void cancelAllNotifications(int type) {
        Intent intent = new Intent();
        if (type == 0) {
            intent.putExtra("from", "common_news_all_cancel");
        } else if (type == 1) {
            intent.putExtra("from", "notify_message_all_cancel");
        } else if (type == 2) {
            intent.putExtra("from", "reward_message_all_cancel");
        }
        intent.setAction("com.meltavex.camera.android.desktop.newspush");
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Local-only: on a new thread, marks the news rows of this source and type read, and sends
     * nothing to the server.
     */
    private void markSourceRead(final long sourceId, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                    newsDAO.setHasReadBySourceId(RenrenApplication.getContext(), sourceId, type);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Queries every reward row, with no filter, before clearAll empties the table, so the server
     * is asked to remove exactly the rows deleted here.
     */
    public final void clearRewardNews() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    RewardDAO rewardDAO = (RewardDAO) DAOFactory.getInstance().getDAO(DAOTYPE.REWARD_NEWS);
                    vector = RewardDAO.queryNews(RenrenApplication.getContext(), null, null);
                    DAOFactory.getInstance().getDAO(DAOTYPE.REWARD_NEWS);
                    RewardDAO.clearAll(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }

                String ids = joinNewsContents(vector);

                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.removeNewsByIds(null, ids);
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread, including the DAO query. Cancels the given notification first;
     * types 256 and 581 stop there. Otherwise it cancels a notification for each unread item of
     * the source, then reports the source and marks it read through reportAndMarkSource. A failed
     * query leaves vector null, so no per-item cancels happen but the report still goes out.
     */
    public static void clearNewsForSource(Context context, long notifyId, int type, long reportSourceId) {
        cancelNotification(context, notifyId, type);
        if (type == 256 || type == 581) {
            return;
        }

        Vector<NewsItem> vector = null;
        try {
            NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
            vector = newsDAO.getUnreadNewsBySourceId(context, reportSourceId, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vector != null && vector.size() > 0) {

            for (int i = 0; i < vector.size(); i++) {
                NewsItem item = vector.get(i);
                long id = item.id;
                int itemType = item.type;
                Methods.logInfo("news.debug3", " " + vector.size());
                // Each item is cancelled with its own type, so items in one source can fall into
                // different broadcast categories.
                cancelNotification(context, id, itemType);

            }
        }
        LocalNewsHelper.getInstance().reportAndMarkSource(reportSourceId, type);
    }

    /**
     * Asks the server to mark this id read; no local row changes.
     */
    private void markNewsUnread(final long newsId) {
        ServiceProvider.readNewsById(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    jsonObject.getNum("error_code");
                }
            }
        }, newsId);
    }

    /**
     * Reads the reward rows matching latest=1 before markAllRead runs, then reports only those ids
     * as read.
     */
    public final void loadLatestRewards() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vector<NewsItem> vector = null;
                try {
                    RewardDAO rewardDAO = (RewardDAO) DAOFactory.getInstance().getDAO(DAOTYPE.REWARD_NEWS);
                    vector = RewardDAO.queryNews(RenrenApplication.getContext(), "latest=1", null);
                    DAOFactory.getInstance().getDAO(DAOTYPE.REWARD_NEWS);
                    RewardDAO.markAllRead(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }

                String ids = joinNewsContents(vector);
                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.readNewsByIds(null, ids);
                }

            }
        }).start();
    }

    /**
     * Starts three independent threads for the news, notify and greet tables, and clears birthday
     * items and greet counters on the calling thread. The threads finish in no fixed order, so on
     * return the tables may not be empty yet.
     */
    public final void clearAllNews() {
        clearNewsItems();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vector<NewsItem> vector = null;

                try {
                    NotifyDAO notifyDAO = (NotifyDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS);
                    // A null filter selects all notify rows, so every id deleted by clearAll is
                    // also sent for removal.
                    vector = NotifyDAO.queryNews(RenrenApplication.getContext(), null);
                    DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS);
                    NotifyDAO.clearAll(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }

                String ids = joinNewsContents(vector);

                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.removeNewsByIds(null, ids);
                }
            }
        }).start();

        NewsBirthdayHelper.getInstance().deleteAllItems();
        // Counters are zeroed before the greet thread starts, the same steps clearGreetNews takes.
        Variables.settingValueB = 0;
        SettingManager.getInstance().setGreetCount(0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DAOFactory.getInstance().getDAO(DAOTYPE.GREET);
                    String ids = GreetDAO.getLatestGreetIds(RenrenApplication.getContext());
                    GreetDAO.clearAll(RenrenApplication.getContext());

                    if (!TextUtils.isEmpty(ids)) {
                        ServiceProvider.removeNewsByIds(null, ids);
                    }
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads every news row before clearAll removes them, so the server is asked to remove exactly
     * the rows deleted locally.
     */
    public final void clearNewsItems() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Vector<NewsItem> vector = null;

                try {
                    NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                    vector = newsDAO.getNews(RenrenApplication.getContext());
                    newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                    newsDAO.clearAll(RenrenApplication.getContext());
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }

                String ids = joinNewsContents(vector);

                if (!TextUtils.isEmpty(ids)) {
                    ServiceProvider.removeNewsByIds(null, ids);
                }
            }
        }).start();
    }

    /**
     * Combines sendNewsReadReport and markSourceRead: the server request goes out on the caller's
     * thread with the same 300000 type mapping, while the local table stores the unmapped type on
     * a new thread.
     */
    public final void reportAndMarkSource(final long sourceId, final int type) {

        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    jsonObject.getNum("error_code");
                }
            }
        };

        if (type > 300000) {
            ServiceProvider.readNewsBySourceId(response, sourceId, 635);
        } else {
            ServiceProvider.readNewsBySourceId(response, sourceId, type);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                    newsDAO.setHasReadBySourceId(RenrenApplication.getContext(), sourceId, type);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Local-only half of updateNewsState, using the same type-based table choice and sending no
     * server request.
     */
    private void updateNewsStorage(final NewsItem item, final boolean deleteNews) {
        if (deleteNews) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (NewsConstant.isInTypesB(item.type)) {
                            DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS);
                            NotifyDAO.deleteNewsByIds(RenrenApplication.getContext(), Long.toString(item.id));
                        } else if (NewsConstant.isTimedType(item.type)) {
                            DAOFactory.getInstance().getDAO(DAOTYPE.REWARD_NEWS);
                            RewardDAO.deleteByIds(RenrenApplication.getContext(), Long.toString(item.id));
                        } else {
                            NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance()
                                    .getDAO(DAOTYPE.NEWS);
                            newsDAO.deleteNewsById(RenrenApplication.getContext(), Long.toString(item.id));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (NewsConstant.isInTypesB(item.type)) {
                            DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS);
                            NotifyDAO.setHasReadByNewsId(RenrenApplication.getContext(), item.id);
                        } else if (NewsConstant.isTimedType(item.type)) {
                            DAOFactory.getInstance().getDAO(DAOTYPE.REWARD_NEWS);
                            RewardDAO.setHasReadByNewsId(RenrenApplication.getContext(), item.id);
                        } else {
                            NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS);
                            newsDAO.setHasReadByNewsId(RenrenApplication.getContext(), item.id);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }
}

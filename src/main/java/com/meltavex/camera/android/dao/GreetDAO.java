/*
 * Static helpers that read and write greeting rows through the content provider at GreetModel's
 * URI, keyed by a numeric user id. A latest flag of 1 marks a greeting as unread. saveNewsItems
 * turns NewsItem objects into rows. The readers turn rows back into NewsItem objects, either per
 * user or folded into one GreetListItem per user for a summary list. The id strings and counts
 * come from rows whose latest flag is 1, and clearLatestByUserId resets that flag to 0 for one
 * user. No state is kept between calls, and each query method closes its own cursor.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.GreetModel;
import com.meltavex.camera.android.news.GreetListItem;
import com.meltavex.camera.android.news.GreetNewsComparator;
import com.meltavex.camera.android.news.NewsItem;
import com.meltavex.camera.android.news.NewsSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GreetDAO implements DAO {

    /**
     * Returns every greeting from one user, sorted with GreetNewsComparator, or null when the
     * provider gives no cursor. The user_id column is read as a long and turned back into a
     * string, and greet_msg is wrapped as the source URL of a new NewsSource.
     */
    public static List<NewsItem> getNewsByUserId(Context context, String userId) {
        String[] columns = new String[]{"id", "type", "user_id", "user_name", "head_url", "head_sh", "time", "greet_msg", "latest"};
        String[] selectionArgs = new String[]{userId};
        Cursor cursor = context.getContentResolver().query(GreetModel.getInstance().getUri(), columns, "user_id = ?", selectionArgs, (String)null);
        if(cursor != null) {
            LinkedList newsItems = null;
            try {
                newsItems = new LinkedList();

                while(true) {
                    if(!cursor.moveToNext()) {
                        // Sorting runs only once, after the cursor is exhausted and just before
                        // the loop ends.
                        Collections.sort(newsItems, new GreetNewsComparator());
                        break;
                    }

                    NewsItem newsItem = new NewsItem();
                    newsItem.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    newsItem.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    newsItem.userId = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")));
                    newsItem.userName = cursor.getString(cursor.getColumnIndexOrThrow("user_name"));
                    newsItem.headUrl = cursor.getString(cursor.getColumnIndexOrThrow("head_url"));
                    newsItem.vipInfo = cursor.getString(cursor.getColumnIndexOrThrow("head_sh"));
                    newsItem.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                    newsItem.newsSource = new NewsSource();
                    newsItem.newsSource.setSourceUrl(cursor.getString(cursor.getColumnIndexOrThrow("greet_msg")));
                    newsItem.latest = cursor.getInt(cursor.getColumnIndexOrThrow("latest"));

                    newsItems.add(newsItem);
                }
            } catch (Exception e) {
                // If a row fails to read, the items gathered so far are returned without being
                // sorted, and the finally block still closes the cursor.
                return newsItems;
            } finally {
                cursor.close();
            }
            return newsItems;
        } else {
            return null;
        }
    }

    /**
     * Joins the ids of one user's greetings with commas, so rows with ids 5 and 9 give "5,9"; a
     * null cursor gives the empty string.
     */
    public static String getGreetIdsByUserId(Context context, String userId) {
        String[] columns = new String[]{"id"};
        String[] selectionArgs = new String[]{userId};
        Cursor cursor = context.getContentResolver().query(GreetModel.getInstance().getUri(), columns, "user_id = ?", selectionArgs, (String)null);
        StringBuilder builder = new StringBuilder();
        String ids = "";

        if(cursor != null) {
            try {
                while(cursor.moveToNext()) {
                    builder.append(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("id")))).append(",");
                }
                // drops the trailing comma; with no rows this throws and "" is returned
                ids = builder.substring(0, builder.length() - 1);
            } catch (Exception e) {
                return ids;
            } finally {
                cursor.close();
            }
        }

        return ids;
    }

    /**
     * Sets the latest flag to 0 on all of one user's rows, which takes them out of the unread
     * count in getGreetListItems and out of getLatestGreetIds and getLatestGreetCount.
     */
    public static void clearLatestByUserId(Context context, String userId) {
        ContentValues values = new ContentValues();
        values.put("latest", "0");
        String[] selectionArgs = new String[]{userId};
        context.getContentResolver().update(GreetModel.getInstance().getUri(), values, "user_id = ?", selectionArgs);
    }

    /**
     * Removes every greeting row of one user.
     */
    public static void deleteByUserId(Context context, String userId) {
        String[] selectionArgs = new String[]{userId};
        context.getContentResolver().delete(GreetModel.getInstance().getUri(), "user_id = ?", selectionArgs);
    }

    /**
     * Builds one ContentValues per item, in list order, and inserts them all in a single
     * bulkInsert, returning the count the provider reports, or 0 for a null list; an empty list
     * still reaches bulkInsert with an empty array.
     */
    public static int saveNewsItems(ArrayList<NewsItem> newsItems, Context context) {
        if(newsItems == null) {
            return 0;
        } else {
            LinkedList valuesList = new LinkedList();
            Iterator iterator = newsItems.iterator();

            while(iterator.hasNext()) {
                NewsItem newsItem = (NewsItem)iterator.next();
                ContentValues values = new ContentValues();
                values.put("id", Long.valueOf(newsItem.id));
                values.put("type", Integer.valueOf(newsItem.type));
                // user_id is stored from the string, while the readers read it back with getLong.
                values.put("user_id", newsItem.userId);
                values.put("user_name", newsItem.userName);
                values.put("head_url", newsItem.headUrl);
                values.put("head_sh", newsItem.vipInfo);
                values.put("time", Long.valueOf(newsItem.time));
                String greetMsg;
                // A missing NewsSource is stored as an empty message rather than being left out of
                // the row.
                if(newsItem.newsSource == null) {
                    greetMsg = "";
                } else {
                    greetMsg = newsItem.newsSource.getSourceUrl();
                }

                values.put("greet_msg", greetMsg);
                values.put("latest", Integer.valueOf(newsItem.latest));
                valuesList.add(values);
            }

            ContentValues[] valuesArray = new ContentValues[valuesList.size()];
            valuesList.toArray(valuesArray);
            return context.getContentResolver().bulkInsert(GreetModel.getInstance().getUri(), valuesArray);
        }
    }

    /**
     * Reads every greeting row and folds the rows into one GreetListItem per user, sorted by
     * GreetListItem's natural ordering; returns null when there is no cursor or when any step
     * throws.
     */
    public static List<GreetListItem> getGreetListItems(Context context) {
        String[] columns = new String[]{"id", "type", "user_id", "user_name", "head_url", "head_sh", "time", "greet_msg", "latest"};
        Cursor cursor = context.getContentResolver().query(GreetModel.getInstance().getUri(), columns, (String)null, (String[])null, (String)null);
        if(cursor != null) {
            // Keyed by the user id parsed to a Long, so the entries keep the order in which each
            // user's first row was seen.
            LinkedHashMap itemsByUser = new LinkedHashMap();
            LinkedList newsItems = new LinkedList();

            try {
                while(cursor.moveToNext()) {
                    NewsItem item = new NewsItem();
                    item.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    item.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    item.userId = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")));
                    item.userName = cursor.getString(cursor.getColumnIndexOrThrow("user_name"));
                    item.headUrl = cursor.getString(cursor.getColumnIndexOrThrow("head_url"));
                    item.vipInfo = cursor.getString(cursor.getColumnIndexOrThrow("head_sh"));
                    item.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                    item.newsSource = new NewsSource();
                    item.newsSource.setSourceUrl(cursor.getString(cursor.getColumnIndexOrThrow("greet_msg")));
                    item.latest = cursor.getInt(cursor.getColumnIndexOrThrow("latest"));

                    newsItems.add(item);
                }

                // one entry per user, holding the newest greeting and the number of unread ones
                Iterator newsIterator = newsItems.iterator();
                while(newsIterator.hasNext()) {
                    NewsItem newsItem = (NewsItem)newsIterator.next();
                    if(!itemsByUser.keySet().contains(Long.valueOf(newsItem.userId))) {
                        GreetListItem newListItem = new GreetListItem();
                        newListItem.time = newsItem.time;
                        newListItem.msg = newsItem.newsSource.getSourceUrl();
                        // uid is set only here, because every later row found under this key has
                        // the same user id.
                        newListItem.uid = newsItem.userId;
                        newListItem.userName = newsItem.userName;
                        newListItem.headUrl = newsItem.headUrl;
                        newListItem.typeCodes = newsItem.vipInfo;
                        if(newsItem.latest == 1) {
                            ++newListItem.unreadCount;
                        }

                        itemsByUser.put(Long.valueOf(newsItem.userId), newListItem);
                        continue;
                    }

                    GreetListItem listItem = (GreetListItem)itemsByUser.get(Long.valueOf(newsItem.userId));
                    // Newer rows replace the message and profile fields, while unread counts add
                    // up over all rows: for one user, rows at times 100 (latest 1), 200 (latest 0)
                    // and 150 (latest 1) give time 200, that row's message, and unreadCount 2.
                    if(newsItem.time > listItem.time) {
                        listItem.time = newsItem.time;
                        listItem.msg = newsItem.newsSource.getSourceUrl();
                        listItem.userName = newsItem.userName;
                        listItem.headUrl = newsItem.headUrl;
                        listItem.typeCodes = newsItem.vipInfo;
                    }
                    if(newsItem.latest == 1) {
                        ++listItem.unreadCount;
                    }
                }

                LinkedList greetItems = new LinkedList();
                Iterator valueIterator = itemsByUser.values().iterator();

                while(valueIterator.hasNext()) {
                    Object value = valueIterator.next();
                    greetItems.add(value);
                }

                // GreetListItem must be Comparable for this sort, and its compareTo decides the
                // final order.
                Collections.sort(greetItems);
                return greetItems;
            } catch (Exception e) {
                // The error is printed, the cursor is closed, and the method falls through to
                // return null.
                e.printStackTrace();
            } finally {
                cursor.close();
            }

        }
        return null;
    }

    /**
     * Uses the same comma-joined format as getGreetIdsByUserId, but covers the rows of all users
     * whose latest flag is 1.
     */
    public static String getLatestGreetIds(Context context) {
        String[] columns = new String[]{"id"};
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = context.getContentResolver().query(GreetModel.getInstance().getUri(), columns, "latest = ?", selectionArgs, (String)null);
        String ids = "";
        StringBuilder builder = new StringBuilder();
        if(cursor != null) {
            try{
                while(cursor.moveToNext()) {
                    builder.append(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("id")))).append(",");
                }
                // drops the trailing comma; with no rows this throws and "" is returned
                ids = builder.substring(0, builder.length() - 1);
            } catch (Exception e) {
                return ids;
            } finally {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Counts unread rows from the cursor's row count alone, without reading any column; returns 0
     * when there is no cursor.
     */
    public static int getLatestGreetCount(Context context) {
        String[] columns = new String[]{"id"};
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = context.getContentResolver().query(GreetModel.getInstance().getUri(), columns, "latest = ?", selectionArgs, (String)null);
        if(cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        } else {
            return 0;
        }
    }

    /**
     * A null selection deletes every row behind the greeting URI.
     */
    public static void clearAll(Context context) {
        context.getContentResolver().delete(GreetModel.getInstance().getUri(), (String)null, (String[])null);
    }
}

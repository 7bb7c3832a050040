package com.meltavex.camera.android.news;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.ListView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.model.RewardNewsModel;

/**
 * The reward news (人人打赏) opened from the reward row of the news screens: the rows of
 * reward_news_item, newest first, shown by NewsCurserAdapter. Opening it clears the reward
 * notifications.
 */
public class RewardNewsFragment extends NewsActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The columns NewsCurserAdapter.cursorToNewsItem reads that reward_news_item holds, and _id for
     * the CursorAdapter.
     */
    public static final String[] PROJECTION = {"_id", "id", "type", "user_id", "user_name", "head_url",
            "head_star", "time", "source_id", "owner_id", "owner_name", "prefix", "title", "sufix", "brief",
            "latest", "user_count", "thumb_url", "comment_content", "source_type", "source_content", "to_id",
            "to_name", "group_id", "album_id", "floor", "ids", "rewardAmount"};
    /**
     * Cleared by ProcessRewardNewsHelper when the server has no more reward news.
     */
    public static boolean hasMore = true;
    private NewsCurserAdapter adapter;

    public static void clearNotifications() {
        NotificationManager manager = (NotificationManager) RenrenApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < NewsConstant.rewardNotificationIds.size(); i++) {
            manager.cancel(NewsConstant.rewardNotificationIds.get(i));
        }
        NewsConstant.rewardNotificationIds.removeAllElements();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new NewsCurserAdapter(this, null, true, new Handler(), this);
        listView.setAdapter(adapter);
        getSupportLoaderManager().initLoader(0, null, this);
        clearNotifications();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, RewardNewsModel.getInstance().getUri(), PROJECTION, null, null, "time DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }
}

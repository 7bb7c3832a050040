/*
 * Models one news feed entry shown under pinned date headers. Each JSON object is parsed into a
 * feed item by the feed factory, then wrapped with user, link, id and hot fields read from the
 * same object. The constructor derives a date label from the feed time, which getPinnedTitle
 * returns. Type and image urls are read through from the wrapped feed.
 */
package com.meltavex.camera.android.world.profile;

import com.meltavex.camera.android.newsfeed.NewsfeedFactory;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.profile.BaseProfileFragmentV2$PinnedAbleItem;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonArrayParser;
import com.meltavex.camera.utils.json.JsonArrayParser$IItemParser;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class MessageItem implements BaseProfileFragmentV2$PinnedAbleItem {
    private static int TYPE_BLOG = 601;
    private static int TYPE_VIDEO = 110;
    private static int TYPE_STATUS = 709;
    
    public   long accountId;
    public   long itemId;
    public   String userName;
    public   String headUrl;
    public   String linkUrl;
    public   boolean isHot;
    public   boolean isFriend = false;
    public   String dateLabel;
    
    public   NewsfeedItem newsfeedItem;
    /**
     * Passed to JsonArrayParser.parseItems by parseList; it maps a single JSON value to a
     * MessageItem.
     */
    private static JsonArrayParser$IItemParser<MessageItem> ITEM_PARSER = new JsonArrayParser$IItemParser<MessageItem>() {

        @Override
        public final MessageItem parse(JsonValue source) {
            return parseItem(source);
        }
        
        private MessageItem parseItem(JsonValue source) {
            MessageItem item = null;
            // Anything other than a JSON object, null included, yields a null item rather than an
            // exception.
            if (source != null && source instanceof JsonObject) {
                JsonObject messageItem = (JsonObject)source;
                // The feed is parsed first because the constructor reads its time to build the
                // date label.
                NewsfeedItem feed = NewsfeedFactory.parseFeed(messageItem);
                item = new MessageItem(feed);
                item.linkUrl = messageItem.getString("url");
                item.headUrl = messageItem.getString("head_url");
                item.userName = messageItem.getString("user_name");
                item.accountId = messageItem.getNum("account_id");
                // Only a hot value of exactly 1 marks the item hot; 0 or any other number leaves
                // it false.
                item.isHot = messageItem.getNum("hot") == 1;
                item.itemId = messageItem.getNum("id");
            }
            return item;
        }
    };
    
    /**
     * feed must not be null, since its time is read at once to set dateLabel.
     */
    public MessageItem(NewsfeedItem feed) {
        this.newsfeedItem = feed;
        wrapperDate(feed.getTime());
    }

    
    public static ArrayList<MessageItem> parseList(JsonArray array) {
        return JsonArrayParser.parseItems(array, ITEM_PARSER);
    }
    
    private void wrapperDate(long time) {
        // The pattern gives a two-digit month and day, then the full weekday name in Chinese. The
        // label is computed once, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM dd EEEE", Locale.CHINA);
        Date date = new Date(time);
        this.dateLabel = sdf.format(date);
    }

    @Override
    public final String getPinnedTitle() {
        return this.dateLabel;
    }
    
    public final int getType() {
        return this.newsfeedItem.getType();
    }
    
    // Returns at most the first maxSize image urls, or null when there are none
    public final Collection<String> getImageUrls(int maxSize) {
        ArrayList<String> ret = null;
        String[] urls = this.newsfeedItem.getImageUrls();
        if (urls == null || urls.length == 0) return ret;
        ret = new ArrayList<String>();
        // Both bounds stop the copy: with 5 urls and maxSize 3 it returns 3 urls. A maxSize of 0
        // or less returns an empty list, not null.
        for (int i = 0; i < maxSize && i < urls.length; i++) {
            ret.add(urls[i]);
        }
        return ret;
    }
}

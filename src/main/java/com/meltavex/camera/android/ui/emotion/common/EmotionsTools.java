/*
 * Keeps the local emotion table in step with the server list. refreshEmotions loads the "emotion"
 * preferences and fetches the list while the attempt counter is below 3, or once a day has passed
 * since the last recorded fetch. EmotionListResponse handles that reply and calls back into
 * insertEmotion or mergeEmotions, which queue image downloads answered by EmotionInsertResponse or
 * EmotionUpdateResponse. The counter and emotionPrefs are static state shared with those reply
 * classes. A separate LRU cache holds decoded GIFs by key.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.util.LruCache;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.model.EmonticonsModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.GIFDecode;

import java.io.ByteArrayInputStream;
import java.util.GregorianCalendar;
import java.util.List;

/*
 * 新Emotion联网更新、合并数据处理
 */
@SuppressLint("WorldWriteableFiles")
public class EmotionsTools
{
    private static String loginFirstEmotionKey = "login_first_emotion";
    /**
     * initOnFirstLogin and refreshEmotions set this, and the reply handlers read it, so it is null
     * until one of those two has run.
     */
    public static SharedPreferences emotionPrefs;
    /**
     * This counter of attempts is persisted under "count", and a value of 3 or more stops fetching
     * until a day has passed.
     */
    public static int downloadCount;
    private static String countKey = "count";
    /**
     * The cache holds at most 74 decoders, because LruCache's default sizeOf counts each entry as
     * one.
     */
    private static LruCache<String, GIFDecode> gifCache = new LruCache<String, GIFDecode>(74);
    private static final String lastDownloadEmoticonsKey = "lastDownlodeEmonticons";

    public static void clearGifCache() {
    	gifCache.evictAll();
    }
    
    // 完全相同返回-2，hashCode相同返回其下标，找不到返回-1
    private static int indexOfEmotion(List<EmotionPo> list, EmotionPo emotion)
    {
        // The scan returns at the first match in list order, using EmotionPo's equals and
        // hashCode.
        for (int i = 0; i < list.size(); i++) {
        	if (list.get(i).equals(emotion)) {
                return -2;
            } else if (list.get(i).hashCode() == emotion.hashCode()) {
                return i;
            }
        }
        return -1;
    }

    private static void downloadAndUpdate(String text, String urlString, Uri uri, int type) {
        // The update reply writes the new image, text and show status into the existing row at
        // uri.
        ServiceProvider.downloadEmotion(text,
                urlString, new EmotionUpdateResponse(
                        urlString, text, type, uri));
    }

    /**
     * 本地先初始化表情
     * 
     * @param context
     */
    public static void initOnFirstLogin(Context context) {
        emotionPrefs = context.getSharedPreferences("emotion",
                Context.MODE_PRIVATE);
        SharedPreferences loginPrefs = context.getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE);
        long loginFirst = 0;
        loginFirst = loginPrefs.getLong(loginFirstEmotionKey, -1);
        // A value of -1 means the flag was never written, and after the defaults are seeded it is
        // set to 1 so later calls skip seeding.
        if (loginFirst == -1) {
        	RenrenEmotionTools.initDefaultEmotions(context);
        	RenrenEmotionTools.insertDefaultEmotions(context);
        	RenrenEmotionTools.loadDefaultEmotions(context);
   
            SharedPreferences.Editor loginFirstEditor = loginPrefs.edit();
            loginFirstEditor.putLong(loginFirstEmotionKey, 1);
            loginFirstEditor.commit();
        }
    }

    /**
     * 本地先初始化表情然后更新
     * 
     * @param context
     */
    public static void refreshEmotions(Context context) {
        emotionPrefs = context.getSharedPreferences("emotion",
                Context.MODE_PRIVATE);
        SharedPreferences pPrefs = context.getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE);
		final String key = Variables.pubdate + lastDownloadEmoticonsKey;

		long lastDownLoademoticonTime = pPrefs.getLong(key, -1);
		GregorianCalendar calendar = new GregorianCalendar();
		// The timestamp is stored only when it is absent, so the first daily check measures from
		// this moment.
		if (lastDownLoademoticonTime < 0) {
			// 产生一个新地时间点
			SharedPreferences.Editor editor = pPrefs.edit();
			editor.putLong(key, calendar.getTimeInMillis());
			editor.commit();
		}
        downloadCount = emotionPrefs.getInt(countKey, 0);
        // For example, a stored count of 2 fetches immediately, while a count of 3 fetches only if
        // shouldFetchToday allows it, and the count is reset to 0 first.
        if (downloadCount < 3) {
        	fetchEmotionList(context);
        } else {
            // 达到3次之后
            if (shouldFetchToday(context)) {
                downloadCount = 0;
                SharedPreferences.Editor editor = emotionPrefs.edit();
                editor.putInt(countKey, downloadCount);
                editor.commit();
                fetchEmotionList(context);
            }
        }
    }

    private static boolean shouldFetchToday(Context context) {
        /** 距上次下载超过一天才进行更新 */
        boolean shouldFetch = false;
        SharedPreferences downloadTimePrefs = context.getSharedPreferences(
                "MY_PREF", Context.MODE_PRIVATE);
        final String keyToday = Variables.pubdate + lastDownloadEmoticonsKey;
        long lastDownLoadTime = downloadTimePrefs.getLong(keyToday, -1);
        // When no timestamp exists yet, the current time is stored and the fetch is allowed.
        if (lastDownLoadTime < 0) {
            SharedPreferences.Editor editor = downloadTimePrefs.edit();
            editor.putLong(keyToday, System.currentTimeMillis());
            editor.commit();
            shouldFetch = true;
        } else {
        	// One day is 86,400,000 ms, and the comparison is strict, so a gap of exactly one day
        	// does not yet qualify.
        	final long ONE_DAY = 24 * 60 * 60 * 1000;
            if ((System.currentTimeMillis() - lastDownLoadTime) > ONE_DAY) {
                shouldFetch = true;
            }
        }
        return shouldFetch;
    }

    private static void fetchEmotionList(Context context) {
        INetResponse response = new EmotionListResponse(
                context);
        RenrenApplication.getContext();
        ServiceProvider.getEmotionList(response);
    }

    /* 合并数据 */
    public static void mergeEmotions(List<EmotionPo> oldEmotions , List<EmotionPo> newEmotions)
    {
        int maxId = 0;
        for (int i = 0; i < oldEmotions.size(); i++) {
            if (oldEmotions.get(i).getId() > maxId) {
                maxId = oldEmotions.get(i).getId();
            }
        }
        boolean isSucced = false;
        // For each new entry, a match equal to an old entry is skipped, no hash match inserts a
        // new row, and a hash match without equality redownloads into the matching old row's id.
        for (int i = 0; i < newEmotions.size(); i++) {
            // 如果有新的增加或者老的发生改变，就下载
			int equelsFlag = indexOfEmotion(oldEmotions,newEmotions.get(i));

            if (equelsFlag != -2) {
                if (equelsFlag == -1) {
                    new StringBuilder("insert new emotion:").append(newEmotions.get(i).getName())
                            .append(",is show:").append(newEmotions.get(i).getType());
                    insertEmotion(newEmotions.get(i).getName(),
                            newEmotions.get(i).getUrl(), newEmotions.get(i).getType());
                    isSucced = true;
                }
                // 如果元素不同，但hashCode相同，则重新更新
				if (equelsFlag >= 0) {
                    StringBuilder builder = new StringBuilder(
                            "update old emotion:")
                            .append(newEmotions.get(i).getName())
                            .append(",is show:")
                            .append(newEmotions.get(i).getType());
					int id = oldEmotions.get(
							equelsFlag).getId();
                    Uri uri = ContentUris.withAppendedId(EmonticonsModel
                            .getInstance().getUri(), id);
                    downloadAndUpdate(newEmotions.get(i).getName(), newEmotions.get(i)
                            .getUrl(), uri, newEmotions.get(i).getType());
                    isSucced = true;
                }
            }
        }
        // When nothing changed, the counter is set to 3 so that refreshEmotions waits a day; any
        // change adds one, which allows more fetches until the counter reaches 3.
        if (isSucced == false) {
            downloadCount = 3;
        } else {
            downloadCount++;
        }
        SharedPreferences.Editor editor = emotionPrefs.edit();
        editor.putInt(countKey, downloadCount);
        editor.commit();
    }

    /**
     * Data is decoded only on a cache miss. On a hit the data argument is not read, so the key
     * must identify the image bytes.
     */
    public static GIFDecode getGifDecode(String key, byte[] data) {
        GIFDecode decode = gifCache.get(key);
        new StringBuilder("emotionMap size is:").append(gifCache.size());
        if (decode == null) {
            new StringBuilder("Emotion").append(key).append(
                    "did not exist in emotionMap");
            decode = new GIFDecode();
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            decode.read(in);
            Methods.closeInputStream(in);
            gifCache.put(key, decode);
        }
        return decode;
    }

    // 插入新表情记录，然后下载其图片
    static void insertEmotion(String emotion, String urlString, int type) {
        // The row is inserted with an empty url, and EmotionInsertResponse later fills in the url
        // and image through the uri returned here.
        synchronized (RenrenApplication.getContext()) {
            ContentValues values = new ContentValues();
            values.put("emotion", emotion);
            values.put("url", "");
            values.put("showstatus", type);
            Uri uri = RenrenApplication.getContext()
                    .getContentResolver()
                    .insert(EmonticonsModel.getInstance().getUri(), values);
            ServiceProvider.downloadEmotion(emotion, urlString,
                    new EmotionInsertResponse(urlString, type, uri));
        }
    }
}

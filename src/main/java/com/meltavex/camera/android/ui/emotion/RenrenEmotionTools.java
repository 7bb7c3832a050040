/*
 * Loads emoticon images from a content provider table into static lookups and turns "(name)"
 * tokens in text into image spans. init seeds the table from bundled GIF assets when it has no
 * more than the system set of rows. It then reads every row into emotionMap, allEmotions and
 * sysEmotions and notifies weakly held listeners. The span builders look names up in emotionMap
 * and get scaled bitmaps from loadEmotionBitmap, which caches them per name; they run init
 * themselves while the map is smaller than allEmotionCount. A most-recently-used name list is kept
 * as a colon-joined string in shared preferences, and all state is static and shared.
 */
package com.meltavex.camera.android.ui.emotion;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.model.EmonticonsModel;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.utils.VerticalImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenrenEmotionTools {
    /**
     * Keyed by Emotion.getId() of each row read by init; the recent-list and span code only act on
     * names present here.
     */
    public static  HashMap<String, Emotion> emotionMap = new HashMap();
    /**
     * Target height, multiplied by the screen density in loadEmotionBitmap: 17 × 2.0 gives 34 px.
     */
    private static int imgHeight = 17;
    private static final String lastDownloadKey = "lastDownlodeEmonticons";
    /**
     * Emotions that have image data and come from the first SYS_EMOTION_COUNT cursor rows, in
     * cursor order.
     */
    private static ArrayList<Emotion> sysEmotions = new ArrayList();
    /**
     * Every row that has image data, skipping emotions the list already contains.
     */
    private static ArrayList<Emotion> allEmotions = new ArrayList();
    /**
     * Cached result of getDensityLevel; 0 also means "not yet computed".
     */
    private static int densitylevel = 0;
    /**
     * The 31 system plus the 72 extra emotions; the span builders re-run init while emotionMap
     * holds fewer entries than this.
     */
    public static int allEmotionCount = 103;
    private static ImageAdapter emmoRecentAdapter;
    private static ImageAdapter emmoSysAdapter;
    private static SharedPreferences emotionPrefs;
    private static boolean emotionReady = false;
    private static boolean needRestart = false;
    /**
     * Listeners are held weakly, so registering does not keep them alive; cleared references stay
     * in the list and are skipped.
     */
    private static List<WeakReference<RenrenEmotionTools$InitStateListener>> initListener = new ArrayList();
    /**
     * Set true only when init finishes its read loop without an exception; volatile so other
     * threads see it through isInited.
     */
    private static volatile boolean hasInited = false;
    /**
     * Parallel to SYS_EMOTIONS_URL_NAME: entry i-1 is the name stored for asset i.gif.
     */
    private static String[] SYS_EMOTIONS_NAME = new String[]{"(谄笑)", "(吃饭)", "(调皮)", "(尴尬)", "(汗)", "(惊恐)", "(囧)", "(可爱)", "(酷)", "(流口水)", "(色)", "(生病)", "(叹气)", "(淘气)", "(舔)", "(偷笑)", "(吐)", "(吻)", "(晕)", "(住嘴)", "(大笑)", "(害羞)", "(口罩)", "(哭)", "(困)", "(难过)", "(生气)", "(书呆子)", "(微笑)", "(不)", "(惊讶)"};
    private static String[] SYS_EMOTIONS_URL_NAME = new String[]{"http://static.example/imgpro/icons/mobile/chanxiao.gif", "http://static.example/imgpro/icons/mobile/chifan.gif", "http://static.example/imgpro/icons/mobile/tiaopi.gif", "http://static.example/imgpro/icons/mobile/ganga.gif", "http://static.example/imgpro/icons/mobile/han.gif", "http://static.example/imgpro/icons/mobile/jingkong.gif", "http://static.example/imgpro/icons/mobile/jiong.gif", "http://static.example/imgpro/icons/mobile/keai.gif", "http://static.example/imgpro/icons/mobile/ku.gif", "http://static.example/imgpro/icons/mobile/liukoushui.gif", "http://static.example/imgpro/icons/mobile/se.gif", "http://static.example/imgpro/icons/mobile/shengbing.gif", "http://static.example/imgpro/icons/mobile/tanqi.gif", "http://static.example/imgpro/icons/mobile/taoqi.gif", "http://static.example/imgpro/icons/mobile/tian.gif", "http://static.example/imgpro/icons/mobile/touxiao.gif", "http://static.example/imgpro/icons/mobile/tu.gif", "http://static.example/imgpro/icons/mobile/wen.gif", "http://static.example/imgpro/icons/mobile/yun.gif", "http://static.example/imgpro/icons/mobile/zhuzui.gif", "http://static.example/imgpro/icons/mobile/daxiao.gif", "http://static.example/imgpro/icons/mobile/haixiu.gif", "http://static.example/imgpro/icons/mobile/kouzhao.gif", "http://static.example/imgpro/icons/mobile/ku1.gif", "http://static.example/imgpro/icons/mobile/kun.gif", "http://static.example/imgpro/icons/mobile/nanguo.gif", "http://static.example/imgpro/icons/mobile/shengqi.gif", "http://static.example/imgpro/icons/mobile/shudaizi.gif", "http://static.example/imgpro/icons/mobile/weixiao.gif", "http://static.example/imgpro/icons/mobile/bu.gif", "http://static.example/imgpro/icons/mobile/jingya.gif"};
    /**
     * Must match the length of both SYS arrays, since insertSysEmotions reads them up to index 30;
     * init also uses it as the row-count threshold for a rebuild.
     */
    private static int SYS_EMOTION_COUNT = 31;
    /**
     * Parallel to YUNYING_EMOTIONS_URL_NAME and showStatusFlag; entry i-1 belongs to asset
     * yunying_i.gif. Names in square brackets never match the "(...)" scanning used by the
     * recent-list and span code.
     */
    private static String[] YUNYING_EMOTIONS_NAME = new String[]{"(小黄鸡)", "(fog)", "(scb)", "(bs)", "(by)", "(good)", "(hz)", "(禅师)", "(zy)", "(tucao)", "(mb)", "(th)", "(duang)", "(sbq)", "(rs)", "(sx)", "(石化)", "(cold)", "(hold1)", "(ju)", "(yl)", "(gl)", "(十动然拒)", "(不约而同)", "(hot)", "(feng)", "(mo)", "(么么哒)", "(呵呵)", "(sowhat)", "(暖)", "(doge)", "(bye)", "(干杯)", "(扔肥皂)", "(捡肥皂)", "(mcmc)", "(新年快乐)", "(kb)", "(小龙女)", "(耍酷)", "(火车相遇问题)", "(武则天)", "(cap)", "(fz)", "(lt)", "(走你)", "(twg)", "(nuomi)", "(打豆豆)", "(圣诞节)", "(二)", "(零)", "(一)", "(四)", "(马上有钱)", "[绿茶小桃--好赞]", "[绿茶小桃--干巴爹]", "[绿茶小桃--我晕]", "[绿茶小桃--萌]", "[绿茶小桃--好基友]", "(earth)", "(么么答)", "(bibi)", "(黄牌)", "(红牌)", "(fb)", "(七夕)", "(冰桶)", "(光棍节)", "(ngd)", "(圣诞)"};
    private static String[] YUNYING_EMOTIONS_URL_NAME = new String[]{"http://static.example/imgpro/icons/mobile/xiaohuangji.gif", "http://static.example/imgpro/icons/mobile/fog.gif", "http://static.example/imgpro/icons/mobile/scb.gif", "http://static.example/imgpro/icons/mobile/bs.gif", "http://static.example/imgpro/icons/mobile/by.gif", "http://static.example/imgpro/icons/mobile/good.gif", "http://static.example/imgpro/icons/mobile/hz.gif", "http://static.example/imgpro/icons/mobile/chanshi.gif", "http://static.example/imgpro/icons/mobile/zy.gif", "http://static.example/imgpro/icons/mobile/tucao.gif", "http://static.example/imgpro/icons/mobile/mb.gif", "http://static.example/imgpro/icons/mobile/th.gif", "http://static.example/imgpro/icons/mobile/duang.gif", "http://static.example/imgpro/icons/mobile/sbq.gif", "http://static.example/imgpro/icons/mobile/rs.gif", "http://static.example/imgpro/icons/mobile/sx.gif", "http://static.example/imgpro/icons/mobile/shihua.gif", "http://static.example/imgpro/icons/mobile/cold.gif", "http://static.example/imgpro/icons/mobile/hold1.gif", "http://static.example/imgpro/icons/mobile/ju.gif", "http://static.example/imgpro/icons/mobile/yl.gif", "http://static.example/imgpro/icons/mobile/gl.gif", "http://static.example/imgpro/icons/mobile/shidongranju2.gif", "http://static.example/imgpro/icons/mobile/buyueertong2.gif", "http://static.example/imgpro/icons/mobile/taiyang.gif", "http://static.example/imgpro/icons/mobile/fengshan.gif", "http://static.example/imgpro/icons/mobile/lazhu.gif", "http://static.example/imgpro/icons/mobile/memeda.gif", "http://static.example/imgpro/icons/mobile/hehe.gif", "http://static.example/imgpro/icons/mobile/sowhatb.gif", "http://static.example/imgpro/icons/mobile/warm_50_50_2.gif", "http://static.example/n/apps/profile/modules/tuiguang/2014.4.29.doge50.gif", "http://static.example/imgpro/icons/mobile/bye50.gif", "http://static.example/imgpro/icons/mobile/beer-50.gif", "http://static.example/imgpro/icons/mobile/2014.8.11.rengfeizao50.gif", "http://static.example/imgpro/icons/mobile/2014.8.11.jianfeizao50.gif", "http://static.example/imgpro/icons/mobile/2014.10.26.huabanxie50.v2.gif", "http://static.example/imgpro/icons/mobile/2014.11.31.50x50.gif", "http://static.example/imgpro/icons/mobile/kb.gif", "http://static.example/imgpro/icons/mobile/2014.11.31.50x50.v4.gif", "http://static.example/imgpro/icons/mobile/2015.0.8.5050.gif", "http://static.example/imgpro/icons/mobile/2015.0.8.5050.v2.gif", "http://static.example/imgpro/icons/mobile/2015.0.8.5050.v3.gif", "http://static.example/imgpro/icons/mobile/cap.gif", "http://static.example/imgpro/icons/mobile/fz.gif", "http://static.example/imgpro/icons/mobile/lt.gif", "http://static.example/imgpro/icons/mobile/zouni.gif", "http://static.example/imgpro/icons/mobile/twg.gif", "http://static.example/imgpro/icons/mobile/nuomi.gif", "http://static.example/imgpro/icons/mobile/dadoudou50.gif", "http://static.example/imgpro/icons/mobile/christmas50.gif", "http://static.example/imgpro/icons/mobile/newyear01.gif", "http://static.example/imgpro/icons/mobile/newyear02.gif", "http://static.example/imgpro/icons/mobile/newyear03.gif", "http://static.example/imgpro/icons/mobile/newyear04.gif", "http://static.example/imgpro/icons/mobile/mashang50.gif", "http://static.example/imgpro/icons/dynamic-emotion/peach/1.gif", "http://static.example/imgpro/icons/dynamic-emotion/peach/2.gif", "http://static.example/imgpro/icons/dynamic-emotion/peach/3.gif", "http://static.example/imgpro/icons/dynamic-emotion/peach/4.gif", "http://static.example/imgpro/icons/dynamic-emotion/peach/5.gif", "http://static.example/imgpro/icons/mobile/onehour2014b.gif", "http://static.example/imgpro/icons/mobile/2014.7.21.memeda50.gif", "http://static.example/imgpro/icons/mobile/bibi50.gif", "http://static.example/imgpro/icons/mobile/yellowcard-50.gif", "http://static.example/imgpro/icons/mobile/redcard-50.gif", "http://static.example/imgpro/icons/mobile/football-50.gif", "http://static.example/imgpro/icons/mobile/qixi50.gif", "http://static.example/imgpro/icons/mobile/2014.7.20.icebucket50.gif", "http://static.example/imgpro/icons/mobile/2014.10.7.guanggun50.gif", "http://static.example/imgpro/icons/mobile/2014.9.29.pumpkin.gif", "http://static.example/imgpro/icons/mobile/2014.11.15.50.v2.gif"};
    /**
     * Must equal the length of the three YUNYING arrays (72).
     */
    private static int YUNYING_EMOTION_COUNT = 72;
    /**
     * Value written to the showstatus column for each extra emotion; init later passes that column
     * to Emotion.setIndex.
     */
    private static int[] showStatusFlag = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Scaled bitmaps keyed by emotion name. init does not clear it, so a name keeps its first
     * decoded bitmap across reloads.
     */
    private static Map<String, Bitmap> bitmaps = new HashMap();

    /**
     * Skips null and any instance already registered, compared by identity. Registering after init
     * has finished does not trigger a callback.
     */
    public static void addInitStateListener(RenrenEmotionTools$InitStateListener listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<RenrenEmotionTools$InitStateListener> weakReference : initListener) {
            if (weakReference != null && weakReference.get() != null && weakReference.get() == listener) {
                return;
            }
        }
        initListener.add(new WeakReference<>(listener));
    }

    /**
     * Moves every known "(name)" token in text to the front of the stored recent list, so the
     * token found last comes first. Example: stored [(bye)] and text "(good) x (zy)" give [(zy),
     * (good), (bye)]. Tokens absent from emotionMap are ignored, so nothing is recorded before
     * init.
     */
    public static void saveRecentEmotions(Context context, String text) {
        // The match is non-greedy and runs from a '(' to the nearest ')' after it, so "((good)"
        // matches as "((good)", which is not a key.
        Pattern p = Pattern.compile("(\\(.*?\\))");
        Matcher m = p.matcher(text);
        ArrayList<String> nearest = loadRecentEmotionNames(context);
        while (m.find()) {
            String group = m.group();
            if (emotionMap.containsKey(group)) {
                // Removing the name before re-adding it keeps each name in the list only once.
                if (nearest.contains(m.group())) {
                    nearest.remove(group);
                }
                nearest.add(0, m.group());
            }
        }
        // Trims back to 14 entries by removing the last (oldest) item until the size is 14.
        while (14 < nearest.size()) {
            nearest.remove(nearest.size() - 1);
        }
        // Mode 0 is MODE_PRIVATE. The names are joined by ':' under "nearest", the format
        // loadRecentEmotionNames splits.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Emotion", 0);
        StringBuffer nearestSb = new StringBuffer();
        // b turns true after the first name, so ':' only goes between names.
        boolean b = false;
        Iterator<String> it = nearest.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (b) {
                nearestSb.append(":");
            }
            b = true;
            nearestSb.append(key);
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("nearest", nearestSb.toString());
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

    /**
     * Each still-referenced listener is called on the thread that ran init.
     */
    private static void notifyInitCompelete() {
        for (WeakReference<RenrenEmotionTools$InitStateListener> weakReference : initListener) {
            if (weakReference.get() != null) {
                weakReference.get().onInitComplete();
            }
        }
    }

    public static boolean isInited() {
        return hasInited;
    }

    /**
     * Maps Variables.density to a level: 0.75 gives 0, 1.0 gives 3, and anything else gives 15.
     * Because 0 also marks the cache as empty, a 0.75 device recomputes the level on every call,
     * with the same result.
     */
    public static int getDensityLevel() {
        if (densitylevel == 0) {
            if (Variables.density == 0.75d) {
                densitylevel = 0;
            } else if (Variables.density == 1.0f) {
                densitylevel = 3;
            } else {
                densitylevel = 15;
            }
        }
        return densitylevel;
    }

    /**
     * Returns the stored names newest first, or an empty list when nothing has been saved.
     */
    private static ArrayList<String> loadRecentEmotionNames(Context context) {
        ArrayList<String> nearest = new ArrayList<>();
        SharedPreferences settings = context.getSharedPreferences("Emotion", 0);
        String nameStr = settings.getString("nearest", "");
        if (!TextUtils.isEmpty(nameStr)) {
            String[] names = nameStr.split(":");
            nearest.addAll(Arrays.asList(names));
        }
        return nearest;
    }

    /**
     * Resolves the stored names to Emotion objects in stored order and drops names missing from
     * emotionMap, so the list is empty until init has loaded the table.
     */
    public static ArrayList<Emotion> getRecentEmotions(Context context) {
        ArrayList<String> names = loadRecentEmotionNames(context);
        ArrayList<Emotion> recent = new ArrayList<>();
        Iterator<String> it = names.iterator();
        while (it.hasNext()) {
            String name = it.next();
            if (emotionMap.containsKey(name)) {
                recent.add(emotionMap.get(name));
            }
        }
        return recent;
    }

    /**
     * Deletes every row of the emoticon table, one id at a time. All ids are read, and the cursor
     * closed, before the first delete. Errors are swallowed: a read error keeps the ids gathered
     * so far, and a failed delete skips only that row.
     */
    public static void clearEmotionRows(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor c = context.getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
        try {
            if (c.moveToFirst()) {
                int idIndex = c.getColumnIndexOrThrow("_id");
                do {
                    int id = c.getInt(idIndex);
                    ids.add(Integer.valueOf(id));
                } while (c.moveToNext());
            }
        } catch (Exception e2) {
        } finally {
            c.close();
        }
        for (int i = 0; i < ids.size(); i++) {
            Uri uri = ContentUris.withAppendedId(EmonticonsModel.getInstance().getUri(), ids.get(i).intValue());
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (Exception e3) {
            }
        }
    }

    /**
     * Stores allEmotionCount (103) in the "emotion_mount_prefer" preferences under
     * "all_emotion_mount".
     */
    public static void saveAllEmotionMount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("emotion_mount_prefer", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("all_emotion_mount", allEmotionCount);
        editor.commit();
    }

    /**
     * Builds one row for each asset from 1.gif to 31.gif, holding its bytes, byte size, name, URL,
     * showstatus 1 and an empty _data, and inserts all rows in one bulkInsert. A failure while
     * reading any asset is printed and skips the bulkInsert, so no rows from this call reach the
     * provider.
     */
    public static void insertSysEmotions(Context context) {
        InputStream is = null;
        try {
            try {
                AssetManager asset = context.getAssets();
                Vector<ContentValues> vector = new Vector<>();
                for (int i = 1; i <= SYS_EMOTION_COUNT; i++) {
                    is = asset.open(i + ".gif");
                    // The buffer is sized from available() and filled with a single read.
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                    ContentValues values = new ContentValues();
                    // Index i-1 pairs asset i.gif with the same slot of both arrays; for example,
                    // 1.gif gets the first name and the first URL.
                    values.put("url", SYS_EMOTIONS_URL_NAME[i - 1]);
                    values.put("img", buffer);
                    values.put("size", Integer.valueOf(buffer.length));
                    values.put("emotion", SYS_EMOTIONS_NAME[i - 1]);
                    values.put("_data", "");
                    values.put("showstatus", 1);
                    vector.add(values);
                }
                ContentValues[] cv = new ContentValues[vector.size()];
                vector.copyInto(cv);
                context.getContentResolver().bulkInsert(EmonticonsModel.getInstance().getUri(), cv);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Throwable th2) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th2;
        }
    }

    /**
     * Works like insertSysEmotions but reads assets yunying_1.gif to yunying_72.gif and takes
     * showstatus from showStatusFlag, so all three YUNYING arrays need YUNYING_EMOTION_COUNT
     * entries.
     */
    public static void insertYunyingEmotions(Context context) {
        InputStream is = null;
        try {
            try {
                AssetManager asset = context.getAssets();
                Vector<ContentValues> vector = new Vector<>();
                for (int i = 1; i <= YUNYING_EMOTION_COUNT; i++) {
                    is = asset.open("yunying_" + i + ".gif");
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                    ContentValues values = new ContentValues();
                    values.put("url", YUNYING_EMOTIONS_URL_NAME[i - 1]);
                    values.put("img", buffer);
                    values.put("size", Integer.valueOf(buffer.length));
                    values.put("emotion", YUNYING_EMOTIONS_NAME[i - 1]);
                    values.put("_data", "");
                    values.put("showstatus", Integer.valueOf(showStatusFlag[i - 1]));
                    vector.add(values);
                }
                ContentValues[] cv = new ContentValues[vector.size()];
                vector.copyInto(cv);
                context.getContentResolver().bulkInsert(EmonticonsModel.getInstance().getUri(), cv);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Throwable th2) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th2;
        }
    }

    /**
     * Tokenises and front-inserts like saveRecentEmotions, but trims by removing index 13 on each
     * pass. That keeps the newest 13 names plus the former last one: 16 names leave entries 0 to
     * 12 and 15.
     */
    private static void saveRecentEmotionsIndexed(Context context, String text, int position) {
        Pattern p = Pattern.compile("(\\(.*?\\))");
        Matcher m = p.matcher(text);
        ArrayList<String> nearest = loadRecentEmotionNames(context);
        while (m.find()) {
            String str = m.group();
            if (emotionMap.containsKey(str)) {
                if (nearest.contains(m.group())) {
                    nearest.remove(str);
                }
                nearest.add(0, m.group());
            }
        }
        while (14 < nearest.size()) {
            nearest.remove(13);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("Emotion", 0);
        StringBuffer nearestsb = new StringBuffer();
        boolean b = false;
        Iterator<String> it = nearest.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (b) {
                nearestsb.append(":");
            }
            b = true;
            nearestsb.append(key);
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("nearest", nearestsb.toString());
        edit.commit();
    }

    /**
     * Lookups return nothing until this has run. If the table has at most SYS_EMOTION_COUNT rows
     * (for example 0, or only the 31 system rows), it is wiped, refilled with the system assets
     * and then the extra assets, and queried again. A table with 32 or more rows is read as it is.
     */
    public static void init(Context context) {
        // Called only to fill the densitylevel cache; the value is not used here.
        getDensityLevel();
        Cursor c = context.getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
        // too few rows: rebuild the table from the bundled assets
        if (c.getCount() <= SYS_EMOTION_COUNT) {
            c.close();
            clearEmotionRows(context);
            insertSysEmotions(context);
            insertYunyingEmotions(context);
            c = null;
        }
        if (c == null) {
            // The second query goes through the application context, not the argument.
            c = RenrenApplication.getContext().getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
        }
        int imgIndex = c.getColumnIndex("img");
        int urlIndex = c.getColumnIndex("url");
        int emtIndex = c.getColumnIndex("emotion");
        int showStatusIndex = c.getColumnIndex("showstatus");
        int count = 0;
        try {
            // The three collections are cleared only when there is at least one row, so an empty
            // result keeps the previous contents and still marks init as done.
            if (c.moveToFirst()) {
                emotionMap.clear();
                sysEmotions.clear();
                allEmotions.clear();
                do {
                    byte[] image = c.getBlob(imgIndex);
                    int showStatus = c.getInt(showStatusIndex);
                    StringBuilder sb = new StringBuilder();
                    sb.append("showStatus:").append(showStatus).append(",img:").append(image).append(",name:").append(c.getString(emtIndex)).append(",url:").append(c.getString(urlIndex));
                    // Rows without an image blob are skipped but still counted, so each one uses
                    // up one of the first SYS_EMOTION_COUNT slots for sysEmotions.
                    if (image != null) {
                        Emotion emotion = new Emotion(c.getString(emtIndex));
                        emotion.setLabel(c.getString(urlIndex));
                        emotion.setData(image);
                        emotion.setIndex(showStatus);
                        // A later row with the same id replaces the earlier entry in emotionMap.
                        emotionMap.put(emotion.getId(), emotion);
                        if (!allEmotions.contains(emotion)) {
                            allEmotions.add(emotion);
                        }
                        // count counts every row read, so only emotions from the first
                        // SYS_EMOTION_COUNT cursor rows enter sysEmotions.
                        if (!sysEmotions.contains(emotion) && count < SYS_EMOTION_COUNT) {
                            sysEmotions.add(emotion);
                        }
                    }
                    count++;
                } while (c.moveToNext());
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("allEmotion.size:").append(allEmotions.size()).append(",sysEmotion.size:").append(sysEmotions.size()).append(",read from database:").append(count);
            // Reached only when the whole loop completes. An exception skips both the flag and the
            // callbacks and leaves the collections partly filled.
            hasInited = true;
            notifyInitCompelete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whichever cursor was read, including the one from the second query.
            c.close();
        }
    }

    /**
     * Copies content one character at a time. Text after an open '(' is held in tmp until a ')'
     * closes it, another '(' flushes it, or the end of input appends it. Null, empty or ')'-free
     * input is returned as given. Traced on "a(b)c": sb gets "a", tmp gets "(b", then ')' appends
     * "(b" and ")", then 'c' follows, giving "a(b)c".
     */
    public static String unwrapParentheses(String content) {
        if (content == null || content.length() <= 0 || content.indexOf(41) < 0) {
            return content;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder tmp = new StringBuilder();
        boolean flag = false;
        int i = 0;
        while (i < content.length()) {
            char ch = content.charAt(i);
            if (ch == '(') {
                if (flag) {
                    // A second '(' while one is open flushes the held text into sb and starts a
                    // new group at this '('.
                    sb.append(tmp.toString());
                    tmp.append(ch);
                    tmp.delete(0, tmp.toString().length());
                } else {
                    flag = true;
                }
            }
            if (ch == ')' && flag) {
                tmp.append(ch);
                flag = false;
                String tmpStr = tmp.toString();
                // Appends the group without the ')' just added to tmp; since flag is now false,
                // the step below appends the ')' itself.
                sb.append(tmpStr.substring(0, tmpStr.length() - 1));
                tmp.delete(0, tmpStr.length());
            }
            if (flag) {
                tmp.append(ch);
            } else {
                sb.append(ch);
            }
            i++;
        }
        // An unclosed '(' at the end leaves its text in tmp, which is appended here.
        if (tmp.length() > 0) {
            sb.append(tmp.toString());
            return sb.toString();
        }
        return sb.toString();
    }

    /**
     * Returns a copy of text with an image span over each "(...)" run whose key is in emotionMap.
     * Each key runs from a '(' to the first ')' after it. Text without such a pair gets no spans
     * and does not trigger init.
     */
    public static SpannableStringBuilder buildEmotionSpannable(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(40);
        // The +1 makes end exclusive; a missing ')' gives end 0, which fails the checks below.
        int end = text.indexOf(41, start + 1) + 1;
        if (start >= 0 && end > 0 && start < end) {
            // Loads the table while emotionMap holds fewer than allEmotionCount (103) entries, so
            // a table that yields fewer names runs init on every call that finds a pair.
            if (emotionMap.size() < allEmotionCount) {
                init(RenrenApplication.getContext());
            }
            // Each pass moves start to the next '(' at or after end, and moves end past the first
            // ')' that follows it. The loop stops when no '(' remains (start -1) or when that '('
            // has no ')'.
            for (; start >= 0 && end >= 0 && start < end && end <= text.length(); start = text.indexOf(40, end), end = text.indexOf(41, start + 1) + 1) {
                String key = text.substring(start, end);
                if (emotionMap.containsKey(key)) {
                    ImageSpan span = createEmotionImageSpan(key);
                    if (span != null) {
                        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                        builder.setSpan(span, start, end, 18);
                    }
                } else {
                    // no exact match: try the innermost "(...)" ending at this ')'
                    int innerStart = key.lastIndexOf(40);
                    // key holds exactly one ')', at its end, so innerKey runs from the last '(' to
                    // the end. Example: key "((good)" gives innerStart 1, innerKey "(good)", and a
                    // span from start+1 to end.
                    String innerKey = key.substring(innerStart, key.indexOf(41) + 1);
                    if (emotionMap.containsKey(innerKey) && createEmotionImageSpan(innerKey) != null) {
                        // A second span is built here; its bitmap comes from the cache filled
                        // during the check above.
                        builder.setSpan(createEmotionImageSpan(innerKey), start + innerStart, end, 18);
                    }
                }
                // Returns once at most two characters follow this key, which is too few for a '(',
                // a name character and a ')'.
                if (end >= text.length() - 2) {
                    return builder;
                }
            }
        }
        return builder;
    }

    /**
     * Same scan as buildEmotionSpannable, but on a SpannableString and with flag 33, which is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public static SpannableString buildEmotionSpannableString(String text) {
        SpannableString string = new SpannableString(text);
        int start = text.indexOf(40);
        int end = text.indexOf(41, start + 1) + 1;
        if (start >= 0 && end > 0 && start < end) {
            if (emotionMap.size() < allEmotionCount) {
                init(RenrenApplication.getContext());
            }
            for (; start >= 0 && end >= 0 && start < end && end <= text.length(); start = text.indexOf(40, end), end = text.indexOf(41, start + 1) + 1) {
                String key = text.substring(start, end);
                if (emotionMap.containsKey(key)) {
                    ImageSpan span = createEmotionImageSpan(key);
                    if (span != null) {
                        string.setSpan(span, start, end, 33);
                    }
                } else {
                    // no exact match: try the innermost "(...)" ending at this ')'
                    int innerStart = key.lastIndexOf(40);
                    String innerKey = key.substring(innerStart, key.indexOf(41) + 1);
                    if (emotionMap.containsKey(innerKey) && createEmotionImageSpan(innerKey) != null) {
                        string.setSpan(createEmotionImageSpan(innerKey), start + innerStart, end, 33);
                    }
                }
                if (end >= text.length() - 2) {
                    return string;
                }
            }
        }
        return string;
    }

    /**
     * Returns null when the name has no decodable image; otherwise wraps the cached scaled bitmap
     * in a new drawable and a new span.
     */
    public static ImageSpan createEmotionImageSpan(String name) {
        Bitmap bitmap;
        if ((bitmap = loadEmotionBitmap(name)) == null) {
            return null;
        }
        BitmapDrawable d = new BitmapDrawable(bitmap);
        // A drawable needs bounds before it can be measured or drawn; these use the scaled
        // bitmap's pixel size.
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        VerticalImageSpan span = new VerticalImageSpan(d);
        return span;
    }

    /**
     * Returns the cached bitmap for name, or decodes the emotion's bytes, scales them to imgHeight
     * times density pixels tall, and caches the result. A name with no data, or whose bytes do not
     * decode, yields null and is not cached, so it is tried again on the next call.
     */
    private static Bitmap loadEmotionBitmap(String name) {
        Bitmap bitmap = null;
        if (bitmaps.containsKey(name)) {
            bitmap = bitmaps.get(name);
        } else {
            Emotion emotion = emotionMap.get(name);
            if (emotion != null && emotion.getData() != null && emotion.getData().length > 0) {
                try {
                    bitmap = BitmapFactory.decodeByteArray(emotion.getData(), 0, emotion.getData().length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    // Example: density 2.0 and a 50 px tall GIF give scale 34/50 = 0.68, so the
                    // result is 34 px tall and its width shrinks by the same factor.
                    float scale = (Variables.density * imgHeight) / bitmap.getHeight();
                    // Scale is 0 only when Variables.density is 0; the density from the
                    // application context's display metrics is used instead.
                    if (scale == 0.0f) {
                        scale = (RenrenApplication.getContext().getResources().getDisplayMetrics().density * imgHeight) / bitmap.getHeight();
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // createBitmap can return the source itself when nothing changes, for example
                    // at scale 1. The original is recycled only when a distinct copy was made.
                    if (bitmap != scaleBitmap) {
                        bitmap.recycle();
                        bitmap = scaleBitmap;
                    }
                    // The cached bitmap is shared by every span later created for this name.
                    bitmaps.put(name, bitmap);
                }
            }
        }
        return bitmap;
    }

    // The names the callers use for the methods above.
    public static SpannableStringBuilder parseEmotion(String text) {
        return buildEmotionSpannable(text);
    }

    public static ImageSpan createEmotionSpan(String name) {
        return createEmotionImageSpan(name);
    }

    /**
     * Inserts the 31 system rows without clearing the table first and without reloading
     * emotionMap; the two aliases below do the same.
     */
    public static void initDefaultEmotions(Context context) {
        insertSysEmotions(context);
    }

    public static void insertDefaultEmotions(Context context) {
        insertSysEmotions(context);
    }

    public static void copyDefaultEmotions(Context context) {
        insertSysEmotions(context);
    }

    public static void loadDefaultEmotions(Context context) {
        init(context);
    }

    /**
     * Uses the application context, so callers need no Context of their own.
     */
    public static void initEmotions() {
        init(RenrenApplication.getContext());
    }

    public static boolean isInitialized() {
        return isInited();
    }
}

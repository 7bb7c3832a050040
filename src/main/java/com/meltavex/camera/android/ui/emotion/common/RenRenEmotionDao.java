/*
 * Reads emotions from the content provider at EmonticonsModel's URI and groups them into pages of
 * 20. loadEmotionPages keeps only rows whose image blob is present, whose showstatus is 1 and
 * whose blob length equals the stored size, while recording every row's name. If no page results,
 * it copies and inserts the default emotions and reads once more. loadEmotionNames returns
 * name-only Emotion objects for all rows without filtering. A failing read is logged, and whatever
 * was built so far is returned.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.model.EmonticonsModel;
import com.meltavex.camera.android.network.talk.utils.L;
import com.meltavex.camera.android.ui.emotion.Emotion;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;

import java.util.ArrayList;
import java.util.List;

public class RenRenEmotionDao {

    private Context context;
    /**
     * Replaced on each page load and holds the names of all rows, including those that were
     * filtered out. It is null until the first load.
     */
    public List<String> emotionNames;
    /**
     * The number of accepted emotions per page.
     */
    private static int PAGE_SIZE = 20;

    public RenRenEmotionDao(Context context) {
        this.context = context;
    }

    /**
     * The public entry point allows one fallback to the default emotions.
     */
    public final List<List<Emotion>> loadEmotionPages() {
        return loadEmotionPages(true);
    }

    /**
     * loadDefaults is false on the recursive reload, which stops any further recursion.
     */
    private List<List<Emotion>> loadEmotionPages(boolean loadDefaults) {
        List<List<Emotion>> pageList = new ArrayList<List<Emotion>>();
        List<Emotion> itemList = new ArrayList<Emotion>();
        int count = 0;
       RenrenEmotionTools.initEmotions();
        emotionNames = new ArrayList<String>();

        System.currentTimeMillis();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
            Emotion emotion;
            // If the query returns null, moveToNext throws a NullPointerException that the catch
            // logs. pageList then stays empty, so the defaults path is taken.
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("emotion"));
                emotion = new Emotion(name);
                emotion.setData(cursor.getBlob(cursor.getColumnIndex("img")));
                emotion.setLabel(cursor.getString(cursor.getColumnIndex("url")));
                emotion.setSize(cursor.getString(cursor.getColumnIndex("size")));
                emotion.setIndex(cursor.getInt(cursor.getColumnIndex("showstatus")));
                if (emotion.getData() != null && emotion.getIndex() == 1) {
                    // A null or non-numeric size makes parseInt throw, which ends the whole read
                    // in the catch. Pages already added are kept, but the partial last page is
                    // dropped because the save below is skipped.
                    if (emotion.getData().length == Integer.parseInt(emotion.getSize())) {
                        count++;
                        itemList.add(emotion);
                    }
                }
                emotionNames.add(name);

                // count counts only accepted rows. Example: 45 accepted rows give pages of 20, 20
                // and then 5 from the final save.
                if (count >= PAGE_SIZE) {
                    count = 0;
                    pageList.add(itemList);
                    itemList = new ArrayList<Emotion>();
                }
            }
            // save the last less-than-20 items
            if(itemList.size()!=0){
                pageList.add(itemList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(cursor !=null){
                cursor.close();
            }
        }

        // With nothing loaded, the defaults are copied and inserted, then the load is repeated.
        // The reload is done only once; if it still finds nothing, the empty list is returned.
        if (pageList.isEmpty() && loadDefaults) {  /*没有表情时载入默认表情后重新读取*/
            L.v("empty emotions, begin get default emotions");
            RenrenEmotionTools.copyDefaultEmotions(RenrenApplication.getContext());
            RenrenEmotionTools.insertDefaultEmotions(RenrenApplication.getContext());
            // After the defaults are inserted, the second read supplies the result, or an empty
            // list if it still finds nothing.
            pageList.addAll(loadEmotionPages(false));
            L.v("get default emotions:%d", pageList.size());
        }

        return pageList;
    }

    /**
     * A null cursor or a failing read likewise leads to the catch, and the names gathered so far
     * are returned.
     */
    public final List<Emotion> loadEmotionNames(){
        List<Emotion> emotions =new ArrayList<Emotion>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
            // Creates one Emotion per row with only its name set, with no filtering.
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("emotion"));
                Emotion emotion = new Emotion(name);
                emotions.add(emotion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cursor !=null){
                cursor.close();
            }
        }
        return emotions;
    }

}

/*
 * Processes the server's emotion list reply. A missing or empty list only raises the shared
 * download counter and saves it. Otherwise it records the fetch time, builds new entries from the
 * list items at index 31 onward, and reads every stored emotion row, reseeding the defaults first
 * when there are at most 31 rows. It then either inserts all new entries into an empty table or
 * passes both lists to mergeEmotions, and finally stores the list size as the total emotion count
 * and reinitialises the emotion tools. It reads EmotionsTools.emotionPrefs, which refreshEmotions
 * sets before the request is made.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.model.EmonticonsModel;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: EmotionListResponse
 * @Description: 抓取表情数据
 */
final class EmotionListResponse implements INetResponse {
    private Context context;

    EmotionListResponse(Context context) {
        this.context = context;
    }

    @Override
    public final void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue != null && jsonValue instanceof JsonObject) {
            JsonObject jsonGetEmotions = (JsonObject) jsonValue;
            String baseUrl = jsonGetEmotions.getString("base_url");
            // 表情列表。
            JsonArray ja = jsonGetEmotions.getJsonArray("emoticon_list");
            // A missing or empty list still counts as an attempt, and refreshEmotions stops
            // fetching once this counter reaches 3 until a day has passed.
            if( null == ja ||  ja.size() == 0 ){
                EmotionsTools.downloadCount++;
                SharedPreferences.Editor editor = EmotionsTools.emotionPrefs.edit();
                editor.putInt("count", EmotionsTools.downloadCount);
                editor.commit();
                return;
            }
            SharedPreferences loginPrefs = this.context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = loginPrefs.edit();
            // This key is the one refreshEmotions and shouldFetchToday read, so storing the
            // current time here restarts their one-day wait.
            editor.putLong(Variables.pubdate + "lastDownlodeEmonticons", System.currentTimeMillis());
            editor.commit();

            // 新表情列表内容.
            JsonObject jo[] = new JsonObject[ja.size()];

            ja.copyInto(jo);

            List<EmotionPo> oldEmotions = new ArrayList<EmotionPo>();
            List<EmotionPo> newEmotions = new ArrayList<EmotionPo>();

            // Items 0 to 30 are not added. For a 40-item list, items 31 to 39 give 9 new entries,
            // and each url is base_url joined with the item's icon path.
            for (int i = 31; i < ja.size(); i++) {
            	newEmotions.add(new EmotionPo(jo[i].getString("emotion"), baseUrl+ jo[i].getString("icon"), (int) jo[i].getNum("show")));
            }

            Cursor cursor = RenrenApplication.getContext().getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);

            // Having at most 31 stored rows triggers reseeding of the defaults. The cursor is
            // closed and nulled so that the query below reads the reseeded table.
            if(cursor.getCount() <= 31){
                cursor.close();
                cursor = null;
                RenrenEmotionTools.initDefaultEmotions(this.context);
                RenrenEmotionTools.insertDefaultEmotions(this.context);
                RenrenEmotionTools.loadDefaultEmotions(this.context);
            }

            if (null == cursor) {
                cursor = RenrenApplication.getContext().getContentResolver().query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
            }

            try {
                if (cursor.moveToFirst()) {
                    int emotionColumn = cursor.getColumnIndexOrThrow("emotion");
                    int urlColumn = cursor.getColumnIndexOrThrow("url");
                    int imageIdColumn = cursor.getColumnIndexOrThrow("_id");
                    int showColumn = cursor.getColumnIndexOrThrow("showstatus");

                    // Each old entry keeps its database id, which mergeEmotions uses to address
                    // the row it updates.
                    do {
                        EmotionPo emotion = new EmotionPo(cursor.getString(emotionColumn), cursor.getString(urlColumn), cursor.getInt(showColumn));
                        emotion.setId(cursor.getInt(imageIdColumn));
	                    oldEmotions.add(emotion);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
            // When there are no stored rows, every new entry is inserted and queued for download,
            // and the counter rises by one here instead of inside mergeEmotions.
            if (oldEmotions.size() == 0) {
                for (int i = 0; i < newEmotions.size(); i++) {
                    EmotionsTools.insertEmotion(newEmotions.get(i).getName(),newEmotions.get(i).getUrl(), newEmotions.get(i).getType());
                }
                EmotionsTools.downloadCount++;
                SharedPreferences.Editor editor2 = EmotionsTools.emotionPrefs.edit();
                editor2.putInt("count", EmotionsTools.downloadCount);
                editor2.commit();
            } else {
                // mergeEmotions inserts or redownloads changed entries and saves the counter
                // itself.
                EmotionsTools.mergeEmotions(oldEmotions,newEmotions);
            }

            final int size = ja.size();
            // 记录表情数量并刷新
			if (size > 0) {
				// The total is the full list size, which includes the first 31 items that were not
				// turned into new entries.
				RenrenEmotionTools.allEmotionCount = size;
				RenrenEmotionTools.init(RenrenApplication.getContext());
			}
        }
    }
}

/*
 * Converts VideoUploadItem objects to and from rows of the content provider at QueueVideoModel's
 * URI, and every method goes through the given Context's ContentResolver. insertQueue flattens an
 * item into ContentValues, storing images as a JSON array string and extraJson as JSON text.
 * getVideoQueueItems reverses that and rebuilds the items in time order. Each update method
 * changes one column of the rows whose time equals the given long, deleteItem removes those rows
 * and clearItems empties the table. The class keeps no row data of its own; getInstance hands out
 * one lazily created instance.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltavex.camera.android.model.QueueVideoModel;
import com.meltavex.camera.android.video.VideoUploadItem;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Vector;

/**
 * Persists queued video uploads. The time column identifies a row: every update and delete selects
 * on it. Several columns are named differently from the item fields they hold, and read and write
 * use the same pairing.
 */
public class QueueVideoDAO implements DAO {

    private static final String TAG = "QueueVideoDAO";

    /**
     * Set on the first getInstance call and returned unchanged after that.
     */
    private static QueueVideoDAO mInstance;

    /**
     * The instance is created only when none exists yet, so every later call returns the same
     * object.
     */
    public static QueueVideoDAO getInstance() {
        if (mInstance == null) {
            mInstance = new QueueVideoDAO();
        }
        return mInstance;
    }

    /**
     * A null selection deletes every row.
     */
    public void clearItems(Context c) {
        c.getContentResolver().delete(QueueVideoModel.getInstance().getUri(), null,
                null);
    }

    public void deleteItem(long time, Context c) {
        // The long is written straight into the selection as a decimal literal, so no selection
        // arguments are needed; time 42 gives "time=42", and every row with that time is deleted.
        String selection = "time=" + time;
        c.getContentResolver().delete(QueueVideoModel.getInstance().getUri(), selection,
                null);
    }

    /**
     * Returns items oldest first by time. The result is never null: a null cursor, no rows or an
     * exception all yield an empty or partly filled vector.
     */
    public Vector<VideoUploadItem> getVideoQueueItems(Context c) {
        Cursor cursor = null;
        // Created before the try so that both return statements hand back this same vector,
        // holding whatever rows were read before any failure.
        Vector<VideoUploadItem> itemsVector = new Vector<VideoUploadItem>();
        try {
            String sortOrder = "time ASC";
            // Column to field pairs: tags to images, isOriginal to category, isVideoOk to source,
            // fromStep to fromActivity, thumbPath to cachePath, fullUrl to remark, callback to
            // extraInfo, placeData to extraJson.
            String[] projection = { "time",
                
                                    "tags",
                                    "title",
                                    "desc",
                                    "isOriginal",
                                    "privacy_value",
                                    
                                    "videoPath",
                                    "status",
                                    "videoId",
                                    "token",
                                    "timeStamp",
                                    
                                    "placeData",
                                    "errorCode",
                                    "isVideoOk",
                                    "fromStep",
                                    
                                    "thumbPath",
                                    "fullUrl",
                                    "callback"
                                    };

            // The null selection returns all rows, and sortOrder puts the smallest time first.
            cursor = c.getContentResolver().query(QueueVideoModel.getInstance().getUri(),
                    projection, null, null, sortOrder);
            if (cursor != null) {
                // A fresh cursor sits before the first row, so this moves to row one, the same as
                // moveToFirst.
                if (cursor.moveToNext()) {
                    // A missing column makes getColumnIndexOrThrow throw before any row is read;
                    // the outer catch handles that, so the method returns an empty vector.
                    int timeColumn = cursor
                            .getColumnIndexOrThrow("time");
                    int tagColumn = cursor
                            .getColumnIndexOrThrow("tags");
                    int titleColumn = cursor
                            .getColumnIndexOrThrow("title");
                    int descColumn = cursor
                            .getColumnIndexOrThrow("desc");
                    int categoryColumn = cursor
                            .getColumnIndexOrThrow("isOriginal");
                    int privacyColumn = cursor
                            .getColumnIndexOrThrow("privacy_value");
                    
                    
                    int videoPathColumn = cursor
                            .getColumnIndexOrThrow("videoPath");
                    int statusColumn = cursor
                            .getColumnIndexOrThrow("status");
                    int videoIdColumn = cursor
                            .getColumnIndexOrThrow("videoId");
                    int tokenColumn = cursor
                            .getColumnIndexOrThrow("token");
                    int tsColumn = cursor
                            .getColumnIndexOrThrow("timeStamp");

                    int placeColumn = cursor
                            .getColumnIndexOrThrow("placeData");
                    int errorCodeColumn = cursor
                            .getColumnIndexOrThrow("errorCode");
                    int isVideoOkColumn = cursor
                            .getColumnIndexOrThrow("isVideoOk");
                    int fromStepColumn = cursor
                            .getColumnIndexOrThrow("fromStep");
                    
                    int thumbPathColumn = cursor
                            .getColumnIndexOrThrow("thumbPath");
                    int fullUrlColumn = cursor
                            .getColumnIndexOrThrow("fullUrl");
                    int callbackColumn = cursor
                            .getColumnIndexOrThrow("callback");
                    // A failure while reading a row ends the loop but keeps the items already
                    // added; the partly built item is lost because it is added only at the end of
                    // the loop body.
                    try {
                        do {
                            VideoUploadItem item = new VideoUploadItem();
                            item.time = cursor.getLong(timeColumn);

                            String tags = "";
                            // images has at least five slots. Slots beyond the stored tags
                            // stay null.
                            item.images = new String[5];
                            // TextUtils.isEmpty treats a null column value the same as an empty
                            // string, so the parse is skipped and all slots stay null.
                            tags = cursor.getString(tagColumn);
                            if(!TextUtils.isEmpty(tags)){
                                JsonArray jsonArr = JsonArray.parseArray(tags);
                                if (jsonArr != null) {
                                    // The array grows only when more than five tags are stored:
                                    // seven stored tags give a seven-slot array, while three fill
                                    // slots 0 to 2 and leave 3 and 4 null.
                                    if (jsonArr.size() > item.images.length) {
                                        item.images = new String[jsonArr.size()];
                                    }
                                    for (int i = 0; i < jsonArr.size(); i++) {
                                        Object image = jsonArr.get(i);
                                        // Elements are copied by index, non-null ones through
                                        // toString, so slot i of the item matches position i of
                                        // the stored array.
                                        item.images[i] = image == null ? null : image.toString();
                                    }
                                }   
                            }

                            
                            item.title = cursor.getString(titleColumn);
                            item.desc = cursor.getString(descColumn);
                            item.category = cursor.getString(categoryColumn);
                            item.privacy=cursor.getInt(privacyColumn);

                            item.videoPath = cursor.getString(videoPathColumn);
                            item.status = cursor.getInt(statusColumn);
                            item.videoId = cursor.getString(videoIdColumn);
                            item.uploadToken = cursor.getString(tokenColumn);
                            item.timestamp = cursor.getString(tsColumn);
                            item.errorCode = cursor.getInt(errorCodeColumn);
                            String place = cursor.getString(placeColumn);
                            
                            // insertQueue writes an empty string for a null extraJson. Empty or
                            // null text is turned back into null here.
                            if(!TextUtils.isEmpty(place)){
                                // The text read from placeData becomes extraJson, the reverse of
                                // the toJsonString call in insertQueue.
                                item.extraJson = JsonObject.parseObject(place);
                            }else{
                                item.extraJson = null;
                            }
                            item.source = cursor.getInt(isVideoOkColumn);
                            item.fromActivity = cursor.getString(fromStepColumn);
                            item.cachePath = cursor.getString(thumbPathColumn);
                            item.remark = cursor.getString(fullUrlColumn);
                            item.extraInfo= cursor.getString(callbackColumn);

                            // Reached only after every column of the row has been read, so no
                            // half-filled item is ever added.
                            itemsVector.add(item);
                        } while (cursor.moveToNext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The finally block still runs before this value reaches the caller, so the cursor is
            // closed on the normal path too.
            return itemsVector;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, and is guarded because query may
            // have returned null or never run.
            if (cursor != null)
                cursor.close();
        }
        return itemsVector;
    }

    /**
     * A null item is ignored. Null images are stored as an empty JSON array, so they read back as
     * five null slots.
     */
    public void insertQueue(VideoUploadItem item, Context c) {
        if (item != null) {
            // Only one ContentValues is ever added, so bulkInsert receives a one-element array.
            Vector<ContentValues> vector = new Vector<ContentValues>();
                ContentValues values = new ContentValues();
                values.put("time", item.time);
                // Entries are added in array order, which is the order getVideoQueueItems uses
                // when it copies them back into images by index.
                JsonArray array = new JsonArray();
                if(item.images  != null){
                    for(String s : item.images){
                        array.add(s);
                    }
                }
                // The tags column always receives a JSON array string, never a null value.
                values.put("tags", array.toJsonString());
                values.put("title", item.title);
                values.put("desc", item.desc);
                // Columns are filled under their stored names, using the same pairing the reader
                // uses, so a field renamed on one side must be renamed on the other.
                values.put("isOriginal", item.category);
                values.put("privacy_value", item.privacy);

                values.put("videoPath", item.videoPath);
                values.put("status", item.status);
                values.put("videoId", item.videoId);
                values.put("token", item.uploadToken);
                values.put("timeStamp", item.timestamp);
                values.put("errorCode", item.errorCode);
                values.put("isVideoOk", item.source);
                values.put("fromStep", item.fromActivity);
                values.put("thumbPath", item.cachePath);
                values.put("fullUrl", item.remark);
                values.put("callback", item.extraInfo);
                if(item.extraJson != null){
                    values.put("placeData",item.extraJson.toJsonString());
                }else{
                    values.put("placeData","");
                }

                vector.add(values);

            ContentValues[] cvs = new ContentValues[vector.size()];
            vector.copyInto(cvs);
            // Nothing here checks for an existing row with the same time; if the provider accepts
            // a duplicate, later updates and deletes select every row with that time.
            c.getContentResolver().bulkInsert(QueueVideoModel.getInstance().getUri(), cvs);

        }
    }

    /**
     * The timeStamp argument is matched against the time column, not the timeStamp column. It must
     * be the item's time value.
     */
    public void updateVideoId(long timeStamp, String videoId, Context c) {
        // The long becomes the selection "time=" followed by its value, the same form deleteItem
        // uses.
        String selection = "time=" + timeStamp;

        ContentValues values = new ContentValues();
        // Only videoId is in the values, so the other columns of the matched row keep their stored
        // values.
        values.put("videoId", videoId);
        c.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values,
                selection, null);
    }

    /**
     * Writes the string timeStamp column, selecting the row by its time column.
     */
    public void updateTs(long timeStamp, String Ts, Context c) {
        String selection = "time=" + timeStamp;

        ContentValues values = new ContentValues();
        // The string is stored as given, and getVideoQueueItems reads it back into the item's
        // timestamp field.
        values.put("timeStamp", Ts);
        c.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values,
                selection, null);
    }

    /**
     * Selects the row by its time column, as updateVideoId does, so the argument must be the
     * item's time value.
     */
    public void updateVideoPath(long timeStamp, String videoPath, Context c) {
        String selection = "time=" + timeStamp;

        ContentValues values = new ContentValues();
        // Only videoPath is replaced; status, token and videoId stay as stored.
        values.put("videoPath", videoPath);
        c.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values,
                selection, null);
    }

    /**
     * Writes the token column, which getVideoQueueItems reads into uploadToken; the row is found
     * by its time column.
     */
    public void updateToken(long timeStamp, String token, Context c) {
        String selection = "time=" + timeStamp;

        ContentValues values = new ContentValues();
        values.put("token", token);
        c.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values,
                selection, null);
    }

    /**
     * Only status changes, and rows with another time are untouched.
     */
    public void updateItemStatus(long timeStamp, int status, Context c) {
        // For example, updateItemStatus(42, 3, c) sets status to 3 in the rows selected by
        // "time=42".
        String selection = "time=" + timeStamp;

        ContentValues values = new ContentValues();
        values.put("status", status);
        c.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values,
                selection, null);
    }

    /**
     * Only errorCode changes for the row with this time.
     */
    public void updateErrorCode(long timeStamp, int errorCode, Context c) {
        // Built the same way as in the other update methods; a time that matches no row changes
        // nothing.
        String selection = "time=" + timeStamp;

        ContentValues values = new ContentValues();
        values.put("errorCode", errorCode);
        c.getContentResolver().update(QueueVideoModel.getInstance().getUri(), values,
                selection, null);
    }

}

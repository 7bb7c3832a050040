/*
 * Keeps a queue of sound-and-photo upload tasks in a content-provider table whose URI comes from
 * QueueSoundPhotoModel. insertQueue flattens one Http_RequestData and its Sound_Pic_Data into a
 * single row keyed by requestId. getQueueSoundPhotoItems rebuilds the objects from all rows in
 * requestId order. The update and delete methods change rows by that key. Every write method then
 * calls notifyChange on the same URI, so observers of the queue see each change.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.camera.android.model.QueueSoundPhotoModel;
import com.meltavex.camera.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.camera.android.utils.Methods;

import java.util.Vector;

public class QueueSoundPhotoDAO implements DAO {

	/**
	 * The instance is created on the first call and stored in the static field, so later calls
	 * return that same object.
	 */
	public static QueueSoundPhotoDAO getInstance() {
		if (null == mQueueSoundPhoto) {
			mQueueSoundPhoto = new QueueSoundPhotoDAO();
		}
		return mQueueSoundPhoto;
	}

	
	/**
	 * 批量插入队列任务
	 * @param data  单个对象
	 * @param context
	 */
	public void insertQueue(Http_RequestData data, Context context) {

		// With a null task or a task without sound/picture data, nothing is written and no change
		// is notified.
		if (data != null && data.getSoundPicData() != null) {
			Sound_Pic_Data s = data.getSoundPicData();
			Vector<ContentValues> vector = new Vector<ContentValues>();
			long startInsert = System.currentTimeMillis();
			ContentValues cv = new ContentValues();
			// The task's start time becomes the requestId key. The delete and update methods below
			// match rows by this value.
			cv.put("requestId", data
					.getStartTime());
			cv.put("sendStatus", data
					.getSendStatus());
			// Booleans are stored as 1 or 0. The read side turns only 1 back into true.
			cv.put("resendEnable", data
					.isValid() ? 1 : 0);
			// SoundPicData 保存
			cv.put("soundPath", s.soundPath);
			cv
					.put("soundFilePath", s
							.getSoundFilePath());
			cv.put("voiceRate", s.voiceRate);
			cv.put("soundTime", s.soundTime);
			// Column names do not match the field names they hold: currrecordTime holds
			// recordStatus, friends holds textContent, friendnums holds uploadState, and so on.
			// getQueueSoundPhotoItems reads them back in the same pairing, so renaming either side
			// means changing both methods together.
			cv.put("currrecordTime",
					s.recordStatus);
			cv.put("currSoundPath",
					s.recordPath);
			cv.put("picPath", s.imagePath);
			cv.put("htf", s.picType);
			cv.put("friends", s.textContent);
			cv.put("friendnums", s.uploadState);
			cv.put("isSucessRecord",
					s.recordSuccess ? 1 : 0);
			cv.put("cancelData",
					s.cancelData ? 1 : 0);
			cv.put("watermakinfo", s.soundTag);
			cv.put("imageUrl", s.imageUrl);
			cv.put("isNeedFakeFeed",
					s.sourceType);
			cv.put("soundUrl", s.soundUrl);
			cv.put("h5key", s.h5Key);
			cv.put("shareTask", s.shareTypes);
			cv.put("photoId",s.timestamp);

			vector.add(cv);
			ContentValues[] cvs = new ContentValues[vector.size()];
			vector.copyInto(cvs);
			// bulkInsert gets a one-element array because the vector only ever holds this single
			// row.
			context.getContentResolver().bulkInsert(
					QueueSoundPhotoModel.getInstance().getUri(), cvs);
			// Passing a null observer notifies every observer registered on the queue URI, so
			// screens watching the queue reload.
			context.getContentResolver().notifyChange(
					QueueSoundPhotoModel.getInstance().getUri(), null);
			// The elapsed milliseconds of the insert are logged under an empty tag.
			long executeTime = System.currentTimeMillis() - startInsert;
			Methods.logInfo("", "----bulkInsert time==" + executeTime);
		}

	}

	/**
	 * 查询数据
	 * @param context
	 * @return
	 */
	public Vector<Http_RequestData> getQueueSoundPhotoItems(Context context) {
		Vector<Http_RequestData> tasks = new Vector<Http_RequestData>();
		Cursor c = null;
		try {
			// The projection must list every column resolved below. getColumnIndexOrThrow fails
			// for any column left out.
			c = context
					.getContentResolver()
					.query(
							QueueSoundPhotoModel.getInstance().getUri(),
							new String[] {
									"requestId",
									"sendStatus",
									"resendEnable",
									"soundPath",
									"soundFilePath",
									"voiceRate",
									"soundTime",
									"currrecordTime",
									"currSoundPath",
									"picPath",
									"htf",
									"friends",
									"friendnums",
									"isSucessRecord",
									"cancelData",
									"watermakinfo",
									"imageUrl",
									"isNeedFakeFeed",
									"soundUrl",
									"h5key",
									"shareTask",
									"photoId"},
							// 条件部分
							null, null, "requestId ASC");
			// A null or empty cursor skips the loop, so the method returns an empty vector rather
			// than null.
			if (c != null && c.moveToFirst()) {

				// Column indexes are resolved once before the loop. A missing column throws here,
				// which the outer catch turns into a null return.
				final int indexRequestId = c
						.getColumnIndexOrThrow("requestId");

				int sendStatus = c
						// 发送状态
						.getColumnIndexOrThrow("sendStatus");
				int validIndex = c
						// 重新发送
						.getColumnIndexOrThrow("resendEnable");
				int soundPath = c
						// soundpath
						.getColumnIndexOrThrow("soundPath");
				int soundFilePath = c
						// soundpath2
						.getColumnIndexOrThrow("soundFilePath");
				int voiceRate = c
						.getColumnIndexOrThrow("voiceRate");
				int soundTime = c
						.getColumnIndexOrThrow("soundTime");
				int currrecordTime = c
						.getColumnIndexOrThrow("currrecordTime");
				int currsoundPath = c
						.getColumnIndexOrThrow("currSoundPath");
				int picPath = c
						// 图片路径
						.getColumnIndexOrThrow("picPath");
				int htf = c
						.getColumnIndexOrThrow("htf");
				int friends = c
						.getColumnIndexOrThrow("friends");
				int friendNums = c
						.getColumnIndexOrThrow("friendnums");
				int isSucessRecord = c
						// 是否成功
						.getColumnIndexOrThrow("isSucessRecord");
				int canceldata = c
						// 是否已经放弃
						.getColumnIndexOrThrow("cancelData");
				int watermakinf = c
						.getColumnIndexOrThrow("watermakinfo");
				int imageUrl = c
						// 图片url
						.getColumnIndexOrThrow("imageUrl");
				int isNeedFakeFeed = c
						.getColumnIndexOrThrow("isNeedFakeFeed");
				int soundUrl = c
						// 音频url
						.getColumnIndexOrThrow("soundUrl");
				int h5key = c
						// h5key
						.getColumnIndexOrThrow("h5key");
				int shareTasks = c
						// sharetasks
						.getColumnIndexOrThrow("shareTask");

			int photoId = c
					.getColumnIndexOrThrow("photoId");
			// This inner try stops the loop at a row that fails to convert but keeps the rows
			// already added. The caller then gets a partial list instead of null.
			try {
				do {

					long startTime = c.getLong(indexRequestId);
					int status = c.getInt(sendStatus);
					int isValid = c.getInt(validIndex);
					String sound = c.getString(soundPath);
					String soundpath2 = c.getString(soundFilePath);
					int rate = c.getInt(voiceRate);
					int soundtimes = c.getInt(soundTime);
					int recordTime = c.getInt(currrecordTime);
					String currSoundpath = c.getString(currsoundPath);
					String pic_Path = c.getString(picPath);
					int htfState = c.getInt(htf);
					String friend = c.getString(friends);
					int friendNumber = c.getInt(friendNums);
					int issucessRecord = c.getInt(isSucessRecord);
					int cancelData = c.getInt(canceldata);
					String watermakinfo = c.getString(watermakinf);
					String imageUrlWater = c.getString(imageUrl);
					int needFakeFeed = c.getInt(isNeedFakeFeed);
					String soundUrlWater = c.getString(soundUrl);
					String h5KeyWater = c.getString(h5key);
					String shareTask = c.getString(shareTasks);
					long photoIdValue = c.getLong(photoId);

					Http_RequestData task = new Http_RequestData();
					task.setStartTime(startTime);
					task.setSendStatus(status);
					// Only a stored 1 counts as true. A stored 0 or 2 both give false.
					task.setValid(isValid == 1);

					Sound_Pic_Data imageData = new Sound_Pic_Data();
					imageData.chooseSoundFile(sound);
					imageData.setSoundFilePath(soundpath2);
					imageData.voiceRate = rate;
					imageData.soundTime = soundtimes;
					imageData.recordStatus = recordTime;
					imageData.recordPath = currSoundpath;
					imageData.imagePath = pic_Path;
					imageData.picType = htfState;
					imageData.textContent = friend;
					imageData.uploadState = friendNumber;
					imageData.recordSuccess = issucessRecord == 1;
					imageData.cancelData = cancelData == 1;
					imageData.soundTag = watermakinfo;
					imageData.imageUrl = imageUrlWater;
					imageData.sourceType = needFakeFeed;
					imageData.soundUrl = soundUrlWater;
					imageData.shareTypes = shareTask;
					imageData.setShareTypes(shareTask);
					imageData.timestamp = photoIdValue;
					imageData.h5Key = h5KeyWater;

					task.setSoundPicData(imageData);

					tasks.add(task);
				} while (c.moveToNext());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tasks;
	    } catch (Exception e) {
		// Any failure in the query or the column lookup returns null, so callers must handle null
		// as well as an empty vector.
		e.printStackTrace();
		return null;
	    }
	    finally {
		// The cursor is closed on every path, including after the early null return.
		if (c != null) {
		    c.close();
		}
	    }
	}

    /**
     * 根据requestId删除
     * @param context
     * @param requestId
     */
    public void deleteHttpRequestDataByRequestId(Context context,long requestId) {

	// For a single id, the IN list matches only that id, e.g. 42 gives "requestId in (42)".
	String selections = "requestId in (" + requestId + ")";
	int id = context.getContentResolver().delete(
		QueueSoundPhotoModel.getInstance().getUri(),
		selections, null);
	// The logged count is the number of rows the provider reports as deleted; 0 means no row had
	// that requestId.
	Methods.logInfo("QueueSoundDAO", "delete count = " + id + "  requestId = " + requestId);

	context.getContentResolver().notifyChange(
		QueueSoundPhotoModel.getInstance().getUri(), null);
    }

	/**
	 * 清除所有队列项目
	 */
	public void clearQueueSoundPhotoItemList(Context context) {
		// A null selection asks the provider to delete the whole queue, not one task.
		long start = System.currentTimeMillis();
		context.getContentResolver().delete(
				QueueSoundPhotoModel.getInstance().getUri(), null, null);
		context.getContentResolver().notifyChange(
				QueueSoundPhotoModel.getInstance().getUri(), null);
		long executeTime = System.currentTimeMillis() - start;
		Methods.logInfo("", "----delete upload executeTime==" + executeTime);
	}
	
	public void updateSoundUrlByRequestId(Context context,long requestId,String soundUrl){
	     	// The selection embeds the number directly, e.g. requestId 42 gives "requestId=42", so
	     	// no selection arguments are passed.
	     	String requestIdString = "requestId=" + requestId;
        	ContentValues cv = new ContentValues();
        	cv.put("soundUrl", soundUrl);
        	context.getContentResolver().update(QueueSoundPhotoModel.getInstance().getUri(), cv, requestIdString,
        		null);
        	context.getContentResolver().notifyChange(
        		QueueSoundPhotoModel.getInstance().getUri(), null);
	}
	
	/**
	 * imageUrl and photoId are written in one update, so both change together for the matching
	 * row.
	 */
	public void updateImageUrlByRequestId(Context context,long requestId,String imageUrl,long photoId){
            String requestIdString = "requestId=" + requestId;
            ContentValues cv = new ContentValues();
            cv.put("imageUrl", imageUrl);
            cv.put("photoId", photoId);
            context.getContentResolver().update(QueueSoundPhotoModel.getInstance().getUri(), cv, requestIdString,
        	null);
            context.getContentResolver().notifyChange(
        	QueueSoundPhotoModel.getInstance().getUri(), null);
	}
	
	public void updateSendStatusByRequestId(Context context,long requestId,int sendStatus){
	    String requestIdString = "requestId=" + requestId;
	    ContentValues cv = new ContentValues();
	    cv.put("sendStatus", sendStatus);
	    context.getContentResolver().update(QueueSoundPhotoModel.getInstance().getUri(), cv, requestIdString,null);
	    context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
	}
	
	
	  /**
	   * No selection is passed, so this update is not limited to any one requestId.
	   */
	  public void updateSendStatusByUserId(Context context,int sendStatus){
	      ContentValues cv = new ContentValues();
	      cv.put("sendStatus", sendStatus);
	      context.getContentResolver().update(QueueSoundPhotoModel.getInstance().getUri(), cv, null,null);
	      context.getContentResolver().notifyChange(QueueSoundPhotoModel.getInstance().getUri(), null);
	  }
	
	/**
	 * This holds the shared instance created by getInstance. Because the field is public, any code
	 * can also replace it.
	 */
	public static QueueSoundPhotoDAO mQueueSoundPhoto;

}

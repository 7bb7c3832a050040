/*
 * Builds a media gallery list from the device's MediaStore on a background AsyncTask. onPreExecute
 * prepares a log directory and a CursorLoader for external videos; doInBackground then, depending
 * on sourceType, reads videos into galleryItems, groups video and image rows by bucket into the
 * parallel lists albumIds and albumItems, and finally reads images and merges them into
 * galleryItems newest first. One Cursor field is reused for each successive query, closed after
 * each pass and checked again in onPostExecute. filterMode and selectedAlbumIds decide whether
 * every bucket or only chosen ones are read.
 */
package com.meltavex.camera.android.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Results stay in the fields galleryItems, albumIds, albumItems and videoIds; doInBackground
 * itself always returns null.
 */
public class LoadImageGalleryTask extends AsyncTask<Void, Void, Void>{
	
	private Context context;
	
	/**
	 * Created in onPreExecute and read by doInBackground and loadDcimVideoInfos, so both depend on
	 * onPreExecute having run first; before that it is null.
	 */
	private CursorLoader videoCursorLoader;

	private String[] queryProjection = new String[] {
			MediaStore.Video.Media.DATA,
			"video_id"
	};
	
	private String queryWhere;
	
	/**
	 * Ids of the videos added to galleryItems, in the order they were added.
	 */
	private ArrayList<Integer> videoIds = new ArrayList<Integer>();

    /**
     * Shared by the two bucket queries and the image query in doInBackground; each query replaces
     * it, and the earlier cursor is closed first, either explicitly or in a finally block.
     */
    private Cursor cursor = null;
    private Cursor videoCursor = null;
	
	/**
	 * Bucket ids to keep in MODE_FILTERED; when it is null or empty it is replaced by albumIds,
	 * and every row then passes.
	 */
	private ArrayList<String> selectedAlbumIds = new ArrayList<String>();
	
	/**
	 * Parallel to albumIds: albumItems entry i describes the bucket whose id is albumIds entry i,
	 * which the merge loops and findAlbumIndex rely on.
	 */
	private ArrayList<AlbumItem> albumItems = new ArrayList<AlbumItem>();
	
	private ArrayList<PhotoInfoModel> photoInfos = null;
	
	private ArrayList<PhotoInfoModel> cachedPhotoInfos = null;
	
	private ArrayList<VideoItem> videoItems = null;
	
	private ArrayList<String> albumIds = new ArrayList<String>();

	
	/**
	 * Videos are appended first in cursor order, then images are inserted by date taken, newest
	 * first.
	 */
	private ArrayList<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
	
	
	/**加载图库模式*/
	private static int MODE_ALL = 1;
	private static int MODE_FILTERED = 2;
	
	/** 加载图库的模式: 过滤还是全部 */
    private int filterMode = MODE_ALL;
    
    /**
     * SharedPrefHelper key for the summed video bucket counts.
     */
    private static String VIDEO_COUNT_KEY = "video_count";
	
    /**
     * When false, doInBackground skips both bucket passes and the saving of the video count.
     */
    private boolean loadAlbums = true;
	/** 布局类型 */
    private int sourceType = 2;
    
    /**
     * Running sum of count(*) over all video buckets found in the album pass.
     */
    private int totalVideoCount = 0;
    
    private LoadImageListener listener;
    
    /**
     * 监听图片加载事件
     */
    public interface LoadImageListener {
    	
    	void onLoadStart();
    	
    	void onLoadProgress();
    	
    	void onLoadComplete();
    }

	/**
	 * 默认加载全部图片
	 */
	private LoadImageGalleryTask(final int sourceType) {
		this.sourceType = sourceType;
		Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).getAbsolutePath().toLowerCase();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Makes sure the log directory exists and removes any earlier publish_log.txt inside it.
		String logDirPath = Methods.getLogDirPath("renren_log");
		File logFile = new File(logDirPath);
		if (!logFile.exists()) {
			logFile.mkdirs();
		}
		File publishFile = new File(logFile, "publish_log.txt");
		if (publishFile.exists()) {
			publishFile.delete();
		}
		String[] projection = new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.VideoColumns.DURATION, 
				MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, 
				MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.SIZE };
		
		// Rows come newest first by date taken; the query itself only runs when loadInBackground
		// is called on the worker thread.
		videoCursorLoader = new CursorLoader(RenrenApplication.getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.VideoColumns.DATE_TAKEN + " desc");
	}

	@Override
	protected Void doInBackground(final Void... params) {
		// sourceType 1 and 3 read videos here; any other value, including the default 2, goes
		// straight to the album pass.
		if (sourceType == 1 || sourceType == 3) {
			videoCursor = videoCursorLoader.loadInBackground();
			if (videoCursor != null) {
				int idIndex = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
				int duration = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
				int dataIndex = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
				int videoDataIndex2 = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
				int buIndex2 = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
				int bui2 = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
				int size = videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
				int videoCount = videoCursor.getCount();
				Methods.writeLog("videocursor count: " + videoCount + ",  current time is " + System.currentTimeMillis());
				// Rows are visited by position, and progress is logged every 100 rows.
				for (int i=0; i< videoCount; i++) {
					if(i % 100 == 0)
					Methods.writeLog("handel i = " + i);
					videoCursor.moveToPosition(i);
					int videoId = videoCursor.getInt(idIndex);
					String path = videoCursor.getString(dataIndex);
					long dateTaken = videoCursor.getLong(videoDataIndex2);
					// A date taken later than the current clock is replaced by -1.
					dateTaken=dateTaken > System.currentTimeMillis() ? -1 : dateTaken;
					String albumId = videoCursor.getString(buIndex2);
					boolean ok;
					// MODE_ALL passes every row; MODE_FILTERED with no selection falls back to
					// albumIds and passes every row; otherwise a row passes only if its bucket id
					// equals one in selectedAlbumIds.
					if (filterMode == MODE_ALL) {
						ok = true;
					} else if (filterMode == MODE_FILTERED) {
						if (selectedAlbumIds == null
								|| selectedAlbumIds.size() == 0) {
							ok = true;
							selectedAlbumIds = albumIds;
						} else {
							ok = false;
						}
					} else {
						ok = false;
					}
					if (!ok) {
						for (int j = 0; j < selectedAlbumIds.size(); j++) {
							String strAlbumId = selectedAlbumIds.get(j);
							new StringBuilder("albumId:").append(albumId).append("  strAlbumId:").append(strAlbumId);
							if (strAlbumId.equals(albumId)) {
								ok = true;
							}
						}
						if (!ok) {
							continue;
						}
					}
					String title = videoCursor.getString(bui2);
					// Rows whose file no longer exists on disk are dropped.
					if(!new File(path).exists())
						continue;
					VideoItem item = new VideoItem();
					item.setId(videoId);
					item.setDateTaken(dateTaken);
					item.setVideo(true);
					// Rows without a bucket id are not added to galleryItems or videoIds.
					if (albumId != null) {
						item.setAlbumId(albumId);
						item.setPath(path);
						item.setDuration2(videoCursor.getLong(duration));
						item.setSize(videoCursor.getLong(size));
						item.setSelected(false);

						galleryItems.add(item);
						videoIds.add(videoId);
					}
				}
				Methods.writeLog("get info from database end, count is " + galleryItems.size());
				videoCursor.close();
			}
		}
		//加载相册信息
		Methods.writePublishLog("开始加载相册信息");
		ContentResolver cr = RenrenApplication.getContext().getContentResolver();
		if (loadAlbums) {
			try {
				if (sourceType == 1 || sourceType == 3) {
					final String[] projection_video = new String[] {
							"count(*)", MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
							MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.DATA,
							MediaStore.Video.VideoColumns._ID
					};
					// The selection reads "size > 10 * 1024) group by bucket id-- (", so inside
					// the final query it closes the size condition, groups rows per bucket and
					// turns the rest into an SQL comment; each cursor row is then one bucket of
					// videos above 10240 bytes, with its count(*) and the path and id of one of
					// its videos.
					final String where_video = MediaStore.Video.VideoColumns.SIZE
							+ "> 10 * 1024) group by "
							+ MediaStore.Video.VideoColumns.BUCKET_ID
							+ "-- (";

					cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							projection_video, where_video, null, null);

					while (cursor.moveToNext()) {
						// 获得数量
						final int bucketCountColumn = cursor
								.getColumnIndexOrThrow("count(*)");
						// 获得 bucketName
						final int bucketDisplayNameColumn = cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
						// 获得 bucketID
						final int bucketIdColumn = cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID);
						final int videopathcolumn = cursor
								.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
						final int videoidcolumn = cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
						final String bucketName = cursor
								.getString(bucketDisplayNameColumn);
						final String bucketId = cursor.getString(bucketIdColumn);
						final String videopath = cursor.getString(videopathcolumn);
						final int videoId = cursor.getInt(videoidcolumn);

						final int count = cursor.getInt(bucketCountColumn);

						File f = new File(videopath);
						// The album's directory is the parent folder of that sample video.
						final String merimagePath2 = f.getParent();
						final AlbumItem am = new AlbumItem(bucketId, bucketName,
								merimagePath2, videoId, videopath, count);

						// The sum is saved after the album pass even when sourceType skips videos,
						// in which case 0 is stored.
						totalVideoCount += count;
						// 所有照片的数量,即视频的数量+图片的数量
						if (albumIds != null && albumIds.size() > 0) {
							int i = 0;
							while (i < albumIds.size()) {
								if (albumIds.get(i).equals(bucketId)) {
									if (i < albumItems.size()) {
										albumItems.get(i).count += count;
									}
									break;
								}
								i++;
							}
							if (i == albumIds.size()) {
								new StringBuilder("albumId is ").append(bucketId).append(", albumName is ").append(bucketName).append(", count is ").append(count);
								// A bucket named "video" is put at index 0 of both lists so it is
								// listed first.
								if("video".equals(bucketName)){
									albumIds.add(0,bucketId);
									albumItems.add(0,am);
								}
								else {
									albumIds.add(bucketId);
									albumItems.add(am);
								}
							}
						} else {
                            new StringBuilder("albumId is ").append(bucketId).append(", albumName is ").append(bucketName).append(", count is ").append(count);
							if("video".equals(bucketName)){
								albumIds.add(0,bucketId);
								albumItems.add(0,am);
							}
							else  {
								albumIds.add(bucketId);
								albumItems.add(am);
							}
						}
					}
				}
				//保存视频数量
				SharedPrefHelper.putInt(VIDEO_COUNT_KEY, totalVideoCount);
				
				final String[] projection = new String[] {
						"count(*)", MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
						MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.DATA,
						MediaStore.Images.ImageColumns._ID
				};
				// Same grouping selection as the video pass, applied to images above 10240 bytes.
				final String where = MediaStore.Images.Media.SIZE
						+ "> 10 * 1024) group by "
						+ MediaStore.Images.ImageColumns.BUCKET_ID
						+ "-- (";

				// The video bucket cursor is closed before the field is reused for the image
				// bucket query.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, where, null, null);

				while (cursor.moveToNext()) {
					// 获得图片数量
					final int bucketCountColumn = cursor
							.getColumnIndexOrThrow("count(*)");
					// 获得 bucketName
					final int bucketDisplayNameColumn = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
					// 获得 bucketID
					final int bucketIdColumn = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
					final int imagepathcolumn = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					final int imageidcolumn = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
					final String bucketName = cursor
							.getString(bucketDisplayNameColumn);
					final String bucketId = cursor.getString(bucketIdColumn);
					final String imagepath = cursor.getString(imagepathcolumn);
					final int imageId = cursor.getInt(imageidcolumn);

					final int count = cursor.getInt(bucketCountColumn);

					File f = new File(imagepath);
					final String merimagePath2 = f.getParent();
					final AlbumItem am = new AlbumItem(bucketId, bucketName,
							merimagePath2, imageId, imagepath, count);

					// 所有照片的数量,即视频的数量+图片的数量
					if (albumIds != null && albumIds.size() > 0) {
						int i = 0;
						while (i < albumIds.size()) {
							if (albumIds.get(i).equals(bucketId)) {
								if (i < albumItems.size()) {
									albumItems.get(i).count += count;
								}
								break;
							}
							i++;
						}
						if (i == albumIds.size()) {
						    new StringBuilder("albumId is ").append(bucketId).append(", albumName is ").append(bucketName).append(", count is ").append(count);
							albumIds.add(bucketId);
							albumItems.add(am);
						}
					} else {
					    new StringBuilder("albumId is ").append(bucketId).append(", albumName is ").append(bucketName).append(", count is ").append(count);
						albumIds.add(bucketId);
						albumItems.add(am);
					}

				}
			} catch (final Exception e) {
				// Any failure ends the album pass early; albums gathered so far are kept and image
				// loading still runs.
				e.printStackTrace();
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// Source type 3 stops after videos and albums and reads no images.
		if (sourceType == 3) {
			return null;
		}

		boolean ok;
		// Same filter decision as the video loop, made once here for the whole image query.
		if (filterMode == MODE_ALL) {
			ok = true;
		} else if (filterMode == MODE_FILTERED) {
			if (selectedAlbumIds == null || selectedAlbumIds.size() == 0) {
				ok = true;
				selectedAlbumIds = albumIds;
			} else {
				ok = false;
			}
		} else {
			ok = false;
		}

		if(ok){
			final String[] projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.BUCKET_ID };
			// Reads every image above 10240 bytes, newest first.
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "("+ MediaStore.Images.Media.SIZE+ "> 10 * 1024)"  ,  null,MediaStore.Video.VideoColumns.DATE_TAKEN + " desc");
			
		}else{
			final String[] projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.BUCKET_ID };
			// Builds one "bucket id = ?" term per selected id, joined by OR and combined with the
			// size limit. Example with ids a and b: "(((bucket_id = ?) OR (bucket_id = ?)) AND
			// (_size> 10 * 1024))" with arguments a and b.
			String where = "(((";
            // This local string shadows the albumIds field inside this block; it holds the
            // selected ids joined by commas.
            String albumIds = "";
			for (int j = 0; j < selectedAlbumIds.size(); j++) {
				String strAlbumId_2 = selectedAlbumIds.get(j);
				if (j != selectedAlbumIds.size()-1) {
					where = where+MediaStore.Images.Media.BUCKET_ID+" = ?) OR (";
					albumIds = albumIds + strAlbumId_2 + ",";
				} else {
					where = where+MediaStore.Images.Media.BUCKET_ID+" = ?)) AND ("+MediaStore.Images.Media.SIZE+"> 10 * 1024))";
					albumIds = albumIds + strAlbumId_2;
				}
			}
			try {
				// Splitting on commas gives one argument per placeholder.
				final String[] selectionArgs = albumIds.split(",");
				cursor =cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection,where,selectionArgs,MediaStore.Video.VideoColumns.DATE_TAKEN + " desc");
			    new StringBuilder("projection_2:").append(projection).append(" , where_2:").append(where).append(" , select_2:").append(selectionArgs).append(" , order_2:").append(MediaStore.Video.VideoColumns.DATE_TAKEN + " desc");
			}catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		
		// Index of the last inserted image; since images arrive newest first, the next insertion
		// point can only be after it, which turns insertion into a merge with the video entries
		// already in galleryItems.
		int lastSameYearMonthPosition = -1;
		try {
			while (cursor != null && cursor.moveToNext()) {
				final int photoIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
				final int imagePathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				final int takenTimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN);
				final int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int imgId = cursor.getInt(photoIdColumn);
				final String absPath = cursor.getString(imagePathColumn);
				final Long dateTaken = cursor.getLong(takenTimeColumn);
				final String albumId = cursor.getString(bucketIdColumn);
				// Empty paths and paths ending in .gif in any letter case are skipped; files
				// missing on disk are logged and skipped.
				if (!TextUtils.isEmpty(absPath) && !absPath.toLowerCase().endsWith(".gif")) {
					if(!(new File(absPath)).exists() ){
						Methods.writePublishLog("file not exist, imgId is " + imgId);
						continue;
					}

					final GalleryItem item = new GalleryItem();

					// An id of -1 is looked up again from the path through MultiImageManager; if
					// it is still -1 the image is skipped.
					if (imgId == -1) {
						Methods.writePublishLog("item.getId() == -1, imgId is " + imgId);
						imgId = MultiImageManager.getImageIdByPath(RenrenApplication.getContext(), absPath);
					}
					if (imgId == -1) {
						Methods.writePublishLog("getview   item.getId() == -1, imgId is " + imgId);
						continue;
					}
					item.setId(imgId);
					Methods.writePublishLog("albumId is " + albumId + ", imgId is " + imgId + ", imgPath is " + absPath);

					item.setDateTaken(dateTaken);
					long time = dateTaken;
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(time);
    			
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					int month = calendar.get(Calendar.MONTH)+1;
					int year = calendar.get(Calendar.YEAR);
					// Packs the date as year*10000 + month*100 + day, so month 3, day 7 of year Y
					// gives Y*10000 + 307; it is stored through setDuration.
					long date = day + month*100 + (long)year*10000;
					item.setDuration(date);

					if (albumId != null) {
						item.setAlbumId(albumId);
					}
					item.setPath(absPath);
					// Only when the new item reports itself selected and the list is not empty
					// does its album's selected count go up.
					if (item.isSelected() && galleryItems.size() > 0) {
						final int index = findAlbumIndex(albumId);
						if(index != -1){
							albumItems.get(index).incrementSelectCount();
						}
					}
					
					// 按拍摄时间降序插入, 从上次插入位置之后开始查找插入位置, 找不到则添加到最后
					if ((lastSameYearMonthPosition + 1) == galleryItems.size()) {
						galleryItems.add(item);
						lastSameYearMonthPosition = galleryItems.size()-1; 
					} else {
						// Finds the first entry, after the last insertion, not newer than this
						// image. Example: videos dated [50, 30, 10] and images 40, 35, 5 give [50,
						// 40, 30, 10] with last index 1, then [50, 40, 35, 30, 10] with last index
						// 2, then 5 is appended at the end.
						int i = lastSameYearMonthPosition + 1;
						while (i < galleryItems.size()) {
							GalleryItem currentItem = galleryItems.get(i);
							if (currentItem.getDateTaken() <= dateTaken) {
								galleryItems.add(i, item);
								lastSameYearMonthPosition = i;
								break;
							}
							i++;
						}
						if (i == galleryItems.size()) {
							galleryItems.add(item);
							lastSameYearMonthPosition = galleryItems.size()-1;
						}
					}
				} else {
					Methods.writePublishLog("absPath is empty, imgId is " + imgId);
				}

			}
			// The finally block below also closes the cursor if an exception skipped this line.
			cursor.close();
			  for (int ii = 0; ii < galleryItems.size(); ii++) {
                  GalleryItem item_3= galleryItems.get(ii);
                  new StringBuilder("time:").append(item_3.getDateTaken()).append("  isVideo:").append(item_3.isVideo());
			  }
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * 设置加载监听
	 * */
	private void setListener(final LoadImageListener listener) {
		this.listener = listener;
	}

	/**
	 * Closes the shared cursor if a query left it open.
	 */
	@Override
	protected void onPostExecute(final Void result) {
		super.onPostExecute(result);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
	/**
	 * Same day + month*100 + year*10000 key as the inline computation in doInBackground, with
	 * month widened to long before multiplying.
	 */
	private static long toDateKey(final long dateTaken) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateTaken);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		final int month = calendar.get(Calendar.MONTH)+1;
		final int year = calendar.get(Calendar.YEAR);
		return day + (long)month*100 + (long)year*10000;
	}

	private boolean shouldSkipItem(GalleryItem item) {
		return false;
	}

	/**
	 * 设置是否加载相册信息
	 * 
	 * @param load
	 *            true for load albums
	 */
	private void setLoadAlbums(final boolean load) {
		// doInBackground reads this once, so it only takes effect if set before the task starts.
		this.loadAlbums = load;
	}
	
	/**
	 * Linear search of albumIds up to albumItems.size(), returning the shared index of the bucket,
	 * or -1 when the id is empty, there are no albums or nothing matches.
	 */
	private int findAlbumIndex(final String albumId) {
		if(TextUtils.isEmpty(albumId))
			return -1;
		if(albumItems == null||albumItems.size() == 0)
			return -1;
		for(int i=0; i<albumItems.size(); i++){
			if(albumId.equals(albumIds.get(i))){
				return i;
			}
		}
		return -1;
		
	}
	
	/**
	 * Repeats the video pass of doInBackground on its own, appending to galleryItems and videoIds;
	 * it needs videoCursorLoader from onPreExecute and always returns null.
	 */
	private Void loadDcimVideoInfos(){
		videoCursor = videoCursorLoader.loadInBackground();
		if (videoCursor != null) {
			int idIndex = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
			int duration = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int dataIndex = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
			int videoDataIndex2 = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
			int buIndex2 = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			int bui2 = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int size = videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
			int videoCount = videoCursor.getCount();
			Methods.writeLog("videocursor count: " + videoCount + ",  current time is " + System.currentTimeMillis());
			for (int i=0; i< videoCount; i++) {
				if(i % 100 == 0)
				Methods.writeLog("handel i = " + i);
				videoCursor.moveToPosition(i);
				int videoId = videoCursor.getInt(idIndex);
				String path = videoCursor.getString(dataIndex);
				long dateTaken = videoCursor.getLong(videoDataIndex2);
				// As in doInBackground, a date taken in the future becomes -1.
				dateTaken=dateTaken > System.currentTimeMillis() ? -1 : dateTaken;
				String albumId = videoCursor.getString(buIndex2);
				boolean ok;
				if (filterMode == MODE_ALL) {
					ok = true;
				} else if (filterMode == MODE_FILTERED) {
					if (selectedAlbumIds == null
							|| selectedAlbumIds.size() == 0) {
						ok = true;
						// The fallback to albumIds here means the result depends on whether the
						// album pass has already filled albumIds.
						selectedAlbumIds = albumIds;
					} else {
						ok = false;
					}
				} else {
					ok = false;
				}
				if (!ok) {
					for (int j = 0; j < selectedAlbumIds.size(); j++) {
						String strAlbumId = selectedAlbumIds.get(j);
						new StringBuilder("albumId:").append(albumId).append("  strAlbumId:").append(strAlbumId);
						if (strAlbumId.equals(albumId)) {
							ok = true;
						}
					}
					if (!ok) {
						continue;
					}
				}
				String title = videoCursor.getString(bui2);
				if(!new File(path).exists())
					continue;
				VideoItem item = new VideoItem();
				item.setId(videoId);
				item.setDateTaken(dateTaken);
				item.setVideo(true);
				// Rows without a bucket id are left out of both lists.
				if (albumId != null) {
					item.setAlbumId(albumId);
					item.setPath(path);
					item.setDuration2(videoCursor.getLong(duration));
					item.setSize(videoCursor.getLong(size));
					item.setSelected(false);

					galleryItems.add(item);
					videoIds.add(videoId);
				}
			}
			Methods.writeLog("get info from database end, count is " + galleryItems.size());
			// The video cursor is closed here only; an exception inside the loop would leave it
			// open.
			videoCursor.close();
		}
		return null;
	}
}

/*
 * Loads gallery items from the device media store on a background thread and hands each result to
 * a listener on the main thread. `run` picks the sources by `mode`: images in pages of 100, newest
 * first, and then optionally the videos whose dates fall inside the window those images cover,
 * merged by date. `startTime` and `endTime` carry that window from call to call. `page` and
 * `loading` coordinate `execute` and `loadNextPage`. The `set*` methods should be called before a
 * load starts, and `setAlbumIds` restarts paging.
 */
package com.meltavex.camera.android.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

// 在异步线程中加载图片
public class ImageLoadTask implements Runnable{

    /**
     * Rows per image page; `loadImages` builds its offset as `(page - 1) * 100`.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * 是否正在加载
     */
    boolean loading;
    /**
     * Any value other than 3 loads images. Values 1 and 3 also load videos, so 3 means videos only
     * and 1 means both.
     */
    private int mode = 0;

    /**
     * 相册的id
     */
    private ArrayList<String> albumIds = new ArrayList<String>();

    /**
     * Copy of the already-selected photos, used to mark rows as selected and to drop duplicate
     * paths. Only the list is copied, so `loadImages` writes into the caller's model objects.
     */
    private ArrayList<PhotoInfoModel> photoModels = null;

    private ArrayList<PhotoInfoModel>filterPhotos = null;
    private ArrayList<VideoItem> videoItems = null;


    ImageLoadTask.LoadImageListener listener;
    ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();

    int page = 1;

    /**
     * Lower bound, exclusive, for the video query. `loadImages` sets it to the oldest image date
     * on the page just loaded.
     */
    private long startTime = 0;
    /**
     * Upper bound, exclusive, for the video query. `loadVideos` lowers it to the oldest video date
     * it returned, so the next page does not repeat those videos.
     */
    private long endTime = Long.MAX_VALUE;

    private Handler handler;

    public ImageLoadTask(LoadImageListener listener) {
        this.listener = listener;
        // Bound to the main looper, so results are delivered on the UI thread whichever thread
        // builds the task.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 加载视频
     */
    private ArrayList<GalleryItem> loadVideos () {
        ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
        ContentResolver contentResolver = RenrenApplication.getContext().getContentResolver();

        final String[] projection_2 = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.SIZE
        };

        final String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " desc";

        final String where_2 = "datetaken > ? AND datetaken < ?";
        final String[] select_2 = new String[]{String.valueOf(startTime) , String.valueOf(endTime)};
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection_2, where_2, select_2, sortOrder);
            while (cursor != null && cursor.moveToNext()) {
                int id_index = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                int duration_index = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                int data_index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int date_index = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                int album_id_index = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                int album_name_index = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int size_index = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);

                int id = cursor.getInt(id_index);
                String imgPath = cursor.getString(data_index);
                long dateTaken = cursor.getLong(date_index);
                // A date taken in the future is stored as -1, which sorts such videos last in
                // `addAndSort`.
                dateTaken = dateTaken > System.currentTimeMillis() ? -1 : dateTaken;

                String albumId = cursor.getString(album_id_index);
                boolean flag = false;
                if (albumIds != null && !albumIds.isEmpty()) {
                    for (int i = 0; i < albumIds.size(); i++) {
                        String strAlbumId = albumIds.get(i);
                        if (strAlbumId.equals(albumId)) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        continue;
                    }

                }
                String albumName = cursor.getString(album_name_index);
                File file = new File(imgPath);
                if (!file.exists()) {
                    continue;
                }
                VideoItem item = new VideoItem();
                item.setId(id);
                item.setDateTaken(dateTaken);
                item.setVideo(true);
                if (albumId == null) {
                    continue;
                }
                item.setAlbumId(albumId);
                item.setPath(imgPath);
                item.setDuration2(cursor.getLong(duration_index));
                item.setSize(cursor.getLong(size_index));
                // A video is marked selected only when `ImageUtil.indexOfVideo` finds its path
                // among the previously selected videos.
                if(videoItems != null && videoItems.size()>0){
                    int idIndex = ImageUtil.indexOfVideo(imgPath, videoItems);
                    if(idIndex != -1){
                        item.setSelected(true);
                    }else{
                        item.setSelected(false);
                    }
                }else{
                    item.setSelected(false);
                }
                items.add(item);
            }
            if(items.size() > 0){
                endTime = items.get(items.size() - 1).getDateTaken();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                cursor.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return items;
    }


    /**
     * Returns one page of non-GIF images larger than 10 KB, newest first. Rows are also dropped
     * when their file is missing, when no id can be found for them, or when they match a selected
     * or filtered photo. Afterwards `startTime` is moved so the video query covers the same
     * period.
     */
    private ArrayList<GalleryItem> loadImages() {
        ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
        /**
         * 如果没有限制相册的话
         */
        final boolean flag = (albumIds == null || albumIds.isEmpty());
        ContentResolver contentResolver = RenrenApplication.getContext().getContentResolver();

        final String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.BUCKET_ID
        };

        // Paging is appended to the sort clause, so the provider must accept `limit`/`offset`
        // there. For example, page 3 gives "limit 100 offset 200".
        final String order = MediaStore.Images.Media.DATE_TAKEN + " desc limit " + PAGE_SIZE + " offset " + (page - 1) * 100;

        String where;
        String[] select = null;
        if (flag) {
            where = "(" + MediaStore.Images.Media.SIZE + "> 10 * 1024 " + " and (" + MediaStore.Images.Media.DATA + " not like '%.gif')" + " )";
        } else {
            String strAlbumIds = "";
            where = "((" + MediaStore.Images.Media.DATA + " not like '%.gif') and ((";
            for (int i = 0; i < albumIds.size(); i++) {
                String strAlbumId = albumIds.get(i);
                if (i != albumIds.size() - 1) {
                    where += MediaStore.Images.Media.BUCKET_ID + " = ?" + ") OR (";
                    strAlbumIds += strAlbumId + ",";

                } else {
                    where += MediaStore.Images.Media.BUCKET_ID + " = ?" + ")) AND (" + MediaStore.Images.Media.SIZE + "> 10 * 1024)" + ")";
                    strAlbumIds += strAlbumId;
                }
            }
            // The ids are joined with commas above and split here, which rebuilds one argument per
            // placeholder.
            select = strAlbumIds.split(",");
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, select, order);
            while (cursor != null && cursor.moveToNext()) {
                int id_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int data_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int date_taken_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
                int bucket_id_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

                int id = cursor.getInt(id_index);
                String imgPath = cursor.getString(data_index);
                Long dataTaken = cursor.getLong(date_taken_index);
                String albumId = cursor.getString(bucket_id_index);

                // GIFs are excluded again here, case-insensitively, since the SQL `like` check
                // only covers the lower-case `.gif` ending.
                if (TextUtils.isEmpty(imgPath) || imgPath.toLowerCase().endsWith(".gif")) {
                    Methods.writePublishLog("absPath is empty, imgId is " + id);
                    continue;
                }
                if (!new File(imgPath).exists()) {
                    Methods.writePublishLog("file not exist, imgId is " + id);
                    continue;
                }
                GalleryItem item = new GalleryItem();
                // An id of -1 gets one more attempt, a lookup by path. If that also fails, the row
                // is dropped.
                if (id == -1) {
                    Methods.writePublishLog("item.getId() == -1, imgId is " + id);
                    id = MultiImageManager.getImageIdByPath(RenrenApplication.getContext(), imgPath);
                }
                if (id == -1) {
                    Methods.writePublishLog("getview   item.getId() == -1, imgId is " + id);
                    continue;
                }
                item.setId(id);
                Methods.writePublishLog("albumId is " + albumId + ", imgId is " + id + ", imgPath is " + imgPath);
                item.setDateTaken(dataTaken);
                // The day key, which the code stores through `setDuration`, groups items by
                // calendar day.
                item.setDuration(toDateKey(dataTaken));
                if (albumId != null) {
                    item.setAlbumId(albumId);
                }
                item.setPath(imgPath);
                //如果图片被过滤，就不再显示在列表里面
                if (containsPhotoModel(item) || isFiltered(imgPath)) {
                    continue;
                }
                if(photoModels != null && photoModels.size()>0){
                    int index = ImageUtil.indexOfPhoto(String.valueOf(id), photoModels);
                    if(index != -1){
                        // A selected item shows the model's file path instead of the store path.
                        // The model's `editedPath` receives the bucket id.
                        String path = photoModels.get(index).filePath;
                        Methods.log("absPath=" + imgPath + " path=" + path);
                        item.setSelected(true);
                        item.setPath(path);
                        photoModels.get(index).editedPath = albumId;
                    }
                }
                items.add(item);
            }
            // The query is sorted newest first, so the last kept item is the oldest. If every row
            // was filtered out but the cursor was not empty, `startTime` keeps its previous value.
            if(items.size() > 0){
                startTime = items.get(items.size() - 1).getDateTaken();
            } else if (cursor != null && cursor.getCount() == 0) {
                // No image rows remain, so the video query takes everything older.
                startTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Packs the local-time date as Y*10000 + M*100 + D. `Calendar.MONTH` is zero-based, hence the
     * +1. For example, day 7 of the third month gives a key ending in 0307.
     */
    private static long toDateKey(long time){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int m = c.get(Calendar.MONTH) + 1;
        int y = c.get(Calendar.YEAR);
        int d = c.get(Calendar.DATE);
        return d + m * 100 + y * 10000L;
    }

    /**
     * Appends the second list to the first and sorts the whole list by date taken, newest first.
     * `Collections.sort` is stable, so for equal times the images, which were added first, stay
     * ahead of the videos.
     */
    private void addAndSort(ArrayList<GalleryItem> items , ArrayList<GalleryItem> itemss){
        items.addAll(itemss);
        Collections.sort(items, new Comparator<GalleryItem>() {
            @Override
            public int compare(GalleryItem lhs, GalleryItem rhs) {
                if(lhs.getDateTaken() < rhs.getDateTaken()){
                    return 1;
                }else if(lhs.getDateTaken() > rhs.getDateTaken()){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
    }

    private boolean containsPhotoModel(GalleryItem item) {
        if (photoModels != null && photoModels.size() > 0) {
            for (PhotoInfoModel m : photoModels) {
                // Only a path match with a different id counts. The matching id itself is handled
                // by the selection step in `loadImages`.
                if (m.filePath.equals(item.getPath()) && !m.photoId.equals("" + item.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A path counts as filtered if it equals any non-null `filePath`, `originalPath` or
     * `filterName` of a filter entry.
     */
    private boolean isFiltered(String path) {
        if (null != filterPhotos && filterPhotos.size() > 0) {
            for (PhotoInfoModel pim : filterPhotos) {
                if (null != pim) {
                    if ((null != pim.filePath && pim.filePath.equals(path))
                            || (null != pim.originalPath && pim.originalPath.equals(path))) {
                        return true;
                    }
                    if (null != pim.filterName && pim.filterName.equals(path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Restarts paging: page 1 and an unbounded video window.
     */
    private void reset() {
        startTime = 0;
        endTime = Long.MAX_VALUE;
        page = 1;
    }


    /**
     * Copies the list and always resets paging, because the previous window and page do not apply
     * to a different album set. Passing null removes the restriction.
     */
    public final void setAlbumIds(ArrayList<String> albumIds) {
        if (albumIds != null) {
            this.albumIds = new ArrayList<String>();
            this.albumIds.addAll(albumIds);
            reset();
        } else {
            this.albumIds = null;
            reset();
        }
    }

    /**
     * A null argument is ignored, so the previous selection stays in effect. The same holds for
     * the next two setters.
     */
    public final void setPhotoModels(ArrayList<PhotoInfoModel> photoModels) {
        if (photoModels != null) {
            this.photoModels = new ArrayList<PhotoInfoModel>();
            this.photoModels.addAll(photoModels);
        }
    }

    public final void setVideoItems(ArrayList<VideoItem> videoItems) {
        if (videoItems != null) {
            this.videoItems = new ArrayList<VideoItem>();
            this.videoItems.addAll(videoItems);
        }
    }

    public final void setFilterPhotos(ArrayList<PhotoInfoModel> filterPhotos) {
        if (filterPhotos != null) {
            this.filterPhotos = new ArrayList<PhotoInfoModel>();
            this.filterPhotos.addAll(filterPhotos);
        }
    }

    /**
     * Advances `page` before starting the thread. The `loading` guard stops a second request from
     * skipping a page while one is in flight.
     */
    public final void loadNextPage() {
        if (loading) return;
        loading = true;
        page = page + 1;
        new Thread(this).start();
    }


    /**
     * Does not touch `page` or `loading`. It reloads whatever page is current, which is page 1
     * after `setAlbumIds`.
     */
    public final void execute() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        loading = true;
        items.clear();
        // Images must load before videos, because `loadImages` sets the `startTime` that bounds
        // `loadVideos`.
        if(mode != 3){
            items = loadImages();
        }
        if(mode == 1 || mode == 3){
            addAndSort(items, loadVideos());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // `loading` is cleared only after the listener has received the items.
                    listener.onLoaded(items, page);
                    loading = false;
                }
            }
        });
    }

    /**
     * 设置加载图片还是视频
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Implementations receive the merged items and the page number they belong to, on the main
     * thread.
     */
    static interface LoadImageListener {

        /**
         * 加载图片回调方法
         *
         * @param items
         * @param page  页码
         */
        public void onLoaded(ArrayList<GalleryItem> items, int page);
    }
}

/*
 * Queries MediaStore for image buckets, and in some modes video buckets, and turns each bucket
 * into an AlbumItem. doInBackground fills two parallel lists, albums and albumIds, where index i
 * of each describes the same bucket, and onPostExecute then hands both lists to the listener. A
 * video bucket whose id is already listed adds to that album's count instead of becoming a new
 * album. The total video count is also saved to shared preferences.
 */
package com.meltavex.camera.android.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.SharedPrefHelper;

import java.io.File;
import java.util.ArrayList;

public class AlbumLoadTask extends AsyncTask {
	private LoadAlbumListener listener;
	private ArrayList<AlbumItem> albums;
	private ArrayList<String> albumIds;
	private int mode;
	
	public AlbumLoadTask(LoadAlbumListener listener, int mode) {
		this.listener = listener;
		this.albums = new ArrayList<AlbumItem>();
		this.albumIds = new ArrayList<String>();
		this.mode = mode;
	}
	

	@Override
	protected final Object doInBackground(Object... params) {
		// Images load first so that the video pass can find image buckets by id and merge into
		// them.
		loadImageAlbums();
		
		// mode 1 or 3 also loads video albums
		if (mode == 1 || mode == 3) {
			loadVideoAlbums();
		}
		return null;
	}
	
	@Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Passes the task's own lists, not copies; with a null listener the result is dropped.
        if (null != listener) listener.onAlbumsLoaded(albums, albumIds);
    }
	
	private void loadImageAlbums() {
        
        String[] projection = new String[] {  
            "count(*)",  
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,  //专辑名称
            MediaStore.Images.Media.BUCKET_ID,            //专辑id   
            MediaStore.Images.Media.DATA,                //第一张图片的路径  
            MediaStore.Images.Media._ID                    //第一张图片的id 
            };
        ContentResolver cr = RenrenApplication.getContext().getContentResolver();
        
        // the selection closes the query's parenthesis early to append a group by clause
        String condition = "_size> 10 * 1024 and (_data not like '%.gif') ) group by bucket_id-- (";
    
        // The selection keeps images larger than 10 * 1024 bytes whose path does not end in .gif,
        // so count(*) counts only those images.
        Cursor cursor = null; 
        try {
            // Each result row is one bucket: count(*) is its number of matching images, and DATA
            // and _ID come from one image of that bucket, which becomes the cover.
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
            			 projection, condition, null, null);
            while (cursor.moveToNext()) {  
                int countColumnIndex = cursor.getColumnIndexOrThrow("count(*)");  
                int bucketNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);  
                int bucketIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);  
                int pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);  
                int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);  
          
                String name = cursor.getString(bucketNameColumnIndex);  
                String bucketId = cursor.getString(bucketIdColumnIndex); 
                String path = cursor.getString(pathColumnIndex);
                int imageId = cursor.getInt(idColumnIndex);
                int count = cursor.getInt(countColumnIndex);
                // A null path makes new File throw, and the catch below then ends the scan while
                // keeping the albums already added.
                String folderPath = new File(path).getParent();
                AlbumItem item = new AlbumItem(bucketId, name, folderPath, imageId, path, count);
                // Both lists are appended together so that their indexes stay aligned.
                albumIds.add(bucketId);
                albums.add(item);
            }  
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }
	
	
	private void loadVideoAlbums() {
		
      String[] projection = new String[] {  
            "count(*)",  
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,  
            MediaStore.Video.Media.BUCKET_ID,  
            MediaStore.Video.Media.DATA, 
            MediaStore.Video.Media._ID
            };  
          
        ContentResolver cr = RenrenApplication.getContext().getContentResolver();  
        // Unlike images, videos are filtered only by size, with the same 10 * 1024 byte bound and
        // the same grouping by bucket.
        String condition = "_size> 10 * 1024) group by bucket_id-- (";
        
        Cursor cursor = null;  
        // Running total of videos across all buckets, saved as video_count after the scan.
        int count = 0;
        try {
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, condition, null, null);             
            while (cursor.moveToNext()) {  
            	
                int countColumnIndex = cursor.getColumnIndexOrThrow("count(*)"); 
                int bucketNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
                int pathColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);  
                int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
          
                String name = cursor.getString(bucketNameColumnIndex);  
                String bucketId = cursor.getString(bucketIdColumnIndex);
                String path = cursor.getString(pathColumnIndex);
                int imageId = cursor.getInt(idColumnIndex);
                int albumCount = cursor.getInt(countColumnIndex);
                
                String folderPath = new File(path).getParent();
                AlbumItem item = new AlbumItem(bucketId, name, folderPath,  imageId, path, albumCount);

                // Every bucket's videos add to the total, whether the bucket is merged or added as
                // a new album.
                count+= albumCount;
                
                boolean match = false;
				// A linear search of albumIds finds a bucket that is already listed; for example,
				// an image bucket with count 12 that also holds 3 videos ends with count 15.
				if (albumIds != null && albumIds.size() > 0) {
					for (int i = 0; i < albumIds.size(); i++) {
						if (albumIds.get(i).equals(bucketId)) {
							// Guards the lookup into albums, which shares its indexes with
							// albumIds.
							if (i<albums.size()) {
								AlbumItem temp = albums.get(i);
								temp.count +=albumCount;
							}
							match = true;
							break;
						}
					}
					if (match == false) {
						// 把小视频相册拍到最前面
						if ("video".equals(name)) {
							// Inserting at index 0 in both lists keeps them aligned, and a later
							// "video" bucket lands ahead of an earlier one.
							albumIds.add(0,bucketId);
							albums.add(0, item);
						} else {
							albumIds.add(bucketId);
							albums.add(item);
						}
					}
				} else {
					// 把小视频相册拍到最前面
					if ("video".equals(name)) {
						albumIds.add(0,bucketId);
						albums.add(0, item);
					} else {
						albumIds.add(bucketId);
						albums.add(item);
					}
				}
            }
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {
            if (cursor != null){
                cursor.close();  
            }  
        }      
        // Runs after the finally block, so a partial total is still saved when the scan fails
        // partway.
        SharedPrefHelper.putInt("video_count", count);
	}
}

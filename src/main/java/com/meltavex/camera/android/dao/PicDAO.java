/*
 * Caches picture bytes as files indexed by rows of the PicModel provider table, each row holding
 * the hashed name, file path and byte size. choosePath should run first: it loads the saved choice
 * between two external directories into sdFilePath and, past 500 entries, switches to the other
 * one and wipes the old, while saveImage writes into sdFilePath or into internal storage when
 * external storage is unmounted. onAppDestory sums the stored sizes and may run clearPicStore on a
 * new thread; clearPhotoCache and deleteDir remove files, directory trees and every row.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.contentprovider.BaseProvider;
import com.meltavex.camera.android.contentprovider.BaseProvider$DatabaseHelper;
import com.meltavex.camera.android.model.PicModel;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class PicDAO implements DAO {
	
	// 图片目录
	private static final String SD_PHOTO_PATH1 = Environment.getExternalStorageDirectory()+"/PicStore/";
	private static final String SD_PHOTO_PATH2 = Environment.getExternalStorageDirectory()+"/PicStores/";
	
	/**
	 * Current target directory; it stays SD_PHOTO_PATH1 until choosePath reads the saved value
	 * from the "picStore" preferences.
	 */
	private String sdFilePath = SD_PHOTO_PATH1;
	
	private String key = "SD_Photo_Path";
	
    BaseProvider$DatabaseHelper dbHelper;

	//设置缓存图片的最大值
	private static final  int MAX_PHOTO_NUMBER=500;  //删除超过500条记录数
	
		
	/**选择图片目录
	 * @param context
	 */
	public void choosePath(Context context){
		// Row count of the picture table; only when it is 0 does a directory listing supply the
		// count instead.
		int countCard = 0;
    	String[] projection = null;
    	String selection = null;
    	String[] selectionArgs = null;
    	String sortOrder = null;
    	Cursor cursor = RenrenApplication.getContext().getContentResolver().query(PicModel.getInstance().getUri(),projection, selection, selectionArgs,sortOrder);
    	countCard=cursor.getCount();
    	cursor.close();
		// sd卡不可用的情况
    	if (!("mounted").equals(Environment.getExternalStorageState())) {
    		if (countCard == 0) {
    			File file = new File(RenrenApplication.getContext().getFilesDir().getAbsolutePath() + "/");
    			File[] fileArray = file.listFiles();
    			if(null != fileArray){
    				countCard = fileArray.length;
    			}
    		}
			// With storage unmounted, more than 500 entries clears everything and returns; at 500
			// or fewer, the saved-directory logic below still runs.
			if(countCard>MAX_PHOTO_NUMBER){
				clearPhotoCache(null,context);
				return;
			}
		}

		SharedPreferences preferences = context.getSharedPreferences("picStore", 0);
		SharedPreferences.Editor editor = preferences.edit();
		// 第一次获取默认path1
		sdFilePath = preferences.getString(key, SD_PHOTO_PATH1);
		if (countCard == 0) {
		    File file = new File(sdFilePath);
			File[] fileArray = file.listFiles();
			if(null != fileArray){
				countCard = fileArray.length;
			}
		}
		// Example: 501 rows with SD_PHOTO_PATH1 saved switches sdFilePath to SD_PHOTO_PATH2 and
		// commits it. It then deletes the row files, the SD_PHOTO_PATH1 tree, the internal files
		// tree and all rows; the next overflow switches back.
		if(countCard>MAX_PHOTO_NUMBER){
			if(SD_PHOTO_PATH1.equals(preferences.getString(key, SD_PHOTO_PATH1))){
				sdFilePath = SD_PHOTO_PATH2;
				editor.putString(key, SD_PHOTO_PATH2).commit();
				clearPhotoCache(SD_PHOTO_PATH1, context);
			} else{
				sdFilePath = SD_PHOTO_PATH1;
				editor.putString(key, SD_PHOTO_PATH1).commit();
				clearPhotoCache(SD_PHOTO_PATH2, context);
			}
		}
	}
		
		
	/**保存图片,外部接口
	 * @param pic
	 * @param fileName
	 * @return
	 */
	public boolean saveImage(byte[] pic,String fileName){
		// Example: "abc" becomes "96354". Hash codes can be negative, names with equal hashes map
		// to one file, and a null fileName throws here before any check.
		fileName = String.valueOf(fileName.hashCode());
		if(RenrenApplication.getContext()==null) {
			return false;
		}
		
		if(pic==null)
			return false;
		
		String path = null;
		// The directory and an empty file are created before the row is inserted, so the stored
		// path already exists; a failed create is only printed.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			path = sdFilePath + fileName;
			File dir = new File(sdFilePath);
			if (!dir.exists())
				dir.mkdirs();
			
			File fitstImageFile = new File(path);
			if(!fitstImageFile.exists()){
				try {
					fitstImageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			path = RenrenApplication.getContext().getFilesDir().getAbsolutePath()  + "/" + fileName;
		}
		ContentValues values = new ContentValues();
		values.put("url", fileName);
		values.put("_data", path);
		values.put("size", pic.length);
		
		Uri uri = null;
		
		// The insert and the write of one image run under a lock on the application context,
		// shared with any other code that locks it.
		synchronized(RenrenApplication.getContext()){
			uri = RenrenApplication.getContext().getContentResolver().insert(PicModel.getInstance().getUri(), values);
			OutputStream out = null;
			try {
				// The stream is opened through the provider on the new row's URI; "rwt" truncates
				// any earlier content of that file.
				out = RenrenApplication.getContext().getContentResolver().openOutputStream(uri, "rwt");
				out.write(pic);
				out.close();
			} catch (FileNotFoundException e) {
				// A file that cannot be opened removes the just-inserted row; a write error below
				// closes the stream and returns false, keeping the row.
				RenrenApplication.getContext().getContentResolver().delete(uri, null, null);
				return false;
			} catch (IOException e) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException closeError) {
					}
				}
				return false;
			}
		}
		
		return true;
	}
	
	
	/**
	 * 每次退出应用时判断是否清除缓存
	 * @param param boolean 不知道这个毛线参数干什么的
	 */
	public void onAppDestory(final Context context,boolean param)
	{
		Variables.displayFlagC = false;
		Variables.isTabletFlag = false;
		String[] projection = new String[] {"size"};
		String selection = null;
      	String[] selectionArgs = null;
      	String sortOrder = null;
		
		long total = 0;
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(PicModel.getInstance().getUri(), projection, selection,
                      selectionArgs, sortOrder); 
			if (cursor !=null && cursor.moveToFirst())
			{
				int sizeIndex = cursor.getColumnIndexOrThrow("size");
	            do
	            {
	                long size = cursor.getLong(sizeIndex);
	                total += size;
	            }
	            while (cursor.moveToNext());
			}else {
				total = 0;
			}
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context); 
            // 1*1024*1024 is 1048576 bytes. For example, three rows of 400000 bytes total 1200000
            // and trigger cleanup, as does the bt_on_exit_clean_cache preference at any size.
            if((total > (1*1024*1024)) || sp.getBoolean("bt_on_exit_clean_cache",false) )//判断缓存大小是否大于1m
            {
                // The cleanup thread may run after this method returns and uses sdFilePath as it
                // is at that time.
                new Thread()
                {
                    public void run()
                    {
                        clearPicStore(context);
                    }
                }.start();
            }
            dbHelper = null;
		}catch (Exception ex)
		{
			return;
		}finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}
	
	
	/**清除缓存
	 * @param context
	 * @return
	 */
	public boolean clearPicStore(Context context){
		Cursor c = null;
		try {
			// Only top-level files are deleted, so the directory's own delete succeeds only if it
			// held no subdirectories.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File fileDir = new File(sdFilePath);
				File[] fileArray = fileDir.listFiles();
				if(null != fileArray){
					if(fileArray.length>0){
						for(File imgFile : fileArray){
							imgFile.delete();
						}
					}
				}
				fileDir.delete();
			}
			
			// Row files and all table rows are removed only when Variables.user_id is positive.
			if (Variables.user_id > 0) {
				String[] projection = new String[] {"_data"};
				String selection = null;
		      	String[] selectionArgs = null;
		      	String sortOrder = null;
				c = context.getContentResolver().query(PicModel.getInstance().getUri(), projection, selection, selectionArgs, sortOrder); 
				if (c != null && c.moveToFirst()){
					int pathIndex = c.getColumnIndexOrThrow("_data");
					do{
						String data = c.getString(pathIndex);
						File f = new File(data);
						f.delete();
					}while(c.moveToNext());
				}
				context.getContentResolver().delete(PicModel.getInstance().getUri(), null, null);
			}
		} catch (Exception e) {
			return false;
		}finally {
			if(c != null){
				c.close();
			}
		}

		return true;
	}
	
	/**清楚缓存图片
	 * @param path 清楚图片路径
	 * @param context
	 * @return
	 */
	private boolean clearPhotoCache(String path,Context context) {
		Cursor c = null;
		if (RenrenApplication.getContext() == null)
			return false;
		try {
			String[] projection = new String[] {"_data"};
			String selection = null;
	      	String[] selectionArgs = null;
	      	String sortOrder = null;
			c = context.getContentResolver().query(PicModel.getInstance().getUri(), projection, selection, selectionArgs, sortOrder); 
			if (c != null && c.moveToFirst()){
				int pathIndex = c.getColumnIndexOrThrow("_data");
	            do{
	                String data = c.getString(pathIndex);
	                File f = new File(data);
	                f.delete();
	            }while(c.moveToNext());
			}
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
			{
				File sdFilePath = new File(path);
				this.deleteDir(sdFilePath);
			}
			// The internal files directory is deleted as a tree, itself included, on each call
			// that reaches this step.
			File inFilePath = new File(RenrenApplication.getContext().getFilesDir().getAbsolutePath()+"/");
			this.deleteDir(inFilePath);
			context.getContentResolver().delete(PicModel.getInstance().getUri(),null,null);
		} catch (Exception e) {
			return false;
		}finally {
			if(c != null){
				c.close();
			}
		}
		
		return true;
	}
	
	/**删除文件
	 * @param dir
	 */
	private boolean deleteDir(File dir) {
	    // Deletion is depth-first, so each directory is emptied before its own delete; the result
	    // reports only whether dir itself was removed.
	    if (dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; children!=null && i < children.length; i++) {
	            File child = new File(dir,children[i]);
	            if (child.isDirectory()) {
	                deleteDir(child);
	            } else {
	                child.delete();
	            }
	        }
	    }
	    return dir.delete();
	}
}

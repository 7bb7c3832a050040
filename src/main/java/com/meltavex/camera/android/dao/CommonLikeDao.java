/*
 * Keeps like-type records (id, net_url, local_url) in the content provider at LikeTypeModel's uri,
 * and treats the local file as the test of whether a record is still valid. Inserts skip records
 * whose file is missing. Both readers delete any record whose file has gone before building Like
 * objects. DAOFactory holds one instance under LIKE_TYPE, but insertLike is static and needs no
 * instance.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LoadStatus;
import com.meltavex.camera.android.model.LikeTypeModel;
import com.meltavex.camera.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonLikeDao implements DAO {
	
	/**
	 * 新增一条自定义数据，本地文件不存在时不插入并返回null
	 */
	public static Uri insertLike(Context context, Like like) {
		Uri result = null;
		if (like != null) {
			// A missing local file returns null without touching the provider, while a null like
			// throws instead.
			if (FileUtils.exist(like.localPath)) {
				ContentValues cv = new ContentValues();
				// like.type is stored as the "id" column, which deleteById and getLikeByType match
				// with "id=?".
				cv.put("id", like.type);
				cv.put("net_url", like.downloadUrl);
				cv.put("local_url", like.localPath);
				result = context.getContentResolver().insert(
						LikeTypeModel.getInstance().getUri(), cv);
			}
		} else {
			throw new IllegalStateException("can not insert a null like into db");
		}
		return result;
	}
	/**
	 * 根据type删除数据
	 */
	private static int deleteById(Context context,int type){
		// Returns the number of rows removed; type 3, for example, deletes every row whose id is
		// "3".
		return context.getContentResolver().delete(LikeTypeModel.getInstance().getUri(), "id=?",
				new String[] { String.valueOf(type) });
	}
	/**
	 * 把数据库中所有喜欢类型数据取出来，本地文件已不存在的记录会被删除
	 */
	public final List<Like> getAllLikes(Context context){
		List<Like> likes = new ArrayList<Like>();
		Cursor cursor = context.getContentResolver().query(LikeTypeModel.getInstance().getUri(), null, null, null, null);
		// A null or empty cursor gives an empty list, and an empty cursor is still closed below.
		if(cursor!=null&&cursor.getCount()>0){
			try{
				while(cursor.moveToNext()){
					final int type = cursor.getInt(cursor.getColumnIndex("id"));
					final String localPath = cursor.getString(cursor.getColumnIndex("local_url"));
					// Such records are removed from the provider and left out of the result, so
					// each returned Like points at an existing file.
					if(!FileUtils.exist(localPath)){
						deleteById(context, type);
						continue;
					}
					Like like = new Like();
					like.type = type;
					like.downloadUrl = cursor.getString(cursor.getColumnIndex("net_url"));
					like.localPath = localPath;
					// LOADED is set only after the file was found to exist.
					like.loadStatus = LoadStatus.LOADED;
					likes.add(like);
				}
			}finally{
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return likes;
	}
	
	/**
	 * 根据type取出数据，本地文件已不存在时删除该记录并返回null
	 */
	public final Like getLikeByType(Context context, int type){
		Like like = null;
		Cursor cursor = context.getContentResolver().query(LikeTypeModel.getInstance().getUri(), null,  "id=?", new String[]{ String.valueOf(type) }, null);
		// Only exactly one matching row is read; zero or two rows with id 3 both give null and
		// delete nothing.
		if(cursor!=null&&cursor.getCount()==1){
			if(cursor.moveToFirst()){
				try{
					final String localPath = cursor.getString(cursor.getColumnIndex("local_url"));
					if(!FileUtils.exist(localPath)){
						deleteById(context, type);
						// The finally block still runs on this return, so the cursor is closed.
						return null;
					}
					like = new Like();
					like.type = type;
					like.downloadUrl = cursor.getString(cursor.getColumnIndex("net_url"));
					like.localPath = localPath;
					like.loadStatus = LoadStatus.LOADED;
				}finally{
					cursor.close();
				}
			} else {
				cursor.close();
			}
				
		} else if (cursor != null) {
			cursor.close();
		}
		return like;
	}
	
}

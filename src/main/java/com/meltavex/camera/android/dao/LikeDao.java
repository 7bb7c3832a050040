/*
 * Reads and writes Like rows through the content provider at LikeModel's URI, by type and by
 * package id, and keeps them tied to image files on local storage. Inserts are skipped when the
 * image file is missing, readers drop rows whose file is gone, and deleting a package removes its
 * files before its rows. Rows read back are marked LOADED, and their painted eggs are parsed from
 * the content column.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LikeParser;
import com.meltavex.camera.android.like.type.LoadStatus;
import com.meltavex.camera.android.model.LikeModel;
import com.meltavex.camera.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LikeDao implements DAO {
    /**
     * Overwrites content on every row of the given type and returns the number of rows the
     * provider changed.
     */
    public static int updateLikeContent(Context context, int type, String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        return context.getContentResolver().update(LikeModel.getInstance().getUri(), values, "type=?", new String[]{String.valueOf(type)});
    }

    /**
     * Throws for a null like, returns null without writing when localPath names no existing file,
     * and otherwise returns the URI of the new row.
     */
    public static Uri insertLike(Context context, Like like) {
        if(like == null) {
            throw new IllegalStateException("insert a null like into db");
        } else if(!FileUtils.exist(like.localPath)) {
            return null;
        } else {
            ContentValues values = new ContentValues();
            values.put("type", Integer.valueOf(like.type));
            values.put("pkg_id", Integer.valueOf(like.pkgId));
            values.put("pic_net_url", like.downloadUrl);
            values.put("pic_local_url", like.localPath);
            values.put("content", like.content);
            return context.getContentResolver().insert(LikeModel.getInstance().getUri(), values);
        }
    }

    /**
     * True when at least one row has this type; the cursor is closed in either case.
     */
    public static boolean hasLikeOfType(Context context, int type) {
        Cursor cursor = context.getContentResolver().query(LikeModel.getInstance().getUri(), new String[]{"type"}, "type=?", new String[]{String.valueOf(type)}, (String)null);
        boolean isEm = false;
        if(cursor != null && cursor.getCount() > 0) {
            isEm = true;
        }
        if(cursor != null) {
            cursor.close();
        }
        return isEm;
    }

    /**
     * Returns an empty list, not null, when there is no cursor or no matching row.
     */
    public static List<Like> getLikesByPkgId(Context context, int pkgId) {
        ArrayList likes = new ArrayList();
        Cursor cursor = context.getContentResolver().query(LikeModel.getInstance().getUri(), (String[])null, "pkg_id=?", new String[]{String.valueOf(pkgId)}, (String)null);
        if(cursor != null && cursor.getCount() > 0) {
            new LikeParser();

            while(cursor.moveToNext()) {
                String localPath = cursor.getString(cursor.getColumnIndex("pic_local_url"));
                // Rows whose image file no longer exists are skipped here but stay in the table.
                if(FileUtils.exist(localPath)) {
                    Like like = new Like();
                    like.type = cursor.getInt(cursor.getColumnIndex("type"));
                    like.pkgId = pkgId;
                    like.downloadUrl = cursor.getString(cursor.getColumnIndex("pic_net_url"));
                    like.localPath = cursor.getString(cursor.getColumnIndex("pic_local_url"));
                    like.content = cursor.getString(cursor.getColumnIndex("content"));
                    like.paintedEggs.addAll(LikeParser.parsePaintedEggs(like.content));
                    like.loadStatus = LoadStatus.LOADED;
                    likes.add(like);
                }
            }

        }
        if(cursor != null) {
            cursor.close();
        }
        Collections.sort(likes);
        return likes;
    }

    /**
     * Deletes the image files first, because once the rows are gone their paths can no longer be
     * looked up. The provider delete then removes every row of the package, including rows that
     * getLikesByPkgId skipped for a missing file, and returns the deleted row count.
     */
    public final int deleteLikesByPkgId(Context context, int pkgId) {
        Iterator iterator = getLikesByPkgId(context, pkgId).iterator();
        Like like;
        while(iterator.hasNext()) {
            like = (Like)iterator.next();
            if(FileUtils.exist(like.localPath)) {
                FileUtils.deleteFile(like.localPath);
            }
        }
        return context.getContentResolver().delete(LikeModel.getInstance().getUri(), "pkg_id=?", new String[]{String.valueOf(pkgId)});
    }

    public static Like getLikeByType(Context context, int type) {
        Like like = null;
        Cursor cursor = context.getContentResolver().query(LikeModel.getInstance().getUri(), (String[])null, "type=?", new String[]{String.valueOf(type)}, (String)null);
        // Builds a Like only when exactly one row has this type and its image file exists; zero
        // rows, several rows or a missing file all give null. pkgId is not read from the row here.
        if(cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {

            if(FileUtils.exist(cursor.getString(cursor.getColumnIndex("pic_local_url")))) {
                new LikeParser();
                like = new Like();
                like.type = cursor.getInt(cursor.getColumnIndex("type"));
                like.downloadUrl = cursor.getString(cursor.getColumnIndex("pic_net_url"));
                like.localPath = cursor.getString(cursor.getColumnIndex("pic_local_url"));
                like.content = cursor.getString(cursor.getColumnIndex("content"));
                // The parsed list replaces paintedEggs here, whereas getLikesByPkgId appends to
                // it.
                like.paintedEggs = LikeParser.parsePaintedEggs(like.content);
                like.loadStatus = LoadStatus.LOADED;
            }
        }
        if(cursor != null) {
            cursor.close();
        }

        return like;
    }
}

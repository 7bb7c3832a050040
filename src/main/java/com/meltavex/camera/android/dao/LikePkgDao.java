/*
 * Reads and writes like-package rows through the content resolver at LikePkgModel's URI, mapping
 * LikePkg fields to columns and back. The three readers build a LikePkg from one cursor row,
 * attach its likes from LikeDao.getLikesByPkgId, and drop the package when that list is empty, so
 * a package shows up only while its image files exist. Before reading rows, each reader looks up
 * the LIKE DAO from DAOFactory. Booleans go in as 1 or 0 and come back by comparing with 1.
 * setInUseLikePkg clears the in_use flag on every row before marking one, and getInUseLikePkg
 * depends on that to find a single row.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.like.type.Like;
import com.meltavex.camera.android.like.type.LikePkg;
import com.meltavex.camera.android.model.LikePkgModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers over the like-package rows behind LikePkgModel's URI. Each package's likes are
 * loaded from LikeDao by pkg_id.
 */
public class LikePkgDao implements DAO {
    /**
     * Deletes every package whose id appears in a comma-separated string. For example, "3, 7,9"
     * becomes the arguments ["3","7","9"] and the selection "id in (?,?,?)". An empty string still
     * yields one "?" bound to "". A null ids throws NullPointerException. Returns the provider's
     * count of deleted rows. The package's like rows and image files are left alone.
     */
    public static int deleteByIds(Context context, String ids) {
        ContentResolver resolver = context.getContentResolver();
        Uri likePkgUri = LikePkgModel.getInstance().getUri();
        String[] idArgs = ids.split(",");
        StringBuilder marks = new StringBuilder();
        for(int i = 0; i < idArgs.length; i++) {
            // Entries are trimmed so that spaces after the commas do not become part of the bound
            // values.
            idArgs[i] = idArgs[i].trim();
            // Adds exactly one placeholder per argument, so the selection and the argument array
            // always have the same length.
            marks.append(i == 0 ? "?" : ",?");
        }
        return resolver.delete(likePkgUri, "id in (" + marks + ")", idArgs);
    }

    public static Uri insertLikePkg(Context context, LikePkg pkg) {
        if(pkg == null) {
            // A null package throws here. The matching LikeDao insert throws IllegalStateException
            // instead.
            throw new IllegalArgumentException("insert a null likePkg into db");
        } else {
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(pkg.id));
            // Booleans are stored as 1 or 0, and the readers below treat only 1 as true.
            values.put("on_line", Integer.valueOf(pkg.online?1:0));
            values.put("in_use", Integer.valueOf(pkg.inUse?1:0));
            values.put("limit_count", Integer.valueOf(pkg.limitCountEnabled?1:0));
            values.put("limit_count_total", Integer.valueOf(pkg.limitCountTotal));
            values.put("limit_count_left", Integer.valueOf(pkg.limitCountLeft));
            values.put("ratio", Integer.valueOf(pkg.ratio));
            values.put("vip_only", Integer.valueOf(pkg.vipOnly?1:0));
            values.put("vip_level", Integer.valueOf(pkg.vipLevel));
            values.put("name", pkg.name);
            values.put("thumbUrl", pkg.thumbUrl);
            values.put("author", pkg.author);
            values.put("desc", pkg.description);
            values.put("banner_url", pkg.bannerUrl);
            Uri likePkgUri = LikePkgModel.getInstance().getUri();
            return context.getContentResolver().insert(likePkgUri, values);
        }
    }

    /**
     * Writes only the ratio, limit and vip columns. Name, URLs, on_line and in_use keep their
     * stored values. Returns the number of rows changed.
     */
    public static int updateLikePkg(Context context, LikePkg pkg) {
        // A null pkg throws NullPointerException on this first field read.
        ContentValues values = new ContentValues();
        values.put("ratio", Integer.valueOf(pkg.ratio));
        values.put("limit_count", Integer.valueOf(pkg.limitCountEnabled?1:0));
        values.put("limit_count_total", Integer.valueOf(pkg.limitCountTotal));
        values.put("limit_count_left", Integer.valueOf(pkg.limitCountLeft));
        values.put("vip_only", Integer.valueOf(pkg.vipOnly?1:0));
        values.put("vip_level", Integer.valueOf(pkg.vipLevel));
        ContentResolver resolver = context.getContentResolver();
        Uri likePkgUri = LikePkgModel.getInstance().getUri();
        String selection = "id=?";
        // The row is matched on pkg.id, so an id with no stored row changes nothing and the method
        // returns 0.
        String[] selectionArgs = new String[]{String.valueOf(pkg.id)};
        return resolver.update(likePkgUri, values, selection, selectionArgs);
    }

    /**
     * Reads all packages in ascending id order. A package is kept only if it has at least one like
     * whose local file exists.
     */
    public static List<LikePkg> getAllLikePkgs(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri likePkgUri = LikePkgModel.getInstance().getUri();
        // Rows come back in ascending id order, and the returned list keeps that order because
        // packages are appended as they are read.
        Cursor cursor = resolver.query(likePkgUri, (String[])null, (String)null, (String[])null, "id asc");
        ArrayList pkgs = new ArrayList();
        if(cursor != null && cursor.getCount() > 0) {
            try {
                // If the LIKE DAO lookup throws NotFoundDAOException, the method returns the empty
                // list before reading any row.
                DAOFactory factory = DAOFactory.getInstance();
                // The returned DAO is not used. The call only acts as a check that can end the
                // method before any row is read.
                factory.getDAO(DAOFactory.DAOTYPE.LIKE);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
                cursor.close();
                return pkgs;
            }
            // vip_only, vip_level and id are read before the likes check, but a package dropped
            // for having no likes is simply discarded. Each row runs its own LikeDao query.
            while(cursor.moveToNext()) {
                LikePkg pkg = new LikePkg();
                pkg.vipOnly = cursor.getInt(cursor.getColumnIndex("vip_only")) == 1;
                pkg.vipLevel = cursor.getInt(cursor.getColumnIndex("vip_level"));
                pkg.id = cursor.getInt(cursor.getColumnIndex("id"));
                List likes = LikeDao.getLikesByPkgId(context, pkg.id);
                // A package whose likes all lack local files is skipped, so it disappears from
                // this list even though its row is still stored.
                if(!Methods.isEmpty(likes)) {
                    pkg.likes.addAll(likes);
                    pkg.online = cursor.getInt(cursor.getColumnIndex("on_line")) == 1;
                    pkg.inUse = cursor.getInt(cursor.getColumnIndex("in_use")) == 1;
                    pkg.limitCountEnabled = cursor.getInt(cursor.getColumnIndex("limit_count")) == 1;
                    pkg.limitCountTotal = cursor.getInt(cursor.getColumnIndex("limit_count_total"));
                    pkg.limitCountLeft = cursor.getInt(cursor.getColumnIndex("limit_count_left"));
                    // A negative stored count is read as 0, e.g. -3 becomes 0.
                    if(pkg.limitCountLeft < 0) {
                        pkg.limitCountLeft = 0;
                    }

                    pkg.ratio = cursor.getInt(cursor.getColumnIndex("ratio"));
                    pkg.name = cursor.getString(cursor.getColumnIndex("name"));
                    pkg.thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
                    pkg.author = cursor.getString(cursor.getColumnIndex("author"));
                    pkg.description = cursor.getString(cursor.getColumnIndex("desc"));
                    pkg.bannerUrl = cursor.getString(cursor.getColumnIndex("banner_url"));
                    // Packages read from the database are reported as fully loaded.
                    pkg.setProgress(100);
                    pkgs.add(pkg);
                }
            }

        }

        // Closes the cursor on the normal path. The early return above closes it on its own.
        if(cursor != null) {
            cursor.close();
        }
        return pkgs;
    }

    /**
     * Needs exactly one row with in_use = 1. Zero or several such rows, or a package with no
     * usable likes, give null.
     */
    public static LikePkg getInUseLikePkg(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri likePkgUri = LikePkgModel.getInstance().getUri();
        String selection = "in_use=?";
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = resolver.query(likePkgUri, (String[])null, selection, selectionArgs, (String)null);
        LikePkg result = null;
        // The count must be exactly 1. If several rows are flagged in_use, for example through
        // insertLikePkg with pkg.inUse set, the method gives null instead of picking one.
        if(cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
            // Unlike getAllLikePkgs and getLikePkgById, a failed lookup here only prints the stack
            // trace, and the row is still read.
            try {
                DAOFactory factory = DAOFactory.getInstance();
                factory.getDAO(DAOFactory.DAOTYPE.LIKE);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            LikePkg pkg = new LikePkg();
            pkg.vipOnly = cursor.getInt(cursor.getColumnIndex("vip_only")) == 1;
            pkg.vipLevel = cursor.getInt(cursor.getColumnIndex("vip_level"));
            pkg.id = cursor.getInt(cursor.getColumnIndex("id"));
            List likes = LikeDao.getLikesByPkgId(context, pkg.id);
            // A package with no usable likes leaves result null, even though its row is flagged in
            // use.
            if(!Methods.isEmpty(likes)) {
                pkg.likes.addAll(likes);
                pkg.online = cursor.getInt(cursor.getColumnIndex("on_line")) == 1;
                // The selection already guarantees in_use = 1, so the column is not read.
                pkg.inUse = true;
                pkg.limitCountEnabled = cursor.getInt(cursor.getColumnIndex("limit_count")) == 1;
                pkg.limitCountTotal = cursor.getInt(cursor.getColumnIndex("limit_count_total"));
                pkg.limitCountLeft = cursor.getInt(cursor.getColumnIndex("limit_count_left"));
                if(pkg.limitCountLeft < 0) {
                    pkg.limitCountLeft = 0;
                }

                pkg.ratio = cursor.getInt(cursor.getColumnIndex("ratio"));
                pkg.name = cursor.getString(cursor.getColumnIndex("name"));
                pkg.thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
                pkg.author = cursor.getString(cursor.getColumnIndex("author"));
                pkg.description = cursor.getString(cursor.getColumnIndex("desc"));
                pkg.bannerUrl = cursor.getString(cursor.getColumnIndex("banner_url"));
                // Unlike getAllLikePkgs, no progress is set on the package returned here.
                result = pkg;
            }
        }

        if(cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Sets in_use to 0 on every package row.
     */
    public static void clearInUseLikePkgs(Context context) {
        ContentValues values = new ContentValues();
        values.put("in_use", Integer.valueOf(0));
        ContentResolver resolver = context.getContentResolver();
        Uri likePkgUri = LikePkgModel.getInstance().getUri();
        // With a null selection the update reaches every row. The changed-row count is discarded.
        resolver.update(likePkgUri, values, (String)null, (String[])null);
    }

    /**
     * Clears every package, then marks one, which keeps at most one row in use as getInUseLikePkg
     * requires. The two updates are separate calls, so no package is in use between them. Returns
     * the second update's count. A result of 0 means pkg.id matched no row and no package is left
     * in use.
     */
    public static int setInUseLikePkg(Context context, LikePkg pkg) {
        ContentValues clearValues = new ContentValues();
        clearValues.put("in_use", Integer.valueOf(0));
        Uri likePkgUri = LikePkgModel.getInstance().getUri();
        // This step runs before pkg.id is read, so a null pkg clears every row and then throws
        // NullPointerException.
        context.getContentResolver().update(likePkgUri, clearValues, (String)null, (String[])null);
        ContentValues inUseValues = new ContentValues();
        inUseValues.put("in_use", Integer.valueOf(1));
        ContentResolver resolver = context.getContentResolver();
        // The URI is fetched again from the LikePkgModel singleton, the same way as in the clear
        // step.
        likePkgUri = LikePkgModel.getInstance().getUri();
        String selection = "id=?";
        String[] selectionArgs = new String[]{String.valueOf(pkg.id)};
        return resolver.update(likePkgUri, inUseValues, selection, selectionArgs);
    }

    /**
     * Writes only the three limit columns for the row matching pkg.id and returns nothing, so
     * callers cannot tell whether a row matched. limit_count is put as a Boolean here, while
     * insertLikePkg and updateLikePkg put it as the Integer 1 or 0.
     */
    public static void updateLikePkgLimitCount(Context context, LikePkg pkg) {
        ContentValues values = new ContentValues();
        values.put("limit_count", Boolean.valueOf(pkg.limitCountEnabled));
        values.put("limit_count_total", Integer.valueOf(pkg.limitCountTotal));
        values.put("limit_count_left", Integer.valueOf(pkg.limitCountLeft));
        ContentResolver resolver = context.getContentResolver();
        Uri likePkgUri = LikePkgModel.getInstance().getUri();
        String selection = "id=?";
        String[] selectionArgs = new String[]{String.valueOf(pkg.id)};
        // The update count is ignored. Other columns, including ratio and the vip fields, keep
        // their stored values.
        resolver.update(likePkgUri, values, selection, selectionArgs);
    }

    /**
     * Returns null when the id does not match exactly one row, when the package has no usable
     * likes, or when the DAO lookup fails.
     */
    public static LikePkg getLikePkgById(Context context, int id) {
        ContentResolver resolver = context.getContentResolver();
        Uri likePkgUri = LikePkgModel.getInstance().getUri();
        String selection = "id=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};
        Cursor cursor = resolver.query(likePkgUri, (String[])null, selection, selectionArgs, (String)null);
        LikePkg result = null;
        // The match on id should normally give at most one row, but the count is still checked, so
        // a duplicate id also gives null.
        if(cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
            try {
                DAOFactory factory = DAOFactory.getInstance();
                factory.getDAO(DAOFactory.DAOTYPE.LIKE);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
                cursor.close();
                return result;
            }

            LikePkg pkg = new LikePkg();
            // The id is read back from the row and matches the id argument, because the selection
            // filtered on it.
            pkg.id = cursor.getInt(cursor.getColumnIndex("id"));
            List likes = LikeDao.getLikesByPkgId(context, pkg.id);
            // As in the other readers, the remaining columns are read only after at least one like
            // with a local file has been found.
            if(!Methods.isEmpty(likes)) {
                pkg.likes.addAll(likes);
                pkg.online = cursor.getInt(cursor.getColumnIndex("on_line")) == 1;
                pkg.inUse = cursor.getInt(cursor.getColumnIndex("in_use")) == 1;
                pkg.limitCountEnabled = cursor.getInt(cursor.getColumnIndex("limit_count")) == 1;
                pkg.limitCountTotal = cursor.getInt(cursor.getColumnIndex("limit_count_total"));
                pkg.limitCountLeft = cursor.getInt(cursor.getColumnIndex("limit_count_left"));
                if(pkg.limitCountLeft < 0) {
                    pkg.limitCountLeft = 0;
                }

                // Here the vip columns are read after the likes check, while the other two readers
                // read them before it. The resulting fields are the same either way.
                pkg.vipOnly = cursor.getInt(cursor.getColumnIndex("vip_only")) == 1;
                pkg.vipLevel = cursor.getInt(cursor.getColumnIndex("vip_level"));
                pkg.ratio = cursor.getInt(cursor.getColumnIndex("ratio"));
                pkg.name = cursor.getString(cursor.getColumnIndex("name"));
                pkg.thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
                pkg.author = cursor.getString(cursor.getColumnIndex("author"));
                pkg.description = cursor.getString(cursor.getColumnIndex("desc"));
                pkg.bannerUrl = cursor.getString(cursor.getColumnIndex("banner_url"));
                // Like getInUseLikePkg, this reader sets no progress on the returned package,
                // unlike getAllLikePkgs.
                result = pkg;
            }
        }

        if(cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Updates each package through updateLikePkg, so only existing rows change and none are
     * inserted. A null or empty list does nothing.
     */
    public final void updateLikePkgList(Context context, List<LikePkg> pkgs) {
        // Methods.isEmpty guards both the null case and the empty-list case, so iteration starts
        // only when there is an element.
        if(!Methods.isEmpty(pkgs)) {
            Iterator iterator = pkgs.iterator();

            while(iterator.hasNext()) {
                LikePkg pkg = (LikePkg)iterator.next();
                // Each element becomes its own update call, so a failure partway through leaves
                // the earlier packages already written. A null element throws inside
                // updateLikePkg.
                updateLikePkg(context, pkg);
            }
        }

    }
}

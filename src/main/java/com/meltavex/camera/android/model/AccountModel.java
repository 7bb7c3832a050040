/*
 * Manages the single account table, named "account", through the shared BaseModel content-provider
 * plumbing: it supplies the schema, a URI under its own authority, a login-style insert and a
 * version-by-version upgrade. insert either records a fresh login by tearing down the current
 * session first, or stores an account row directly. In both cases the new row is marked as the
 * default and last-login account. onUpgrade adds columns in place for databases from version 6
 * onward and otherwise falls back to BaseModel's drop-and-recreate.
 */
package com.meltavex.camera.android.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.PicDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;

public class AccountModel extends BaseModel {
    /**
     * Lazily created shared instance returned by getInstance; the constructor is private, so this
     * is the only way to obtain one.
     */
    private static AccountModel instance = null;
    /**
     * Hides BaseModel.AUTHORITY; static fields are not polymorphic, so getUri below must be
     * overridden for this value to take effect.
     */
    public static final String AUTHORITY = "com.meltavex.camera.common";

    private AccountModel(String tableName) {
        this.tableName = tableName;
    }

    public static AccountModel getInstance() {
        if (instance == null) {
            // The ACCOUNT constant doubles as the table name, so the table and its account column
            // are both called "account".
            instance = new AccountModel(AccountModel$Account.ACCOUNT);
        }
        return instance;
    }

    @Override
    public Class<AccountModel$Account> getColumnClass() {
        return AccountModel$Account.class;
    }

    @Override
    public String getCreateSql() {
        StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        createSql.append(AccountModel$Account._ID).append(" INTEGER PRIMARY KEY");
        createSql.append("," + AccountModel$Account.UID).append(" INTEGET");
        // Inserting a row whose account already exists replaces the old row, so each account name
        // occurs at most once and a re-login gets a new _id.
        createSql.append("," + AccountModel$Account.ACCOUNT).append(" TEXT UNIQUE ON CONFLICT REPLACE");
        createSql.append("," + AccountModel$Account.PWD).append(" TEXT");
        createSql.append("," + AccountModel$Account.PROXY).append(" INTEGER");
        createSql.append("," + AccountModel$Account.SESSION_KEY).append(" TEXT");
        createSql.append("," + AccountModel$Account.SECRET_KEY).append(" TEXT");
        createSql.append("," + AccountModel$Account.TICKET).append(" TEXT");
        createSql.append("," + AccountModel$Account.THIRD_TOKEN).append(" TEXT");
        createSql.append("," + AccountModel$Account.LOGIN_TYPE).append(" INTEGER");
        createSql.append("," + AccountModel$Account.OPEN_ID).append(" INTEGER");
        createSql.append("," + AccountModel$Account.WEB_TICKET).append(" TEXT");
        createSql.append("," + AccountModel$Account.UNIQ_KEY).append(" TEXT");
        createSql.append("," + AccountModel$Account.NAME).append(" TEXT");
        createSql.append("," + AccountModel$Account.HEAD_PHOTO).append(" BLOB");
        createSql.append("," + AccountModel$Account.DEFAULT).append(" INTEGER");
        createSql.append("," + AccountModel$Account.LAST_LOGIN).append(" INTEGER");
        createSql.append("," + AccountModel$Account.FRIEND_COUNT).append(" INTEGER");
        createSql.append("," + AccountModel$Account.PERFECT_CODE).append(" INTEGER");
        createSql.append("," + AccountModel$Account.USER_STATE).append(" INTEGER");
        createSql.append("," + AccountModel$Account.LAST_LOGIN_TIME).append(" TEXT");
        createSql.append("," + AccountModel$Account.VIP_URL).append(" TEXT");
        createSql.append("," + AccountModel$Account.VIP_ICON_URL).append(" TEXT");
        createSql.append("," + AccountModel$Account.HEAD_URL).append(" TEXT");
        createSql.append(");");
        return createSql.toString();
    }

    @Override
    public Uri getUri() {
        return Uri.parse("content://" + AUTHORITY + "/" + tableName);
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues, SQLiteOpenHelper dbHelper, Context context) {
        // A missing UID is what triggers the session teardown below; an insert that carries a UID
        // skips it and leaves other rows' default flag untouched.
        Long uid = contentValues.getAsLong(AccountModel$Account.UID);
        if (uid == null) {
            try {
                // Each teardown step has its own try, so a missing DAO only prints its trace and
                // the remaining steps still run.
                PicDAO picDao = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
                picDao.onAppDestory(context, false);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            try {
                AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
                accountDAO.logOut(context, false);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            try {
                // Pops and finishes activities until pop yields null; any exception thrown while
                // popping, finishing or clearing Variables is swallowed.
                if (Variables.activityStack != null) {
                    BaseActivity activity;
                    while ((activity = Variables.activityStack.pop()) != null) {
                        activity.finish();
                    }
                }
                Variables.clear();
            } catch (Exception e) {
            }
            ContentValues cv = new ContentValues();
            cv.put(AccountModel$Account.DEFAULT, "0");
            // Resets isdefault to 0 on rows currently marked 1, going through the content resolver
            // rather than dbHelper, before the new row is written with 1.
            context.getContentResolver().update(getUri(), cv, AccountModel$Account.DEFAULT + " = 1",
                    null);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both flags are forced to 1 whatever the caller passed, so the inserted account becomes
        // the default and last-login account.
        contentValues.put(AccountModel$Account.DEFAULT, 1);
        contentValues.put(AccountModel$Account.LAST_LOGIN, 1);
        long insertId = db.insert(tableName, null, contentValues);
        Uri notiUri = null;
        // SQLiteDatabase.insert returns -1 on failure; in that case no change is notified and null
        // is returned.
        if (insertId > 0) {
            notiUri = ContentUris.withAppendedId(getUri(), insertId);
            context.getContentResolver().notifyChange(notiUri, null);
        }
        return notiUri;
    }

    /**
     * Each upgrade step wraps its ALTERs in a try, so a failure such as the column already
     * existing is swallowed and onUpgrade goes on to the next step.
     */
    private void upgradeV6ToV10(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + tableName + " add " + AccountModel$Account.VIP_URL + " TEXT;");
            db
                    .execSQL("alter table " + tableName + " add " + AccountModel$Account.VIP_ICON_URL
                            + " TEXT;");
        } catch (Exception e) {
            new StringBuilder("upgradeFromV6Tov9 Error ").append(e);
        }
    }

    private void upgradeV10ToV11(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + tableName + " add " + AccountModel$Account.WEB_TICKET + " TEXT;");
        } catch (Exception e) {
            new StringBuilder("upgradeV10ToV11 Error ").append(e);
        }
    }

    private void upgradeV11ToV12(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + tableName + " add " + AccountModel$Account.UNIQ_KEY + " TEXT;");
        } catch (Exception e) {
            new StringBuilder("upgradeV11ToV12 Error ").append(e);
        }
    }

    private void updateV12ToV13(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + tableName + " add " + AccountModel$Account.FAKE_ID + " TEXT;");
        } catch (Exception e) {
            new StringBuilder("upgradeV11ToV12 Error ").append(e);
        }
    }

    /**
     * All three ALTERs share one try, so if the first one fails the other two are skipped.
     */
    private void updateV13ToV24(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + tableName + " add " + AccountModel$Account.THIRD_TOKEN + " TEXT;");
            db.execSQL("alter table " + tableName + " add " + AccountModel$Account.LOGIN_TYPE + " INTEGET;");
            db.execSQL("alter table " + tableName + " add " + AccountModel$Account.OPEN_ID + " INTEGET;");
        } catch (Exception e) {
            new StringBuilder("upgradeV13ToV14 Error ").append(e);
        }
    }

    /**
     * Removes rows whose login_state is 1; any SQL error, for instance when that column does not
     * exist, is swallowed.
     */
    private void updateV19(SQLiteDatabase db) {
        try {
            db.delete(tableName, "login_state=?", new String[]{"1"});
        } catch (Exception e) {
            new StringBuilder("updateV19 Error ").append(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new StringBuilder("AccountModel.onUpgrade(), oldVersion ").append(oldVersion).append(
                " newVersion ").append(newVersion);
        // Steps are cumulative and run in order. Example: oldVersion 12 runs updateV12ToV13 then
        // updateV13ToV24. oldVersion 19 skips the first four, runs updateV19, then updateV13ToV24.
        // oldVersion 24 or above changes nothing.
        if (oldVersion >= 6) {
            if (oldVersion < 10) {
                upgradeV6ToV10(db);
            }
            if (oldVersion < 11) {
                upgradeV10ToV11(db);
            }
            if (oldVersion < 12) {
                upgradeV11ToV12(db);
            }
            if (oldVersion < 13) {
                updateV12ToV13(db);
            }
            if (oldVersion == 19 || oldVersion == 21) {
                updateV19(db);
            }
            if (oldVersion < 24) {
                updateV13ToV24(db);
            }
        } else {
            // Databases older than version 6 lose every stored account, because the table is
            // dropped and recreated empty.
            defaultUpgrade(db);
        }
    }
}

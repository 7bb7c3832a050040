/*
 * Manages the schema of the provider's database from the models CommonProvider registers. onCreate
 * runs each registered model's create SQL. onDowngrade drops every registered table and recreates
 * them. onUpgrade picks which models to migrate, and each model's own onUpgrade does the
 * migration.
 */
package com.meltavex.camera.android.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.camera.android.model.BaseModel;
import com.meltavex.camera.android.utils.Methods;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class CommonProvider$CommonDatabaseHelper extends SQLiteOpenHelper
{
    public CommonProvider$CommonDatabaseHelper(final Context context) {
        // SQLiteOpenHelper compares this version with the stored one to choose between onCreate,
        // onUpgrade and onDowngrade.
        super(context, CommonProvider.dbName, (SQLiteDatabase.CursorFactory)null, CommonProvider.dbVersion);
            
    }
    
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        Methods.logInfo(this, "-------create account table ");
        final Iterator<Map.Entry<Integer, BaseModel>> iterator = CommonProvider.modelsByCode.entrySet().iterator();
        while (iterator.hasNext()) {
            sqLiteDatabase.execSQL(iterator.next().getValue().getCreateSql());
        }
    }
    
    @Override
    public void onDowngrade(final SQLiteDatabase sLiteDatabase, final int oldVersion, final int newVersion) {
        final Iterator<Map.Entry<Integer, BaseModel>> iterator = CommonProvider.modelsByCode.entrySet().iterator();
        while (iterator.hasNext()) {
            sLiteDatabase.execSQL("DROP TABLE IF EXISTS " + iterator.next().getValue().tableName);
        }
        // This runs after all the drops, so every table is rebuilt from its create SQL and its
        // existing rows are lost.
        this.onCreate(sLiteDatabase);
    }
    
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        final HashSet<BaseModel> set = new HashSet<BaseModel>();
        // Below fullUpgradeVersion, every registered model migrates. Otherwise only the models of
        // records whose version lies in (oldVersion, newVersion] migrate; for example, 20 to 23
        // picks records 22 and 23, which gives AccountModel alone.
        if (oldVersion < CommonProvider.fullUpgradeVersion) {
            set.addAll(CommonProvider.modelsByCode.values());
        }
        else if (CommonProvider.modifiedRecords.length > 0) {
            final ModifiedDBRecord[] modifiedRecords = CommonProvider.modifiedRecords;
            for (int length = modifiedRecords.length, i = 0; i < length; ++i) {
                final ModifiedDBRecord modifiedDBRecord = modifiedRecords[i];
                if (modifiedDBRecord.version > oldVersion && modifiedDBRecord.version <= newVersion) {
                    set.addAll(modifiedDBRecord.models);
                }
            }
        }
        // The set holds each model object once, so a model repeated across records migrates only
        // once.
        final Iterator<BaseModel> iterator = set.iterator();
        while (iterator.hasNext()) {
            iterator.next().onUpgrade(sqLiteDatabase, oldVersion, newVersion);
        }
    }
}

/*
 * Opens an SQLite database under the caller's name at schema version 3 and defines its report
 * tables: app-center status keyed by ad_id, a report list with an autoincrement id, two app-status
 * tables keyed by ad_id plus ad_app_id, and a download list keyed by appname. onUpgrade adds the
 * tables that versions 1 and 2 lacked.
 */
package com.meltavex.camera.android.newsfeed.monitor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppStatusDaoHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 3;

    private static String DATABASE_NAME = "report_info";

    private static String tableAppCenterStatus = "AppCenterStatus";
    private static String tableNewsfeedAppStatus = "NewsfeedAppStatus";
    private static String tableNewsfeedAfterAppStatus = "NewsfeedAfterAppStatus";
    private static String tableAppDownloadWaitWifiList = "AppDownloadWaitWifiList";
    private static String tableReportList = "ReportList";

    private static int TYPE_REPORT_CARD = 1001;
    private static int TYPE_REPORT_APP = 1002;

    private static int STATUS_NEW_APP = 2001;
    private static int STATUS_REPORTED = 2002;

    private String adId;
    private String adAppId;
    private String appName;
    private String reportUrl;
    private String userId;

    /**
     * The constructor chain ends in super with DATABASE_VERSION and a null cursor factory.
     */
    public AppStatusDaoHelper(Context context, String name) {
        this(context, name, DATABASE_VERSION);
    }

    private AppStatusDaoHelper(Context context, String name, int version) {
        this(context, name, null, DATABASE_VERSION);
    }

    private AppStatusDaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a new database, so a table added here must also be added in
        // onUpgrade for existing installs.
        db.execSQL("create table " + tableAppCenterStatus
                + "(ad_id varchar(100) primary key,packagename varchar(50), app_id varchar(100), ssn_id varchar(100), dev_mode varchar(5), appstatus integer);");
        db.execSQL("create table " + tableReportList
                + "(id integer primary key autoincrement,packagename varchar(50),reporturl varchar(200),reporttype integer,isreport integer);");
        // ad_id and ad_app_id together form the key, so one ad may hold several app rows.
        db.execSQL("create table " + tableNewsfeedAppStatus
                + "(ad_id varchar(100),ad_app_id varchar(100),card_pos integer,appstatus integer,packagename varchar(50),primary key(ad_id,ad_app_id));");

        db.execSQL("create table if not exists " + tableNewsfeedAfterAppStatus
                + "(ad_id varchar(100),ad_app_id varchar(100),reporturl varchar(200),appstatus integer,packagename varchar(50),primary key(ad_id,ad_app_id));");

        // appname is the sole primary key, so a plain insert of a second row with the same app
        // name violates the key.
        db.execSQL("create table if not exists "
                + tableAppDownloadWaitWifiList
                + "(user_id varchar(100),ad_id varchar(100),ad_app_id varchar(100),appname varchar(50),appdownloadurl varchar(200),isnewapp integer,cardposition integer,reporturl varchar(200),primary key(appname));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases have no break, so an upgrade from 1 runs both creates and from 2 only the second;
        // any other old version matches default and changes nothing.
        switch (oldVersion) {
            case 1:
                // if not exists keeps this from failing when the table is already there.
                db.execSQL("create table if not exists "
                        + tableNewsfeedAfterAppStatus
                        + "(ad_id varchar(100),ad_app_id varchar(100),reporturl varchar(200),appstatus integer,packagename varchar(50),primary key(ad_id,ad_app_id));");
            case 2:
                db.execSQL("create table if not exists "
                        + tableAppDownloadWaitWifiList
                        + "(user_id varchar(100),ad_id varchar(100),ad_app_id varchar(100),appname varchar(50),appdownloadurl varchar(200),isnewapp integer,cardposition integer,reporturl varchar(200),primary key(appname));");
            default:
                break;
        }
    }

}

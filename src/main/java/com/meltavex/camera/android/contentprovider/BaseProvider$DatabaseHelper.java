/*
 * Manages the SQLite database behind the content provider, which is named by the provider and
 * opened at the provider's schema version. On first creation it builds every registered model's
 * table and seeds one pull-update-time row per listed page. On upgrade it lets only the affected
 * models migrate their own tables. On downgrade it drops all model tables and rebuilds them. Each
 * path also writes a flag or timestamp to the "MY_PREF" shared preferences.
 */
package com.meltavex.camera.android.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.model.BaseModel;
import com.meltavex.camera.android.model.PullUpdateTimeModel;
import com.meltavex.camera.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaseProvider$DatabaseHelper extends SQLiteOpenHelper {

	private BaseProvider$DatabaseHelper dbHelper;
	private BaseProvider provider;
	
	/**
	 * Page names seeded into the pull-update-time table, one row per entry.
	 */
	private String[] tableNames = new String[] { 
			"friend",//联系人表
			"page",//关注页面表
			"atFriend",//@频率好友表
			"chatFriend",//私信表
			"newsfeed_all",//首页新鲜事表
			"newsfeed_specialconcern",//特别关注表
			"newsfeed_friendcontent",
			"newsfeed_status",//文字表
			"newsfeed_photo",//新鲜事照片表
			"newsfeed_location",//新鲜事经纬度表
			"newsfeed_share",//新鲜事分享内容表
			"newsfeed_blog",//新鲜事日志表
			"profile_visitors",//访客列表
			"profile_minifeed",
			"profile_info", //个人信息表
			"profile_gossip",
			"profile_album",//相册表
			"profile_status",
			"profile_blog",//个人日志表
			"profile_share",//个人分享表
			"profile_collection",//个人收藏表
			"news_all",
			"news_friends",
			"news_birthday",
			"news_feed",
	};

	public BaseProvider$DatabaseHelper(BaseProvider provider, Context context) {
		super(context, provider.buildDatabaseName(), null, BaseProvider.databaseVersion);
		this.provider = provider;
	}
	
	/**
	 * 延迟创建同一provider下的另一个helper
	 */
	private BaseProvider$DatabaseHelper getHelper(Context context) {
		// Built on the first call and reused by later calls.
		if (dbHelper == null) {
			dbHelper = new BaseProvider$DatabaseHelper(provider, context);
		}
		return dbHelper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Methods.logInfo(this, "-------create table ");
		for (Map.Entry<Integer, BaseModel> item : BaseProvider.modelsByCode.entrySet()) {

             db.execSQL(item.getValue().getCreateSql());

		}
		
		// Seeding comes after the create loop, so the inserts run against tables already built.
		initPullUpdateTime(db);
		
		// Stores the current time in milliseconds, and it is overwritten whenever onCreate runs
		// again, including after a downgrade.
		RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putLong("first_launch_time", System.currentTimeMillis()).commit();

	}
	
	private void initPullUpdateTime(SQLiteDatabase db) {
		Methods.logInfo("", "-----initPullUpdateTime");
		// 在创建完表，要保留设置每张表的最后更新时间字段 
		for(String table : tableNames){
			ContentValues values = new ContentValues();
			values.put("pageName", table);
			values.put("type", "");
			// A new formatter on each pass gives local time as year-month-day
			// hours:minutes:seconds.
			values.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			// SQLiteDatabase.insert returns -1 on error instead of throwing, so a failed row is
			// skipped without notice.
			db.insert(PullUpdateTimeModel.getInstance().tableName, null, values);
		}
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Methods.logInfo(this, "DOWNGRADEING");
		for (Map.Entry<Integer, BaseModel> item : BaseProvider.modelsByCode.entrySet()) {
			// Drops tables by each registered model's name, so tables not in modelsByCode are left
			// in place.
			db.execSQL("DROP TABLE IF EXISTS " + item.getValue().tableName);
		}
		RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putBoolean("is_upgrade_database", true).commit();
			onCreate(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Methods.logInfo(this, "UPGRADEING");
		// A set, so a model named in several records runs its migration only once.
		Set<BaseModel> oldModels = new HashSet<>();
		// Below legacyUpgradeVersion every model migrates. Otherwise only models from records
		// whose version lies in (oldVersion, newVersion] migrate: with old 5 and new 7, records at
		// 6 and 7 count but 5 does not.
		if (oldVersion < BaseProvider.legacyUpgradeVersion) {
			oldModels.addAll(BaseProvider.modelsByCode.values());
		} else if (BaseProvider.modifiedDbRecords.length > 0) {
			for (int i = 0 ; i < BaseProvider.modifiedDbRecords.length; i++) {
				if (BaseProvider.modifiedDbRecords[i].version > oldVersion && BaseProvider.modifiedDbRecords[i].version <= newVersion) {
					oldModels.addAll(BaseProvider.modifiedDbRecords[i].models);
				}
			}
		}
		for (BaseModel model : oldModels) {
			model.onUpgrade(db, oldVersion, newVersion);
		}
		RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putBoolean("is_upgrade_database", true).commit();
		// Runs again after each migration, adding a new row per page.
		initPullUpdateTime(db);
	}

}

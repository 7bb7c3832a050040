/*
 * Serves all of the app's tables through one content provider. Each request's URI is matched under
 * the authority com.meltavex.camera.base to an integer code. The code picks a model singleton from
 * modelsByCode, and that model runs the query, insert, update, delete or bulk insert on the
 * database helper it is given. The codes, the map and the matcher are static and filled once by
 * the static initializer. The helper belongs to the provider instance and is built lazily for the
 * current Variables.user_id, and it is rebuilt on the next request after the user id changes. An
 * unmatched URI or a helper that cannot be built gives null or -1 instead of an exception, except
 * in openFile. The version fields and modifiedDbRecords list which models need a schema upgrade
 * between two database versions.
 */
package com.meltavex.camera.android.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.meltavex.camera.android.errorMessage.ErrorMessageModel;
import com.meltavex.camera.android.model.AtFreqFriendsModel;
import com.meltavex.camera.android.model.BaseModel;
import com.meltavex.camera.android.model.FavoriteFriendsModel;
import com.meltavex.camera.android.model.FavoriteModel;
import com.meltavex.camera.android.model.FriendsModel;
import com.meltavex.camera.android.model.GreetModel;
import com.meltavex.camera.android.model.HomeModel;
import com.meltavex.camera.android.model.LikeModel;
import com.meltavex.camera.android.model.LikePkgModel;
import com.meltavex.camera.android.model.MessagesModel;
import com.meltavex.camera.android.model.MiniPubliserDraftModel;
import com.meltavex.camera.android.model.NewPushModel;
import com.meltavex.camera.android.model.NewsBirthdayModel;
import com.meltavex.camera.android.model.NewsFriendModel;
import com.meltavex.camera.android.model.NewsModel;
import com.meltavex.camera.android.model.NewsfeedModel;
import com.meltavex.camera.android.model.NotifyNewsModel;
import com.meltavex.camera.android.model.PageModel;
import com.meltavex.camera.android.model.PicModel;
import com.meltavex.camera.android.model.ProfileUserHeadModel;
import com.meltavex.camera.android.model.PullUpdateTimeModel;
import com.meltavex.camera.android.model.QueueAddBlogModel;
import com.meltavex.camera.android.model.QueueGroupActivityModel;
import com.meltavex.camera.android.model.QueueGroupModel;
import com.meltavex.camera.android.model.QueueGroupSinglePhotoModel;
import com.meltavex.camera.android.model.QueueGroupVoteModel;
import com.meltavex.camera.android.model.QueueShareLinkModel;
import com.meltavex.camera.android.model.QueueShareModel;
import com.meltavex.camera.android.model.QueueSoundPhotoModel;
import com.meltavex.camera.android.model.QueueStatusForwardModel;
import com.meltavex.camera.android.model.QueueStatusSetModel;
import com.meltavex.camera.android.model.QueueUploadImageModel;
import com.meltavex.camera.android.model.QueueVideoModel;
import com.meltavex.camera.android.model.ReadVoiceModel;
import com.meltavex.camera.android.model.RewardNewsModel;
import com.meltavex.camera.android.model.StampJsonModel;
import com.meltavex.camera.android.model.StampModel;
import com.meltavex.camera.android.model.SubscribeAccountModel;
import com.meltavex.camera.android.model.TemporaryRewardNewsModel;
import com.meltavex.camera.android.model.UnReadNewsFriendModel;
import com.meltavex.camera.android.model.VideoPathModel;
import com.meltavex.camera.android.statisticsLog.StatisticsModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理contentProvider的统一入口
 * 
 */

public class BaseProvider extends ContentProvider {
	/**
	 * URI codes. Each code must be unique, because modelsByCode and uriMatcher are both keyed by
	 * it. The non-final ones must stay declared above the static block. Static fields initialize
	 * in textual order, so a code declared below the block would still be 0 when the block
	 * registers it.
	 */
	private static int searchSuggestPathCode = 1;
	/**
	 * This code is registered for the bare search_suggest_query path, while searchSuggestPathCode
	 * covers that path plus one more segment of any text. Both resolve to FriendsModel, so
	 * FriendsModel receives every operation made on either search URI.
	 */
	private static int searchSuggestQueryCode = 2;
	/**
	 * picItemCode is the only code openFile accepts. picTableCode is served like any other table
	 * code and cannot be opened as a file.
	 */
	private static int picTableCode = 3;
	private static int picItemCode = 4;

	/**
	 * Each model uses a pair of codes. The Table code matches the bare table name and addresses
	 * the whole table. The Item code matches the table name followed by a numeric id, such as
	 * home/8, and addresses one row. The model receives the full URI and can tell the two cases
	 * apart from it.
	 */
	private static int homeTableCode = 7;
	private static int homeItemCode = 8;

	private static int code9 = 9;
	private static int code10 = 10;

	/**
	 * FriendsModel gets this pair as well as the two search-suggest codes, so it appears under
	 * four keys in modelsByCode.
	 */
	private static int friendTableCode = 11;
	private static int friendItemCode = 12;

	private static int messagesTableCode = 13;
	private static int messagesItemCode = 14;

	private static int favoriteTableCode = 15;
	private static int favoriteItemCode = 16;

	private static int favoriteFriendsTableCode = 19;
	private static int favoriteFriendsItemCode = 20;
	
	/**
	 * Numbers do not have to follow declaration order. A new code only has to differ from every
	 * code already put into modelsByCode or registered with uriMatcher; the largest one used here
	 * is 137.
	 */
	private static int pullUpdateTimeTableCode = 64;
	private static int pullUpdateTimeItemCode = 65;
	
	/**
	 * Because these are final and have constant initializers, they are compile-time constants and
	 * already hold their values when the static block runs. The ordering rule in the comment above
	 * therefore binds only the non-final codes.
	 */
	private static final int newsFriendTableCode = 66;
	private static final int newsFriendItemCode = 67;
	
	private static int atFreqFriendsTableCode = 68;
	private static int atFreqFriendsItemCode = 69;

	/**
	 * These plainly named codes serve QueueGroupVoteModel and are registered at the end of the
	 * static block, 70 for the table and 71 for a single row.
	 */
	private static int code70 = 70;
	private static int code71 = 71;

	private static final int readVoiceTableCode = 72;
	private static final int readVoiceItemCode = 73;
	
	private static int miniPublisherDraftTableCode = 74;
	private static int miniPublisherDraftItemCode = 75;
	
	private static int statisticsTableCode = 76;
	private static int statisticsItemCode = 77;
	
	private static int queueStatusSetTableCode = 78;
	private static int queueStatusSetItemCode = 79;
	
	private static int queueStatusForwardTableCode = 80;
	private static int queueStatusForwardItemCode = 81;	
	
	private static int queueShareTableCode = 82;
	private static int queueShareItemCode = 83;	
	
	private static int queueShareLinkTableCode = 84;
	private static int queueShareLinkItemCode = 85;	
	
	private static int queueGroupTableCode = 86;
	private static int queueGroupItemCode = 87;	
	
	private static int queueSoundPhotoTableCode = 88;
	private static int queueSoundPhotoItemCode = 89;	
	
	/**
	 * The newsfeed pair is declared after codes in the 60s to 80s. Declaration order has no effect
	 * on matching as long as the non-final fields stay above the static block.
	 */
	private static int newsfeedTableCode = 22;
	private static int newsfeedItemCode = 23;

	private static int code24 = 24;
	private static int code25 = 25;
	private static int code26 = 26;
	private static int code27 = 27;
	private static int code28 = 28;
	private static int code29 = 29;
	private static int code30 = 30;
	private static int code31 = 31;
	private static int code32 = 32;
	private static int code33 = 33;
	private static int code34 = 34;
	private static int code35 = 35;

	/**
	 * These final codes, together with page, news and errorMessage below, are compile-time
	 * constants, so moving them within the class does not change the values the static block
	 * registers.
	 */
	private static final int profileUserHeadTableCode = 56;
	private static final int profileUserHeadItemCode = 57;

	private static final int code58 = 58;
	private static final int code59 = 59;

	/**
	 * PageModel is the first model registered, under 52 for its table and 53 for a single row.
	 */
	private static final int pageTableCode = 52;
	private static final int pageItemCode = 53;
	
	private static final int newsTableCode = 54;
	private static final int newsItemCode = 55;
	
	private static final int errorMessageTableCode = 60;
	private static final int errorMessageItemCode = 61;

	private static int code62 = 62;
	private static int code63 = 63;
	
	/**
	 * The codes from 126 to 137 are the highest in use. stampJson, rewardNews,
	 * temporaryRewardNews, likePkg and like each take one consecutive pair.
	 */
	private static int stampJsonTableCode = 126;
	private static int stampJsonItemCode = 127;
	
	private static int rewardNewsTableCode = 128;
	private static int rewardNewsItemCode = 129;
	
	private static int temporaryRewardNewsTableCode = 130;
	private static int temporaryRewardNewsItemCode = 131;
	
	private static int likePkgTableCode = 134;
	private static int likePkgItemCode = 135;
	private static int likeTableCode = 136;
	private static int likeItemCode = 137;
	
	/**
	 * These keys serve QueueUploadImageModel, and the next pair, 92 and 93, serves
	 * QueueAddBlogModel. The field names differ from the model names, so search by model when
	 * tracing a URI.
	 */
	private static int uploadImageTableCode = 90;
	private static int uploadImageItemCode = 91;
	private static int addBlogTableCode = 92;
	private static int addBlogItemCode = 93;
	
	/**
	 * These plainly named codes serve QueueGroupSinglePhotoModel, which is registered near the end
	 * of the static block.
	 */
	private static int code94 = 94;
	private static int code95 = 95;
	
	private static int unReadNewsFriendTableCode = 96;
	private static int unReadNewsFriendItemCode = 97;
	
	/**
	 * These plainly named codes serve QueueGroupActivityModel. That model is also added by the
	 * version 328 upgrade record, together with QueueGroupVoteModel.
	 */
	private static int code98 = 98;
	private static int code99 = 99;
	
	/**
	 *  生日新鲜事
	 */
	private static int newsBirthdayTableCode = 100;
	/**
	 * Row URIs for the birthday table resolve to 101 and the whole table to 100, and both go to
	 * NewsBirthdayModel.
	 */
	private static int newsBirthdayItemCode = 101;
	
	/**
	 *  QueueVideoModel
	 */
	private static int queueVideoTableCode = 104;
	private static int queueVideoItemCode = 105;
	
	/**
	 *  VideoPathModel
	 */
	private static int videoPathTableCode = 106;
	private static int videoPathItemCode = 107;
	
	/**
	 * 新消息
	 */
	private static int newPushTableCode = 114;
	private static int newPushItemCode = 115;
	
	/**
	 *  订阅号账号相关 表
	 */
	private static int subscribeAccountTableCode = 118;
	private static int subscribeAccountItemCode = 119;
	
	/**
	 * NotifyNews, Stamp and Greet take the consecutive pairs 120 to 125, just below the stampJson
	 * pair that begins at 126.
	 */
	private static int notifyNewsTableCode = 120;
	private static int notifyNewsItemCode = 121;
	
	private static int stampTableCode = 122;
	private static int stampItemCode = 123;
	
	/**
	 * 问候语信息
	 */
	private static int greetTableCode = 124;
	private static int greetItemCode = 125;


	/**
	 * When the database is older than this version, onUpgrade runs on every registered model
	 * rather than only on the models listed in modifiedDbRecords.
	 */
	static int legacyUpgradeVersion = 226;
	/**
	 * Passed to SQLiteOpenHelper as the schema version. It must be at least the highest version in
	 * modifiedDbRecords, since a record above it is never picked. Raise it whenever a record is
	 * added.
	 */
	static int databaseVersion = 328;

	/**
	 * Schema changes by version. On upgrade, every record with oldVersion < version <= newVersion
	 * adds its models, and each model then gets one onUpgrade(db, oldVersion, newVersion) call.
	 * For example, going from 320 to 327 picks records 321 through 327: RewardNews, NotifyNews,
	 * Stamp, NewsFriend, Friends, Greet, News and NewsBirthday. A version may appear in more than
	 * one record (261 does). Array order does not affect which records are picked.
	 */
	static ModifiedDBRecord[] modifiedDbRecords = new ModifiedDBRecord[]{
			new ModifiedDBRecord(228).addModel(NewsBirthdayModel.getInstance()),
			new ModifiedDBRecord(232).addModel(QueueShareLinkModel.getInstance()),
			new ModifiedDBRecord(234).addModel(VideoPathModel.getInstance()),
			new ModifiedDBRecord(235).addModel(QueueShareLinkModel.getInstance()),
			new ModifiedDBRecord(236).addModel(NewsfeedModel.getInstance()),
			new ModifiedDBRecord(238).addModel(QueueSoundPhotoModel.getInstance()),
			new ModifiedDBRecord(241).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(245).addModel(NewPushModel.getInstance()),
			new ModifiedDBRecord(247).addModel(QueueVideoModel.getInstance()),	
			new ModifiedDBRecord(248).addModel(QueueGroupModel.getInstance()),	
			new ModifiedDBRecord(249).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(252).addModel(SubscribeAccountModel.getInstance()),
			new ModifiedDBRecord(253).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(254).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(255).addModel(SubscribeAccountModel.getInstance()),
			new ModifiedDBRecord(256).addModel(FriendsModel.getInstance()),
			new ModifiedDBRecord(258).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(260).addModel(UnReadNewsFriendModel.getInstance()),
			new ModifiedDBRecord(261).addModel(QueueStatusSetModel.getInstance()),
			new ModifiedDBRecord(261).addModel(QueueAddBlogModel.getInstance()),
			new ModifiedDBRecord(262).addModel(QueueGroupModel.getInstance()).addModel(QueueAddBlogModel.getInstance()),
			new ModifiedDBRecord(263).addModel(QueueAddBlogModel.getInstance()),
			new ModifiedDBRecord(264).addModel(QueueShareLinkModel.getInstance()),
			new ModifiedDBRecord(265).addModel(NotifyNewsModel.getInstance()),
			new ModifiedDBRecord(266).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(267).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(268).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(270).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(271).addModel(NewPushModel.getInstance()),	
			new ModifiedDBRecord(272).addModel(NotifyNewsModel.getInstance()),	
			new ModifiedDBRecord(273).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(274).addModel(QueueGroupSinglePhotoModel.getInstance()),
			new ModifiedDBRecord(275).addModel(QueueSoundPhotoModel.getInstance()),
			new ModifiedDBRecord(276).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(277).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(278).addModel(QueueStatusSetModel.getInstance()).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(279).addModel(GreetModel.getInstance()),
			new ModifiedDBRecord(281).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(282).addModel(QueueShareModel.getInstance()),
			new ModifiedDBRecord(283).addModel(FriendsModel.getInstance()),
			new ModifiedDBRecord(284).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(285).addModel(StampJsonModel.getInstance()),
			new ModifiedDBRecord(286).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(287).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(288).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(289).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(290).addModel(NewsFriendModel.getInstance()),
			new ModifiedDBRecord(292).addModel(QueueSoundPhotoModel.getInstance()),
			new ModifiedDBRecord(293).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(294).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(295).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(296).addModel(NewsfeedModel.getInstance()),
			new ModifiedDBRecord(297).addModel(NewsfeedModel.getInstance()),
			new ModifiedDBRecord(298).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(299).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(300).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(301).addModel(RewardNewsModel.getInstance()),
			new ModifiedDBRecord(302).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(303).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(304).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(305).addModel(TemporaryRewardNewsModel.getInstance()),
			new ModifiedDBRecord(306).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(307).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(308).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(309).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(310).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(312).addModel(LikePkgModel.getInstance()),
			new ModifiedDBRecord(313).addModel(LikeModel.getInstance()),
			new ModifiedDBRecord(314).addModel(LikeModel.getInstance()),
			new ModifiedDBRecord(315).addModel(LikePkgModel.getInstance()),
			new ModifiedDBRecord(316).addModel(LikePkgModel.getInstance()),
			new ModifiedDBRecord(317).addModel(LikePkgModel.getInstance()),
			new ModifiedDBRecord(319).addModel(NewsModel.getInstance()).addModel(NewsFriendModel.getInstance()),
			new ModifiedDBRecord(321).addModel(RewardNewsModel.getInstance()).addModel(NotifyNewsModel.getInstance()),
			new ModifiedDBRecord(322).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(323).addModel(NewsFriendModel.getInstance()),
			new ModifiedDBRecord(324).addModel(FriendsModel.getInstance()),
			new ModifiedDBRecord(325).addModel(GreetModel.getInstance()),
			new ModifiedDBRecord(326).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(327).addModel(NewsBirthdayModel.getInstance()),
			new ModifiedDBRecord(328).addModel(QueueGroupActivityModel.getInstance()).addModel(QueueGroupVoteModel.getInstance()),
	};
	

	/**
	 * Maps a UriMatcher code to the model that serves it. Every model is put under both its table
	 * code and its item code, and FriendsModel also under the two search-suggest codes. So a model
	 * appears several times among the values, which DatabaseHelper iterates when creating and
	 * dropping tables.
	 */
	static Map<Integer, BaseModel> modelsByCode = new HashMap<Integer, BaseModel>();
	/**
	 * An unmatched URI gives NO_MATCH (-1). That is not a key of modelsByCode, so the lookup
	 * returns null and each operation reports failure.
	 */
	public static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		// Each model registers its bare table name for the whole table and tableName/# for a
		// single row; # matches only a numeric segment. URIs under any other authority match
		// nothing.
		modelsByCode.put(pageTableCode, PageModel.getInstance());
		// The same singleton goes under both codes, so a whole-table URI and a single-row URI
		// reach one model. Each model's own logic must distinguish them.
		modelsByCode.put(pageItemCode, PageModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				PageModel.getInstance().tableName, pageTableCode);
		// For PageModel, tableName/7 resolves to 53 and the bare tableName resolves to 52.
		// tableName/x matches nothing, so the request finds no model and fails.
		uriMatcher.addURI("com.meltavex.camera.base",
				PageModel.getInstance().tableName + "/#", pageItemCode);

		// The * pattern accepts any single segment. For example, search_suggest_query/abc gives
		// code 1, and the bare search_suggest_query gives code 2.
		modelsByCode.put(searchSuggestPathCode, FriendsModel.getInstance());
		modelsByCode.put(searchSuggestQueryCode, FriendsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				"search_suggest_query/*", searchSuggestPathCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				"search_suggest_query", searchSuggestQueryCode);
		
		modelsByCode.put(picTableCode, PicModel.getInstance());
		modelsByCode.put(picItemCode, PicModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				PicModel.getInstance().tableName, picTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				PicModel.getInstance().tableName + "/#", picItemCode);
		
		modelsByCode.put(homeTableCode, HomeModel.getInstance());
		modelsByCode.put(homeItemCode, HomeModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				HomeModel.getInstance().tableName, homeTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				HomeModel.getInstance().tableName + "/#", homeItemCode);

		// FriendsModel was already put under the two search codes. This adds its own table and
		// item codes without removing those keys, because each key is distinct.
		modelsByCode.put(friendTableCode, FriendsModel.getInstance());
		modelsByCode.put(friendItemCode, FriendsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				FriendsModel.getInstance().tableName, friendTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				FriendsModel.getInstance().tableName + "/#", friendItemCode);

		modelsByCode.put(atFreqFriendsTableCode, AtFreqFriendsModel.getInstance());
		modelsByCode.put(atFreqFriendsItemCode, AtFreqFriendsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				AtFreqFriendsModel.getInstance().tableName, atFreqFriendsTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				AtFreqFriendsModel.getInstance().tableName + "/#", atFreqFriendsItemCode);

		modelsByCode.put(messagesTableCode, MessagesModel.getInstance());
		modelsByCode.put(messagesItemCode, MessagesModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				MessagesModel.getInstance().tableName, messagesTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				MessagesModel.getInstance().tableName + "/#", messagesItemCode);

		modelsByCode.put(favoriteTableCode, FavoriteModel.getInstance());
		modelsByCode.put(favoriteItemCode, FavoriteModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				FavoriteModel.getInstance().tableName, favoriteTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				FavoriteModel.getInstance().tableName + "/#", favoriteItemCode);

		modelsByCode.put(favoriteFriendsTableCode, FavoriteFriendsModel.getInstance());
		modelsByCode.put(favoriteFriendsItemCode, FavoriteFriendsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				FavoriteFriendsModel.getInstance().tableName, favoriteFriendsTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				FavoriteFriendsModel.getInstance().tableName + "/#", favoriteFriendsItemCode);

		// From here on, every block repeats the same four steps for one model: two map entries
		// keyed by its codes, then two addURI calls using the same codes. A model added with only
		// one of these halves either never matches or matches to a null model.
		modelsByCode.put(newsTableCode, NewsModel.getInstance());
		modelsByCode.put(newsItemCode, NewsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				NewsModel.getInstance().tableName, newsTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				NewsModel.getInstance().tableName + "/#", newsItemCode);
		
		modelsByCode.put(newsFriendTableCode, NewsFriendModel.getInstance());
		modelsByCode.put(newsFriendItemCode, NewsFriendModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				NewsFriendModel.getInstance().tableName, newsFriendTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				NewsFriendModel.getInstance().tableName + "/#", newsFriendItemCode);
		
		modelsByCode.put(unReadNewsFriendTableCode, UnReadNewsFriendModel.getInstance());
		modelsByCode.put(unReadNewsFriendItemCode, UnReadNewsFriendModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				UnReadNewsFriendModel.getInstance().tableName, unReadNewsFriendTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				UnReadNewsFriendModel.getInstance().tableName + "/#", unReadNewsFriendItemCode);
		
		modelsByCode.put(newsfeedTableCode, NewsfeedModel.getInstance());
		modelsByCode.put(newsfeedItemCode, NewsfeedModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				NewsfeedModel.getInstance().tableName, newsfeedTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				NewsfeedModel.getInstance().tableName + "/#", newsfeedItemCode);

		// Some blocks spread the same calls over several lines. They behave exactly like the
		// one-line blocks above.
		modelsByCode.put(profileUserHeadTableCode,
				ProfileUserHeadModel.getInstance());
		modelsByCode.put(profileUserHeadItemCode,
				ProfileUserHeadModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				ProfileUserHeadModel.getInstance().tableName,
				profileUserHeadTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				ProfileUserHeadModel.getInstance().tableName + "/#",
				profileUserHeadItemCode);

		modelsByCode.put(errorMessageTableCode,
				ErrorMessageModel.getInstance());
		modelsByCode.put(errorMessageItemCode,
				ErrorMessageModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				ErrorMessageModel.getInstance().tableName,
				errorMessageTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				ErrorMessageModel.getInstance().tableName + "/#",
				errorMessageItemCode);
		
		modelsByCode.put(pullUpdateTimeTableCode,
				PullUpdateTimeModel.getInstance());
		modelsByCode.put(pullUpdateTimeItemCode,
				PullUpdateTimeModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				PullUpdateTimeModel.getInstance().tableName,
				pullUpdateTimeTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				PullUpdateTimeModel.getInstance().tableName + "/#",
				pullUpdateTimeItemCode);
		
		modelsByCode.put(readVoiceTableCode,
				ReadVoiceModel.getInstance());
		modelsByCode.put(readVoiceItemCode,
				ReadVoiceModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base", 
				ReadVoiceModel.getInstance().tableName,
				readVoiceTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				ReadVoiceModel.getInstance().tableName + "/#",
				readVoiceItemCode);
		
		modelsByCode.put(miniPublisherDraftTableCode,
				MiniPubliserDraftModel.getInstance());
		modelsByCode.put(miniPublisherDraftItemCode,
				MiniPubliserDraftModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				MiniPubliserDraftModel.getInstance().tableName,
				miniPublisherDraftTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				MiniPubliserDraftModel.getInstance().tableName + "/#",
				miniPublisherDraftItemCode);
		
		modelsByCode.put(statisticsTableCode,
				StatisticsModel.getInstance());
		modelsByCode.put(statisticsItemCode,
				StatisticsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				StatisticsModel.getInstance().tableName,
				statisticsTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				StatisticsModel.getInstance().tableName + "/#",
				statisticsItemCode);
		
		modelsByCode.put(queueStatusSetTableCode,
				QueueStatusSetModel.getInstance());
		modelsByCode.put(queueStatusSetItemCode,
				QueueStatusSetModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueStatusSetModel.getInstance().tableName,
				queueStatusSetTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueStatusSetModel.getInstance().tableName + "/#",
				queueStatusSetItemCode);
		
		modelsByCode.put(queueStatusForwardTableCode,
				QueueStatusForwardModel.getInstance());
		modelsByCode.put(queueStatusForwardItemCode,
				QueueStatusForwardModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueStatusForwardModel.getInstance().tableName,
				queueStatusForwardTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueStatusForwardModel.getInstance().tableName + "/#",
				queueStatusForwardItemCode);
		
		modelsByCode.put(queueShareTableCode,
				QueueShareModel.getInstance());
		modelsByCode.put(queueShareItemCode,
				QueueShareModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueShareModel.getInstance().tableName,
				queueShareTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueShareModel.getInstance().tableName + "/#",
				queueShareItemCode);
		
		modelsByCode.put(queueShareLinkTableCode,
				QueueShareLinkModel.getInstance());
		modelsByCode.put(queueShareLinkItemCode,
				QueueShareLinkModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueShareLinkModel.getInstance().tableName,
				queueShareLinkTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueShareLinkModel.getInstance().tableName + "/#",
				queueShareLinkItemCode);
		
		modelsByCode.put(queueGroupTableCode,
				QueueGroupModel.getInstance());
		modelsByCode.put(queueGroupItemCode,
				QueueGroupModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueGroupModel.getInstance().tableName,
				queueGroupTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueGroupModel.getInstance().tableName + "/#",
				queueGroupItemCode);
		
		modelsByCode.put(queueSoundPhotoTableCode,
				QueueSoundPhotoModel.getInstance());
		modelsByCode.put(queueSoundPhotoItemCode,
				QueueSoundPhotoModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueSoundPhotoModel.getInstance().tableName,
				queueSoundPhotoTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueSoundPhotoModel.getInstance().tableName + "/#",
				queueSoundPhotoItemCode);
		
		// The field names say uploadImage, but the model stored and matched here is
		// QueueUploadImageModel, which is the one that handles these URIs.
		modelsByCode.put(uploadImageTableCode,
				QueueUploadImageModel.getInstance());
		modelsByCode.put(uploadImageItemCode,
				QueueUploadImageModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueUploadImageModel.getInstance().tableName,
				uploadImageTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueUploadImageModel.getInstance().tableName + "/#",
				uploadImageItemCode);
		
		modelsByCode.put(addBlogTableCode,
				QueueAddBlogModel.getInstance());
		modelsByCode.put(addBlogItemCode,
				QueueAddBlogModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueAddBlogModel.getInstance().tableName,
				addBlogTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueAddBlogModel.getInstance().tableName + "/#",
				addBlogItemCode);
		
		modelsByCode.put(newsBirthdayTableCode,
				NewsBirthdayModel.getInstance());
		modelsByCode.put(newsBirthdayItemCode,
				NewsBirthdayModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				NewsBirthdayModel.getInstance().tableName,
				newsBirthdayTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				NewsBirthdayModel.getInstance().tableName + "/#",
				newsBirthdayItemCode);
		
		modelsByCode.put(queueVideoTableCode,
				QueueVideoModel.getInstance());
		modelsByCode.put(queueVideoItemCode,
				QueueVideoModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueVideoModel.getInstance().tableName,
				queueVideoTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueVideoModel.getInstance().tableName + "/#",
				queueVideoItemCode);

		modelsByCode.put(videoPathTableCode,
				VideoPathModel.getInstance());
		modelsByCode.put(videoPathItemCode,
				VideoPathModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				VideoPathModel.getInstance().tableName,
				videoPathTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				VideoPathModel.getInstance().tableName + "/#",
				videoPathItemCode);
		
		modelsByCode.put(newPushTableCode,
				NewPushModel.getInstance());
		modelsByCode.put(newPushItemCode,
				NewPushModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				NewPushModel.getInstance().tableName,
				newPushTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				NewPushModel.getInstance().tableName + "/#",
				newPushItemCode);

		modelsByCode.put(subscribeAccountTableCode,
				SubscribeAccountModel.getInstance());
		modelsByCode.put(subscribeAccountItemCode,
				SubscribeAccountModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				SubscribeAccountModel.getInstance().tableName,
				subscribeAccountTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				SubscribeAccountModel.getInstance().tableName + "/#",
				subscribeAccountItemCode);
		
		modelsByCode.put(notifyNewsTableCode,
				NotifyNewsModel.getInstance());
		modelsByCode.put(notifyNewsItemCode,
				NotifyNewsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				NotifyNewsModel.getInstance().tableName,
				notifyNewsTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				NotifyNewsModel.getInstance().tableName + "/#",
				notifyNewsItemCode);
		
		modelsByCode.put(stampTableCode,
				StampModel.getInstance());
		modelsByCode.put(stampItemCode,
				StampModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				StampModel.getInstance().tableName, stampTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				StampModel.getInstance().tableName + "/#", stampItemCode);
		
		modelsByCode.put(greetTableCode,
				GreetModel.getInstance());
		modelsByCode.put(greetItemCode,
				GreetModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				GreetModel.getInstance().tableName, greetTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				GreetModel.getInstance().tableName + "/#", greetItemCode);
		
		modelsByCode.put(stampJsonTableCode,
				StampJsonModel.getInstance());
		modelsByCode.put(stampJsonItemCode,
				StampJsonModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				StampJsonModel.getInstance().tableName, stampJsonTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				StampJsonModel.getInstance().tableName + "/#", stampJsonItemCode);
		
		modelsByCode.put(rewardNewsTableCode,
				RewardNewsModel.getInstance());
		modelsByCode.put(rewardNewsItemCode,
				RewardNewsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				RewardNewsModel.getInstance().tableName, rewardNewsTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				RewardNewsModel.getInstance().tableName + "/#", rewardNewsItemCode);
		
		modelsByCode.put(temporaryRewardNewsTableCode,
				TemporaryRewardNewsModel.getInstance());
		modelsByCode.put(temporaryRewardNewsItemCode,
				TemporaryRewardNewsModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				TemporaryRewardNewsModel.getInstance().tableName, temporaryRewardNewsTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				TemporaryRewardNewsModel.getInstance().tableName + "/#", temporaryRewardNewsItemCode);
		
		// LikePkgModel and LikeModel take adjacent pairs, 134/135 and 136/137, and their table
		// names are distinct arguments to addURI, so each resolves to its own model.
		modelsByCode.put(likePkgTableCode, LikePkgModel.getInstance());
		modelsByCode.put(likePkgItemCode, LikePkgModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				LikePkgModel.getInstance().tableName, likePkgTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				LikePkgModel.getInstance().tableName + "/#", likePkgItemCode);
		
		modelsByCode.put(likeTableCode, LikeModel.getInstance());
		modelsByCode.put(likeItemCode, LikeModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				LikeModel.getInstance().tableName, likeTableCode);
		uriMatcher.addURI("com.meltavex.camera.base",
				LikeModel.getInstance().tableName + "/#", likeItemCode);
		
		// Registration order in this block does not change which code a URI yields, because the
		// matcher compares path segments and not insertion order.
		modelsByCode.put(code94, QueueGroupSinglePhotoModel.getInstance());
		modelsByCode.put(code95, QueueGroupSinglePhotoModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueGroupSinglePhotoModel.getInstance().tableName, code94);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueGroupSinglePhotoModel.getInstance().tableName + "/#", code95);

		modelsByCode.put(code98, QueueGroupActivityModel.getInstance());
		modelsByCode.put(code99, QueueGroupActivityModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueGroupActivityModel.getInstance().tableName, code98);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueGroupActivityModel.getInstance().tableName + "/#", code99);

		// This is the last registration. Any new model must be added both here and among the code
		// fields above this block.
		modelsByCode.put(code70, QueueGroupVoteModel.getInstance());
		modelsByCode.put(code71, QueueGroupVoteModel.getInstance());
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueGroupVoteModel.getInstance().tableName, code70);
		uriMatcher.addURI("com.meltavex.camera.base",
				QueueGroupVoteModel.getInstance().tableName + "/#", code71);

	}

	/**
	 * The user id the current dbHelper's file was named for. It stays 0 until the first helper is
	 * built.
	 */
	long cachedUserId = 0;

	/**
	 * Each user gets a separate database file; user_id 12345 gives a name ending in _12345.db. It
	 * throws while user_id is 0 or negative, so no request reaches a file named for no user. As a
	 * side effect it sets cachedUserId.
	 */
	String buildDatabaseName() {
		// A user_id of 0 or below means no user is set. Throwing here keeps the name from becoming
		// one with a 0 or negative suffix.
		if (Variables.user_id <= 0) {
			throw new RuntimeException("Variables.user_id还未初始化，为什么现在有数据库请求");
		}
		// This is set before the name is returned, so getDatabaseHelper compares later user ids
		// against the id this file was named for.
		cachedUserId = Variables.user_id;
		return "renren" + "_" + Variables.user_id + ".db";
	}

	/**
	 * This field holds at most one helper per provider instance. It is read and replaced only
	 * inside the synchronized getDatabaseHelper, which closes and drops it when the user id
	 * changes.
	 */
	private BaseProvider$DatabaseHelper dbHelper;

	/**
	 * Synchronized so two threads cannot both build a helper or both close the old one. If the
	 * user id changed since the helper was built, the old helper is closed and a new one opens the
	 * new user's file. Any exception while building is printed and swallowed, leaving null; this
	 * includes the one buildDatabaseName throws before user_id is set. Callers then return a
	 * failure value instead of crashing.
	 */
	private synchronized BaseProvider$DatabaseHelper getDatabaseHelper() {
		// Example: a helper is built while user_id is 100, and user_id later becomes 200. The ids
		// differ and a helper exists, so it is closed and cleared, and a new helper is built for
		// 200. If user_id becomes 0 instead, the old helper is still closed, but rebuilding fails
		// and null is returned.
		if (cachedUserId != Variables.user_id && dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		try {
			// A failed build leaves dbHelper null, so every later request tries to build again
			// rather than keeping the failure.
			if (dbHelper == null) {
				dbHelper = new BaseProvider$DatabaseHelper(this, getContext());
			}
		} catch (Exception e) {
			// The exception is printed and not rethrown. Callers see only a null helper and turn
			// it into null or -1.
			e.printStackTrace();
		}
		return dbHelper;
	}
	
	/**
	 * Resolves the model from the URI code and passes it the current user's helper. Returns -1
	 * when the URI matches no registered path or no helper can be built, for example while user_id
	 * is unset.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// An unmatched URI yields NO_MATCH, which is not a key, so baseModel is null here.
		BaseModel baseModel = modelsByCode.get(uriMatcher.match(uri));
		// The helper is requested before the null checks, so even an unmatched URI can close and
		// rebuild the helper when the user id has changed.
		BaseProvider$DatabaseHelper dbHelper = getDatabaseHelper();
		if (dbHelper == null || baseModel == null) {
			return -1;
		}
		// The model receives the current helper and context and decides what the count means. The
		// provider adds only the -1 failure case.
		return baseModel.bulkInsert(uri, values, dbHelper, getContext());
	}
	
	/**
	 * Same dispatch as bulkInsert: -1 means an unmatched URI or no helper.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// This follows the same order as bulkInsert: the model lookup, then the helper request,
		// which may switch users, then the shared null check.
		BaseModel baseModel = modelsByCode.get(uriMatcher.match(uri));
		BaseProvider$DatabaseHelper dbHelper = getDatabaseHelper();
		if (dbHelper == null || baseModel == null) {
			return -1;
		}
		// selection and selectionArgs are passed on unchanged, so the model decides how they
		// combine with a row id in an item URI.
		return baseModel.delete(uri, selection, selectionArgs, dbHelper, getContext());
	}

	/**
	 * Needs no database, so it answers even before user_id is set. Returns null for an unmatched
	 * URI.
	 */
	@Override
	public String getType(Uri uri) {
		// getDatabaseHelper is never called here, so asking for a type neither opens a database
		// file nor triggers a user switch.
		BaseModel baseModel = modelsByCode.get(uriMatcher.match(uri));
		
		if (baseModel == null) {
			return null;
		}

		// The model decides the MIME type for both the table and the item form of its URI.
		return baseModel.getType(uri);
	}

	/**
	 * Returns null, not -1, for an unmatched URI or a missing helper.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Because the return type is Uri, the failure value here is null rather than the -1 used
		// by the count-returning methods.
		BaseModel baseModel = modelsByCode.get(uriMatcher.match(uri));
		BaseProvider$DatabaseHelper dbHelper = getDatabaseHelper();
		if (dbHelper == null || baseModel == null) {
			return null;
		}
		// The Uri returned by the model is passed straight back to the caller, including a null if
		// the model returns one.
		return  baseModel.insert(uri, values, dbHelper, getContext());
	}

	/**
	 * No database is opened here. The file name depends on user_id, which may not be set yet, so
	 * the helper is built on the first request.
	 */
	@Override
	public boolean onCreate() {
		// Returning true marks the provider as loaded even though no database exists yet.
		Methods.logInfo(this, "on create BaseProvider");
		return true;
	}

	/**
	 * Only single-row pic URIs (pic table name plus a numeric id) can be opened. The whole pic
	 * table or any other table throws IllegalArgumentException.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		// Example: pic/5 matches code 4 and continues. The bare pic table gives 3, and any other
		// table gives its own code or -1. Each of these throws, even though the message mentions
		// only directories.
		if (uriMatcher.match(uri) != picItemCode) {
			throw new IllegalArgumentException("openFile not supported for directories");
		}
		try {
			// openFileHelper queries this provider for the row's _data column and opens the file
			// at that path, so the pic row must carry that column.
			return openFileHelper(uri, mode);
		} catch (FileNotFoundException e) {
			// The original exception is not attached, so its message is not carried to the caller.
			Methods.logInfo(this, "File not found");
			// The rethrown exception carries no message, so the log line is the only trace of the
			// original failure.
			throw new FileNotFoundException();
		}
	}

	/**
	 * Returns a null cursor for an unmatched URI or a missing helper.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The model builds the cursor from projection, selection, selectionArgs and sortOrder. A
		// null return also means that no helper or no model was found.
		BaseModel baseModel = modelsByCode.get(uriMatcher.match(uri));
		BaseProvider$DatabaseHelper dbHelper = getDatabaseHelper();
		if (dbHelper == null || baseModel == null) {
			return null;
		}
		return baseModel.query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, getContext());
	}

	/**
	 * Returns -1 for an unmatched URI or a missing helper.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// The model lookup comes first. As in the other methods, an unmatched URI or a missing
		// helper gives -1, so a caller cannot tell a failure from a negative count returned by the
		// model.
		BaseModel baseModel = modelsByCode.get(uriMatcher.match(uri));
		
		if (getDatabaseHelper() == null || baseModel == null) {
			return -1;
		}
		return baseModel.update(uri, values, selection, selectionArgs, getDatabaseHelper(), getContext());
	}
}

/*
 * Eagerly built singleton that maps each DAOTYPE to one shared DAO instance. The private
 * constructor fills the map through registorDAO while the class initializes, so it is complete
 * before getInstance can return. Callers look up an entry with getDAO and receive the same object
 * every time for that type.
 */
package com.meltavex.camera.android.dao;

import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.statisticsLog.StatisticsDAO;

import java.util.HashMap;
import java.util.Map;

public final class DAOFactory {
	/**
	 * Created during class initialization, so registration runs once before any caller gets the
	 * factory.
	 */
	private static DAOFactory sInstance = new DAOFactory();
	/**
	 * An enum key holds one DAO; a second put with the same key replaces the first.
	 */
	public Map<DAOTYPE, DAO> mDaoMap = new HashMap<DAOTYPE, DAO>();

	private DAOFactory() {
		registorDAO();
	}

	/**
	 * 得到工厂方法的实例
	 */
	public static DAOFactory getInstance() {
		return sInstance;
	}

	/**
	 * 得到DAOTYPE对应的DAO
	 * 
	 * @param daoType
	 *            DAO类型
	 * @return DAO interface
	 * @throws NotFoundDAOException
	 *             if can't find matched DAO implemant.
	 */
	public final DAO getDAO(DAOTYPE daoType) throws NotFoundDAOException {
		DAO dao = mDaoMap.get(daoType);
		// Constants declared in DAOTYPE but never put in the map, such as FAVORITE,
		// FAVORITEFRIENDS, MESSAGES, CHAT, SIMI_LEARN, POST, CAMPUS_NEWS, QUEUE_CAMPUS_GROUP and
		// QUEUE_CAMPUS_TEXT_POST, reach this throw instead of returning null.
		if (dao == null) {
			throw new NotFoundDAOException(daoType);
		}
		return dao;
	}

	/**
	 * 注册各个DAO类
	 */
	final void registorDAO() {
		// Runs from the constructor; calling it again would swap every entry for a new instance,
		// and callers holding older ones would no longer share state with new lookups.
		mDaoMap.put(DAOTYPE.ACCOUNT, new AccountDAO());

		mDaoMap.put(DAOTYPE.PIC, new PicDAO());

		mDaoMap.put(DAOTYPE.HOME, new HomeDAO());

		mDaoMap.put(DAOTYPE.EMONTICONS, new EmonticonsDAO());

		mDaoMap.put(DAOTYPE.FRIENDS, new FriendsDAO());

		mDaoMap.put(DAOTYPE.PAGE, new PageDAO());

		mDaoMap.put(DAOTYPE.AT_FREQ_FRIENDS, new AtFreqFriendsDAO());

		mDaoMap.put(DAOTYPE.QUEUE_STATUS_SET, new QueueStatusSetDAO());

		mDaoMap.put(DAOTYPE.QUEUE_STATUS_FORWARD,
				new QueueStatusForwardDAO());
		mDaoMap.put(DAOTYPE.QUEUE_SHARE, new QueueShareDAO());
		mDaoMap.put(DAOTYPE.QUEUE_SHARE_LINK, new QueueShareLinkDAO());
		mDaoMap.put(DAOTYPE.QUEUE_GROUP, new QueueGroupDAO());
		mDaoMap.put(DAOTYPE.QUEUE_SOUND_PHOTO, new QueueSoundPhotoDAO());
		// Key and class names differ here and at NEWSFEED, NOTIFY_NEWS, REWARD_NEWS and LIKE_TYPE,
		// so go by this mapping rather than the constant's name.
		mDaoMap.put(DAOTYPE.QUEUE_IMAGE_DATA, new QueueUploadImageDAO());
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_STATUS, new QueueGroupStatusDAO());
		mDaoMap.put(DAOTYPE.QUEUE_ADD_BLOG, new QueueAddBlogDAO());
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO,
				new QueueGroupSinglePhotoDAO());
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO,
				new QueueGroupCoverSinglePhotoDAO());
		mDaoMap.put(DAOTYPE.QUEUE_VIDEO, new QueueVideoDAO());
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_ACTIVITY, new QueueGroupActivityDAO());
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_VOTE, new QueueGroupVoteDAO());
		
		
		//Newsfeed
		mDaoMap.put(DAOTYPE.NEWSFEED, new NewsfeedNewDao());
		mDaoMap.put(DAOTYPE.NEWS, new NewsDAO());
		mDaoMap.put(DAOTYPE.NEWS_FRIEND, new NewsFriendDAO());
		mDaoMap.put(DAOTYPE.UNREAD_NEWS_FRIEND, new UnReadNewsFriendDAO());
		mDaoMap.put(DAOTYPE.NEWS_BIRTHDAY, new NewsBirthdayDAO());
		mDaoMap.put(DAOTYPE.NEW_PUSH, new NewPushDAO());
		mDaoMap.put(DAOTYPE.NOTIFY_NEWS, new NotifyDAO());
		mDaoMap.put(DAOTYPE.REWARD_NEWS, new RewardDAO());
		mDaoMap.put(DAOTYPE.TEMPORARY_REWARD_NEWS, new TemporaryRewardNewsDAO());
		

		mDaoMap.put(DAOTYPE.ERROR_MESSAGE, new ErrorMessageDAO());

		mDaoMap.put(DAOTYPE.PULL_UPDATE_TIME, new PullUpdateTimeDAO());

		mDaoMap.put(DAOTYPE.READVOICE, new ReadVoiceDAO());

		mDaoMap.put(DAOTYPE.MINIPUBLISHERDRAFT, new MiniPublisherDraftDAO());

		// StatisticsDAO comes from the statisticsLog package, not from this one.
		mDaoMap.put(DAOTYPE.STATISTICS, new StatisticsDAO());
		
		mDaoMap.put(DAOTYPE.VIDEO_PATH, new VideoPathDAO());
		mDaoMap.put(DAOTYPE.SUBSCRIBE_ACCOUNTS, new SubscribeAccountDAO());
		
		mDaoMap.put(DAOTYPE.STAMP, new StampDAO());
		mDaoMap.put(DAOTYPE.GREET, new GreetDAO());
		
		mDaoMap.put(DAOTYPE.STAMP_JSON, new StampJsonDAO());
		
		mDaoMap.put(DAOTYPE.LIKE, new LikeDao());
		mDaoMap.put(DAOTYPE.LIKE_PKG, new LikePkgDao());
		// LIKE_TYPE maps to CommonLikeDao, whose getAllLikes and getLikeByType are instance
		// methods reached through this entry.
		mDaoMap.put(DAOTYPE.LIKE_TYPE, new CommonLikeDao());
	}

	/**
	 * Adding a constant here does not register it; without a put in registorDAO, getDAO throws for
	 * it.
	 */
	public enum DAOTYPE {
		ACCOUNT,
		PIC, 
		HOME, EMONTICONS,
		FAVORITE, // 收藏
		FAVORITEFRIENDS,//收藏好友
		MESSAGES,
		CHAT,

		FRIENDS,
		PAGE,
		NEWSFEED,
		NEWS,
		NEWS_FRIEND,
		ERROR_MESSAGE,
		PULL_UPDATE_TIME,

		AT_FREQ_FRIENDS,
		READVOICE,
		MINIPUBLISHERDRAFT,

		// for statistic
		STATISTICS,

		QUEUE_STATUS_SET,
		QUEUE_STATUS_FORWARD,
		QUEUE_SHARE,
		QUEUE_SHARE_LINK,

		QUEUE_GROUP,
		QUEUE_SOUND_PHOTO,
		QUEUE_IMAGE_DATA,

		UNREAD_NEWS_FRIEND,
		QUEUE_GROUP_STATUS,
		QUEUE_ADD_BLOG,

		SIMI_LEARN,
		NEWS_BIRTHDAY,

		QUEUE_GROUP_SINGLE_PHOTO,
		QUEUE_GROUP_COVER_SINGLE_PHOTO,
		QUEUE_VIDEO,
		VIDEO_PATH,

		POST, CAMPUS_NEWS,
		QUEUE_CAMPUS_GROUP,
		NEW_PUSH,
		QUEUE_CAMPUS_TEXT_POST,
		QUEUE_GROUP_ACTIVITY,

		SUBSCRIBE_ACCOUNTS,
		QUEUE_GROUP_VOTE,

		NOTIFY_NEWS,

		STAMP,
		GREET,
		STAMP_JSON,
		
		REWARD_NEWS,
		TEMPORARY_REWARD_NEWS,
		
		LIKE,
		LIKE_PKG,
		LIKE_TYPE

	}

}

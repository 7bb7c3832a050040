/*
 * Process-wide singleton that runs notification cleanup, logout and exit, and builds several
 * network requests. getInstance creates it once from the application context and looks up a
 * NotificationManager. clearAllNotifications cancels chat, news, push, download and icon
 * notifications and resets the queues. logoutAndRestart stops services, wipes the current user's
 * files and preferences, clears notifications and reopens the welcome screen. runInBackground
 * hands the exit steps to DesktopService$3. Replies to network requests go to nested listener
 * classes, which reach back through mContext.
 */
package com.meltavex.camera.android.desktop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcelable;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatSessionContentFragment;
import com.meltavex.camera.android.chat.utils.ChatCacheCleaner;
import com.meltavex.camera.android.contact.PhotoDownLoadNotification;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsFriendDAO;
import com.meltavex.camera.android.dao.PicDAO;
import com.meltavex.camera.android.downloadWithNotify.DownloadManager;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.loginfree.register.ChangePasswordFragment;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.news.NewsConstant;
import com.meltavex.camera.android.news.RewardNewsFragment;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.talk.StatusNotificationAction;
import com.meltavex.camera.android.talk.ThirdPushManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.camera.utils.FileUtils;
import com.meltavex.newnet.HttpManager;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.io.File;
import java.util.List;

/**
 * 手机桌面的Service.
 */
public class DesktopService {
	private static final String TAG = "DesktopService";

	/**
	 * Package-private so the nested listener and Runnable classes can read preferences and start
	 * or stop services through it. It is set once, from RenrenApplication.getContext(), by
	 * getInstance.
	 */
	Context mContext;
	/**
	 * Looked up once in the constructor and reused for every cancel call in this class.
	 */
	private final NotificationManager notificationManager;

	/**
	 * Copies the list into a String array of the same size and asks ServiceProvider for a
	 * multi-list request with a null listener. An empty list gives an empty array.
	 */
	public static INetRequest getNetRequest(List<String> list) {
		String[] array = new String[list.size()];
		String[] ret = list.toArray(array);
        return ServiceProvider.getMultiList(null , ret , true);
	}

	private static DesktopService instance = null;

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized DesktopService getInstance() {
		if (null == instance) {
			instance = new DesktopService(RenrenApplication.getContext());
		}
		return instance;
	}

	private DesktopService(Context context) {
		this.mContext = context;
		notificationManager = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Called at the start of the exit sequence, and again in logoutAndRestart after
	 * Variables.clear(). It also switches HttpManager debug mode on.
	 */
	public static void initNetwork() {
		HttpProviderWrapper.getInstance(); // 仅触发HttpProviderWrapper的初始化
		HttpManager.setDebugEnabled(true);
	}

    public static void clearVariables() {
        Variables.clear();
    }

	/**
	 * 取消所有聊天提示条
	 */
	private void cancelChatNotifications() {
		if (notificationManager != null) {
			for (Session mSession : ChatSessionContentFragment.sessionList) {
				// Each session's sid string is parsed to get the notification id; a sid that is
				// not numeric throws NumberFormatException.
				notificationManager.cancel(Integer.parseInt(mSession.sid));
			}
		}
	}

	/**
	 * 取消通知中心的所有通知
	 */
	private void cancelNewsNotifications() {
		if (NewsConstant.notificationIds != null) {
			if (notificationManager != null) {
				for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
					notificationManager.cancel(NewsConstant.notificationIds.get(i));
				}
				// Ids are removed after they are cancelled, so a later pass does not cancel them
				// again.
				NewsConstant.notificationIds.removeAllElements();
			}
		}
	}

	/**
	 * 取消消息推送提示条
	 */
	private void cancelPushNotifications() {
		if (notificationManager != null) {
			for (int i = 0; i < 4; i++) {
				// Cancels four ids counting down from Variables.appKeyHash; for example, 100
				// cancels 100, 99, 98 and 97.
				notificationManager.cancel(Variables.appKeyHash - i);
			}
		}
		// The three densityDpi counters are reset even when notificationManager is null.
		Variables.densityDpiC = 0;
		Variables.densityDpiB = 0;
		Variables.densityDpiA = 0;
	}

	private void cancelReadNewsNotifications() {
		if (NewsConstant.notificationIds != null) {
			if (notificationManager != null) {
				for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
					notificationManager.cancel(NewsConstant.notificationIds.get(i));
				}
				NewsConstant.notificationIds.removeAllElements();
			}
		}
	}

	/**
	 * 清空所有队列
	 */
	private static void clearQueues() {
		QueueManager.getInstance().clearQueues();
	}

	private void cancelDefaultNotification() {
		if (notificationManager != null) {
			notificationManager.cancel(20002);
		}
	}

	/**
	 * 图标上的未读提示
	 */
	private void cancelIconNotifications() {
		notificationManager.cancel(2130969407);
		notificationManager.cancel(2130969408);
	}

	/**
	 * Lets the PicDAO choose its photo path.
	 */
	void choosePhotoPath() {
		PicDAO dao = null;
		try {
			// If the factory throws, the stack trace is printed and dao stays null. The assert
			// checks this only when assertions are enabled.
			dao = (PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		assert (dao != null);
		dao.choosePath(mContext);
	}

	/**
	 * 清除已读新鲜事记录
	 */
	void clearReadNewsRecords() {
		// 清除已读新鲜事记录
		try {
			// A missing DAO is only logged through printStackTrace, and the records are left as
			// they are.
			NewsFriendDAO newsDao = (NewsFriendDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
			// Clear all read news records
			newsDao.clearReadNews(mContext);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除所有通知中心信息
	 */
	public final void clearAllNotifications() {
		// 取消所有聊天信息
		if (notificationManager != null) {
			for (Session mSession : ChatSessionContentFragment.sessionList) {
				// Same parse as in cancelChatNotifications: each sid must be numeric text.
				notificationManager.cancel(Integer.parseInt(mSession.sid));
			}
		}

		// 清除所有更新桌面相关
		if (NewsConstant.notificationIds != null) {
			if (notificationManager != null) {
				for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
					notificationManager.cancel(NewsConstant.notificationIds.get(i));
				}
				NewsConstant.notificationIds.removeAllElements();
			}
		}
		if (notificationManager != null) {
			for (int i = 0; i < 4; i++) {
				// Cancels the four push ids appKeyHash down to appKeyHash - 3.
				notificationManager.cancel(Variables.appKeyHash - i);
			}
		}
		Variables.densityDpiC = 0;
		Variables.densityDpiB = 0;
		Variables.densityDpiA = 0;

		// Runs after the pass above has emptied notificationIds, so it cancels only ids added in
		// between.
		if (NewsConstant.notificationIds != null) {
			if (notificationManager != null) {
				for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
					notificationManager.cancel(NewsConstant.notificationIds.get(i));
				}
				NewsConstant.notificationIds.removeAllElements();
			}
		}
		LBSGroupSysMsgContentFragment.clearNotifications(false);
		RewardNewsFragment.clearNotifications();

		// Queues are reset here and cleared after the photo-download notifications are removed.
		QueueManager.getInstance().resetQueues();

		// 清除图片下载通知
		PhotoDownLoadNotification.getInstance(mContext).clearAll();
		QueueManager.getInstance().clearQueues();

		if (notificationManager != null) {
			notificationManager
					.cancel(20002);
		}
		// 图标上的未读提示
		notificationManager.cancel(2130969407);
		notificationManager.cancel(2130969408);

		StatusNotificationAction.cancelNotification();

		// 清除所有下载提醒
		DownloadManager.getInstance().cancelAllNotifications();
		
		ThirdPushManager.getInstance().clearNotifications();
	}

	public final INetRequest getDeviceInfoRequest() {
		DesktopService$1 listener = new DesktopService$1(this);
		StringBuilder info = new StringBuilder();
		// Builds a description such as maker-model-19-build from the Build fields. The listener
		// stores the reply's regex_msg as phone_type.
		info.append(Build.MANUFACTURER).append("-").append(Build.MODEL)
				.append("-").append(Build.VERSION.SDK).append("-")
				.append(Build.DISPLAY);
        return ServiceProvider.getRegexMessage(listener, info.toString(), true);
	}

	/**
	 * This starts a new thread, so DesktopService$3 executes off the caller's thread, and it
	 * ends by killing this process.
	 */
	public final void runInBackground() {
		new Thread(new DesktopService$3(this)).start();
	}

	/**
	 * 停止Sound服务
	 */
	public final void stopSoundService() {
		// With a null context nothing is stopped. setPackage limits the intent to this app's own
		// service.
		if (mContext != null) {
			Intent it = new Intent("com.meltavex.camera.android.SoundBindService").setPackage(mContext.getPackageName());
			mContext.stopService(it);
		}
	}

	/**
	 * 登出，并跳转首页
	 */
	public final void handleLogout(BaseActivity baseActivity) {
		// Accounts that logged in with a verify code skip every logout step in the else branch;
		// ChangePasswordFragment.startWithMode is called instead.
		if (LoginStatusHelper.hasLoginWithVerifyCode()) {
			ChangePasswordFragment.startWithMode(baseActivity, true);
		} else {
			// 广播logout事件
			Intent it = new Intent("com.meltavex.camera.android.broadcast_logout");
			mContext.sendBroadcast(it);
			Methods.resetAdCount();
			
			Methods.stopSoundIfPlaying();
			//清除audio的缓存
			Methods.gcAudioCache(mContext);
			
			//清除webView的cookies
		    Methods.clearCookies(mContext);
		    
			// getInstance returns this same singleton. The null argument means no account-manager
			// extras are added to the welcome intent.
			DesktopService.getInstance().logoutAndRestart(null);
			Methods.clearAdvertisementCache(mContext);
			
			SettingManager.getInstance().setFocusRecognition(false);
			
			ChatCacheCleaner.clearCache();
			
			QueueManager.getInstance().pauseQueues();
		}
	}

	/**
	 * 注销再启动
	 */
	@SuppressLint("SdCardPath")
	public final void logoutAndRestart(Intent restartIntent) {
		// These steps and the sync reset below run before the user_id check, so they happen even
		// when no user is logged in.
		Intent it = new Intent("com.meltavex.camera.android.NewsPushService").setPackage(mContext.getPackageName());
		mContext.stopService(it);

		stopSoundService();

		SharedPreferences sp = mContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// 重置multi_list_last_sync
		sp.edit().putLong("multi_list_last_sync", 0).commit();

		// With user_id 0 the method stops here: no files, account, notifications or welcome screen
		// are touched.
		if (Variables.user_id == 0) {
			return;
		}

		long currentId = Variables.user_id;
		// Deletes the per-user account folder whose name is the current user id.
		File pers = new File("/sdcard/Renren/account/" + currentId + "/");
		FileUtils.deleteDir(pers);

		// The key joins a fixed prefix with Variables.pubdate. It is set to true and
		// refreshFeedTime to 0, and each commit writes synchronously.
		String fristLoginKey = "freq_friend_fristlogin" + Variables.pubdate;
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"MY_PREF", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(fristLoginKey, true).commit();
		editor.putLong("refreshFeedTime", 0).commit();

		// Variables is cleared first, so initNetwork sets networking up again only after the
		// user's state has been wiped.
		Variables.clear();
		initNetwork();

		// 数据库相关操作
		// 清空帐号
		try {
			AccountDAO dao;
			dao = (AccountDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.ACCOUNT);
			dao.logOut(mContext, true);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		// 清空所有提示,取消所有桌面相关
		clearAllNotifications();

		// 重置会话时间
		Variables.startTime = 0L;

		Intent intent = new Intent();

		// NEW_TASK is needed because the welcome screen is started from mContext, which is not
		// necessarily an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra_key_exit_app", true);
		// When a restart intent is given, its account name and accountAuthenticatorResponse are
		// copied across, along with mode 2.
		if (restartIntent != null) {
			intent.putExtra("key_from_am_boolean", true);
			intent.putExtra("key_am_mode_int", 2);
			intent.putExtra("key_am_account_name_string",
					restartIntent
							.getStringExtra("key_am_account_name_string"));
			intent.putExtra(
					"accountAuthenticatorResponse",
					(Parcelable) restartIntent.getParcelableExtra("accountAuthenticatorResponse"));
		}

		// The default account is removed before the welcome screen is opened.
		RenrenAccountManager manager = new RenrenAccountManager(mContext, null);
		manager.removeDefaultAccount();

		WelcomeActivity.startWelcomeSimple(mContext, intent);

		MyFriendsDataManager.getInstance().clearAll();
	}

    public final INetRequest checkVersionUpdate(Activity activity) {
        // Sends the stored last_tag, or "" if none has been saved. DesktopService$2 handles the
        // reply on the activity's UI thread, and that handling stores the new tag.
        return ServiceProvider.getUpdateInfo(1, new DesktopService$2(this, activity),
                mContext.getSharedPreferences("setting", 0).getString("last_tag", ""), true);
    }
}

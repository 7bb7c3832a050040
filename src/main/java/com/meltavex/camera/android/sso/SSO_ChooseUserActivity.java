/*
 * Shows the signed-in user's name and avatar from Variables so that a single-sign-on caller can
 * confirm that account, and offers back and logout actions. onCreate checks the account info,
 * inflates the layout and wires the confirm button. initView registers the activity as the title
 * bar's ITitleBar listener, whose create*View methods supply the back, title and logout views.
 * Logout runs in LogoutTask, which calls logoutFromSettings, and that in turn calls
 * clearAccountData, on a worker thread; progressDialog is shared with that task and blocks input
 * meanwhile. The result code set before finish tells the caller which button was used.
 */
package com.meltavex.camera.android.sso;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.ChatCacheCleaner;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.desktop.DesktopService;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.loginfree.register.ChangePasswordFragment;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.WelcomeScreen;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.FileUtils;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.io.File;

/**
 * @ClassName: SSO_ChooseUserActivity.java
 * @Description:  SSO用户选择页面
 * 
 */
public class SSO_ChooseUserActivity extends BaseActivity implements ITitleBar{

	private static final int RESULT_CANCEL_CODE = 61; //$手动设置
	private RoundedImageView headImageView;
	private TextView userNameView;
	private Button confirmButton;
	private TitleBar titleBar;
	private View backView;
	private TextView titleView;
	private TextView logoutView;
	@Override
	public View createRightView(Context context, ViewGroup group) {
		// The view is reused across calls, but a fresh logout listener is attached on every call,
		// replacing the previous one.
		if(logoutView == null){
			logoutView = TitleBarUtils.createSelectorTitleText(context, getString(R.string.desktop_setting_title_logout));
		}
		logoutView.setOnClickListener(new SSO_ChooseUserActivity$3(this));
		return logoutView;
	}

	@Override
	public View createLeftView(Context context, ViewGroup group) {
		// The view is created and wired once; later calls return the same view with its existing
		// back listener.
		if(backView == null){
			backView = TitleBarUtils.createThemedImageView(context);
			backView.setOnClickListener(new SSO_ChooseUserActivity$2(this));
		}
		return backView;
	}

	@Override
	public View createCenterView(Context context, ViewGroup group) {
		if(titleView == null){
			titleView = TitleBarUtils.createEllipsizeTitleText(context);
		}
		titleView.setText(getString(R.string.GetSSOUser_page_title));
		return titleView;
	}

	@Override
	public void attachTo(ViewGroup group) {
		
	}

	@Override
	public void detachFrom(ViewGroup group) {
		
	}
	@Override
	public void onBackPressed() {
		// Reports RESULT_CANCELED to the caller before the activity closes.
		setResult(Activity.RESULT_CANCELED);
		finish();
		super.onBackPressed();
	}
	/**
	 * In this code it is assigned only in showProgressDialog and dismissed by LogoutTask; it stays
	 * null until the logout button has been pressed.
	 */
	ProgressDialog progressDialog;
	
	void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.common_waiting));
		// It is not cancelable, so a back press cannot dismiss it while logout is still running.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * Set at construction from RenrenApplication.getContext(). The logout and clearing methods use
	 * it for services, preferences and caches instead of the activity.
	 */
	final Context mContext = RenrenApplication.getContext();

	private void logout(Activity activity) {
		if (LoginStatusHelper.hasLoginWithVerifyCode()) {
			// 跳转到修改密码界面
			ChangePasswordFragment.startWithMode(activity, true);
		} else {
			sendBroadcast(new Intent("com.meltavex.camera.android.broadcast_logout"));
			Methods.resetAdCount();
			Methods.stopSoundIfPlaying();
			Methods.gcAudioCache(mContext);
			Methods.clearCookies(mContext);
			mContext.stopService(new Intent(
					"com.meltavex.camera.android.NewsPushService").setPackage(mContext.getPackageName()));
			DesktopService.getInstance().stopSoundService();
			mContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
					.edit().putLong("multi_list_last_sync", 0).commit();
			if (Variables.user_id != 0) {
				FileUtils.deleteDir(new File("/sdcard/Renren/account/"
						+ Variables.user_id + "/"));
				SharedPreferences prefs = mContext.getSharedPreferences("MY_PREF",
						Context.MODE_PRIVATE);
				String dataString = "freq_friend_fristlogin" + Variables.pubdate;
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(dataString, true).commit();
				edit.putLong("refreshFeedTime", 0).commit();
				DesktopService.getInstance().clearVariables();
				DesktopService.getInstance().initNetwork();
				try {
					((AccountDAO) DAOFactory.getInstance().getDAO(
							DAOFactory.DAOTYPE.ACCOUNT)).logOut(mContext, true);
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}
				DesktopService.getInstance().clearAllNotifications();
				Variables.startTime = 0;
				new RenrenAccountManager(this, null).removeDefaultAccount();
				MyFriendsDataManager.getInstance().clearAll();
			}
			Methods.clearAdvertisementCache(mContext);
			// 设置退出登录状态
			SettingManager.getInstance().setLoginState(false);
			ChatCacheCleaner.clearCache();
			QueueManager.getInstance();
			QueueManager.pauseQueues();
		}
	}

	final void logoutFromSettings() {
		// The settings statistic is logged before branching, so it is recorded whether or not the
		// account is actually logged out.
		StatisticsLog.SETTINGS.createBuilder().setValue("5").commit();
		// A verify-code login is not cleared here; LogoutTask.onPostExecute repeats this check to
		// decide whether to leave the chooser open.
		if (LoginStatusHelper.hasLoginWithVerifyCode()) {
			// 跳转到修改密码界面
			ChangePasswordFragment.startWithMode(this, true);
		} else {
			sendBroadcast(new Intent("com.meltavex.camera.android.broadcast_logout"));
			Methods.resetAdCount();
			Methods.stopSoundIfPlaying();
			Methods.gcAudioCache(mContext);
			Methods.clearCookies(mContext);
			clearAccountData();
			Methods.clearAdvertisementCache(mContext);
			// 设置退出登录状态
			SettingManager.getInstance().setLoginState(false);
			ChatCacheCleaner.clearCache();
			QueueManager.getInstance();
			QueueManager.pauseQueues();
		}
	}

	@SuppressLint("SdCardPath")
	final void clearAccountData() {
		// setPackage limits the service intent to this application's own package.
		mContext.stopService(new Intent(
				"com.meltavex.camera.android.NewsPushService").setPackage(mContext.getPackageName()));
		DesktopService.getInstance().stopSoundService();
		SharedPreferences sp = mContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// The sync timestamp is reset to 0 on every call, even when the user-id branch below is
		// skipped.
		sp.edit().putLong("multi_list_last_sync", 0).commit();

		// When Variables.user_id is 0, all of the per-user cleanup below is skipped; only the
		// service stop and the sync reset above have run.
		if (Variables.user_id != 0) {

			String root = "/sdcard/";
			// Deletes the per-user directory; for example, user id 12345 gives
			// /sdcard/Renren/account/12345/.
			FileUtils.deleteDir(new File(root + "Renren/account/"
					+ Variables.user_id + "/"));

			SharedPreferences prefs = mContext.getSharedPreferences("MY_PREF",
					Context.MODE_PRIVATE);

			// The flag key is suffixed with Variables.pubdate, so each pubdate value has its own
			// flag.
			String dataString = "freq_friend_fristlogin" + Variables.pubdate;

			SharedPreferences.Editor edit = prefs.edit();
			// Both commits go through the same editor, so the second commit writes refreshFeedTime
			// and writes the already-written flag again.
			edit.putBoolean(dataString, true).commit();
			edit.putLong("refreshFeedTime", 0).commit();

			DesktopService.getInstance().clearVariables();
			DesktopService.getInstance().initNetwork();

			// A missing account DAO is only printed, and the rest of the cleanup still runs.
			try {
				((AccountDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.ACCOUNT)).logOut(mContext, true);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
			DesktopService.getInstance().clearAllNotifications();
			Variables.startTime = 0;
			//用户注销时，清楚manager中的account 数据
			RenrenAccountManager accountManager = new RenrenAccountManager(this, null);
			accountManager.removeDefaultAccount();
			//注销时清空我的页面缓存
			MyFriendsDataManager.getInstance().clearAll();
		}
	}
	
	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleBarListener(this);
		setTitle(getString(R.string.GetSSOUser_page_title));
		//确定
		confirmButton = (Button) findViewById(R.id.confirm_choose_button);
		confirmButton.setOnClickListener(new SSO_ChooseUserActivity$1(this));
		
		userNameView = (TextView) findViewById(R.id.name_input);
		// Name and avatar are read from the static Variables, which onCreate checks right after
		// Methods.loadAccountInfo.
		userNameView.setText(Variables.user_name);
		headImageView = (RoundedImageView) findViewById(R.id.head_image_view);
		headImageView.loadImage(Variables.head_url);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Methods.loadAccountInfo(this);
		// If either the avatar URL or the user name is empty, the welcome screen is started
		// instead. finish() does not return early, so the layout below is still inflated and
		// initView still runs.
		if(TextUtils.isEmpty(Variables.head_url) || TextUtils.isEmpty(Variables.user_name)){
			startActivity(new Intent(this, WelcomeScreen.class));
			finish();
		}
		setContentView(R.layout.sso_confirm_user);
		initView();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

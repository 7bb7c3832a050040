/*
 * Settings screen fragment. It inflates the settings layout, sends row clicks through one onClick
 * switch to other screens or debug tools, and requests user right, a UGC switch, setting status
 * and mobile-binding state when its enter animation starts. The numbered SettingFragment$N classes
 * handle the network replies and click actions, reading and writing this fragment's
 * package-private fields such as dialog, fullScreenView, isBindMobile and dialogShowing. Logout
 * starts from the avlog_submit row: an unfinished short-video task shows the stream dialog, an
 * unbound phone shows the bind-phone full-screen view, and otherwise the plain confirmation dialog
 * is posted to the UI thread.
 */
package com.meltavex.camera.android.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.debugtools.DebugManagerActivity;
import com.meltavex.camera.android.desktop.DesktopService;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.loginB.register.ui.AccountManagerFragment;
import com.meltavex.camera.android.news.DelayRequestHelper;
import com.meltavex.camera.android.news.DelayRequestHelper$Singleton;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.profile.ProfileSubFragment;
import com.meltavex.camera.android.queue.NewQueueActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.emotion.common.EmotionSettingFragment;
import com.meltavex.camera.android.ui.emotion.common.StoresFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.ui.view.FullScreenViewForNewRegisterTask;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.BadgeUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.RenrenPowerWebFragment;
import com.meltavex.camera.net.INetResponse;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设置界面
 * 
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, ITitleBar {

  private static int settingVersion = 1;
  
  /**
   * 注销dialog是否显示，true为显示，false为不显示。
   */
	AtomicBoolean dialogShowing = new AtomicBoolean(false);

	/**
	 * Left title-bar icon, created lazily by createLeftView; it is null until the title bar is
	 * built, which is why SettingFragment$7 checks it before showing it.
	 */
	ImageView titleBarIcon;
	/**
	 * Taps on the right title view, counted by SettingFragment$7; the debug icon unlocks at 10.
	 */
	int debugClickCount = 0;
	/**
	 * Static, so once unlocked the icon starts visible in every later SettingFragment instance for
	 * the rest of the process.
	 */
	static boolean debugMenuShown = false;

	/**
	 * Host activity captured in onCreate; used to launch screens and as the context of the dialog
	 * and the full-screen view.
	 */
	BaseActivity activity;
	/**
	 * The logout dialog this fragment currently owns; each new dialog dismisses the previous one
	 * before replacing this field.
	 */
	Dialog dialog;
	/**
	 * Bind-phone overlay, created on the first logout tap without a bound phone and reused
	 * afterwards; while it shows, onKeyDown closes it on any key.
	 */
	FullScreenViewForNewRegisterTask fullScreenView;
	private ProfileModel profileModel;   // 用来设置收藏时候用，仅此而已

	/**
	 * The three reply handlers are created once in onCreate and reused for each request that
	 * onAnimationStart and onResume send.
	 */
	private INetResponse rightResponse;

	private INetResponse ugcSwitchResponse;
	/**
	 * 判断用户是否已绑定手机号
	 */
	boolean isBindMobile = false;
	
	/**
	 * Used both by the batch in onAnimationStart and by the recheck in onResume, so both write
	 * isBindMobile through SettingFragment$3.
	 */
	private INetResponse bindMobileResponse;
	
	/**
	 * New-badge marker, made visible in setupViews while SettingManager reports the badge page as
	 * not yet viewed.
	 */
	private ImageView newBadgeView;
	/**
	 * Red dot on the emotion-settings row, shown until that row is opened; the click records the
	 * visit and hides it.
	 */
	private View redDotView;

	// 去绑定手机号后，回到此页时重新查询绑定状态
	boolean needRefreshOnResume = false;
	
	/**
	 * Builds the icon on the first call only and returns the same view afterwards; its visibility
	 * follows debugMenuShown at creation time.
	 */
	@Override
	public final View createLeftView(Context context, ViewGroup root) {
		if (titleBarIcon == null) {
			titleBarIcon = TitleBarUtils.createDrawableImageView(context, R.drawable.squared);
			titleBarIcon.setOnClickListener(new SettingFragment$8(this));
			if (debugMenuShown) {
				titleBarIcon.setVisibility(View.VISIBLE);
			} else {
				titleBarIcon.setVisibility(View.GONE);
			}
		}
		return titleBarIcon;
	}

	private View titleView20;
	private View.OnClickListener titleClickListener;
	@Override
	public final View createRightView(Context context, ViewGroup root) {
		// The parent view is fetched on each call, while titleClickListener acts as a guard so the
		// counting listener is attached once, to the view from the first call.
		titleView20 = super.createRightView(context, root);
		if (titleClickListener == null) {
			titleClickListener = new SettingFragment$7(this);
			titleView20.setOnClickListener(titleClickListener);
		}
		return titleView20;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		// The reply handlers are created and the entry statistic is logged here, before
		// onAnimationStart or onResume can send any request.
		super.onCreate(bundle);
		activity = getHostActivity();
		rightResponse = new SettingFragment$1(this);
		ugcSwitchResponse = new SettingFragment$2(this);
		bindMobileResponse = new SettingFragment$3(this);

		// 1 为进入设置界面的 log
		StatisticsLog.SETTINGS.createBuilder().setAction("1").commit();
		// Without arguments profileModel stays null, and the favourites row then passes a null
		// model.
		if (arguments != null) {
			profileModel = (ProfileModel) arguments.getSerializable("model");
		}
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, final ViewGroup root, final Bundle savedInstanceState) {
		// Inflated with attachToRoot false so the caller attaches the view; the background is
		// bound to ThemeManager by setter name and an int colour resource.
		ViewGroup contentContainer = (ViewGroup) inflater.inflate(R.layout.settings_fragment, root, false);
		ThemeManager.getInstance().bindThemeNode(contentContainer, "setBackgroundColor", R.color.common_background, int.class);
		setupViews(contentContainer);
		return contentContainer;
	}

	/**
	 * Attaches this fragment as the click listener of the settings rows; the video-insert demo and
	 * debug rows become visible, and so clickable, only when their flags are on.
	 */
	private void setupViews(ViewGroup rootView) {
		rootView.findViewById(R.id.attention_button).setOnClickListener(this);
		rootView.findViewById(R.id.universal_setting_layout).setOnClickListener(this);
		rootView.findViewById(R.id.privacy_setting_layout).setOnClickListener(this);
		rootView.findViewById(R.id.emotion_settings).setOnClickListener(this);
		rootView.findViewById(R.id.my_badge).setOnClickListener(this);
		rootView.findViewById(R.id.buying_pic).setOnClickListener(this);
		rootView.findViewById(R.id.my_fav).setOnClickListener(this);
		rootView.findViewById(R.id.cache_cleaner).setOnClickListener(this);
		rootView.findViewById(R.id.about_renren).setOnClickListener(this);
		rootView.findViewById(R.id.manager_account).setOnClickListener(this);
		rootView.findViewById(R.id.bind_account).setOnClickListener(this);
		// Variables.showVideoInsertDemo decides whether the demo row is shown and wired.
		if(Variables.showVideoInsertDemo) {
			rootView.findViewById(R.id.videoinsert_demo).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.videoinsert_demo).setOnClickListener(this);
		}
		
		// Each of the three debug-mode checks reveals one debug row independently.
		if (DebugManager.isDebugMode()) {
			rootView.findViewById(R.id.open_debug_manager).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.open_debug_manager).setOnClickListener(this);
		}
		if (DebugManager.isDebugMode()) {
			rootView.findViewById(R.id.loginTypeControl).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.loginTypeControl).setOnClickListener(this);
		}
		if (DebugManager.isDebugMode()) {
			TextView logMonitorToggle = (TextView) rootView.findViewById(R.id.logMonitor_toggle);
			logMonitorToggle.setVisibility(View.VISIBLE);
			logMonitorToggle.setOnClickListener(this);
			// The label names the action a tap will take, e.g. "关闭LogMonitor" while the monitor is
			// on.
			logMonitorToggle.setText(SettingManager.getInstance().isShowLogMonitor() ? "关闭LogMonitor" : "打开LogMonitor");
		}
		
		// The logout row is wired unconditionally, with no visibility check.
		rootView.findViewById(R.id.avlog_submit).setOnClickListener(this);

		// Both markers are only ever shown here; they start in the layout's own visibility
		// otherwise.
		redDotView = rootView.findViewById(R.id.new_reddot);
		if (!SettingManager.getInstance().isEmotionSettingVisited()){
			redDotView.setVisibility(View.VISIBLE);
		}
		newBadgeView = (ImageView) rootView.findViewById(R.id.badge_image);
		if (!SettingManager.getInstance().isBadgeViewed()){
			newBadgeView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onResume() {
		// The flag is cleared before the query, so one return from the bind-phone screen triggers
		// exactly one status request.
		if(needRefreshOnResume){
			needRefreshOnResume = false;
			// Called outside batchRun and with false, unlike the batched call in onAnimationStart.
			ServiceProvider.getBindMobileStatus(bindMobileResponse, false);
		}
		super.onResume();
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// All four requests go out as one ServiceProvider.batchRun when the enter animation
		// starts, each with its own reply handler; the setting-status handler is a fresh
		// SettingFragment$6 each time.
		super.onAnimationStart(animation);
		
		// 获取设置信息
		ServiceProvider.batchRun(ServiceProvider.getUserRight(Variables.user_id, rightResponse, true), 
				ServiceProvider.getAppSetting(true, "is_show_change_ugc", "appsetting", ugcSwitchResponse),
				ServiceProvider.getSettingStatus(true, 5, new SettingFragment$6(this)), ServiceProvider.getBindMobileStatus(bindMobileResponse, true));
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 48161 combined with result code 1 logs out through DesktopService;
		// every other result is ignored.
		if (requestCode == 48161) {
            if (1 == resultCode) {
            	DesktopService.getInstance().handleLogout(getHostActivity());
            }
        }
	}

	@Override
	public final void clear() {

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the bind-phone overlay shows, any key only closes it and counts as handled, e.g.
		// Back closes the overlay instead of leaving settings; otherwise the parent decides.
		boolean handled;
		if (fullScreenView != null && fullScreenView.isShowing()) {
			fullScreenView.dismiss();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final String getTitleText() {
		// Title text comes from the setting_str string resource of the host activity.
		return getHostActivity().getResources().getString(R.string.setting_str);
	}

	@Override
	public void onClick(View v) {
		// Only the log-monitor case uses isOpen, and it overwrites this true default there.
		boolean isOpen = true;
		switch (v.getId()) {
    		case R.id.attention_button: {
    		    // 打开队列页面
    			Intent intent = new Intent(activity, NewQueueActivity.class);
    			activity.startActivity(intent);
    			break;
            }
    		case R.id.emotion_settings: {
    		    // 表情设置，进入后隐藏红点
    			SettingManager.getInstance().setEmotionSettingVisited(true);
    			redDotView.setVisibility(View.GONE);
    			activity.startFragmentWithParams(EmotionSettingFragment.class, null, null);
    			break;
    		}
    		case R.id.my_badge: {
    			// Opens the score page in a web fragment and clears the ShowRenpinNew flag in
    			// SettingManager.
    			RenrenPowerWebFragment.start(activity, "http://score.example/wap/myrp");
    			SettingManager.getInstance().setShowRenpinNew(false);
    			break;
    		}
    		case R.id.buying_pic: {
    			OpLog.create("Hj").setAction("Aa").submit();
    			TerminalIAcitvity.launchWithMap(activity, StoresFragment.class, null, null);
    			break;
    		}
        	// profileModel comes from the "model" argument read in onCreate and may be null.
        	case R.id.my_fav: { // 我的收藏
        		Bundle bundle = new Bundle();
        		bundle.putString("type", "profile_collection");
        		bundle.putSerializable("model", profileModel);
        		bundle.putBoolean("is_my_collection", true);
        		TerminalIAcitvity.launch(getHostActivity(),  ProfileSubFragment.class, bundle);
        		break;
        	}
    		// The clear-cache row has no screen of its own; it falls through to the common
    		// settings screen.
    		case R.id.cache_cleaner: // 清除缓存：通用设置里的清除缓存
    		case R.id.universal_setting_layout: { // 通用设置
    			activity.startFragmentWithParams(CommonSettingFragment.class, null, null);
    			break;
    		}
    		case R.id.privacy_setting_layout: { // 隐私设置
    			activity.startFragmentWithParams(PrivacySettingFragment.class, null, null);
    			break;
    		}
    		case R.id.about_renren: { // 关于
    			activity.startFragmentWithParams(AboutRenrenFragment.class, null, null);
    			break;
    		}
    
    		case R.id.manager_account: { // 账号管理
    			OpLog.create("Ho").setAction("Aa").submit();
    			AccountManagerFragment.launch(activity);
    			break;
    		}
    		case R.id.bind_account: { // 绑定帐号
    			activity.startFragmentWithParams(BindAccountFragment.class, null, null);
    			break;
    		}
    		case R.id.videoinsert_demo: {
    			BaseWebViewFragment.openWebPageSimple(getHostActivity(), null, "http://events.example/common/vjpage");
    			break;
    		}
    		case R.id.open_debug_manager: {
    			getHostActivity().startActivity(new Intent(getHostActivity(), DebugManagerActivity.class));
    			break;
    		}
    		case R.id.saiyarenModeControl: {
    			getHostActivity().startFragmentWithParams(SaiyarenModeControlFragment.class, null, null);
    			break;
    		}
    		case R.id.loginTypeControl: {
    			getHostActivity().startFragmentWithParams(LoginTypeControlFragment.class, null, null);
    			break;
    		}
    		case R.id.logMonitor_toggle: {
    			// The new state is the inverse of the stored setting, not of the label, e.g.
    			// stored false gives isOpen true, label "关闭LogMonitor", LogMonitor enabled, and
    			// true saved.
    			isOpen = !SettingManager.getInstance().isShowLogMonitor();
    			TextView tv = (TextView) v;
    			tv.setText(isOpen ? "关闭LogMonitor" : "打开LogMonitor");
    			LogMonitor.INSTANCE.setEnabled(isOpen);
    			SettingManager.getInstance().setShowLogMonitor(isOpen);
    			break;
    		}
    		case R.id.avlog_submit: {
                OpLog.create("Xb").setAction("Aa").submit();
                // While a short-video task is unfinished, the stream dialog is shown and the
                // phone-binding check is skipped.
                if (NewsfeedUtils.needExitConfirm()) {
                	// Counted here because SettingFragment$5 does not count it; the return skips
                	// both the bind check and the plain dialog.
                	Methods.incrementActionLogKey("10127");
                    runOnUiThread(new SettingFragment$5(this));
                    return;
                }      
                
                // isBindMobile stays false until a bind-status reply says otherwise, so a tap
                // before any reply shows the bind-phone overlay.
                if (!isBindMobile) {
                    // The overlay is built once, but its listeners, images and close icon are set
                    // again on every tap.
                    if(null == fullScreenView)
                        fullScreenView = new FullScreenViewForNewRegisterTask(activity);
                    fullScreenView.setActionClickListener(new SettingFragment$9(this));
                    fullScreenView.setImagesAndColor(R.drawable.round_head_head_image, R.drawable.icon_phone_text, R.color.title_bar_tap_down_2);
                    fullScreenView.setCloseIcon(R.drawable.icon_close_x, new SettingFragment$10(this));
                    fullScreenView.setFirstClickListener(new SettingFragment$11(this));
                    fullScreenView.show();
                    return;
                } 
                
                // Bound phone and no pending task: the plain dialog is posted, and
                // SettingFragment$4 counts action key 10127 itself.
                runOnUiThread(new SettingFragment$4(this));
                break;
            }
		} 
	}

	/**
	 * Posts the plain logout dialog; nothing is counted here because SettingFragment$4 counts the
	 * action key.
	 */
	private void postLogoutDialog() {
		runOnUiThread(new SettingFragment$4(this));
	}

	private void postStreamLogoutDialog() {
		// Counted before posting, since SettingFragment$5 does not count it.
		Methods.incrementActionLogKey("10127");
		runOnUiThread(new SettingFragment$5(this));
	}

	/**
	 * Sends the same four-request batch as onAnimationStart, with a new SettingFragment$6 for the
	 * status reply.
	 */
	private void requestSettings() {
		ServiceProvider.batchRun(ServiceProvider.getUserRight(Variables.user_id, rightResponse, true),
				ServiceProvider.getAppSetting(true, "is_show_change_ugc", "appsetting", ugcSwitchResponse),
				ServiceProvider.getSettingStatus(true, 5, new SettingFragment$6(this)), ServiceProvider.getBindMobileStatus(bindMobileResponse, true));
	}

	private void openDebugManager() {
		getHostActivity().startActivity(new Intent(getHostActivity(), DebugManagerActivity.class));
	}

	private void openLoginTypeControl() {
		getHostActivity().startFragmentWithParams(LoginTypeControlFragment.class, null, null);
	}

	private void openSaiyarenModeControl() {
		getHostActivity().startFragmentWithParams(SaiyarenModeControlFragment.class, null, null);
	}

	/**
	 * Same overlay setup as the unbound-phone branch of the avlog_submit click: the overlay is
	 * created once and its listeners are set again on each call.
	 */
	private void showBindPhoneView() {
		if (fullScreenView == null) {
			fullScreenView = new FullScreenViewForNewRegisterTask(activity);
		}
		fullScreenView.setActionClickListener(new SettingFragment$9(this));
		fullScreenView.setImagesAndColor(R.drawable.round_head_head_image, R.drawable.icon_phone_text, R.color.title_bar_tap_down_2);
		fullScreenView.setCloseIcon(R.drawable.icon_close_x, new SettingFragment$10(this));
		fullScreenView.setFirstClickListener(new SettingFragment$11(this));
		fullScreenView.show();
	}

	/**
	 * Same logout sequence as SettingFragment$9 and SettingFragment$13, run directly without a
	 * dialog; DesktopService handles logout before the login flags are cleared.
	 */
	private void logout() {
		LiveInfoHelper.Instance.destroy();
		LikePkgManager.clear();
		StatisticsLog.SETTINGS.createBuilder().setAction("5").commit();
		SharedPrefHelper.putInt2("mfriend_count_key", -1);
		ThemeManager.getInstance().applyTheme("com.meltavex.camera.android");
		// 确保单例已创建
		DelayRequestHelper delayRequestHelper = DelayRequestHelper$Singleton.instance;
		DelayRequestHelper.init();
		SettingManager.getInstance().setThirdLoginHeadUrl("");
		SettingManager.getInstance().setThirdLoginType(-1);
		NewsfeedInsertUtil.allowMobileDownload = false;
		DesktopService.getInstance().handleLogout(getHostActivity());
		BadgeUtils.setBadgeCount(getHostActivity(), 0);
		SettingManager.getInstance().setLoggedIn(false);
		SettingManager.getInstance().setAutoLoginEnabled(false);
	}

	/**
	 * Message-parameterised form of the SettingFragment$4 and $5 dialogs: it marks dialogShowing,
	 * replaces any open dialog, and shows one whose OK logs out and whose Cancel only clears
	 * dialogShowing.
	 */
	private void showLogoutDialog(int messageId) {
		dialogShowing.set(true);
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new RenrenConceptDialog.Builder(activity).setMessage(messageId)
				.setPositiveButton(R.string.ok, new SettingFragment$13(this))
				.setNegativeButton(R.string.cancel, new SettingFragment$12(this)).create();
		dialog.show();
	}
}

/*
 * Shows the stored accounts as a list with a trailing placeholder entry for adding one, and lets
 * the user switch, add or delete accounts. The list, adapter and title-bar button are
 * package-visible so the helper classes can use them. AccountManagerFragment$1 handles taps, $2
 * deletes, $6 toggles edit mode, and $3, $4 and $5 with their nested classes receive login
 * results. A switch runs logout, then loadAccount, which copies one account's saved fields from
 * the account database into Variables and ServiceProvider, then a login request whose listener
 * finishes the flow. The static logout resets app-wide state and is also called from those
 * listeners.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.ChatCacheCleaner;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.desktop.DesktopService;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.login.LoginDialog;
import com.meltavex.camera.android.loginB.manager.AccountManager;
import com.meltavex.camera.android.loginB.register.adapter.AccountManagerAdapter;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.news.DelayRequestHelper$Singleton;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.BadgeUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerFragment extends BaseRegisterFragment {
    private ScrollOverListView mListView;
    /**
     * Stored accounts in AccountManager order, followed by one placeholder whose user_name is the
     * add label. Index 0 is the account the password-switch listener reloads.
     */
    List<ProfileModel> profileModels;
    AccountManagerAdapter adapter;
    /**
     * Its text doubles as the edit-mode flag, read by the tap and toggle handlers.
     */
    TextView editButton;

	/**
	 * Opens this fragment inside TerminalIAcitvity with no arguments.
	 */
	public static void launch(Context context) {
		TerminalIAcitvity.launch(context, AccountManagerFragment.class, null);
	}
	
	/**
	 * Builds the list from AccountManager.getAccounts() plus the placeholder. setListener must
	 * come after the adapter exists, since it registers the delete listener on that adapter.
	 */
	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.account_manager, null);
        mListView = (ScrollOverListView) contentView.findViewById(R.id.list_view);

        profileModels = new ArrayList<ProfileModel>();
        profileModels.addAll(AccountManager.getAccounts());
        ProfileModel profileModel = new ProfileModel();
        profileModel.headUrl="";
        profileModel.user_name="添加账号";
        this.profileModels.add(profileModel);
        adapter = new AccountManagerAdapter(getHostActivity(), profileModels);
        mListView.setAdapter(adapter);
        mListView.setRefreshable(false);
        
        setTitle("账号管理");
        setListener();
		return contentView;
	}
    
    /**
     * editButton is created here rather than in createContentView. The tap and toggle handlers
     * call getText on it, so they rely on this having run first.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        editButton = TitleBarUtils.createColoredTitleText(
                getHostActivity(), "编辑", Color.parseColor("#505050"), 0);
        editButton.setOnClickListener(new AccountManagerFragment$6(this));
        return editButton;
    }

    private void initView() {
        mListView = (ScrollOverListView) contentView.findViewById(R.id.list_view);
    }

    /**
     * Repeats the list setup of createContentView, replacing profileModels and adapter with new
     * objects; mListView must already be set.
     */
    private void initData() {
        profileModels = new ArrayList<ProfileModel>();
        profileModels.addAll(AccountManager.getAccounts());
        ProfileModel profileModel = new ProfileModel();
        profileModel.headUrl="";
        profileModel.user_name="添加账号";
        this.profileModels.add(profileModel);
        adapter = new AccountManagerAdapter(getHostActivity(), profileModels);
        mListView.setAdapter(adapter);
        mListView.setRefreshable(false);
        setTitle("账号管理");
    }
	
	private void setListener() {
        mListView.setOnItemClickListener(new AccountManagerFragment$1(this));
        adapter.setOnDeleteAccountListener(new AccountManagerFragment$2(this));
    }

    /**
     * Needs profileModels to be non-empty, since it reads index 0 first. Type 0 needs account and
     * password and goes through loadAccount and fetchLoginInfo. Other types need account,
     * thirdToken and openId and go through loginThirdParty.
     */
    private void switchAccount(ProfileModel profileModel) {
        String lastAccount = profileModels.get(0).account;
        if (Variables.user_id != profileModel.uid) {
            if (profileModel.loginType == 0) {
                if (!TextUtils.isEmpty(profileModel.account) && !TextUtils.isEmpty(profileModel.password)) {
                    showOverlay();
                    AccountManagerFragment$3 loginListener = new AccountManagerFragment$3(this, lastAccount);
                    // Order matters: logout resets globals, and loadAccount then fills them for
                    // the new account.
                    logout();
                    if (loadAccount(profileModel.account)) {
                        ServiceProvider.fetchLoginInfo(getHostActivity(), loginListener);
                    } else {
                        Methods.showToast("切换失败，请重新添加", false);
                        hideOverlay();
                    }
                } else {
                    Methods.showToast("所切换账号出错，请重新添加", false);
                }
            } else if (!TextUtils.isEmpty(profileModel.account) && !TextUtils.isEmpty(profileModel.thirdToken)
                    && !TextUtils.isEmpty(profileModel.openId)) {
                showOverlay();
                ServiceProvider.loginThirdParty(new AccountManagerFragment$4(this), false, profileModel.openId,
                        profileModel.loginType, profileModel.thirdToken, getHostActivity());
            } else {
                Methods.showToast("所切换账号出错，请重新添加", false);
            }
        }
    }

    /**
     * Removes only from AccountManager; the caller must also drop the entry from profileModels and
     * refresh the adapter.
     */
    private static void removeAccount(ProfileModel profileModel) {
        AccountManager.removeAccount(profileModel);
    }
	
    /**
     * Dialog arguments and callback match those of the add-entry tap in AccountManagerFragment$1.
     */
    private void showLoginDialog() {
        new LoginDialog(getHostActivity(), R.style.renren_dialog_theme, 0, getHostActivity(),
                new AccountManagerFragment$5(this), 2).show();
    }

    /**
     * Same steps the delete handler runs when the only account in use is deleted. Unlike logout,
     * it does not stop services, write preferences, clear Variables or mark the user logged out.
     */
    private void resetLocalState() {
        LiveInfoHelper.Instance.destroy();
        LikePkgManager.clear();
        SharedPrefHelper.putInt2("mfriend_count_key", -1);
        ThemeManager.getInstance().applyTheme("com.meltavex.camera.android");
        DelayRequestHelper$Singleton.instance.init();
        SettingManager.getInstance().setThirdLoginHeadUrl("");
        SettingManager.getInstance().setThirdLoginType(-1);
        NewsfeedInsertUtil.allowMobileDownload = false;
        DesktopService.getInstance().handleLogout(getHostActivity());
        BadgeUtils.setBadgeCount(getHostActivity(), 0);
    }

	/**
	 * Returns true once an entry whose account field equals accountName is found, after copying
	 * its fields into Variables and ServiceProvider and connecting TalkManager. Returns false when
	 * there is no config, no keys or no match. accountName must be non-null, since equals is
	 * called on it.
	 */
	final boolean loadAccount(String accountName){
        
        Variables.lastRequestTag = "";
        //查询数据库,取出账号信息
        try {
            // If the DAO lookup throws, the assignment is skipped, and configJson keeps its
            // previous value, which is then searched.
            Variables.configJson = ((AccountDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(getHostActivity());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        if(Variables.configJson == null){
            return false;
        }
        String[] users = Variables.configJson.getKeys();
        if(users == null){
            return false;
        }

        for(String userID : users){
            JsonObject albumObj = Variables.configJson.getJsonObject(userID);
            if(albumObj == null){
                continue;
            }
            String account = albumObj.getString("account");
            
            // lastRequestTag ends as the last_login account seen before the loop returns. With
            // keys A, B, C, a match on B and last_login set only on C, it stays empty.
            if((int)albumObj.getNum("last_login") == 1){
                Variables.lastRequestTag = albumObj.getString("account");
            }
            
            // Keys are visited in getKeys order and the first matching entry wins.
            if(accountName.equals(account)){
                Variables.user_id = albumObj.getNum("uid");   
                Variables.userHeadUrlCache = albumObj.getString("vip_url");
                Variables.vipIconUrl = albumObj.getString("vip_icon_url");
                Variables.userEmail = albumObj.getString("account");
                Variables.sessionId = albumObj.getString("pwd");
                Variables.accessToken = albumObj.getString("ticket");
                // The key-to-field pairing here, such as third_token into userAccount and open_id
                // into userNickname, is what later readers of these globals see.
                Variables.userAccount = albumObj.getString("third_token");
                Variables.userNickname = albumObj.getString("open_id");
                Variables.loginType = (int)albumObj.getNum("login_type");
                Variables.deviceModel = albumObj.getString("web_ticket");
                Variables.deviceBrand = albumObj.getString("uniq_key");
                Variables.user_name = albumObj.getString("name");
                ServiceProvider.sessionKey = albumObj.getString("sessionkey");          
                ServiceProvider.signSecret = albumObj.getString("srt_key");        
                Variables.head_url = albumObj.getString("head_url");        
                Variables.currentPageIndex = (int)albumObj.getNum("perfect_code");      
                Variables.lastUpdateId = albumObj.getNum("user_state");
                              
                // Must follow the assignments above, since it passes the freshly loaded name, id
                // and signSecret.
                TalkManager.INSTANCE.connect(RenrenApplication.getContext(), Variables.user_name, Variables.user_id,
                        ServiceProvider.signSecret);
                
                // A missing sessionkey is stored as an empty string rather than null.
                if (ServiceProvider.sessionKey == null) {
                    ServiceProvider.sessionKey = "";
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Static and takes no context, so any listener can call it; it uses the application context
     * throughout. It resets feature singletons and stops the push and sound services. It also
     * writes preferences, clears globals and notifications, removes the default account, zeroes
     * the badge, clears friend and chat caches, and pauses queues.
     */
    public static void logout() {
        LiveInfoHelper.Instance.destroy();
        LikePkgManager.clear();
        SharedPrefHelper.putInt2("mfriend_count_key", -1);
        ThemeManager.getInstance().applyTheme("com.meltavex.camera.android");
        DelayRequestHelper$Singleton.instance.init();
        
        SettingManager.getInstance().setThirdLoginHeadUrl("");//第三方登录，清空头像数据
        SettingManager.getInstance().setThirdLoginType(-1);
        NewsfeedInsertUtil.allowMobileDownload = false;
        Context context = RenrenApplication.getContext();
        context.stopService(new Intent("com.meltavex.camera.android.NewsPushService").setPackage(context.getPackageName()));
        DesktopService.getInstance().stopSoundService();
        
        SharedPreferences preferences = context.getSharedPreferences("MY_PREF", 0);
        // The first-login flag key includes Variables.pubdate, so only the flag for the current
        // value is set.
        String key = "freq_friend_fristlogin" + Variables.pubdate;
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        // Both writes share one editor, and each commit saves the pending changes synchronously.
        preferenceEditor.putBoolean(key, true).commit();
        preferenceEditor.putLong("refreshFeedTime", 0).commit();
        
        SettingManager.getInstance().setLoggedIn(false);
        
        // 清空变量时保留账号和密码
        String email = Variables.userEmail;
        String sessionKey = Variables.sessionId;
        // Callers that need these two values blank, such as the switch and add-account listeners,
        // clear them after logout returns.
        DesktopService.getInstance().clearVariables();
        Variables.userEmail = email;
        Variables.sessionId = sessionKey;
        DesktopService.getInstance().clearAllNotifications();
        Variables.startTime = 0;

        Intent broadCastIntent = new Intent();
        broadCastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        broadCastIntent.putExtra("extra_key_exit_app", true);
        RenrenAccountManager manager = new RenrenAccountManager(RenrenApplication.getContext(), null);
        manager.removeDefaultAccount();
        BadgeUtils.setBadgeCount(RenrenApplication.getContext(), 0);
       
        MyFriendsDataManager.getInstance().clearAll();
        ChatCacheCleaner.clearCache();
        // Queues are paused, not emptied.
        QueueManager.getInstance().pauseQueues();
    }

    /**
     * Clears ServiceProvider's global login listener, which may be an AccountManagerFragment$5$1
     * holding this fragment, so no login callback reaches it after destruction.
     */
    @Override
    public final void onDestroy() {
        ServiceProvider.setLoginListener((LoginStatusListener) null);
        super.onDestroy();
    }

}

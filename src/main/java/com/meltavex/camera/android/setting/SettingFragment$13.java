/*
 * Positive-button handler of the logout confirmation dialog. It tears down live and like state,
 * logs settings action 5, resets the cached friend count to -1, reapplies the default theme,
 * reinitialises DelayRequestHelper, clears third-party login data, then hands logout to
 * DesktopService and clears the badge and the login flags. The steps match SettingFragment.logout
 * and SettingFragment$9 line for line, so a change to one sequence needs copying to the others.
 */
package com.meltavex.camera.android.setting;

import android.view.View;

import com.meltavex.camera.android.desktop.DesktopService;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.news.DelayRequestHelper;
import com.meltavex.camera.android.news.DelayRequestHelper$Singleton;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.BadgeUtils;
import com.meltavex.camera.android.utils.SharedPrefHelper;

class SettingFragment$13 implements View.OnClickListener {
  private SettingFragment fragment;

  SettingFragment$13(SettingFragment settingfragment) {
      fragment = settingfragment;
  }

  @Override
  public void onClick(View v) {
      LiveInfoHelper.Instance.destroy();
      LikePkgManager.clear();
      StatisticsLog.SETTINGS.createBuilder().setAction("5").commit();
      SharedPrefHelper.putInt2("mfriend_count_key", -1);
      ThemeManager.getInstance().applyTheme("com.meltavex.camera.android");
      // 确保单例已创建
      DelayRequestHelper delayRequestHelper = DelayRequestHelper$Singleton.instance;
      // The static init runs after the singleton field read above, so the instance already exists
      // when init starts.
      DelayRequestHelper.init();
      SettingManager.getInstance().setThirdLoginHeadUrl("");
      SettingManager.getInstance().setThirdLoginType(-1);
      NewsfeedInsertUtil.allowMobileDownload = false;
      // DesktopService handles logout before the SettingManager login flags are cleared, so at
      // that point SettingManager still reports the user as logged in.
      DesktopService.getInstance().handleLogout(fragment.getHostActivity());
      BadgeUtils.setBadgeCount(fragment.getHostActivity(), 0);
      // Both the logged-in flag and auto-login are cleared as the final steps.
      SettingManager.getInstance().setLoggedIn(false);
      SettingManager.getInstance().setAutoLoginEnabled(false);
  }
}

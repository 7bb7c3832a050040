/*
 * Action-button handler of the bind-phone full-screen view, which the logout row shows when no
 * mobile is bound. It runs the full logout sequence at once, without the confirmation dialog, then
 * logs an OpLog event and dismisses the full-screen view. The logout steps match
 * SettingFragment.logout and SettingFragment$13 line for line, so a change to one sequence needs
 * copying to the others.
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
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.BadgeUtils;
import com.meltavex.camera.android.utils.SharedPrefHelper;

class SettingFragment$9 implements View.OnClickListener {
  private SettingFragment fragment;

  SettingFragment$9(SettingFragment settingfragment) {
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
      // DesktopService handles logout before the SettingManager login flags are cleared.
      DesktopService.getInstance().handleLogout(fragment.getHostActivity());
      BadgeUtils.setBadgeCount(fragment.getHostActivity(), 0);
      SettingManager.getInstance().setLoggedIn(false);
      SettingManager.getInstance().setAutoLoginEnabled(false);
      
      // The event and the dismissal come after logout, so the full-screen view is still showing
      // while DesktopService handles the logout.
      OpLog.create("Xb").setAction("Bb").submit();
      fragment.fullScreenView.dismiss();
  }
}

/*
 * Fetches the current user's VIP info and opens the member and payment web pages from one shared
 * instance. attach stores the activity and starts a request. ServiceProvider.getVipInfo replies to
 * VipManager$2, which hops to that activity's UI thread, where VipManager$2$1 saves the result.
 * The activity field is the state they share: while it is null the page openers do nothing and
 * replies are dropped, so attach must come first.
 */
package com.meltavex.camera.android.profile.oct;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

import java.util.Calendar;

/**
 * Lazily created singleton. The activity set by attach stays until attach is called again or
 * the fragment that attached it is destroyed.
 */
class UserGroupsFragment2015$VipManager {
    private static UserGroupsFragment2015$VipManager instance;
    Activity activity;

    private UserGroupsFragment2015$VipManager() {
    }

    /**
     * Static bridge that lets other classes in the package open the member center, which is
     * private.
     */
    static void access$3000(UserGroupsFragment2015$VipManager manager) {
        manager.openMemberCenter();
    }

    private void reload() {
        this.requestVipInfo();
    }

    public static UserGroupsFragment2015$VipManager getInstance() {
        // Created on the first call and then kept in the static field for the life of the process.
        if(instance == null) {
            instance = new UserGroupsFragment2015$VipManager();
        }

        return instance;
    }

    private void openMemberCenter() {
        if (this.activity != null) {
            OpLog.create("Hk").setAction("Aa").submit();
            Bundle args = new Bundle();
            args.putBoolean("conf_bool_show_menu", false);
            BaseWebViewFragment.openWebPageSimple(this.activity, "会员中心", "https://i.vendor.example/clientcenter/home");
        }

    }

    private void openPaymentCenter() {
        if (this.activity != null) {
            BaseWebViewFragment.openWebPageSimple(this.activity, "支付中心", "https://i.vendor.example/client/home?wc=2014113");
        }

    }

    private void requestVipInfo() {
        // Each call builds a new callback bound to this manager, so overlapping requests each save
        // their own reply.
        ServiceProvider.getVipInfo(false, new UserGroupsFragment2015$VipManager$2(this));
    }

    static void access$3400(UserGroupsFragment2015$VipManager manager) {
        manager.openPaymentCenter();
    }

    private static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, so the
        // text is year_month_day with January written as 0.
        return calendar.get(1) + "_" + calendar.get(2) + "_" + calendar.get(5);
    }

    private void onResume() {
        if(SettingManager.getInstance().isVipPayResult()) {
            // The flag is cleared before requesting, so a later resume without a new payment
            // result does not fetch again.
            SettingManager.getInstance().setVipPayResult(false);
            this.requestVipInfo();
        }

    }

    public final void attach(Activity activity) {
        this.activity = activity;
        // Requests right after storing the activity, since the reply needs it to reach the UI
        // thread.
        this.requestVipInfo();
    }

    public final void bindClickListener(View view) {
        view.setOnClickListener(new UserGroupsFragment2015$VipManager$1(this));
    }
}

package com.meltavex.camera.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;

/** The app's own services and receivers doing their work when their start or broadcast comes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceJobsTest.StartedBefore.class)
public class ServiceJobsTest extends AppSession {
    /**
     * The app as it starts again in a version it already ran, as when the crash logs of that run go up: a version's
     * first start empties the caches (crash logs with them) on a thread of its own, whenever that thread gets to it.
     */
    public static class StartedBefore extends RenrenApplication {
        @Override
        public void onCreate() {
            try {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_clear_img_cache_" + version, true).commit();
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void crashLogsAreReportedAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // logs go up on Wi-Fi only
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        File log = new File(Methods.getCrashDir(app), "crash-1450000000-100001");
        try (FileWriter out = new FileWriter(log)) {
            out.write("java.lang.IllegalStateException: boom\n");
        }
        Robolectric.buildService(UploadCrashLogService.class).create().get()
                .onHandleIntent(new Intent(app, UploadCrashLogService.class));
        waitFor(() -> api.methods().contains("client.reportEventLog"));
        assertTrue(api.methods().contains("client.reportEventLog"));
        assertFalse(log.exists());
    }

    @Test
    public void autoStartActivatesThisVersionOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AutoStarter().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("auto_start_activity_version"));
        assertEquals(AppConfig.getVersion(),
                PreferenceManager.getDefaultSharedPreferences(app).getString("auto_start_activity_version", null));
        assertTrue(api.methods().contains("client.activateClient"));
    }
}

/*
 * Singleton that queues delayed reconnect attempts on one Timer thread, with delays read from a
 * fixed table indexed by the shared Connection.retryCount. scheduleReconnect adds a ReconnectTask
 * only while TalkManager reports no connection, then raises the counter. cancelReconnects cancels
 * every queued task. When a task fires and there is still no connection, it first asks an HTTP
 * router endpoint for a different host and port if Config.socketPort is not 2903; otherwise, or if
 * no switch happened, it calls ConnectionManager.start directly.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.utils.Config;
import com.meltavex.camera.android.network.talk.utils.T;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReconnectStrategyImpl implements IReconnectStrategy {

    private static final int DEFAULT_RECONNECT_DELAY = 60;
    private static final ArrayList<Integer> reconnectIntervals;

    static {
        // The table ends up as 5,5,5,20,20,20,-1 seconds, seven entries; -1 stands for
        // DEFAULT_RECONNECT_DELAY.
        reconnectIntervals = new ArrayList<Integer>();

        addReconnectIntervals(5, 3);
        addReconnectIntervals(20, 3);
        addReconnectIntervals(-1, 1);
    }

    private static JSONArray hostList;

    private static void addReconnectIntervals(int seconds, int count) {
        for (int i = 0; i < count; i++) {
            reconnectIntervals.add(seconds);
        }
    }

    /**
     * The index is clamped to the last entry and the result is in milliseconds. For example,
     * retryCount 0 gives 5000, 4 gives 20000, and 6 or more gives -1, which becomes 60000.
     */
    private static int getReconnectDelay(int retryCount) {
        int inteval = reconnectIntervals.get(Math.min(reconnectIntervals.size() - 1, retryCount));

        T.v("reconnect time %d", inteval);
        return (inteval == -1 ? DEFAULT_RECONNECT_DELAY : inteval) * 1000;
    }

    static class ReconnectTask extends TimerTask {

        @Override
        public void run() {
            T.v("ReconntionReceiver onReceiver");
            if (!TalkManager.INSTANCE.isConnected()) {
                T.v("ReConnecionReceiver start connecion  Connection.sReconnectCount = " + Connection.retryCount);
                //端口不是2903时，先尝试去获取可用的host
                if (Config.socketPort != 2903) {
                    // A true result means fetchAvailableHost already called
                    // ConnectionManager.start, so starting only on false avoids a second start.
                    if (!fetchAvailableHost()) {
                        ConnectionManager.start();
                    }
                } else {
                    ConnectionManager.start();
                }
            } else {
                T.v("ReConnecionReceiver do not restart connecionr");
            }
        }
    }

    /**
     * Returns true only after switching to a host or port that differs from the current
     * configuration and starting the connection. It returns false on a non-200 status, an empty
     * body, a JSON or network error, a bad port number, or when every draw matches the current
     * settings.
     */
    static boolean fetchAvailableHost() {
        String strUrl = "http://router.example/router/dns?appname=App";
        T.v("getAvailableHost  start download " + strUrl);
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpParams httpParams = httpclient.getParams();
            //连接超时
            httpParams.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
            //读取超时
            httpParams.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
            HttpGet request = new HttpGet(strUrl);
            HttpResponse response = httpclient.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                String authkey = EntityUtils.toString(response.getEntity());
                if (!TextUtils.isEmpty(authkey)) {
                    JSONObject result = new JSONObject(authkey);
                    if (result.getJSONArray("ips") != null) {
                        JSONArray ipList = result.getJSONArray("ips");
                        if (ipList != null && ipList.length() > 0) {
                            for (int i = 0; i < ipList.length(); i++) {
                                // Draws as many random indices as there are entries, with
                                // replacement, so one entry may be tried twice while another is
                                // never tried.
                                int j = (int) (Math.random() * ipList.length());
                                if (j >= 0 && j < ipList.length()) {
                                    if (ipList.get(j) == null) {
                                        continue;
                                    }
                                    String host = ((JSONObject) ipList.get(j)).getString("ip");
                                    String port = ((JSONObject) ipList.get(j)).getString("port");
                                    T.v("getAvailableHost  host = " + host + "   port = " + port);
                                    // Integer.parseInt throws on a non-numeric port; the catch
                                    // below then makes the method return false.
                                    boolean needSwitch = !Config.host.equals(host) || Config.socketPort != Integer.parseInt(port);
                                    T.v("needSwitch %b", needSwitch);
                                    if (!TextUtils.isEmpty(host) && needSwitch) {
                                        T.v("reset socket config & start");
                                        Config.socketPort = Integer.parseInt(port);
                                        Config.activeHost = host;
                                        ConnectionManager.start();
                                        return true;
                                    } else {
                                        T.v("Do Nothing");
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                new StringBuilder(" Failed !! status code = ").append(response.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return true, so the client's connections are
            // always released.
            httpclient.getConnectionManager().shutdown();
        }
        return false;
    }

    public static ReconnectStrategyImpl getInstance() {
        return INSTANCE;
    }

    private static final ReconnectStrategyImpl INSTANCE = new ReconnectStrategyImpl();

    /**
     * A Timer runs all of its tasks one after another on a single background thread.
     */
    private final Timer timer;
    /**
     * Guarded by its own monitor because scheduling and cancelling can come from different
     * threads. Tasks stay listed after they run, until cancelReconnects clears them.
     */
    private final ArrayList<TimerTask> scheduledTasks = new ArrayList<TimerTask>();

    private ReconnectStrategyImpl() {
        timer = new Timer();
    }

    @Override
    public final void scheduleReconnect() {
        if (!TalkManager.INSTANCE.isConnected()) {
            TimerTask task = new ReconnectTask();
            synchronized (scheduledTasks) {
                scheduledTasks.add(task);
            }
            // The delay is read before the counter is raised, so the first call waits 5 seconds.
            timer.schedule(task, getReconnectDelay(Connection.retryCount));
            Connection.retryCount++;
        }
    }

    @Override
    public final void cancelReconnects() {
        synchronized (scheduledTasks) {
            for (TimerTask task : scheduledTasks) {
                task.cancel();
            }
            scheduledTasks.clear();
        }
        // purge drops the cancelled tasks from the timer's queue so they are not kept until their
        // scheduled time.
        timer.purge();
    }
}

/*
 * Reports newsfeed ad events and downloads advertised APK files. Report calls build a parameter
 * map, serialize it to JSON, encrypt it, and fire an asynchronous GET through StatisticsTask.
 * Downloads run through downloadFile. That method opens an existing APK for install, skips files
 * already downloading, or records the app's status and starts a DownloadManager transfer. The
 * static isDownloadingAll flag guards checkNetworkAndDownload against overlapping batch downloads,
 * and every exit path must reset it. A per-user SharedPreferences entry remembers whether batch
 * downloads may use mobile data.
 */
package com.meltavex.camera.android.newsfeed.insert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.downloadWithNotify.DownloadManager;
import com.meltavex.camera.android.newsfeed.insert.model.AppDownloadInfo;
import com.meltavex.camera.android.newsfeed.monitor.report.AppStatusReport;
import com.meltavex.camera.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.camera.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class NewsfeedInsertUtil {

    /**
     * Fire-and-forget GET request; the response body is never read and errors are only printed.
     */
    static class StatisticsTask extends AsyncTask<Void, Void, Void>
    {
        private String url;

        public StatisticsTask(String url)
        {
            this.url = url;
        }

        /**
         * Returns null on success and on failure, so callers cannot tell whether the report
         * arrived.
         */
        private Void sendRequest()
        {
            InputStream stream = null;
            Methods.log("send Statistics " + url);
            try
            {
                URL connectUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) connectUrl.openConnection();
                // Redirect responses are not followed, so only the given URL is hit.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(5000);
                // Asking for the input stream is what actually sends the request; the stream is
                // opened only to trigger it.
                stream = connection.getInputStream();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The stream is null when the connection failed, so only a stream that was opened
                // gets closed.
                if(stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch(Exception e){}
                }
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            return sendRequest();
        }
    }


    private static String appKey="YOUR_APP_KEY";
    private static String appId="YOUR_APP_ID";
    private static String appSecret="YOUR_APP_SECRET";
    private static String channelId="10266";

    private static int reportTypeOne = 1;
    private static int reportTypeTwo  = 2;
    private static int reportTypeThree = 3;
    private static int reportTypeFour = 4;
    private static int reportTypeFive = 5;
    private static int reportTypeSix = 6;
    private static int reportTypeSeven = 7;
    private static int reportTypeEleven = 11;
    private static int reportTypeTwelve = 12;
    private static int reportTypeThirteen = 13;
    private static int reportTypeFourteen = 14;

    private static boolean enabled = false;
    /**
     * Its bytes are the encryption key for every payload built in sendStatistics.
     */
    public static String encryptKey = "YOUR_ENCRYPT_KEY"; // 加密key
    /**
     * Sent as the sid query parameter on every encrypted report.
     */
    public static String SID = "100005"; // 站点Id

    public static boolean DEBUG = false; // 调试模式



    public static void reportFeedBatch(JsonArray cardPosition, JsonArray notInterestFlags, Set<Long> onscreenAds, long publishTime,
            long publisher, long adverId)
    {
    }

    /**
     * Sends no spread link; reportFeedDetail only uses cardPosition and notInterest when
     * reportType is 3.
     */
    public static void reportFeed(String uri, String adId, int cardPosition, int notInterest ,int reportType)
    {


        reportFeedDetail(uri, adId, "",cardPosition,notInterest,reportType);
    }
    /**
     * Sends zero for both click position and not-interested, so it carries no card data even when
     * reportType is 3.
     */
    public static void reportFeedWithSpread(String uri, String adId, String link,int reportType)
    {


        reportFeedDetail(uri, adId, link,0,0,reportType);
    }

    /**
     * Builds on the base map that DeviceInfoUtils returns for this reportType, adds the ad fields,
     * and hands the map to sendStatistics.
     */
    public static void reportFeedDetail(String uri, String adId, String link,int clickPosition,int notInterest, int reportType)
    {
        Methods.logInfo("marion", "--- Feed report ---> reportType:"+reportType+" clickPosition:"+clickPosition+" nc:"+notInterest+"\n creative_id:"+adId);

        Map map = DeviceInfoUtils.getAdParamsFirst(reportType);

        map.put("adid", adId);
        map.put("longtitude", String .valueOf(1f * Variables.memoryLimitB / 1E06));
        map.put("latitude", String.valueOf(1f * Variables.memoryLimitB / 1E06));
        // spread_id is added only for a non-empty link, so reportFeed and reportFeedNoSpread never
        // include it.
        if(!TextUtils.isEmpty(link))
        map.put("spread_id", link);

        // Only type 3 carries card data: reportFeedDetail(u, "42", 5, 1, 3) adds nc=1 and
        // card_pos=5, while the same call with type 1 adds neither.
        if(reportType==3){
            map.put("nc",""+notInterest);
            map.put("card_pos",""+clickPosition);
        }

        sendStatistics(uri, map);
    }



    /**
     * Same as downloadAppWithConfirm with no save path and isEscrow false.
     */
    public static void downloadApp(final String name, final String url, final String creativeId,final int report_url,final String click_url){
        downloadAppWithConfirm(name, url, creativeId, report_url, click_url, "", false);
    }

    /**
     * On Wi-Fi the download starts at once. Otherwise the user chooses in a dialog on the top
     * activity: confirm downloads, cancel records the app for a later Wi-Fi download.
     */
    public static void downloadAppWithConfirm(final String name, final String url, final String creativeId, final int report_url, final String click_url, final String saveFilePath, final boolean isEscrow){
        if (Methods.isWifiActive(RenrenApplication.getContext())) {
            downloadFile(name, url, creativeId, report_url, click_url, saveFilePath, isEscrow);
        }else{
            new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(promptMessage)
                    .setPositiveButton(confirmText, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            downloadFile(name, url, creativeId, report_url, click_url, saveFilePath, isEscrow);
                        }
                    }).setNegativeButton(cancelText, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Declining the mobile download does not drop it; the app status is stored so
                    // the download can wait for Wi-Fi.
                    reportAppStatus(Variables.user_id + "", creativeId, click_url, name, url, saveFilePath, report_url, isEscrow);
                }
            }).create().show();
        }
    }

    /**
     * Delegates to the AppStatusReport singleton's storeWaitWifi. Callers pass the click URL as
     * link, the report type code as reportType and isEscrow as isFeed.
     */
    public static void reportAppStatus(String userId, String creativeId, String link, String name, String url, final String saveFilePath, int reportType, boolean isFeed) {
        AppStatusReport.getInstance(RenrenApplication.getContext()).storeWaitWifi(userId, creativeId, link, name, url, saveFilePath, reportType, isFeed);
    }

    /**
     * The request has the form uri?sid=100005&data=X. X is the map as JSON, encrypted with
     * encryptKey, turned into a string by SecureKit, then URL-encoded.
     */
    public static void sendStatistics(String uri, Map<String,String> map)
    {


        StringBuilder url = null;

        String encodeStr = "";
        try
        {
            // Any exception in serializing or encrypting is only printed, and the request is still
            // built and sent afterwards.
            byte p[] = new JSONObject(map).toString().getBytes();
            byte k[] = encryptKey.getBytes();

            byte b[] = SecureKit.encrypt(p, k);

            encodeStr = SecureKit.bytesToString(b);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        url = new StringBuilder(uri + "?");
        url.append("sid=").append(SID)
                .append("&data=").append(URLEncoder.encode(encodeStr));

        // Each report runs in its own AsyncTask, so calls never block the caller and no order
        // between reports is kept.
        new StatisticsTask(url.toString()).execute();
    }

    /**
     * Sends the given URL unchanged, without the sid or encrypted data parameters.
     */
    public static void sendStatisticsUrl(String uri)
    {
        new StatisticsTask(uri).execute();
    }

    /**
     * While false, checkNetworkAndDownload never starts a batch download on mobile data and never
     * shows the mobile prompt.
     */
    public static boolean allowMobileDownload = false;

    /**
     * Runs initAllDownloadAppList2 and then releases the isDownloadingAll guard that
     * checkNetworkAndDownload set.
     */
    public static void startDownloadAll()
    {
        Methods.logInfo("marion","startDownloadAllNoJudge !");
        AppStatusReport.getInstance(RenrenApplication.getContext()).initAllDownloadAppList2();
        isDownloadingAll = false;
    }

    /**
     * Set when a batch check begins. Each exit path clears it: startDownloadAll, a declined or
     * cancelled dialog, a stored refusal, or no usable network.
     */
    public static boolean isDownloadingAll = false;

    /**
     * Does nothing unless the user flag from SettingManager is set or while another check is still
     * pending; otherwise it claims the guard before choosing a path by network type.
     */
    public static void checkNetworkAndDownload()
    {
        if(!SettingManager.getInstance().isUserFlag2Set())
        {
            return;
        }

        if(isDownloadingAll)
        {
            return;
        }
        // Set before any dialog appears, so repeated calls while the prompt is showing return
        // early.
        isDownloadingAll=true;

        // Wi-Fi always wins: the batch starts with no prompt and no stored preference involved.
        if(Methods.isWifiActive(RenrenApplication.getContext()))
        {
            startDownloadAll();
        }
        else if(Methods.is2GConnected(RenrenApplication.getContext()) || Methods.is3GConnected(RenrenApplication.getContext()) || Methods.is4GConnected(RenrenApplication.getContext()) || getNetworkSubtype() == 17)
        {
            // Reached on a 2G, 3G or 4G connection, or when the mobile subtype is 17.
            if(allowMobileDownload)
            {
                // The answer is stored per user, so each user id is asked once and different users
                // on one device keep separate answers.
                final SharedPreferences mSharedPreferences = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
                String key = "profile_3g_download_continue_" + Variables.user_id;
                boolean contain = mSharedPreferences.contains(key);
                Methods.logInfo("marion", "judge3GStateFromSp contains key ? " + contain);
                // The first time, the dialog asks and stores the choice. Later calls read the
                // stored choice and never show the dialog again.
                if (!contain) {
                    //弹框并存储结果
                    new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(RenrenApplication.getContext().getResources().getString(R.string.profile_download_mobile_toast))
                            .setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.adapter_app_download_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0)
                                {
                                    // Saving true means later calls on mobile data start the batch
                                    // without asking.
                                    mSharedPreferences.edit().putBoolean("profile_3g_download_continue_" + Variables.user_id, true).apply();
                                    startDownloadAll();
                                }
                            }).setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.adapter_app_download_cancel), new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0)
                        {
                            // Saving false makes later mobile checks refuse silently until the
                            // preference entry is removed.
                            mSharedPreferences.edit().putBoolean("profile_3g_download_continue_" + Variables.user_id, false).apply();
                            isDownloadingAll=false;
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener(){

                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            // Dismissing the dialog stores nothing, so the user is asked again on
                            // the next check.
                            isDownloadingAll=false;
                        }

                    }).create().show();
                } else
                {
                    // The default false does not apply here, since this branch runs only when the
                    // key already exists.
                    boolean isContinue = mSharedPreferences.getBoolean("profile_3g_download_continue_" + Variables.user_id, false);
                    if (isContinue)
                    {
                        startDownloadAll();
                    }
                    else
                    {
                        isDownloadingAll=false;
                    }
                }
            }
            else
            {
                // No mobile download allowed: only the subtype is logged before the guard is
                // released.
                Methods.logInfo("marion","checkNetworkState... "+getNetworkSubtype());
                isDownloadingAll=false;
            }
        }
        else
        {
            // The network is neither Wi-Fi nor a recognized mobile type, so the guard is released
            // and nothing starts.
            Methods.logInfo("marion","checkNetworkState... "+getNetworkSubtype());
            isDownloadingAll=false;
        }
    }

    /**
     * Runs the same stored-answer prompt as the mobile branch of checkNetworkAndDownload, using
     * the same key and the same release of isDownloadingAll.
     */
    private static void showMobileDownloadPrompt() {
        final SharedPreferences mSharedPreferences = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        String key = "profile_3g_download_continue_" + Variables.user_id;
        boolean contain = mSharedPreferences.contains(key);
        Methods.logInfo("marion", "judge3GStateFromSp contains key ? " + contain);
        if (!contain) {
            //弹框并存储结果
            new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(RenrenApplication.getContext().getResources().getString(R.string.profile_download_mobile_toast))
                    .setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.adapter_app_download_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0)
                        {
                            mSharedPreferences.edit().putBoolean("profile_3g_download_continue_" + Variables.user_id, true).apply();
                            startDownloadAll();
                        }
                    }).setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.adapter_app_download_cancel), new View.OnClickListener() {

                @Override
                public void onClick(View arg0)
                {
                    mSharedPreferences.edit().putBoolean("profile_3g_download_continue_" + Variables.user_id, false).apply();
                    isDownloadingAll=false;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener(){

                @Override
                public void onCancel(DialogInterface dialog)
                {
                    isDownloadingAll=false;
                }

            }).create().show();
        } else
        {
            boolean isContinue = mSharedPreferences.getBoolean("profile_3g_download_continue_" + Variables.user_id, false);
            if (isContinue)
            {
                startDownloadAll();
            }
            else
            {
                isDownloadingAll=false;
            }
        }
    }

    /**
     * Returns -110 when there is no active network or the active network is not mobile, so the
     * comparison with 17 fails in those cases.
     */
    private static int getNetworkSubtype()
    {
        Context mContext=RenrenApplication.getContext();
        ConnectivityManager mConnectivityManager=(ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)? info.getSubtype() : -110;
    }

    /**
     * Skips the Wi-Fi check and the confirmation dialog, so the download may run over mobile data.
     */
    public static void startDownloadNoJudge(final String name, final String url, final String creativeId,final int report_url,final String click_url, final String saveFilePath, final boolean isEscrow)
    {
        Methods.logInfo("marion", "startDownloadNoJudge--> " + name);
        downloadFile(name, url, creativeId, report_url, click_url, saveFilePath, isEscrow);
    }


    /**
     * Computed once when the class loads; later changes to the directory setting are not seen.
     */
    private static String downloadDir = Methods.getDirPath("downloads");
    /**
     * These strings are read at class load, so the application context must already be available
     * before this class is first used.
     */
    private static String promptMessage = RenrenApplication.getContext().getResources().getString(R.string.adapter_app_download_3g);
    private static String confirmText = RenrenApplication.getContext().getResources().getString(R.string.adapter_app_download_confirm);
    private static String cancelText = RenrenApplication.getContext().getResources().getString(R.string.adapter_app_download_cancel);

    /**
     * Works under downloadDir with two files per name: name "foo" is saved as foo.apk when
     * complete and downloads into foo.tmp meanwhile.
     */
    static void downloadFile(String name, String url, String creativeId, int report_url, String click_url, String saveFilePath, boolean isEscrow) {

        // Without mounted external storage only a toast is shown and nothing is reported or
        // downloaded.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fileDir = new File(downloadDir);
            // The directory is created only if it is missing; a failed mkdirs shows a toast and
            // stops.
            if (!fileDir.exists() && !fileDir.mkdirs()) { // 创建目录失败
                Methods.showToast("创建目录失败", false);
            } else {// 目录已存在或创建成功
                File downFile = new File(fileDir, name + ".apk");
                // An existing APK under this name is opened for install at once, with no network
                // use and no status report.
                if (downFile.exists()) {
                    // 存在文件，直接安装
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(downFile),
                            "application/vnd.android.package-archive");
                    RenrenApplication.getContext().startActivity(intent);

                } else { // 下载
                    // The temporary file path together with the info decides whether the
                    // DownloadManager sees this transfer as already running.
                    File tempFile = new File(fileDir, name + ".tmp");
                    DownloadManager manager = DownloadManager.getInstance();
                    AppDownloadInfo info = new AppDownloadInfo();
                    info.downloadUrl = url;
                    info.name = name;
                    info.adId = creativeId;
                    info.reportType = report_url;
                    info.clickUrl = click_url;
                    info.isEscrow = isEscrow;
                    // An empty saveFilePath leaves info.saveFilePath at its default instead of
                    // overwriting it.
                    if (!TextUtils.isEmpty(saveFilePath)) {
                        info.saveFilePath = saveFilePath;
                    }

                    // A duplicate request for a transfer already in progress only shows a toast
                    // and starts nothing new.
                    boolean downRet = manager.isDownloading(info, tempFile.getAbsolutePath());

                    if(downRet){
                        Methods.showToast("正在下载",false);
                    }else{
                        // The app status is stored before the transfer begins, so it is recorded
                        // even if the download later fails.
                        reportAppStatus(Variables.user_id + "", creativeId, click_url, name, url, saveFilePath, report_url, isEscrow);
                        // The listener is keyed by name.hashCode(), so two names with equal hash
                        // codes share one key.
                        manager.startDownload(info,tempFile.getAbsolutePath(),new AppDownloadListener(VarComponent.getTopActivity(),name.hashCode()),false);
                        Methods.showToast(RenrenApplication.getContext().getString(R.string.adapter_app_download_start),false);
                    }
                }
            }
        }else
        { // 没有存储卡
            Methods.showToast(RenrenApplication.getContext().getString(R.string.navigationbar_sdcardnotfound),false);
        }
    }

    /**
     * Same as reportFeedWithSpread with an empty link, so no spread_id is sent.
     */
    public static void reportFeedNoSpread(String uri, String adId, int reportType)
    {
        reportFeedWithSpread(uri, adId, "", reportType);
    }


    /**
     * Maps the package to an app name and deletes that name's APK from downloadDir; an unknown
     * package with an empty name returns at once.
     */
    public static void deleteInstalledPackage(String pkgName)
    {
        String name = DeviceInfoUtils.getAppNameByPackage(pkgName);

        if(TextUtils.isEmpty(name))
            return;

        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File fileDir = new File(downloadDir);
            // Creates the directory if it is missing, even though the only purpose here is to
            // delete a file.
            if (fileDir.exists() || fileDir.mkdirs()) { // 目录已存在或创建成功
                File downFile = new File(fileDir, name + ".apk");
                if (downFile.exists()) {
                    // The result of delete is only logged; a failed delete is not retried.
                    boolean suc = downFile.delete();
                    Methods.logInfo("marion","--- deleteInstalledPackage: " + name + " success :"+suc);
                }
            }
        }
    }


}

/*
 * Runs a two-round DNS diagnostic and records it in a DetectLog. startDetect resets the shared
 * static state and fills the log with local network facts. It then calls detectDns, which in each
 * round fetches the external IP and a session id from ipCheckUrl, requests a hostname built from
 * them, and queries a DNS-check URL with that session id to read back JSON. Results land in the
 * static first/second fields, which startDetect copies into the log. The log is posted on wifi and
 * otherwise saved locally, and tryUploadLocalLog resends the saved copy. An asynchronous chain
 * starting at startIpCheck walks the same steps through three listeners and shares the same
 * statics.
 */
package com.meltavex.networkdetection.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.meltavex.networkdetection.detectlog.DetectEntryceLog;
import com.meltavex.networkdetection.detectlog.DetectLog;
import com.meltavex.networkdetection.detectlog.HttpResponseData;

import org.json.JSONObject;

public class NetworkDetectUtil {
    /**
     * Set by startDetect and read by detectDns and dnsResponseListener. networkType is compared
     * with ConnectivityManager.TYPE_MOBILE, and operatorType with the codes 1, 2 and 3, to choose
     * the help domain and the DNS-check URL.
     */
    static int networkType;
    static int operatorType;
    static String userId     = "";
    static String firstIpResponse  = "";
    static String firstSessionId;
    static String firstDns         = "";
    static String secondIpResponse = "";
    static String secondSessionId;
    static String secondDns        = "";
    /**
     * startDetect sets 1, a parsed round-one result sets 2, and a parsed round-two result sets 0.
     * A failed parse leaves the value where it was.
     */
    static int    detectStage      = 0; // dns检测阶段：0 or 1 = ipcheck1与dnscheck1;2 ipcheck2与dnscheck2
    static String ipCheckUrl       = "http://help.netprobe.example/ip_json.php";
    /**
     * Chosen only on mobile networks in detectDns: operator 1 takes the unicom domain, 3 the
     * telecom domain, and 2 or any other code the default.
     */
    private static String defaultHelpDomain = "help.netprobe.example";
    private static String unicomHelpDomain  = "helpcm.netprobe.example";
    private static String telecomHelpDomain = "helct.netprobe.example";
    /**
     * Selection on a mobile network: operator 1 gives unicomDnsCheckUrl, 3 gives
     * telecomDnsCheckUrl, 2 gives fallbackDnsCheckUrl, and any other code gives the default. On a
     * non-mobile network the default is always used.
     */
    static String defaultDnsCheckUrl = "http://help.netprobe.example/client_check_dns_json.php";
    static String unicomDnsCheckUrl  = "http://helpcm.netprobe.example/client_check_dns_json.php";
    static String fallbackDnsCheckUrl = "http://help.netprobe.example/client_check_dns_json.php";
    static String telecomDnsCheckUrl  = "http://helpct.netprobe.example/client_check_dns_json.php";
    
    private static String  detectResult;
    private static String  detectTag;
    private static String  detectState;
    private static String  detectError;
    private static String  detectExtra;
    private static String  platformName  = "android";
    private static String  packageName;
    /**
     * Used by startDetect, uploadOrSaveLog and tryUploadLocalLog; only an HTTP 200 reply to the
     * form post counts as a successful upload.
     */
    private static String  logUploadUrl ="http://log.netprobe.example/check_log.php";
    private static boolean netconnected;
    
    /**
     * 异步获取外网IP与SessionId，结果交给ipResponseListener
     */	
    private static void startIpCheck(){
    	// Starts the asynchronous chain: ipResponseListener, then dnsResponseListener, then
    	// ednsResponseListener. In round one the last of these sets detectStage to 2 and calls
    	// back here for round two.
    	HttpConnectUtil.executeHttpGet(ipCheckUrl, "", ipResponseListener);
    }

    /**
     * 请求带SessionId的域名返回后，查询DNS检测结果
     */
    static HttpConnectUtil.HttpResponseListener dnsResponseListener = new HttpConnectUtil.HttpResponseListener() {

        @Override
        public void onResponse(String url, HttpResponseData responseData) {
        	//移动网络下按运营商选择DNS检测地址
        	String temp_dnsUrl = defaultDnsCheckUrl;
        	// Uses the same operator mapping as detectDns and reads the static networkType and
        	// operatorType, so these hold whatever the last startDetect stored.
        	if (networkType == ConnectivityManager.TYPE_MOBILE) {
        		if (operatorType == 1) {
        			temp_dnsUrl = unicomDnsCheckUrl;
        		} else if (operatorType == 3){
        			temp_dnsUrl = telecomDnsCheckUrl;
        		} else if (operatorType == 2){
        			temp_dnsUrl = fallbackDnsCheckUrl;
        		}
        	}
        	//按当前阶段带上对应的SessionId
            HttpConnectUtil.executeHttpGet(temp_dnsUrl, detectStage <= 1 ? firstSessionId : secondSessionId, ednsResponseListener);
        }
    };
    
    /**
     * 解析DNS检测结果，第一阶段结束后启动第二次ip检测
     */
    static HttpConnectUtil.HttpResponseListener ednsResponseListener = new HttpConnectUtil.HttpResponseListener() {

        @Override
        public void onResponse(String url, HttpResponseData responseData) {
            // Proceeds only when both the url and the body are non-empty; otherwise no field or
            // stage changes and the chain stops here.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(responseData.method)) {
                logResponse(responseData);
                try {
                    String responseString = responseData.method;
                    JSONObject jsonObj = new JSONObject(responseString);
                    String export_ip = jsonObj.getString("ip");
                    if (detectStage <= 1) {
                        boolean isPseudoIp = export_ip == null ? false : export_ip.endsWith(firstIpResponse);
                        firstDns = jsonObj.getString("dns");
                        new StringBuilder(" detectLog.edns1= ").append(firstDns).toString();
                        String notice = "";
                        // The "recommond" value is read only when dns is non-empty and diff_isp is
                        // 1. A missing "ip", "dns" or "diff_isp" key throws inside this try,
                        // leaving detectStage unchanged and starting no second round.
                        if (!TextUtils.isEmpty(firstDns) && jsonObj.getInt("diff_isp") == 1) {
                            notice = jsonObj.getString("recommond");
                        }
                        // Must be set before startIpCheck so that ipResponseListener stores its
                        // reply in the second-round fields.
                        detectStage = 2;
                        // 启动第2次ip检测
                        startIpCheck();
                    } else {
                        boolean isPseudoIp = export_ip == null ? false : export_ip.endsWith(secondIpResponse);
                        secondDns = jsonObj.getString("dns");
                        new StringBuilder(" detectLog.edns2= ").append(secondDns).toString();
                        String notice = "";
                        if (!TextUtils.isEmpty(secondDns) && jsonObj.getInt("diff_isp") == 1) {
                            notice = jsonObj.getString("recommond");
                        }
                        // Marks the end of both rounds; a later callback treats 0 the same as
                        // round one.
                        detectStage = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    
    /**
     * 取得外网IP和SessionId后，请求带SessionId的域名
     */
    static HttpConnectUtil.HttpResponseListener ipResponseListener = new HttpConnectUtil.HttpResponseListener() {

        @Override
        public void onResponse(String url, HttpResponseData responseData) {
        	String ednsUrl = "";
            // The body (method) is the external IP, and content is the session
            // id.
            if (detectStage <= 1) {
                firstIpResponse = responseData.method;
                firstSessionId = responseData.content;
                StringBuilder dnsRequestUrl = new StringBuilder();
                dnsRequestUrl.append("http://").append(System.currentTimeMillis()).append(".").append(userId);
                dnsRequestUrl.append("-").append(firstIpResponse).append("-").append(firstSessionId).append(".");
                dnsRequestUrl.append("help.netprobe.example");
                ednsUrl = dnsRequestUrl.toString();
                
            } else {
                secondIpResponse = responseData.method;
                secondSessionId = responseData.content;
                StringBuilder dnsRequestUrl = new StringBuilder();
                dnsRequestUrl.append("http://").append(System.currentTimeMillis()).append(".").append(userId);
                dnsRequestUrl.append("-").append(secondIpResponse).append("-").append(secondSessionId).append(".");
                dnsRequestUrl.append("help.netprobe.example");
                ednsUrl = dnsRequestUrl.toString();
            }
            logResponse(responseData);
            // The session id goes to executeHttpGet as its second argument, in the position where
            // startIpCheck passes "".
            HttpConnectUtil.executeHttpGet(ednsUrl, responseData.content, dnsResponseListener);
        }
    };

    /**
     * Builds one labelled string per field and keeps none of them. Nothing is written or returned,
     * and a null argument does nothing. The labels show content holds the session id and
     * method the body.
     */
    private static void logResponse(HttpResponseData data) {
        if (null != data) {
            new StringBuilder("mReqestUrl= ").append(data.contentType).toString();
            new StringBuilder("mRequstTimeMilles= ").append(data.startTime).toString();
            new StringBuilder("mResponseTimeMilles= ").append(data.endTime).toString();
            new StringBuilder("mSessionId= ").append(data.content).toString();
            new StringBuilder("mResponseCode= ").append(data.statusCode).toString();
            new StringBuilder("mResponseMessage= ").append(data.message).toString();
            new StringBuilder("mConnectionTimeout= ").append(data.retryCount).toString();
            new StringBuilder("mEncodingType= ").append(data.host).toString();
            new StringBuilder("mContentType= ").append(data.ip).toString();
            new StringBuilder("mContentValue= ").append(data.method).toString();
            new StringBuilder("mContentLength= ").append(data.port).toString();
        }
    }

    /**
     * WIFI下上传日志，非WIFI或上传失败时保存到本地
     */
    private static void uploadOrSaveLog(Context context, String detectLogString) {
        // An empty body from buildServerLog returns without saving anything locally. A 200 reply
        // deletes the stored local log, and every other outcome stores this log instead.
        if ("wifi".equals(NetworkUtil.getNetworkTypeName(context))) {
            String bodyText = DetectLogUtil.buildServerLog(context, detectLogString);
            new StringBuilder("Server:").append(bodyText).toString();
            if (TextUtils.isEmpty(bodyText)) {
                return;
            }
            if (HttpConnectUtil.postForm(logUploadUrl, bodyText) == 200) {
                DetectLogUtil.deleteLocalLog(context);
                return;
            }
        }
        DetectLogUtil.saveLocalLog(context, detectLogString);
    }
    
    /**
     * 主接口：
     * 取得网络类型和运营商，收集本机网络信息并检测DNS，生成检测日志；
     * WIFI下上传日志，非WIFI或上传失败时保存到本地。
     */
    public static void startDetect(Context context, DetectEntryceLog detectParam){
    	
        // Network type and operator are read once per run and shared with detectDns. The four
        // IP/DNS strings are cleared here, but the session ids keep their earlier values until a
        // new reply overwrites them.
        userId = detectParam.userId;
    	//获取网络类型
		networkType    = NetworkUtil.getActiveNetworkType(context);
		operatorType   = DeviceInfoUtils.getOperatorCode(context);
    	detectStage = 1;
    	firstIpResponse  = "";
    	firstDns         = "";
    	secondIpResponse = "";
    	secondDns        = "";
        // When there is no connection, nothing is collected, uploaded or saved, and detectStage
        // stays at 1.
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
        if (isNetworkConnected) {
            DetectLog detectLog = new DetectLog();
            //用户ID
            detectLog.uid = detectParam.userId;
            //设备的ip地址
            detectLog.internetIp = NetworkUtil.getLocalIp(context);
            //设备的INTERNET_DNS
            detectLog.internetDns = NetworkUtil.getDnsServers(context);
            //设备的网络环境
            detectLog.networkEnvironment = NetworkUtil.getNetworkTypeName(context);
            //获取网络运营商，如果为WIFI则返回wifi，如果为2G或者3G，则返回DeviceInfoUtils.getOperatorName(context) + "-" + typeName
            detectLog.isp = NetworkUtil.getIspName(context);
            //获取接入点名称，cmnet，cmwap等等
            detectLog.accessPoint = NetworkUtil.getApnName(context);
            //客户端环境平台
            detectLog.agent = platformName;
            //app版本
            detectLog.version = detectParam.versionName;
            detectLog.url = detectParam.url;
            detectLog.code = detectParam.extra1;
            detectLog.time = detectParam.extra2; 
            detectLog.contentLength = detectParam.extra3;
            detectLog.failTime = detectParam.extra4;
            //检测DNS
            detectDns();
            
            //外网IP与DNS们
            detectLog.externalIp1 = firstIpResponse;
            // The four external fields are read after detectDns returns. They are cleared at the
            // start of each run, so a failed round leaves "" rather than values from an earlier run.
            detectLog.externalDns1 = firstDns;
            detectLog.externalIp2 = secondIpResponse;
            detectLog.externalDns2 = secondDns;
            
            // The upload and save steps below run only for a non-empty string.
            String detectLogString = detectLog.toString();
            if (!"".equals(detectLogString)) {   //如果为""，则不处理
                //WIFI下上传日志，非WIFI或上传失败时保存到本地
                if ("wifi".equals(NetworkUtil.getNetworkTypeName(context))) {
                	// Same flow as uploadOrSaveLog: an empty server body returns without storing
                	// the log locally.
                	String bodyText = DetectLogUtil.buildServerLog(context, detectLogString);
                    new StringBuilder("Server:").append(bodyText).toString();
                    if (TextUtils.isEmpty(bodyText)) {
                        return;
                    }
                    // Any code other than 200 falls through to the local save.
                    int responseCode = HttpConnectUtil.postForm(logUploadUrl , bodyText);
                    if (responseCode == 200) {
                        DetectLogUtil.deleteLocalLog(context);
                        return;
                    }
                }
                // Reached on a non-wifi network or when the upload did not return 200.
                DetectLogUtil.saveLocalLog(context, detectLogString);
            }
        }
    }


    
    /**
     * 同步检测DNS：先取外网IP和SessionId，再请求带SessionId的域名，最后查询DNS检测结果；
     * 第一阶段结束后递归执行第二阶段
     */
    private static void detectDns() {
    	// On mobile with operator 1, 2 or 3, only the help domain changes. The static ipCheckUrl is
    	// left as it is for this and later detectDns and startIpCheck calls.
    	String helpDomain = defaultHelpDomain;
    	//移动网络下按运营商选择地址和域名
    	int subtype = operatorType;
        // Mobile operators 1 and 3 switch the help domain. Code 2, other codes and non-mobile
        // networks keep the default domain.
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
        	if (subtype == 1) {
        		helpDomain = unicomHelpDomain;
        	} else if (subtype == 3){
        		helpDomain = telecomHelpDomain;
        	} else if (subtype == 2) {
        		helpDomain = defaultHelpDomain;
        	}
        }
    	//获取外网IP与SessionId
        HttpResponseData responseData = HttpConnectUtil.getResponseData(ipCheckUrl, "");
		String ednsUrl = "";
        // Stage 0 or 1 fills the first-round fields, and stage 2 the second-round fields. Which
        // branch runs depends entirely on the static detectStage on entry.
        if (detectStage <= 1) {
			//获取外网的IP
            firstIpResponse = responseData.method;
			//这里收到的是SessionId
			firstSessionId  = responseData.content;
            StringBuilder dnsRequestUrl = new StringBuilder();
            dnsRequestUrl.append("http://").append(System.currentTimeMillis()).append(".").append(userId);
            dnsRequestUrl.append("-").append(firstIpResponse).append("-").append(firstSessionId).append(".");
            dnsRequestUrl.append(helpDomain);
            ednsUrl = dnsRequestUrl.toString();
        } else {
			//第二阶段的外网IP
            secondIpResponse = responseData.method;
			//这里收到的是SessionId
			secondSessionId  = responseData.content;
            StringBuilder dnsRequestUrl = new StringBuilder();
            dnsRequestUrl.append("http://").append(System.currentTimeMillis()).append(".").append(userId);
            dnsRequestUrl.append("-").append(secondIpResponse).append("-").append(secondSessionId).append(".");
            dnsRequestUrl.append(helpDomain);
            ednsUrl = dnsRequestUrl.toString();
        }
		//请求带SessionId的域名
        HttpConnectUtil.getResponseData(ednsUrl, responseData.content);
        
        // Same operator-to-URL mapping as dnsResponseListener. This query returns the JSON with
        // "ip", "dns", "diff_isp" and "recommond".
        String temp_dnsUrl = defaultDnsCheckUrl;
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
        	if (subtype == 1) {
        		temp_dnsUrl = unicomDnsCheckUrl;
        	} else if (subtype == 3){
        		temp_dnsUrl = telecomDnsCheckUrl;
        	} else if (subtype == 2){
        		temp_dnsUrl = fallbackDnsCheckUrl;
        	}
        }
        //查询DNS检测结果
        HttpResponseData dnsResponseData = HttpConnectUtil.getResponseData(temp_dnsUrl,
                detectStage <= 1 ? firstSessionId : secondSessionId);
        // An empty reply body skips parsing, so detectStage is not advanced, round two does not
        // run, and the second-round fields stay "".
        if (!TextUtils.isEmpty(temp_dnsUrl) && !TextUtils.isEmpty(dnsResponseData.method)) {
            try {
                String responseString = dnsResponseData.method;
                JSONObject jsonObj = new JSONObject(responseString);
                String export_ip = jsonObj.getString("ip");
                if (detectStage <= 1) {
                    boolean isPseudoIp = export_ip == null ? false : export_ip.endsWith(firstIpResponse);
                    firstDns = jsonObj.getString("dns");
                    String notice = "";
                    if (!TextUtils.isEmpty(firstDns) && jsonObj.getInt("diff_isp") == 1) {
                        notice = jsonObj.getString("recommond");
                    }
                    // Set to 2 before the recursive call so that the call takes the else branch.
                    // The recursion therefore goes one level deep, because round two sets 0 and
                    // does not recurse.
                    detectStage = 2;
                    //执行第二阶段
                    detectDns();
                } else {
                    boolean isPseudoIp = export_ip == null ? false : export_ip.endsWith(secondIpResponse);
                    secondDns = jsonObj.getString("dns");
                    new StringBuilder(" detectLog.edns2= ").append(secondDns).toString();
                    String notice = "";
                    if (!TextUtils.isEmpty(secondDns) && jsonObj.getInt("diff_isp") == 1) {
                    	notice = jsonObj.getString("recommond");
                    }
                    // When this returns, the four first/second fields hold the values startDetect
                    // copies into the log.
                    detectStage = 0;
                }
            } catch (Exception e) {
                // A JSON failure in round one also skips round two, and externalIp2/externalDns2
                // stay "".
                e.printStackTrace();
            }
        }
    }

    /**
     * Repeats startDetect's collection steps and returns the log text without uploading or saving
     * it. It neither resets detectStage nor clears the fields. For example, a stage left at 2 by a
     * failed round two makes this run only round two and report earlier first-round values.
     */
    private static String buildDetectLog(Context context, DetectEntryceLog _data){
    
        DetectLog detectLog = new DetectLog();
        //用户ID
        detectLog.uid = _data.userId;
        //设备的ip地址
        detectLog.internetIp = NetworkUtil.getLocalIp(context);
        //设备的INTERNET_DNS
        detectLog.internetDns = NetworkUtil.getDnsServers(context);
        //获取网络类型
        detectLog.networkEnvironment = NetworkUtil.getNetworkTypeName(context);
        //获取网络运营商，如果为WIFI则返回wifi，如果为2G或者3G，则返回DeviceInfoUtils.getOperatorName(context) + "-" + typeName
        detectLog.isp = NetworkUtil.getIspName(context);
        //获取接入点名称，cmnet，cmwap等等
        detectLog.accessPoint = NetworkUtil.getApnName(context);
        //客户端环境平台
        detectLog.agent = platformName;
        //app版本
        detectLog.version = _data.versionName;
        detectLog.url = _data.url;
        detectLog.code = _data.extra1;
        detectLog.time = _data.extra2;
        detectLog.contentLength = _data.extra3;
        detectLog.failTime = _data.extra4;
        detectDns();
        
        detectLog.externalIp1 = firstIpResponse;
        detectLog.externalDns1 = firstDns;
        detectLog.externalIp2 = secondIpResponse;
        detectLog.externalDns2 = secondDns;
        return detectLog.toString();
    }
    
    /**
     * WIFI下上传本地保存的日志，成功后删除本地日志
     * */
    public static boolean tryUploadLocalLog(Context context){
    	// True only on wifi with a non-empty stored log and a 200 reply. No stored log, a non-wifi
    	// network or any other reply code gives false and keeps the local copy.
    	boolean result = false;
        if ("wifi".equals(NetworkUtil.getNetworkTypeName(context))) {
        	String bodyText = DetectLogUtil.buildLocalLog(context);
            new StringBuilder("Local:").append(bodyText).toString();
            if (!TextUtils.isEmpty(bodyText)) {
                int code = HttpConnectUtil.postForm(logUploadUrl, bodyText);
                if (code == 200) { // 上传成功后删除本地日志。
                    DetectLogUtil.deleteLocalLog(context);
                    result = true;
                }
            }
        }
    	return result;
    }
}

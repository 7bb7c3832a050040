package com.meltavex.camera.android.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.camera.net.http.HttpRequestWrapper;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户端接口的统一入口。
 * 每个接口把参数连同method、api_key、call_id、v、format、client_info和session_key放进一个JsonObject，
 * 由HttpRequestWrapper以表单形式POST到 apiUrl + "/" + method中的"."换成"/"，并附上用signSecret算出的sig；
 * 返回的JSON经HttpProviderWrapper解析后交给调用者的INetResponse。
 * batchRun为true的接口只构造请求并返回，由runBatch合并成一个batch.run请求发送。
 */
public class ServiceProvider {

    /** 接口服务器地址，可用系统属性meltavex.api_url改成别的服务器（如本机的测试服务） */
    public static String apiUrl = System.getProperty("meltavex.api_url", "http://api.social.example/api");

    /** 与apiUrl相同的服务器，广告等接口拼在它后面 */
    public static String baseUrl = apiUrl;

    /** 支付服务器地址，可用系统属性meltavex.payment_url改变 */
    public static String paymentUrl = System.getProperty("meltavex.payment_url", "http://payment.example");

    public static String apiKey = "8fb2e1d7c6a94f0b9d3e5a7c1b2d4f6e";

    public static String sessionKey = "";

    /** 请求签名所用的密钥，登录后由服务器下发 */
    public static String signSecret = "";

    public static LoginStatusListener loginListener;

    private static final String API_VERSION = "1.0";

    public static void setLoginListener(LoginStatusListener listener) {
        loginListener = listener;
    }

    /**
     * 生成一个接口请求的公共参数
     */
    private static JsonObject buildRequestBundle(String method) {
        JsonObject bundle = new JsonObject();
        bundle.put("method", method);
        bundle.put("api_key", apiKey);
        bundle.put("call_id", System.currentTimeMillis());
        bundle.put("v", API_VERSION);
        bundle.put("format", "JSON");
        bundle.put("client_info", getClientInfo());
        if (!TextUtils.isEmpty(sessionKey)) {
            bundle.put("session_key", sessionKey);
        }
        return bundle;
    }

    /**
     * 用参数构造请求；batchRun为false时立即发送
     */
    private static INetRequest sendRequest(JsonObject bundle, INetResponse response, boolean batchRun) {
        String method = bundle.getString("method");
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(apiUrl + "/" + method.replace('.', '/'));
        request.setData(bundle);
        request.setResponse(response);
        if (!batchRun) {
            HttpProviderWrapper.getInstance().addRequest(request);
        }
        return request;
    }

    /**
     * 把多个请求合并为一个batch.run请求发送，返回的数组按顺序分发给各请求的回调
     */
    public static void runBatch(INetRequest... requests) {
        runBatchWithFlag(requests, false);
    }

    public static void runBatch(List<INetRequest> requests) {
        runBatch(requests.toArray(new INetRequest[requests.size()]));
    }

    public static void batchRun(INetRequest... requests) {
        runBatch(requests);
    }

    public static void batchRun(List<INetRequest> requests) {
        runBatch(requests);
    }

    public static void sendBatch(INetRequest... requests) {
        runBatch(requests);
    }

    public static void sendBatchRequest(INetRequest... requests) {
        runBatch(requests);
    }

    /**
     * 合并发送；foreground为true时请求排在前台优先级
     */
    public static void runBatchWithFlag(INetRequest[] requests, boolean foreground) {
        List<INetRequest> list = new ArrayList<INetRequest>();
        for (INetRequest request : requests) {
            if (request != null) {
                list.add(request);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        INetRequest[] children = list.toArray(new INetRequest[list.size()]);
        JsonArray feed = new JsonArray();
        for (INetRequest child : children) {
            feed.add(child.getData());
        }
        JsonObject bundle = buildRequestBundle("batch.run");
        bundle.put("method_feed", feed);
        INetRequest request = sendRequest(bundle, new ServiceProvider$1(children), true);
        if (foreground) {
            HttpProviderWrapper.getInstance().dispatchCached(request, false);
        } else {
            HttpProviderWrapper.getInstance().dispatch(request, 0);
        }
    }

    /**
     * 签名：参数串"key=value"排序后连接，再接上密钥，取MD5
     */
    public static String signParams(String[] params, String secret) {
        String[] sorted = params.clone();
        Arrays.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String param : sorted) {
            sb.append(param);
        }
        sb.append(secret == null ? "" : secret);
        return Md5.toMD5(sb.toString());
    }

    /**
     * 客户端信息，作为client_info参数随每个请求发送
     */
    public static String getClientInfo() {
        JsonObject info = new JsonObject();
        info.put("model", Build.MODEL == null ? "" : Build.MODEL);
        info.put("os", Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE);
        info.put("screen", Variables.s_device_width + "*" + Variables.s_device_height);
        info.put("version", AppConfig.getVersionName());
        info.put("from", AppConfig.getFromId());
        info.put("uniqid", Variables.IMEI == null ? "" : Variables.IMEI);
        info.put("mac", Variables.macAddress == null ? "" : Variables.macAddress);
        return info.toJsonString();
    }

    /**
     * 上传时附带的客户端参数名和值
     */
    public static Pair<String, String> getExtraParam() {
        return new Pair<String, String>("client_info", getClientInfo());
    }

    /**
     * 保存登录结果：会话、签名密钥和用户信息
     */
    public static void saveLoginInfo(JsonObject response, Context context) {
        sessionKey = response.getString("session_key", "");
        signSecret = response.getString("secret_key", "");
        Variables.user_id = response.getNum("uid");
        Variables.user_name = response.getString("user_name");
        Variables.head_url = response.getString("head_url");
        Variables.secretkey = signSecret;
    }

    /**
     * 判断返回是否为没有错误码的JsonObject
     */
    public static boolean isResponseValid(JsonValue response) {
        return response instanceof JsonObject && !((JsonObject) response).containsKey("error_code");
    }
}

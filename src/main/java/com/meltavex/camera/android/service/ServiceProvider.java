package com.meltavex.camera.android.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.UploadVoiceModel;
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters;
import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.inform.InformFragment$InformParams;
import com.meltavex.camera.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.camera.android.log.LogInfo;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.newsfeed.NewsfeedRequest;
import com.meltavex.camera.android.profile.EmotionModel;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BlogRequest;
import com.meltavex.camera.android.queue.BlogRequestModel;
import com.meltavex.camera.android.queue.GroupRequest;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.camera.net.http.HttpRequestWrapper;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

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

    public static String emotionUrl = System.getProperty("meltavex.emotion_url", "http://emotion.social.example");

    public static String skinUrl = System.getProperty("meltavex.skin_url", "http://skin.social.example");

    public static String friendListUrl = System.getProperty("meltavex.friendlist_url", "http://incsync.social.example");

    public static String uploadUrl = System.getProperty("meltavex.upload_url", "http://upload.social.example");

    /** 应用的api key，取自字符串资源apikey */
    public static String apiKey = RenrenApplication.getContext() == null ? null
            : RenrenApplication.getContext().getString(R.string.apikey);

    public static String sessionKey = "";

    /** 请求签名所用的密钥，登录后由服务器下发 */
    public static String signSecret = "";

    public static LoginStatusListener loginListener;

    private static final String API_VERSION = "1.0";

    private static final int MAX_BATCH_REQUEST_COUNT = 20;

    /** 上传的multipart边界，须与HttpProviderWrapper发送时的Content-Type一致 */
    private static final String BOUNDARY = "FlPm4LpSXsE";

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
     * 把成对的参数名和值放进请求参数
     */
    private static JsonObject params(String method, Object... keyValues) {
        JsonObject bundle = buildRequestBundle(method);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            putParam(bundle, (String) keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    /**
     * 按值的类型放入参数：数组和集合以逗号连接，Map逐项放入，null不放
     */
    private static void putParam(JsonObject bundle, String key, Object value) {
        if (value == null) {
            return;
        } else if (value instanceof JsonValue) {
            bundle.put(key, (JsonValue) value);
        } else if (value instanceof String) {
            bundle.put(key, (String) value);
        } else if (value instanceof Boolean) {
            bundle.put(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Double || value instanceof Float) {
            bundle.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            bundle.put(key, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            bundle.put(key, (byte[]) value);
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putParam(bundle, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            Collection<?> items;
            if (value instanceof Collection) {
                items = (Collection<?>) value;
            } else {
                items = new ArrayList<Object>();
                for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                    ((List<Object>) items).add(java.lang.reflect.Array.get(value, i));
                }
            }
            StringBuilder sb = new StringBuilder();
            for (Object item : items) {
                sb.append(sb.length() == 0 ? "" : ",").append(item);
            }
            bundle.put(key, sb.toString());
        } else {
            bundle.put(key, value.toString());
        }
    }

    /**
     * 调用接口：method如"friends.getFriends"，其后为成对的参数名和值；batchRun为true时只构造不发送
     */
    private static INetRequest send(String method, INetResponse response, boolean batchRun,
            Object... keyValues) {
        return sendRequest(params(method, keyValues), response, batchRun);
    }

    private static INetRequest sendRequest(JsonObject bundle, INetResponse response, boolean batchRun) {
        String method = bundle.getString("method");
        return sendRequest(bundle, apiUrl + "/" + method.replace('.', '/'), response, batchRun);
    }

    private static INetRequest sendRequest(JsonObject bundle, String url, INetResponse response,
            boolean batchRun) {
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setData(bundle);
        request.setResponse(response);
        if (bundle.containsKey("data") && bundle.getBytes("data") != null) {
            request.setType(INetRequest.TYPE_FILE);
        }
        if (!batchRun) {
            HttpProviderWrapper.getInstance().addRequest(request);
        }
        return request;
    }

    /**
     * 上传：参数连同签名和文件写成multipart内容，放在data里
     */
    private static JsonObject uploadParams(String method, byte[] file, Object... keyValues) {
        JsonObject bundle = params(method, keyValues);
        String[] keys = bundle.getKeys();
        String[] signed = new String[keys.length];
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < keys.length; i++) {
                String value = bundle.getJsonValue(keys[i]).toString();
                signed[i] = keys[i] + "=" + (value.length() > 50 ? value.substring(0, 50) : value);
                writePart(body, keys[i], null, value.getBytes("UTF-8"));
            }
            writePart(body, "sig", null, signParams(signed, signSecret).getBytes("UTF-8"));
            if (file != null) {
                writePart(body, "data", "upload.jpg", file);
            }
            body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        JsonObject upload = new JsonObject();
        upload.put("method", method);
        upload.put("data", body.toByteArray());
        return upload;
    }

    private static void writePart(ByteArrayOutputStream out, String name, String fileName, byte[] content)
            throws IOException {
        StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (fileName != null) {
            head.append("; filename=\"").append(fileName).append("\"\r\nContent-Type: application/octet-stream");
        }
        head.append("\r\n\r\n");
        out.write(head.toString().getBytes("UTF-8"));
        out.write(content);
        out.write("\r\n".getBytes("UTF-8"));
    }

    private static INetRequest sendUpload(String method, INetResponse response, byte[] file,
            Object... keyValues) {
        return sendRequest(uploadParams(method, file, keyValues), response, false);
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
     * 保存登录结果：会话、签名密钥和用户信息，并把帐号存入帐号表
     */
    public static void saveLoginInfo(JsonObject response, Context context) {
        sessionKey = response.getString("session_key", "");
        signSecret = response.getString("secret_key", "");
        Variables.user_id = response.getNum("uid");
        Variables.user_name = response.getString("user_name");
        Variables.head_url = response.getString("head_url");
        Variables.currentPageIndex = (int) response.getNum("perfect_code");
        Variables.secretkey = signSecret;

        JsonObject account = new JsonObject();
        account.put("uid", Variables.user_id);
        account.put("account", TextUtils.isEmpty(Variables.userAccount) ? Variables.userEmail : Variables.userAccount);
        account.put("name", Variables.user_name);
        account.put("pwd", Variables.sessionId);
        account.put("sessionkey", sessionKey);
        account.put("srt_key", signSecret);
        account.put("ticket", response.getString("ticket"));
        account.put("head_url", Variables.head_url);
        account.put("login_type", Variables.loginType);
        account.put("perfect_code", Variables.currentPageIndex);
        try {
            ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).saveUserInfo(account, context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断返回是否为没有错误码的JsonObject
     */
    public static boolean isResponseValid(JsonValue response) {
        return response instanceof JsonObject && !((JsonObject) response).containsKey("error_code");
    }

    // ---------------------------------------------------------------- 服务器地址

    public static String getApiUrl() {
        return apiUrl;
    }

    public static void setApiUrl(String url) {
        apiUrl = url;
        baseUrl = url;
    }

    public static String getEmotionUrl() {
        return emotionUrl;
    }

    public static void setEmotionUrl(String url) {
        emotionUrl = url;
    }

    public static String getSkinUrl() {
        return skinUrl;
    }

    public static void setSkinUrl(String url) {
        skinUrl = url;
    }

    public static String getFriendListUrl() {
        return friendListUrl;
    }

    public static void setFriendListUrl(String url) {
        friendListUrl = url;
    }

    public static String getPaymentUrl() {
        return paymentUrl;
    }

    public static void setPaymentUrl(String url) {
        paymentUrl = url;
    }

    public static String getVideoUploadServer() {
        return uploadUrl;
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    public static String getServerAddress() {
        return apiUrl;
    }

    public static String getSecondServerAddress() {
        return emotionUrl;
    }

    public static String getThirdServerAddress() {
        return skinUrl;
    }

    public static String getFourthServerAddress() {
        return friendListUrl;
    }

    public static String getEmotionMarketUrl() {
        return emotionUrl + "/market";
    }

    public static String getThemeMarketUrl() {
        return skinUrl + "/market";
    }

    /**
     * 头像等图片地址加上尺寸参数
     */
    public static String buildSizedUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "size=" + size;
    }

    /**
     * 广告点击的统计跳转地址
     */
    public static String buildAdUrl(String adId, String creativeId, String target, int position,
            int actionType, int from, String extra) {
        return Uri.parse(baseUrl + "/ads/click").buildUpon()
                .appendQueryParameter("ad_id", adId == null ? "" : adId)
                .appendQueryParameter("creative_id", creativeId == null ? "" : creativeId)
                .appendQueryParameter("target", target == null ? "" : target)
                .appendQueryParameter("position", String.valueOf(position))
                .appendQueryParameter("action_type", String.valueOf(actionType))
                .appendQueryParameter("from", String.valueOf(from))
                .appendQueryParameter("extra", extra == null ? "" : extra)
                .appendQueryParameter("uid", String.valueOf(Variables.user_id))
                .build().toString();
    }

    // ---------------------------------------------------------------- 返回值检查

    public static boolean isValidResponse(JsonObject response) {
        return isResponseValid(response);
    }

    public static boolean isResponseOk(JsonObject response) {
        return isResponseValid(response);
    }

    public static boolean isNotErrorCode10(JsonObject response) {
        return response.getNum("error_code") != 10;
    }

    public static boolean isNotErrorCode200(JsonObject response) {
        return response.getNum("error_code") != 200;
    }

    public static boolean isNotErrorCodeMinus99(JsonObject response) {
        return response.getNum("error_code") != -99;
    }

    public static String getErrorMsg(JsonObject response) {
        return response.getString("error_msg");
    }

    public static EmotionModel parseEmotionModel(JsonObject response) {
        EmotionModel model = new EmotionModel();
        EmotionModel.fillFromJson(response, model);
        return model;
    }

    // ---------------------------------------------------------------- 批量请求的其他入口

    public static void batchRequest(INetRequest[] requests) {
        runBatch(requests);
    }

    public static void batchRunInSequence(INetRequest[] requests) {
        runBatch(requests);
    }

    public static void chainRequests(INetRequest first, INetRequest second) {
        runBatch(first, second);
    }

    public static void submitRequests(INetRequest first, INetRequest second) {
        runBatch(first, second);
    }

    public static int getMaxBatchRequestCount() {
        return MAX_BATCH_REQUEST_COUNT;
    }

    /**
     * 公共参数（不含method），供自己拼请求的调用者签名用
     */
    public static JsonObject buildBaseParams(boolean withSession) {
        JsonObject params = new JsonObject();
        params.put("api_key", apiKey);
        params.put("call_id", System.currentTimeMillis());
        params.put("v", API_VERSION);
        params.put("format", "JSON");
        params.put("client_info", getClientInfo());
        if (withSession && !TextUtils.isEmpty(sessionKey)) {
            params.put("session_key", sessionKey);
        }
        return params;
    }

    public static Pair<String, String> getExtraSignParam() {
        return getExtraParam();
    }

    /**
     * 以org.json的参数直接调用接口，path为接口的路径
     */
    public static INetRequest sendJsonParamsRequest(JSONObject params, boolean batchRun, String method,
            String path, INetResponse response) {
        JsonObject bundle = buildRequestBundle(method);
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.opt(key);
            if (value instanceof Number) {
                putParam(bundle, key, value);
            } else if (value instanceof Boolean) {
                bundle.put(key, (Boolean) value);
            } else if (value != null && value != JSONObject.NULL) {
                bundle.put(key, value.toString());
            }
        }
        return sendRequest(bundle, apiUrl + path, response, batchRun);
    }

    public static INetRequest sendRequest(JSONObject params, boolean batchRun, String method, String path,
            INetResponse response) {
        return sendJsonParamsRequest(params, batchRun, method, path, response);
    }

    public static INetRequest request(JSONObject params, boolean batchRun, String method, String path,
            INetResponse response) {
        return sendJsonParamsRequest(params, batchRun, method, path, response);
    }

    /**
     * 以已签名的参数构造请求，由submitRequest发送
     */
    public static INetRequest buildRequest(String url, JsonObject params, INetResponse response) {
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setData(params);
        request.setResponse(response);
        if (params.containsKey("sig")) {
            request.setSecretKey("");
        }
        return request;
    }

    // ---------------------------------------------------------------- 登录

    /**
     * 用保存的会话重新取登录信息
     */
    public static INetRequest fetchLoginInfo(Context context, LoginStatusListener listener) {
        return send("client.getLoginInfo", new LoginResponse(listener, context), false);
    }

    public static INetRequest incSyncFriends(Context context, INetResponse response) {
        return send("friend.incSyncFriends", response, false, "url", friendListUrl);
    }

    public static INetRequest loginThirdParty(LoginStatusListener listener, boolean batchRun, String openId,
            int loginType, String thirdToken, Context context) {
        return send("client.loginThirdParty", new ServiceProvider$18(listener, context), batchRun,
                "open_id", openId, "login_type", loginType, "third_token", thirdToken);
    }

    public static INetRequest createThirdPartyAccount(LoginStatusListener listener, boolean batchRun,
            String openId, int loginType, String thirdToken, int fromVisitor, int createType, String appId,
            Context context) {
        return send("client.createThirdPartyAccount", new ServiceProvider$18(listener, context), batchRun,
                "open_id", openId, "login_type", loginType, "third_token", thirdToken,
                "from_visitor", fromVisitor, "create_type", createType, "app_id", appId);
    }

    public static INetRequest bindThirdParty(LoginStatusListener listener, boolean batchRun, String openId,
            int loginType, String thirdToken, String account, String password, String publicKey) {
        return send("client.bindThirdParty", new ServiceProvider$17(listener, account, loginType, thirdToken,
                RenrenApplication.getContext()), batchRun, "open_id", openId, "login_type", loginType,
                "third_token", thirdToken, "user", account, "password", password, "public_key", publicKey);
    }

    /**
     * 以用户id和access token登录
     */
    public static INetRequest loginByToken(LoginStatusListener listener, String userId, String accessToken,
            Context context) {
        return send("client.loginByToken", new ServiceProvider$2(listener, userId, accessToken, context),
                false, "uid", userId, "access_token", accessToken);
    }

    public static INetRequest changePassword(String oldPassword, String newPassword, INetResponse response) {
        return send("user.changePassword", response, false, "old_password", oldPassword,
                "new_password", newPassword);
    }

    public static INetRequest addLoginToken(boolean batchRun) {
        return send("client.addLoginToken", new ServiceProvider$3$1$1(), batchRun, "token", sessionKey);
    }

    public static INetRequest getClientTabList(boolean batchRun) {
        return send("client.getClientTabList", new ServiceProvider$13(), batchRun);
    }

    public static INetRequest getPlug(boolean batchRun) {
        return send("client.getPlug", new ServiceProvider$12(), batchRun);
    }

    /**
     * 登录后取生日提醒和服务器文案
     */
    public static void afterLogin() {
        runBatch(send("friend.getBirthdayList", new ServiceProvider$11(), true),
                send("client.getServerContent", new ServiceProvider$15(), true));
    }

    public static void postLoginTasks() {
        afterLogin();
    }

    public static void ensureInitialized() {
        if (TextUtils.isEmpty(sessionKey) && !TextUtils.isEmpty(Variables.secretkey)) {
            signSecret = Variables.secretkey;
        }
    }

    public static void refreshConfig() {
        getClientTabList(false);
    }

    public static void logout() {
        send("client.logout", null, false);
        sessionKey = "";
        signSecret = "";
    }

    // ---------------------------------------------------------------- 不需要回调的请求

    public static INetRequest removeNewsByIds(INetResponse response, String ids) {
        return send("news.removeNewsByIds", response, false, "ids", ids);
    }

    public static INetRequest hideRecommendFeed(INetResponse response) {
        return send("feed.hideRecommendFeed", response, false);
    }

    public static INetRequest getProfileRequest(String userId, boolean batchRun, INetResponse response) {
        return send("profile.getProfile", response, batchRun, "uid", userId);
    }

    public static INetRequest hasGreeted(String userId, boolean batchRun, INetResponse response) {
        return send("greet.hasGreeted", response, batchRun, "uid", userId);
    }

    public static INetRequest getMultiList(INetResponse response, String[] types, boolean batchRun) {
        return send("news.getMultiList", response, batchRun, "types", types);
    }

    public static INetRequest incVoicePlayCount(long photoId, long audioLength, int count,
            INetResponse response) {
        return send("photo.incVoicePlayCount", response, false, "photo_id", photoId,
                "audio_length", audioLength, "count", count);
    }

    public static INetRequest increaseVoiceCount(long photoId, long audioLength, int count,
            INetResponse response) {
        return incVoicePlayCount(photoId, audioLength, count, response);
    }

    public static INetRequest reportVoicePlay(long photoId, long voiceId, int count, INetResponse response) {
        return send("photo.reportVoicePlay", response, false, "photo_id", photoId, "voice_id", voiceId,
                "count", count);
    }

    public static INetRequest addLikeUser(String likeKey, long timestamp, String gid, boolean batchRun,
            INetResponse response, long feedId) {
        return send("like.addLike", response, batchRun, "gid", likeKey, "timestamp", timestamp,
                "feed_id", feedId);
    }

    public static INetRequest removeLikeUser(String likeKey, long timestamp, String gid, INetResponse response,
            boolean batchRun) {
        return send("like.removeLike", response, batchRun, "gid", likeKey, "timestamp", timestamp);
    }

    public static INetRequest sendAdsSpread(long latitude, long longitude, boolean batchRun) {
        return send("ads.spread", null, batchRun, "latitude", latitude, "longitude", longitude);
    }

    public static INetRequest reportLiveShare(boolean batchRun, INetResponse response, long roomId,
            long userId) {
        return send("livevideo.reportShare", response, batchRun, "room_id", roomId, "user_id", userId);
    }

    public static INetRequest shareLiveRoom(boolean batchRun, INetResponse response, long roomId, long userId) {
        return send("livevideo.shareLiveRoom", response, batchRun, "room_id", roomId, "user_id", userId);
    }

    public static INetRequest sendOpLog(String log, String md5) {
        return send("client.sendOpLog", null, false, "log", log, "md5", md5);
    }

    public static INetRequest shortVideoCallback(String resId, String key, String desc) {
        return send("video.shortVideoCallback", null, false, "res_id", resId, "key", key, "desc", desc);
    }

    public static INetRequest addPoi(long latitude, long longitude, int needDeflect, String poiId,
            String poiName, String remark, String selectedPoi, INetResponse response, Context context,
            boolean batchRun, boolean showProgress) {
        return send("place.addPoi", response, batchRun, "lat_gps", latitude, "lon_gps", longitude,
                "need2deflect", needDeflect, "poi_id", poiId, "poi_name", poiName, "remark", remark,
                "selected_poi", selectedPoi);
    }

    public static INetRequest submitPhotoDefault(String resourceData, String title, String description,
            String url, int type, String imgPic, String sourceName, int shareType, int requestCode,
            String messageKey, String extraTagA, String extraTagB, INetResponse response) {
        return send("share.submitPhotoDefault", response, false, "resource_data", resourceData, "title", title,
                "description", description, "url", url, "type", type, "img_pic", imgPic,
                "source_name", sourceName, "share_type", shareType, "request_code", requestCode,
                "message_key", messageKey, "extra_tag_a", extraTagA, "extra_tag_b", extraTagB);
    }

    public static INetRequest recommendGroupsAndFriends(long memoryLimitA, long memoryLimitB, String school,
            long userId, String city, int page, int pageSize, String type, INetResponse response) {
        return send("friend.recommendGroupsAndFriends", response, false, "memory_a", memoryLimitA,
                "memory_b", memoryLimitB, "school", school, "user_id", userId, "city", city, "page", page,
                "page_size", pageSize, "type", type);
    }

    public static INetRequest locateByLatLon(String location, INetResponse response) {
        return send("place.locateByLatLon", response, false, "location", location);
    }

    // ---------------------------------------------------------------- 带对象参数的请求

    public static INetRequest submitGroupVote(INetResponse response, long voteId, long groupId, long itemId,
            ArrayList<VoteItemInfo> items, boolean batchRun) {
        StringBuilder ids = new StringBuilder();
        for (VoteItemInfo item : items) {
            ids.append(ids.length() == 0 ? "" : ",").append(item.itemId);
        }
        return send("group.submitGroupVote", response, batchRun, "vote_id", voteId, "group_id", groupId,
                "item_id", itemId, "item_ids", ids.toString());
    }

    public static INetRequest reportUser(InformFragment$InformParams params, INetResponse response,
            boolean batchRun) {
        JsonObject bundle = buildRequestBundle("user.report");
        if (params.args != null) {
            for (String key : params.args.keySet()) {
                Object value = params.args.get(key);
                if (value != null) {
                    putParam(bundle, key, value);
                }
            }
        }
        return sendRequest(bundle, response, batchRun);
    }

    public static INetRequest getContactFriendList(Contact[] contacts, int page, int pageSize, int type,
            String userId, int source, INetResponse response, int appId, int flag) {
        return send("contact.getContactFriendList", response, false, "contacts", toJson(contacts),
                "page", page, "page_size", pageSize, "type", type, "uid", userId, "source", source,
                "app_id", appId, "flag", flag);
    }

    public static INetRequest getContactFriends(Contact[] contacts, int page, int pageSize, int type,
            String filter, int source, INetResponse response, int appId, int flag) {
        return getContactFriendList(contacts, page, pageSize, type, filter, source, response, appId, flag);
    }

    public static INetRequest importFriendInfo(Contact[] contacts, INetResponse response) {
        return send("contact.importFriendInfo", response, false, "contacts", toJson(contacts));
    }

    public static INetRequest synchronizeContacts(Contact[] contacts, INetResponse response, boolean upload,
            int flag) {
        return send("contact.synchronizeContacts", response, false, "contacts", toJson(contacts),
                "upload", upload, "flag", flag);
    }

    private static JsonArray toJson(Contact[] contacts) {
        JsonArray array = new JsonArray();
        if (contacts != null) {
            for (Contact contact : contacts) {
                array.add(JsonParser.parse(new Gson().toJson(contact)));
            }
        }
        return array;
    }

    public static INetRequest getNewsfeed(NewsfeedRequest request, int page, int pageSize, long lastTime,
            INetResponse response, boolean popular, boolean refresh, boolean withLike, boolean withComment,
            JsonObject clickParams, boolean batchRun) {
        return send("feed.get", response, batchRun, "type", request.type, "page", page,
                "page_size", pageSize, "last_time", lastTime, "popular", popular, "refresh", refresh,
                "with_like", withLike, "with_comment", withComment, "click_params", clickParams);
    }

    public static INetRequest reportEventLog(LogInfo[] logs, CrashLogUploadListener listener,
            String sessionKey) {
        JsonArray array = new JsonArray();
        for (LogInfo log : logs) {
            array.add(JsonParser.parse(new Gson().toJson(log)));
        }
        return send("client.reportEventLog", listener, false, "logs", array, "session", sessionKey);
    }

    public static INetRequest addBlog(BlogRequestModel model, int priority, INetResponse response) {
        INetRequest request = send("blog.addBlog", response, true, "title", model.mTitle,
                "content", model.serializeBlogItems(), "blog_id", model.mBlogId > 0 ? model.mBlogId : null);
        request.setPriority(priority);
        HttpProviderWrapper.getInstance().addRequest(request);
        return request;
    }

    // ---------------------------------------------------------------- 分享（加入发送队列）

    /**
     * 把分享放进发送队列，由队列发送
     */
    public static void shareResource(String title, long sourceId, long userId, int photoType, int shareType,
            String content, String imageUrl, long shareTime, long expireTime, INetResponse response,
            boolean isSync, String comment, int sharePlatform, QueueCommend.OnResponseListener listener,
            JsonObject extraData) {
        new Thread(new ServiceProvider$10(userId, sourceId, photoType, sharePlatform, shareType, title,
                content, shareTime, expireTime, response, isSync, imageUrl, extraData, comment, listener))
                .start();
    }

    public static void shareResource(String title, long sourceId, long userId, int photoType, int shareType,
            String content, String imageUrl, long shareTime, long expireTime, int sharePlatform,
            INetResponse response, boolean isSync, QueueCommend.OnResponseListener listener,
            JsonObject extraData) {
        shareResource(title, sourceId, userId, photoType, shareType, content, imageUrl, shareTime, expireTime,
                response, isSync, null, sharePlatform, listener, extraData);
    }

    public static void enqueueTaggedPhotoUpload(String title, long sourceId, long userId, int photoType,
            int shareType, String content, String imageUrl, long shareTime, long expireTime,
            INetResponse response, boolean isSync, int timeOutType, int pageId,
            QueueCommend.OnResponseListener listener, JsonObject extraData) {
        shareResource(title, sourceId, userId, photoType, shareType, content, imageUrl, shareTime, expireTime,
                response, isSync, String.valueOf(timeOutType), pageId, listener, extraData);
    }

    public static void sendComment(String title, long sourceId, long userId, int photoType, int shareType,
            String content, String imageUrl, long shareTime, long expireTime, INetResponse response,
            boolean isSync, String comment, int sharePlatform, QueueCommend.OnResponseListener listener,
            JsonObject extraData) {
        shareResource(title, sourceId, userId, photoType, shareType, content, imageUrl, shareTime, expireTime,
                response, isSync, comment, sharePlatform, listener, extraData);
    }

    // ---------------------------------------------------------------- 队列中的请求

    private static <T extends BaseRequest> T prepare(T request, String method, JsonObject bundle) {
        request.setUrl(apiUrl + "/" + method.replace('.', '/'));
        request.setData(bundle);
        return request;
    }

    /**
     * 构造由发送队列发送的请求
     */
    private static BaseRequest queued(String method, INetResponse response, Object... keyValues) {
        BaseRequest request = prepare(new BaseRequest(), method, params(method, keyValues));
        request.setResponse(response);
        return request;
    }

    public static BaseRequest createBlogRequest(long requestId, String title, String content, long assId) {
        return prepare(new BaseRequest(), "blog.addBlog", params("blog.addBlog", "title", title,
                "content", content, "ass_id", assId, "request_id", requestId));
    }

    public static BaseRequest createBlogRequest(long requestId, String title, String summary, String content,
            int privacy) {
        return prepare(new BaseRequest(), "blog.addBlog", params("blog.addBlog", "title", title,
                "summary", summary, "content", content, "visible", privacy, "request_id", requestId));
    }

    public static BaseRequest createImageTextBlogRequest(long requestId, String title, String summary,
            String content, int privacy) {
        return createBlogRequest(requestId, title, summary, content, privacy);
    }

    public static BaseRequest createTypedBlogRequest(long requestId, String title, String content, int kind,
            int subKind, long assId) {
        return prepare(new BaseRequest(), "blog.addBlog", params("blog.addBlog", "title", title,
                "content", content, "kind", kind, "sub_kind", subKind, "ass_id", assId,
                "request_id", requestId));
    }

    public static BlogRequest createUploadOnlyRequest(long requestId) {
        BlogRequest request = new BlogRequest();
        request.setRequestId(requestId);
        request.setType(INetRequest.TYPE_FILE);
        request.setUrl(apiUrl + "/photos/uploadbin");
        return request;
    }

    public static BaseRequest createVoteRequest(long requestId, long groupId, long voteId, String title,
            String items, int voteType, int voteOption, long deadline) {
        return prepare(new BaseRequest(), "group.createVote", params("group.createVote", "group_id", groupId,
                "vote_id", voteId, "title", title, "items", items, "vote_type", voteType,
                "vote_option", voteOption, "deadline", deadline, "request_id", requestId));
    }

    public static BaseRequest createGroupActivityRequest(long sourceId, long userId, Date createTime,
            String title, String content, String location, String extra, int sendType, INetResponse response,
            boolean batchRun) {
        BaseRequest request = prepare(new BaseRequest(), "group.createActivity", params("group.createActivity",
                "source_id", sourceId, "user_id", userId, "time", createTime.getTime(), "title", title,
                "content", content, "location", location, "extra", extra, "send_type", sendType));
        request.setResponse(response);
        return request;
    }

    public static BaseRequest createGroupCoverUploadRequest(long groupId, byte[] image) {
        BaseRequest request = prepare(new BaseRequest(), "group.uploadCover",
                uploadParams("group.uploadCover", image, "group_id", groupId));
        request.setType(INetRequest.TYPE_FILE);
        return request;
    }

    public static BaseRequest createGroupPhotoUploadRequest(String groupId, String albumId, byte[] image,
            String caption, int sortOrder) {
        BaseRequest request = prepare(new BaseRequest(), "group.uploadPhoto", uploadParams("group.uploadPhoto",
                image, "group_id", groupId, "aid", albumId, "caption", caption, "sort_order", sortOrder));
        request.setType(INetRequest.TYPE_FILE);
        return request;
    }

    public static GroupRequest newGroupRequest(Long requestId) {
        return newUploadRequest(requestId, "photos.uploadbin");
    }

    public static GroupRequest newPhotoRequest(Long requestId) {
        return newUploadRequest(requestId, "photos.uploadPhoto");
    }

    public static GroupRequest newAlbumUploadRequest(Long requestId) {
        return newUploadRequest(requestId, "photos.uploadAlbumPhoto");
    }

    private static GroupRequest newUploadRequest(long requestId, String method) {
        GroupRequest request = new GroupRequest();
        request.setRequestId(requestId);
        request.setType(INetRequest.TYPE_FILE);
        request.setUrl(apiUrl + "/" + method.replace('.', '/'));
        return request;
    }

    public static JsonObject buildAlbumUploadData(Long groupId, int count, byte[] image, String albumId,
            int width) {
        return uploadParams("photos.uploadAlbumPhoto", image, "group_id", groupId, "count", count,
                "aid", albumId, "width", width);
    }

    public static JsonObject buildPhotoUploadData(long groupId, long photoId, byte[] image, int count,
            int width) {
        return uploadParams("photos.uploadPhoto", image, "group_id", groupId, "pid", photoId, "count", count,
                "width", width);
    }

    public static JsonObject buildGroupUploadData(Long groupId, int count, byte[] image, int retryCount,
            int sizeLevel, int uploadMode, String filterTag, String albumId, String title, String description,
            String extra, int width, int fileSize, int cropX, int cropY, long assUserId, String photoDescription,
            int height, String tag, String remark) {
        return uploadParams("photos.uploadbin", image, "group_id", groupId, "count", count,
                "retry_count", retryCount, "size_level", sizeLevel, "upload_mode", uploadMode,
                "filter_tag", filterTag, "aid", albumId, "title", title, "description", description,
                "extra", extra, "width", width, "file_size", fileSize, "crop_x", cropX, "crop_y", cropY,
                "ass_user_id", assUserId, "caption", photoDescription, "height", height, "tag", tag,
                "remark", remark);
    }

    public static JsonObject buildGroupUploadDataWithoutTitle(Long groupId, int count, byte[] image,
            int retryCount, int sizeLevel, int uploadMode, String filterTag, String albumId,
            String description, String extra, int width, int fileSize, long assUserId, String photoDescription,
            int height, String tag, String remark) {
        return buildGroupUploadData(groupId, count, image, retryCount, sizeLevel, uploadMode, filterTag,
                albumId, null, description, extra, width, fileSize, 0, 0, assUserId, photoDescription, height,
                tag, remark);
    }

    /**
     * 一张图片（文件的字节）的上传内容
     */
    public static JsonObject toUploadData(byte[] image) {
        return uploadParams("photos.uploadbin", image);
    }

    // ---------------------------------------------------------------- 上传

    public static INetRequest uploadPhotoOnly(INetResponse response, byte[] image, String caption,
            boolean highResolution, String extra) {
        return sendUpload("photos.uploadbin", response, image, "caption", caption,
                "high_resolution", highResolution, "extra", extra);
    }

    public static INetRequest uploadPhotoOnly(byte[] image, String caption, INetResponse response) {
        return sendUpload("photos.uploadbin", response, image, "caption", caption);
    }

    public static INetRequest uploadImage(INetResponse response, byte[] image, String caption,
            boolean highResolution, String extra) {
        return uploadPhotoOnly(response, image, caption, highResolution, extra);
    }

    public static INetRequest uploadHead(byte[] image, int headType, String title, String description,
            INetResponse response, int check) {
        return sendUpload("user.uploadHead", response, image, "head_type", headType, "title", title,
                "description", description, "check", check);
    }

    public static INetRequest uploadHeadImage(byte[] image, int headType, String title, String description,
            INetResponse response, int check) {
        return uploadHead(image, headType, title, description, response, check);
    }

    public static INetRequest uploadHeadPhoto(byte[] image, int headType, String title, String description,
            INetResponse response, int check) {
        return uploadHead(image, headType, title, description, response, check);
    }

    public static INetRequest uploadProfilePhoto(byte[] image, INetResponse response, long photoId,
            int actionType) {
        return sendUpload("profile.uploadPhoto", response, image, "photo_id", photoId,
                "action_type", actionType);
    }

    public static INetRequest uploadIdCard(INetResponse response, byte[] image, boolean batchRun) {
        return sendUpload("user.uploadIdCard", response, image);
    }

    public static INetRequest updateGroupHeadPhoto(INetResponse response, long groupId, byte[] image) {
        return sendUpload("group.updateHeadPhoto", response, image, "group_id", groupId);
    }

    public static INetRequest uploadVoice(UploadVoiceModel model, INetResponse response) {
        return sendUpload("voice.uploadVoice", response, model.data, "file_name", model.fileName,
                "from_id", model.fromId, "to_id", model.toId, "mode", model.mode, "vid", model.vid,
                "total_count", model.totalCount, "uploaded_count", model.uploadedCount);
    }

    public static INetRequest uploadFile(INetResponse response, byte[] file, HttpRequestWrapper request) {
        JsonObject data = request.getData() == null ? buildRequestBundle("video.upload") : request.getData();
        JsonObject upload = uploadParams(data.getString("method"), file);
        for (String key : data.getKeys()) {
            if (!upload.containsKey(key)) {
                upload.put(key, data.getJsonValue(key));
            }
        }
        request.setData(upload);
        request.setType(INetRequest.TYPE_FILE);
        request.setResponse(response);
        if (request.getUrl() == null) {
            request.setUrl(uploadUrl);
        }
        HttpProviderWrapper.getInstance().addRequest(request);
        return request;
    }

    // ---------------------------------------------------------------- 页面跳转

    public static void gotoProfile(Activity activity, long userId, String from) {
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        args.putString("from", from);
        ProfileFragment.openProfileFromBundle(activity, args);
    }

    public static void gotoHome(Activity activity) {
        gotoProfile(activity, Variables.user_id, null);
    }

    // ---------------------------------------------------------------- 其他

    public static void submitRequest(INetRequest request) {
        HttpProviderWrapper.getInstance().addRequest(request);
    }

    public static void submitBatch(INetRequest first, INetRequest second, INetRequest third) {
        runBatch(first, second, third);
    }

    public static void sendBatchRequest(INetRequest[] requests, boolean foreground) {
        runBatchWithFlag(requests, foreground);
    }

    public static INetRequest thirdLogin(LoginStatusListener listener, boolean batchRun, String openId,
            int loginType, String thirdToken, String account, String password, String publicKey) {
        return bindThirdParty(listener, batchRun, openId, loginType, thirdToken, account, password, publicKey);
    }

    public static INetRequest bindThirdAccount(LoginStatusListener listener, boolean batchRun, String token,
            int bindType, String unionId, Context context) {
        return send("client.bindThirdAccount", new ServiceProvider$18(listener, context), batchRun,
                "token", token, "bind_type", bindType, "union_id", unionId);
    }

    public static INetRequest buildPhotoUploadRequest(byte[] image, INetResponse response) {
        return sendUpload("photos.uploadbin", response, image);
    }

    /**
     * 把转发放进发送队列
     */
    public static void forwardStatus(String xiangJson, String comment, long statusId, long ownerId,
            boolean forwardToFeed, boolean forwardToBlog, INetResponse response, boolean batchRun,
            QueueCommend.OnResponseListener listener, JsonObject statistics) {
        new Thread(new StatusForwardTask(comment, statusId, ownerId, forwardToFeed, forwardToBlog, response, batchRun,
                statistics, comment, listener)).start();
    }

    public static void enqueueFeedTask(String xiangJson, String comment, long statusId, long ownerId,
            boolean forwardToFeed, boolean forwardToBlog, INetResponse response, boolean batchRun,
            QueueCommend.OnResponseListener listener, JsonObject statistics) {
        forwardStatus(xiangJson, comment, statusId, ownerId, forwardToFeed, forwardToBlog, response, batchRun,
                listener, statistics);
    }

    /**
     * 帐号登录；结果由ServiceProvider$17保存并通知listener。以密码登录的是本站帐号，帐号表里记作login_type 0
     * （帐号管理据此用密码切换），login_type参数照样发给服务器
     */
    public static INetRequest login(String account, String password, int loginType, String verifyCode,
            String publicKey, Context context, LoginStatusListener listener) {
        return send("client.login", new ServiceProvider$17(listener, account, 0, password, context), false,
                "user", account, "password", password, "login_type", loginType, "verify_code", verifyCode,
                "public_key", publicKey);
    }

    public static INetRequest loginWithVerifyCode(String account, String password, int loginType,
            String verifyCode, String publicKey, Context context, LoginStatusListener listener) {
        return login(account, password, loginType, verifyCode, publicKey, context, listener);
    }

    public static INetRequest loginByUser(String account, String password, int loginType, String verifyCode,
            Context context, LoginStatusListener listener) {
        return login(account, password, loginType, verifyCode, null, context, listener);
    }

    /**
     * 第三方应用以自己的api_key和密钥登录
     */
    public static INetRequest loginWithRkey(String account, String password, String rkey, Context context,
            String appApiKey, String appSecret, INetResponse response) {
        JsonObject bundle = params("client.login", "user", account, "password", password, "rkey", rkey);
        bundle.put("api_key", appApiKey);
        INetRequest request = sendRequest(bundle, response, true);
        request.setSecretKey(appSecret);
        HttpProviderWrapper.getInstance().addRequest(request);
        return request;
    }

    public static INetRequest sendComment(long fetchTime, long sourceId, long rank, String content,
            INetResponse response, String from, JsonObject statistics) {
        return send("feed.addComment", response, false, "fetch_time", fetchTime, "source_id", sourceId,
                "rank", rank, "content", content, "from", from, "statistics", statistics);
    }

    public static INetRequest getUserInfo(boolean batchRun, INetResponse response, long userId) {
        return send("user.getUserInfo", response, batchRun, "user_id", userId);
    }

    /**
     * 登录后上报位置，经纬度以百万分之一度为单位
     */
    public static INetRequest loginExtra(INetResponse response, String extra, long latitude, long longitude) {
        return send("client.loginExtra", response, false, "extra", extra, "lat_gps", latitude,
                "lon_gps", longitude);
    }

    /**
     * 取openid，取到后交给callback
     */
    public static INetRequest requestOpenid(boolean batchRun, final OpenidCallback callback) {
        return send("client.getOpenid", new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject && isResponseValid(response) && callback != null) {
                    callback.onOpenidHashCodeReady(((JsonObject) response).getString("openid"));
                    callback.onSuccess();
                }
            }
        }, batchRun);
    }

    public interface OpenidCallback {
        void onOpenidHashCodeReady(String openidHashCode);

        void onSuccess();
    }

    public static INetRequest getUserRole(long userId, long playerId, long fields, INetResponse response,
            boolean batchRun, int type, String extra, boolean withLiveInfo) {
        return send("livevideo.getUserRole", response, batchRun, "user_id", userId, "player_id", playerId,
                "fields", fields, "type", type, "extra", extra, "with_live_info", withLiveInfo);
    }

    // ---------------------------------------------------------------- 生成的接口

    public static INetRequest acceptFriendRequest(long userId, INetResponse response,
            boolean batchRun) {
        return send("friend.acceptFriendRequest", response, batchRun, "user_id", userId);
    }

    public static INetRequest activateClient(String imei, int type, INetResponse response) {
        return send("client.activateClient", response, false, "imei", imei, "type", type);
    }

    public static INetRequest activeClient(String deviceId, int type, INetResponse response) {
        return send("client.activeClient", response, false, "device_id", deviceId, "type", type);
    }

    public static INetRequest addBlogComment(long blogId, long ownerId, long replyUserId,
            String content, int arg1, INetResponse response, boolean batchRun, JsonObject param) {
        return send("blog.addBlogComment", response, batchRun, "blog_id", blogId,
                "owner_id", ownerId, "reply_user_id", replyUserId, "content", content, "arg1", arg1,
                "param", param);
    }

    public static INetRequest addCommentImmediate(long blogId, int ownerId, int atUserId,
            String textContent, int type, int arg1, String fromExtraJson, INetResponse response,
            boolean batchRun) {
        return send("comment.addCommentImmediate", response, batchRun, "blog_id", blogId,
                "owner_id", ownerId, "at_user_id", atUserId, "text_content", textContent,
                "type", type, "arg1", arg1, "from_extra_json", fromExtraJson);
    }

    public static INetRequest addEvaluationComment(long fetchTime, long mediaSize, String text,
            long id, INetResponse response, boolean batchRun) {
        return send("evaluation.addEvaluationComment", response, batchRun, "fetch_time", fetchTime,
                "media_size", mediaSize, "text", text, "id", id);
    }

    public static INetRequest addFriend(boolean batchRun, String id, INetResponse response) {
        return send("friend.addFriend", response, batchRun, "id", id);
    }

    public static INetRequest addFriendRequest(long userId, String content, INetResponse response,
            boolean batchRun, int fromSource, int place, String message2, String text) {
        return send("friend.addFriendRequest", response, batchRun, "user_id", userId,
                "content", content, "from_source", fromSource, "place", place, "message2", message2,
                "text", text);
    }

    public static INetRequest addFriendsFace2Face(long id, long id2, int type,
            INetResponse response) {
        return send("friend.addFriendsFace2Face", response, false, "id", id, "id2", id2,
                "type", type);
    }

    public static INetRequest addPhotoCommentTag(long ownerId, long photoId, String commentTags,
            INetResponse response) {
        return send("photo.addPhotoCommentTag", response, false, "owner_id", ownerId,
                "photo_id", photoId, "comment_tags", commentTags);
    }

    public static INetRequest addPublicAccountComment(long blogId, int ownerId, int type,
            String content, int type2, int type3, String fromExtraJson, INetResponse response,
            boolean batchRun) {
        return send("client.addPublicAccountComment", response, batchRun, "blog_id", blogId,
                "owner_id", ownerId, "type", type, "content", content, "type2", type2,
                "type3", type3, "from_extra_json", fromExtraJson);
    }

    public static INetRequest addPushToken(String token, int type, int type2,
            INetResponse response) {
        return send("push.addPushToken", response, false, "token", token, "type", type,
                "type2", type2);
    }

    public static INetRequest addRp(String text, boolean batchRun, int userId, int type,
            INetResponse response) {
        return send("client.addRp", response, batchRun, "text", text, "user_id", userId, "type", type);
    }

    public static INetRequest addToBlocklist(INetResponse response, String userId,
            boolean batchRun) {
        return send("blocklist.addToBlocklist", response, batchRun, "user_id", userId);
    }

    public static INetRequest addVoteItem(INetResponse response, long voteId, long groupId,
            ArrayList<String> contents, boolean batchRun) {
        return send("vote.addVoteItem", response, batchRun, "vote_id", voteId, "group_id", groupId,
                "contents", contents);
    }

    public static INetRequest areFriends(INetResponse response, long userId, long sessionId) {
        return send("friend.areFriends", response, false, "user_id", userId,
                "session_id", sessionId);
    }

    public static INetRequest areFriendsRequest(long userId, long sessionId, boolean batchRun,
            INetResponse response) {
        return send("friend.areFriendsRequest", response, batchRun, "user_id", userId,
                "session_id", sessionId);
    }

    public static INetRequest banAdByFromId(boolean batchRun, String fromId, String text,
            INetResponse response) {
        return send("ad.banAdByFromId", response, batchRun, "from_id", fromId, "text", text);
    }

    public static INetRequest banFriend(String toId, INetResponse response, boolean batchRun) {
        return send("friend.banFriend", response, batchRun, "to_id", toId);
    }

    public static INetRequest bindMobile(INetResponse response, String verifyCode,
            boolean fromRegister) {
        return send("mobile.bindMobile", response, false, "verify_code", verifyCode,
                "from_register", fromRegister);
    }

    public static INetRequest bindMobile(long id, long id2, INetResponse response,
            boolean batchRun) {
        return send("mobile.bindMobile", response, batchRun, "id", id, "id2", id2);
    }

    public static INetRequest bindMobile(INetResponse response, String phoneNumber,
            String verifyCode, String text) {
        return send("mobile.bindMobile", response, false, "phone_number", phoneNumber,
                "verify_code", verifyCode, "text", text);
    }

    public static INetRequest bindNewMobile(INetResponse response, String phoneNumber,
            String verifyCode, String text) {
        return send("mobile.bindNewMobile", response, false, "phone_number", phoneNumber,
                "verify_code", verifyCode, "text", text);
    }

    public static INetRequest bindPhone(INetResponse response, String phoneNumber, String text,
            String text2) {
        return send("phone.bindPhone", response, false, "phone_number", phoneNumber, "text", text,
                "text2", text2);
    }

    public static INetRequest bindPhoneStepOne(INetResponse response, String phoneNumber,
            String text, String text2) {
        return send("phone.bindPhoneStepOne", response, false, "phone_number", phoneNumber,
                "text", text, "text2", text2);
    }

    public static INetRequest bindPhoneStepTwo(INetResponse response, String phoneNumber,
            String verifyCode, String text) {
        return send("phone.bindPhoneStepTwo", response, false, "phone_number", phoneNumber,
                "verify_code", verifyCode, "text", text);
    }

    public static INetRequest blockFeeds(String userId, INetResponse response, boolean batchRun) {
        return send("feed.blockFeeds", response, batchRun, "user_id", userId);
    }

    public static INetRequest canTalk(String toUserId, INetResponse response, boolean batchRun) {
        return send("talk.canTalk", response, batchRun, "to_user_id", toUserId);
    }

    public static INetRequest cancelGroupActivity(long groupId, int activityId,
            INetResponse response, boolean batchRun) {
        return send("group.cancelGroupActivity", response, batchRun, "group_id", groupId,
                "activity_id", activityId);
    }

    public static INetRequest cancelRelation(boolean batchRun, long userId, INetResponse response) {
        return send("relation.cancelRelation", response, batchRun, "user_id", userId);
    }

    public static INetRequest changeNewUserTaskStage(INetResponse response, int stage) {
        return send("user.changeNewUserTaskStage", response, false, "stage", stage);
    }

    public static INetRequest changeNewUserTaskStage(INetResponse response, int type, int type2) {
        return send("user.changeNewUserTaskStage", response, false, "type", type, "type2", type2);
    }

    public static CommunicationProgress checkAccountFans(String accountId, INetResponse response) {
        CommunicationProgress progress = new CommunicationProgress(response);
        send("account.checkAccountFans", progress, false, "account_id", accountId);
        return progress;
    }

    public static INetRequest checkBlackList(INetResponse response, long uid, boolean batchRun) {
        return send("black.checkBlackList", response, batchRun, "uid", uid);
    }

    public static INetRequest checkGiftPackOrder(long orderId, String ticket, INetResponse response,
            boolean batchRun) {
        return send("gift.checkGiftPackOrder", response, batchRun, "order_id", orderId,
                "ticket", ticket);
    }

    public static INetRequest checkLiveSubscribeTime(boolean batchRun, INetResponse response,
            int dayOffset, int totalMinutes) {
        return send("live.checkLiveSubscribeTime", response, batchRun, "day_offset", dayOffset,
                "total_minutes", totalMinutes);
    }

    public static INetRequest checkRecommendUser(boolean batchRun, INetResponse response, int userId,
            int userId2) {
        return send("user.checkRecommendUser", response, batchRun, "user_id", userId,
                "user_id2", userId2);
    }

    public static INetRequest checkStampValidity(boolean batchRun, String ids,
            INetResponse response) {
        return send("stamp.checkStampValidity", response, batchRun, "ids", ids);
    }

    public static INetRequest checkVerifyCode(String phoneNumber, String verifyCode,
            INetResponse response) {
        return send("code.checkVerifyCode", response, false, "phone_number", phoneNumber,
                "verify_code", verifyCode);
    }

    public static INetRequest checkVipOrder(int vipOrderId, String ticket, INetResponse response,
            boolean batchRun) {
        return send("vip.checkVipOrder", response, batchRun, "vip_order_id", vipOrderId,
                "ticket", ticket);
    }

    public static INetRequest checkin(String pid, long latitude, long longitude, int type,
            String text, int type2, String content, INetResponse response, Context param,
            boolean flag, boolean batchRun, int type3) {
        return send("checkin.checkin", response, batchRun, "pid", pid, "latitude", latitude,
                "longitude", longitude, "type", type, "text", text, "type2", type2,
                "content", content, "flag", flag, "type3", type3);
    }

    public static INetRequest clickTransfer(boolean batchRun, INetResponse response) {
        return send("client.clickTransfer", response, batchRun);
    }

    public static INetRequest closeAds(INetResponse response, long id, boolean batchRun) {
        return send("ads.closeAds", response, batchRun, "id", id);
    }

    public static INetRequest closeNearbyLocation(INetResponse response, boolean batchRun) {
        return send("nearby.closeNearbyLocation", response, batchRun);
    }

    public static INetRequest closePrime(long id, INetResponse response) {
        return send("client.closePrime", response, false, "id", id);
    }

    public static INetRequest createAlbum(String albumName, int type, String password, String text,
            String text2, INetResponse response, boolean batchRun) {
        return send("album.createAlbum", response, batchRun, "album_name", albumName, "type", type,
                "password", password, "text", text, "text2", text2);
    }

    public static BaseRequest createDoingRequest(long queueId, String groupName, long groupId,
            int groupStatus, INetResponse response, boolean resendEnabled) {
        return queued("doing.createDoingRequest", response, "queue_id", queueId,
                "group_name", groupName, "group_id", groupId, "group_status", groupStatus,
                "resend_enabled", resendEnabled);
    }

    public static BaseRequest createForwardStatusRequest(long requestId, String comment,
            long statusId, long ownerId, boolean forwardToFeed, boolean forwardToBlog,
            INetResponse response, boolean batchRun, JsonObject statistics) {
        return queued("forward.createForwardStatusRequest", response,
                "request_id", requestId, "comment", comment, "owner_id", ownerId,
                "source_id", statusId, "forward_to_feed", forwardToFeed,
                "forward_to_blog", forwardToBlog, "statistics", statistics);
    }

    public static INetRequest createGiftPackOrder(int id, int quantity, int payType, String text,
            INetResponse response, boolean batchRun) {
        return send("gift.createGiftPackOrder", response, batchRun, "id", id, "quantity", quantity,
                "pay_type", payType, "text", text);
    }

    public static INetRequest createPayReward(boolean batchRun, String identifier, int userId,
            long resourceId, int resourceType, String userName, int payWay, String password,
            String content, INetResponse response) {
        return send("pay.createPayReward", response, batchRun, "identifier", identifier,
                "user_id", userId, "resource_id", resourceId, "resource_type", resourceType,
                "user_name", userName, "pay_way", payWay, "password", password, "content", content);
    }

    /**
     * 取图片（应用图标、位置图），字节以"img"交给response
     */
    public static INetRequest createPriorityRequest(String gifUrl, INetResponse response,
            int type) {
        return sendImageRequest(gifUrl, response);
    }

    public static BaseRequest createPublishLinkRequest(long groupId, String title,
            String description, String url, int shareType, String imageUrl, String comment,
            int messageType, int broadcastId, long assId, INetResponse response) {
        return queued("link.createPublishLinkRequest", response, "group_id", groupId,
                "title", title, "description", description, "url", url, "share_type", shareType,
                "image_url", imageUrl, "comment", comment, "message_type", messageType,
                "broadcast_id", broadcastId, "ass_id", assId);
    }

    public static BaseRequest createSetStatusRequest(long requestId, String comment,
            String shareText, long assId, INetResponse response, JsonObject extra, boolean batchRun,
            String misc, int sourceType, int privacy) {
        return queued("status.createSetStatusRequest", response, "request_id", requestId,
                "comment", comment, "share_text", shareText, "ass_id", assId, "extra", extra,
                "misc", misc, "source_type", sourceType, "privacy", privacy);
    }

    public static BaseRequest createSharePublishRequest(long requestId, long modelId, long userId,
            int pageId, int sourceType, int type, String comment, String url, long shareOwner,
            long shareId, INetResponse response, boolean batchRun, JsonObject statistics) {
        return queued("client.createSharePublishRequest", response, "request_id", requestId,
                "model_id", modelId, "user_id", userId, "page_id", pageId,
                "source_type", sourceType, "type", type, "comment", comment, "url", url,
                "share_owner", shareOwner, "share_id", shareId, "statistics", statistics);
    }

    public static INetRequest createVipOrder(int id, int payChannel, int payType, String text,
            INetResponse response, boolean batchRun) {
        return send("vip.createVipOrder", response, batchRun, "id", id, "pay_channel", payChannel,
                "pay_type", payType, "text", text);
    }

    public static INetRequest deleteAccountFans(long accountId, INetResponse response,
            boolean batchRun) {
        return send("account.deleteAccountFans", response, batchRun, "account_id", accountId);
    }

    public static INetRequest deleteBlog(long rank, INetResponse response, boolean batchRun) {
        return send("blog.deleteBlog", response, batchRun, "rank", rank);
    }

    public static INetRequest deleteFeed(long id, INetResponse response, boolean batchRun) {
        return send("feed.deleteFeed", response, batchRun, "id", id);
    }

    public static INetRequest deleteFeed(INetResponse response, long appId, boolean batchRun) {
        return send("feed.deleteFeed", response, batchRun, "app_id", appId);
    }

    public static INetRequest deleteFeed(long id, int type, INetResponse response, int readFlag,
            boolean batchRun) {
        return send("feed.deleteFeed", response, batchRun, "id", id, "type", type,
                "read_flag", readFlag);
    }

    public static INetRequest deleteFootPrint(String deletedIds, INetResponse response,
            boolean batchRun) {
        return send("client.deleteFootPrint", response, batchRun, "deleted_ids", deletedIds);
    }

    public static INetRequest deleteFootPrint(long id, INetResponse response, boolean batchRun) {
        return send("client.deleteFootPrint", response, batchRun, "id", id);
    }

    public static INetRequest deleteFriend(long userId, INetResponse response, boolean batchRun,
            int[] param) {
        return send("friend.deleteFriend", response, batchRun, "user_id", userId, "param", param);
    }

    public static INetRequest deleteGroupCoverPhoto(INetResponse response, long id, long pid,
            boolean batchRun) {
        return send("group.deleteGroupCoverPhoto", response, batchRun, "id", id, "pid", pid);
    }

    public static INetRequest deleteGroupMembers(INetResponse response, long groupId, String text,
            boolean batchRun) {
        return send("group.deleteGroupMembers", response, batchRun, "group_id", groupId,
                "text", text);
    }

    public static INetRequest deleteGroupPhoto(int ownerId, int albumId, int photoId,
            INetResponse response) {
        return send("group.deleteGroupPhoto", response, false, "owner_id", ownerId,
                "album_id", albumId, "photo_id", photoId);
    }

    public static INetRequest deleteLiveRoom(long fetchTime, long liveRoomId, INetResponse response,
            boolean batchRun) {
        return send("live.deleteLiveRoom", response, batchRun, "fetch_time", fetchTime,
                "live_room_id", liveRoomId);
    }

    public static INetRequest deletePhotos(long pid, INetResponse response, boolean batchRun) {
        return send("photo.deletePhotos", response, batchRun, "pid", pid);
    }

    public static INetRequest deleteProfilePhoto(long photoId, INetResponse response) {
        return send("profile.deleteProfilePhoto", response, false, "photo_id", photoId);
    }

    public static INetRequest deleteProfileShare(long rank, int isMe, INetResponse response,
            boolean batchRun) {
        return send("profile.deleteProfileShare", response, batchRun, "rank", rank, "is_me", isMe);
    }

    public static INetRequest deleteShare(long rank, int type, INetResponse response,
            boolean batchRun) {
        return send("client.deleteShare", response, batchRun, "rank", rank, "type", type);
    }

    public static INetRequest deleteShortVideo(long rank, long fetchTime, INetResponse response,
            boolean batchRun) {
        return send("client.deleteShortVideo", response, batchRun, "rank", rank,
                "fetch_time", fetchTime);
    }

    public static INetRequest deleteSignature(int type, INetResponse response) {
        return send("signature.deleteSignature", response, false, "type", type);
    }

    public static INetRequest deleteStickyFeed(long rank, int type, INetResponse response,
            boolean batchRun) {
        return send("client.deleteStickyFeed", response, batchRun, "rank", rank, "type", type);
    }

    public static INetRequest denyFriend(long id, INetResponse response, boolean batchRun) {
        return send("friend.denyFriend", response, batchRun, "id", id);
    }

    public static INetRequest dismissGroup(INetResponse response, long groupId, boolean batchRun) {
        return send("group.dismissGroup", response, batchRun, "group_id", groupId);
    }

    /**
     * 下载表情图片：urlString的图片字节以"img"交给response
     */
    public static INetRequest downloadEmotion(String text, String urlString,
            INetResponse response) {
        return sendImageRequest(urlString, response);
    }

    /**
     * 以图片请求取url的内容，字节放在返回的"img"里；没有接口参数（method为空，出错时按url报告）
     */
    private static INetRequest sendImageRequest(String url, INetResponse response) {
        HttpRequestWrapper request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setData(new JsonObject());
        request.setType(INetRequest.TYPE_IMAGE);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest(request);
        return request;
    }

    public static INetRequest downloadVoice(String voiceUrl, INetResponse response) {
        return send("voice.downloadVoice", response, false, "voice_url", voiceUrl);
    }

    public static INetRequest endGroupVote(INetResponse response, long voteId, long groupId,
            long userId, boolean batchRun) {
        return send("group.endGroupVote", response, batchRun, "vote_id", voteId,
                "group_id", groupId, "user_id", userId);
    }

    public static INetRequest fetchData(INetResponse response, int offset, int limit,
            boolean batchRun) {
        return send("client.fetchData", response, batchRun, "offset", offset, "limit", limit);
    }

    /**
     * 取url的图片（联系人头像），字节以"img"交给response
     */
    public static INetRequest fetchUrl(String largeUrl, INetResponse response) {
        return sendImageRequest(largeUrl, response);
    }

    public static INetRequest fillUserInfo(INetResponse response, String userName, String gender,
            int type, int type2, int type3, int type4, boolean batchRun, int type5) {
        return send("user.fillUserInfo", response, batchRun, "user_name", userName,
                "gender", gender, "type", type, "type2", type2, "type3", type3, "type4", type4,
                "type5", type5);
    }

    public static INetRequest finishBindPhone(INetResponse response) {
        return send("phone.finishBindPhone", response, false);
    }

    public static INetRequest followAllContactFriends(INetResponse response, String text,
            boolean batchRun) {
        return send("contact.followAllContactFriends", response, batchRun, "text", text);
    }

    public static INetRequest followUsers(boolean batchRun, String text, INetResponse response) {
        return send("user.followUsers", response, batchRun, "text", text);
    }

    public static INetRequest generateInviteShortLink(INetResponse response, long groupId,
            long userId, int type, String text, String text2, boolean batchRun) {
        return send("client.generateInviteShortLink", response, batchRun, "group_id", groupId,
                "user_id", userId, "type", type, "text", text, "text2", text2);
    }

    public static INetRequest generateRoomId(String clientIp, boolean batchRun,
            INetResponse response) {
        return send("room.generateRoomId", response, batchRun, "client_ip", clientIp);
    }

    public static INetRequest getAccountBindInfo(INetResponse response) {
        return send("account.getAccountBindInfo", response, false);
    }

    public static INetRequest getAccountById(INetResponse response, String uid) {
        return send("account.getAccountById", response, false, "uid", uid);
    }

    public static CommunicationProgress getAccountProgress(String accountId, INetResponse response) {
        CommunicationProgress progress = new CommunicationProgress(response);
        send("account.getAccountInfo", progress, false, "account_id", accountId);
        return progress;
    }

    public static INetRequest getActivityConfigList(INetResponse response, boolean batchRun) {
        return send("activity.getActivityConfigList", response, batchRun);
    }

    public static INetRequest getActivityConfigList(INetResponse response, boolean batchRun,
            int type, int type2) {
        return send("activity.getActivityConfigList", response, batchRun, "type", type,
                "type2", type2);
    }

    public static INetRequest getActivityEarningList(boolean batchRun, INetResponse response,
            int type, int offset) {
        return send("activity.getActivityEarningList", response, batchRun, "type", type,
                "offset", offset);
    }

    public static INetRequest getActivityInfo(INetResponse response, boolean batchRun) {
        return send("activity.getActivityInfo", response, batchRun);
    }

    public static INetRequest getActivityMembers(long groupId, int activityId, int start, int type,
            int count, INetResponse response) {
        return send("activity.getActivityMembers", response, false, "group_id", groupId,
                "activity_id", activityId, "start", start, "type", type, "count", count);
    }

    public static INetRequest getAdStatus(INetResponse response, int type) {
        return send("ad.getAdStatus", response, false, "type", type);
    }

    public static INetRequest getAds(int type, String userAgent, long sDefaultLatitude,
            long sDefaultLongitude, boolean isSingleAd, INetResponse response) {
        return send("ads.getAds", response, false, "type", type, "user_agent", userAgent,
                "s_default_latitude", sDefaultLatitude, "s_default_longitude", sDefaultLongitude,
                "is_single_ad", isSingleAd);
    }

    public static INetRequest getAlbumPage(long id, long userId, int pageNum, int pageSize,
            INetResponse response, boolean flag, boolean batchRun, boolean flag2) {
        return send("album.getAlbumPage", response, batchRun, "id", id, "user_id", userId,
                "page_num", pageNum, "page_size", pageSize, "flag", flag, "flag2", flag2);
    }

    public static INetRequest getAllPhotoTagList(long ownerId, long sourceId, INetResponse response,
            boolean batchRun) {
        return send("photo.getAllPhotoTagList", response, batchRun, "owner_id", ownerId,
                "source_id", sourceId);
    }

    public static INetRequest getAppConfig(String text, boolean batchRun, INetResponse response) {
        return send("app.getAppConfig", response, batchRun, "text", text);
    }

    public static INetRequest getAppConfig(boolean batchRun, String text, String text2,
            INetResponse response) {
        return send("app.getAppConfig", response, batchRun, "text", text, "text2", text2);
    }

    public static INetRequest getAppGamePackageCode(int packageId, INetResponse response) {
        return send("app.getAppGamePackageCode", response, false, "package_id", packageId);
    }

    public static INetRequest getAppGamePackageList(long gameAppId, INetResponse response) {
        return send("app.getAppGamePackageList", response, false, "game_app_id", gameAppId);
    }

    public static INetRequest getAppInfo(String apiKey, String secretkey, INetResponse response) {
        return send("app.getAppInfo", response, false, "api_key", apiKey, "secretkey", secretkey);
    }

    public static INetRequest getAppSetting(boolean batchRun, String text, String text2,
            INetResponse response) {
        return send("app.getAppSetting", response, batchRun, "text", text, "text2", text2);
    }

    public static INetRequest getArContribStats(INetResponse response, boolean batchRun, int type,
            int type2, int type3) {
        return send("client.getArContribStats", response, batchRun, "type", type, "type2", type2,
                "type3", type3);
    }

    public static INetRequest getBanner(INetResponse response, boolean batchRun) {
        return send("banner.getBanner", response, batchRun);
    }

    public static INetRequest getBannerList(INetResponse response, boolean batchRun,
            String hotRANKBANNERTAG) {
        return send("banner.getBannerList", response, batchRun,
                "hot_rankbannertag", hotRANKBANNERTAG);
    }

    public static INetRequest getBar(int type, int type2, String adPositionCode,
            INetResponse response, boolean batchRun, float density, String userAgent) {
        return send("bar.getBar", response, batchRun, "type", type, "type2", type2,
                "ad_position_code", adPositionCode, "density", density, "user_agent", userAgent);
    }

    public static INetRequest getBasicConfig(long userId, INetResponse response, boolean batchRun) {
        return send("client.getBasicConfig", response, batchRun, "user_id", userId);
    }

    public static INetRequest getBigEmoticons(INetResponse response, boolean flag,
            boolean batchRun) {
        return send("client.getBigEmoticons", response, batchRun, "flag", flag);
    }

    public static INetRequest getBindMobile(INetResponse response, boolean batchRun) {
        return send("mobile.getBindMobile", response, batchRun);
    }

    public static INetRequest getBindMobileStatus(INetResponse response, boolean batchRun) {
        return send("mobile.getBindMobileStatus", response, batchRun);
    }

    public static INetRequest getBindPhoneRemind(boolean batchRun, INetResponse response) {
        return send("phone.getBindPhoneRemind", response, batchRun);
    }

    public static INetRequest getBindVerifyCode(INetResponse response, String phoneNumber,
            String text, String text2) {
        return send("code.getBindVerifyCode", response, false, "phone_number", phoneNumber,
                "text", text, "text2", text2);
    }

    public static INetRequest getBlogComments(long sourceId, long userId, int pageNum, int type,
            String password, int type2, INetResponse response, String commentLog,
            boolean batchRun) {
        return send("blog.getBlogComments", response, batchRun, "source_id", sourceId,
                "user_id", userId, "page_num", pageNum, "type", type, "password", password,
                "type2", type2, "comment_log", commentLog);
    }

    public static INetRequest getBlogDetail(long ownerId, long blogId, String password, int type,
            int type2, INetResponse response, boolean batchRun, boolean flag) {
        return send("blog.getBlogDetail", response, batchRun, "owner_id", ownerId,
                "blog_id", blogId, "password", password, "type", type, "type2", type2,
                "flag", flag);
    }

    public static INetRequest getBlogList(long userId, int pageNum, int type, INetResponse response,
            boolean batchRun, boolean flag) {
        return send("blog.getBlogList", response, batchRun, "user_id", userId, "page_num", pageNum,
                "type", type, "flag", flag);
    }

    public static INetRequest getBySpecificId(String key, INetResponse response, boolean batchRun) {
        return send("client.getBySpecificId", response, batchRun, "key", key);
    }

    public static INetRequest getCaptchaImage(String captchaUrl, INetResponse response, int type) {
        return send("captcha.getCaptchaImage", response, false, "captcha_url", captchaUrl,
                "type", type);
    }

    public static INetRequest getCarInfo(boolean batchRun, long uid, int carId,
            INetResponse response) {
        return send("car.getCarInfo", response, batchRun, "uid", uid, "car_id", carId);
    }

    public static INetRequest getCarInfoByType(boolean batchRun, int carType,
            INetResponse response) {
        return send("car.getCarInfoByType", response, batchRun, "car_type", carType);
    }

    public static INetRequest getCarList(boolean batchRun, long ownerId, INetResponse response) {
        return send("car.getCarList", response, batchRun, "owner_id", ownerId);
    }

    public static INetRequest getCarListSimple(boolean showErrorToast, long ownerId,
            INetResponse response) {
        return send("car.getCarListSimple", response, false, "show_error_toast", showErrorToast,
                "owner_id", ownerId);
    }

    public static INetRequest getChartBar(INetResponse response, boolean batchRun) {
        return send("chart.getChartBar", response, batchRun);
    }

    public static INetRequest getChartBySearch(INetResponse response, String tagsName, int type,
            int type2, boolean batchRun) {
        return send("chart.getChartBySearch", response, batchRun, "tags_name", tagsName,
                "type", type, "type2", type2);
    }

    public static INetRequest getChartGather(INetResponse response, int stampId, int stampType,
            int pageSize, int pageOffset, boolean isGetHot, boolean isFirst, boolean fromCache) {
        return send("chart.getChartGather", response, false, "stamp_id", stampId,
                "stamp_type", stampType, "page_size", pageSize, "page_offset", pageOffset,
                "is_get_hot", isGetHot, "is_first", isFirst, "from_cache", fromCache);
    }

    public static INetRequest getChartList(boolean batchRun, int pageIndex, int maxVALUE,
            boolean flag, INetResponse response) {
        return send("chart.getChartList", response, batchRun, "page_index", pageIndex,
                "max_value", maxVALUE, "flag", flag);
    }

    public static INetRequest getChartListByCategory(boolean batchRun, int type, int maxVALUE,
            long categoryId, int type2, int type3, INetResponse response) {
        return send("chart.getChartListByCategory", response, batchRun, "type", type,
                "max_value", maxVALUE, "category_id", categoryId, "type2", type2, "type3", type3);
    }

    public static INetRequest getChartListForGuest(boolean batchRun, int type, int maxVALUE,
            INetResponse response) {
        return send("chart.getChartListForGuest", response, batchRun, "type", type,
                "max_value", maxVALUE);
    }

    public static INetRequest getChartListNew(boolean batchRun, int type, int maxVALUE, int type2,
            INetResponse response) {
        return send("chart.getChartListNew", response, batchRun, "type", type,
                "max_value", maxVALUE, "type2", type2);
    }

    public static INetRequest getChatBackground(INetResponse response, boolean batchRun) {
        return send("chat.getChatBackground", response, batchRun);
    }

    public static INetRequest getClientConfig(boolean batchRun, String text, String text2,
            INetResponse response) {
        return send("client.getClientConfig", response, batchRun, "text", text, "text2", text2);
    }

    public static INetRequest getClientTabList(boolean batchRun, INetResponse response) {
        return send("client.getClientTabList", response, batchRun);
    }

    public static INetRequest getCommentInfo(long userId, long sourceId, INetResponse response,
            boolean flag, boolean batchRun) {
        return send("comment.getCommentInfo", response, batchRun, "user_id", userId,
                "source_id", sourceId, "flag", flag);
    }

    public static INetRequest getCommentList(String url, int type, int type2, INetResponse response,
            boolean push) {
        return send("comment.getCommentList", response, false, "url", url, "type", type,
                "type2", type2, "push", push);
    }

    public static INetRequest getCommonActivityRewardList(boolean batchRun, INetResponse response,
            int type, int activityOffset) {
        return send("client.getCommonActivityRewardList", response, batchRun, "type", type,
                "activity_offset", activityOffset);
    }

    public static INetRequest getCommonPublishers(INetResponse response, long userId,
            boolean batchRun) {
        return send("client.getCommonPublishers", response, batchRun, "user_id", userId);
    }

    public static INetRequest getConfigByKey(boolean batchRun, String text, String text2,
            INetResponse response) {
        return send("config.getConfigByKey", response, batchRun, "text", text, "text2", text2);
    }

    public static INetRequest getConfigValue(boolean batchRun, String text, String text2,
            INetResponse response) {
        return send("config.getConfigValue", response, batchRun, "text", text, "text2", text2);
    }

    public static INetRequest getConsumeRecordList(boolean batchRun, INetResponse response, int type,
            int consumeOffset) {
        return send("consume.getConsumeRecordList", response, batchRun, "type", type,
                "consume_offset", consumeOffset);
    }

    public static INetRequest getContactCount(boolean batchRun, INetResponse response) {
        return send("contact.getContactCount", response, batchRun);
    }

    public static INetRequest getDailyPrompt(boolean batchRun, INetResponse response) {
        return send("daily.getDailyPrompt", response, batchRun);
    }

    public static INetRequest getDetailPrivacy(boolean batchRun, long userId,
            INetResponse response) {
        return send("client.getDetailPrivacy", response, batchRun, "user_id", userId);
    }

    public static INetRequest getDiscoverCategory(INetResponse response) {
        return send("discover.getDiscoverCategory", response, false);
    }

    public static INetRequest getDiscoverContent(int pageSize, int type, long userId,
            INetResponse response, boolean batchRun, int type2, long id, long id2, boolean flag) {
        return send("discover.getDiscoverContent", response, batchRun, "page_size", pageSize,
                "type", type, "user_id", userId, "type2", type2, "id", id, "id2", id2,
                "flag", flag);
    }

    public static INetRequest getDiscoverContentSimple(int pageSize, int offset, long userId,
            INetResponse response, boolean batchRun, int categoryId, long longitude,
            long latitude) {
        return send("discover.getDiscoverContentSimple", response, batchRun, "page_size", pageSize,
                "offset", offset, "user_id", userId, "category_id", categoryId,
                "longitude", longitude, "latitude", latitude);
    }

    public static INetRequest getDynamicTwoDivCodeUrl(INetResponse response, long id, int type,
            int barCodeType, boolean batchRun) {
        return send("client.getDynamicTwoDivCodeUrl", response, batchRun, "id", id, "type", type,
                "bar_code_type", barCodeType);
    }

    public static INetRequest getEarningCount(boolean batchRun, INetResponse response) {
        return send("client.getEarningCount", response, batchRun);
    }

    public static INetRequest getEarningList(boolean batchRun, INetResponse response, int type,
            int offset) {
        return send("client.getEarningList", response, batchRun, "type", type, "offset", offset);
    }

    public static INetRequest getEmotionList(INetResponse response) {
        return send("emotion.getEmotionList", response, false);
    }

    public static INetRequest getEmotionPackageList(String text, boolean batchRun, String text2,
            int type, int type2, INetResponse response) {
        return send("emotion.getEmotionPackageList", response, batchRun, "text", text,
                "text2", text2, "type", type, "type2", type2);
    }

    public static INetRequest getEveryDayHots(long nextPage, int feedType, int type,
            INetResponse response) {
        return send("client.getEveryDayHots", response, false, "next_page", nextPage,
                "feed_type", feedType, "type", type);
    }

    public static INetRequest getFeedById(long id, INetResponse response, int type,
            boolean batchRun) {
        return send("feed.getFeedById", response, batchRun, "id", id, "type", type);
    }

    public static INetRequest getFeedByTag(INetResponse response, String buttonTag, long feedId,
            boolean flag, boolean batchRun) {
        return send("feed.getFeedByTag", response, batchRun, "button_tag", buttonTag,
                "feed_id", feedId, "flag", flag);
    }

    public static INetRequest getFeedByTypes(String feedTypesShort, int type, int type2, long uid,
            boolean flag, INetResponse response, boolean flag2, boolean flag3, boolean flag4,
            boolean flag5, String text, int type3, boolean batchRun) {
        return send("feed.getFeedByTypes", response, batchRun, "feed_types_short", feedTypesShort,
                "type", type, "type2", type2, "uid", uid, "flag", flag, "flag2", flag2,
                "flag3", flag3, "flag4", flag4, "flag5", flag5, "text", text, "type3", type3);
    }

    public static INetRequest getFeedList(long profileUserId, long id, long id2, int type,
            INetResponse response, boolean batchRun) {
        return send("feed.getFeedList", response, batchRun, "profile_user_id", profileUserId,
                "id", id, "id2", id2, "type", type);
    }

    public static INetRequest getFeedList(int type, long uid, int feedType, int page,
            INetResponse response, boolean refresh, boolean batchRun, boolean flag) {
        return send("feed.getFeedList", response, batchRun, "type", type, "uid", uid,
                "feed_type", feedType, "page", page, "refresh", refresh, "flag", flag);
    }

    public static INetRequest getFeedList(String text, int pageNum, int type, long userId,
            boolean flag, INetResponse response, boolean flag2, boolean batchRun, boolean flag3,
            boolean flag4, String text2, int type2, boolean flag5) {
        return send("feed.getFeedList", response, batchRun, "text", text, "page_num", pageNum,
                "type", type, "user_id", userId, "flag", flag, "flag2", flag2, "flag3", flag3,
                "flag4", flag4, "text2", text2, "type2", type2, "flag5", flag5);
    }

    public static INetRequest getFeedPage(long uid, int feedType, int page, int pageSize,
            INetResponse response, boolean refresh) {
        return send("feed.getFeedPage", response, false, "uid", uid, "feed_type", feedType,
                "page", page, "page_size", pageSize, "refresh", refresh);
    }

    public static INetRequest getFeedPhotos(long userId, int type, INetResponse response,
            int type2) {
        return send("feed.getFeedPhotos", response, false, "user_id", userId, "type", type,
                "type2", type2);
    }

    public static INetRequest getFollowLiveList(int type, int type2, boolean batchRun,
            INetResponse response) {
        return send("live.getFollowLiveList", response, batchRun, "type", type, "type2", type2);
    }

    public static INetRequest getFreqAtFriends(INetResponse response, int type, boolean batchRun) {
        return send("client.getFreqAtFriends", response, batchRun, "type", type);
    }

    public static INetRequest getFriendCount(boolean batchRun, INetResponse response) {
        return send("friend.getFriendCount", response, batchRun);
    }

    public static INetRequest getFriendList(long userId, INetResponse response, int type, int type2,
            boolean batchRun) {
        return send("friend.getFriendList", response, batchRun, "user_id", userId, "type", type,
                "type2", type2);
    }

    public static INetRequest getFriendProfile(long uid, INetResponse response, boolean batchRun) {
        return send("friend.getFriendProfile", response, batchRun, "uid", uid);
    }

    public static INetRequest getFriends(long userId, INetResponse response, int type,
            int friendListTimeout, boolean batchRun) {
        return send("friend.getFriends", response, batchRun, "user_id", userId, "type", type,
                "friend_list_timeout", friendListTimeout);
    }

    public static INetRequest getGameBannerList(INetResponse response, boolean batchRun) {
        return send("game.getGameBannerList", response, batchRun);
    }

    public static INetRequest getGameCenterLayerMessage(INetResponse response, boolean batchRun) {
        return send("game.getGameCenterLayerMessage", response, batchRun);
    }

    public static INetRequest getGameCenterNewsCount(INetResponse response, boolean batchRun) {
        return send("game.getGameCenterNewsCount", response, batchRun);
    }

    public static INetRequest getGameHallHasNewGame(INetResponse response, boolean batchRun) {
        return send("game.getGameHallHasNewGame", response, batchRun);
    }

    public static INetRequest getGameHallList(int requestType, INetResponse response,
            boolean batchRun) {
        return send("game.getGameHallList", response, batchRun, "request_type", requestType);
    }

    public static INetRequest getGameLikeList(long sourceId, int feedType, int type, int type2,
            int type3, INetResponse response, boolean batchRun) {
        return send("game.getGameLikeList", response, batchRun, "source_id", sourceId,
                "feed_type", feedType, "type", type, "type2", type2, "type3", type3);
    }

    public static INetRequest getGameList(INetResponse response, boolean batchRun) {
        return send("game.getGameList", response, batchRun);
    }

    public static INetRequest getGameMessageList(INetResponse response, int pageIndex,
            boolean batchRun) {
        return send("game.getGameMessageList", response, batchRun, "page_index", pageIndex);
    }

    public static INetRequest getGameMore(INetResponse response, boolean batchRun) {
        return send("game.getGameMore", response, batchRun);
    }

    public static INetRequest getGameScoreList(long sourceId, int sourceType, int type, int page,
            int pageSize, INetResponse response, boolean batchRun) {
        return send("game.getGameScoreList", response, batchRun, "source_id", sourceId,
                "source_type", sourceType, "type", type, "page", page, "page_size", pageSize);
    }

    public static INetRequest getGiftList(String text, boolean batchRun, INetResponse response) {
        return send("gift.getGiftList", response, batchRun, "text", text);
    }

    public static INetRequest getGiftList(String text, long liveUserId, int clientType,
            boolean batchRun, INetResponse response) {
        return send("gift.getGiftList", response, batchRun, "text", text,
                "live_user_id", liveUserId, "client_type", clientType);
    }

    public static INetRequest getGiftRankingList(INetResponse response, long resourceId,
            int resourceType, int pageIndex, int pageSize, boolean batchRun, int type) {
        return send("gift.getGiftRankingList", response, batchRun, "resource_id", resourceId,
                "resource_type", resourceType, "page_index", pageIndex, "page_size", pageSize,
                "type", type);
    }

    public static INetRequest getGiftSenderList(boolean batchRun, INetResponse response,
            int offset) {
        return send("gift.getGiftSenderList", response, batchRun, "offset", offset);
    }

    public static INetRequest getGiftStat(boolean batchRun, INetResponse response, int type) {
        return send("gift.getGiftStat", response, batchRun, "type", type);
    }

    public static INetRequest getGiftTickets(boolean batchRun, INetResponse response, long id) {
        return send("gift.getGiftTickets", response, batchRun, "id", id);
    }

    public static INetRequest getGifts(String text, boolean batchRun, INetResponse response) {
        return send("gift.getGifts", response, batchRun, "text", text);
    }

    public static INetRequest getGossipList(long userId, int pageNum, int type,
            INetResponse response, boolean batchRun) {
        return send("gossip.getGossipList", response, batchRun, "user_id", userId,
                "page_num", pageNum, "type", type);
    }

    public static INetRequest getGroupActivities(long groupId, int offset, int count,
            INetResponse response) {
        return send("group.getGroupActivities", response, false, "group_id", groupId,
                "offset", offset, "count", count);
    }

    public static INetRequest getGroupActivityCount(long groupId, INetResponse response) {
        return send("group.getGroupActivityCount", response, false, "group_id", groupId);
    }

    public static INetRequest getGroupActivityDetail(long groupId, int activityId, int type,
            INetResponse response) {
        return send("group.getGroupActivityDetail", response, false, "group_id", groupId,
                "activity_id", activityId, "type", type);
    }

    public static INetRequest getGroupActivityInfo(long groupId, int activityId, int type,
            INetResponse response) {
        return send("group.getGroupActivityInfo", response, false, "group_id", groupId,
                "activity_id", activityId, "type", type);
    }

    public static INetRequest getGroupActivityList(long groupId, int offset, int count,
            INetResponse response, boolean batchRun) {
        return send("group.getGroupActivityList", response, batchRun, "group_id", groupId,
                "offset", offset, "count", count);
    }

    public static INetRequest getGroupInfo(INetResponse response, long groupId, long id, long id2,
            boolean batchRun) {
        return send("group.getGroupInfo", response, batchRun, "group_id", groupId, "id", id,
                "id2", id2);
    }

    public static INetRequest getGroupList(INetResponse response, long userId, boolean batchRun) {
        return send("group.getGroupList", response, batchRun, "user_id", userId);
    }

    public static INetRequest getGroupMemberList(INetResponse response, long groupId,
            boolean batchRun) {
        return send("group.getGroupMemberList", response, batchRun, "group_id", groupId);
    }

    public static INetRequest getGroupMembers(INetResponse response, long groupId,
            boolean batchRun) {
        return send("group.getGroupMembers", response, batchRun, "group_id", groupId);
    }

    public static INetRequest getGroupMembersByPage(INetResponse response, long groupId, int offset,
            int count, boolean batchRun) {
        return send("group.getGroupMembersByPage", response, batchRun, "group_id", groupId,
                "offset", offset, "count", count);
    }

    public static INetRequest getGroupProfile(INetResponse response, long groupId, long id, long id2,
            int type, boolean batchRun) {
        return send("group.getGroupProfile", response, batchRun, "group_id", groupId, "id", id,
                "id2", id2, "type", type);
    }

    public static INetRequest getGroupStampList(INetResponse response, long groupId,
            boolean batchRun, int[] param) {
        return send("group.getGroupStampList", response, batchRun, "group_id", groupId,
                "param", param);
    }

    public static INetRequest getGroupStampList(boolean batchRun, long groupId, int maxVALUE,
            int type, INetResponse response) {
        return send("group.getGroupStampList", response, batchRun, "group_id", groupId,
                "max_value", maxVALUE, "type", type);
    }

    public static INetRequest getGroupStamps(INetResponse response, long groupId, boolean batchRun,
            int[] param) {
        return send("group.getGroupStamps", response, batchRun, "group_id", groupId,
                "param", param);
    }

    public static INetRequest getGroupVoteDetail(INetResponse response, long voteId, long groupId,
            boolean batchRun) {
        return send("group.getGroupVoteDetail", response, batchRun, "vote_id", voteId,
                "group_id", groupId);
    }

    public static INetRequest getGroupsByKeyword(INetResponse response, String key, String text,
            String text2, int type, int itemcountperpage, boolean isMore) {
        return send("group.getGroupsByKeyword", response, false, "key", key, "text", text,
                "text2", text2, "type", type, "itemcountperpage", itemcountperpage,
                "is_more", isMore);
    }

    public static INetRequest getGroupsForUser(INetResponse response, long userId, long id, long id2,
            boolean updateServer) {
        return send("group.getGroupsForUser", response, false, "user_id", userId, "id", id,
                "id2", id2, "update_server", updateServer);
    }

    public static INetRequest getGuardList(long profileUserId, boolean batchRun,
            INetResponse response) {
        return send("guard.getGuardList", response, batchRun, "profile_user_id", profileUserId);
    }

    public static INetRequest getGuardUrlList(long userId, boolean batchRun,
            INetResponse response) {
        return send("guard.getGuardUrlList", response, batchRun, "user_id", userId);
    }

    public static INetRequest getHalloweenGiftsStatus(boolean batchRun, INetResponse response,
            int eventType) {
        return send("client.getHalloweenGiftsStatus", response, batchRun,
                "event_type", eventType);
    }

    public static INetRequest getHeadUrlbyUid(long userId, int type, INetResponse response) {
        return send("head.getHeadUrlbyUid", response, false, "user_id", userId, "type", type);
    }

    public static INetRequest getHongbaoDetail(boolean batchRun, INetResponse response,
            String remark, long userId) {
        return send("hongbao.getHongbaoDetail", response, batchRun, "remark", remark,
                "user_id", userId);
    }

    public static INetRequest getHonorMedalList(long accountId, INetResponse response,
            boolean batchRun, int type) {
        return send("honor.getHonorMedalList", response, batchRun, "account_id", accountId,
                "type", type);
    }

    public static INetRequest getHonorMedalList(long userId, INetResponse response, boolean batchRun,
            int offset, int limit) {
        return send("honor.getHonorMedalList", response, batchRun, "user_id", userId,
                "offset", offset, "limit", limit);
    }

    public static INetRequest getHotGroups(INetResponse response, double latitude,
            double longitude) {
        return send("client.getHotGroups", response, false, "latitude", latitude,
                "longitude", longitude);
    }

    public static INetRequest getHotLiveRoomList(int type, int type2, int type3, boolean batchRun,
            INetResponse response) {
        return send("client.getHotLiveRoomList", response, batchRun, "type", type, "type2", type2,
                "type3", type3);
    }

    public static INetRequest getHotPeopleByLabel(INetResponse response, String tag, int type) {
        return send("client.getHotPeopleByLabel", response, false, "tag", tag, "type", type);
    }

    public static INetRequest getHotPeopleLabels(INetResponse response, int type) {
        return send("client.getHotPeopleLabels", response, false, "type", type);
    }

    public static INetRequest getHotRank(INetResponse response, boolean batchRun, int type,
            int type2, int type3) {
        return send("client.getHotRank", response, batchRun, "type", type, "type2", type2,
                "type3", type3);
    }

    public static INetRequest getHotTagByPosition(INetResponse response) {
        return send("client.getHotTagByPosition", response, false);
    }

    public static INetRequest getHotTopicList(INetResponse response, int type, int type2,
            boolean batchRun, String text) {
        return send("client.getHotTopicList", response, batchRun, "type", type, "type2", type2,
                "text", text);
    }

    public static INetRequest getHotsBanner(INetResponse response, boolean batchRun) {
        return send("hot.getHotsBanner", response, batchRun);
    }

    public static INetRequest getImageVerifyCode(INetResponse response, boolean batchRun) {
        return send("image.getImageVerifyCode", response, batchRun);
    }

    public static INetRequest getJoinGroups(INetResponse response, long userId, boolean batchRun) {
        return send("group.getJoinGroups", response, batchRun, "user_id", userId);
    }

    public static INetRequest getJoinedGroups(INetResponse response, long uid, boolean batchRun) {
        return send("client.getJoinedGroups", response, batchRun, "uid", uid);
    }

    public static INetRequest getLatestLivePreview(INetResponse response, boolean flag, int type,
            int type2, boolean batchRun) {
        return send("client.getLatestLivePreview", response, batchRun, "flag", flag, "type", type,
                "type2", type2);
    }

    public static INetRequest getLatestPhotos(long userId, int type, int offset,
            INetResponse response, boolean batchRun) {
        return send("client.getLatestPhotos", response, batchRun, "user_id", userId, "type", type,
                "offset", offset);
    }

    public static INetRequest getLayerEffect(long roomId, long ownerId, INetResponse response,
            boolean batchRun) {
        return send("client.getLayerEffect", response, batchRun, "room_id", roomId,
                "owner_id", ownerId);
    }

    public static INetRequest getLbsGroupList(INetResponse response, int userId, int type, int type2,
            boolean batchRun) {
        return send("lbs.getLbsGroupList", response, batchRun, "user_id", userId, "type", type,
                "type2", type2);
    }

    public static INetRequest getLetvToken(INetResponse response) {
        return send("letv.getLetvToken", response, false);
    }

    public static INetRequest getLikeActivityList(INetResponse response, boolean batchRun) {
        return send("activity.getLikeActivityList", response, batchRun);
    }

    public static INetRequest getLikeEarningsList(boolean batchRun, INetResponse response, int type,
            int earningOffset) {
        return send("client.getLikeEarningsList", response, batchRun, "type", type,
                "earning_offset", earningOffset);
    }

    public static INetRequest getLikeIconList(boolean batchRun, INetResponse response) {
        return send("icon.getLikeIconList", response, batchRun);
    }

    public static INetRequest getLikeIconPackageDetail(boolean batchRun, int type,
            INetResponse response) {
        return send("icon.getLikeIconPackageDetail", response, batchRun, "type", type);
    }

    public static INetRequest getLikeIconPackageList(boolean batchRun, int type, int maxVALUE,
            String text, INetResponse response) {
        return send("icon.getLikeIconPackageList", response, batchRun, "type", type,
                "max_value", maxVALUE, "text", text);
    }

    public static INetRequest getLikeList(boolean batchRun, INetResponse response, int type,
            int type2, long sourceId, int type3) {
        return send("client.getLikeList", response, batchRun, "type", type, "type2", type2,
                "source_id", sourceId, "type3", type3);
    }

    public static INetRequest getLikeRanking(INetResponse response, int scope, int type, int type2,
            int pageSize, boolean batchRun) {
        return send("client.getLikeRanking", response, batchRun, "scope", scope, "type", type,
                "type2", type2, "page_size", pageSize);
    }

    public static INetRequest getLikeUserList(boolean batchRun, INetResponse response, int type,
            int type2, long blogId, int type3) {
        return send("user.getLikeUserList", response, batchRun, "type", type, "type2", type2,
                "blog_id", blogId, "type3", type3);
    }

    public static INetRequest getLiveBanners(INetResponse response, boolean batchRun) {
        return send("live.getLiveBanners", response, batchRun);
    }

    public static INetRequest getLiveCount(boolean requestOnce, INetResponse response) {
        return send("live.getLiveCount", response, false, "request_once", requestOnce);
    }

    public static INetRequest getLiveHotTags(boolean batchRun, INetResponse response) {
        return send("live.getLiveHotTags", response, batchRun);
    }

    public static INetRequest getLivePreviewList(boolean batchRun, INetResponse response, int userId,
            int count) {
        return send("live.getLivePreviewList", response, batchRun, "user_id", userId,
                "count", count);
    }

    public static INetRequest getLiveRoom(long sourceId, INetResponse response, boolean batchRun) {
        return send("live.getLiveRoom", response, batchRun, "source_id", sourceId);
    }

    public static INetRequest getLiveRoomList(int pageNumber, int type, int type2, boolean batchRun,
            INetResponse response) {
        return send("live.getLiveRoomList", response, batchRun, "page_number", pageNumber,
                "type", type, "type2", type2);
    }

    public static INetRequest getLiveRoomsByOwner(long userId, int pageIndex, int type,
            INetResponse response) {
        return send("live.getLiveRoomsByOwner", response, false, "user_id", userId,
                "page_index", pageIndex, "type", type);
    }

    public static INetRequest getLiveStarList(boolean batchRun, int offset, int pageSize,
            INetResponse response) {
        return send("live.getLiveStarList", response, batchRun, "offset", offset,
                "page_size", pageSize);
    }

    public static INetRequest getLiveStatus(boolean batchRun, INetResponse response) {
        return send("live.getLiveStatus", response, batchRun);
    }

    public static INetRequest getLiveSubscribeInfo(boolean batchRun, INetResponse response,
            int userId, int userId2) {
        return send("live.getLiveSubscribeInfo", response, batchRun, "user_id", userId,
                "user_id2", userId2);
    }

    public static INetRequest getLiveTagRoomList(int tagId, int type, int type2, boolean batchRun,
            INetResponse response) {
        return send("live.getLiveTagRoomList", response, batchRun, "tag_id", tagId, "type", type,
                "type2", type2);
    }

    public static INetRequest getLiveTagSubscribeState(int tagId, boolean batchRun,
            INetResponse response) {
        return send("live.getLiveTagSubscribeState", response, batchRun, "tag_id", tagId);
    }

    public static INetRequest getLiveTrailers(INetResponse response, boolean flag, int type,
            int type2, boolean batchRun) {
        return send("live.getLiveTrailers", response, batchRun, "flag", flag, "type", type,
                "type2", type2);
    }

    public static INetRequest getLiveVideoFriendRecommends(int pageIndex, int pageSize, int type,
            INetResponse response, boolean batchRun, int type2) {
        return send("live.getLiveVideoFriendRecommends", response, batchRun,
                "page_index", pageIndex, "page_size", pageSize, "type", type, "type2", type2);
    }

    public static INetRequest getLiveVideoList(long userId, int pageNum, int type,
            INetResponse response) {
        return send("live.getLiveVideoList", response, false, "user_id", userId,
                "page_num", pageNum, "type", type);
    }

    public static INetRequest getLiveVipCommentColorList(INetResponse response, boolean batchRun) {
        return send("live.getLiveVipCommentColorList", response, batchRun);
    }

    public static INetRequest getLiveVipInfo(INetResponse response, boolean batchRun) {
        return send("live.getLiveVipInfo", response, batchRun);
    }

    public static INetRequest getLovestGiftStarRank(INetResponse response, boolean batchRun) {
        return send("client.getLovestGiftStarRank", response, batchRun);
    }

    public static INetRequest getLovestListByGiftId(INetResponse response, boolean batchRun,
            long giftId) {
        return send("client.getLovestListByGiftId", response, batchRun, "gift_id", giftId);
    }

    public static INetRequest getMayKnows(INetResponse response, int type, int type2, int pageIndex,
            int type3, boolean batchRun) {
        return send("client.getMayKnows", response, batchRun, "type", type, "type2", type2,
                "page_index", pageIndex, "type3", type3);
    }

    public static INetRequest getMessageDetail(INetResponse response, long messageId,
            JsonObject logInfo, boolean batchRun) {
        return send("message.getMessageDetail", response, batchRun, "message_id", messageId,
                "log_info", logInfo);
    }

    public static INetRequest getMessageState(INetResponse response, boolean batchRun) {
        return send("message.getMessageState", response, batchRun);
    }

    public static INetRequest getMyPages(INetResponse response, long uid, boolean batchRun) {
        return send("page.getMyPages", response, batchRun, "uid", uid);
    }

    public static INetRequest getMyStampList(boolean batchRun, int type, int maxVALUE,
            INetResponse response) {
        return send("stamp.getMyStampList", response, batchRun, "type", type,
                "max_value", maxVALUE);
    }

    public static INetRequest getNearbyActivityNoticeCount(JsonObject locateInfo, long lon, long lat,
            int need2defect, INetResponse response, boolean batchRun) {
        return send("nearby.getNearbyActivityNoticeCount", response, batchRun,
                "locate_info", locateInfo, "lon", lon, "lat", lat, "need2defect", need2defect);
    }

    public static INetRequest getNearbyUsers(long id, long id2, int type, int type2, int type3,
            int type4, int type5, INetResponse response, boolean batchRun) {
        return send("nearby.getNearbyUsers", response, batchRun, "id", id, "id2", id2, "type", type,
                "type2", type2, "type3", type3, "type4", type4, "type5", type5);
    }

    public static INetRequest getNewFeedSuggest(INetResponse response, boolean batchRun) {
        return send("feed.getNewFeedSuggest", response, batchRun);
    }

    public static INetRequest getNewOrPotentialAnchor(boolean batchRun, INetResponse response,
            String lastestLastId, String sourceType, String text) {
        return send("client.getNewOrPotentialAnchor", response, batchRun,
                "lastest_last_id", lastestLastId, "source_type", sourceType, "text", text);
    }

    public static INetRequest getNewTaskAward(INetResponse response, int taskLevel) {
        return send("task.getNewTaskAward", response, false, "task_level", taskLevel);
    }

    public static INetRequest getNewUserTaskStatus(INetResponse response) {
        return send("user.getNewUserTaskStatus", response, false);
    }

    public static INetRequest getNewsList(INetResponse response, String text, int type,
            long badgeTime, long lastChatTimeB, boolean batchRun) {
        return send("news.getNewsList", response, batchRun, "text", text, "type", type,
                "badge_time", badgeTime, "last_chat_time_b", lastChatTimeB);
    }

    public static INetRequest getNewsList2(INetResponse response, String notifyTypes, long starId,
            boolean refresh, int count, boolean batchRun) {
        return send("news.getNewsList2", response, batchRun, "notify_types", notifyTypes,
                "star_id", starId, "refresh", refresh, "count", count);
    }

    public static INetRequest getNewsfeedRequest(String text, int type, int type2, long userId,
            boolean flag, INetResponse response, boolean flag2, boolean flag3, boolean flag4,
            boolean flag5, String text2, int type3, boolean batchRun) {
        return send("newsfeed.getNewsfeedRequest", response, batchRun, "text", text, "type", type,
                "type2", type2, "user_id", userId, "flag", flag, "flag2", flag2, "flag3", flag3,
                "flag4", flag4, "flag5", flag5, "text2", text2, "type3", type3);
    }

    public static INetRequest getOnlineFriends(long id, INetResponse response, int type, int type2,
            boolean batchRun) {
        return send("client.getOnlineFriends", response, batchRun, "id", id, "type", type,
                "type2", type2);
    }

    public static INetRequest getOnlineState(String userKeys, INetResponse response,
            boolean batchRun) {
        return send("client.getOnlineState", response, batchRun, "user_keys", userKeys);
    }

    public static INetRequest getPageBlogComments(long sourceId, long userId, int type, int pageNum,
            int type2, String fromParam, int type3, INetResponse response, String commentLog,
            boolean batchRun) {
        return send("page.getPageBlogComments", response, batchRun, "source_id", sourceId,
                "user_id", userId, "type", type, "page_num", pageNum, "type2", type2,
                "from_param", fromParam, "type3", type3, "comment_log", commentLog);
    }

    public static INetRequest getPageDiscovery(INetResponse response, int page, int type,
            boolean batchRun) {
        return send("page.getPageDiscovery", response, batchRun, "page", page, "type", type);
    }

    public static INetRequest getPageInfo(long uid, INetResponse response, boolean batchRun) {
        return send("page.getPageInfo", response, batchRun, "uid", uid);
    }

    public static INetRequest getPageList(long userId, INetResponse response, int pageIndex,
            int fetchCOUNT, boolean batchRun) {
        return send("page.getPageList", response, batchRun, "user_id", userId,
                "page_index", pageIndex, "fetch_count", fetchCOUNT);
    }

    public static INetRequest getPgcBannerById(int bannerId, INetResponse response,
            boolean batchRun) {
        return send("pgc.getPgcBannerById", response, batchRun, "banner_id", bannerId);
    }

    public static INetRequest getPgcBannerList(int lastId, int type, long lastStartTime,
            INetResponse response, boolean batchRun) {
        return send("pgc.getPgcBannerList", response, batchRun, "last_id", lastId, "type", type,
                "last_start_time", lastStartTime);
    }

    public static INetRequest getPhotoChartInfo(long ownerId, long sourceId, INetResponse response,
            boolean batchRun) {
        return send("photo.getPhotoChartInfo", response, batchRun, "owner_id", ownerId,
                "source_id", sourceId);
    }

    public static INetRequest getPhotoFeedList(long userId, int pageNum, INetResponse response,
            int type) {
        return send("photo.getPhotoFeedList", response, false, "user_id", userId,
                "page_num", pageNum, "type", type);
    }

    public static INetRequest getPhotoRankByChart(INetResponse response, int stampId,
            int stampType) {
        return send("photo.getPhotoRankByChart", response, false, "stamp_id", stampId,
                "stamp_type", stampType);
    }

    public static INetRequest getPhotoUploadRemind(INetResponse response, boolean batchRun) {
        return send("photo.getPhotoUploadRemind", response, batchRun);
    }

    public static INetRequest getPhotographer(int type, int type2, INetResponse response,
            boolean batchRun) {
        return send("photographer.getPhotographer", response, batchRun, "type", type,
                "type2", type2);
    }

    public static INetRequest getPhotos(long timestamp, long id, long userId, int type, int type2,
            int type3, String password, int pageSize, INetResponse response, boolean batchRun,
            boolean flag) {
        return send("photo.getPhotos", response, batchRun, "timestamp", timestamp, "id", id,
                "user_id", userId, "type", type, "type2", type2, "type3", type3, "password", password,
                "page_size", pageSize, "flag", flag);
    }

    public static INetRequest getPhotosSimple(long timestamp, long id, long userId, int type,
            int type2, int type3, String albumId, INetResponse response, boolean batchRun,
            boolean flag) {
        return send("photo.getPhotosSimple", response, batchRun, "timestamp", timestamp, "id", id,
                "user_id", userId, "type", type, "type2", type2, "type3", type3,
                "album_id", albumId, "flag", flag);
    }

    public static INetRequest getPluginInfo(INetResponse response, boolean batchRun, int type,
            String apkName) {
        return send("plugin.getPluginInfo", response, batchRun, "type", type, "apk_name", apkName);
    }

    public static INetRequest getPoiCategory(INetResponse response, boolean batchRun) {
        return send("poi.getPoiCategory", response, batchRun);
    }

    public static INetRequest getPoiList(long id, long longitudeSentinel, long latitudeSentinel,
            int type, String text, String text2, INetResponse response, Context param, boolean flag,
            boolean batchRun, int type2) {
        return send("poi.getPoiList", response, batchRun, "id", id,
                "longitude_sentinel", longitudeSentinel, "latitude_sentinel", latitudeSentinel,
                "type", type, "text", text, "text2", text2, "flag", flag, "type2", type2);
    }

    public static INetRequest getPoiListDefault(long id, long latGps, long lonGps, int deflect,
            JsonObject poiInfo, String text, INetResponse response, Context param,
            boolean deflectFlag, boolean batchRun, int type, int type2) {
        return send("poi.getPoiListDefault", response, batchRun, "id", id, "lat_gps", latGps,
                "lon_gps", lonGps, "deflect", deflect, "poi_info", poiInfo, "text", text,
                "deflect_flag", deflectFlag, "type", type, "type2", type2);
    }

    public static INetRequest getPoisByLocation(INetResponse response, double latitude,
            double longitude, int pageOffset, int type, String groupIds, boolean batchRun) {
        return send("poi.getPoisByLocation", response, batchRun, "latitude", latitude,
                "longitude", longitude, "page_offset", pageOffset, "type", type,
                "group_ids", groupIds);
    }

    public static INetRequest getPopularRcdByTag(INetResponse response, int type, int type2,
            int type3, int pageIndex, int pageSize, String ctagName, boolean batchRun) {
        return send("client.getPopularRcdByTag", response, batchRun, "type", type, "type2", type2,
                "type3", type3, "page_index", pageIndex, "page_size", pageSize,
                "ctag_name", ctagName);
    }

    public static INetRequest getPopularTagList(INetResponse response, int limit,
            String tagSOURCEKEY, boolean batchRun) {
        return send("client.getPopularTagList", response, batchRun, "limit", limit,
                "tag_sourcekey", tagSOURCEKEY);
    }

    public static INetRequest getPopularTags(INetResponse response, int type) {
        return send("client.getPopularTags", response, false, "type", type);
    }

    public static INetRequest getPopularity(INetResponse response, boolean batchRun, int type,
            int type2, int type3) {
        return send("popularity.getPopularity", response, batchRun, "type", type, "type2", type2,
                "type3", type3);
    }

    public static INetRequest getPopularity(boolean batchRun, long userId, int offset, int pageSize,
            int type, INetResponse response) {
        return send("popularity.getPopularity", response, batchRun, "user_id", userId,
                "offset", offset, "page_size", pageSize, "type", type);
    }

    public static INetRequest getPrivateGift(String recordId, String fromId, String toId,
            INetResponse response, boolean batchRun) {
        return send("client.getPrivateGift", response, batchRun, "record_id", recordId,
                "from_id", fromId, "to_id", toId);
    }

    public static INetRequest getPrivateGiftInfoList(INetResponse response, boolean batchRun) {
        return send("client.getPrivateGiftInfoList", response, batchRun);
    }

    public static INetRequest getPrivateGiftList(INetResponse response, boolean batchRun, int userId,
            int giftType, int type, int offset) {
        return send("client.getPrivateGiftList", response, batchRun, "user_id", userId,
                "gift_type", giftType, "type", type, "offset", offset);
    }

    public static INetRequest getPrivateGiftListByUser(INetResponse response, boolean batchRun,
            int userId, int toUserId, int type, int offset) {
        return send("client.getPrivateGiftListByUser", response, batchRun, "user_id", userId,
                "to_user_id", toUserId, "type", type, "offset", offset);
    }

    public static INetRequest getPrivateGiftStar(INetResponse response, boolean batchRun,
            int userId) {
        return send("client.getPrivateGiftStar", response, batchRun, "user_id", userId);
    }

    public static INetRequest getPrivateGiftStatus(String recordId, String fromId, String toId,
            INetResponse response, boolean batchRun) {
        return send("client.getPrivateGiftStatus", response, batchRun, "record_id", recordId,
                "from_id", fromId, "to_id", toId);
    }

    public static INetRequest getProductList(int type, int type2, INetResponse response,
            boolean batchRun) {
        return send("product.getProductList", response, batchRun, "type", type, "type2", type2);
    }

    public static INetRequest getProfileBadge(INetResponse response) {
        return send("profile.getProfileBadge", response, false);
    }

    public static INetRequest getProfileInfo(long uid, long minifeedRequestId, INetResponse response,
            boolean enableCache, int type) {
        return send("profile.getProfileInfo", response, false, "uid", uid,
                "minifeed_request_id", minifeedRequestId, "enable_cache", enableCache,
                "type", type);
    }

    public static INetRequest getProfileInfo(long userId, long playerId, long id,
            INetResponse response, boolean flag, int type, String text, boolean batchRun) {
        return send("profile.getProfileInfo", response, batchRun, "user_id", userId,
                "player_id", playerId, "id", id, "flag", flag, "type", type, "text", text);
    }

    public static INetRequest getProfileInfoBasic(long userId, long requestKey,
            INetResponse response, boolean batchRun, int type) {
        return send("profile.getProfileInfoBasic", response, batchRun, "user_id", userId,
                "request_key", requestKey, "type", type);
    }

    public static INetRequest getProfileInfoFull(long userId, long id, INetResponse response,
            boolean flag, int type, String text, boolean batchRun) {
        return send("profile.getProfileInfoFull", response, batchRun, "user_id", userId, "id", id,
                "flag", flag, "type", type, "text", text);
    }

    public static INetRequest getUserProfile(long uid, long feedRequestId,
            INetResponse response, boolean batchRun, int type, JsonObject cacheProfile) {
        return send("profile.getProfileInfoWithCache", response, batchRun, "uid", uid,
                "feed_request_id", feedRequestId, "type", type, "cache_profile", cacheProfile);
    }

    public static INetRequest getProfileInfoWithLog(long userId, long id, INetResponse response,
            boolean batchRun, int type, JsonObject sourceObj) {
        return send("profile.getProfileInfoWithLog", response, batchRun, "user_id", userId,
                "id", id, "type", type, "source_obj", sourceObj);
    }

    public static INetRequest getProfilePhotos(long userId, INetResponse response) {
        return send("profile.getProfilePhotos", response, false, "user_id", userId);
    }

    public static INetRequest getPublicAccountInfo(String accountId, INetResponse response) {
        return send("client.getPublicAccountInfo", response, false, "account_id", accountId);
    }

    public static INetRequest getPublicAccounts(INetResponse response, int type, int type2,
            boolean batchRun) {
        return send("client.getPublicAccounts", response, batchRun, "type", type, "type2", type2);
    }

    public static INetRequest getPublishers(INetResponse response, long userId, int followPage,
            int fetchCOUNT, boolean batchRun) {
        return send("publisher.getPublishers", response, batchRun, "user_id", userId,
                "follow_page", followPage, "fetch_count", fetchCOUNT);
    }

    public static INetRequest getPush(boolean batchRun, long playerId, INetResponse response) {
        return send("push.getPush", response, batchRun, "player_id", playerId);
    }

    public static INetRequest getQualityPhotos(long uid, INetResponse response, boolean batchRun) {
        return send("client.getQualityPhotos", response, batchRun, "uid", uid);
    }

    public static INetRequest getRecallRewardDetail(boolean batchRun, INetResponse response,
            String remark, long userId) {
        return send("client.getRecallRewardDetail", response, batchRun, "remark", remark,
                "user_id", userId);
    }

    public static INetRequest getReceivedPrivateGifts(INetResponse response, boolean batchRun,
            int userId) {
        return send("client.getReceivedPrivateGifts", response, batchRun, "user_id", userId);
    }

    public static INetRequest getRecommendCategoryList(INetResponse response) {
        return send("category.getRecommendCategoryList", response, false);
    }

    public static INetRequest getRecommendFriends(long id, long id2, String text, long id3,
            String text2, int type, int pageSize, String text3, INetResponse response) {
        return send("friend.getRecommendFriends", response, false, "id", id, "id2", id2,
                "text", text, "id3", id3, "text2", text2, "type", type, "page_size", pageSize,
                "text3", text3);
    }

    public static INetRequest getRecommendGroups(INetResponse response, int pageSize,
            String guideTaskTag, boolean batchRun) {
        return send("group.getRecommendGroups", response, batchRun, "page_size", pageSize,
                "guide_task_tag", guideTaskTag);
    }

    public static INetRequest getRecommendList(long updateTime, long startTime, long userID,
            int pageIndex, INetResponse response) {
        return send("client.getRecommendList", response, false, "update_time", updateTime,
                "start_time", startTime, "user_id", userID, "page_index", pageIndex);
    }

    public static INetRequest getRecommendStars(INetResponse response, boolean batchRun) {
        return send("star.getRecommendStars", response, batchRun);
    }

    public static INetRequest getRecommendedAccounts(INetResponse response, int pageIndex, int type,
            boolean batchRun) {
        return send("client.getRecommendedAccounts", response, batchRun,
                "page_index", pageIndex, "type", type);
    }

    public static INetRequest getRecommendedUniversities(INetResponse response, long lat,
            long lon) {
        return send("client.getRecommendedUniversities", response, false, "lat", lat,
                "lon", lon);
    }

    public static INetRequest getRedPacket(String likeData, INetResponse response, long timestamp,
            int type, int feedId, int percent, String preNum) {
        return send("client.getRedPacket", response, false, "like_data", likeData,
                "timestamp", timestamp, "type", type, "feed_id", feedId, "percent", percent,
                "pre_num", preNum);
    }

    public static INetRequest getRedPacketConfig(INetResponse response, boolean batchRun) {
        return send("client.getRedPacketConfig", response, batchRun);
    }

    public static INetRequest getRegexMessage(INetResponse response, String text,
            boolean batchRun) {
        return send("client.getRegexMessage", response, batchRun, "text", text);
    }

    public static INetRequest getRegisterVerifyCode(String phoneNumber, INetResponse response,
            boolean batchRun) {
        return send("code.getRegisterVerifyCode", response, batchRun, "phone_number", phoneNumber);
    }

    public static INetRequest getRelationCount(boolean batchRun, long userId,
            INetResponse response) {
        return send("relation.getRelationCount", response, batchRun, "user_id", userId);
    }

    public static INetRequest getRewardAccount(boolean batchRun, INetResponse response) {
        return send("reward.getRewardAccount", response, batchRun);
    }

    public static INetRequest getRewardAccountInfo(boolean batchRun, INetResponse response) {
        return send("reward.getRewardAccountInfo", response, batchRun);
    }

    public static INetRequest getRewardIdentifier(boolean batchRun, int type,
            INetResponse response) {
        return send("reward.getRewardIdentifier", response, batchRun, "type", type);
    }

    public static INetRequest getRewardInfoList(boolean flag, int offset, int pageSize, int type,
            INetResponse response, boolean batchRun) {
        return send("reward.getRewardInfoList", response, batchRun, "flag", flag, "offset", offset,
                "page_size", pageSize, "type", type);
    }

    public static INetRequest getRewardList(boolean batchRun, int offset, int type, int type2,
            INetResponse response, boolean flag) {
        return send("reward.getRewardList", response, batchRun, "offset", offset, "type", type,
                "type2", type2, "flag", flag);
    }

    public static INetRequest getRewardNonce(boolean batchRun, int paytype, INetResponse response) {
        return send("reward.getRewardNonce", response, batchRun, "paytype", paytype);
    }

    public static INetRequest getRewardResult(boolean batchRun, String todoId,
            INetResponse response) {
        return send("reward.getRewardResult", response, batchRun, "todo_id", todoId);
    }

    public static INetRequest getRoomListByDiyTag(int tagId, int type, int type2, boolean batchRun,
            INetResponse response) {
        return send("room.getRoomListByDiyTag", response, batchRun, "tag_id", tagId, "type", type,
                "type2", type2);
    }

    public static INetRequest getSchoolAndRecommend(int searchType, int pageIndex, int pageSize,
            int type, int type2, int type3, INetResponse response, boolean batchRun,
            String selectedSchool) {
        return send("school.getSchoolAndRecommend", response, batchRun, "search_type", searchType,
                "page_index", pageIndex, "page_size", pageSize, "type", type, "type2", type2,
                "type3", type3, "selected_school", selectedSchool);
    }

    public static INetRequest getSecretImageInfo(INetResponse response, String key) {
        return send("secret.getSecretImageInfo", response, false, "key", key);
    }

    public static INetRequest getSettingStatus(boolean batchRun, int type, INetResponse response) {
        return send("setting.getSettingStatus", response, batchRun, "type", type);
    }

    public static INetRequest getShare(long sourceId, long userId, int shareType, int type,
            int type2, int type3, int type4, INetResponse response, boolean batchRun,
            boolean flag) {
        return send("client.getShare", response, batchRun, "source_id", sourceId, "user_id", userId,
                "share_type", shareType, "type", type, "type2", type2, "type3", type3,
                "type4", type4, "flag", flag);
    }

    public static INetRequest getShareDefault(long latitudeE6, long longitudeE6, int sendArg,
            int type, INetResponse response, boolean batchRun) {
        return send("client.getShareDefault", response, batchRun, "latitude_e6", latitudeE6,
                "longitude_e6", longitudeE6, "send_arg", sendArg, "type", type);
    }

    public static INetRequest getShareHots(int type, int nextPage, int pageSize, int feedType,
            int type2, String text, INetResponse response) {
        return send("hot.getShareHots", response, false, "type", type, "next_page", nextPage,
                "page_size", pageSize, "feed_type", feedType, "type2", type2, "text", text);
    }

    public static INetRequest getShareInfo(long duration, long size, int shareType, int type,
            int type2, int type3, int type4, INetResponse response, boolean cache,
            boolean batchRun) {
        return send("client.getShareInfo", response, batchRun, "duration", duration, "size", size,
                "share_type", shareType, "type", type, "type2", type2, "type3", type3,
                "type4", type4, "cache", cache);
    }

    public static INetRequest getShareList(long userId, int type, int pageNum, int type2,
            INetResponse response, boolean batchRun, boolean flag) {
        return send("client.getShareList", response, batchRun, "user_id", userId, "type", type,
                "page_num", pageNum, "type2", type2, "flag", flag);
    }

    public static INetRequest getShareRank(INetResponse response, boolean batchRun, int type,
            int type2) {
        return send("client.getShareRank", response, batchRun, "type", type, "type2", type2);
    }

    public static INetRequest getSharedFriends(long userId, int pageIndex, int pageSize,
            INetResponse response, boolean batchRun, int type) {
        return send("client.getSharedFriends", response, batchRun, "user_id", userId,
                "page_index", pageIndex, "page_size", pageSize, "type", type);
    }

    public static INetRequest getShortVideo(long sourceId, long userId, int type,
            INetResponse response, boolean batchRun) {
        return send("client.getShortVideo", response, batchRun, "source_id", sourceId,
                "user_id", userId, "type", type);
    }

    public static INetRequest getShortVideoList(long userId, INetResponse response, int pageNum,
            int type) {
        return send("client.getShortVideoList", response, false, "user_id", userId,
                "page_num", pageNum, "type", type);
    }

    public static INetRequest getShortVideos(long userId, INetResponse response, int pageNo,
            int pageSize) {
        return send("client.getShortVideos", response, false, "user_id", userId, "page_no", pageNo,
                "page_size", pageSize);
    }

    public static INetRequest getSkinDetail(INetResponse response, int emotionId, String key,
            int offline) {
        return send("skin.getSkinDetail", response, false, "emotion_id", emotionId, "key", key,
                "offline", offline);
    }

    public static INetRequest getSkinEmotionPackages(int type, int type2, INetResponse response) {
        return send("skin.getSkinEmotionPackages", response, false, "type", type, "type2", type2);
    }

    public static INetRequest getSkinPackageInfo(String text, INetResponse response) {
        return send("skin.getSkinPackageInfo", response, false, "text", text);
    }

    public static INetRequest getSkipLocation(INetResponse response, boolean batchRun) {
        return send("client.getSkipLocation", response, batchRun);
    }

    public static INetRequest getSourceInfo(String sourceId, INetResponse response,
            boolean batchRun) {
        return send("client.getSourceInfo", response, batchRun, "source_id", sourceId);
    }

    public static INetRequest getStampCategories(boolean batchRun, INetResponse response) {
        return send("stamp.getStampCategories", response, batchRun);
    }

    public static INetRequest getStampChartList(INetResponse response, int type, boolean batchRun) {
        return send("stamp.getStampChartList", response, batchRun, "type", type);
    }

    public static INetRequest getStampLibraryList(boolean batchRun, int page, int pageSize, int type,
            INetResponse response) {
        return send("stamp.getStampLibraryList", response, batchRun, "page", page, "page_size", pageSize,
                "type", type);
    }

    public static INetRequest getStampList(boolean batchRun, int type, int maxVALUE,
            INetResponse response) {
        return send("stamp.getStampList", response, batchRun, "type", type, "max_value", maxVALUE);
    }

    public static INetRequest getStampList(boolean batchRun, long groupId, int maxVALUE, int type,
            INetResponse response) {
        return send("stamp.getStampList", response, batchRun, "group_id", groupId,
                "max_value", maxVALUE, "type", type);
    }

    public static INetRequest getStarDust(boolean batchRun, INetResponse response, int showToast,
            String code) {
        return send("star.getStarDust", response, batchRun, "show_toast", showToast, "code", code);
    }

    public static INetRequest getStatusList(long userId, int pageNum, int type,
            INetResponse response, boolean batchRun, boolean flag) {
        return send("status.getStatusList", response, batchRun, "user_id", userId,
                "page_num", pageNum, "type", type, "flag", flag);
    }

    public static INetRequest getSubscribers(long userId, int subscriberOffset, int limit,
            INetResponse response) {
        return send("subscriber.getSubscribers", response, false, "user_id", userId,
                "subscriber_offset", subscriberOffset, "limit", limit);
    }

    public static INetRequest getSubscribers(INetResponse response, long userId, int fansPage,
            int fetchCOUNT, boolean batchRun) {
        return send("subscriber.getSubscribers", response, batchRun, "user_id", userId,
                "fans_page", fansPage, "fetch_count", fetchCOUNT);
    }

    public static INetRequest getSupplementNextStage(INetResponse response, int stage) {
        return send("client.getSupplementNextStage", response, false, "stage", stage);
    }

    public static INetRequest getTalkConfig(long userId, INetResponse response, boolean batchRun) {
        return send("talk.getTalkConfig", response, batchRun, "user_id", userId);
    }

    public static INetRequest getThemeStampList(boolean flag, int type, int type2, boolean batchRun,
            INetResponse response) {
        return send("theme.getThemeStampList", response, batchRun, "flag", flag, "type", type,
                "type2", type2);
    }

    public static INetRequest getThirdShareConfig(INetResponse response, boolean batchRun) {
        return send("client.getThirdShareConfig", response, batchRun);
    }

    public static INetRequest getTokenChangeList(boolean batchRun, String text, int offset,
            int pageSize, INetResponse response) {
        return send("client.getTokenChangeList", response, batchRun, "text", text, "offset", offset,
                "page_size", pageSize);
    }

    public static INetRequest getTokensAccount(boolean batchRun, INetResponse response) {
        return send("token.getTokensAccount", response, batchRun);
    }

    public static INetRequest getTokensStarRewardDetail(boolean batchRun, INetResponse response,
            String remark, long userId) {
        return send("token.getTokensStarRewardDetail", response, batchRun, "remark", remark,
                "user_id", userId);
    }

    public static INetRequest getTopList(boolean flag, INetResponse response, int playerId, int type,
            int type2) {
        return send("client.getTopList", response, false, "flag", flag, "player_id", playerId,
                "type", type, "type2", type2);
    }

    public static INetRequest getTopicBySuffix(String creatorName, String source, int sourceType,
            boolean batchRun, INetResponse response) {
        return send("topic.getTopicBySuffix", response, batchRun, "creator_name", creatorName,
                "source", source, "source_type", sourceType);
    }

    public static INetRequest getTopicFeed(String creatorName, int type, int currentPage,
            long userId, boolean batchRun, INetResponse response) {
        return send("topic.getTopicFeed", response, batchRun, "creator_name", creatorName,
                "type", type, "current_page", currentPage, "user_id", userId);
    }

    public static INetRequest getTopics(INetResponse response, int type, int pageSize,
            boolean batchRun, String text) {
        return send("topic.getTopics", response, batchRun, "type", type, "page_size", pageSize,
                "text", text);
    }

    public static INetRequest getUGCRewardList(boolean batchRun, INetResponse response, int pageSize,
            int offset, long resourceId, int resourceType) {
        return send("ugc.getUGCRewardList", response, batchRun, "page_size", pageSize,
                "offset", offset, "resource_id", resourceId, "resource_type", resourceType);
    }

    public static INetRequest getUnreadCount(boolean batchRun, INetResponse response) {
        return send("client.getUnreadCount", response, batchRun);
    }

    public static INetRequest getUnreadGameMessage(INetResponse response, boolean batchRun) {
        return send("client.getUnreadGameMessage", response, batchRun);
    }

    public static INetRequest getUpdateInfo(int type, INetResponse response, String text,
            boolean batchRun) {
        return send("client.getUpdateInfo", response, batchRun, "type", type, "text", text);
    }

    public static INetRequest getUserCollege(long userId, long userId2, INetResponse response,
            boolean batchRun) {
        return send("user.getUserCollege", response, batchRun, "user_id", userId,
                "user_id2", userId2);
    }

    public static INetRequest getUserConfig(INetResponse response, boolean batchRun) {
        return send("user.getUserConfig", response, batchRun);
    }

    public static INetRequest getUserEmotion(INetResponse response, long userId, boolean batchRun) {
        return send("user.getUserEmotion", response, batchRun, "user_id", userId);
    }

    public static INetRequest getUserGiftPackInfo(INetResponse response, boolean batchRun,
            long userId) {
        return send("user.getUserGiftPackInfo", response, batchRun, "user_id", userId);
    }

    public static INetRequest getUserGroupActivityIds(long sessionId, INetResponse response) {
        return send("user.getUserGroupActivityIds", response, false, "session_id", sessionId);
    }

    public static INetRequest getUserHead(long userId, INetResponse response, boolean batchRun) {
        return send("user.getUserHead", response, batchRun, "user_id", userId);
    }

    public static INetRequest getUserInfo(INetResponse response, boolean batchRun, long uid) {
        return send("user.getUserInfo", response, batchRun, "uid", uid);
    }

    public static INetRequest getUserInfo(INetResponse response, int type, boolean batchRun) {
        return send("user.getUserInfo", response, batchRun, "type", type);
    }

    public static INetRequest getUserInfo(long userId, long size7GB, INetResponse response,
            boolean batchRun, int type, String text) {
        return send("user.getUserInfo", response, batchRun, "user_id", userId, "size7_gb", size7GB,
                "type", type, "text", text);
    }

    public static INetRequest getUserLivePreview(boolean batchRun, int type, int maxVALUE,
            INetResponse response) {
        return send("user.getUserLivePreview", response, batchRun, "type", type,
                "max_value", maxVALUE);
    }

    public static INetRequest getUserRelation(boolean batchRun, long userId,
            INetResponse response) {
        return send("user.getUserRelation", response, batchRun, "user_id", userId);
    }

    public static INetRequest getUserRight(long userId, INetResponse response, boolean batchRun) {
        return send("user.getUserRight", response, batchRun, "user_id", userId);
    }

    public static INetRequest getUsersByGid(String contentId, int pageNum, int pageSize,
            INetResponse response, boolean batchRun) {
        return send("user.getUsersByGid", response, batchRun, "content_id", contentId,
                "page_num", pageNum, "page_size", pageSize);
    }

    public static INetRequest getVLTemplates(INetResponse response, int type, int type2,
            boolean batchRun) {
        return send("client.getVLTemplates", response, batchRun, "type", type, "type2", type2);
    }

    public static INetRequest getVerifyCode(String mobileNum, INetResponse response,
            boolean batchRun) {
        return send("code.getVerifyCode", response, batchRun, "mobile_num", mobileNum);
    }

    public static INetRequest getVideoInfo(INetResponse response, String videoUrl, boolean cache) {
        return send("video.getVideoInfo", response, false, "video_url", videoUrl, "cache", cache);
    }

    public static INetRequest getVipInfo(boolean batchRun, INetResponse response) {
        return send("vip.getVipInfo", response, batchRun);
    }

    public static INetRequest getVisitorList(INetResponse response, boolean batchRun) {
        return send("visitor.getVisitorList", response, batchRun);
    }

    public static INetRequest getVisitorList(int type, long memoryLimitA, long memoryLimitB,
            INetResponse response) {
        return send("visitor.getVisitorList", response, false, "type", type,
                "memory_limit_a", memoryLimitA, "memory_limit_b", memoryLimitB);
    }

    public static INetRequest getVisitorRelation(INetResponse response, long uid,
            boolean batchRun) {
        return send("visitor.getVisitorRelation", response, batchRun, "uid", uid);
    }

    public static INetRequest getVisitors(long userId, int pageIndex, int pageSize, int type,
            INetResponse response, boolean batchRun) {
        return send("visitor.getVisitors", response, batchRun, "user_id", userId,
                "page_index", pageIndex, "page_size", pageSize, "type", type);
    }

    public static INetRequest getVisitorsWithLog(long profileUserId, int pageIndex, int pageSize,
            int type, INetResponse response, boolean batchRun, String source) {
        return send("visitor.getVisitorsWithLog", response, batchRun,
                "profile_user_id", profileUserId, "page_index", pageIndex, "page_size", pageSize,
                "type", type, "source", source);
    }

    public static INetRequest getWardList(long userId, boolean batchRun, INetResponse response) {
        return send("ward.getWardList", response, batchRun, "user_id", userId);
    }

    public static INetRequest getWardNameList(long userId, boolean batchRun, INetResponse response,
            int type) {
        return send("ward.getWardNameList", response, batchRun, "user_id", userId, "type", type);
    }

    public static INetRequest getWeather(INetResponse response, long longitude, long latitude,
            boolean batchRun) {
        return send("weather.getWeather", response, batchRun, "longitude", longitude,
                "latitude", latitude);
    }

    public static INetRequest getWeather(INetResponse response, long groupId, long latitude,
            long longitude, boolean batchRun) {
        return send("weather.getWeather", response, batchRun, "group_id", groupId,
                "latitude", latitude, "longitude", longitude);
    }

    public static INetRequest getWithDefaultType(INetResponse response, long groupId, long longitude,
            long latitude, boolean batchRun) {
        return send("client.getWithDefaultType", response, batchRun, "group_id", groupId,
                "longitude", longitude, "latitude", latitude);
    }

    public static INetRequest getWithdrawList(boolean batchRun, int offset, int pageSize,
            INetResponse response) {
        return send("withdraw.getWithdrawList", response, batchRun, "offset", offset,
                "page_size", pageSize);
    }

    public static INetRequest getWithdrawMinCount(boolean batchRun, INetResponse response) {
        return send("withdraw.getWithdrawMinCount", response, batchRun);
    }

    public static INetRequest giveStarDustToUsers(boolean batchRun, long roomId,
            INetResponse response) {
        return send("star.giveStarDustToUsers", response, batchRun, "room_id", roomId);
    }

    public static INetRequest handleJoinGroupRequest(INetResponse response, long groupId,
            long userId, int type, long msgID, boolean batchRun) {
        return send("group.handleJoinGroupRequest", response, batchRun, "group_id", groupId,
                "user_id", userId, "type", type, "msg_id", msgID);
    }

    public static INetRequest handleJoinGroupRequest(INetResponse response, long groupId,
            long operatorId, int type, long linkId, String phone) {
        return send("group.handleJoinGroupRequest", response, false, "group_id", groupId,
                "operator_id", operatorId, "type", type, "link_id", linkId, "phone", phone);
    }

    public static INetRequest inviteGroupMembers(INetResponse response, long groupId, String ids,
            boolean batchRun) {
        return send("group.inviteGroupMembers", response, batchRun, "group_id", groupId,
                "ids", ids);
    }

    public static INetRequest inviteGroupMembers(INetResponse response, long groupId, long userId,
            int type, String webContactPhoneNum, String text, boolean batchRun) {
        return send("group.inviteGroupMembers", response, batchRun, "group_id", groupId,
                "user_id", userId, "type", type, "web_contact_phone_num", webContactPhoneNum,
                "text", text);
    }

    public static INetRequest inviteToGroup(INetResponse response, long groupId,
            String selectedSessionId, boolean batchRun) {
        return send("group.inviteToGroup", response, batchRun, "group_id", groupId,
                "selected_session_id", selectedSessionId);
    }

    public static INetRequest isBan(INetResponse response, long userId, boolean batchRun) {
        return send("client.isBan", response, batchRun, "user_id", userId);
    }

    public static INetRequest isQualifiedToCreateGroup(INetResponse response, long userId,
            boolean batchRun) {
        return send("client.isQualifiedToCreateGroup", response, batchRun, "user_id", userId);
    }

    public static INetRequest joinGroupActivity(long groupId, int activityId, INetResponse response,
            String text) {
        return send("group.joinGroupActivity", response, false, "group_id", groupId,
                "activity_id", activityId, "text", text);
    }

    public static INetRequest joinGroupByInvite(INetResponse response, long groupId, long operatorId,
            int type, long linkId, String phoneNumber) {
        return send("group.joinGroupByInvite", response, false, "group_id", groupId,
                "operator_id", operatorId, "type", type, "link_id", linkId,
                "phone_number", phoneNumber);
    }

    public static INetRequest leaveGroup(INetResponse response, long groupId, boolean batchRun) {
        return send("group.leaveGroup", response, batchRun, "group_id", groupId);
    }

    public static INetRequest markSecretStatusRead(INetResponse response, String recordId) {
        return send("secret.markSecretStatusRead", response, false, "record_id", recordId);
    }

    public static INetRequest modifyAuthInfo(String editText, INetResponse response) {
        return send("auth.modifyAuthInfo", response, false, "edit_text", editText);
    }

    public static INetRequest modifyRelationBatch(boolean batchRun, String userIds,
            INetResponse response) {
        return send("relation.modifyRelationBatch", response, batchRun, "user_ids", userIds);
    }

    public static INetRequest modifyRelationBatchWithSource(boolean batchRun, String text,
            INetResponse response, String text2) {
        return send("relation.modifyRelationBatchWithSource", response, batchRun, "text", text,
                "text2", text2);
    }

    public static INetRequest needAuthAgain(boolean batchRun, INetResponse response) {
        return send("auth.needAuthAgain", response, batchRun);
    }

    public static INetRequest newRegisterDay(boolean isInDB, INetResponse response) {
        return send("client.newRegisterDay", response, false, "is_in_db", isInDB);
    }

    public static INetRequest newRegisterSignAndGetGift(boolean batchRun, INetResponse response) {
        return send("sign.newRegisterSignAndGetGift", response, batchRun);
    }

    public static INetRequest openPrivateGift(String text, String text2, String text3,
            INetResponse response, boolean batchRun) {
        return send("client.openPrivateGift", response, batchRun, "text", text, "text2", text2,
                "text3", text3);
    }

    public static INetRequest placePoiList4Group(long id, long latitude, long longitude,
            int deflectValue, JsonObject poiInfo, String text, INetResponse response, Context param,
            boolean needDeflect, boolean batchRun, int type, int type2) {
        return send("poi.placePoiList4Group", response, batchRun, "id", id, "latitude", latitude,
                "longitude", longitude, "deflect_value", deflectValue, "poi_info", poiInfo,
                "text", text, "need_deflect", needDeflect, "type", type, "type2", type2);
    }

    public static INetRequest pollNewsNoLogin(INetResponse response, String text) {
        return send("news.pollNewsNoLogin", response, false, "text", text);
    }

    public static INetRequest pollPushMessages(INetResponse response) {
        return send("push.pollPushMessages", response, false);
    }

    public static INetRequest postGossip(long sortWeight, long fetchTime, String text, int arg1,
            INetResponse response) {
        return send("gossip.postGossip", response, false, "sort_weight", sortWeight,
                "fetch_time", fetchTime, "text", text, "arg1", arg1);
    }

    public static INetRequest prepareGiftPack(INetResponse response, boolean batchRun,
            long userId) {
        return send("gift.prepareGiftPack", response, batchRun, "user_id", userId);
    }

    public static INetRequest publishLink(String title, String content, String url, int type,
            String headUrl, String title2, INetResponse response) {
        return send("link.publishLink", response, false, "title", title, "content", content,
                "url", url, "type", type, "head_url", headUrl, "title2", title2);
    }

    public static INetRequest publishShare(String albumName, String title, String url, int type,
            String text, String text2, INetResponse response) {
        return send("client.publishShare", response, false, "album_name", albumName, "title", title,
                "url", url, "type", type, "text", text, "text2", text2);
    }

    public static INetRequest quasiFriendRequest(String phoneNumber, INetResponse response,
            boolean batchRun) {
        return send("friend.quasiFriendRequest", response, batchRun, "phone_number", phoneNumber);
    }

    public static INetRequest readNewsById(INetResponse response, long id) {
        return send("news.readNewsById", response, false, "id", id);
    }

    public static INetRequest readNewsByIds(INetResponse response, String ids) {
        return send("news.readNewsByIds", response, false, "ids", ids);
    }

    public static INetRequest readNewsBySourceId(INetResponse response, long reportSourceId,
            int type) {
        return send("news.readNewsBySourceId", response, false, "report_source_id", reportSourceId,
                "type", type);
    }

    public static INetRequest reauthorize(boolean batchRun, INetResponse response,
            String stringExtra, String stringExtra2, int intExtra, String text) {
        return send("client.reauthorize", response, batchRun, "string_extra", stringExtra,
                "string_extra2", stringExtra2, "int_extra", intExtra, "text", text);
    }

    public static INetRequest recommendAccounts(INetResponse response, int pageIndex, int type,
            boolean batchRun, int searchMode) {
        return send("account.recommendAccounts", response, batchRun, "page_index", pageIndex,
                "type", type, "search_mode", searchMode);
    }

    public static INetRequest recommendByPopularTag(INetResponse response, String anchorLabel,
            int defaultFOLLOWCOUNT) {
        return send("client.recommendByPopularTag", response, false, "anchor_label", anchorLabel,
                "default_followcount", defaultFOLLOWCOUNT);
    }

    public static INetRequest recommendBySchoolInfo(INetResponse response, String schoolNameView,
            String departmentView, String enrollYearView, long schoolId, int type) {
        return send("school.recommendBySchoolInfo", response, false,
                "school_name_view", schoolNameView, "department_view", departmentView,
                "enroll_year_view", enrollYearView, "school_id", schoolId, "type", type);
    }

    public static INetRequest register(String phoneNumber, String verifyCode, String password,
            INetResponse response, String text, boolean batchRun, int isVisitor) {
        return send("client.register", response, batchRun, "phone_number", phoneNumber,
                "verify_code", verifyCode, "password", password, "text", text,
                "is_visitor", isVisitor);
    }

    public static INetRequest rejectGroupActivity(long groupId, int activityId,
            INetResponse response) {
        return send("group.rejectGroupActivity", response, false, "group_id", groupId,
                "activity_id", activityId);
    }

    public static INetRequest removeBanType(int userId, boolean batchRun, INetResponse response) {
        return send("client.removeBanType", response, batchRun, "user_id", userId);
    }

    public static INetRequest removeFriend(long accountId, INetResponse response, boolean batchRun,
            int type) {
        return send("friend.removeFriend", response, batchRun, "account_id", accountId,
                "type", type);
    }

    public static INetRequest removeFromBlocklist(INetResponse response, String userId,
            boolean batchRun) {
        return send("client.removeFromBlocklist", response, batchRun, "user_id", userId);
    }

    public static INetRequest removeGroupManagers(INetResponse response, long groupId,
            String text) {
        return send("group.removeGroupManagers", response, false, "group_id", groupId,
                "text", text);
    }

    public static INetRequest removeNews(INetResponse response, long newsId) {
        return send("news.removeNews", response, false, "news_id", newsId);
    }

    public static INetRequest removeRecommendedFriend(boolean batchRun, String id,
            INetResponse response) {
        return send("client.removeRecommendedFriend", response, batchRun, "id", id);
    }

    public static INetRequest replyComment(INetResponse response, long sourceId, String content,
            int type, long userId) {
        return send("comment.replyComment", response, false, "source_id", sourceId,
                "content", content, "type", type, "user_id", userId);
    }

    public static INetRequest reportApiError(long time, String logMsg, String url, String text,
            INetResponse response) {
        return send("api.reportApiError", response, false, "time", time, "log_msg", logMsg,
                "url", url, "text", text);
    }

    public static INetRequest reportContent(INetResponse response, int userId, int rankNo,
            int rankLevel, String text, int userId2, String userName, String headUrl, String name,
            String text2, int userId3, String name2) {
        return send("content.reportContent", response, false, "user_id", userId, "rank_no", rankNo,
                "rank_level", rankLevel, "text", text, "user_id2", userId2, "user_name", userName,
                "head_url", headUrl, "name", name, "text2", text2, "user_id3", userId3,
                "name2", name2);
    }

    public static INetRequest reportFocusIds(boolean batchRun, String foucusId,
            INetResponse response) {
        return send("focus.reportFocusIds", response, batchRun, "foucus_id", foucusId);
    }

    public static INetRequest reportGroup(INetResponse response, long groupId, int visibleType,
            String duringTime, int type, int type2, boolean batchRun) {
        return send("group.reportGroup", response, batchRun, "group_id", groupId,
                "visible_type", visibleType, "during_time", duringTime, "type", type,
                "type2", type2);
    }

    public static INetRequest reportMessage(INetResponse response, long id, int code, String target,
            int type, long id2, boolean batchRun) {
        return send("message.reportMessage", response, batchRun, "id", id, "code", code,
                "target", target, "type", type, "id2", id2);
    }

    public static INetRequest reportStatisticLog(String jsonData, INetResponse response,
            boolean batchRun) {
        return send("client.reportStatisticLog", response, batchRun, "json_data", jsonData);
    }

    public static INetRequest requestAd(long memoryLimitA, long memoryLimitB, int nextCount,
            int requestPage, INetResponse response) {
        return send("ad.requestAd", response, false, "memory_limit_a", memoryLimitA,
                "memory_limit_b", memoryLimitB, "next_count", nextCount,
                "request_page", requestPage);
    }

    public static INetRequest requestAddComment(String text, boolean flag, int ownerId,
            long sourceId, int commentSourceType, String content, int sourceId2, String text2,
            int type, String text3, boolean batchRun, int type2, INetResponse response) {
        return send("comment.requestAddComment", response, batchRun, "text", text, "flag", flag,
                "owner_id", ownerId, "source_id", sourceId,
                "comment_source_type", commentSourceType, "content", content,
                "source_id2", sourceId2, "text2", text2, "type", type, "text3", text3,
                "type2", type2);
    }

    public static INetRequest requestAtFriendList(INetResponse response, int type,
            boolean batchRun) {
        return send("client.requestAtFriendList", response, batchRun, "type", type);
    }

    public static INetRequest requestGroupPoiList(long nearbyPage, long latGps, long lonGps,
            int need2deflect, JsonObject locateInfo, String text, INetResponse response,
            Context param, boolean locationStored, boolean batchRun, int autoLocateType,
            int poiType) {
        return send("group.requestGroupPoiList", response, batchRun, "nearby_page", nearbyPage,
                "lat_gps", latGps, "lon_gps", lonGps, "need2deflect", need2deflect,
                "locate_info", locateInfo, "text", text, "location_stored", locationStored,
                "auto_locate_type", autoLocateType, "poi_type", poiType);
    }

    public static INetRequest requestHotPeople(INetResponse response, int type) {
        return send("client.requestHotPeople", response, false, "type", type);
    }

    public static INetRequest requestJoinCheck(boolean batchRun, INetResponse response) {
        return send("client.requestJoinCheck", response, batchRun);
    }

    public static INetRequest requestNonce(boolean batchRun, int type, INetResponse response) {
        return send("client.requestNonce", response, batchRun, "type", type);
    }

    public static INetRequest requestPoiList(long nearbyPage, long latGps, long lonGps,
            int need2deflect, JsonObject locateInfo, String searchTip, INetResponse response,
            Context param, boolean locationStored, boolean batchRun, int autoLocateType) {
        return send("poi.requestPoiList", response, batchRun, "nearby_page", nearbyPage,
                "lat_gps", latGps, "lon_gps", lonGps, "need2deflect", need2deflect,
                "locate_info", locateInfo, "search_tip", searchTip,
                "location_stored", locationStored, "auto_locate_type", autoLocateType);
    }

    public static INetRequest requestStamp(INetResponse response, int id, boolean batchRun) {
        return send("stamp.requestStamp", response, batchRun, "id", id);
    }

    public static INetRequest requestVideoInfo(INetResponse response, String requestUrl,
            boolean batchRun, String title, String imageUrl) {
        return send("video.requestVideoInfo", response, batchRun, "request_url", requestUrl,
                "title", title, "image_url", imageUrl);
    }

    public static INetRequest reverseRecommend(INetResponse response, String applyInvatePhone) {
        return send("client.reverseRecommend", response, false,
                "apply_invate_phone", applyInvatePhone);
    }

    public static INetRequest saveBrandAdvertise(INetResponse response, long userId, String h5Key,
            String imgUrl, String voiceUrl, String textContent, long soundTime) {
        return send("brand.saveBrandAdvertise", response, false, "user_id", userId, "h5_key", h5Key,
                "img_url", imgUrl, "voice_url", voiceUrl, "text_content", textContent,
                "sound_time", soundTime);
    }

    public static INetRequest saveDynamicTwoDivCodeUrl(INetResponse response, long groupId,
            String text, String type, boolean batchRun) {
        return send("client.saveDynamicTwoDivCodeUrl", response, batchRun, "group_id", groupId,
                "text", text, "type", type);
    }

    public static INetRequest saveDynamicTwoDivCodeUrl(INetResponse response, long id, String url,
            int barCodeType, boolean batchRun) {
        return send("client.saveDynamicTwoDivCodeUrl", response, batchRun, "id", id, "url", url,
                "bar_code_type", barCodeType);
    }

    public static INetRequest saveShortVideo(String videoId, String desc, JsonObject extraJson,
            INetResponse response, int privacy, String extraText) {
        return send("client.saveShortVideo", response, false, "video_id", videoId, "desc", desc,
                "extra_json", extraJson, "privacy", privacy, "extra_text", extraText);
    }

    public static INetRequest searchAccount(String key, INetResponse response, int page,
            int itemcountperpage, boolean isMore, String source) {
        return send("account.searchAccount", response, isMore, "key", key, "page", page,
                "itemcountperpage", itemcountperpage, "is_more", isMore, "source", source);
    }

    public static INetRequest searchAccounts(String searchKey, INetResponse response, int pageIndex,
            int type, boolean batchRun, String text) {
        return send("account.searchAccounts", response, batchRun, "search_key", searchKey,
                "page_index", pageIndex, "type", type, "text", text);
    }

    public static INetRequest searchFriends(String key, INetResponse response, int pageIndex,
            int itemcountperpage, boolean isMore) {
        return send("friend.searchFriends", response, isMore, "key", key, "page_index", pageIndex,
                "itemcountperpage", itemcountperpage, "is_more", isMore);
    }

    public static INetRequest searchLbsGroups(INetResponse response, String searchKey, String text,
            String text2, int type, int type2, boolean batchRun) {
        return send("lbs.searchLbsGroups", response, batchRun, "search_key", searchKey,
                "text", text, "text2", text2, "type", type, "type2", type2);
    }

    public static INetRequest searchPage(String key, INetResponse response, int pageIndex,
            int itemcountperpage, boolean isMore) {
        return send("page.searchPage", response, isMore, "key", key, "page_index", pageIndex,
                "itemcountperpage", itemcountperpage, "is_more", isMore);
    }

    public static INetRequest searchPages(String searchKey, INetResponse response, int pageIndex,
            int type, boolean batchRun) {
        return send("page.searchPages", response, batchRun, "search_key", searchKey,
                "page_index", pageIndex, "type", type);
    }

    public static INetRequest searchPoiByName(long latGps, long lonGps, int need2deflect,
            String text, String searchKeyword, String text2, String text3, INetResponse response,
            Context param, boolean flag, boolean batchRun) {
        return send("poi.searchPoiByName", response, batchRun, "lat_gps", latGps, "lon_gps", lonGps,
                "need2deflect", need2deflect, "text", text, "search_keyword", searchKeyword,
                "text2", text2, "text3", text3, "flag", flag);
    }

    public static INetRequest searchPublishers(String key, INetResponse response, long userId,
            boolean batchRun) {
        return send("publisher.searchPublishers", response, batchRun, "key", key,
                "user_id", userId);
    }

    public static INetRequest searchSchool(INetResponse response, int type, String text, int type2,
            boolean batchRun) {
        return send("school.searchSchool", response, batchRun, "type", type, "text", text,
                "type2", type2);
    }

    public static INetRequest searchStamps(INetResponse response, String keyword, int type,
            int type2, boolean batchRun) {
        return send("stamp.searchStamps", response, batchRun, "keyword", keyword, "type", type,
                "type2", type2);
    }

    public static INetRequest searchSubscribers(String key, INetResponse response, long userId,
            boolean batchRun) {
        return send("subscriber.searchSubscribers", response, batchRun, "key", key,
                "user_id", userId);
    }

    public static INetRequest sendAlbum(long id, long fetchTime, long targetId, String text,
            int arg1, INetResponse response, boolean batchRun) {
        return send("album.sendAlbum", response, batchRun, "id", id, "fetch_time", fetchTime,
                "target_id", targetId, "text", text, "arg1", arg1);
    }

    public static INetRequest sendComment(long playerId, long id, int type, String text, long id2,
            INetResponse response, JsonObject param, boolean batchRun) {
        return send("comment.sendComment", response, batchRun, "player_id", playerId, "id", id,
                "type", type, "text", text, "id2", id2, "param", param);
    }

    public static INetRequest sendFeedWithPrivacy(String albumId, long groupId, long assUserId,
            boolean isPyqShow, int priority, INetResponse response) {
        return send("feed.sendFeedWithPrivacy", response, false, "album_id", albumId,
                "group_id", groupId, "ass_user_id", assUserId, "is_pyq_show", isPyqShow,
                "priority", priority);
    }

    public static INetRequest sendGift(boolean batchRun, INetResponse response, int giftId,
            int giftNum, long targetUserId, String targetUserName, int luckyBagFlag, int comboNum,
            int vipGift, int luckyBagFlag2) {
        return send("gift.sendGift", response, batchRun, "gift_id", giftId, "gift_num", giftNum,
                "target_user_id", targetUserId, "target_user_name", targetUserName,
                "lucky_bag_flag", luckyBagFlag, "combo_num", comboNum, "vip_gift", vipGift,
                "lucky_bag_flag2", luckyBagFlag2);
    }

    public static INetRequest sendGroupInviteByShortLink(INetResponse response, long groupId,
            long operatorId, int type, long linkId, String phone) {
        return send("group.sendGroupInviteByShortLink", response, false, "group_id", groupId,
                "operator_id", operatorId, "type", type, "link_id", linkId, "phone", phone);
    }

    public static INetRequest sendGroupMultiCovPhoto(INetResponse response, long photoId,
            long groupId, int retryCount, boolean batchRun) {
        return send("group.sendGroupMultiCovPhoto", response, batchRun, "photo_id", photoId,
                "group_id", groupId, "retry_count", retryCount);
    }

    public static INetRequest sendHalloweenBox(boolean batchRun, INetResponse response, int giftId,
            int giftNum, long uin, String roomId, int luckyBagFlag, int comboNum, int amount) {
        return send("client.sendHalloweenBox", response, batchRun, "gift_id", giftId,
                "gift_num", giftNum, "uin", uin, "room_id", roomId, "lucky_bag_flag", luckyBagFlag,
                "combo_num", comboNum, "amount", amount);
    }

    public static INetRequest sendLike(int type, String text, long timestamp, int type2,
            int lastPostedCount, long startTime, long currentTime, String password,
            INetResponse response, boolean batchRun, JsonObject param, int type3) {
        return send("client.sendLike", response, batchRun, "type", type, "text", text,
                "timestamp", timestamp, "type2", type2, "last_posted_count", lastPostedCount,
                "start_time", startTime, "current_time", currentTime, "password", password,
                "param", param, "type3", type3);
    }

    public static INetRequest sendLiveReward(int liveId, long targetUserId, INetResponse response,
            boolean batchRun) {
        return send("live.sendLiveReward", response, batchRun, "live_id", liveId,
                "target_user_id", targetUserId);
    }

    public static INetRequest sendLiveSubscription(boolean batchRun, INetResponse response,
            String coverImgUrl, String title, int userId, int dayOffset, int hour, int type) {
        return send("live.sendLiveSubscription", response, batchRun, "cover_img_url", coverImgUrl,
                "title", title, "user_id", userId, "day_offset", dayOffset, "hour", hour,
                "type", type);
    }

    public static INetRequest sendLuckyBag(boolean batchRun, INetResponse response, int giftId,
            int giftNum, long uin, String roomId, int luckyBagFlag, int comboNum, int amount) {
        return send("lucky.sendLuckyBag", response, batchRun, "gift_id", giftId,
                "gift_num", giftNum, "uin", uin, "room_id", roomId, "lucky_bag_flag", luckyBagFlag,
                "combo_num", comboNum, "amount", amount);
    }

    public static INetRequest sendMultiGroupPhoto(long photoId, int albumId, String description,
            long groupId, int retryCount, INetResponse response) {
        return send("client.sendMultiGroupPhoto", response, false, "photo_id", photoId,
                "album_id", albumId, "description", description, "group_id", groupId,
                "retry_count", retryCount);
    }

    public static INetRequest sendPhotoFeed(String albumId, long groupId, int cropX, int cropY,
            long assUserId, INetResponse response) {
        return send("photo.sendPhotoFeed", response, false, "album_id", albumId,
                "group_id", groupId, "crop_x", cropX, "crop_y", cropY, "ass_user_id", assUserId);
    }

    public static INetRequest sendPrivateGift(long toUserId, int giftId, int type, String msg,
            INetResponse response, boolean batchRun) {
        return send("client.sendPrivateGift", response, batchRun, "to_user_id", toUserId,
                "gift_id", giftId, "type", type, "msg", msg);
    }

    public static INetRequest sendShareComment(long shareUid, long shareUid2, long shareSourceId,
            String content, INetResponse response, String statistics, JsonObject param) {
        return send("comment.sendShareComment", response, false, "share_uid", shareUid,
                "share_uid2", shareUid2, "share_source_id", shareSourceId, "content", content,
                "statistics", statistics, "param", param);
    }

    public static INetRequest setBlogPrivacy(INetResponse response, long id, long userId,
            boolean batchRun) {
        return send("blog.setBlogPrivacy", response, batchRun, "id", id, "user_id", userId);
    }

    public static INetRequest setDiyEmoticonFlag(INetResponse response, int type) {
        return send("client.setDiyEmoticonFlag", response, false, "type", type);
    }

    public static INetRequest setEmotion(INetResponse response, long userId, int emotionCode,
            boolean batchRun) {
        return send("emotion.setEmotion", response, batchRun, "user_id", userId,
                "emotion_code", emotionCode);
    }

    public static INetRequest setFeedPrivacy(int privacy, long id, INetResponse response,
            boolean batchRun) {
        return send("feed.setFeedPrivacy", response, batchRun, "privacy", privacy, "id", id);
    }

    public static INetRequest setGameMessageState(INetResponse response, int type, int blockState,
            boolean batchRun) {
        return send("game.setGameMessageState", response, batchRun, "type", type,
                "block_state", blockState);
    }

    public static INetRequest setGroupManagers(INetResponse response, long groupId, String text) {
        return send("group.setGroupManagers", response, false, "group_id", groupId, "text", text);
    }

    public static INetRequest setGroupMessageNotify(INetResponse response, long groupId, int type,
            boolean batchRun) {
        return send("group.setGroupMessageNotify", response, batchRun, "group_id", groupId,
                "type", type);
    }

    public static INetRequest setLiveVipCommentColor(boolean batchRun, INetResponse response,
            String color) {
        return send("live.setLiveVipCommentColor", response, batchRun, "color", color);
    }

    public static INetRequest setLovestGift(boolean batchRun, INetResponse response, int giftId) {
        return send("client.setLovestGift", response, batchRun, "gift_id", giftId);
    }

    public static INetRequest setOffLiveLocation(boolean batchRun, long id, INetResponse response) {
        return send("client.setOffLiveLocation", response, batchRun, "id", id);
    }

    public static INetRequest setPassword(INetResponse response, String password, int type) {
        return send("password.setPassword", response, false, "password", password, "type", type);
    }

    public static INetRequest setPhotoPrivacy(INetResponse response, int type, long id, long userId,
            boolean batchRun) {
        return send("photo.setPhotoPrivacy", response, batchRun, "type", type, "id", id,
                "user_id", userId);
    }

    public static INetRequest setPrivacy(boolean status, INetResponse response, boolean batchRun) {
        return send("privacy.setPrivacy", response, batchRun, "status", status);
    }

    public static INetRequest setPush(boolean batchRun, int type, int type2,
            INetResponse response) {
        return send("push.setPush", response, batchRun, "type", type, "type2", type2);
    }

    public static INetRequest setPushFlag(INetResponse response, int flag) {
        return send("push.setPushFlag", response, false, "flag", flag);
    }

    public static INetRequest setPwdThirdParty(INetResponse response, String password, int type) {
        return send("pwd.setPwdThirdParty", response, false, "password", password, "type", type);
    }

    public static INetRequest setSpecificId(String validId, INetResponse response,
            boolean batchRun) {
        return send("client.setSpecificId", response, batchRun, "valid_id", validId);
    }

    public static INetRequest shareGroup(INetResponse response, long groupId, String picPath) {
        return send("group.shareGroup", response, false, "group_id", groupId, "pic_path", picPath);
    }

    public static INetRequest shareLink(String title, String text, String format, int type,
            String text2, String text3, INetResponse response) {
        return send("link.shareLink", response, false, "title", title, "text", text,
                "format", format, "type", type, "text2", text2, "text3", text3);
    }

    public static INetRequest shieldFeed(String uid, INetResponse response, boolean batchRun) {
        return send("feed.shieldFeed", response, batchRun, "uid", uid);
    }

    public static INetRequest sortProfilePhotos(String text, INetResponse response) {
        return send("profile.sortProfilePhotos", response, false, "text", text);
    }

    public static INetRequest stopTask(long userId, long id, INetResponse response,
            boolean batchRun) {
        return send("task.stopTask", response, batchRun, "user_id", userId, "id", id);
    }

    public static INetRequest storeSecretStatus(INetResponse response, int uploadType,
            String headUrl, String data0) {
        return send("secret.storeSecretStatus", response, false, "upload_type", uploadType,
                "head_url", headUrl, "data0", data0);
    }

    public static INetRequest subscribeTag(int tagId, int type, boolean batchRun,
            INetResponse response) {
        return send("tag.subscribeTag", response, batchRun, "tag_id", tagId, "type", type);
    }

    public static INetRequest transferGroup(INetResponse response, long groupId, long currentUserId,
            boolean batchRun) {
        return send("group.transferGroup", response, batchRun, "group_id", groupId,
                "current_user_id", currentUserId);
    }

    public static INetRequest unBanFriend(String userId, boolean batchRun, INetResponse response) {
        return send("friend.unBanFriend", response, batchRun, "user_id", userId);
    }

    public static INetRequest unbindThirdAccount(INetResponse response, int loginType) {
        return send("client.unbindThirdAccount", response, false, "login_type", loginType);
    }

    public static INetRequest updateBasicInfo(INetResponse response, String userName, String gender,
            int type, int type2, int type3, int type4, boolean batchRun, int type5) {
        return send("client.updateBasicInfo", response, batchRun, "user_name", userName,
                "gender", gender, "type", type, "type2", type2, "type3", type3, "type4", type4,
                "type5", type5);
    }

    public static INetRequest updateGroupProfile(INetResponse response, long id, String groupName,
            String groupIntro, boolean batchRun) {
        return send("group.updateGroupProfile", response, batchRun, "id", id,
                "group_name", groupName, "group_intro", groupIntro);
    }

    public static INetRequest updateLikeGameScore(INetResponse response, long sourceId, int score,
            int goldCount, int sourceType, long rankId, long timeStamp, int specialFlag,
            String token, int sourceId2, int sourceType2, boolean batchRun) {
        return send("game.updateLikeGameScore", response, batchRun, "source_id", sourceId,
                "score", score, "gold_count", goldCount, "source_type", sourceType,
                "rank_id", rankId, "time_stamp", timeStamp, "special_flag", specialFlag,
                "token", token, "source_id2", sourceId2, "source_type2", sourceType2);
    }

    public static INetRequest updateLiveTagSubscription(int tagId, int type, boolean batchRun,
            INetResponse response) {
        return send("live.updateLiveTagSubscription", response, batchRun, "tag_id", tagId,
                "type", type);
    }

    public static INetRequest updatePersonalInfo(int type, HashMap<String, String> param,
            INetResponse response) {
        return send("personal.updatePersonalInfo", response, false, "type", type, "param", param);
    }

    public static INetRequest updateUserInfo(int updateCode, HashMap<String, String> param,
            INetResponse response, boolean batchRun) {
        return send("user.updateUserInfo", response, batchRun, "update_code", updateCode,
                "param", param);
    }

    public static INetRequest updateUserInfo(int sex, String text, String saveInfoAction,
            JsonObject param, int type, INetResponse response) {
        return send("user.updateUserInfo", response, false, "sex", sex, "text", text,
                "save_info_action", saveInfoAction, "param", param, "type", type);
    }

    public static INetRequest updateUserInfoMap(int type, HashMap<String, String> map,
            INetResponse response) {
        return send("user.updateUserInfoMap", response, false, "type", type, "map", map);
    }

    public static INetRequest uploadLoginToken(INetResponse response, String loginToken) {
        return send("client.uploadLoginToken", response, false, "login_token", loginToken);
    }

    public static INetRequest useVitality(INetResponse response, boolean batchRun) {
        return send("vitality.useVitality", response, batchRun);
    }

    public static INetRequest validateName(String userName, INetResponse response) {
        return send("client.validateName", response, false, "user_name", userName);
    }

    public static INetRequest validateVerifyCode(String verifyCode, INetResponse response,
            boolean batchRun) {
        return send("code.validateVerifyCode", response, batchRun, "verify_code", verifyCode);
    }

    public static INetRequest verifyLiveUser(INetResponse response, int type, boolean batchRun) {
        return send("live.verifyLiveUser", response, batchRun, "type", type);
    }

    public static INetRequest verifyMobileBind(INetResponse response, String phoneNumber,
            String text, String text2) {
        return send("mobile.verifyMobileBind", response, false, "phone_number", phoneNumber,
                "text", text, "text2", text2);
    }

    public static INetRequest addComment(long mediaSize, long fetchTime, long id, String text,
            INetResponse response, boolean batchRun, JsonObject param) {
        return send("comment.addComment", response, batchRun, "media_size", mediaSize,
                "fetch_time", fetchTime, "id", id, "text", text, "param", param);
    }

    public static INetRequest addComment(long fetchTime, long ownerId, long rank, String text,
            INetResponse response, String text2, JsonObject param) {
        return send("comment.addComment", response, false, "fetch_time", fetchTime,
                "owner_id", ownerId, "rank", rank, "text", text, "text2", text2, "param", param);
    }

    public static INetRequest addCommentToEntry(long fetchTime, long rank, int type, String text,
            long rootId, INetResponse response, JsonObject param, boolean batchRun) {
        return send("comment.addCommentToEntry", response, batchRun, "fetch_time", fetchTime,
                "rank", rank, "type", type, "text", text, "root_id", rootId, "param", param);
    }

    public static INetRequest addFeedComment(long rank, long id, long fetchTime, long userId,
            String text, int arg1, INetResponse response, boolean batchRun, String text2,
            JsonObject param) {
        return send("feed.addFeedComment", response, batchRun, "rank", rank, "id", id,
                "fetch_time", fetchTime, "user_id", userId, "text", text, "arg1", arg1,
                "text2", text2, "param", param);
    }

    public static INetRequest addPhotoComment(long id, long videoIds, long fetchTime, long rePly,
            String text, int arg1, INetResponse response, boolean batchRun, String text2,
            JsonObject param) {
        return send("photo.addPhotoComment", response, batchRun, "id", id, "video_ids", videoIds,
                "fetch_time", fetchTime, "re_ply", rePly, "text", text, "arg1", arg1,
                "text2", text2, "param", param);
    }

    public static INetRequest addPhotoCommentFull(long id, long videoIds, long fetchTime, long rePly,
            String text, int arg1, INetResponse response, boolean batchRun, String text2,
            List<Long> atFriendIds, int isTagged) {
        return send("photo.addPhotoComment", response, batchRun, "id", id, "video_ids", videoIds,
                "fetch_time", fetchTime, "re_ply", rePly, "text", text, "arg1", arg1,
                "text2", text2, "at_friend_ids", atFriendIds, "is_tagged", isTagged);
    }

    public static INetRequest addShareComment(long fetchTime, long circleShareId, long rank,
            String text, INetResponse response, String text2, JsonObject param) {
        return send("comment.addShareComment", response, false, "fetch_time", fetchTime,
                "circle_share_id", circleShareId, "rank", rank, "text", text, "text2", text2,
                "param", param);
    }

    public static INetRequest getPopularRcdByTagWithLiveRoom(INetResponse response, int liveFlags,
            int type, int type2, int type3, int type4, int type5, String text, boolean batchRun) {
        return send("client.getPopularRcdByTagWithLiveRoom", response, batchRun,
                "live_flags", liveFlags, "type", type, "type2", type2, "type3", type3,
                "type4", type4, "type5", type5, "text", text);
    }

    public static INetRequest postComment(long rank, String text, long fetchTime, long presentTime,
            INetResponse response, boolean batchRun, int arg1, String text2, JsonObject param) {
        return send("comment.postComment", response, batchRun, "rank", rank, "text", text,
                "fetch_time", fetchTime, "present_time", presentTime, "arg1", arg1, "text2", text2,
                "param", param);
    }

    public static INetRequest replyBlog(long rank, long fetchTime, long grant, String text, int arg1,
            INetResponse response, boolean batchRun, JsonObject param) {
        return send("blog.replyBlog", response, batchRun, "rank", rank, "fetch_time", fetchTime,
                "grant", grant, "text", text, "arg1", arg1, "param", param);
    }

    public static INetRequest resetPaymentPassword(boolean batchRun, String text, int type,
            String secret, INetResponse response) {
        return send("payment.resetPaymentPassword", response, batchRun, "text", text, "type", type,
                "secret", secret);
    }

    public static INetRequest rewardWithdraw(boolean batchRun, String amountInput, String text,
            String alipayAccount, String alipayName, String identifier, INetResponse response) {
        return send("reward.rewardWithdraw", response, batchRun, "amount_input", amountInput,
                "text", text, "alipay_account", alipayAccount, "alipay_name", alipayName,
                "identifier", identifier);
    }

    public static INetRequest sendStatusComment(long id, long fetchTime, long realPublisherId,
            String text, INetResponse response, boolean batchRun, String text2, JsonObject param) {
        return send("status.sendStatusComment", response, batchRun, "id", id,
                "fetch_time", fetchTime, "real_publisher_id", realPublisherId, "text", text,
                "text2", text2, "param", param);
    }

    public static INetRequest setPaymentPassword(boolean batchRun, String text,
            INetResponse response) {
        return send("payment.setPaymentPassword", response, batchRun, "text", text);
    }

    public static INetRequest shareFeed(long fetchTime, long sourceUserId, long rank, String text,
            INetResponse response, String text2, JsonObject param) {
        return send("feed.shareFeed", response, false, "fetch_time", fetchTime,
                "source_user_id", sourceUserId, "rank", rank, "text", text, "text2", text2,
                "param", param);
    }

    public static INetRequest shareNewsfeed(long fetchTime, long reportId, long rank, String text,
            INetResponse response, String text2, JsonObject param) {
        return send("newsfeed.shareNewsfeed", response, false, "fetch_time", fetchTime,
                "report_id", reportId, "rank", rank, "text", text, "text2", text2, "param", param);
    }

    public static INetRequest verifyPayPassword(boolean batchRun, String text,
            INetResponse response) {
        return send("pay.verifyPayPassword", response, batchRun, "text", text);
    }

public static INetRequest addFollow(long playerId, long id, int type, INetResponse response,
            boolean batchRun, String[] param) {
        return send("client.addFollow", response, batchRun, "player_id", playerId, "id", id,
                "type", type, "param", param);
    }

    public static INetRequest getAnchorInfo(boolean batchRun, INetResponse response,
            long playerId) {
        return send("anchor.getAnchorInfo", response, batchRun, "player_id", playerId);
    }

    public static INetRequest getFollowState(boolean batchRun, long playerId, long id,
            INetResponse response) {
        return send("client.getFollowState", response, batchRun, "player_id", playerId, "id", id);
    }

    public static INetRequest getGiftByRelativeTime(boolean batchRun, INetResponse response,
            long playerId, int type, int type2, String text, long minId, long maxId) {
        return send("gift.getGiftByRelativeTime", response, batchRun, "player_id", playerId,
                "type", type, "type2", type2, "text", text, "min_id", minId, "max_id", maxId);
    }

    public static INetRequest getGiftRankList(String text, long playerId, int type, boolean batchRun,
            INetResponse response) {
        return send("gift.getGiftRankList", response, batchRun, "text", text, "player_id", playerId,
                "type", type);
    }

    public static INetRequest getGiftRecordIncById(boolean batchRun, INetResponse response,
            long playerId, int type, String text, long id) {
        return send("gift.getGiftRecordIncById", response, batchRun, "player_id", playerId,
                "type", type, "text", text, "id", id);
    }

    public static INetRequest getPlayerLoverGift(boolean batchRun, INetResponse response,
            long playerId) {
        return send("player.getPlayerLoverGift", response, batchRun, "player_id", playerId);
    }

    public static INetRequest startTask(long playerId, long id, long userId, long id2,
            INetResponse response, boolean batchRun) {
        return send("client.startTask", response, batchRun, "player_id", playerId, "id", id,
                "user_id", userId, "id2", id2);
    }

    public static INetRequest addSpecialFollow(long userId, INetResponse response, boolean batchRun) {
        return send("relation.addSpecialFollow", response, batchRun, "user_id", userId);
    }

    public static INetRequest deleteSpecialFollow(long userId, INetResponse response, boolean batchRun) {
        return send("relation.deleteSpecialFollow", response, batchRun, "user_id", userId);
    }

    public static INetRequest setFollow(long userId, long ownerId, int cancel, INetResponse response) {
        return send("relation.setFollow", response, false, "user_id", userId, "owner_id", ownerId,
                "cancel", cancel);
    }

    public static INetRequest requestWatchSetting(Long userId, INetResponse response) {
        return send("relation.getWatchSetting", response, false, "user_id", userId);
    }

    public static INetRequest followPage(long pageId, INetResponse response, boolean batchRun, int from) {
        return send("page.followPage", response, batchRun, "page_id", pageId, "from", from);
    }

    public static INetRequest unfollowPage(long pageId, INetResponse response, boolean batchRun) {
        return send("page.unfollowPage", response, batchRun, "page_id", pageId);
    }

    public static INetRequest makeAccountFans(long accountId, INetResponse response, boolean batchRun, int from) {
        return send("account.makeAccountFans", response, batchRun, "account_id", accountId, "from", from);
    }

    public static INetRequest unblockFeeds(String userId, boolean batchRun, INetResponse response) {
        return send("feed.unblockFeeds", response, batchRun, "user_id", userId);
    }

    public static INetRequest cancelShieldFeed(String uid, boolean batchRun, INetResponse response) {
        return send("feed.cancelShieldFeed", response, batchRun, "uid", uid);
    }

    public static INetRequest setSignature(String content, INetResponse response) {
        return send("signature.setSignature", response, false, "content", content);
    }

    public static INetRequest getBanList(INetResponse response, boolean batchRun) {
        return send("friend.getBanList", response, batchRun);
    }

    public static INetRequest getBlocklist(INetResponse response, boolean batchRun) {
        return send("blocklist.getBlocklist", response, batchRun);
    }

    /** 删除评论：按评论所属内容（commentFrom）发送调用方填写的各个id */
    public static INetRequest deleteComment(INetResponse response, BaseCommentFragment$DeleteCommentParameters params,
            boolean batchRun) {
        return send("comment.deleteComment", response, batchRun, "comment_from", params.commentFrom.name(),
                "id", params.id, "owner_id", params.ownerId, "source_id", params.sourceId, "user_id", params.userId,
                "comment_id", params.commentId, "parent_comment_id", params.parentCommentId, "photo_id", params.photoId,
                "status_id", params.statusId, "voice_status_id", params.voiceStatusId, "share_id", params.shareId,
                "place_id", params.placeId, "short_video_id", params.shortVideoId, "create_time", params.createTime);
    }

    public static INetRequest ignoreFriendRequest(long userId, INetResponse response, boolean batchRun) {
        return send("friend.ignoreFriendRequest", response, batchRun, "user_id", userId);
    }

    public static INetRequest checkUserPermission(String userId, INetResponse response, boolean batchRun) {
        return send("user.checkUserPermission", response, batchRun, "user_id", userId);
    }

    public static INetRequest createLbsGroup(INetResponse response, String groupName, String groupDesc,
            boolean isPrivate, String imgTiny, String imgHead, String imgMain, String imgLarge) {
        return send("group.createLbsGroup", response, false, "group_name", groupName, "group_desc",
                groupDesc, "is_private", isPrivate, "img_tiny", imgTiny, "img_head", imgHead,
                "img_main", imgMain, "img_large", imgLarge);
    }

    public static INetRequest getChartListByGroup(INetResponse response, long groupId, boolean batchRun,
            int[] param) {
        return send("chart.getChartListByGroup", response, batchRun, "group_id", groupId, "param", param);
    }

    public static INetRequest getChartListByPhoto(long ownerId, long photoId, INetResponse response,
            boolean batchRun) {
        return send("chart.getChartListByPhoto", response, batchRun, "owner_id", ownerId, "photo_id",
                photoId);
    }

    public static INetRequest getGameDetail(INetResponse response, long appId, boolean batchRun) {
        return send("game.getGameDetail", response, batchRun, "app_id", appId);
    }

    public static INetRequest reportGameDownload(INetResponse response, long appId, boolean batchRun) {
        return send("game.reportGameDownload", response, batchRun, "app_id", appId);
    }

    // ---------------------------------------------------------------- 相册、照片和评论

    public static INetRequest getAlbumInfo(long userId, long timestamp, String albumId, INetResponse response,
            boolean batchRun) {
        return send("album.getAlbumInfo", response, batchRun, "user_id", userId, "timestamp", timestamp,
                "album_id", albumId);
    }

    public static INetRequest sendAlbumComment(long timestamp, long userId, String content, String albumId,
            INetResponse response, boolean batchRun) {
        return send("album.addAlbumComment", response, batchRun, "timestamp", timestamp, "user_id", userId,
                "content", content, "album_id", albumId);
    }

    public static INetRequest setAlbumPrivacy(long timestamp, long userId, int privacy, INetResponse response,
            boolean batchRun) {
        return send("album.setAlbumPrivacy", response, batchRun, "timestamp", timestamp, "user_id", userId,
                "privacy", privacy);
    }

    public static INetRequest getAlbumComments(long sourceId, long userId, int pageNum, int pageSize,
            String password, INetResponse response, String commentLog, boolean batchRun) {
        return send("album.getAlbumComments", response, batchRun, "source_id", sourceId, "user_id", userId,
                "page_num", pageNum, "page_size", pageSize, "password", password, "comment_log", commentLog);
    }

    public static INetRequest getPhotosAround(long userId, long startTime, String albumId, int count,
            boolean flag, INetResponse response, boolean batchRun) {
        return send("photo.getPhotosAround", response, batchRun, "user_id", userId, "start_time", startTime,
                "album_id", albumId, "count", count, "flag", flag);
    }

    public static INetRequest updatePhotoPrivacy(long photoId, long userId, int privacy, INetResponse response) {
        return send("photo.updatePhotoPrivacy", response, false, "photo_id", photoId, "user_id", userId,
                "privacy", privacy);
    }

    public static INetRequest requestPhotoComments(long groupAlbumId, long groupId, long photoId, int topn,
            int pageNum, int pageSize, boolean flag, INetResponse response, boolean batchRun) {
        return send("group.getPhotoComments", response, batchRun, "group_album_id", groupAlbumId,
                "group_id", groupId, "photo_id", photoId, "topn", topn, "page_num", pageNum,
                "page_size", pageSize, "flag", flag);
    }

    public static INetRequest getPhotoComments(long ownerId, long albumId, long photoId, int offset,
            int pageSize, int sortType, String password, INetResponse response, int flag, boolean batchRun) {
        return send("photo.getPhotoComments", response, batchRun, "owner_id", ownerId, "album_id", albumId,
                "photo_id", photoId, "offset", offset, "page_size", pageSize, "sort_type", sortType,
                "password", password, "flag", flag);
    }

    public static INetRequest getShareComments(INetResponse response, long sourceId, long ownerId, int type,
            int pageSize, int offset, String extra, boolean batchRun) {
        return send("share.getShareComments", response, batchRun, "source_id", sourceId, "owner_id", ownerId,
                "type", type, "page_size", pageSize, "offset", offset, "extra", extra);
    }

    public static INetRequest getComments(long sourceId, String ownerId, int order, int pageSize, int offset,
            INetResponse response, String cursor, boolean batchRun) {
        return send("comment.getComments", response, batchRun, "source_id", sourceId, "owner_id", ownerId,
                "order", order, "page_size", pageSize, "offset", offset, "cursor", cursor);
    }

    public static INetRequest getCommentList(long sourceId, long ownerId, int type, int offset, int pageSize,
            String extra, int type2, INetResponse response, int flag, boolean batchRun) {
        return send("comment.getCommentList", response, batchRun, "source_id", sourceId, "owner_id", ownerId,
                "type", type, "offset", offset, "page_size", pageSize, "extra", extra, "type2", type2,
                "flag", flag);
    }

    public static INetRequest getCommentPage(long userId, long sourceId, String cursor, int pageSize, int flag,
            int type, INetResponse response, String commentLog, boolean batchRun) {
        return send("status.getCommentPage", response, batchRun, "user_id", userId, "source_id", sourceId,
                "cursor", cursor, "page_size", pageSize, "flag", flag, "type", type, "comment_log", commentLog);
    }

    public static INetRequest requestDeleteComment(long ownerId, long sourceId, long commentId, int sourceType,
            INetResponse response, boolean batchRun) {
        return send("comment.deleteComment", response, batchRun, "owner_id", ownerId, "source_id", sourceId,
                "comment_id", commentId, "source_type", sourceType);
    }
}

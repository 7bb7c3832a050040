/*
 * Shares a ShareModel to Weibo through the Weibo SDK, either by handing a message to the installed
 * Weibo app or by uploading a status over the HTTP API. authorize runs first: it binds the
 * fragment and activity, creates the share API and SSO handler and reads the stored token, and
 * later calls rely on that state. share picks the route from whether the app is installed.
 * shareViaStatusesApi uploads when authorized and otherwise starts SSO, after which WEIBOShare$3
 * and WEIBOShare$2 retry the upload. The callback classes read and write fragment, activity,
 * accessToken and authorized directly.
 */
package com.meltavex.camera.android.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;

public class WEIBOShare implements ShareInterface {
    /**
     * Set by authorize; the callback classes use them to dismiss the progress dialog, read strings
     * and finish the activity.
     */
    WXEntryFragment fragment;
    WXEntryActivity activity;
    /** 微博开发平台网页授权地址 */
    private static String oauthRedirectUrl = "https://api.weibo.com/oauth2/default.html";
    private final static String TAG = "WEIBOShare";

    /** 微博动态API*/
    private StatusesAPI statusesApi;
    /**
     * Model of the current share; getBitmap, getThumbnailData and buildWebpageObject read this
     * field, so it is assigned before any of them runs.
     */
    private ShareModel shareModel;
    private SsoHandler ssoHandler;
    private WeiboAuth weiboAuth;
    /**
     * Replaced by WEIBOShare$3 after SSO; it may be null when no token is stored, which authorize
     * and shareViaStatusesApi both check.
     */
    Oauth2AccessToken accessToken;
    private IWeiboShareAPI weiboShareApi;
    /**
     * True when the Weibo app is installed; share then sends through the app instead of the HTTP
     * API.
     */
    private boolean multiMessageSupported = false;
    /**
     * Set from the stored token in authorize, and set to true by WEIBOShare$2 once SSO succeeds.
     */
    boolean authorized = false;

    /**
     * Passes intents the activity receives on to the share API, with the activity as the handler.
     */
    public final void handleIntent(Intent intent) {
        weiboShareApi.handleWeiboResponse(intent,activity);
    }

    /**
     * An empty title, or one equal to a fixed default string, gives a fixed phrase; otherwise the
     * title goes inside 《》 and is cut past 19 characters, so a 25-character title keeps its first
     * 19 plus an ellipsis.
     */
    private static String formatVideoTitle(String title,int infoLength){
        String sharedWeiboTitle = "";
        if(TextUtils.isEmpty(title) || title.equals("发布了短视频")){
            sharedWeiboTitle = "快来看超高人气短视频~";
        }else{
            sharedWeiboTitle = "超高人气短视频《" +
                    (title.length() > 19 ? String.format("%s",title.substring(0,19) + "…") : String.format("%s",title)) + "》";
        }
        return sharedWeiboTitle;
    }

    /**
     * An empty title or description falls back to the send_photo_content string, and the thumbnail
     * comes from getBitmap, so shareModel must already be set.
     */
    private WebpageObject buildWebpageObject() {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        if (TextUtils.isEmpty(shareModel.getTitle())) {
            webpageObject.title = activity.getString(R.string.send_photo_content);
        } else {
            webpageObject.title = shareModel.getTitle();
        }
        if (TextUtils.isEmpty(shareModel.getDescription())) {
            webpageObject.description = activity.getString(R.string.send_photo_content);
        } else {
            webpageObject.description = shareModel.getDescription();
        }
        webpageObject.setThumbImage(getBitmap(shareModel.getType()));
        return webpageObject;
    }

    /**
     * Starts SSO authorization with ssoHandler, so authorize must have run; WEIBOShare$3 receives
     * the outcome and passes it on to callback.
     */
    @Override
    public final void setAuthCallback(final ShareInterface$AuthCallback callback) {
        ssoHandler.authorize(new WEIBOShare$3(this, callback));
    }

    /**
     * Sets up the activity, share API, SSO handler and token that the sharing methods read, so it
     * runs before share or shareViaStatusesApi.
     */
    @Override
    public final void authorize(WXEntryFragment fragment) {
        this.fragment = fragment;
        this.activity = (WXEntryActivity) this.fragment.getActivity();

        // 创建微博分享接口实例
        weiboShareApi = WeiboShareSDK.createWeiboAPI(activity, ThirdConstant.weiboAppKey);
        // The activity's own intent goes to the share API here at setup, and later intents go
        // through handleIntent.
        weiboShareApi.handleWeiboResponse(activity.getIntent(), activity);

        // The app is registered only when Weibo is installed, and the same flag later selects the
        // sending route.
        multiMessageSupported = weiboShareApi.isWeiboAppInstalled();
        if (multiMessageSupported) {
            weiboShareApi.registerApp();
        }

        // The auth object carries the app key, the redirect address and the requested permission
        // scopes, and the SSO handler uses it for authorization.
        weiboAuth = new WeiboAuth(activity, ThirdConstant.weiboAppKey, oauthRedirectUrl,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(activity, weiboAuth);
        // A missing or expired stored token leaves authorized false, so the next upload runs SSO
        // first.
        accessToken = AccessTokenKeeper.readAccessToken(activity);
        if (accessToken != null && accessToken.isSessionValid()){
            authorized = true;
        }else {
            authorized = false;
        }
    }

    public final boolean isAuthorized(){
        return authorized;
    }

    /**
     * A null model is ignored. When authorized, the text and image are uploaded and WEIBOShare$1
     * gets the result; otherwise SSO runs and WEIBOShare$2 calls back here once it succeeds.
     */
    public final void shareViaStatusesApi(final ShareModel shareModel) {
        if(shareModel == null ){
            return ;
        }
        // Stored before getBitmap runs, since getBitmap reads the field rather than the parameter.
        this.shareModel = shareModel;
        if (authorized) {
            // authorized can be true while the in-memory token is null or expired, so the stored
            // token is read again.
            if(accessToken == null || !accessToken.isSessionValid()){
                accessToken = AccessTokenKeeper.readAccessToken(activity);
            }
            statusesApi = new StatusesAPI(accessToken);
            statusesApi.upload(buildShareText(shareModel), this.getBitmap(this.shareModel.getType()), null, null, new WEIBOShare$1(this, shareModel));
        } else {
            setAuthCallback(new WEIBOShare$2(this, shareModel));
        }
    }

    /**
     * stv and live_video types get the cropped image scaled against four times the overlay size
     * with the overlay drawn on it; other types use the cropped image alone. The result is
     * compressed with a 5 * 1024 limit, and if no bitmap remains the default drawable is used.
     */
    private Bitmap getBitmap(String type){
        Bitmap thumb = null;
        if(!TextUtils.isEmpty(type) && (type.startsWith("stv") || type.startsWith("live_video"))){
            Bitmap content = ThirdImageUtils.cropLongImage(shareModel.getBitmap());
            Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(),R.drawable.third_share_img);
            // For example, a 100 by 80 overlay gives the content a target of 400 by 320.
            content = ThirdImageUtils.scaleToFit(content, overlay.getWidth() * 4, overlay.getHeight() * 4, true);
            content = ThirdImageUtils.drawOverlay(content, overlay);
            thumb = content;
        }else {
            thumb = ThirdImageUtils.cropLongImage(shareModel.getBitmap());
        }

        if(thumb != null){
            thumb = ThirdImageUtils.compressToBitmap(thumb, 5 * 1024);
        }
        if(thumb == null){
            thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.third_share_img_default);
        }
        return thumb;
    }

    private TextObject buildTextObject(final ShareModel shareModel){
        TextObject textObject = new TextObject();
        textObject.text = buildShareText(shareModel);
        return textObject;
    }

    /**
     * Builds the posted text: a sentence chosen by type, followed directly by the share link with
     * a psig parameter.
     */
    private String buildShareText(final ShareModel shareModel){
        StringBuffer content = new StringBuffer();
        String type = shareModel.getType();
        String title = shareModel.getTitle();
        title = formatTitle(title);
        String socialContent = activity.getResources().getString(R.string.send_photo_content);
        String str = null;
        // For example, a photo with a 12-character title gives the fixed prefix, then 《first ten
        // characters…》, then the send_photo_content string.
        if("photo".equals(type)){
            str = String.format("快来看超高人气%s", "照片") + title + socialContent;
        }else if("album".equals(type)){
            str = String.format("快来看超高人气%s", "相册") + title + socialContent;
        }else if("blog".equals(type)){
            str = String.format("快来看超高人气%s", "日志") + title + socialContent;
        }else if("topic".equals(type)){
            str = String.format("快来看超高人气%s", "热图集锦") + title + socialContent;
        }else if("chart".equals(type)){
            str = String.format("快来看超高人气%s", "话题") + title + socialContent;
        }else if("mphotos".equals(type)){
            str = String.format("快来看超高人气%s", "组图") + title + socialContent;
        }else if(!TextUtils.isEmpty(type) && type.startsWith("stv")) {
            str = formatVideoTitle(shareModel.getTitle(),19);
        }else if (!TextUtils.isEmpty(type) && type.startsWith("card")){
            str = cardDescription(shareModel.getTitle());
        }else if(!TextUtils.isEmpty(type) && type.startsWith("live_video")){
            str = shareModel.getTitle();
        }else if("liveScheduled".equals(type)){
            str = shareModel.getTitle() + "," + shareModel.getDescription();
        }else {
            // Unknown or empty types add no text, so the post holds only the link.
            str = "";
        }
        content.append(str);
        // Default link: outShareUrl + type/ownerId/sourceId?from=weibo. The checks below run in
        // order and each match replaces it, so a later match wins.
        String AssString = ThirdConstant.outShareUrl + shareModel.getType() + "/" + shareModel.getOwnerId() + "/" + shareModel.getSourceId() + "?from=weibo";
        // AssActivity uses the model's own share URL when present, otherwise a fixed address
        // ending in the source id.
        if("AssActivity".equals(shareModel.getType())){
            if(!TextUtils.isEmpty(shareModel.getShareUrl())){
                AssString = shareModel.getShareUrl();
            }else {
                AssString = "http://st.photoshare.example/activity/" + shareModel.getSourceId();
            }
        }

        // Topic and chart append &from=weibo to the share URL when one is present.
        if("topic".equals(shareModel.getType()) || "chart".equals(shareModel.getType())){
            if(!TextUtils.isEmpty(shareModel.getShareUrl())){
                AssString = shareModel.getShareUrl() + "&from=weibo";
            }else {
                AssString = "http://www.photoshare.example" + "?from=weibo";
            }
        }

        if(!TextUtils.isEmpty(shareModel.getType()) && shareModel.getType().startsWith("H5")){
            if(!TextUtils.isEmpty(shareModel.getShareUrl())){
                AssString = shareModel.getShareUrl();
            }else {
                AssString = "http://www.photoshare.example";
            }
        }

        // card and liveScheduled prefixes link to the owner's card page whatever share URL is set.
        if(!TextUtils.isEmpty(shareModel.getType()) && (shareModel.getType().startsWith("card") || shareModel.getType().startsWith("liveScheduled"))){
            AssString = ThirdConstant.renrenUrl + shareModel.getOwnerId() + "/card" + "?from=weibo";
        }

        // live_video links add the current user id from Variables as from_uid.
        if(!TextUtils.isEmpty(shareModel.getType()) && shareModel.getType().startsWith("live_video")){
            AssString = ThirdConstant.liveRoomUrl + "/" + shareModel.getOwnerId() + "/" +
                    shareModel.getSourceId() + "?from=weibo" + "&from_uid=" + Variables.user_id;
        }

        // 分享链接签名
        String psig = DigestUtils.md5Hex(shareModel.getOwnerId() + "&" + shareModel.getSourceId() + "&YOUR_SHARE_SALT").substring(0,9);
        // Appended with "&" when the link already has a query, else with "?". substring(0,9)
        // throws if the computed value is shorter than 9 characters.
        AssString += (AssString.contains("?") ? "&" : "?") + "psig=" + psig;
        // 调试信息，未输出
        new StringBuilder("content = ").append(content.toString());
        new StringBuilder("share_sina").append(AssString).append(" psig = ").append(psig);
        // psig is the first nine of the 32 hex characters md5Hex returns for ownerId and sourceId
        // joined with &. The link follows the text with no separator.
        content.append(AssString);
        return content.toString();
    }

    /**
     * Returns the same type-based sentence as buildShareText, without any link or psig.
     */
    private String buildShareDescription(final ShareModel shareModel){
        String type = shareModel.getType();
        String title = shareModel.getTitle();
        title = formatTitle(title);
        String socialContent = activity.getResources().getString(R.string.send_photo_content);
        String str = null;
        if("photo".equals(type)){
            str = String.format("快来看超高人气%s", "照片") + title + socialContent;
        }else if("album".equals(type)){
            str = String.format("快来看超高人气%s", "相册") + title + socialContent;
        }else if("blog".equals(type)){
            str = String.format("快来看超高人气%s", "日志") + title + socialContent;
        }else if("topic".equals(type)){
            str = String.format("快来看超高人气%s", "热图集锦") + title + socialContent;
        }else if("chart".equals(type)){
            str = String.format("快来看超高人气%s", "话题") + title + socialContent;
        }else if("mphotos".equals(type)){
            str = String.format("快来看超高人气%s", "组图") + title + socialContent;
        }else if(!TextUtils.isEmpty(type) && type.startsWith("stv")) {
            str = formatVideoTitle(shareModel.getTitle(),19);
        }else if (!TextUtils.isEmpty(type) && type.startsWith("card")){
            str = cardDescription(shareModel.getTitle());
        }else if(!TextUtils.isEmpty(type) && type.startsWith("live_video")){
            str = shareModel.getTitle();
        }else if("liveScheduled".equals(type)){
            str = shareModel.getTitle() + "," + shareModel.getDescription();
        }else {
            str = "";
        }
        return str;
    }

    /**
     * Empty data gives a longer invitation phrase and anything else a short card-sharing phrase;
     * the content of data is never included.
     */
    private static String cardDescription(String data) {
        String descrip = null;
        descrip = TextUtils.isEmpty(data) ? "快来看超高人气的名片~": "分享名片";
        return descrip;
    }

    /**
     * An empty title gives "~". Longer titles keep their first 10 characters plus an ellipsis, all
     * inside 《》, so a 12-character title loses its last two.
     */
    private static String formatTitle(String title){
        return (TextUtils.isEmpty(title) ? "~" : (title.length() > 10 ? String.format("《%s》",title.substring(0,10) + "…") : String.format("《%s》",title)));
    }

    /**
     * Starts from the cropped image compressed with a 5 * 1024 limit, and stv types replace it
     * with an overlaid version. Unlike getBitmap, live_video gets no overlay here, and null falls
     * back to the default drawable's bytes.
     */
    private byte[] getThumbnailData(String type){
        byte[] thumb = ThirdImageUtils.compressToSize(ThirdImageUtils.cropLongImage(shareModel.getBitmap()), 5 * 1024);
        if(!TextUtils.isEmpty(type) && type.startsWith("stv")){
            Bitmap content = ThirdImageUtils.cropLongImage(shareModel.getBitmap());
            Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(), 2130837522);
            content = ThirdImageUtils.scaleToFit(content, overlay.getWidth() * 4, overlay.getHeight() * 4, true);
            content = ThirdImageUtils.drawOverlay(content, overlay);
            thumb = ThirdImageUtils.compressToSize(content, 5 * 1024);
        }
        if(thumb == null){
            thumb = ImageUtil.bitmapToBytes(BitmapFactory.decodeResource(activity.getResources(), R.drawable.third_share_img_default));
        }
        return thumb;
    }

    /**
     * Sends text and image through the installed Weibo app; the field is set first because
     * getThumbnailData reads it.
     */
    private void sendMultiMessage(final ShareModel shareModel) {
        this.shareModel = shareModel;
        ImageObject imageObject = new ImageObject();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject(shareModel);

        byte[] thumb = getThumbnailData(shareModel.getType());
        imageObject.imageData = thumb;
        weiboMessage.imageObject = imageObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // A false return only shows a toast; nothing falls back to the HTTP route.
        boolean result = weiboShareApi.sendRequest(request);
        if(!result) {
            Methods.showToast("微博API调用异常",true);
        }
    }

    /**
     * ssoHandler exists only after authorize, so results that arrive earlier are ignored.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode,resultCode,data);
        }
    }

    /**
     * Goes through the Weibo app when it is installed, otherwise through shareViaStatusesApi,
     * which may first run SSO.
     */
    @Override
    public final void share(final ShareModel shareModel) {
        if (multiMessageSupported) {
            sendMultiMessage(shareModel);
        }else {
            shareViaStatusesApi(shareModel);
        }

    }
}

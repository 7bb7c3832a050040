/*
 * Builds share requests for WeChat through its SDK and sends them either to a chat session or to
 * the timeline. authorize must run first: it takes the host activity, creates the API object and
 * records whether the app is installed and new enough, which both main share methods check. A
 * timeline share with an image path sends a watermarked image file; other content goes out as a
 * webpage link carrying a from= tag and a short MD5 signature. Photo links with no title or tag
 * text wait until the tag and chart responses (WXShare$1, $2, $3) have written names into the
 * model's thumb URL, and only then does sendToWx build the title.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.publisher.BitMapUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShare implements ShareInterface {

    private static final String TAG = "WXShare";
    /**
     * Set and registered with the app id in authorize; every send goes through it, so none works
     * before authorize.
     */
    private IWXAPI wxApi;
    /**
     * Package-visible because the chart response posts sendToWx onto this activity's UI thread.
     */
    WXEntryActivity activity;
    /**
     * Lowest value of getWXAppSupportAPI that authorize accepts as supported.
     */
    private static int wxSdkVersion = 553779201;
    /**
     * Set in authorize from the installed-and-supports-API probe; isReady needs both this and
     * isApiSupported.
     */
    private boolean isWxInstalled;
    private boolean isApiSupported;
    private ShareModel shareModel;
    private WXEntryFragment entryFragment;

    /**
     * Values for the from= URL parameter: weixinSource marks chat-session links, pengyouquanSource
     * marks timeline links.
     */
    private static String weixinSource = "weixin";
    private static String pengyouquanSource = "pengyouquan";
    private static String shareTextFormat = "快来看超高人气%s";

    private static String shareTitlePrefix;

    private static String shareTitleSuffix;

    /**
     * A standalone readiness probe on a throwaway API instance; it leaves the instance fields
     * untouched.
     */
    private static boolean isWxReady(Activity context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(ThirdConstant.wechatAppId);
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    private boolean isReady() {
        return isWxInstalled && isApiSupported;
    }

    @Override
    public final void authorize(WXEntryFragment entryFragment) {
        // The first API instance, built on the activity, only probes install and API support. The
        // instance that is kept is built on the application context with signature checking off
        // (the false argument).
        activity = (WXEntryActivity)entryFragment.getActivity();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(ThirdConstant.wechatAppId);
        isWxInstalled = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ThirdConstant.wechatAppId, false);
        wxApi.registerApp(ThirdConstant.wechatAppId);

        // Passes the intent that launched the activity to the SDK, with the activity as the
        // handler for any request or response that intent carries.
        wxApi.handleIntent(activity.getIntent(), activity);

        new StringBuilder("initWX isInstallWX = ").append(isWxInstalled);

        // 检查微信客户端支持的 API 版本
        if (wxApi.getWXAppSupportAPI() >= wxSdkVersion) {
            // Only ever set here, never cleared. A client whose reported API level is below
            // wxSdkVersion leaves it false, and isReady then fails.
            isApiSupported = true;
        }
        
    }

    @Override
    public final void share(ShareModel shareModel) {

    }

    /**
     * Sends to the timeline (scene 1). A non-empty tag is treated as a local image path and shared
     * as a watermarked image file. Otherwise a link is built from the share URL or from a base
     * URL, signed, and sent either now or after tag and chart info are fetched.
     */
    public final void shareToTimeline(ShareModel shareModel) {
        // With no ready client, the user gets a toast and the hosting activity, if any, is
        // finished.
        if (!isReady()) {
            Methods.showToast("对不起,请先安装微信再分享", false);
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        final String type = shareModel.getType();
        boolean needRequestTagList = false;
        new StringBuilder("ShareWxUrl = ").append(shareModel.getTag()).append("type = ").append(type)
                .append(" Source_id = ").append(shareModel.getSourceId())
                .append("getPrivacyLevel = ").append(shareModel.getPrivacyLevel());
        // getTag() must be non-null; an empty string selects the webpage branch below.
        if (!shareModel.getTag().equals("")) {
            new StringBuilder("进入单图的微信分享").append(shareModel.getTag());
            Bitmap bitmap = shareModel.getBitmap();
            new StringBuilder().append(bitmap.getWidth()).append("*").append(bitmap.getHeight());
            WXImageObject imgObj = new WXImageObject();

            // The file at the tag path is loaded, overlaid with the author line and marks, and
            // written to a temporary JPEG. Its path goes into the image object, so the image
            // travels as a file rather than as bytes.
            String resultUrl = buildWatermarkedImage(activity, shareModel.getTag(), shareModel.getActorName());
            WXMediaMessage shareMessage = new WXMediaMessage();
            imgObj.imagePath = resultUrl;
            shareMessage.mediaObject = imgObj;
            // The thumbnail is the model bitmap scaled to 50x50 and PNG-encoded. compressToBytes
            // recycles b64, so b64 must not be drawn after this line.
            Bitmap b64 = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
            shareMessage.thumbData = compressToBytes(b64, true);
            shareMessage.title = shareTitle(shareModel);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = shareMessage;
            req.scene = 1;
            new StringBuilder("thumbBmp ").append(b64.getWidth()).append("*").append(b64.getHeight())
                    .append("length = ").append(shareMessage.thumbData.length).append("resultUrl").append(resultUrl);

            // checkReqArgs only logs which limit was broken; the request is sent either way.
            if (!req.checkArgs()) {
                checkReqArgs(req);
            }
            new StringBuilder("sendToWx sendReq checkArgs = ").append(req.checkArgs());
            wxApi.sendReq(req);

        } else {
            new StringBuilder("进入普通的微信分享").append(shareModel.getTag());
            WXWebpageObject webpage = new WXWebpageObject();

            StringBuffer buffer = new StringBuffer();
            // With no share URL, the link is built from a base URL chosen by type. Each of these
            // forms ends with a from= query.
            if (TextUtils.isEmpty(shareModel.getShareUrl())) {
                if ("card".equals(type) || type.equals("liveScheduled")) {
                    // For type card and owner 42 this gives cardBaseUrl followed by
                    // "42/card?from=pengyouquan".
                    webpage.webpageUrl = buffer
                            .append(ThirdConstant.cardBaseUrl)
                            .append(shareModel.getOwnerId()).append("/card").append("?from=")
                            .append(pengyouquanSource).toString();
                } else if (type.equals("live_video")) {
                    // Live links also carry the current user id as from_uid after the source tag.
                    webpage.webpageUrl = buffer
                            .append(ThirdConstant.liveRoomUrl).append(shareModel.getOwnerId()).append("/")
                        .append(shareModel.getSourceId())
                            .append("?from=").append(pengyouquanSource)
                            .append("&from_uid=").append(Variables.user_id).toString();
                }
                else {
                    // Generic form: type photo, owner 42 and source 7 give outShareUrl followed by
                    // "photo/42/7?from=pengyouquan".
                    webpage.webpageUrl = buffer.append(ThirdConstant.outShareUrl)
                            .append(type).append("/").append(shareModel.getOwnerId()).append("/")
                            .append(shareModel.getSourceId()).append("?from=").append(pengyouquanSource).toString();
                }
            } else {
                // For topic and chart types, a given share URL gets "&from=" appended as it
                // stands; other types get "?from=".
                if ("topic".equals(type) || "chart".equals(type)) {
                    webpage.webpageUrl = shareModel.getShareUrl() + "&from="
                            + pengyouquanSource;
                } else if (type.equals("live_video")) {
                    webpage.webpageUrl = shareModel.getShareUrl() + "&from=" + pengyouquanSource + "&from_uid=" + Variables.user_id;
                }
                else {
                	webpage.webpageUrl = shareModel.getShareUrl() + "?from=" + pengyouquanSource;
                }
            }

            new StringBuilder("之前webpage.webpageUrl = ").append(webpage.webpageUrl);
            // The signature is the first 9 hex digits of an MD5 over "ownerId&sourceId&" plus a
            // fixed suffix; owner 42 and source 7 hash "42&7&" followed by that suffix.
            final String content = shareModel.getOwnerId()
                    + "&" + shareModel.getSourceId() + "&PSIG_SALT_PLACEHOLDER";
            final String psig = DigestUtils.md5Hex(content).substring(0, 9);

            // With source id 0, the separator depends on whether the URL already has a '?'.
            // Otherwise "&psig=" is appended directly.
            if (shareModel.getSourceId() == 0) {
                webpage.webpageUrl += (webpage.webpageUrl.contains("?") ? "&psig=" : "?psig=") + psig;
            } else {
                webpage.webpageUrl += "&psig=" + psig;
            }
            new StringBuilder("content = ").append(content)
                    .append(" psig = ").append(psig);
            new StringBuilder("之后webpage.webpageUrl = ").append(webpage.webpageUrl);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // Photo and multi-photo links with neither thumb URL nor title have no text for their
            // title yet. Tag and chart info is fetched first, and the chart response does the
            // send. Every other link is sent now.
            if (("photo".equals(type) || "mphotos".equals(type))
                    && ((shareModel.getThumbUrl() == null) ||
                        ("".equals(shareModel.getThumbUrl())))
                    && ((shareModel.getTitle() == null) ||
                        ("".equals(shareModel.getTitle())))
                    ) {
                needRequestTagList = true;
            } else {
                sendToWx(msg, shareModel);
            }

            if (needRequestTagList) {
                requestTagsAndSend(shareModel, msg);
            }
        }

        new StringBuilder("share_wx_url").append(shareModel.getTag());
        new StringBuilder("head_url").append(Variables.head_url);
        new StringBuilder("user_name").append(shareModel.getActorName());
        new StringBuilder("title").append(shareModel.getTitle());
        new StringBuilder("share_model").append(shareModel.toString());
    }

    // 先拉取图片的标签和榜单信息，拉取完成后再发送到微信
    private void requestTagsAndSend(ShareModel shareModel, WXMediaMessage msg) {
        // The tag listener writes tag names into the model. The tag response caches the list and
        // dispatches it to that listener. The chart response adds chart names and performs the
        // send, so the chart request runs in both branches.
        long ownerId = shareModel.getOwnerId();
        long sourceId = shareModel.getSourceId();
        WXShare$1 loadCompleteListener = new WXShare$1(this, shareModel);
        WXShare$2 tagListNetResponse = new WXShare$2(this, ownerId, sourceId, loadCompleteListener);
        WXShare$3 chartListNetResponse = new WXShare$3(this, shareModel, msg);
        // If tags for "owner&source" are already cached, only the chart request is made, with its
        // last flag false. This method does not read the cached tags back into the model.
        if (JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.photoTagList,
                ownerId + "&" + sourceId) == null) {
            ServiceProvider.runBatch(new INetRequest[]{
                    ServiceProvider.getAllPhotoTagList(ownerId, sourceId, tagListNetResponse, true),
                    ServiceProvider.getPhotoChartInfo(ownerId, sourceId, chartListNetResponse, true)
            });
        } else {
            ServiceProvider.getPhotoChartInfo(ownerId, sourceId, chartListNetResponse,
                    false);
        }
    }

    /**
     * Diagnostic only. It logs each limit the message breaks: thumbnail over 32768 bytes, title
     * over 512 characters, description over 1024, no media object, tag name over 64, and action or
     * ext over 2048.
     */
    private static void checkReqArgs(SendMessageToWX.Req req) {
        // 记录 checkArgs 未通过的具体原因
        if (req.message == null) {
            Methods.logInfo(TAG, "sendToWx req.message 为空");
        } else {
            Methods.logInfo(TAG, "sendToWx req.message 不为空  req.message.getType() = " + req.message.getType());
            if (req.message.thumbData != null && req.message.thumbData.length > 32768) {
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage",
                        "checkArgs fail, thumbData is invalid thumbData.length = " + req.message.thumbData.length);
            }
            if (req.message.title != null && req.message.title.length() > 512) {
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, title is invalid");
            }
            if (req.message.description != null && req.message.description.length() > 1024) {
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, description is invalid");
            }
            if (req.message.mediaObject == null) {
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, mediaObject is null");
            }
            if (req.message.mediaTagName != null && req.message.mediaTagName.length() > 64) {
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, mediaTagName is too long");
            }
            if (req.message.messageAction != null && req.message.messageAction.length() > 2048) {
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, messageAction is too long");
            }
            if (req.message.messageExt != null && req.message.messageExt.length() > 2048) {
                Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, messageExt is too long");
            }
        }
    }

    /**
     * Sends a timeline link. The title and thumbnail are overwritten here, so for photos this must
     * run after the tag and chart responses have set the thumb URL that shareTitle reads.
     */
    void sendToWx(WXMediaMessage msg, ShareModel shareModel) {
        msg.title = shareTitle(shareModel);
        // isCompose false makes the fallback thumbnail the long-picture background rather than the
        // logo.
        msg.thumbData = buildThumbnail(shareModel.getType(), shareModel.getBitmap(), false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 1 is the SDK's timeline scene, matching shareToTimeline.
        req.scene = 1;

        if (!req.checkArgs()) {
            checkReqArgs(req);
        }

        new StringBuilder("sendToWx sendReq checkArgs = ").append(req.checkArgs());
        wxApi.sendReq(req);
    }

    /**
     * Sends to a chat session. It builds a signed link as shareToTimeline does, but with
     * from=weixin. A photo whose compressed URL is not a GIF is sent as a composed image instead;
     * every other type goes as a webpage with a title, a thumbnail and a type-specific
     * description.
     */
    public final void shareToSession(ShareModel shareModel) {
        if (!isReady()) {
            Methods.showToast("对不起，请先安装微信再分享", false);
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        String type = shareModel.getType();
        StringBuffer stringBuffer = new StringBuffer();

        // Same signature as in shareToTimeline, so both methods sign a given owner and source
        // identically.
        final String content = shareModel.getOwnerId()
                + "&" + shareModel.getSourceId() + "&PSIG_SALT_PLACEHOLDER";
        final String psig = DigestUtils.md5Hex(content).substring(0, 9);
        String url;
        new StringBuilder("Share_url = ").append(shareModel.getShareUrl())
                .append("type = ").append(shareModel.getShareUrl())
                .append("Source_id = ").append(shareModel.getSourceId())
                .append("getPrivacyLevel = ").append(shareModel.getPrivacyLevel());
        if (TextUtils.isEmpty(shareModel.getShareUrl())) {
            // The card link built here carries no from= parameter.
            if (type.equals("card") || type.equals("liveScheduled")) {
                url = stringBuffer.append(ThirdConstant.cardBaseUrl)
                        .append(shareModel.getOwnerId()).append("/card").toString();
            } else if (type.equals("live_video")) {
                url = stringBuffer.append(ThirdConstant.liveRoomUrl)
                        .append(shareModel.getOwnerId()).append("/").append(shareModel.getSourceId())
                        .append("?from=").append(weixinSource).append("&from_uid=").append(Variables.user_id).toString();
            } else {
                url = stringBuffer.append(ThirdConstant.outShareUrl)
                        .append(type).append("/").append(shareModel.getOwnerId()).append("/")
                        .append(shareModel.getSourceId()).append("?from=").append(weixinSource).toString();
            }
        } else {
            if ("topic".equals(type) || "chart".equals(type)) {
                url = shareModel.getShareUrl() + "&from=" + weixinSource;
            } else {
                url = shareModel.getShareUrl() + "?from=" + weixinSource;
            }
        }
        new StringBuilder("之前url = ").append(url);
        // Same separator rule as the timeline path: a '?' check only when the source id is 0.
        if (shareModel.getSourceId() == 0) {
            url += (url.contains("?") ? "&psig=" : "?psig=") + psig;
        } else {
            url += "&psig=" + psig;
        }
        new StringBuilder("content = ").append(content)
                .append("psig = ").append(psig);
        new StringBuilder("之后url = ").append(url);

        final WXMediaMessage msg = new WXMediaMessage();
        // getCompressUrl() must be non-null for photos; a URL ending in .gif is shared as a link
        // instead.
        if ("photo".equals(type) && !shareModel.getCompressUrl().endsWith(".gif")) {
            // The composed bitmap is used by both the image object and the thumbnail before
            // recycle() frees it, so this order must hold.
            Bitmap bitmap = composeShareImage(activity, shareModel.getBitmap(), shareModel.getActorName());
            WXImageObject imgObj = new WXImageObject(bitmap);
            msg.thumbData = buildThumbnail(shareModel.getType(), bitmap, true);
            bitmap.recycle();
            msg.mediaObject = imgObj;
        } else {
            // In this branch the url built and signed above is used; the image branch ignores it.
            WXWebpageObject webpage = new WXWebpageObject();

            webpage.webpageUrl = url;
            msg.title = defaultShareTitle(shareModel);

            msg.thumbData = buildThumbnail(shareModel.getType(), shareModel.getBitmap(), false);
            msg.mediaObject = webpage;
            // Cards get title and description joined and capped at 35 characters, scheduled lives
            // get the raw description, and other types get shareDescription.
            if (type.equals("card")) {
                msg.description = cardDescription(shareModel.getTitle(), shareModel.getDescription(), 0);
            } else if (type.equals("liveScheduled")) {
                msg.description = shareModel.getDescription();
            } else {
                msg.description = shareDescription(shareModel);
            }
        }

        // Unlike the timeline sends, no scene is set here.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        new StringBuilder("sendToWx sendReq checkArgs = ").append(req.checkArgs());
        wxApi.sendReq(req);
    }

    /**
     * Shares the model's description as plain text to the timeline; wxApi must already have been
     * set by authorize.
     */
    public final void shareTextToTimeline(ShareModel shareModel) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareModel.getDescription();

        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.mediaObject = textObj;
        msg.description = shareModel.getDescription();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        // Scene 1 targets the timeline, and scene 0 in shareTextToSession targets a chat session;
        // otherwise the two methods are identical.
        req.scene = 1;
        req.message = msg;

        wxApi.sendReq(req);
    }

    public final void shareTextToSession(ShareModel shareModel) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareModel.getDescription();

        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.mediaObject = textObj;
        msg.description = shareModel.getDescription();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = 0;
        req.message = msg;

        wxApi.sendReq(req);
    }

    /**
     * Forwards a new intent to the SDK, again with the activity as the handler; authorize must
     * have run first.
     */
    public final void handleResponseIntent(Intent intent) {
        wxApi.handleIntent(intent, activity);
    }

    /**
     * Sends a login request with scope snsapi_userinfo and a fixed state string through the API
     * created in authorize.
     */
    @Override
    public final void setAuthCallback(ShareInterface$AuthCallback callback) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    private static String titleOf(ShareModel shareModel) {
        return shareModel.getTitle();
    }

    /**
     * Picks the message title by type. photo, album, blog, topic, chart and mphotos need exact
     * matches; H5, stv, card, liveScheduled and live_video are matched by prefix, in that order.
     * Any other type, including null, gets an empty title.
     */
    private String shareTitle(ShareModel shareModel) {
        final String type = shareModel.getType();
        if ("photo".equals(type)) {
            return photoDescription(shareModel);
        } else if ("album".equals(type)) {
            return truncateTitle(shareModel.getTitle(), 19);
        } else if ("blog".equals(type)) {
            return truncateTitle(shareModel.getTitle(), 19);
        } else if ("topic".equals(type)) {
            return truncateTitle(shareModel.getTitle(), 19);
        } else if ("chart".equals(type)) {
            return truncateTitle(shareModel.getTitle(), 19);
        } else if ("mphotos".equals(type)) {
            return photoDescription(shareModel);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
            return truncateTitle(shareModel.getTitle(), 19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("stv")) {
            return shortVideoTitle(shareModel.getTitle(), 19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")){
            return cardTitle(shareModel.getTitle(), 19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("liveScheduled")) {
            // Scheduled lives join title and description with a comma, so "Show" and "8pm" give
            // "Show,8pm".
            return shareModel.getTitle() + "," + shareModel.getDescription();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {
            return shareModel.getTitle();
        } else {
            return "";
        }
    }

    /**
     * Appends a quoted suffix of at most 10 characters to a fixed phrase. The suffix is the title
     * if present, else the thumb URL, which for photo shares holds the tag and chart names written
     * by WXShare$1 and WXShare$3. With neither, the phrase stands alone.
     */
    private String photoDescription(ShareModel shareModel) {
        String description = "时间，就该浪费在这样的照片上";
        if (shareModel.getTitle() != null && !"".equals(shareModel.getTitle())) {
            description += quotedAlbumTitle(shareModel.getTitle(), 10);
        } else if (shareModel.getThumbUrl() != null && !"".equals(shareModel.getThumbUrl())) {
            description += quotedAlbumTitle(shareModel.getThumbUrl(), 10);
        }
        return description;
    }

    /**
     * Description for session webpage links. photo and mphotos need a non-null title and fall back
     * to fixed phrases when it is empty. album and topic are cut at 10 characters, and stv and
     * card reuse the 19-character title builders.
     */
    private String shareDescription(ShareModel shareModel) {
        String description;
        final String type = shareModel.getType();

        if ("photo".equals(type)) {
            description = (shareModel.getTitle().equals("") ? "时间，就该浪费在这样的照片上"
                    : shareModel.getTitle());
        } else if ("album".equals(type)) {
            description = truncateTitle(shareModel.getTitle(), 10);
        } else if ("blog".equals(type)) {
            description = shareModel.getDescription();
        } else if ("topic".equals(type)) {
            description = truncateTitle(shareModel.getTitle(), 10);
        } else if ("chart".equals(type)) {
            description = shareModel.getDescription();
        } else if ("mphotos".equals(type)) {
            description = (shareModel.getTitle().equals("") ? "超高人气组"
                    : shareModel.getTitle());
        } else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
            description = shareModel.getDescription();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("stv")) {
            description = shortVideoTitle(shareModel.getTitle(), 19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")){
            description = cardTitle(shareModel.getTitle(), 19);
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")){
            description = shareModel.getTitle();
        } else {
            description = "";
        }
        return description;
    }

    /**
     * Webpage title for session links. photo, album, topic, mphotos, card, live_video and unknown
     * types get fixed phrases; blog, chart, H5 and liveScheduled use the model title. Here
     * liveScheduled needs an exact match, while shareTitle matches it by prefix.
     */
    private static String defaultShareTitle(ShareModel shareModel) {
        final String type = shareModel.getType();
        String description = "";
        if ("photo".equals(type)) {
            description = "超高人气图片";
        } else if ("album".equals(type)) {
            description = "时间，就该浪费在这样的照片上";
        } else if ("blog".equals(type)) {
            description = shareModel.getTitle();
        } else if ("topic".equals(type)) {
            description = "时间，就该浪费在这样的照片上";
        } else if ("chart".equals(type)) {
            description = shareModel.getTitle();
        } else if ("mphotos".equals(type)) {
            description = "我分享了超高人气组图，快来看";
        } else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
            description = shareModel.getTitle();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("card")){
            description = "名片分享";
        } else if (!TextUtils.isEmpty(type) && type.equals("liveScheduled")){
            description = shareModel.getTitle();
        } else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")){
            description = "明星大咖网红校花，都在星河直播";
        } else {
            description = "晴空直播";
        }
        return description;
    }

    /**
     * An empty title gives "~". Otherwise the title is wrapped in 《》 and cut at a fixed 10
     * characters: "abcdefghijkl" (12 characters) becomes "《abcdefghij…》".
     */
    private static String quotedAlbumTitle(String title, int maxLength) {
        if (TextUtils.isEmpty(title))
            return "~";
        if (title.length() > 10) {
            return String.format("《%s》", title.substring(0, 10) + "…");
        } else {
            return String.format("《%s》", title);
        }
    }

    /**
     * Null or empty gives "~". Longer than maxLength keeps the first maxLength characters plus
     * "…", so with 19 a 25-character title comes back 20 characters long.
     */
    private static String truncateTitle(String title, int maxLength) {
        if (TextUtils.isEmpty(title))
            return "~";
        if (title.length() > maxLength) {
            return String.format("%s", title.substring(0, maxLength) + "…");
        } else {
            return String.format("%s", title);
        }
    }

    /**
     * Empty titles, and a title equal to the one fixed phrase checked here, both give a generic
     * prompt. Any other title is cut at 19 characters plus "…" and wrapped in 《》 after a fixed
     * prefix.
     */
    private static String shortVideoTitle(String title, int maxLength) {
        if (TextUtils.isEmpty(title) || (!TextUtils.isEmpty(title) && title.equals("发布了短视频"))) {
            title = "超高人气短视频";
            return String.format("快来看%s~", title);
        } else {
            if (title.length() > 19) {
                title = String.format("%s", title.substring(0, 19) + "…");
            } else {
                title = String.format("%s", title);
            }
            return "超高人气短视频" + String.format("《%s》", title);
        }
    }

    /**
     * A null or empty name gives a generic phrase. Otherwise the name, cut at 19 characters plus
     * "…", is placed between a fixed prefix and suffix.
     */
    private static String cardTitle(String name, int maxLength) {
        if (TextUtils.isEmpty(name)) {
            return "快来看超高人气的名片~";
        } else if (name.length() > 19) {
            name = String.format("%s", name.substring(0, 19) + "…");
        } else {
            name = String.format("%s", name);
        }
        return "分享 " + name + " 的名片";
    }

    /**
     * The generic phrase is returned only when both parts are empty.
     */
    private static String cardDescription(String title, String description, int maxLength) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            return "快来看超高人气的名片~";
        }
        // Title, newline and description are joined, so an empty description still leaves the
        // trailing newline.
        description = title + "\n" + (TextUtils.isEmpty(description) ? "" : description);
        // A 30-character title and a 10-character description make 41 characters with the newline,
        // which is cut to 35 plus "…".
        if (description.length() > 35) {
            description = String.format("%s", description.substring(0, 35) + "…");
        } else {
            description = String.format("%s", description);
        }
        return description;
    }

    /**
     * PNG-encodes the bitmap into bytes and then recycles it, so the caller gives up the bitmap.
     * PNG is lossless, so the quality value 30 has no effect on it.
     */
    private static byte[] compressToBytes(Bitmap bmp, boolean hasMark) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 30, output);
        bmp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder("bmp length").append(result.length);
        return result;
    }

    /**
     * Draws the image at srcPath, scaled by BitMapUtil to the screen width, onto a canvas of the
     * same size. The author line goes 10dp from the left and 12dp above the bottom, the logo sits
     * just above it, and the second mark goes 5dp right of the logo. The result is saved as a
     * temporary JPEG and its path returned.
     */
    private String buildWatermarkedImage(Context context, String srcPath, String actorName) {
        Bitmap src = BitMapUtil.loadScaledFile(srcPath, context.getResources().getDisplayMetrics().widthPixels);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_large_quote);
        Bitmap tips = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark_r);
        Bitmap compose = Bitmap.createBitmap(src.getWidth(), src.getHeight(), BitMapUtil.rgbConfig);
        Bitmap authorAndAlbum = createAuthorBitmap(activity, actorName);

        Canvas canvas = new Canvas(compose);
        // The white fill shows through any transparent pixels of the source, since JPEG keeps no
        // alpha.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0.0f, 0.0f, null);
        BitMapUtil.recycleBitmap(src);
        canvas.drawBitmap(authorAndAlbum, DisplayUtil.dipToPx(10.0f),
                src.getHeight() - DisplayUtil.dipToPx(12.0f) - authorAndAlbum.getHeight(), null);
        BitMapUtil.recycleBitmap(authorAndAlbum);
        // Logo and mark share one top edge: 13dp plus both bitmap heights above the bottom.
        canvas.drawBitmap(logo, DisplayUtil.dipToPx(10.0f),
                src.getHeight() - DisplayUtil.dipToPx(13.0f) - logo.getHeight() - authorAndAlbum.getHeight(),
                null);
        BitMapUtil.recycleBitmap(logo);
        canvas.drawBitmap(tips, DisplayUtil.dipToPx(15.0f) + logo.getWidth(), src.getHeight()
                - DisplayUtil.dipToPx(13.0f) - logo.getHeight() - authorAndAlbum.getHeight(), null);
        BitMapUtil.recycleBitmap(tips);
        canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.restore();

        // The composed bitmap is written out by BitMapUtil, and only the file path leaves this
        // method.
        String path = BitMapUtil.saveTempJpgWithQr(compose);
        return path;
    }

    private static Bitmap createAuthorBitmap(Context context, String actorName) {
        String name1 = "By  ";
        // A null actor name falls back to the current user's name.
        if (actorName == null) {
            actorName = Variables.user_name;
        }

        TextView view = new TextView(context);
        view.setTextColor(context.getResources().getColor(R.color.share_icon_description));
        view.setTextSize(10.0f);
        view.setMaxLines(1);
        view.setText(name1 + actorName);
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view take the natural size of its text; measure and layout
        // must run before getDrawingCache can return a bitmap of that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Makes the thumbnail bytes for a message. Every bitmap is cropped with cropLongImage and
     * compressed against a target of 30. If that returns null, a bundled drawable is used instead:
     * the logo when isCompose is true, the long-picture background otherwise.
     */
    private byte[] buildThumbnail(String type, Bitmap bitmap, boolean isCompose) {
        // Short-video and live types first get a cropped frame, fitted to a box 2.5 times the play
        // icon, with the icon drawn over it.
        if (!TextUtils.isEmpty(type) && (type.startsWith("stv") || type.startsWith("live_video"))){
            Bitmap cropBitmap = ThirdImageUtils.cropLongImage(bitmap);
            Bitmap playIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_play);
            // This is integer math: a 48x48 icon gives a 120x120 box.
            Bitmap thumbBitmap = ThirdImageUtils.scaleToFit(cropBitmap, playIcon.getWidth() * 5/2, playIcon.getHeight() * 5/2, true);

            bitmap = ThirdImageUtils.drawOverlay(thumbBitmap, playIcon);
        }
        byte[] thumbData = ThirdImageUtils.compressToSize(
                ThirdImageUtils.cropLongImage(bitmap), 30.0f);
        if (thumbData == null) {
            if (isCompose) {
                thumbData = ImageUtil.bitmapToBytes(BitmapFactory.decodeResource(activity
                        .getResources(), R.drawable.third_logo));
            } else {
                thumbData = ImageUtil.bitmapToBytes(BitmapFactory.decodeResource(activity
                        .getResources(), R.drawable.common_longpic_thumb_bg));
            }
        }
        return thumbData;
    }

    /**
     * Same layout as buildWatermarkedImage, but it takes a bitmap in memory and returns the
     * composed bitmap instead of a file path.
     */
    private Bitmap composeSingleImage(Context context, Bitmap bitmap, String actorName) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_large_quote);
        Bitmap tips = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark_r);
        Bitmap compose = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), BitMapUtil.rgbConfig);
        Bitmap authorAndName = createAuthorBitmap(activity, actorName);

        Canvas canvas = new Canvas(compose);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // The input bitmap is recycled here, so the caller must not use it after this call.
        BitMapUtil.recycleBitmap(bitmap);
        canvas.drawBitmap(authorAndName, DisplayUtil.dipToPx(10.0f), compose.getHeight() - DisplayUtil.dipToPx(12.0f)
                - authorAndName.getHeight(), null);
        BitMapUtil.recycleBitmap(authorAndName);
        canvas.drawBitmap(logo, DisplayUtil.dipToPx(10.0f), compose.getHeight() - DisplayUtil.dipToPx(13.0f)
                - logo.getHeight() - authorAndName.getHeight(), null);
        canvas.drawBitmap(tips, DisplayUtil.dipToPx(15.0f) + logo.getWidth(), compose.getHeight()
                - DisplayUtil.dipToPx(13.0f) - logo.getHeight() - authorAndName.getHeight(), null);
        BitMapUtil.recycleBitmap(logo);
        BitMapUtil.recycleBitmap(tips);
        canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.restore();
        return compose;
    }

    /**
     * Copies the photo onto a bitmap of its own size and overlays the author line, logo and second
     * mark, each scaled to half size. The author line sits 2dp from the left and 5dp above the
     * bottom, the logo above it, and the mark 3dp right of the logo. If the author bitmap is null,
     * the input is returned unchanged; the input is never recycled here.
     */
    private Bitmap composeShareImage(Context context, Bitmap bitmap, String actorName) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // The logo and mark are decoded as ARGB_8888 so they keep their alpha when drawn over the
        // photo.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap composeBmp = null;
        Bitmap authorAndName = createAuthorBitmap(activity, actorName);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_large_quote, options);
        Bitmap tips = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark_r, options);
        if (authorAndName != null) {
            // Halving truncates toward zero: a 75x31 bitmap becomes 37x15.
            Bitmap scaledIcon = Bitmap.createScaledBitmap(authorAndName, (int) (authorAndName.getWidth() * 0.5),
                    (int) (authorAndName.getHeight() * 0.5), true);
            authorAndName = scaledIcon;
            scaledIcon = Bitmap.createScaledBitmap(tips, (int) (tips.getWidth() * 0.5), (int) (tips.getHeight() * 0.5),
                    true);
            tips = scaledIcon;
            scaledIcon = Bitmap.createScaledBitmap(logo, (int) (logo.getWidth() * 0.5), (int) (logo.getHeight() * 0.5),
                    true);
            logo = scaledIcon;
            composeBmp = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(composeBmp);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

            canvas.drawBitmap(authorAndName, DisplayUtil.dipToPx(2.0f),
                    composeBmp.getHeight() - authorAndName.getHeight() - DisplayUtil.dipToPx(5.0f), null);
            canvas.drawBitmap(logo, DisplayUtil.dipToPx(2.0f),
                    composeBmp.getHeight() - DisplayUtil.dipToPx(6.0f) - logo.getHeight() - authorAndName.getHeight(),
                    null);

            // The mark's top edge lines up with the logo's, 6dp plus both heights above the
            // bottom.
            canvas.drawBitmap(tips, DisplayUtil.dipToPx(5.0f) + logo.getWidth(), composeBmp.getHeight()
                    - DisplayUtil.dipToPx(6.0f) - logo.getHeight() - authorAndName.getHeight(), null);

            // Only the half-size copies are recycled here.
            authorAndName.recycle();
            tips.recycle();
            logo.recycle();
        }

        if (composeBmp != null) {
            return composeBmp;
        } else {
            return bitmap;
        }
    }

}

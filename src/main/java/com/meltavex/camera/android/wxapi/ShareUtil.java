/*
 * Shares a title, description, URL and image to Weibo or WeChat through their SDKs. shareToWeibo
 * first stores the share content in fields. If the Weibo app is installed, it sends a
 * text-and-image message through the app. Otherwise it posts a status through StatusesAPI with a
 * saved OAuth token, or runs authorization and resumes the post from onComplete(Bundle) using the
 * stored fields. The object listens to both the auth flow and the status upload, so the progress
 * dialog and context that shareToWeibo sets must exist before those callbacks run. Every send path
 * decodes a bundled drawable when no bitmap is given.
 */
package com.meltavex.camera.android.wxapi;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.utils.Methods;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboHttpException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareUtil implements WeiboAuthListener, RequestListener
{
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the class.
     */
    private static ShareUtil instance;
    private IWXAPI wxApi;
    private IWeiboShareAPI weiboShareApi;
    private ProgressDialog progressDialog;
    private WeiboAuth weiboAuth;
    private StatusesAPI statusesApi;
    private Oauth2AccessToken accessToken;
    /**
     * The thumbnail, title, description, url and context fields are captured by shareToWeibo so
     * that onComplete(Bundle) can post the same content after authorization; postWeiboStatus also
     * reads url straight from its field.
     */
    private Bitmap thumbnail;
    /**
     * Set only when postWeiboStatus receives no bitmap, so it may still hold an image decoded by
     * an earlier call.
     */
    private Bitmap fallbackBitmap;
    private Context context;
    private String title;
    private String description;
    private String url;

    /**
     * Wraps buildText's result in a Weibo TextObject; the third argument is the trailing text.
     */
    private TextObject createTextObject(final String title, final String content, final String s) {
        final TextObject textObject = new TextObject();
        textObject.text = buildText(title, content, s);
        return textObject;
    }

    /**
     * Uses the first non-empty of s and s2 as a heading and appends s3 with no separator. For
     * example, ("Cat", "Nice", "/p") gives "Cat/p", and (null, "", "/p") gives "/p". A null s3 is
     * appended by StringBuffer as the four letters "null".
     */
    private static String buildText(final String s, final String s2, final String s3) {
        final StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty((CharSequence)s)) {
            sb.append(s).append(s3);
        }
        else if (!TextUtils.isEmpty((CharSequence)s2)) {
            sb.append(s2).append(s3);
        }
        else {
            sb.append(s3);
        }
        return sb.toString();
    }

    /**
     * The fields are filled before any SDK call because the auth and upload callbacks read them
     * later, possibly after this method has returned.
     */
    private void shareToWeibo(final Context context, final Bitmap thumbnail, final String title, final String description, final String url) {
        this.context = context;
        this.thumbnail = thumbnail;
        this.title = title;
        this.description = description;
        this.url = url;
        this.progressDialog = new ProgressDialog(context);
        this.weiboShareApi = WeiboShareSDK.createWeiboAPI(context, ThirdConstant.weiboAppKey);
        // registerApp is called only when the Weibo app is present, since that registration serves
        // the app-to-app path.
        if (this.weiboShareApi.isWeiboAppInstalled()) {
            this.weiboShareApi.registerApp();
        }
        this.weiboAuth = new WeiboAuth(context, ThirdConstant.weiboAppKey, "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // With the app installed the share goes through it and needs no token; otherwise the web
        // API path below is taken.
        if (this.weiboShareApi.isWeiboAppInstalled()) {
            final WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            final ImageObject imageObject = new ImageObject();
            Bitmap decodeResource;
            if (thumbnail == null) {
                // With no thumbnail, a bundled drawable is decoded so the message always carries
                // an image.
                decodeResource = BitmapFactory.decodeResource(this.context.getResources(), 2130837540);
            }
            else {
                decodeResource = thumbnail;
            }
            imageObject.imageData = ImageUtil.bitmapToBytes(decodeResource);
            final TextObject textObject = new TextObject();
            final String buildText = buildText(title, description, url);
            textObject.text = buildText;
            weiboMultiMessage.textObject = textObject;
            weiboMultiMessage.imageObject = imageObject;
            final SendMultiMessageToWeiboRequest sendMultiMessageToWeiboRequest = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds serves as the transaction id for this request.
            sendMultiMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
            sendMultiMessageToWeiboRequest.multiMessage = weiboMultiMessage;
            this.weiboShareApi.sendRequest(sendMultiMessageToWeiboRequest);
        }
        else {
            // A saved token that is still valid is reused; otherwise anthorize is started and
            // onComplete(Bundle) continues the post with the stored fields.
            this.accessToken = AccessTokenKeeper.readAccessToken(context);
            if (this.accessToken != null && this.accessToken.isSessionValid()) {
                this.progressDialog.setMessage((CharSequence)"正在分享");
                this.progressDialog.show();
                this.postWeiboStatus(this.accessToken, thumbnail, title, description, context);
            }
            else {
                this.weiboAuth.anthorize((WeiboAuthListener)this);
            }
        }
    }

    /**
     * Uploads buildText(title, description, this.url) with the image as a new status. Results
     * arrive at this object's onComplete(String) or onWeiboException. The url comes from the
     * field, so shareToWeibo must have set it first.
     */
    private void postWeiboStatus(final Oauth2AccessToken oauth2AccessToken, final Bitmap bitmap, final String title, final String description, final Context context) {
        this.statusesApi = new StatusesAPI(oauth2AccessToken);
        if (bitmap == null) {
            this.fallbackBitmap = BitmapFactory.decodeResource(context.getResources(), 2130837540);
        }
        this.statusesApi.upload(buildText(title, description, this.url), bitmap != null ? bitmap : this.fallbackBitmap, null, null, (RequestListener)this);
    }

    /**
     * Builds the same message as the installed-app branch of shareToWeibo. It needs weiboShareApi
     * to be created beforehand by shareToWeibo or initWeiboSdk, and this.context to be set for the
     * fallback image.
     */
    private void sendWeiboMessage(final boolean b, final Bitmap bitmap, final String s, final String s2, final String s3) {
        final WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        final ImageObject imageObject = new ImageObject();
        Bitmap decodeResource;
        if (bitmap == null) {
            decodeResource = BitmapFactory.decodeResource(this.context.getResources(), 2130837540);
        }
        else {
            decodeResource = bitmap;
        }
        imageObject.imageData = ImageUtil.bitmapToBytes(decodeResource);
        final TextObject textObject = new TextObject();
        final String buildText = buildText(s, s2, s3);
        textObject.text = buildText;
        weiboMultiMessage.textObject = textObject;
        weiboMultiMessage.imageObject = imageObject;
        final SendMultiMessageToWeiboRequest sendMultiMessageToWeiboRequest = new SendMultiMessageToWeiboRequest();
        sendMultiMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
        sendMultiMessageToWeiboRequest.multiMessage = weiboMultiMessage;
        this.weiboShareApi.sendRequest(sendMultiMessageToWeiboRequest);
    }

    /**
     * Creates and registers a new WeChat API object on every call, then sends a webpage link with
     * title, description and a thumbnail.
     */
    private void sendWeChatWebpage(final boolean b, final Bitmap bitmap, final String title, final String description, final String webpageUrl, final Context context) {
        this.context = context;
        (this.wxApi = WXAPIFactory.createWXAPI(this.context, ThirdConstant.wechatAppId, false)).registerApp(ThirdConstant.wechatAppId);
        final WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webpageUrl;
        final WXMediaMessage wxMediaMessage = new WXMediaMessage((WXMediaMessage.IMediaObject)wxWebpageObject);
        Bitmap decodeResource = bitmap;
        if (bitmap == null) {
            decodeResource = BitmapFactory.decodeResource(context.getResources(), 2130837540);
        }
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;
        wxMediaMessage.thumbData = ImageUtil.bitmapToBytes(decodeResource);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds.
        req.transaction = "webpage" + String.valueOf(System.currentTimeMillis());
        // When b is false, scene is left at the request's default value.
        if (b) {
            final StringBuilder sb = new StringBuilder();
            sb.append(b);
            // share to the timeline instead of a chat
            req.scene = 1;
        }
        req.message = (WXMediaMessage)wxMediaMessage;
        this.wxApi.sendReq(req);
    }

    /**
     * this.context must already be set, because it is passed to createWXAPI as is.
     */
    private void initWxApi() {
        this.wxApi = WXAPIFactory.createWXAPI(this.context, ThirdConstant.wechatAppId, false);
        this.wxApi.registerApp(ThirdConstant.wechatAppId);
    }

    private static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static ShareUtil getInstance() {
        if (ShareUtil.instance == null) {
            ShareUtil.instance = new ShareUtil();
        }
        return ShareUtil.instance;
    }

    /**
     * wxApi must first be created by sendWeChatWebpage or initWxApi.
     */
    private boolean isWxAppInstalled() {
        return this.wxApi.isWXAppInstalled();
    }

    /**
     * Performs the same SDK setup as the start of shareToWeibo, without storing share content or
     * creating the progress dialog.
     */
    private void initWeiboSdk(final Context context) {
        this.weiboShareApi = WeiboShareSDK.createWeiboAPI(context, ThirdConstant.weiboAppKey);
        if (this.weiboShareApi.isWeiboAppInstalled()) {
            this.weiboShareApi.registerApp();
        }
        this.weiboAuth = new WeiboAuth(context, ThirdConstant.weiboAppKey, "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }

    /**
     * Appends the current milliseconds to s, so "img" becomes "img" followed by a run of digits.
     */
    private String appendTimestamp(final String s) {
        return s + String.valueOf(System.currentTimeMillis());
    }

    /**
     * OAuth result. With a valid token, it shows the progress dialog, posts the pending share from
     * the stored fields, then saves the token so later shares can skip authorization.
     * progressDialog and context come from shareToWeibo.
     */
    @Override
    public final void onComplete(final Bundle bundle) {
        this.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (this.accessToken.isSessionValid()) {
            Methods.showToast((CharSequence)"微博授权成功", true);
            this.progressDialog.setMessage((CharSequence)"正在分享");
            this.progressDialog.show();
            this.postWeiboStatus(this.accessToken, this.thumbnail, this.title, this.description, this.context);
            AccessTokenKeeper.writeAccessToken(this.context, this.accessToken);
            return;
        }
        final String string = bundle.getString("code", "");
        Methods.showToast((CharSequence)"微博授权失败", true);
    }

    /**
     * Authorization was cancelled: dismisses the dialog and shows a toast built from a string
     * resource.
     */
    @Override
    public final void onCancel() {
        this.progressDialog.dismiss();
        Methods.showToast((CharSequence)this.context.getResources().getString(2131099666), true);
    }

    /**
     * Handles failures from both authorization and upload. An HTTP error clears the saved token
     * and starts anthorize again, so a rejected token leads to a fresh login; any other error
     * shows a network-connection toast.
     */
    @Override
    public final void onWeiboException(final WeiboException ex) {
        this.progressDialog.dismiss();
        if (ex instanceof WeiboHttpException) {
            AccessTokenKeeper.clear(this.context);
            this.weiboAuth.anthorize((WeiboAuthListener)this);
            return;
        }
        Methods.showToast((CharSequence)"网络无法连接，请检查您的网络", true);
    }

    /**
     * The upload finished: dismisses the progress dialog and shows a toast built from a string
     * resource.
     */
    @Override
    public final void onComplete(final String s) {
        this.progressDialog.dismiss();
        Methods.showToast((CharSequence)this.context.getResources().getString(2131099668), true);
    }
}

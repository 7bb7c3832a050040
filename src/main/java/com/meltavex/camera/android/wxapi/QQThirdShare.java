/*
 * Builds QQ and Qzone shares for a ShareModel through the Tencent SDK, then shows the result in a
 * toast and closes the hosting activity. authorize must run first, because it stores the activity
 * and creates the static Tencent instance whose token both share methods read. Each share method
 * first records the model and sets the static sharingToQQ flag. It then checks that the QQ package
 * is installed and fills a Bundle with the title, summary, image and a target URL signed with a
 * psig parameter. Finally it passes that Bundle to the SDK together with a new QQListener, which
 * reads the flag when it is built.
 */
package com.meltavex.camera.android.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.photo.RenrenPhotoUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQThirdShare implements ShareInterface {

    private static String TAG = "QQThirdShare";
    /**
     * Static, so it is shared by every instance and replaced on each authorize call; it stays null
     * until authorize has run.
     */
    private static Tencent tencentApi;

    private QQShare qqShare;
    private QzoneShare qzoneShare;

    private IUiListener listener;

    private Bundle qqParams;
    private Bundle qzoneParams;
    WXEntryActivity activity;
    ShareModel shareModel;

    public static String qqSourceTag = "QQ";// 从qq分享来源 
    public static String qqZoneSourceTag = "QQ空间";// 从qq空间分享来源
    /**
     * Set by each share method before its QQListener is created, so the listener's label matches
     * the share that was just started.
     */
    public static boolean sharingToQQ = false;// false 分享到QQ空间 ，true分享到QQ

    /**
     * Crops a long image, scales it to fit a box 2.5 times the size of a bundled drawable, and
     * draws that drawable over it; it needs activity for resources, so authorize must have run.
     */
    private Bitmap compressThumbnail(Bitmap src) {
        Bitmap srcNew = ThirdImageUtils.cropLongImage(src);
        // overlay icon drawable
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                2130837547);
        // Integer math: a 41-pixel-wide drawable gives 205 / 2 = 102 pixels.
        int iconWidth = icon.getWidth() * 5 / 2;
        int iconHeight = icon.getHeight() * 5 / 2;

        src = ThirdImageUtils.scaleToFit(srcNew, iconWidth, iconHeight, true);
        return ThirdImageUtils.drawOverlay(src, icon);
    }

    /**
     * Static nested class, so it keeps an explicit reference to the share; every callback shows a
     * toast and then closes the activity.
     */
    private static class QQListener implements IUiListener {
        private QQThirdShare share;
        private String shareLabel;

        private QQListener(QQThirdShare share) {
            this.share = share;
            // 对此qq分享进行标记
            shareLabel = QQThirdShare.sharingToQQ ? qqSourceTag : qqZoneSourceTag;
        }

        public void onError(UiError error) {
            Methods.showToast(shareLabel + "分享失败", true);
            share.finishActivity();
        }

        public void onComplete(Object response) {
            // Only live_video shares report success through ThirdShareUtil; other types just show
            // the toast.
            if (share.shareModel != null && "live_video".equals(share.shareModel.getType())) {
                ThirdShareUtil.sendLiveVideoShareSuccess(share.shareModel);
            }

            Methods.showToast(shareLabel + "分享成功", true);
            share.finishActivity();
        }

        public void onCancel() {
            Methods.showToast(shareLabel + "分享取消", true);
            share.finishActivity();
        }

    }

    /**
     * Builds the link the share opens, tagged with the source and a psig parameter. Example: a
     * card with owner 12 and no share URL gives renrenUrl + "12/card?psig=..." with no from
     * parameter.
     */
    private static String buildTargetUrl(ShareModel model, boolean isShareToQQ) {
        String newUrl = null;
        String type = model.getType();
        StringBuffer sb = new StringBuffer();
        String sourceTag;
        if (isShareToQQ) {
            sourceTag = qqSourceTag;
        } else {
            sourceTag = qqZoneSourceTag;
        }

        // With no share URL, the link is built from the type; only live_video and the default
        // branch add from, and only live_video adds the current user id.
        if (TextUtils.isEmpty(model.getShareUrl())) {
            if (type != null && (type.equals("card") || type.equals("liveScheduled"))) {
                sb.append(ThirdConstant.renrenUrl).append(model.getOwnerId()).append("/card");
            } else if (type != null && type.equals("live_video")) {
                sb.append(ThirdConstant.liveRoomUrl).append(model.getOwnerId()).append("/")
                        .append(model.getSourceId()).append("?from=")
                        .append(sourceTag).append("&from_uid=").append(Variables.user_id);
            } else {
                sb.append(ThirdConstant.outShareUrl).append(type).append("/")
                        .append(model.getOwnerId()).append("/").append(model.getSourceId())
                        .append("?from=").append(sourceTag);
            }
            newUrl = sb.toString();
        } else {
            // For topic and chart, from is joined with &, and for other types with ?, whatever the
            // URL already holds.
            if ("topic".equals(type) || "chart".equals(type)) {
                newUrl = model.getShareUrl() + "&from=" + sourceTag;
            } else {
                newUrl = model.getShareUrl() + "?from=" + sourceTag;
            }
        }

        new StringBuilder("之前url = ").append(newUrl);
        // The signature is the MD5 hex of owner&source&salt cut to its first 9 of 32 characters;
        // owner 12 and source 34 hash the string "12&34&YOUR_PSIG_SALT".
        String content = model.getOwnerId() + "&" + model.getSourceId() + "&" + "YOUR_PSIG_SALT";
        String psig = DigestUtils.md5Hex(content);
        psig = psig.substring(0, 9);
        // Joins psig with ? or & depending on whether the URL already has a query mark.
        if (newUrl.indexOf('?') == -1) {
            newUrl = newUrl + "?" + "psig=" + psig;
        } else {
            newUrl = newUrl + "&" + "psig=" + psig;
        }

        new StringBuilder("content = ").append(content).append("psig = ").append(psig);
        new StringBuilder("之后url = ").append(newUrl);

        return newUrl;
    }

    /**
     * Without a bitmap, returns the model's compress URL. Otherwise it crops, scales and overlays
     * the bitmap as compressThumbnail does, then saves it under a name made from owner, source and
     * the current time in milliseconds, and falls back to the compress URL if the save returns
     * null.
     */
    private String getShareImage(ShareModel shareModel) {
        String compressUrl = null;
        if (shareModel.getBitmap() == null) {
            compressUrl = shareModel.getCompressUrl();
        } else {
            Bitmap cropBmp = ThirdImageUtils.cropLongImage(shareModel.getBitmap());
            Bitmap ic = BitmapFactory.decodeResource(activity.getResources(),
                    2130837547);
            int icWidth = ic.getWidth() * 5 / 2; // 2.5倍
            int icHeight = ic.getHeight() * 5 / 2;
            cropBmp = ThirdImageUtils.scaleToFit(cropBmp, icWidth, icHeight, true);
            cropBmp = ThirdImageUtils.drawOverlay(cropBmp, ic);
            compressUrl = RenrenPhotoUtil.saveBitmapToFile(cropBmp, "" + shareModel.getOwnerId()
                    + shareModel.getSourceId() + System.currentTimeMillis() + ".jpg");
            if (compressUrl == null) {
                compressUrl = shareModel.getCompressUrl();
            }
        }
        return compressUrl;
    }

    /**
     * The title is cut at its first newline, or a default is used when it is empty. Card shares
     * wrap it as a card title, and live_video or liveScheduled shares use the raw title.
     */
    private static String getShareTitle(ShareModel shareModel) {
        String title = null;
        title = shareModel.getTitle();
        if (!title.equals("")) {
            int index = title.indexOf('\n');
            if (index != -1) {
                // Also drops the two characters before the newline: "Hello!!\nmore" has index 7
                // and keeps "Hello", while "ab\ncd" keeps an empty string.
                title = title.substring(0, Math.max(0, index - 2));
            }
        } else {
            title = "分享照片 来自示例应用";
        }

        if (shareModel.getType() != null && shareModel.getType().equals("card")) {
            title = "分享 " + title + " 的名片";
        } else if (!TextUtils.isEmpty(shareModel.getType())) {
            if (shareModel.getType().startsWith("live_video")
                    || shareModel.getType().equals("liveScheduled")) {
                // Replaces any trimming above with the untouched model title.
                title = shareModel.getTitle();
            }
        }

        return title;
    }

    /**
     * The package lookup throws NameNotFoundException when the name is unknown, which is turned
     * into false; the flag also lets it match apps that were uninstalled but kept their data.
     */
    private static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void finishActivity() {
        // activity is set only by authorize, so this guards calls made before it.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void authorize(WXEntryFragment activity) {
        // Casts the fragment's host activity, so the fragment must be hosted by WXEntryActivity.
        this.activity = (WXEntryActivity) activity.getActivity();
        tencentApi = Tencent.createInstance(ThirdConstant.qqAppId, this.activity.getApplicationContext());
    }

    public void shareToQZone(ShareModel shareModel) {
        this.shareModel = shareModel;
        sharingToQQ = false;
        new StringBuilder("share_model").append(shareModel.toString());
        // When QQ is missing, the activity closes and no SDK call or listener is made.
        if (!isAppInstalled(activity, "com.tencent.mobileqq")) {
            activity.finish();
            Methods.showToast("对不起,请先安装QQ再分享", true);
        } else {
            qzoneShare = new QzoneShare(tencentApi.getQQToken());
            qzoneParams = new Bundle();
            qzoneParams.putInt("req_type", 1);
            qzoneParams.putString("title", getShareTitle(shareModel));
            // The list stored under the same key below replaces this string value in the Bundle.
            qzoneParams.putString("imageUrl", shareModel.getShareUrl());
            if (!TextUtils.isEmpty(shareModel.getDescription())) {
                qzoneParams.putString("summary", shareModel.getDescription());
            } else {
                // When there is no description, a single space is sent as the summary.
                qzoneParams.putString("summary", " ");
            }

            qzoneParams.putString("targetUrl", buildTargetUrl(shareModel, false));

            ArrayList<String> imgList = new ArrayList<String>();
            // Without a compress URL a fixed default image is used, live_video runs the bitmap
            // through getShareImage, and other types send the compress URL as is.
            if (shareModel.getCompressUrl() == null)
                imgList.add("http://images.example/imgpro/site/pic1.png");
            else if (shareModel.getType() != null && shareModel.getType().equals("live_video")) {
                imgList.add(getShareImage(shareModel));
            } else {
                imgList.add(shareModel.getCompressUrl());
            }
            qzoneParams.putStringArrayList("imageUrl", imgList);

            listener = new QQListener(this);
            qzoneShare.shareToQzone(activity, qzoneParams, listener);
        }
    }

    public void shareToQQ(ShareModel shareModel) {
        this.shareModel = shareModel;
        new StringBuilder("share_model").append(shareModel.toString());
        sharingToQQ = true;
        if (!isAppInstalled(activity, "com.tencent.mobileqq")) {
            activity.finish();
            Methods.showToast("对不起,请先安装QQ再分享", true);
        } else {
            qqShare = new QQShare(tencentApi.getQQToken());
            qqParams = new Bundle();
            // stv shares use request type 2, and every other type uses 1.
            if ("stv".equals(shareModel.getType())) {
                qqParams.putInt("req_type", 2);
            } else {
                qqParams.putInt("req_type", 1);
            }
            qqParams.putString("appName", "示例应用");
            qqParams.putString("targetUrl", buildTargetUrl(shareModel, true));
            if (shareModel.getCompressUrl() == null) {
                qqParams.putString("imageUrl", "http://images.example/imgpro/site/pic1.png");
            } else {
                qqParams.putString("imageUrl", shareModel.getCompressUrl());
            }
            qqParams.putString("title", getShareTitle(shareModel));
            // Unlike Qzone, the summary is left out entirely when the description is empty.
            if (!TextUtils.isEmpty(shareModel.getDescription())) {
                qqParams.putString("summary", shareModel.getDescription());
            }

            listener = new QQListener(this);
            qqShare.shareToQQ(activity, qqParams, listener);
        }

    }

    /**
     * Does nothing, so sharing goes only through shareToQQ or shareToQZone.
     */
    @Override
    public void share(ShareModel shareModel) {
    }

    /**
     * Does nothing, so no auth callback is stored.
     */
    @Override
    public void setAuthCallback(ShareInterface$AuthCallback authCallback) {
    }

}

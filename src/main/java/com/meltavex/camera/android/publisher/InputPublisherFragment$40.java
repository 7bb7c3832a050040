/*
 * Background job that turns the fragment's selected photos into one queued GroupRequestModel
 * upload and then closes the publisher. It picks an image quality and builds the model for either
 * a page target or the user's album. It fills in the thumbnail and resend settings, then
 * compresses each photo file that exists and adds one request per photo. After logging share and
 * login stats and marking the share flags, it queues the model, resets and clears the fragment,
 * and finishes with a result. An Exception or OutOfMemoryError clears the input cache, stops the
 * theme and finishes the activity without a result.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.lbsgroup.album.LbsGroupAlbumUtil;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.FilterLogUtil;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.File;
import java.util.ArrayList;

class InputPublisherFragment$40 implements Runnable{
    
    InputPublisherFragment$40(InputPublisherFragment fragment, String description, boolean shareWx, boolean shareWb, boolean shareQq) {
        this.fragment = fragment;
        this.description = description;
        this.shareWx = shareWx;
        this.shareWb = shareWb;
        this.shareQq = shareQq;
    }

    @Override
    public void run() {
        try {
            // An empty list returns without touching the fragment, so the screen stays open.
            if (fragment.photoList.size() <= 0)
                return;
            int imgQuality = 1;
            // Quality stays 1 on wifi, 3G or 4G. Only with none of these does the photo-quality
            // setting count: the one value compared here keeps 1, and any other value gives 2.
            if (!Methods.isWifiActive(fragment.activity) && !Methods.is3GConnected(fragment.activity) && !Methods.is4GConnected(fragment.activity))
                if (SettingManager.getInstance().getPhotoQuality() == 0x7f0e0015)
                    imgQuality = 1;
                else
                    imgQuality = 2;
            Methods.writeLog((new StringBuilder("InputPublisherFragment::------ quality is ")).append(imgQuality).toString());
            GroupRequestModel model;
            String path = NewsfeedUtils.buildPhotoStampIds(fragment.photoList);
            String filterNames = LbsGroupAlbumUtil.joinStarlightIds(fragment.photoList);
            // A page id above zero that is not the current user's id selects the page-target
            // constructor, with the page name and avatar. Otherwise the upload goes to the
            // albumInfo album with the fragment's privacy.
            if (fragment.shareToPageId > 0L && fragment.shareToPageId != Variables.user_id)
                model = new GroupRequestModel(fragment.photoList.size(), imgQuality, "\u624B\u673A\u76F8\u518C", 0, 0, fragment.shareToPageId, fragment.pageName, fragment.pageAvatar, path, filterNames);
            else
                model = new GroupRequestModel(fragment.photoList.size(), imgQuality, fragment.albumInfo.albumName, path, filterNames, fragment.privacy);
            model.setDescription(description);
            // uploadExtra is parsed into the model's extra and is also passed again with the first
            // request below.
            model.setExtra(JsonObject.parseObject(fragment.uploadExtra));
            // The thumbnail string joins file paths with commas from index 0 up to index 9, so it
            // holds at most 10 paths. With 12 photos it lists indexes 0 to 9.
            StringBuilder analysisUrl = new StringBuilder(((PhotoInfoModel)fragment.photoList.get(0)).filePath);
            for (int i = 1; i < fragment.photoList.size() && i <= 9; i++)
                analysisUrl.append(",").append(((PhotoInfoModel)fragment.photoList.get(i)).filePath);

            // For a single photo, extraInfo takes its filterName when that is non-null and
            // non-empty, and its file path otherwise.
            if (fragment.photoList.size() == 1) {
                String filterThumb = ((PhotoInfoModel)fragment.photoList.get(0)).filterName;
                if (filterThumb == null || filterThumb.equals(""))
                    model.extraInfo = ((PhotoInfoModel)fragment.photoList.get(0)).filePath;
                else
                    model.extraInfo = ((PhotoInfoModel)fragment.photoList.get(0)).filterName;
                (new StringBuilder("\u6DFB\u52A0\u5FAE\u4FE1\u5206\u4EAB\u7684\u5355\u56FE\u8DEF\u5F84")).append(model.extraInfo);
            }
            model.setPhotoCount(fragment.photoList.size());
            model.setThumbnailUrl(analysisUrl.toString());
            model.setResendEnabled(true);
            // Because && binds before ||, resend is turned off for a page target other than the
            // user whose pageType is not 3, or for albumType 4 or -1 whatever the target.
            if (fragment.shareToPageId > 0L && fragment.shareToPageId != Variables.user_id && fragment.pageType != 3 || fragment.albumInfo.albumType == 4
                    || fragment.albumInfo.albumType == -1)
                model.setResendEnabled(false);
            boolean accurateInPut = false;
            // accurateInPut is true for 9 or fewer photos and is passed to every compression call.
            if (fragment.photoList != null && fragment.photoList.size() <= 9)
                accurateInPut = true;
            else
                accurateInPut = false;
            for (int i = 0; i < fragment.photoList.size(); i++) {
                String filePath = ((PhotoInfoModel)fragment.photoList.get(i)).filePath;
                ArrayList<Stamp> stamps = ((PhotoInfoModel)fragment.photoList.get(i)).stamps;
                // A photo with random stamps is rendered first. The rendered path replaces
                // filePath for the existence check and for compression, and it is saved back onto
                // the photo model.
                if (RandomStampUtil.hasRandomStamp(stamps)) {
                    filePath = RandomStampUtil.renderStamps(filePath, stamps);
                    InputPublisherFragment.saveEditedPhoto(fragment, filePath, (PhotoInfoModel)fragment.photoList.get(i));
                }
                // A missing file is logged and skipped, and no request is added for it.
                if (!new File(filePath).exists()) {
                    Methods.writeLog((new StringBuilder("InputPublisherFragment::------ file is not exist, originalPath is ")).append(filePath).toString());
                } else {
                    String originalPath = ((PhotoInfoModel)fragment.photoList.get(i)).originalPath;
                    // nameWithExt is the text after the last '/', so "/sd/a.jpg" gives "a.jpg". A
                    // path with no '/' gives lastIndexOf -1, so substring(0) returns the whole
                    // path.
                    String nameWithExt = originalPath.substring(originalPath.lastIndexOf("/") + 1);
                    (new StringBuilder("before compressAndSaveImage NO. ")).append(i);
                    // Quality 1 passes true for the quality flag and quality 2 passes false. The
                    // current time is the first argument.
                    String compressedImagePath = MultiImageManager.compressAndSaveImage(System.currentTimeMillis(), filePath, imgQuality == 1, true,
                            accurateInPut);
                    (new StringBuilder("after compressAndSaveImage NO. ")).append(i);
                    Methods.writeLog((new StringBuilder("InputPublisherFragment::------ compressedImagePath is ")).append(compressedImagePath).toString());
                    (new StringBuilder("compressedImagePath")).append(compressedImagePath);
                    String description = null;
                    String extra = null;
                    // Only index 0 carries the description and upload extra. If the first photo's
                    // file is missing, no request carries them.
                    if (i == 0) {
                        description = this.description;
                        extra = fragment.uploadExtra;
                    }
                    // Sequence numbers are i + 1, so they follow list positions and leave gaps
                    // where a file was skipped.
                    model.addRequestWithOptions(Long.valueOf(System.currentTimeMillis()), nameWithExt, compressedImagePath, 0, fragment.uploadFrom, fragment.albumIdString,
                            description, extra, ((PhotoInfoModel)fragment.photoList.get(i)).rotation, i + 1, 0,
                            ((PhotoInfoModel)fragment.photoList.get(i)).mTagInfo,
                            ((PhotoInfoModel)fragment.photoList.get(i)).stamps == null ? ""
                                    : NewsfeedUtils.buildStampJson(((PhotoInfoModel)fragment.photoList.get(i)).stamps),
                            UploadImageUtil.buildFilterJson(((PhotoInfoModel)fragment.photoList.get(i)).sourceType));
                    // For a photo with stamps, Variables.isFlagF becomes uploadFromExtra == 2, and
                    // each stamp id is logged once.
                    if (((PhotoInfoModel)fragment.photoList.get(i)).stamps != null && !((PhotoInfoModel)fragment.photoList.get(i)).stamps.isEmpty()) {
                        if (fragment.uploadFromExtra == 2)
                            Variables.isFlagF = true;
                        else
                            Variables.isFlagF = false;
                        for (Stamp stamp : ((PhotoInfoModel)fragment.photoList.get(i)).stamps)
                            StatisticsLog.PUBLISHER_BUTTON_CLICK.createBuilder().setStampId(stamp.id).commit();
                    }
                    // The filter type comes from the photo's cropMode and is logged only for
                    // photos that were added.
                    FilterType filterType = UploadImageUtil.getFilterType(((PhotoInfoModel)fragment.photoList.get(i)).cropMode);
                    FilterLogUtil.logFilterSelected(filterType);
                }
            }

            // With a nonzero registerFrom, WX alone logs Fa, WB alone logs Fb, both log Fa then
            // Fb, and neither logs Fc. shareQq plays no part in this choice.
            if (fragment.registerFrom != 0) {
                if (shareWx && !shareWb) {
                    OpLog.create("Zj").setAction("Fa").send();
                } else if (shareWb && !shareWx) {
                    OpLog.create("Zj").setAction("Fb").send();
                } 
                else if (shareWb && shareWx) {
                    OpLog.create("Zj").setAction("Fa").send();
                    OpLog.create("Zj").setAction("Fb").send();
                }       
                else {
                    OpLog.create("Zj").setAction("Fc").send();
                }
            }
            // Login type 2 with a nonzero registerFrom always logs Db, and also logs Da when WX or
            // WB is chosen.
            if (SettingManager.getInstance().getLoginType() == 2 && fragment.registerFrom != 0) {
                OpLog.create("Zh").setAction("Db").send();
                if (shareWx || shareWb) {
                    OpLog.create("Zh").setAction("Da").send();
                }
            }
            // Each share flag sets its model flag, adds its SHARE_TYPE once because of the
            // contains check, and rebuilds the share string from the flags applied so far.
            if (shareWx) {

                model.sharedToWx = true;
                if (!model.shareTypes.contains(GroupRequestModel.SHARE_TYPE.WX)) {
                    model.shareTypes.add(GroupRequestModel.SHARE_TYPE.WX);
                }
                model.updateShareString();
            }

            if (shareQq) {
                model.sharedToQq = true;
                if (!model.shareTypes.contains(GroupRequestModel.SHARE_TYPE.QQ)) {
                    model.shareTypes.add(GroupRequestModel.SHARE_TYPE.QQ);
                }
                model.updateShareString();
            }

            if (shareWb) {
                model.sharedToWb = true;
                if (!model.shareTypes.contains(GroupRequestModel.SHARE_TYPE.WB)) {
                    model.shareTypes.add(GroupRequestModel.SHARE_TYPE.WB);
                }
                model.updateShareString();
            }
            // The model is queued paused when the fragment came from H5.
            model.setPaused(fragment.isFromH5);
            // Queuing comes before resetAfterSubmit and clearPhotoList, because every step above
            // reads the fragment's photo list.
            QueueManager.getInstance().addModel(model, false);
            InputPublisherFragment.resetAfterSubmit(fragment);
            Methods.writeLog("InputPublisherFragment::------ addOneRequest");
            InputPublisherFragment.clearPhotoList(fragment, fragment.photoList);
            fragment.clearInputCache();
            fragment.finishWithResult(fragment.activity);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Methods.writeLog((new StringBuilder("InputPublisherFragment::------ uploadPhoto catch OutOfMemoryError: ")).append(e.getMessage()).toString());
            fragment.clearInputCache();
            if (fragment.theme != null)
                fragment.theme.onStop();
            fragment.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Methods.writeLog((new StringBuilder("InputPublisherFragment::------ uploadPhoto catch Exception ")).append(e.getMessage()).toString());
            fragment.clearInputCache();
            if (fragment.theme != null)
                fragment.theme.onStop();
            fragment.activity.finish();
        }
    }

    private InputPublisherFragment fragment;
    private String description;
    private boolean shareWx;
    private boolean shareWb;
    private boolean shareQq;
}

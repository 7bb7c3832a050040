/*
 * Opens the gallery or camera screen for a result, passing a Bundle built from Option bit flags
 * and a count, and keeps the matching listener or upload source in fields. The host activity must
 * forward its onActivityResult calls here, where the request code decides the outcome: a photo
 * list goes to the pick or take listener, the first photo goes to CropImageActivity, or the list
 * goes to the publisher. Cropping takes two steps: the gallery result starts the crop screen with
 * code 105, and the 105 result reaches the crop listener. Each listener field holds one callback,
 * so starting a new flow replaces the previous one.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.camera.CameraActivity;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.effect.CropImageActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class PhotoManager {
    /**
     * Each is set by its start method just before launching. A canceled result drops the pick and
     * take listeners, but the crop listener stays until it is replaced.
     */
    private PhotoManager$PickListener pickListener;
    private PhotoManager$TakeListener takeListener;
    private PhotoManager$CropListener cropListener;

    private BaseActivity activity;
    /**
     * Upload source saved by selectPhotos and startCameraPublish and read only when a publish
     * result arrives. It stays 0 until one of them runs.
     */
    private int uploadFrom = 0;

    /**
     * The request codes are distinct so onActivityResult can tell the flows apart, and none of
     * them equals 105, which marks the crop screen's result.
     */
    private static int REQUEST_PICK = 10011;
    private static int REQUEST_TAKE = 10012;
    private static int REQUEST_CAMERA_PUBLISH = 10013;
    private static int REQUEST_CROP = 10014;
    private static int REQUEST_CAMERA_NO_LOGIN = 10015;

    private static int REQUEST_CROP_GALLERY = 10016;

    /**
     * 获得默认选择图片flags
     */
    public static int getPickFlags() {
        // The result is 0x1|0x2|0x4|0x10|0x8 = 0x1F (31).
        return PhotoManager$Option.EFFECT | PhotoManager$Option.TAG | PhotoManager$Option.CAMERA
                | PhotoManager$Option.VIDEO | PhotoManager$Option.PREVIEW;
    }

    /**
     * 获得默认相机图片flags
     */
    public static int getTakeFlags() {
        // Same as the pick set but with THUMB instead of VIDEO: 0x1|0x2|0x4|0x8|0x40 = 0x4F (79).
        return PhotoManager$Option.EFFECT | PhotoManager$Option.TAG | PhotoManager$Option.CAMERA
                | PhotoManager$Option.PREVIEW | PhotoManager$Option.THUMB;
    }

    /**
     * 去除视频功能
     */
    public static int clearVideoOption(int flags, int extra) {
        // Clears only the VIDEO bit and keeps every other bit, so the default pick flags 31 become
        // 31 & ~16 = 15.
        flags = flags & (~PhotoManager$Option.VIDEO);
        return flags;
    }

    /**
     * 构建图片选择参数
     *
     * @param flags     特性开关
     * @param maxSum    最大数量
     * @return 图片选择参数Bundle
     */
    public static Bundle buildPhotoBundle(int maxSum, int flags) {
        Bundle args = new Bundle();
        // 数量
        args.putInt("max_count", maxSum);
        // A count of exactly 1 switches the gallery to single-photo mode. Any other value,
        // including 0, leaves it off.
        args.putBoolean("is_single_photo", maxSum == 1);

        // 选择图片
        args.putBoolean("need_photo_effect", (flags & PhotoManager$Option.EFFECT) > 0);
        args.putBoolean("need_photo_tag", (flags & PhotoManager$Option.TAG) > 0);

        args.putBoolean("show_camera", (flags & PhotoManager$Option.CAMERA) > 0);
        args.putBoolean("show_video", (flags & PhotoManager$Option.VIDEO) > 0);
        args.putBoolean("show_preview", (flags & PhotoManager$Option.PREVIEW) > 0);
        args.putBoolean("show_confirm", (flags & PhotoManager$Option.CONFIRM) > 0);
        args.putBoolean("show_thumb", (flags & PhotoManager$Option.THUMB) > 0);

        args.putBoolean("need_publish", (flags & PhotoManager$Option.PUBLISH) > 0);

        // 标记来自PhotoManager
        args.putBoolean("from_photo_manager", true);


        return args;
    }

    public PhotoManager(BaseActivity context) {
        this.activity = context;
    }

    /**
     * 开始拍照
     *
     * @param listener    回调
     * @param maxSum      拍照数量
     */
    public final void startTake(PhotoManager$TakeListener listener, int maxSum, int flags) {
        // When Methods.isRapidCall() returns true the call does nothing, and the previous listener
        // stays in place.
        if (Methods.isRapidCall()) {
            return;
        }

        // 设置回调
        takeListener = listener;

        // 设置相机参数
        Intent intent = new Intent(activity, CameraActivity.class);
        Bundle args = buildPhotoBundle(maxSum, flags);
        // request_code is sent inside the extras as well as to startActivityForResult, so the
        // launched screen also sees which flow started it.
        args.putInt("request_code", REQUEST_TAKE);
        intent.putExtras(args);

        // 开始拍照
        activity.startActivityForResult(intent, REQUEST_TAKE);
        // 设置自定义的Activity切换动画
        AnimationManager.setActivityAnimation(activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
    }

    /**
     * 启动选择图片
     *
     * @param listener    回调
     * @param maxSum      照片数量
     * @param pickFlag    选择参数
     */
    public final void startPick(PhotoManager$PickListener listener, int maxSum, int pickFlag) {
        if (Methods.isRapidCall()) {
            return;
        }

        // 设置回调
        pickListener = listener;

        // 打开图册
        Bundle args = buildPhotoBundle(maxSum, pickFlag);
        args.putInt("request_code", REQUEST_PICK);
        launchGallery(args, REQUEST_PICK);
    }

    /**
     * 启动选择图片
     *
     * @param listener    回调
     * @param maxSum      照片数量
     * @param pickFlag    选择参数
     */
    public final void startPickWithBundle(PhotoManager$PickListener listener, Bundle extras, int maxSum, int pickFlag) {
        if (Methods.isRapidCall()) {
            return;
        }

        // 设置回调
        pickListener = listener;

        // 打开图册
        Bundle args = buildPhotoBundle(maxSum, pickFlag);
        if (extras != null) {
            // Caller extras are merged after the built options, so a same-named key such as
            // max_count overrides them. request_code is written last, so extras cannot override
            // it.
            args.putAll(extras);
        }
        args.putInt("request_code", REQUEST_PICK);
        launchGallery(args, REQUEST_PICK);
    }

    /**
     * 启动选择图片并裁剪
     *
     * @param listener    回调
     */
    public final void startCrop(PhotoManager$CropListener listener) {
        if (Methods.isRapidCall()) {
            return;
        }

        cropListener = listener;
        // Allows one photo and shows only the camera entry. cropFirstPhoto later crops the picked
        // photo.
        Bundle args = buildPhotoBundle(1, PhotoManager$Option.CAMERA);
        args.putInt("request_code", REQUEST_CROP);
        launchGallery(args, REQUEST_CROP);
    }

    /**
     * 启动裁剪图片
     */
    public final void startCropGallery(PhotoManager$CropListener listener) {
        if (Methods.isRapidCall()) {
            return;
        }

        cropListener = listener;
        // Uses the same gallery setup as startCrop, but its own request code routes the result to
        // cropFirstPhotoAlt instead.
        Bundle args = buildPhotoBundle(1, PhotoManager$Option.CAMERA);
        args.putInt("request_code", REQUEST_CROP_GALLERY);
        launchGallery(args, REQUEST_CROP_GALLERY);
    }

    /**
     * 启动发布图片
     *
     * @param pickFlag     选择参数
     * @param from         来源
     * @param requestCode  请求码
     */
    public final void selectPhotos(int pickFlag, Bundle extra, int from, int requestCode) {
        if (Methods.isRapidCall()) {
            return;
        }

        // Saved for publishPhotos. The caller supplies the request code, and only codes that
        // onActivityResult matches get their result handled here.
        this.uploadFrom = from;

        // 打开图册
        Bundle args = buildPhotoBundle(30, pickFlag);
        if (extra != null) {
            args.putAll(extra);
        }
        args.putInt("request_code", requestCode);
        launchGallery(args, requestCode);
    }

    /**
     * 启动相机发布
     *
     * @param pickFlag    选择参数
     * @param from        来源
     */
    public final void startCameraPublish(int pickFlag, Bundle extra, int from, int maxSum) {
        if (Methods.isRapidCall()) {
            return;
        }

        this.uploadFrom = from;

        // 设置相机参数
        Bundle args = buildPhotoBundle(maxSum, pickFlag);
        if (extra != null) {
            args.putAll(extra);
        }
        args.putInt("request_code", REQUEST_CAMERA_PUBLISH);
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtras(args);
        activity.startActivityForResult(intent, REQUEST_CAMERA_PUBLISH);
        AnimationManager.setActivityAnimation(activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
    }

    private static void cropFirstPhoto(final Activity context, final ArrayList<PhotoInfoModel> list) {
        if (list != null && list.size() > 0) {
            final Uri uri = Uri.parse("file://" + list.get(0).filePath);
            context.runOnUiThread(new Runnable() {
                public void run() {
                    // Passes 105, the code onActivityResult matches to read extra_image_uri and
                    // call cropListener.
                    CropImageActivity.startCrop(context, uri, false, true, 105);
                }
            });
        }
    }

    private static void cropFirstPhotoAlt(final Activity context, final ArrayList<PhotoInfoModel> list) {
        if (list != null && list.size() > 0) {
            final Uri uri = Uri.parse("file://" + list.get(0).filePath);
            context.runOnUiThread(new Runnable() {
                public void run() {
                    // Differs from cropFirstPhoto only in the two boolean arguments passed to
                    // startCrop.
                    CropImageActivity.startCrop(context, uri, true, false, 105);
                }
            });
        }
    }

    private void publishPhotos(Intent data, int from) {
        ArrayList<PhotoInfoModel> list = getPhotoInfoList(data);
        // The list can be null when no Intent came back. It is passed on as it is, together with
        // the saved upload source.
        InputPublisherActivity.showPhotoPublisherWithUploadFrom(activity, 7, list, from);
    }

    private void publishPhotosNoLogin(Intent data, int from) {
        ArrayList<PhotoInfoModel> list = getPhotoInfoList(data);
        InputPublisherActivity.showNoLoginPublisher(activity, 7, list, from);
    }

    /**
     * Shared launcher for every gallery flow, using the same PUBLISHER_SHOW transition as the
     * camera flows.
     */
    private void launchGallery(Bundle args, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);

        AnimationManager.setActivityAnimation(activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
    }

    /**
     * 处理图库、相机及裁剪页面的返回结果。
     *
     * @param requestCode 请求参数
     * @param resultCode  结果码
     * @param data        返回的图片信息
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched only by request code, and any result code other than OK or CANCELED
        // is ignored in every flow.
        if (requestCode == REQUEST_PICK) {
            // 选择图片
            if (resultCode == Activity.RESULT_OK) {
                deliverPickResult(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel only drops the listener. PickListener.onCancel is not called here.
                clearPickListener();
            }
        } else if (requestCode == REQUEST_TAKE) {
            // 拍照
            if (resultCode == Activity.RESULT_OK) {
                deliverTakeResult(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                clearTakeListener();
            }
        } else if (requestCode == REQUEST_CROP) {
            // 选图后裁剪
            if (resultCode == Activity.RESULT_OK) {
                // There is no cropListener check at this point, so the crop screen opens even when
                // none is set. The listener is checked only when the 105 result arrives.
                cropFirstPhoto(activity, getPhotoInfoList(data));
            }
        } else if (requestCode == REQUEST_CROP_GALLERY) {
            // 裁剪
            if (resultCode == Activity.RESULT_OK) {
                cropFirstPhotoAlt(activity, getPhotoInfoList(data));
            }
        } else if (requestCode == REQUEST_CAMERA_PUBLISH) {
            // 选择图片发布
            if (resultCode == Activity.RESULT_OK) {
                publishPhotos(data, uploadFrom);
            }
        } else if (requestCode == REQUEST_CAMERA_NO_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                publishPhotosNoLogin(data, uploadFrom);
            }
        } else if (requestCode == 105) {
            // 裁剪完成回调
            if (resultCode == Activity.RESULT_OK) {
                // The crop result is delivered only when the listener and extra_image_uri are both
                // non-null, and is dropped otherwise.
                if (cropListener != null) {
                    Uri uri = data.getParcelableExtra("extra_image_uri");
                    if (uri != null) {
                        cropListener.onCropped(uri);
                    }
                }
            }
        }
    }

    private void deliverPickResult(Intent data) {
        if (pickListener != null) {
            ArrayList<PhotoInfoModel> list = getPhotoInfoList(data);
            // A null or empty list skips the callback and leaves the listener set.
            if (list != null && !list.isEmpty()) {
                pickListener.onPicked(list);
            }
        }
    }

    private void deliverTakeResult(Intent data) {
        if (takeListener != null) {
            ArrayList<PhotoInfoModel> list = getPhotoInfoList(data);
            if (list != null && !list.isEmpty()) {
                takeListener.onTaken(list);
            }
        }
    }

    private void deliverCropResult(Intent data) {
        if (cropListener != null) {
            Uri uri = data.getParcelableExtra("extra_image_uri");
            if (uri != null) {
                cropListener.onCropped(uri);
            }
        }
    }

    private void clearPickListener() {
        pickListener = null;
    }

    private void clearTakeListener() {
        takeListener = null;
    }

    /**
     * Returns null when no Intent came back. The deliver methods and the crop helpers treat null
     * like an empty list.
     */
    private static ArrayList<PhotoInfoModel> getPhotoInfoList(Intent data) {
        if (data != null) {
            return data.getParcelableArrayListExtra("photo_info_list");
        }
        return null;
    }
}

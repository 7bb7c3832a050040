/*
 * Turns the server's detail response into page state on the UI thread. On success it parses the
 * JSON into detailData and, if no package was adopted earlier, builds one. It sets that package's
 * status from the local folder and the passed-in status, relinks any download task and draws the
 * action button. It then fills in the cover, title, VIP badge, thumbnail rows, author and
 * description. On error it shows the server's message and the error image instead. The response
 * value and the request come from the owner $3 callback, and every piece of page state lives in
 * the fragment's package-level fields.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Environment;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifParser;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;

/**
 * Handles the detail response on the UI thread. A value that is not a JsonObject is ignored, and
 * the overlay stays as it is.
 */
class BigEmotionDetailFragment$3$1 implements Runnable {
    private BigEmotionDetailFragment$3 owner;
    private INetRequest request;
    private JsonValue value;
    
    BigEmotionDetailFragment$3$1( BigEmotionDetailFragment$3 owner, JsonValue value,INetRequest request ){
        this.owner = owner;
        this.request = request;
        this.value = value;
    }

    @Override
    public void run() {
        if (value instanceof JsonObject) {
            // The loading overlay is hidden before the success check, so it is removed for success
            // and error responses alike.
            if( owner.fragment.isOverlayShowing() ){
                owner.fragment.hideOverlay();
            }
            JsonObject json = (JsonObject) value;
            // On error the server's error_msg is shown, the bottom bar is hidden and the error
            // image appears.
            if (Methods.noError(request, json)) {
                // Every later step reads detailData, so it must be replaced here before any of
                // them runs.
                owner.fragment.detailData = GifParser.parse(json);
                // For an offline package the page is popped and a toast is shown.
                if( !owner.fragment.detailData.online ){
                    // The method does not return after the pop. The views below are still filled
                    // in, and a package may still be built.
                    owner.fragment.getHostActivity().popFragmentOrFinish();
                    Methods.showToast( "该表情已下线，不可以下载", false );
                }

                // A package is built only when onAnimationStart did not adopt one from a running
                // download, so a live download keeps its own status.
                if (owner.fragment.emotionPkg == null) {
                    // Fields are copied one by one from the response. mStatus and mProgress are
                    // not taken from it.
                    BigEmotionPkg pkg = new BigEmotionPkg();
                    pkg.author = owner.fragment.detailData.author;
                    pkg.bigThumb = owner.fragment.detailData.bigThumb;
                    pkg.description = owner.fragment.detailData.describe;
                    pkg.downloadUrl = owner.fragment.detailData.downloadUrl;
                    pkg.id = owner.fragment.detailData.id;
                    pkg.name = owner.fragment.detailData.name;
                    pkg.showInBanner = owner.fragment.detailData.showInBanner;
                    pkg.tinyThumb = owner.fragment.detailData.tinyThumb;
                    pkg.vipOnly = owner.fragment.detailData.vipOnly;
                    owner.fragment.emotionPkg = pkg;
                    Methods.logInfo("emotionqbb", "getDetail mEmotionPkg: " + owner.fragment.emotionPkg);
                    // Folder name is the text between the last slash and ".zip". Example:
                    // ".../pkgs/cats_01.zip" gives "cats_01" under .big_emotion on external
                    // storage.
                    int indexSlash = owner.fragment.emotionPkg.downloadUrl.lastIndexOf("/");
                    // Both searches use lastIndexOf, so the last slash and the last ".zip" win.
                    // Example: ".../a.zip/b.zip" gives "b".
                    int indexZip = owner.fragment.emotionPkg.downloadUrl.lastIndexOf(".zip");
                    // Without a slash before ".zip" no local check is made, and mStatus keeps
                    // whatever the new package holds.
                    if (indexSlash != -1
                            && indexZip != -1
                            && indexSlash < indexZip) {
                        // The index checks above keep substring from throwing. A URL ending in
                        // "/.zip" gives an empty folder name, and the path then ends at
                        // .big_emotion/.
                        String folderName = owner.fragment.emotionPkg.downloadUrl.substring(indexSlash + 1, indexZip);
                        // syncedEmotionList is matched against this string, not the File. A stored
                        // entry must therefore match this exact form, external storage path plus
                        // "/Lumio/.big_emotion/" plus the folder name.
                        String emotionDir = Environment.getExternalStorageDirectory() + "/Lumio/.big_emotion/" + folderName;
                        File folder = new File(emotionDir);
                        // Counts as downloaded only when the path is in syncedEmotionList and the
                        // folder is a non-empty directory. listFiles returns null for
                        // non-directories and on I/O errors.
                        if (GifData.syncedEmotionList.contains(emotionDir)
                                && folder.isDirectory()
                                && folder.listFiles() != null
                                && folder.listFiles().length > 0) {
                            // This check only ever sets status 0. A package that fails it is not
                            // set to 2 here.
                            owner.fragment.emotionPkg.mStatus = 0;
                        }
                    }
                    // A status passed in the arguments overrides the on-disk check.
                    if( owner.fragment.emotionStatus != -1 ){
                        owner.fragment.emotionPkg.mStatus = owner.fragment.emotionStatus;
                    }
                    
                    // Runs the same relink-and-draw sequence as updateView, once, for the package
                    // just built.
                    if (owner.fragment.emotionPkg != null) {
                        Methods.logInfo("emotionqbb", "getDetail mEmotionPkg: " + owner.fragment.emotionPkg);
                        Methods.logInfo("emotionqbb", "updateView");
                        Methods.logInfo("emotionqbb", "mEmotionPkg: " + owner.fragment.emotionPkg);
                        // This catches a task registered after onCreate's lookup, which
                        // onAnimationStart therefore could not adopt.
                        owner.fragment.downloadTask = owner.fragment.downloadTasks.get(owner.fragment.emotionPkg.id);
                        if (owner.fragment.downloadTask != null) {
                            if (owner.fragment.downloadTask.getHandler() == null || owner.fragment.downloadTask.getHandler() != owner.fragment.mHandler) {
                                Methods.logInfo("emotionqbb1", "detail downloadTask.setViewWeakReference(mHandler)");
                                owner.fragment.downloadTask.setHandler(owner.fragment.mHandler);
                            }
                        }
                        switch (owner.fragment.emotionPkg.mStatus) {
                        // Status 0, from either the folder check or the arguments, gives the
                        // downloaded look and the replacement $6 listener.
                        case 0:
                            if (owner.fragment.actionButton.getVisibility() == View.GONE) {
                                owner.fragment.actionButton.setVisibility(View.VISIBLE);
                            }
                            if (owner.fragment.progressLayout.getVisibility() == View.VISIBLE) {
                                owner.fragment.progressLayout.setVisibility(View.GONE);
                            }
                            owner.fragment.actionButton.setText("已下载");
                            owner.fragment.actionButton.setTextColor(owner.fragment.getResources().getColor(R.color.setting_diy_download_green_color));
                            owner.fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_downloaded_bg_normal);
                            owner.fragment.actionButton.setOnClickListener(new BigEmotionDetailFragment$6(owner.fragment));
                            break;
                        // Status 1 can come from the arguments. The folder check never produces
                        // it.
                        case 1:
                            if (owner.fragment.actionButton.getVisibility() == View.VISIBLE) {
                                owner.fragment.actionButton.setVisibility(View.GONE);
                            }
                            if (owner.fragment.progressLayout.getVisibility() == View.GONE) {
                                owner.fragment.progressLayout.setVisibility(View.VISIBLE);
                            }
                            owner.fragment.progressLayout.getMeasuredWidth();
                            float progress = owner.fragment.emotionPkg.mProgress / 100f;
                            if (progress != 0) {
                                try {
                                    owner.fragment.progressBar.setProgress(progress);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 2:
                            if (owner.fragment.actionButton.getVisibility() == View.GONE) {
                                owner.fragment.actionButton.setVisibility(View.VISIBLE);
                            }
                            if (owner.fragment.progressLayout.getVisibility() == View.VISIBLE) {
                                owner.fragment.progressLayout.setVisibility(View.GONE);
                            }
                            if (owner.fragment.emotionPkg.vipOnly && !Variables.isVip) {
                                owner.fragment.actionButton.setText(R.string.diy_upload_image_vip_upload);
                                owner.fragment.actionButton.setEnabled(true);
                                owner.fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_vip_normal);
                            } else {
                                owner.fragment.actionButton.setText("免费下载");
                                owner.fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_download_bg_normal);
                            }
                            break;
                        default:
                            break;
                        }
                    }
                }
                // picList, detailData.pictures and, after setData, the adapter's list are one and
                // the same object, so a change to it shows in all three.
                owner.fragment.picList = owner.fragment.detailData.pictures;
                Methods.logInfo("emotionqbb", "mPicList: " + owner.fragment.picList);
                // These steps run on every successful response, whether or not a package was built
                // above.
                owner.fragment.coverImage.loadImage(owner.fragment.detailData.bigThumb);
                owner.fragment.titleView21.setText(owner.fragment.detailData.name);
                owner.fragment.setTitle( owner.fragment.detailData.name );
                // The badge follows only the server's vipOnly, while the button also checks the
                // user's Variables.isVip.
                if (owner.fragment.detailData.vipOnly) {
                    owner.fragment.vipBadge.setVisibility(View.VISIBLE);
                } else {
                    owner.fragment.vipBadge.setVisibility(View.GONE);
                }
                // A null or empty picture list leaves the adapter as it was, with no rows at
                // first.
                if (owner.fragment.picList != null && owner.fragment.picList.size() > 0) {
                    owner.fragment.thumbAdapter.setData(owner.fragment.picList);
                }
                // String concatenation turns a null author into the text "null".
                owner.fragment.authorView.setText("作者： " + owner.fragment.detailData.author);
                Methods.logInfo("emotionqbb", "mGifDetailData.author: " + owner.fragment.detailData.author);
                owner.fragment.descriptionView.setText(owner.fragment.detailData.describe);
            } else {
                // error_msg is read from the same JSON that noError rejected. The package, its
                // status and any download task are left unchanged.
                Methods.showToast(json.getString("error_msg"), false);
                owner.fragment.bottomLayout.setVisibility(View.GONE);
                owner.fragment.errorImage.setVisibility(View.VISIBLE);
            }
        }
    }

}

/*
 * Background upload of the fragment's photos to a group album keyed by groupId. A single photo
 * goes to LbsGroupAlbumUtil.uploadPhotos together with the group's Room. Two or more photos build
 * a GroupRequestModel with privacy 99 and request type 28, which is queued through QueueManager.
 * Success neither resets the fragment nor finishes the activity. Only an Exception or
 * OutOfMemoryError clears the input cache, stops the theme and finishes.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.lbsgroup.album.LbsGroupAlbumUtil;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.util.ArrayList;

class InputPublisherFragment$41 implements Runnable{
    
    InputPublisherFragment$41(InputPublisherFragment fragment, String description) {
        this.fragment = fragment;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            // An empty list returns at once and queues nothing.
            if (fragment.photoList.size() <= 0)
                return;
            int imgQuality = 1;
            // This uses the same rule as the album upload: quality is 1 on wifi, 3G or 4G, and
            // otherwise depends on the photo-quality setting.
            if (!Methods.isWifiActive(fragment.activity) && !Methods.is3GConnected(fragment.activity) && !Methods.is4GConnected(fragment.activity))
                if (SettingManager.getInstance().getPhotoQuality() == 0x7f0e0015)
                    imgQuality = 1;
                else
                    imgQuality = 2;
            if (fragment.photoList.size() == 1) {
                // a single photo goes straight to the group album
                Room room = Room.getRoom(String.valueOf(fragment.groupId), null);
                // The loop runs once here because size is 1. This path skips the existence check
                // and compression, so imgQuality is unused.
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < fragment.photoList.size(); i++)
                    paths.add(((PhotoInfoModel)fragment.photoList.get(i)).filePath);
                LbsGroupAlbumUtil.uploadPhotos(room, String.valueOf(InputPublisherFragment.getUploaderId(fragment)), fragment.defaultAlbumName, paths,
                        0, description, NewsfeedUtils.buildPhotoStampIds(fragment.photoList), LbsGroupAlbumUtil.joinStarlightIds(fragment.photoList));
                return;
            } else {
                GroupRequestModel model;
                String paths = NewsfeedUtils.buildPhotoStampIds(fragment.photoList);
                String filterIds = LbsGroupAlbumUtil.joinStarlightIds(fragment.photoList);
                // setPhotoId stores the group id on the model, and the retry count starts at 0.
                model = new GroupRequestModel(fragment.photoList.size(), imgQuality, fragment.defaultAlbumName, paths, filterIds, 99);
                model.setPhotoId(fragment.groupId);
                model.setRetryCount(0);
                model.setDescription(description);
                model.setRequestType(28);
                model.setResendEnabled(true);
                boolean firstAdded = true;
                for (int i = 0; i < fragment.photoList.size(); i++) {
                    String filePath = ((PhotoInfoModel)fragment.photoList.get(i)).filePath;
                    // photoId must parse as an integer. A non-numeric or null value throws
                    // NumberFormatException, and the Exception handler then finishes the activity.
                    int photoId = Integer.valueOf(((PhotoInfoModel)fragment.photoList.get(i)).photoId);
                    // A missing file is skipped without a log.
                    if (new File(filePath).exists()) {
                        String compressedImagePath;
                        // Quality 1 passes true as the third argument and quality 2 passes false.
                        // The photo id is the first argument.
                        if (imgQuality == 1)
                            compressedImagePath = fragment.imageManager.compressAndSaveImageInstance(photoId, filePath, true, true);
                        else
                            compressedImagePath = fragment.imageManager.compressAndSaveImageInstance(photoId, filePath, false, true);
                        (new StringBuilder("compressedImagePath")).append(compressedImagePath);
                        // Only the first added image carries the description and upload extra. The
                        // compressed path is passed twice in both calls.
                        if (firstAdded) {
                            firstAdded = false;
                            model.addImageToAlbum(Long.valueOf(System.currentTimeMillis()), compressedImagePath, 0, fragment.uploadFrom,
                                    String.valueOf(InputPublisherFragment.getUploaderId(fragment)), description, fragment.uploadExtra,
                                    compressedImagePath, i + 1);
                        } else
                            model.addImageToAlbum(Long.valueOf(System.currentTimeMillis()), compressedImagePath, 0, fragment.uploadFrom,
                                    String.valueOf(InputPublisherFragment.getUploaderId(fragment)), null, null, compressedImagePath, i + 1);
                    }
                }

                // Success leaves the fragment and the activity as they are.
                QueueManager.getInstance().addModel(model, false);
                return;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            fragment.clearInputCache();
            if (fragment.theme != null)
                fragment.theme.onStop();
            fragment.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.clearInputCache();
            if (fragment.theme != null)
                fragment.theme.onStop();
            fragment.activity.finish();
        }
    }

    private InputPublisherFragment fragment;
    private String description;
}

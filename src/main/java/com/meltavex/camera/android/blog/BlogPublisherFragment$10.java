/*
 * Turns each blog item into a processed image and queues the whole post as a Runnable. Items are
 * paired with fragment.selectedPhotos by index, so selectedPhotos must hold at least as many
 * entries as items. Every image request is added to the shared requestModel before that model goes
 * to QueueManager.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.queue.QueueManager;

import java.util.ArrayList;
import java.util.List;

class BlogPublisherFragment$10 implements Runnable {
    private BlogPublisherFragment fragment;
    private List items;

    BlogPublisherFragment$10(BlogPublisherFragment blogPublisherFragment, List list) {
        this.fragment = blogPublisherFragment;
        this.items = list;
    }

    @Override
    public void run() {
        // The list must hold at least one item, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        StringBuilder stringBuilder = new StringBuilder(((BlogItem) this.items.get(0)).mContent);
        for (int i = 1; i < this.items.size(); i++) {
            stringBuilder.append(",").append(((BlogItem) this.items.get(i)).mContent);
        }
        // Read once before the loop, so every image in the post uses the same mode.
        int mode = BlogPublisherFragment.access$6700(this.fragment);
        for (int index = 0; index < this.items.size(); index++) {
            BlogItem blogItem = (BlogItem) this.items.get(index);
            String str = blogItem.mContent;
            ArrayList<Stamp> stamps = ((PhotoInfoModel) this.fragment.selectedPhotos.get(index)).stamps;
            // Only items whose stamps include a random stamp get their text rewritten by
            // renderStamps.
            if (RandomStampUtil.hasRandomStamp(stamps)) {
                str = RandomStampUtil.renderStamps(str, stamps);
            }
            String imagePath = this.fragment.imageManager.processImage(blogItem.mOffsetY, str, mode == 1, true);
            this.fragment.requestModel.addImageRequest(11, System.currentTimeMillis(), imagePath, blogItem.mOffsetX);
        }
        this.items.size();
        QueueManager.getInstance().addModel(this.fragment.requestModel, false);
    }
}

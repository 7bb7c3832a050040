/*
 * Appends the final publish request to the fragment's shared requestModel and queues the model, as
 * a Runnable. The request copies the model's group id and net response, so it travels with the
 * requests already in the model.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BlogRequestModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;

class BlogPublisherFragment$11 implements Runnable {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$11(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void run() {
        BlogRequestModel model = this.fragment.requestModel;
        long currentTimeMillis = System.currentTimeMillis();
        BlogRequestModel blogModel = this.fragment.requestModel;
        // Privacy is 99 when SettingManager reports the blog as public, otherwise 0.
        int privacy = SettingManager.getInstance().isBlogPublic() ? 99 : 0;
        BaseRequest request = ServiceProvider.createBlogRequest(currentTimeMillis, blogModel.mTitle, null, blogModel.serializeBlogItems(), privacy);
        request.setRequestType(12);
        request.setGroupId(model.getGroupId());
        request.setResponse(model.getNetResponse());
        // The request joins the model's items before addModel below, so the queued model already
        // contains it.
        model.getItems().add(request);
        this.fragment.requestModel.setRequestType(12);
        QueueManager.getInstance().addModel(this.fragment.requestModel, false);
    }
}

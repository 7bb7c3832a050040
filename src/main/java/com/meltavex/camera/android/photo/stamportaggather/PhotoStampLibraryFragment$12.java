package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.LinkedList;
import java.util.List;

/**
 * Chart gather answer: each gather ("photo_chartextinfo_list") becomes a horizontal section, built
 * on the UI thread by postBannerUpdate.
 */
class PhotoStampLibraryFragment$12 implements INetResponse {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$12(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(request, jsonObject)) {
            List<PhotoStampLibraryFragment$HorizontalStampModel> models = this.fragment.parseHorizontalStampModels(jsonObject);
            this.fragment.horizontalStampModels = models != null ? models
                    : new LinkedList<PhotoStampLibraryFragment$HorizontalStampModel>();
            this.fragment.postBannerUpdate();
        }
    }
}

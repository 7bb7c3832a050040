/*
 * Response for the stamp list request made in refreshStampJson. On success the whole response is
 * stored as JSON text under "type_photo_edit_stamp_list" through the DAO passed in, directly in
 * the callback rather than through StampUtils' executor.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.StampJsonDAO;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

final class StampUtils$17 extends INetResponseWrapper {
    private StampJsonDAO stampJsonDao;

    StampUtils$17(StampJsonDAO stampJsonDao) {
        this.stampJsonDao = stampJsonDao;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest , JsonObject jsonObject) {
        stampJsonDao.insertJson(RenrenApplication.getContext(), "type_photo_edit_stamp_list", jsonObject.toJsonString());
    }
}

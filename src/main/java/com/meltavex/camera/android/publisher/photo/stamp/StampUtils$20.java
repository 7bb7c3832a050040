/*
 * Response for the stamp category request made in refreshStampJson. On success the whole response
 * is stored as JSON text under "type_stamp_lib_category" through the DAO passed in, directly in
 * the callback rather than through StampUtils' executor.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.StampJsonDAO;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

final class StampUtils$20 extends INetResponseWrapper {
    private StampJsonDAO stampJsonDao;

    StampUtils$20(StampJsonDAO stampJsonDao) {
        this.stampJsonDao = stampJsonDao;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest , JsonObject jsonObject) {
        stampJsonDao.insertJson(RenrenApplication.getContext(), "type_stamp_lib_category", jsonObject.toJsonString());
    }
}

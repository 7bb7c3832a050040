/*
 * Loads one stamp group cache-first, like StampUtils$22. doInBackground reads the group's stored
 * JSON and parses it with StampPaser, giving null when it is not a JsonObject. onPostExecute gives
 * a non-empty cached map to the listener at once and refreshes the cache with getGroupStampList.
 * With no cache it calls getStampList instead, with the group id, Integer.MAX_VALUE and 0, and
 * StampUtils$23$2 parses that reply the same way and delivers it.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.os.AsyncTask;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.photo.StampGroupInfo;
import com.meltavex.camera.android.publisher.photo.stamp.mini.StampLoadListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;
import java.util.Map;

final class StampUtils$23 extends AsyncTask<Void, Integer, Map<StampGroupInfo, List<Stamp>>> {
    /**
     * Package-visible so that the two response classes can read the group id and listener through
     * their owner reference.
     */
    final long groupId;
    final StampLoadListener listener;

    StampUtils$23(long groupId, StampLoadListener listener) {
        this.groupId = groupId;
        this.listener = listener;
    }

    @Override
    protected Map<StampGroupInfo, List<Stamp>> doInBackground(Void[] params) {
        JsonValue jValue = JsonParser.parse(StampUtils.stampJsonDao.getGroupStampJson(RenrenApplication.getContext(), this.groupId));
        if (jValue instanceof JsonObject) {
            return new StampPaser().parseGroupInfo((JsonObject) jValue, true);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map<StampGroupInfo,
                List<Stamp>> result) {
        // 有本地缓存时先回调, 再从网络更新缓存; 否则等网络结果回调
        if (!Methods.isEmptyMap(result)) {
            this.listener.onLoadResult(result);
            StampUtils$23$1 saveResponse = new StampUtils$23$1(this);
            ServiceProvider.getGroupStampList(saveResponse , this.groupId , false , new int[]{0,1000});
        }else{
            INetResponse response = new StampUtils$23$2(this);
            ServiceProvider.getStampList(false, this.groupId, Integer.MAX_VALUE, 0, response);
        }
    }


}

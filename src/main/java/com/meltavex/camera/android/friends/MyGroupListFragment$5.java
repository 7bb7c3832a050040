/*
 * Response handler for the LBS group request. It parses the JSON group list, saves it to the
 * database and stores it as the type 1 section, then marks the LBS side loaded. The loaded flag is
 * set and afterLoading runs even when the response is not a JSON object.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MyGroupListFragment$5 implements INetResponse
{
    private MyGroupListFragment fragment;
    private boolean isRefresh;

    MyGroupListFragment$5(MyGroupListFragment fragment,boolean isRefresh){
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }
    @Override
    public void response(INetRequest req, JsonValue object)
    {
        if (object instanceof JsonObject) {
            new StringBuilder("getLBSGroupList response = ").append(object.toJsonString());
            JsonObject result = (JsonObject) object;
            if (Methods.noError(req, result)) {
                int count = (int) result.getNum("count");
                // A zero count clears the list and saves null, which makes the DB request mark
                // every joined group as not joined.
                if (count == 0) {
                    fragment.lbsGroups = null;
                    fragment.saveGroupsToDb(fragment.lbsGroups);
                }
                JsonArray array = result.getJsonArray("group_list");
                // A null or empty array leaves lbsGroups as it was, so a non-zero count with no
                // array keeps the previous list.
                if(array!=null && array.size() >0){
                    fragment.lbsGroups = ExpandableFriendsDataHolder.parseJsonFriendsUnsorted(array);
                    fragment.saveGroupsToDb(fragment.lbsGroups);
                }
                fragment.dataHolder.updateGroupType1(fragment.lbsGroups,false);                        
            } else {
                // On an error response the previous lbsGroups stay in the section flagged as
                // failed, and error_msg is kept for afterLoading.
                fragment.lbsError = true;
                fragment.dataHolder.updateGroupType1(fragment.lbsGroups,true);
                fragment.lbsErrorMsg = result.getString("error_msg");
            }
        }
        fragment.lbsLoaded = true;
        fragment.afterLoading(isRefresh);
    }
    
}

/*
 * Network callback for the user's group request. On a JSON object that passes the error check, it
 * rebuilds the fragment's three group lists from the response and posts the row rebuild to the UI
 * thread. An error result or a non-object response posts a runnable that only ends the refresh.
 * The lists are cleared and refilled outside runOnUiThread, and the posted step reads them
 * afterwards.
 */
package com.meltavex.camera.android.lbsgroup;

import com.meltavex.camera.android.lbsgroup.model.ProfileGroupItem;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileGroupListFragment$4 implements INetResponse {

    final ProfileGroupListFragment fragment;

    ProfileGroupListFragment$4(ProfileGroupListFragment profileGroupListFragment) {
        this.fragment = profileGroupListFragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonArray group_list;
        JsonObject[] group_JsonObjects;
        JsonArray audit_group_list;
        JsonObject[] audit_group_JsonObjects;
        Log.d("ProfileGroupListFragment", "getGroupOfUsers from Net " + response.toString());
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            // Methods.noError decides success; a false result goes to the error runnable and
            // leaves the lists untouched.
            if (Methods.noError(request, result)) {
                // 自己加入的群
                int group_list_count = (int) result.getNum("count");
                // The private count is stored whether or not any groups follow; the row builder
                // uses it for another user's joined header and tip row.
                fragment.privateGroupCount = (int) result
                        .getNum("private_group_Num");
                // All three lists are cleared before refilling, so a repeated load replaces rows
                // instead of appending them; if both counts are zero, the lists stay empty.
                fragment.ownGroups.clear();
                fragment.joinedGroups.clear();
                fragment.auditGroups.clear();
                // The count field gates parsing. A count of 0 skips the array even if one is
                // present, and a null array leaves the lists empty.
                if (group_list_count > 0) {
                    group_list = result.getJsonArray("group_list");
                    if (group_list != null) {
                        // copyInto fills an array of the same size, so each element can be
                        // iterated as a JsonObject.
                        group_JsonObjects = new JsonObject[group_list.size()];
                        group_list.copyInto(group_JsonObjects);
                        for (JsonObject temp : group_JsonObjects) {
                            // Items start as view type 0, a clickable group row.
                            ProfileGroupItem profileGroupItem = new ProfileGroupItem(0);
                            profileGroupItem.fromJson(temp);
                            // groupType 3 puts a group in the joined list; every other type counts
                            // as owned.
                            if (profileGroupItem.groupType == 3) {
                                fragment.joinedGroups.add(profileGroupItem);
                            } else {
                                fragment.ownGroups.add(profileGroupItem);
                            }
                        }
                    }
                }

                // 待审核的群
                int audit_group_list_count = (int) result
                        .getNum("auditgroup_list_count");
                // Like the main list, the audit array is read only when its count is above 0.
                if (audit_group_list_count > 0) {
                    audit_group_list = result
                            .getJsonArray("audit_group_list");
                    if (audit_group_list != null) {
                        audit_group_JsonObjects = new JsonObject[audit_group_list
                                .size()];
                        audit_group_list
                                .copyInto(audit_group_JsonObjects);
                        for (JsonObject audit_temp : audit_group_JsonObjects) {
                            // Audit items get view type 2, which the adapter shows with the
                            // wait-for-approval text, no member count and no click.
                            ProfileGroupItem item = new ProfileGroupItem(2);
                            item.fromJson(audit_temp);
                            fragment.auditGroups.add(item);
                        }
                    }
                }
                // The rebuild is posted to the UI thread because it changes the adapter and the
                // views.
                fragment.runOnUiThread(new ProfileGroupListFragment$4$1(
                        this));
            } else {
                fragment.runOnUiThread(new ProfileGroupListFragment$4$2(
                        this));

            }
        } else {
            fragment.runOnUiThread(new ProfileGroupListFragment$4$3(
                    this));
        }
    }

}

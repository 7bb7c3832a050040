/*
 * Database task that reads friends sorted by name index and then user name. Each row becomes a
 * type-0 tag item, with pinyin set when a name exists, and the current user is appended to
 * TagManager.friendItems. For request type 0 it also adds a type-1 entry labelled from a string
 * resource, followed by all friends, into tagItems before notifying. With no friend list it either
 * notifies at once when allowEmpty is set, or falls back to the network load.
 */
package com.meltavex.camera.android.publisher.photo;

import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.PinyinUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 从数据库加载好友数据
 */
class TagFriendsDbRequest extends NoArgDBRequest {
    private int requestType;
    /**
     * 为 true 时，数据库中没有好友也直接刷新列表
     */
    private boolean allowEmpty;
    private TagManager manager;

    TagFriendsDbRequest(final TagManager manager, int requestType, boolean allowEmpty) {
        super();
        this.manager = manager;
        this.requestType = requestType;
        this.allowEmpty = allowEmpty;
    }

    @Override
    public void dbOperation() {

        final String fourth = "nameindex, username ASC";
        JsonArray friendslist = manager.friendsDao.getFriends(
                RenrenApplication.getContext(), fourth, false);
        if (friendslist != null) {
            int count = friendslist.size();

            for (int i = 0; i < count; i++) {
                JsonObject friend = (JsonObject) friendslist.get(i);

                UploadPhotoTagItem fitem = new UploadPhotoTagItem();
                fitem.name = friend.getString("user_name");
                fitem.uid = String.valueOf(friend.getNum("user_id"));
                fitem.url = friend.getString("head_url");
                fitem.type = 0;

                if (!TextUtils.isEmpty(fitem.name)) {
                    PinyinUtils.setPinyin(fitem, null, null);
                }

                manager.friendItems.add(fitem);
            }

            // The current user is appended whenever the list is non-null, even when it holds no
            // rows.
            UploadPhotoTagItem self = new UploadPhotoTagItem();
            self.name = Variables.user_name;
            self.uid = String.valueOf(Variables.user_id);
            self.url = Variables.head_url;
            self.type = 0;

            if (!TextUtils.isEmpty(self.name)) {
                PinyinUtils.setPinyin(self, null, null);
            }

            manager.friendItems.add(self);

            // Only type 0 fills tagItems; other types fill friendItems alone, but tagItems is
            // still sent to listeners below.
            if (requestType == 0) {

                UploadPhotoTagItem allTagItem = new UploadPhotoTagItem();
                allTagItem.name = RenrenApplication.getContext().getString(
                        R.string.publisher_pick_photo_friends_tags);
                allTagItem.type = 1;
                manager.tagItems.add(allTagItem);

                manager.tagItems.addAll(manager.friendItems);
            }

            manager.friendsLoaded = true;
            manager.notifyTagsUpdated(manager.tagItems);
        } else if (allowEmpty) {
            manager.friendsLoaded = true;
            manager.notifyTagsUpdated(manager.tagItems);
        } else {
            // When the database returns null and allowEmpty is false, the network path takes over
            // and nothing is notified here.
            manager.loadFriendsFromNet(requestType);
        }
    }
}

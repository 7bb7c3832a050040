/*
 * Toggles one friend's selection in the contact picker. dbOperation uses selectionMap to decide
 * between adding and removing, updates idList and selectedContacts, and returns the new state, or
 * null when the limit blocks the change. onDbOperationFinishInUI writes that state into checkedMap
 * and refreshes the selected view and the friend list. For actionType 6 and 7 an eleventh contact
 * is added first and then removed again in the finish step.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;

import java.util.Map;

class ChatContactContentFragment$14 extends DBInUiRequest {
    private ChatContactContentFragment fragment;
    private FriendItem item;
    private Map selectionMap;

    ChatContactContentFragment$14(ChatContactContentFragment chatContactContentFragment, Object source, FriendItem item, Map map) {
        super(null);
        this.fragment = chatContactContentFragment;
        this.item = item;
        this.selectionMap = map;
    }

    @Override
    public Object dbOperation(Object source) {
        // add is true only when the map holds this user mapped to false. For example {42:false}
        // adds user 42, while {42:true} or a missing key removes it.
        boolean add = false;
        if (this.selectionMap.containsKey(this.item.userId)) {
            add = !((Boolean) this.selectionMap.get(this.item.userId)).booleanValue();
        }
        if (add) {
            // An id already in idList is not added again, yet true is still returned.
            if (!this.fragment.idList.contains(this.item.userId)) {
                Methods.logTrace(null, "chatcontact", "idList size " + this.fragment.idList.size());
                // remainingLimit caps idList. For example, with a limit of 9 and 9 ids held, the
                // toast shows and null is returned, so the finish step changes nothing.
                if (this.fragment.idList.size() >= this.fragment.remainingLimit) {
                    Methods.showToast(RenrenApplication.getContext(), R.string.chat_main_select_contact_limit_toast, true);
                    return null;
                }
                this.fragment.idList.add(Long.valueOf(this.item.userId));
                Contact contact = (Contact) this.fragment.contactMap.get(this.item.userId);
                // When contactMap has no entry, a Contact is built from the FriendItem's id, name
                // and headUrl.
                if (contact == null) {
                    contact = Contact.getContact(String.valueOf(this.item.userId), this.item.name, this.item.headUrl);
                }
                // With ten contacts already selected, the dialog shows and the contact is still
                // added, which makes eleven.
                if ((this.fragment.actionType == 7 || this.fragment.actionType == 6) && this.fragment.selectedContacts.size() == 10) {
                    String string = RenrenApplication.getContext().getResources().getString(R.string.chat_main_select_contact_no_more, new Object[]{Integer.valueOf(10)});
                    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.fragment.hostActivity);
                    builder.setMessage(string);
                    builder.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.friend_permission_confirm), new ChatContactContentFragment$14$1(this));
                    RenrenConceptDialog create = builder.create();
                    create.setDismissible(false);
                    create.show();
                }
                this.fragment.selectedContacts.add(contact);
            }
        } else {
            this.fragment.idList.remove(Long.valueOf(this.item.userId));
            this.fragment.removeContact(this.fragment.selectedContacts, String.valueOf(this.item.userId));
        }
        return Boolean.valueOf(add);
    }

    @Override
    public void onDbOperationFinishInUI(Object source, Object result) {
        Boolean b = (Boolean) result;
        if (b != null) {
            // Eleven selected means the add went over the cap of ten. It is reverted here and
            // checkedMap keeps its old value.
            if ((this.fragment.actionType == 7 || this.fragment.actionType == 6) && this.fragment.selectedContacts.size() == 11) {
                this.fragment.idList.remove(Long.valueOf(this.item.userId));
                this.fragment.removeContact(this.fragment.selectedContacts, String.valueOf(this.item.userId));
            } else {
                this.fragment.dataHolder.checkedMap.put(this.item.userId, b);
            }
            this.fragment.updateSelectedView();
            this.fragment.friendAdapter.notifyDataSetChanged();
        }
    }
}

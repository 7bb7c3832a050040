/*
 * Database request that loads the contacts of the static GroupChatInfoFragment.currentRoom and
 * adds each one to the shared list as a GroupMemberItem. It then posts $2$1 to the UI thread to
 * display them. dbOperation runs the query and onDbOperationFinish receives its result, so
 * currentRoom must be set before this request is sent.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;

import java.util.ArrayList;
import java.util.List;

class GroupChatInfoFragment$2 extends DBRequest
{
    /**
     * These three fields are read by $2$1 when it hands the list to the adapter and attaches it to
     * the fragment's grid.
     */
    final ArrayList list;
    final GroupChatInfoFragment$GroupMembersAdapter adapter;
    final GroupChatInfoFragment fragment;
    GroupChatInfoFragment$2(GroupChatInfoFragment fragment, Object param,
            ArrayList arraylist, GroupChatInfoFragment$GroupMembersAdapter adapter)
    {
        // The base class gets null, and the param constructor argument is not used.
        super(null);
        this.fragment = fragment;
        this.list = arraylist;
        this.adapter = adapter;
    }

    private static List<Contact> loadContacts()
    {
        return GroupDao.getContactFromRoom(GroupChatInfoFragment.currentRoom);
    }

    private void addMembers(List<Contact> memberList)
    {
        for (Contact contact : memberList)
        {
            list.add(new GroupMemberItem(Long.parseLong(contact.userId), contact.userName,
                    contact.headUrl));
        }

        fragment.runOnUiThread(new GroupChatInfoFragment$2$1(this));
    }

    @Override
    public Object dbOperation(Object param0)
    {
        return GroupDao.getContactFromRoom(GroupChatInfoFragment.currentRoom);
    }

    @Override
    public void onDbOperationFinish(Object param0, Object param1)
    {
        // This is the list returned by dbOperation. Each contact's userId must be a decimal long,
        // or Long.parseLong throws.
        List<Contact> memberList = (List<Contact>)param1;
        for (Contact contact : memberList)
        {
            list.add(new GroupMemberItem(Long.parseLong(contact.userId), contact.userName,
                    contact.headUrl));
        }

        // Adapter and grid changes happen only inside the runnable posted to the UI thread.
        fragment.runOnUiThread(new GroupChatInfoFragment$2$1(this));
    }
}

/*
 * Brings the database and the screen in line with the account array from a successful server
 * reply. dbOperation clears the follow flag on stored rows in the current tab's group.
 * onDbOperationFinish parses the array and keeps the accounts that belong to the current tab in
 * the fragment's shared accounts list. It then queues a transactional save of a copy, sorts the
 * list and rebuilds the pages. Each method reads the fragment's serviceType on its own, so both
 * must see the same tab to act on the same group.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.utils.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

class PublicAccountsFragment$3$1 extends DBRequest<Object, Object> {

    private JsonArray accountArray = null;
    private PublicAccountsFragment$3 outerListener = null;

    PublicAccountsFragment$3$1(PublicAccountsFragment$3 outerListener, Object arg, JsonArray accountArray) {
        super(null);
        this.accountArray = accountArray;
        this.outerListener = outerListener;
    }

    private PublicAccount clearFollowFlags() {
        if (this.outerListener.fragment.serviceType == 2) {
            new Update(PublicAccount.class).set("is_follow = ?", false).where("service_type = ?", this.outerListener.fragment.serviceType).execute();
        } else {
            new Update(PublicAccount.class).set("is_follow = ?", false).where("service_type != ?", 2).execute();
        }
        return null;
    }

    private void saveFriendAccounts() {
        List<PublicAccount> friendAccounts = FriendFactory.parsePublicAccounts(accountArray);
        outerListener.fragment.accounts.clear();
        for (int i = 0; i < friendAccounts.size(); i++) {
            PublicAccount account = friendAccounts.get(i);
            account.isFriend = true;
            if (this.outerListener.fragment.serviceType == 2 && this.outerListener.fragment.serviceType == account.serviceType) {
                outerListener.fragment.accounts.add(account);
            } else if (this.outerListener.fragment.serviceType == 1 && 2 != account.serviceType) {
                outerListener.fragment.accounts.add(account);
            }

        }
        List<PublicAccount> accountList = new ArrayList<PublicAccount>(outerListener.fragment.accounts.size());
        accountList.addAll(outerListener.fragment.accounts);
        DBEvent.sendDbRequest(new PublicAccountsFragment$3$1$1(this, accountList));
        // 对数据排序后，重新构造页面
        this.outerListener.fragment.sortAccounts(outerListener.fragment.accounts);
        this.outerListener.fragment.rebuildPages();
    }

    @Override
    public Object dbOperation(Object arg) {
        // Resets is_follow to false for the current tab's group. On tab 2 that is only rows with
        // service_type 2; on any other tab it is every row whose type is not 2. The null result is
        // not read by onDbOperationFinish.
        if (this.outerListener.fragment.serviceType == 2) {
            new Update(PublicAccount.class).set("is_follow = ?", false).where("service_type = ?", this.outerListener.fragment.serviceType).execute();
        } else {
            new Update(PublicAccount.class).set("is_follow = ?", false).where("service_type != ?", 2).execute();
        }
        return null;
    }

    @Override
    public void onDbOperationFinish(Object result, Object arg) {
        // The filter below keeps only type 2 accounts when the tab is 2, and any account not of
        // type 2 when the tab is 1. For example, tab 1 with reply types [1, 2, 3] keeps the type 1
        // and type 3 accounts. Any other serviceType keeps nothing. Every parsed account is
        // flagged isFriend before filtering.
        List<PublicAccount> friendAccounts = FriendFactory.parsePublicAccounts(accountArray);
        // Clearing first means the reply replaces whatever the database load put in the list
        // rather than merging with it.
        outerListener.fragment.accounts.clear();
        for (int i = 0; i < friendAccounts.size(); i++) {
            PublicAccount account = friendAccounts.get(i);
            account.isFriend = true;
            if (this.outerListener.fragment.serviceType == 2 && this.outerListener.fragment.serviceType == account.serviceType) {
                outerListener.fragment.accounts.add(account);
            } else if (this.outerListener.fragment.serviceType == 1 && 2 != account.serviceType) {
                outerListener.fragment.accounts.add(account);
            }

        }
        // The copy is sized to the filtered list and given to the save request, so the later sort
        // and the placeholder insert in rebuildPages do not reach the saved data.
        List<PublicAccount> accountList = new ArrayList<PublicAccount>(outerListener.fragment.accounts.size());
        accountList.addAll(outerListener.fragment.accounts);
        DBEvent.sendDbRequest(new PublicAccountsFragment$3$1$1(this, accountList));
        // 对数据排序后，重新构造页面
        this.outerListener.fragment.sortAccounts(outerListener.fragment.accounts);
        this.outerListener.fragment.rebuildPages();
    }
}

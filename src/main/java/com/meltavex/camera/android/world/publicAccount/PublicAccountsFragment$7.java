/*
 * Comparator that orders accounts by their accountId strings. A null account or a null id on
 * either side compares as equal.
 */
package com.meltavex.camera.android.world.publicAccount;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;

import java.util.Comparator;

class PublicAccountsFragment$7 implements Comparator<PublicAccount> {
    private PublicAccountsFragment fragment = null;
    PublicAccountsFragment$7(PublicAccountsFragment fragment) {}
    @Override
    public final int compare(PublicAccount account1, PublicAccount account2) {
        int compareValue = 0;
        if (account1 == null || account1.accountId == null || account2 == null || account2.accountId == null)
            return compareValue;

        // This is string order, not numeric order. For example, "100" sorts before "99" because
        // '1' is less than '9'.
        compareValue = ((account1.accountId == null ? null : account1.accountId).compareTo(account2.accountId == null ? null : account2.accountId));

        if (compareValue == 0)
            compareValue = account1.accountId.compareTo(account2.accountId);

        return compareValue;
    }
}

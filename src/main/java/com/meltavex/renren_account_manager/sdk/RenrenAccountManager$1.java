package com.meltavex.renren_account_manager.sdk;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.HandlerThread;

/**
 * Completion callback for one removeAccount call. It runs on the dedicated HandlerThread and quits
 * it, so the thread ends once the removal completes.
 */
class RenrenAccountManager$1 implements AccountManagerCallback<Boolean> {
    
    private HandlerThread thread;
    private RenrenAccountManager manager;

    private Account account;

    RenrenAccountManager$1(RenrenAccountManager manager, Account account, HandlerThread HandlerThread) {
        this.account = account;
        this.thread = HandlerThread;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future) {
        new StringBuilder().append("removeDefaultAccount() is called, the account ").append(this.account.name).append(" is removed");
        // The future's result is not read, so a failed removal also quits the thread.
        this.thread.quit();
    }
}

/*
 * Handles a logout broadcast: unless the intent's "from" extra names one particular sender, it
 * asks the account DAO from the factory to log out and then kills the app's own process.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.utils.Methods;

public class AccountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Methods.logInfo(this, "============log out============");
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (from != null && from.equals("renren")) {
                // 来自 renren 的注销广播不做处理
                return;
            }
        }
        // If the account DAO cannot be found, the stack trace is printed and the process is still
        // killed below.
        try {
            AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
            accountDAO.logOut(context, true);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

        //退出的时候主动关掉程序
        int pid = android.os.Process.myPid();
        // Killing the process by its own pid ends this receiver as well, so nothing after this
        // call runs.
        android.os.Process.killProcess(pid);
    }

}

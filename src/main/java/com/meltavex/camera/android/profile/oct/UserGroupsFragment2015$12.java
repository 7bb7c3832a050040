/*
 * Broadcast receiver for avatar changes. It acts only on intents for the current user that carry a
 * new local file or a new head URL, reloads the avatar view and stores the chosen head URL through
 * the account DAO.
 */
package com.meltavex.camera.android.profile.oct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class UserGroupsFragment2015$12 extends BroadcastReceiver {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$12(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing uid extra reads as 0, so such an intent passes this check only when the
        // current user_id is also 0.
        long uid = Long.valueOf(intent.getLongExtra("uid", 0));
        if (uid != Variables.user_id) {
            return;
        }

        String localPath = intent.getStringExtra("local_path");
        String newHeadUrl = intent.getStringExtra("new_head_url");

        if (!TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(newHeadUrl)) {
            // Starts as the global head URL; only the own-profile branch replaces it, so the other
            // branch saves this unchanged value to the database.
            String myHeadUrl = Variables.head_url;
            if (fragment.profileModel.uid == Variables.user_id) {
                // A local file is preferred over the new URL: with both present, the wrapped file
                // path of localPath is used.
                if (TextUtils.isEmpty(localPath)) {
                    myHeadUrl = newHeadUrl;
                } else {
                    myHeadUrl = RecyclingUtils.Scheme.FILE.wrap(localPath);
                }
                UserGroupsFragment2015.loadImageWithSize(fragment.avatarView, myHeadUrl,
                        Methods.densityToPx(2131231012));
            } else {
                UserGroupsFragment2015.loadImageWithSize(fragment.avatarView,
                        fragment.profileModel.headUrl, Methods.densityToPx(2131231012));
            }
            //往数据库中存储路径
            try {
                // If no account DAO is registered, the trace is printed and the avatar view keeps
                // the image loaded above.
                AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.ACCOUNT);
                accountDAO.saveHeadUrl(fragment.getHostActivity(), myHeadUrl);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }
    }
}

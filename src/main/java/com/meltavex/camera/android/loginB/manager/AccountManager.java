/*
 * Loads saved login accounts from the account DAO and turns each JSON record into a ProfileModel,
 * and deletes a saved account by its account string. getAccounts reads the record object for the
 * top activity, looks up one entry per key in Variables.pendingUrls, and passes each to
 * parseProfile, which also adds relation flags from SettingManager.
 */
package com.meltavex.camera.android.loginB.manager;

import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {
    
    /**
     * Builds profiles in the order of Variables.pendingUrls, each entry used as a key into the
     * stored account object. Keys without an entry are skipped, and a missing DAO gives an empty
     * list.
     */
    public static List<ProfileModel> getAccounts(){
        List<ProfileModel> accounts = new ArrayList<ProfileModel>();
        // Starting at null means a failed DAO lookup falls through to the guard below and yields
        // an empty list.
        JsonObject jsonRecentLoginAccounts = null;
        try {
            jsonRecentLoginAccounts = 
                ((AccountDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(Variables.getTopActivity());
        } catch (NotFoundDAOException e) {
            // The failure is only printed, so callers cannot tell a lookup error from having no
            // saved accounts.
            e.printStackTrace();
        }
        if(jsonRecentLoginAccounts != null && Variables.pendingUrls != null){
            for(int i = 0; i < Variables.pendingUrls.size(); i++) {
                // parseProfile returns null for a null entry, and that null is dropped at the
                // check below rather than added.
                JsonObject userInfo = jsonRecentLoginAccounts.getJsonObject(Variables.pendingUrls.get(i));
                ProfileModel account = parseProfile(userInfo);
                if(account != null){
                    accounts.add(account);
                }
            }
        }
        return accounts;
    }
    
    /**
     * Matches the stored record by the account string alone, and a DAO lookup failure is only
     * printed, so the caller is not told.
     */
    public static void removeAccount(ProfileModel profileModel){
        try {
            ((AccountDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).deleteAccount(Variables.getTopActivity(), profileModel.account);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    
    public static ProfileModel parseProfile(JsonObject userInfo){
        if(userInfo == null){
            return null;
        }
        ProfileModel profileModel = new ProfileModel();
        profileModel.user_name = userInfo.getString("name");
        profileModel.uid = userInfo.getNum("uid");
        profileModel.headUrl = userInfo.getString("head_url");
        profileModel.account = userInfo.getString("account");
        profileModel.password = userInfo.getString("pwd");
        profileModel.thirdToken = userInfo.getString("third_token");
        // The numeric login_type value is cast down to int.
        profileModel.loginType = (int)userInfo.getNum("login_type");
        profileModel.openId = userInfo.getString("open_id");
        // Relation code 2 marks followed and 1 marks friend; any other value leaves both flags
        // false.
        int relation = SettingManager.getInstance().getUserRelation(profileModel.uid);
        profileModel.relationFollowed = (relation == 2);
        profileModel.relationFriend = (relation == 1);
        return profileModel;
    }
}

package com.meltavex.renren_account_manager.sdk;

/*
* 用户信息
*/
public class RenrenAccountManager$AccountInfo {
    /**
     * Both fields must be non-empty for setDefaultAccount2 to act.
     */
    public String name;
    public String password;

    public RenrenAccountManager$AccountInfo(String name, String password) {
        this.name = name;
        this.password = password;
    }
}

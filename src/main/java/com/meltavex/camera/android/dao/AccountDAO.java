/*
 * Stores, reads and removes account rows through the ContentResolver at AccountModel's URI, and
 * keeps the in-memory Variables in step. saveUserInfo inserts or updates a row by its account
 * string. Before writing, it clears last_login and isdefault on all other rows, so the saved
 * account becomes the default and latest one. getUserInfo reads every row back, newest
 * last_login_time first, into one JsonObject keyed by account, and refills Variables.pendingUrls
 * as it goes. The head photo, head URL and name writers only touch the row whose uid equals
 * Variables.user_id. pwd and sessionkey pass through encode on the way in and decode on the way
 * out.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.model.AccountModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.Date;

public class AccountDAO implements DAO {
    /**
     * The one key shared by encode and decode; rows hold the XORed form of pwd and sessionkey, so
     * changing it leaves already stored values unreadable through decode.
     */
    private static char key = 'c';


    // XOR with key; the same operation reverses encode()
    private String decode(String password) {
        if (password == null) {
            return null;
        }

        char crypt[] = password.toCharArray();
        StringBuilder de_crypt = new StringBuilder();
        for (int i = 0; i < crypt.length; i++) {
            // Each char is XORed with 'c' (99): 'a' (97) becomes 2, and 2 XOR 99 gives 97 back, so
            // output length equals input length and may include control characters.
            de_crypt.append((char) (key ^ crypt[i]));
        }

        return de_crypt.toString();
    }

    /**
     * Deletes every row whose uid equals the number, which is written straight into the selection,
     * so no selection arguments are passed.
     */
    public void deleteAccount(Context context, long uid) {
        String where = "uid = " + uid;
        context.getContentResolver().delete(AccountModel.getInstance().getUri(), where, null);
    }

    /**
     * The account goes in as a bound argument; String.valueOf turns a null account into the text
     * "null", which only matches an account stored under that exact text.
     */
    public void deleteAccount(Context context, String account) {
        String where = "account = ?";
        context.getContentResolver().delete(AccountModel.getInstance().getUri(), where,
                new String[]{String.valueOf(account)});
    }

    // XOR with key; decode() reverses it
    public String encode(String password) {
        if (password == null) {
            return null;
        }

        char crypt[] = password.toCharArray();
        StringBuilder en_crypt = new StringBuilder();
        for (int i = 0; i < crypt.length; i++) {
            en_crypt.append((char) (key ^ crypt[i]));
        }

        return en_crypt.toString();
    }

    /**
     * Reads the headphoto blob of the row for Variables.user_id. It returns null for a null
     * context, a null cursor, no matching row or any exception, and the finally block closes the
     * cursor on every path.
     */
    public byte[] getHeadPhoto(Context context) {
        if (context == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = this.queryAccount(context,
                    new String[]{"headphoto"},
                    "uid = " + Variables.user_id,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int headPhotoColumn = cursor.getColumnIndexOrThrow("headphoto");

                final byte[] data = cursor.getBlob(headPhotoColumn);

                return data;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Takes the name of the first row flagged isdefault = 1. An empty string covers a null
     * context, no default row and any failure alike; a stored null name comes back as null.
     */
    public String getName(Context context) {
        if (context == null) {
            return "";
        }

        Cursor cursor = null;
        try {
            cursor = this.queryAccount(context,
                    new String[]{"name"},
                    "isdefault = 1",
                    null, null);

            if (cursor != null && cursor.moveToFirst()) {
                final int nameColumn = cursor.getColumnIndexOrThrow("name");

                return cursor.getString(nameColumn);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "";
    }

    public JsonObject getUserInfo(Context context) {
        // Each row becomes one entry keyed by its account, holding all columns with pwd and
        // sessionkey decoded; the result stays empty if the query fails or finds no rows.
        JsonObject result = new JsonObject();

        // Emptied before the query, so afterwards the list holds only the non-empty accounts from
        // this read, or nothing if the read fails.
        Variables.pendingUrls.clear();

        Cursor c = null;
        try {
            // With a null projection all columns are fetched; any getColumnIndexOrThrow below
            // throws if the table lacks that column, which lands in the catch before any entry is
            // added.
            c = this.queryAccount(context, null, null, null, " last_login_time DESC");

            if (c != null && c.moveToFirst()) {
                final int idColumn = c.getColumnIndexOrThrow("_id");
                final int userColumn = c.getColumnIndexOrThrow("uid");
                final int nameColumn = c.getColumnIndexOrThrow("account");
                final int pwdColumn = c.getColumnIndexOrThrow("pwd");
                final int proxyColumn = c.getColumnIndexOrThrow("proxy");
                final int sessionkeyColumn = c.getColumnIndexOrThrow("sessionkey");
                final int ticketColumn = c.getColumnIndexOrThrow("ticket");
                final int thirdTokenColumn = c.getColumnIndexOrThrow("third_token");
                final int loginTypeColumn = c.getColumnIndexOrThrow("login_type");
                final int openIdColumn = c.getColumnIndexOrThrow("open_id");
                final int webTicketColumn = c.getColumnIndexOrThrow("web_ticket");
                final int uniqkeyColumn = c.getColumnIndexOrThrow("uniq_key");
                final int isdefaultColumn = c.getColumnIndexOrThrow("isdefault");
                final int lastLoginColumn = c.getColumnIndexOrThrow("last_login");
                final int headPhotoColumn = c.getColumnIndexOrThrow("headphoto");
                final int HeadUrlColumn = c.getColumnIndexOrThrow("name");
                final int srtKeyColumn = c.getColumnIndexOrThrow("srt_key");
                final int headColumn = c.getColumnIndexOrThrow("head_url");
                final int perfectColumn = c.getColumnIndexOrThrow("perfect_code");
                final int userStateColumn = c.getColumnIndexOrThrow("user_state");
                final int vipUrlColumn = c.getColumnIndexOrThrow("vip_url");
                final int vipIconColumn = c.getColumnIndexOrThrow("vip_icon_url");


                // Rows are visited in cursor order, so the latest login comes first.
                do {
                    JsonObject userMap = new JsonObject();
                    userMap.put("_id", c.getLong(idColumn));
                    Methods.logInfo("",
                            "--cursor.getString(userColumn)==" + c.getString(nameColumn));
                    userMap.put("uid", c.getLong(userColumn));
                    userMap.put("account", c.getString(nameColumn));
                    userMap.put("pwd", decode(c.getString(pwdColumn)));
                    userMap.put("proxy", c.getString(proxyColumn));
                    userMap.put("sessionkey", decode(c.getString(sessionkeyColumn)));
                    userMap.put("isdefault", c.getString(isdefaultColumn));
                    userMap.put("ticket", c.getString(ticketColumn));
                    userMap.put("third_token", c.getString(thirdTokenColumn));
                    userMap.put("login_type", c.getInt(loginTypeColumn));
                    userMap.put("open_id", c.getString(openIdColumn));
                    userMap.put("web_ticket", c.getString(webTicketColumn));
                    userMap.put("uniq_key", c.getString(uniqkeyColumn));
                    userMap.put("last_login", c.getInt(lastLoginColumn));
                    userMap.put("headphoto", c.getBlob(headPhotoColumn));
                    userMap.put("name", c.getString(HeadUrlColumn));
                    userMap.put("srt_key", c.getString(srtKeyColumn));
                    userMap.put("head_url", c.getString(headColumn));
                    userMap.put("perfect_code", c.getLong(perfectColumn));
                    userMap.put("user_state", c.getLong(userStateColumn));
                    userMap.put("vip_url", c.getString(vipUrlColumn));
                    userMap.put("vip_icon_url", c.getString(vipIconColumn));
                    // Only non-empty accounts are queued in pendingUrls, but the row is still put
                    // into the result under its account key below.
                    if (!"".equals(c.getString(nameColumn))) {
                        Variables.pendingUrls.add(c.getString(nameColumn));
                    }
                    result.put(c.getString(nameColumn), userMap);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            new StringBuilder("error ").append(e);
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * The intent is built every time but only broadcast when shouldNotifyService is true. Clearing
     * isdefault afterwards leaves no default row, so getName returns "" until saveUserInfo flags
     * one again.
     */
    public void logOut(Context context, boolean shouldNotifyService) {
        ServiceProvider.logout();

        Intent intent = new Intent();
        intent.setAction(context.getResources()
                .getString(R.string.error));
        intent.putExtra("from", "renren");
        if (shouldNotifyService) {
            context.sendBroadcast(intent);
        }

        resetAllDefaultAccount(context);
        Variables.clear();
    }

    /**
     * Returns the resolver's cursor, or null if the query throws. The caller owns the cursor and
     * must close it, as each reader in this class does in its finally block.
     */
    public Cursor queryAccount(Context context, String[] projection_dossier, String selection,
            String[] selectionArgs, String orderBy) {
        Cursor c = null;

        try {
            // through the provider that saveUserInfo writes to: a helper kept from the first
            // application would go on reading that application's rows
            c = context.getContentResolver().query(AccountModel.getInstance().getUri(), projection_dossier,
                    selection, selectionArgs, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return c;
    }

    /**
     * Sets isdefault to "0" on every row currently at 1; saveUserInfo calls this before flagging
     * the saved account, so only that account's rows end up default.
     */
    public void resetAllDefaultAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put("isdefault", "0");
        context.getContentResolver().update(AccountModel.getInstance().getUri(), values,
                "isdefault=1", null);
    }

    /**
     * Writes head into the current user's row. It returns false without writing for a null context
     * or a Variables.user_id of 0, and true once the update returns, even if no row matched.
     */
    public boolean saveHeadPhoto(Context context, byte[] head) {
        try {
            if (context != null) {
                ContentValues values = new ContentValues();
                values.put("headphoto", head);
                if (Variables.user_id != 0) {
                    context.getContentResolver().update(AccountModel.getInstance().getUri(), values,
                            "uid = " + Variables.user_id, null);

                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Same pattern as saveHeadPhoto for the head_url column: a null context or a user_id of 0
     * returns false without writing.
     */
    public boolean saveHeadUrl(Context context, String HeadUrl) {
        try {
            if (context != null) {
                ContentValues values = new ContentValues();
                values.put("head_url", HeadUrl);
                if (Variables.user_id != 0) {
                    context.getContentResolver().update(AccountModel.getInstance().getUri(), values,
                            "uid = " + Variables.user_id, null);
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Same pattern for the name column, which getName later reads from the default row.
     */
    public boolean saveName(Context context, String name) {
        try {
            if (context != null) {
                ContentValues values = new ContentValues();
                values.put("name", name);
                if (Variables.user_id != 0) {
                    context.getContentResolver().update(AccountModel.getInstance().getUri(), values,
                            "uid = " + Variables.user_id, null);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Upserts the account described by root. It returns false for a null context, an empty or null
     * account, or an exception, and true after the update or insert call returns.
     */
    public boolean saveUserInfo(JsonObject root, Context context) {
        if (context == null) {
            return false;
        }

        ContentValues values;

        long user_id = root.getNum("uid");
        String account = root.getString("account");
        if (TextUtils.isEmpty(account)) {
            return false;
        }

        String pwd = root.getString("pwd");
        String name = root.getString("name");
        String ssesion_key = root.getString("sessionkey");
        String ticket = root.getString("ticket");
        String third_token = root.getString("third_token");
        int login_type = (int) root.getNum("login_type");
        String open_id = root.getString("open_id");
        String web_ticket = root.getString("web_ticket");
        String uniq_key = root.getString("uniq_key");
        String srt_key = root.getString("srt_key");
        String headUrl = root.getString("head_url");
        long perfect_code = root.getNum("perfect_code");
        long user_state = root.getNum("user_state");
        String vip_url = root.getString("vip_url");
        // Read from root's vip_icon_url_new key but stored in the vip_icon_url column, which
        // getUserInfo returns under vip_icon_url.
        String vip_icon_url = root.getString("vip_icon_url_new");

        Methods.logTrace(this,
                "tag",
                "perfectCode =" + perfect_code + "  userState =" + user_state + "  account = "
                        + account);
        Cursor cursor = null;

        try {
            // Only existence matters here: a row with this account decides between update and
            // insert.
            cursor = this.queryAccount(context, new String[]{"_id"},
                    "account = ?", new String[]{account}, null);

            values = new ContentValues();
            // Clearing last_login on all rows first leaves the saved account as the only one set
            // to 1 after either branch.
            values.put("last_login", 0);

            context.getContentResolver().update(AccountModel.getInstance().getUri(), values,
                    "last_login = 1", null);

            if (cursor != null && cursor.moveToFirst()) {
                resetAllDefaultAccount(context);

                values = new ContentValues();
                values.put("vip_url", vip_url);
                values.put("vip_icon_url", vip_icon_url);
                values.put("uid", user_id);
                values.put("account", account);
                // Stored XORed so that getUserInfo's decode gives back the plain text.
                values.put("pwd", encode(pwd));
                values.put("proxy", "0");
                values.put("sessionkey", encode(ssesion_key));
                values.put("ticket", ticket);
                values.put("third_token", third_token);
                values.put("login_type", login_type);
                values.put("open_id", open_id);
                values.put("web_ticket", web_ticket);
                values.put("uniq_key", uniq_key);
                values.put("isdefault", "1");
                values.put("last_login", 1);
                values.put("srt_key", srt_key);
                values.put("name", name);
                values.put("head_url", headUrl);
                values.put("perfect_code", perfect_code);
                values.put("user_state", user_state);
                // getUserInfo sorts on this column in descending order when listing accounts.
                values.put("last_login_time",
                        DateFormat.formatDate(new Date(), null));
                context.getContentResolver().update(AccountModel.getInstance().getUri(), values,
                        "account = ?", new String[]{account});

                // an existing account that was only updated reports true
                return true;
            } else {
                // New account: same flag resets and the same field set as the update branch,
                // written as an insert.
                resetAllDefaultAccount(context);

                values = new ContentValues();
                values.put("vip_url", vip_url);
                values.put("vip_icon_url", vip_icon_url);
                values.put("uid", user_id);
                values.put("account", account);
                values.put("pwd", encode(pwd));
                values.put("proxy", "0");
                values.put("sessionkey", encode(ssesion_key));
                values.put("isdefault", "1");
                values.put("ticket", ticket);
                values.put("third_token", third_token);
                values.put("login_type", login_type);
                values.put("open_id", open_id);
                values.put("web_ticket", web_ticket);
                values.put("uniq_key", uniq_key);
                values.put("last_login", 1);
                values.put("srt_key", srt_key);
                values.put("name", name);
                values.put("head_url", headUrl);
                values.put("perfect_code", perfect_code);
                values.put("user_state", user_state);
                values.put("last_login_time",
                        DateFormat.formatDate(new Date(), null));
                context.getContentResolver().insert(AccountModel.getInstance().getUri(), values);
            }
        } catch (Exception e) {
            // Earlier writes, such as clearing last_login and isdefault, may already have been
            // applied when this returns false.
            return false;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only after the insert branch.
        return true;
    }

    /**
     * Overwrites the profile fields of rows matching the account. It returns true once the update
     * returns, even with no match, and false for a null context or an exception.
     */
    public boolean updateUserState(JsonObject root, Context context) {
        if (context == null) {
            return false;
        }

        ContentValues values;

        String account = root.getString("account");
        long perfect_code = root.getNum("perfect_code");
        long user_state = root.getNum("user_state");
        String name = root.getString("name");
        String thirdtoken = root.getString("third_token");
        // A null third_token is written as an empty string, so the stored value is replaced rather
        // than set to null.
        if (thirdtoken == null) {
            thirdtoken = "";
        }
        // login_type falls back to 0 when root does not supply it, and that value is always
        // written.
        int loginType = (int) root.getNum("login_type", 0);
        String openId = root.getString("open_id");

        try {
            values = new ContentValues();
            values.put("perfect_code", perfect_code);
            values.put("user_state", user_state);
            values.put("name", name);
            values.put("third_token", thirdtoken);
            values.put("login_type", loginType);
            // Absent from the root (as in NameCardFragment), the stored open id is kept.
            if (openId != null) {
                values.put("open_id", openId);
            }

            // As in deleteAccount, a null account is bound as the text "null".
            context.getContentResolver().update(AccountModel.getInstance().getUri(), values,
                    "account = ?", new String[]{String.valueOf(account)});
            return true;
        } catch (Exception e) {

        }

        return false;
    }
}

/*
 * Wraps DBHelper calls on the users table, one row per uname, holding a password, integer prefix
 * and suffix values and an autoLogin flag. Every column is written as a string, so numbers and the
 * boolean go through String.valueOf and come back as text in the returned maps.
 */
package com.android.js.online.sdk.dao;

import android.content.Context;

import com.android.js.online.sdk.db.DBHelper;

import java.util.List;
import java.util.Map;

public class UserDao {

    public static List<Map<String, String>> queryUserTable(Context context, String uname) {
        return DBHelper.queryTable(context, "users", new String[]{"uname"}, new String[]{uname});
    }

    public static List<Map<String, String>> queryUserTable(Context context) {
        return DBHelper.queryTable(context, "users");
    }

    /**
     * For example, prefix 3 is stored as "3" and autoLogin true as "true".
     */
    public static void insertItemIntoUserTable(Context context, String userID, String pwd, int prefix, int suffix, boolean autoLogin) {
        DBHelper.doInsert(context, "users",
                DBHelper.buildContentValues(new String[]{"uname", "pwd", "prefix", "suffix",
                                "autoLogin"},
                        new String[]{userID, pwd, String.valueOf(prefix), String.valueOf(suffix), String.valueOf(autoLogin)}));
    }

    public static void removeItemFromUserTable(Context context, String uname) {
        DBHelper.del(context, "users", new String[]{"uname"}, new String[]{uname});
    }

    /**
     * Changes only autoLogin on the row whose uname matches. LogoutEngine passes the DES-encrypted
     * last login name here, which matches how names are stored.
     */
    public static void updateUserTable(Context context, String userID, boolean autoLogin) {
        DBHelper.update(context, "users", new String[]{"autoLogin"}, new String[]{String.valueOf(autoLogin)}, new String[]{"uname"}, new String[]{userID});
    }

    /**
     * Replaces the password together with its prefix and suffix and leaves autoLogin as it was.
     */
    public static void updateUserTable(Context context, String userID, String pwd, int prefix, int suffix) {
        DBHelper.update(context, "users", new String[]{"pwd", "prefix", "suffix"},
                new String[]{pwd, String.valueOf(prefix), String.valueOf(suffix)}, new String[]{"uname"}, new String[]{userID});
    }

}

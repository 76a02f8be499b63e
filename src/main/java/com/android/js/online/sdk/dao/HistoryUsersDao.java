/*
 * Reads and writes the history_users table through DBHelper, matching rows on the uname column,
 * and derives the most recent login name from it. The names stored there are DES-encrypted with
 * Constants.DES_KEY.
 */
package com.android.js.online.sdk.dao;

import android.content.Context;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.db.DBHelper;
import com.android.js.online.sdk.utils.Encrypter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HistoryUsersDao {

    public static List<Map<String, String>> queryHistoryUserTable(Context context) {
        return DBHelper.queryTable(context, "history_users", null, null);
    }

    public static List<Map<String, String>> queryHistoryUserTable(Context context, String uname) {
        return DBHelper.queryTable(context, "history_users", new String[]{"uname"}, new String[]{uname});
    }

    public static void removeItemFromHistoryUserTable(Context context, String uname) {
        DBHelper.del(context, "history_users", new String[]{"uname"}, new String[]{uname});
    }

    /**
     * Stores the name as given. getLastLoginUser decrypts uname, so the caller must pass an
     * already encrypted name for that lookup to yield plain text.
     */
    public static void insertItemIntoHistoryUserTable(Context context, String userName) {
        DBHelper.doInsert(context, "history_users",
                DBHelper.buildContentValues(new String[]{"uname"}, new String[]{userName}));
    }

    /**
     * Returns null when the table is empty. Otherwise it takes the row at the end of the query
     * result as the most recent login and returns its decrypted uname.
     */
    public static String getLastLoginUser(Context context) {
        List<Map<String, String>> historyUserList = queryHistoryUserTable(context);
        String lastLoginUser = null;
        // Reversing moves the last row to index 0; for example, rows [a, b, c] become [c, b, a]
        // and c is returned.
        Collections.reverse(historyUserList);
        if (historyUserList.size() > 0) {
            lastLoginUser = Encrypter.decryptDES(historyUserList.get(0).get("uname"), Constants.DES_KEY);
        }
        return lastLoginUser;
    }

}

/*
 * Saves accounts as a JSON array under one SharedPreferences key and rebuilds UserInfoBean lists
 * from it. Reads may use the main or the visitor file, but add and delete write back to the main
 * file. Each write does a full read, an edit in memory and a rewrite. The constructor keeps no
 * state.
 */
package com.zalrinex.sdk.framework.user;

import android.content.Context;

import com.zalrinex.sdk.framework.model.config.ConfigConstant;
import com.zalrinex.sdk.framework.utils.SharedPreUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机的账号列表(登录过的账号, 游客账号), 按加入顺序保存, 最后一个是最近登录的.
 */
public class AccountManager {
    private static final String KEY_ACCOUNTS = "accounts";

    public AccountManager(Context context) {
    }

    public List<UserInfoBean> getAccountsFromFile(Context context) {
        return read(context, ConfigConstant.PREF_MAIN);
    }

    public List<UserInfoBean> getAccountsFromVisitorFile(Context context) {
        return read(context, ConfigConstant.PREF_VISITOR);
    }

    /**
     * 加到列表末尾; 同名账号先移除, 以新的密码记录.
     */
    public void addAccountToFile(Context context, UserInfoBean user) {
        List<UserInfoBean> list = getAccountsFromFile(context);
        // Removing before appending moves a re-added account to the end: saving a, b, a leaves b,
        // a.
        remove(list, user.getUname());
        list.add(user);
        write(context, list);
    }

    public void delAccountFromFile(Context context, String uname) {
        List<UserInfoBean> list = getAccountsFromFile(context);
        remove(list, uname);
        write(context, list);
    }

    private static void remove(List<UserInfoBean> list, String uname) {
        // Walking backwards keeps indices valid while removing, so every matching entry is
        // dropped, not only the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUname().equals(uname)) {
                list.remove(i);
            }
        }
    }

    private static List<UserInfoBean> read(Context context, String spName) {
        List<UserInfoBean> list = new ArrayList<>();
        try {
            // Absent data falls back to "[]" and gives an empty list. Unparseable text also gives
            // an empty list, while a bad element partway through keeps the entries read before it.
            JSONArray array = new JSONArray(SharedPreUtil.getStringData(context, spName, KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                UserInfoBean user = new UserInfoBean();
                // optString gives "" for absent keys, so loaded beans never hold null fields.
                user.setUname(item.optString("uname"));
                user.setVname(item.optString("vname"));
                user.setPwd(item.optString("pwd"));
                list.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static void write(Context context, List<UserInfoBean> list) {
        JSONArray array = new JSONArray();
        try {
            for (UserInfoBean user : list) {
                array.put(new JSONObject().put("uname", user.getUname()).put("vname", user.getVname()).put("pwd", user.getPwd()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SharedPreUtil.setStringData(context, ConfigConstant.PREF_MAIN, KEY_ACCOUNTS, array.toString());
    }
}

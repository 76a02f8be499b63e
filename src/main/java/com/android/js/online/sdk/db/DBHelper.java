/*
 * SQLite store for saved accounts, opened through one helper that is created lazily on the
 * application context. Callers never hold the helper: each static method fetches the writable
 * database itself. Queries, deletes and updates turn parallel column and value arrays into a WHERE
 * clause through buildWhere. Queries return each row as a map from column name to string, ordered
 * by rowid.
 */
package com.android.js.online.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号数据库: users(记住密码的用户) 与 history_users(登录过的用户), 行按插入顺序.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "xlw_users.db";
	private static DBHelper instance;

	private DBHelper(Context context) {
		// The schema is version 1 and onUpgrade does nothing, so editing the CREATE statements
		// only takes effect on a fresh install.
		super(context.getApplicationContext(), DB_NAME, null, 1);
	}

	/**
	 * Synchronized so that two threads cannot each create a helper. SQLiteOpenHelper caches the
	 * opened database, so repeated calls reuse it.
	 */
	private static synchronized SQLiteDatabase getDatabase(Context context) {
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is TEXT, so flags such as autoLogin and all values read back are strings.
		db.execSQL("CREATE TABLE users (uname TEXT, pwd TEXT, prefix TEXT, suffix TEXT, autoLogin TEXT)");
		db.execSQL("CREATE TABLE history_users (uname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 查询满足所有条件(列=值)的行; 条件为null时查全部 */
	public static List<Map<String, String>> queryTable(Context context, String table, String[] whereCols, String[] whereVals) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<String> args = new ArrayList<String>();
		Cursor cursor = getDatabase(context).query(table, null, buildWhere(whereCols, whereVals, args),
				args.toArray(new String[0]), null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			// Closed in finally so that a failing read does not leave the cursor open.
			cursor.close();
		}
		return rows;
	}

	public static List<Map<String, String>> queryTable(Context context, String table) {
		return queryTable(context, table, null, null);
	}

	public static void del(Context context, String table, String[] cols, String[] vals) {
		List<String> args = new ArrayList<String>();
		// With null cols the WHERE clause is null, which deletes every row of the table.
		getDatabase(context).delete(table, buildWhere(cols, vals, args), args.toArray(new String[0]));
	}

	public static void doInsert(Context context, String table, ContentValues values) {
		getDatabase(context).insert(table, null, values);
	}

	public static ContentValues buildContentValues(String[] keys, String[] vals) {
		ContentValues values = new ContentValues();
		// keys and vals are paired by index, so vals must be at least as long as keys.
		for (int i = 0; i < keys.length; i++) {
			values.put(keys[i], vals[i]);
		}
		return values;
	}

	public static void update(Context context, String table, String[] setCols, String[] setVals, String[] whereCols, String[] whereVals) {
		List<String> args = new ArrayList<String>();
		// SET values are bound through ContentValues and WHERE values through args, so no value is
		// written into the SQL text.
		getDatabase(context).update(table, buildContentValues(setCols, setVals), buildWhere(whereCols, whereVals, args),
				args.toArray(new String[0]));
	}

	// 拼出"a=? AND b IS NULL", 值放入args
	private static String buildWhere(String[] cols, String[] vals, List<String> args) {
		// A null column array means no condition, and vals is not read.
		if (cols == null) {
			return null;
		}
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < cols.length; i++) {
			if (where.length() > 0) {
				where.append(" AND ");
			}
			// In SQL, "col = NULL" never matches, so a null value becomes IS NULL and adds no
			// argument. For example, cols {uname, prefix} with vals {"u1", null} gives "uname=?
			// AND prefix IS NULL" with args ["u1"].
			if (vals[i] == null) {
				where.append(cols[i]).append(" IS NULL");
			} else {
				where.append(cols[i]).append("=?");
				args.add(vals[i]);
			}
		}
		return where.toString();
	}
}

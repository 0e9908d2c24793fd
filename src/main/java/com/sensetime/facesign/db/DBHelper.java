package com.sensetime.facesign.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens facesign.db and manages the signtime table of sign-in and sign-out records.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "facesign.db";
	private static final String TBL_NAME = "signtime";

	private static final String CREATE_TABLE = "CREATE TABLE signtime(id INTEGER PRIMARY KEY AUTOINCREMENT, userid text, logintime TimeStamp , signinfilename text,  signintime TimeStamp , signoutfilename text,  signouttime TimeStamp) ";
	private SQLiteDatabase db;

	public DBHelper(Context ctx) {
		// Schema version 2. onUpgrade does nothing, so existing databases keep their current
		// table.
		super(ctx, DB_NAME, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The db field is set only here and in del. close() releases it and the helper's database.
		this.db = db;
		db.execSQL(CREATE_TABLE);
		try {
			// The second CREATE_TABLE meets the table just created and throws. The catch keeps
			// onCreate from failing.
			db.execSQL("DROP TABLE IF EXISTS diary");
			db.execSQL(CREATE_TABLE);
		} catch (SQLException e) {
			Log.e("TAG", "SQLException");
		}
	}

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * <p><b>Function:</b></p>
	 * 插入打卡记录
	 *
	 * @param values
	 *            将插入的数据
	 */
	public void insert(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TBL_NAME, null, values);
		// Each insert closes the database it opened.
		db.close();
	}

	/**
	 * <p><b>Function:</b></p>
	 * 查找所有打卡记录
	 *
	 * @return Cursor 查询结果
	 */
	public Cursor query() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TBL_NAME, null, null, null, null,
				null, null);
		// The caller owns the cursor and must close it.
		return c;
	}

	/**
	 * <p><b>Function:</b></p>
	 * 根据userID查找所有打卡记录
	 *
	 * @return Cursor 查询结果
	 */
	public Cursor queryByUserID(String userID) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TBL_NAME, null,
				"userID=?", new String[] { String.valueOf(userID) }, null, null, null);
		return c;
	}

	/**
	 * <p><b>Function:</b></p>
	 * 根据userID和归属时间查询打卡记录
	 *
	 * @param time1
	 *            开始时间
	 * @param time2
	 *            结束时间
	 * @return Cursor 打卡记录
	 */
	public Cursor queryByUserIDAndTime(String userID, long time1, long time2) {
		SQLiteDatabase db = getReadableDatabase();
		// userID is bound as an argument and the times are inlined as numbers. Both bounds are
		// strict.
		Cursor c = db.query(TBL_NAME, null, "userID=?"
				+ " and signintime>" + time1
				+ " and  signouttime<" + time2, new String[] { String.valueOf(userID) }, null, null,
				null);
		return c;
	}

	/**
	 * <p><b>Function:</b></p>
	 * 更新表
	 *
	 * @param id 要更新记录的ID
	 * @param values 更新的值
	 */
	public void update(int id, ContentValues values) {

		SQLiteDatabase db = getWritableDatabase();
		// Only the row with this id gets these values.
		db.update(TBL_NAME, values, "id=?", new String[] { String.valueOf(id) });

	}

	/**
	 * <p><b>Function:</b></p>
	 * 删除一条记录
	 *
	 * @param id
	 *            要删除记录的ID
	 */
	public void del(int id) {
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}

		db.delete(TBL_NAME, "id=?", new String[] { String.valueOf(id) });
	}
	
	@Override
	public void close() {
		if (db != null)
			db.close();
		super.close();
	}
}

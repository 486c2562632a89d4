package com.lanrevan.core.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The transactions the SDK has recorded: tid, time, status.
 */
public class TransactionStore extends SQLiteOpenHelper {
	private static final String TABLE = "records";

	public TransactionStore(Context context) {
		super(context, "transactions.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (tid TEXT, time TEXT, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean addRecord(String tid, String time, int status) {
		ContentValues values = new ContentValues();
		values.put("tid", tid);
		values.put("time", time);
		values.put("status", status);
		return getWritableDatabase().insert(TABLE, null, values) != -1;
	}

	public boolean hasRecord(String tid) {
		Cursor cursor = getReadableDatabase().query(TABLE, null, "tid = ?", new String[] { tid }, null, null, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	// Each record as ContentValues with tid, time and status
	public List<ContentValues> getRecords() {
		List<ContentValues> records = new ArrayList<ContentValues>();
		Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("tid", cursor.getString(0));
				values.put("time", cursor.getString(1));
				values.put("status", cursor.getInt(2));
				records.add(values);
			}
		} finally {
			cursor.close();
		}
		return records;
	}
}

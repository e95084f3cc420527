/*
 * A SQLiteOpenHelper for contactos.db at version 1 whose create and upgrade hooks are empty, so
 * opening it only makes a database with no tables.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper that DBAdapter.close() closes. It holds no tables of its own: the bible comes from
 * DataBaseHelper.
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		super(context, "contactos.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

/*
 * Builds the SQLite helper for biblia.sqlite from a finished file in the assets rather than from
 * SQL, since onCreate makes no tables. createDataBase must run before openDataBase or any query;
 * otherwise SQLiteOpenHelper makes an empty file at that path, and the copy then sees the file and
 * skips.
 */
package br.com.quabedex.holybiblekjv;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the bible database, which ships in the assets and is copied into the app's database
 * folder on first use.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "biblia.sqlite";

	private final Context context;

	public DataBaseHelper(Context context) {
		// Version 1 with the default cursor factory; onUpgrade is empty, so raising this number
		// changes nothing in the file.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	//copia o banco dos assets, se ainda não existir
	public void createDataBase() throws IOException {

		File banco = context.getDatabasePath(DB_NAME);
		// An existing file is kept as it is, so the asset is copied only once per install.
		if (banco.exists())
			return;

		// The databases folder may not exist before any database has been opened, so the copy
		// would fail without it.
		banco.getParentFile().mkdirs();
		InputStream entrada = context.getAssets().open(DB_NAME);
		OutputStream saida = new FileOutputStream(banco);
		byte[] buffer = new byte[8192];
		int lidos;
		// read returns -1 at the end of the asset, which ends the loop.
		while ((lidos = entrada.read(buffer)) > 0)
			saida.write(buffer, 0, lidos);
		saida.close();
		entrada.close();
	}

	public void openDataBase() throws SQLException {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// As tabelas vêm prontas no banco copiado dos assets
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

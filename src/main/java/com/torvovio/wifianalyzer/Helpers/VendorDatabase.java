/*
 * Provides a prebuilt vendor SQLite database shipped in the app assets and queries it by OUI.
 * initDatabase must run before lookups. It checks the on-device copy with isDatabaseCurrent; when
 * the file is missing or its stored version is below databaseVersion, it copies the asset over the
 * file and stamps the version. The helper's onCreate does nothing because all content comes from
 * the asset. Lookups bypass the helper and open the file read-only by path.
 */
package com.torvovio.wifianalyzer.Helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VendorDatabase extends SQLiteOpenHelper {

	private final Context context;
	private String databasePath;
	private static String vendorsTable = "vendors";
	private static String idColumn = "_id";

	private static final String databaseName = "vendor_database.sqlite";
	/**
	 * Raising this number makes existing copies fail isDatabaseCurrent, so they are replaced from
	 * the asset on the next initDatabase.
	 */
	private static final int databaseVersion = 3;



	@SuppressLint("SdCardPath")
	public VendorDatabase(Context context) {
		
		super(context, databaseName, null, databaseVersion);
		
		this.context = context;
		// Directory of the app's database file plus a trailing slash, so getDatabaseFilePath can
		// append the file name.
		databasePath = context.getDatabasePath(databaseName).getParent() + "/";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	private void copyDatabaseFromAssets() throws IOException {
		
		InputStream inputStream = context.getAssets().open(databaseName);
		String targetPath = getDatabaseFilePath();
		FileOutputStream outputStream = new FileOutputStream(targetPath);
		
		byte[] buffer = new byte[4096];
		int length;
		
		while ((length = inputStream.read(buffer)) > 0) {
		    outputStream.write(buffer, 0, length);
		}

		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}
	
	
	private String getDatabaseFilePath() {
		return databasePath + databaseName;
	}

	public String initDatabase() {

		if (!isDatabaseCurrent()) {

			try {
				// Opening through the helper creates the databases directory and file, giving the
				// FileOutputStream below a target. The handle is closed before the file is
				// overwritten.
				SQLiteDatabase db = this.getReadableDatabase();

				if (db.isOpen())
					db.close();

				copyDatabaseFromAssets();
				setDatabaseVersion();
			} catch (IOException | SQLiteException exception) {

				// Returns the failure message instead of throwing; a null return from this method
				// means success.
				return exception.getMessage();
			}
		}

		return null;
	}


	public SQLiteDatabase openReadOnlyDatabase() {
		return SQLiteDatabase.openDatabase(getDatabaseFilePath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	public boolean isDatabaseCurrent() {
		
		boolean result = false;
		SQLiteDatabase db = null;

		try {
			db = SQLiteDatabase.openDatabase(getDatabaseFilePath(), null,SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// needUpgrade is true when the stored version is lower than databaseVersion. A missing
			// or unreadable file throws here instead, which leaves result false.
			result = !db.needUpgrade(databaseVersion);
		} catch (SQLiteException ignored) {
		}

		if (db != null) {
			db.close();
		}

		return result;
	}


	public void setDatabaseVersion() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabaseFilePath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.setVersion(databaseVersion);
		db.close();
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		try {
			copyDatabaseFromAssets();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up oui as the _id key and returns the second column. Returns "Unknown" when no row
	 * matches or the query fails.
	 */
	public String lookupVendor(String oui)
	{
		String result = "Unknown";
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try
		{
			db = openReadOnlyDatabase();

			String query = "SELECT  * FROM " + vendorsTable + String.format(" WHERE %s = ?", idColumn);

			cursor = db.rawQuery(query, new String[]{String.valueOf(oui)});

			if (cursor.moveToFirst())
				result = cursor.getString(1);

			cursor.close();
			db.close();
		}
		catch (SQLException exception)
		{
			result = "Unknown";
		}

		return result;
	}
	
	 
}

/*
 * Stores seen devices by MAC address in a version-1 SQLite table, where SQLite fills the timestamp
 * column with the insertion time, and reads one device back by MAC.
 */
package com.torvovio.wifianalyzer.Helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvovio.wifianalyzer.ConnectedDevice;

public class DeviceDatabase extends SQLiteOpenHelper {

    public DeviceDatabase(Context ctx) {
        super(ctx, "CONNECTED_DEVICES_DATABASE", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE devices(_id INTEGER PRIMARY KEY," +
                "timestamp timestamp not null default current_timestamp," +
                "mac TEXT)");
        // The index on mac serves the WHERE mac = ? lookup in findDevice.
        sqLiteDatabase.execSQL("CREATE INDEX key_mac_index ON devices(mac);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public ConnectedDevice findDevice(String mac){
        String selectQuery = "SELECT  * FROM " + "devices" + String.format(" WHERE %s = ?", "mac");

        SQLiteDatabase db = null;
        ConnectedDevice device = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();

            // The MAC is passed as a bound argument rather than concatenated into the SQL.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mac)});

            // The device is created before the row check, so an unknown MAC yields an empty
            // ConnectedDevice. Null comes back only if opening the database or running the query
            // throws first.
            device = new ConnectedDevice();

            if (cursor.moveToFirst()) {
                // Columns are read by position: index 1 is timestamp and index 2 is mac, matching
                // their order in CREATE TABLE.
                device.setFirstSeen(cursor.getString(1));
                device.setMac(cursor.getString(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return device;
    }

}

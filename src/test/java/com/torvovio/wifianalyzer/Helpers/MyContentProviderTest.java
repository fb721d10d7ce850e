/*
 * Drives the devices content provider through the application's ContentResolver, checking insert,
 * query, update and delete on both the table URI and a single-row URI, then two rejected calls.
 * Every step works on the rows the earlier steps left behind, so reordering the steps changes
 * every later count. rows() turns a cursor into text for the comparisons, reading column 0 as the
 * id and column 2 as the mac.
 */
package com.torvovio.wifianalyzer.Helpers;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 24: the devices provider's query, insert, update and delete on its table and row URIs. */
@RunWith(RobolectricTestRunner.class)
public class MyContentProviderTest {

    /**
     * Walks the cursor to its end and joins id=mac pairs with spaces, then closes the cursor and
     * trims the trailing space. An empty cursor gives the empty string that the final query
     * expects.
     */
    static String rows(Cursor cursor) {
        StringBuilder text = new StringBuilder();
        while (cursor.moveToNext()) {
            text.append(cursor.getLong(0)).append('=').append(cursor.getString(2)).append(' ');
        }
        cursor.close();
        return text.toString().trim();
    }

    @Test
    public void fourOperationsOnTheTableAndRowUris() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri table = MyContentProvider.contentUri;
        Uri row1 = Uri.withAppendedPath(table, "1");
        ContentValues values = new ContentValues();
        values.put("mac", "aa:aa");
        values.put("timestamp", "2024-01-02 03:04:05");
        // The returned URI's text is just the new row id, so the first insert gives 1 and the
        // second gives 2.
        assertEquals("1", resolver.insert(table, values).toString());
        // The same values object is reused, so the second row keeps the first row's timestamp and
        // only its mac differs.
        values.put("mac", "bb:bb");
        assertEquals("2", resolver.insert(table, values).toString());
        assertEquals("2=bb:bb 1=aa:aa", rows(resolver.query(table, null, null, null, "_id ASC")));
        assertEquals("1=aa:aa", rows(resolver.query(row1, null, null, null, null)));

        ContentValues mac = new ContentValues();
        mac.put("mac", "cc:cc");
        // Row 1 holds aa:aa, so the extra selection on bb:bb matches nothing. Both the id and the
        // selection have to hold for a row to change.
        assertEquals(0, resolver.update(row1, mac, "mac = ?", new String[]{"bb:bb"}));
        assertEquals(1, resolver.update(row1, mac, null, null));
        // Read back through DeviceDatabase, the renamed row keeps the timestamp it was inserted
        // with. The old mac no longer has a row and gives an empty first-seen value.
        assertEquals("2024-01-02 03:04:05", new DeviceDatabase(RuntimeEnvironment.getApplication()).findDevice("cc:cc").getFirstSeen());
        assertEquals("", new DeviceDatabase(RuntimeEnvironment.getApplication()).findDevice("aa:aa").getFirstSeen());
        mac.put("mac", "dd:dd");
        // On the table URI with no selection, both rows get dd:dd. After row 1 is deleted, the
        // delete by mac therefore removes exactly one row.
        assertEquals(2, resolver.update(table, mac, null, null));

        assertEquals(0, resolver.delete(row1, "mac = ?", new String[]{"xx:xx"}));
        assertEquals(1, resolver.delete(row1, null, null));
        assertEquals(1, resolver.delete(table, "mac = ?", new String[]{"dd:dd"}));
        assertEquals("", rows(resolver.query(table, null, null, null, null)));

        // Insert accepts only the table URI, and a row segment that is not a number is refused as
        // well.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(row1, values));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.withAppendedPath(table, "x"), null, null, null, null));
    }
}

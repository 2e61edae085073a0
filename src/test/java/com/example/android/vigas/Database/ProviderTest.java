/*
 * Robolectric tests of the app's content provider, called through a ContentResolver under the AUTH
 * authority. They cover insert, query, update and delete on six tables; the rules each table
 * checks on its values; rejection of unknown URIs; MIME types; and the upgrade of a version 1
 * database. TABLES drives most tests: valid builds a row that passes every check, and with derives
 * copies that break one key. Every insert, update and delete goes through the resolver; only
 * getType on unknown URIs goes straight to the provider object.
 */
package com.example.android.vigas.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    /**
     * Authority the provider answers to; the expected MIME types are built from it as well.
     */
    private static final String AUTH = "com.AlexSampleDev.android.vigas";
    private static final Uri BASE = Uri.parse("content://" + AUTH);

    /** table, strictly positive keys, non-negative keys */
    private static final String[][][] TABLES = {
            {{"seccion"}, {"bw", "h"}, {"b", "t"}},
            {{"columnas"}, {"bw", "h"}, {}},
            {{"concreto"}, {"E", "resistencia"}, {}},
            {{"acero"}, {"E", "resistencia"}, {}},
            {{"norma"}, {}, {"wnorma"}},
            {{"combdc"}, {}, {"muerta1", "viva1", "sismo1"}},
    };

    /**
     * The Robolectric application context, which supplies the resolver and the database path.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = context.getContentResolver();

    private static Uri dir(String table) {
        // withAppendedPath adds the text as an encoded path, so passing "seccion/7" yields two
        // segments: an item URI.
        return Uri.withAppendedPath(BASE, table);
    }

    private static ContentValues valid(String[][] t) {
        ContentValues v = new ContentValues();
        v.put("label", "L");
        // 2.5 passes the above-zero rule, and 0.0 puts the non-negative keys right on their
        // boundary.
        for (String k : t[1]) v.put(k, 2.5);
        for (String k : t[2]) v.put(k, 0.0);
        // Only the combinations table has this second text column.
        if (t[0][0].equals("combdc")) v.put("labelcdc", "0.0D+0.0L+0.0E");
        return v;
    }

    private static ContentValues with(ContentValues base, String key, Object value) {
        // Works on a copy so that the same valid row can serve every variant.
        ContentValues v = new ContentValues(base);
        // A null value means the key is left out, which tests a missing field; numbers are stored
        // as doubles and anything else as text, such as "abc".
        if (value == null) v.remove(key);
        else if (value instanceof Number) v.put(key, ((Number) value).doubleValue());
        else v.put(key, value.toString());
        return v;
    }

    private int count(Uri uri, String selection, String... args) {
        // A null selection-args array is passed when none are given; try-with-resources closes the
        // cursor.
        try (Cursor c = cr.query(uri, null, selection, args.length == 0 ? null : args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void editorRoundTripOnSeccion() {
        ContentValues v = valid(TABLES[0]);
        Uri item = cr.insert(VigasContract.VigasEntry.CONTENT_URI_SECCION, v);
        assertNotNull(item);
        // The returned URI is the table path plus the new row id.
        assertEquals(Arrays.asList("seccion", String.valueOf(ContentUris.parseId(item))), item.getPathSegments());
        try (Cursor c = cr.query(item, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(ContentUris.parseId(item), c.getLong(c.getColumnIndexOrThrow("_id")));
            assertEquals(2.5, c.getDouble(c.getColumnIndexOrThrow("h")), 0);
        }
        ContentValues h = new ContentValues();
        h.put("h", 60.0);
        // An update with only h leaves the label as it was, as the query that follows shows.
        assertEquals(1, cr.update(item, h, null, null));
        try (Cursor c = cr.query(item, new String[]{"h", "label"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(60.0, c.getDouble(0), 0);
            assertEquals("L", c.getString(1));
        }
        assertEquals(1, cr.delete(item, null, null));
        assertEquals(0, count(item, null));
        // Directory URIs get the dir MIME type and id URIs get the item type, both ending in the
        // table name.
        assertEquals("vnd.android.cursor.dir/" + AUTH + "/seccion", cr.getType(dir("seccion")));
        assertEquals("vnd.android.cursor.item/" + AUTH + "/seccion", cr.getType(item));
    }

    @Test
    public void upgradeFromVersion1RebuildsCombdcWithDefaults() {
        // The version 1 file is written before the test's first resolver call, so the provider
        // finds an old database to upgrade.
        java.io.File file = context.getDatabasePath(VigasDbHelper.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : new String[]{VigasDbHelper.SQL_CREATE_ACERO_TABLE, VigasDbHelper.SQL_CREATE_CONCRETO_TABLE,
                VigasDbHelper.SQL_CREATE_SECCION_TABLE, VigasDbHelper.SQL_CREATE_COLUMNA_TABLE,
                VigasDbHelper.SQL_CREATE_NORMA_TABLE, VigasDbHelper.SQL_CREATE_CDC_TABLE}) {
            old.execSQL(sql);
        }
        // A custom combination that should not survive the upgrade.
        old.execSQL("INSERT INTO combdc(label,labelcdc,muerta1,viva1,sismo1) VALUES('Mine','2.0D+2.0L+2.0E',2,2,2)");
        old.execSQL("INSERT INTO norma(label,wnorma) VALUES('Oficina',250)");
        old.setVersion(1);
        old.close();

        List<String> rows = new ArrayList<>();
        // Ordered by _id, so the list shows the defaults in the order they were inserted.
        try (Cursor c = cr.query(dir("combdc"), new String[]{"label", "labelcdc"}, null, null, "_id")) {
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1));
        }
        // After the upgrade the table holds just these eight default rows; the custom "Mine" row
        // is gone.
        assertEquals(Arrays.asList(
                "Ninguna/None|1.0D+1.0L+1.0E",
                "ACI 318 (14)|1.4D+0.0L+0.0E",
                "ACI 318 (14)|1.2D+1.6L+0.0E",
                "ACI 318 (14)|1.2D+1.0L+1.0E",
                "ACI 318 (14)|0.9D+0.0L+1.0E",
                "NTE E-060|1.4D+1.7L+0.0E",
                "NTE E-060|1.25D+1.25L+1.0E",
                "NTE E-060|0.9D+0.0L+1.0E"), rows);
        // The upgrade leaves the norma table's rows in place.
        assertEquals(1, count(dir("norma"), "label=? AND wnorma=250", "Oficina"));
        assertEquals(2, new VigasDbHelper(context).getReadableDatabase().getVersion());
    }

    @Test
    public void insertRejectsMissingZeroNegativeOrNonNumericFields() {
        // For every table, each broken copy must be refused, and the table must stay empty
        // afterwards.
        for (String[][] t : TABLES) {
            ContentValues ok = valid(t);
            List<ContentValues> bad = new ArrayList<>();
            bad.add(with(ok, "label", null));
            for (String k : t[1]) {
                // Keys above zero refuse a missing value, zero, a negative value and text.
                for (Object x : new Object[]{null, 0, -1, "abc"}) bad.add(with(ok, k, x));
            }
            for (String k : t[2]) {
                // Non-negative keys refuse a missing value, a value just below zero and text; zero
                // itself is accepted in valid.
                for (Object x : new Object[]{null, -0.01, "abc"}) bad.add(with(ok, k, x));
            }
            for (ContentValues v : bad) {
                assertThrows(t[0][0] + " " + v, IllegalArgumentException.class, () -> cr.insert(dir(t[0][0]), v));
            }
            assertEquals(t[0][0], 0, count(dir(t[0][0]), null));
        }
    }

    @Test
    public void everyTableAcceptsBoundaryValuesAndAddressesRowsById() {
        for (String[][] t : TABLES) {
            // Two rows are inserted so the test can show that an id URI reaches just the second
            // one.
            Uri first = cr.insert(dir(t[0][0]), valid(t));
            Uri item = cr.insert(dir(t[0][0]), valid(t));
            assertNotNull(t[0][0], item);
            try (Cursor c = cr.query(item, null, null, null, null)) {
                assertEquals(1, c.getCount());
                assertTrue(c.moveToFirst());
                assertEquals(ContentUris.parseId(item), c.getLong(c.getColumnIndexOrThrow("_id")));
                // Zero is stored and read back for every non-negative key.
                for (String k : t[2]) assertEquals(k, 0.0, c.getDouble(c.getColumnIndexOrThrow(k)), 0);
            }
            assertEquals(1, cr.delete(item, null, null));
            assertEquals(0, count(item, null));
            // Deleting by id leaves the other row in place.
            assertEquals(1, count(first, null));
        }
    }

    @Test
    public void updateChecksOnlyThePresentKeys() {
        for (String[][] t : TABLES) {
            Uri item = cr.insert(dir(t[0][0]), valid(t));
            ContentValues label = new ContentValues();
            label.put("label", "Renamed");
            // Update checks only the keys it is given: a label alone is enough, with no other
            // keys.
            assertEquals(t[0][0], 1, cr.update(item, label, null, null));
            ContentValues nullLabel = new ContentValues();
            nullLabel.putNull("label");
            // An explicit null label is refused, even though a missing one is not.
            assertThrows(IllegalArgumentException.class, () -> cr.update(item, nullLabel, null, null));
            for (String k : t[1]) {
                for (Object x : new Object[]{0, -1}) {
                    assertThrows(t[0][0] + " " + k, IllegalArgumentException.class,
                            () -> cr.update(item, with(new ContentValues(), k, x), null, null));
                }
            }
            for (String k : t[2]) {
                assertThrows(t[0][0] + " " + k, IllegalArgumentException.class,
                        () -> cr.update(dir(t[0][0]), with(new ContentValues(), k, -1), null, null));
                assertEquals(1, cr.update(item, with(new ContentValues(), k, 0), null, null));
            }
            // An update with no values changes no row and reports 0.
            assertEquals(0, cr.update(item, new ContentValues(), null, null));
            try (Cursor c = cr.query(item, null, null, null, null)) {
                assertTrue(c.moveToFirst());
                assertEquals("Renamed", c.getString(c.getColumnIndexOrThrow("label")));
                // The refused updates left the values above zero at 2.5.
                for (String k : t[1]) assertEquals(k, 2.5, c.getDouble(c.getColumnIndexOrThrow(k)), 0);
            }
        }
    }

    @Test
    public void unknownUrisAreRejected() {
        ContentValues v = valid(TABLES[0]);
        // Not a table, an id that is not a number, and the bare authority with no path.
        for (Uri u : new Uri[]{dir("vigas"), dir("seccion/abc"), Uri.parse("content://" + AUTH)}) {
            assertThrows(u.toString(), IllegalArgumentException.class, () -> cr.query(u, null, null, null, null));
            assertThrows(u.toString(), IllegalArgumentException.class, () -> cr.insert(u, v));
            assertThrows(u.toString(), IllegalArgumentException.class, () -> cr.update(u, v, null, null));
            assertThrows(u.toString(), IllegalArgumentException.class, () -> cr.delete(u, null, null));
            // getType is called on the provider object, not through the resolver, so its
            // IllegalStateException reaches the test.
            assertThrows(u.toString(), IllegalStateException.class, () -> provider().getType(u));
        }
        // An id URI is refused for insert, and nothing is stored.
        assertThrows(IllegalArgumentException.class, () -> cr.insert(dir("seccion/1"), v));
        assertEquals(0, count(dir("seccion"), null));
    }

    @Test
    public void getTypeForEveryTable() {
        for (String[][] t : TABLES) {
            String p = t[0][0];
            assertEquals("vnd.android.cursor.dir/" + AUTH + "/" + p, cr.getType(dir(p)));
            assertEquals("vnd.android.cursor.item/" + AUTH + "/" + p, cr.getType(dir(p + "/7")));
        }
    }

    @Test
    public void directoryDeleteRemovesOnlyMatchingRows() {
        for (String label : new String[]{"A", "B", "A"}) {
            cr.insert(dir("norma"), with(valid(TABLES[4]), "label", label));
        }
        // The selection limits a directory delete: the two "A" rows go, and "B" stays.
        assertEquals(2, cr.delete(dir("norma"), "label=?", new String[]{"A"}));
        assertEquals(1, count(dir("norma"), null));
        assertEquals(1, count(dir("norma"), "label=?", "B"));
    }

    private ContentProvider provider() {
        // The in-process provider object behind the authority.
        return cr.acquireContentProviderClient(AUTH).getLocalContentProvider();
    }
}

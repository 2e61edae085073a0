package com.example.android.vigas.Database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.example.android.vigas.Database.VigasContract.VigasEntry;

/**
 * ContentProvider over six tables (seccion, columnas, concreto, acero, norma, combdc). Each table
 * has a directory URI for many rows and a "/#" item URI for one row by _id. Each insert and update
 * checks its table's required or numeric fields before writing. Every successful change calls
 * notifyChange on the given URI so observing cursors reload.
 */
public class VigasProvider extends ContentProvider {

    /** Database helper object */
    private VigasDbHelper mDbHelper;

    /** Tag for the log messages */
    public static final String LOG_TAG = VigasProvider.class.getSimpleName();

    /**
     * Match codes run in pairs: the hundreds digit picks the table, and a final 1 marks the
     * single-row form. For example, 300 is every concreto row and 301 is one concreto row. The
     * codes only need to be distinct within sUriMatcher, but keeping the pattern makes the switch
     * blocks easy to check.
     */
    private static final int SECCION = 100;
    private static final int SECCION_ID = 101;
    private static final int COLUMNAS = 200;
    private static final int COLUMNAS_ID = 201;
    private static final int CONCRETO = 300;
    private static final int CONCRETO_ID = 301;
    private static final int ACERO = 400;
    private static final int ACERO_ID = 401;
    private static final int NORMA = 500;
    private static final int NORMA_ID = 501;
    private static final int CDC = 600;
    private static final int CDC_ID = 601;

    /**
     * NO_MATCH is returned for any URI not registered below. Every switch in this class sends that
     * value to its default branch, which throws.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static{
        // The path strings double as table names in the database calls below. Renaming a path here
        // without changing the matching table string in query, insert, update and delete would
        // send requests to the wrong table or make them fail.
        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "seccion", SECCION);
        // "#" matches only a numeric segment. A URI like "seccion/abc" therefore matches nothing
        // and is rejected, rather than reaching parseId.
        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "seccion/#", SECCION_ID);

        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "columnas", COLUMNAS);
        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "columnas/#", COLUMNAS_ID);

        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "concreto", CONCRETO);
        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "concreto/#", CONCRETO_ID);

        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "acero", ACERO);
        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "acero/#", ACERO_ID);

        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "norma", NORMA);
        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "norma/#", NORMA_ID);

        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "combdc", CDC);
        sUriMatcher.addURI(VigasContract.CONTENT_AUTHORITY, "combdc/#", CDC_ID);
    }

    /**
     * Only the helper is built here, and no database is opened yet. Opening is deferred to the
     * first get...Database call, so provider startup stays cheap.
     */
    @Override
    public boolean onCreate(){
        //Create and initialize a VigasDbHelper object to gain access to our Database
        mDbHelper = new VigasDbHelper(getContext());
        // Returning true reports the provider as loaded successfully.
        return true;
    }

    //Query method has 5 args: Uri to query, projection, selection, selectionarg, sortorder
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[]
            selectionArgs, String sortOrder) {

        // Get readable database
        SQLiteDatabase database = mDbHelper.getReadableDatabase();

        // Each case below either assigns this or throws. That is why setNotificationUri after the
        // switch never sees an unassigned cursor.
        Cursor cursor;

        int match = sUriMatcher.match(uri);
        switch (match) {
            case SECCION:
                cursor = database.query("seccion", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            // For item URIs, any caller-supplied selection and selectionArgs are discarded and
            // replaced by the _id filter. A filter passed with "seccion/5" is ignored.
            case SECCION_ID:
                selection = "_id=?";
                // The id is passed as a bound argument rather than concatenated into the SQL text.
                // "seccion/5" becomes selection "_id=?" with args {"5"}.
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                // Query the row whose _id matches the ID in the URI
                cursor = database.query("seccion", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case COLUMNAS:
                cursor = database.query("columnas", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case COLUMNAS_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = database.query("columnas", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case CONCRETO:
                cursor = database.query("concreto", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case CONCRETO_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = database.query("concreto", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case ACERO:
                cursor = database.query("acero", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case ACERO_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = database.query("acero", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case NORMA:
                cursor = database.query("norma", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case NORMA_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = database.query("norma", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case CDC:
                cursor = database.query("combdc", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case CDC_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = database.query("combdc", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            // Match codes for URIs that insert or update accept are also listed here, so every
            // registered URI can be queried.
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // Registers the cursor for changes to this URI. The notifyChange calls in insert, update
        // and delete then let loaders reload automatically.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Only directory URIs accept inserts. An item URI such as "acero/3" falls through to the
     * default branch and throws, since the new row's id is not known until the insert runs.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case SECCION:
                return insertSeccion(uri, contentValues);
            case COLUMNAS:
                return insertColumna(uri, contentValues);
            case CONCRETO:
                return insertConcreto(uri, contentValues);
            case ACERO:
                return insertAcero(uri, contentValues);
            case NORMA:
                return insertNorma(uri, contentValues);
            case CDC:
                return insertCDC(uri, contentValues);
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    /**
     * Insert a section into the database with the given content values. Return the new content URI
     * for that specific row in the database.
     */
    private Uri insertSeccion(Uri uri, ContentValues values) {

        // Check that the name is not null
        String name = values.getAsString("label");
        // The label must be present and non-null. An empty string still passes.
        if (name == null) {
            throw new IllegalArgumentException("Section requires a name");
        }

        // Check Bw
        Double bw = values.getAsDouble("bw");
        // Width and height must be strictly positive. Zero is rejected, as is a missing key,
        // because getAsDouble returns null then. A value that cannot be read as a number is
        // rejected the same way.
        if (bw == null || bw <= 0) {
            throw new IllegalArgumentException("Section requires valid Bw (width)");
        }

        // Check H
        Double h = values.getAsDouble("h");
        if (h == null || h <= 0) {
            throw new IllegalArgumentException("Section requires valid H (height)");
        }

        // Check B
        Double b = values.getAsDouble("b");
        // Unlike bw and h, b and t allow 0. A section can therefore be stored with no flange, for
        // example b = 0 and t = 0.
        if (b == null || b < 0) {
            throw new IllegalArgumentException("Section requires valid B (width)");
        }

        // Check T
        Double t = values.getAsDouble("t");
        if (t == null || t < 0) {
            throw new IllegalArgumentException("Section requires valid t (thickness)");
        }

        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Insert the new row with the given values
        long id = database.insert("seccion", null, values);
        // If the ID is -1, then the insertion failed. Log an error and return null.
        if (id == -1) {
            // A failed insert returns null instead of throwing, and no change notification is
            // sent. Callers must check for null.
            Log.e(LOG_TAG, "Failed to insert row for " + uri);
            return null;
        }

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        // Return the new URI with the ID (of the newly inserted row) appended at the end
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Same checks as insertSeccion for label, bw and h. The b and t checks are not applied to this
     * table. The error messages still say "Section".
     */
    private Uri insertColumna(Uri uri, ContentValues values) {

        // Check that the name is not null
        String name = values.getAsString("label");
        if (name == null) {
            throw new IllegalArgumentException("Section requires a name");
        }

        // Check Bw
        Double bw = values.getAsDouble("bw");
        if (bw == null || bw <= 0) {
            throw new IllegalArgumentException("Section requires valid Bw (width)");
        }

        // Check H
        Double h = values.getAsDouble("h");
        if (h == null || h <= 0) {
            throw new IllegalArgumentException("Section requires valid H (height)");
        }

        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Insert the new row with the given values
        long id = database.insert("columnas", null, values);
        // If the ID is -1, then the insertion failed. Log an error and return null.
        if (id == -1) {
            Log.e(LOG_TAG, "Failed to insert row for " + uri);
            return null;
        }

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        // Return the new URI with the ID (of the newly inserted row) appended at the end
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * E and resistencia must both be strictly positive. Any other keys in values are passed
     * through to the insert without checks.
     */
    private Uri insertConcreto(Uri uri, ContentValues values) {

        // Check that the name is not null
        String name = values.getAsString("label");
        if (name == null) {
            throw new IllegalArgumentException("Concrete requires a name");
        }

        // Check E
        Double E = values.getAsDouble("E");
        if (E == null || E <= 0) {
            throw new IllegalArgumentException("Concrete requires valid E (Elastic Modulus)");
        }

        // Check Resistencia
        Double fc = values.getAsDouble("resistencia");
        if (fc == null || fc <= 0) {
            throw new IllegalArgumentException("Concrete requires valid strength");
        }

        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Insert the new row with the given values
        long id = database.insert("concreto", null, values);
        // If the ID is -1, then the insertion failed. Log an error and return null.
        if (id == -1) {
            Log.e(LOG_TAG, "Failed to insert row for " + uri);
            return null;
        }

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        // Return the new URI with the ID (of the newly inserted row) appended at the end
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Same rules as insertConcreto, applied to the acero table.
     */
    private Uri insertAcero(Uri uri, ContentValues values) {

        // Check that the name is not null
        String name = values.getAsString("label");
        if (name == null) {
            throw new IllegalArgumentException("Steel requires a name");
        }

        // Check E
        Double E = values.getAsDouble("E");
        if (E == null || E <= 0) {
            throw new IllegalArgumentException("Steel requires valid E (Elastic Modulus)");
        }

        // Check Resistencia
        Double fy = values.getAsDouble("resistencia");
        if (fy == null || fy <= 0) {
            throw new IllegalArgumentException("Steel requires valid strength");
        }

        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Insert the new row with the given values
        long id = database.insert("acero", null, values);
        // If the ID is -1, then the insertion failed. Log an error and return null.
        if (id == -1) {
            Log.e(LOG_TAG, "Failed to insert row for " + uri);
            return null;
        }

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        // Return the new URI with the ID (of the newly inserted row) appended at the end
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * wnorma may be 0 but not negative or missing.
     */
    private Uri insertNorma(Uri uri, ContentValues values) {

        // Check that the name is not null
        String name = values.getAsString("label");
        if (name == null) {
            throw new IllegalArgumentException("Code Load requires a name");
        }

        // Check Wnorma
        Double Wnorma = values.getAsDouble("wnorma");
        if (Wnorma == null || Wnorma < 0) {
            throw new IllegalArgumentException("Code Load requires valid load value");
        }

        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Insert the new row with the given values
        long id = database.insert("norma", null, values);
        // If the ID is -1, then the insertion failed. Log an error and return null.
        if (id == -1) {
            Log.e(LOG_TAG, "Failed to insert row for " + uri);
            return null;
        }

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        // Return the new URI with the ID (of the newly inserted row) appended at the end
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * All three load components (muerta1, viva1, sismo1) are required and must be at least 0. Zero
     * is allowed, so a combination can leave out any of them.
     */
    private Uri insertCDC(Uri uri, ContentValues values) {

        // Check that the name is not null
        String name1 = values.getAsString("label");
        if (name1 == null) {
            throw new IllegalArgumentException("Combination Load requires a name");
        }

        // Check CDC muerta
        Double u_m1 = values.getAsDouble("muerta1");
        if (u_m1 == null || u_m1 < 0) {
            throw new IllegalArgumentException("Combination Load requires valid value");
        }

        // Check CDC viva
        Double u_v1 = values.getAsDouble("viva1");
        if (u_v1 == null || u_v1 < 0) {
            throw new IllegalArgumentException("Combination Load requires valid value");
        }

        // Check CDC sismo
        Double u_s1 = values.getAsDouble("sismo1");
        if (u_s1 == null || u_s1 < 0) {
            throw new IllegalArgumentException("Combination Load requires valid value");
        }

        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Insert the new row with the given values
        long id = database.insert("combdc", null, values);
        // If the ID is -1, then the insertion failed. Log an error and return null.
        if (id == -1) {
            Log.e(LOG_TAG, "Failed to insert row for " + uri);
            return null;
        }

        // Notify all listeners that the data at the given URI has changed
        getContext().getContentResolver().notifyChange(uri, null);

        // Return the new URI with the ID (of the newly inserted row) appended at the end
        return ContentUris.withAppendedId(uri, id);
    }


    /**
     * Updates the data at the given selection and selection arguments, with the new ContentValues.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Update accepts both URI forms. The directory form applies the caller's selection, and a
        // null selection updates every row in the table.
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case SECCION:
                return updateSeccion(uri, contentValues, selection, selectionArgs);
            case SECCION_ID:
                // The item form overwrites the caller's selection with the _id filter before
                // delegating, so the helper methods never need to know which form was used.
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateSeccion(uri, contentValues, selection, selectionArgs);
            case COLUMNAS:
                return updateColumna(uri, contentValues, selection, selectionArgs);
            case COLUMNAS_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateColumna(uri, contentValues, selection, selectionArgs);
            case CONCRETO:
                return updateConcreto(uri, contentValues, selection, selectionArgs);
            case CONCRETO_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateConcreto(uri, contentValues, selection, selectionArgs);
            case ACERO:
                return updateAcero(uri, contentValues, selection, selectionArgs);
            case ACERO_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateAcero(uri, contentValues, selection, selectionArgs);
            case NORMA:
                return updateNorma(uri, contentValues, selection, selectionArgs);
            case NORMA_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateNorma(uri, contentValues, selection, selectionArgs);
            case CDC:
                return updateCDC(uri, contentValues, selection, selectionArgs);
            case CDC_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateCDC(uri, contentValues, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    /**
     * Update checks apply only to keys that are present, so a partial update such as only "h"
     * skips the other checks. A key that is present but null, or not a valid number, is still
     * rejected.
     */
    private int updateSeccion(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // If the label key is present,
        // check that the name value is not null.
        if (values.containsKey("label")) {
            String name = values.getAsString("label");
            if (name == null) {
                throw new IllegalArgumentException("Section requires a name");
            }
        }

        // Check Bw
        if (values.containsKey("bw")) {
            Double bw = values.getAsDouble("bw");
            if (bw == null || bw <= 0) {
                throw new IllegalArgumentException("Section requires valid Bw (width)");
            }
        }

        // Check H
        if (values.containsKey("h")) {
            Double h = values.getAsDouble("h");
            if (h == null || h <= 0) {
                throw new IllegalArgumentException("Section requires valid H (height)");
            }
        }

        // Check b
        if (values.containsKey("b")) {
            Double B = values.getAsDouble("b");
            if (B == null || B < 0) {
                throw new IllegalArgumentException("Section requires valid B (width)");
            }
        }

        // Check t
        if (values.containsKey("t")) {
            Double T = values.getAsDouble("t");
            if (T == null || T < 0) {
                throw new IllegalArgumentException("Section requires valid t (thickness)");
            }
        }

        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {return 0;}

        // Otherwise, get writeable database to update the data
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Returns the number of database rows affected by the update statement
        int rowsUpdated = database.update("seccion", values, selection, selectionArgs);
        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {getContext().getContentResolver().notifyChange(uri, null);}

        return rowsUpdated;
    }

    /**
     * Checks only label, bw and h, the same fields insertColumna requires.
     */
    private int updateColumna(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // If the label key is present,
        // check that the name value is not null.
        if (values.containsKey("label")) {
            String name = values.getAsString("label");
            if (name == null) {
                throw new IllegalArgumentException("Section requires a name");
            }
        }

        // Check Bw
        if (values.containsKey("bw")) {
            Double bw = values.getAsDouble("bw");
            if (bw == null || bw <= 0) {
                throw new IllegalArgumentException("Section requires valid Bw (width)");
            }
        }

        // Check H
        if (values.containsKey("h")) {
            Double h = values.getAsDouble("h");
            if (h == null || h <= 0) {
                throw new IllegalArgumentException("Section requires valid H (height)");
            }
        }

        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {return 0;}

        // Otherwise, get writeable database to update the data
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Returns the number of database rows affected by the update statement
        int rowsUpdated = database.update("columnas", values, selection, selectionArgs);
        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {getContext().getContentResolver().notifyChange(uri, null);}

        return rowsUpdated;
    }

    /**
     * E and resistencia, when present, must be strictly positive, matching insertConcreto.
     */
    private int updateConcreto(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // If the label key is present,
        // check that the name value is not null.
        if (values.containsKey("label")) {
            String name = values.getAsString("label");
            if (name == null) {
                throw new IllegalArgumentException("Concrete requires a name");
            }
        }

        // Check E
        if (values.containsKey("E")) {
            Double E = values.getAsDouble("E");
            if (E == null || E <= 0) {
                throw new IllegalArgumentException("Concrete requires valid E (Elastic Modulus)");
            }
        }

        // Check Resistencia
        if (values.containsKey("resistencia")) {
            Double fc = values.getAsDouble("resistencia");
            if (fc == null || fc <= 0) {
                throw new IllegalArgumentException("Concrete requires valid strength");
            }
        }

        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {return 0;}

        // Otherwise, get writeable database to update the data
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Returns the number of database rows affected by the update statement
        int rowsUpdated = database.update("concreto", values, selection, selectionArgs);
        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {getContext().getContentResolver().notifyChange(uri, null);}

        return rowsUpdated;
    }

    /**
     * Same rules as updateConcreto, applied to the acero table.
     */
    private int updateAcero(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // If the label key is present,
        // check that the name value is not null.
        if (values.containsKey("label")) {
            String name = values.getAsString("label");
            if (name == null) {
                throw new IllegalArgumentException("Steel requires a name");
            }
        }

        // Check E
        if (values.containsKey("E")) {
            Double E = values.getAsDouble("E");
            if (E == null || E <= 0) {
                throw new IllegalArgumentException("Steel requires valid E (Elastic Modulus)");
            }
        }

        // Check Resistencia
        if (values.containsKey("resistencia")) {
            Double fy = values.getAsDouble("resistencia");
            if (fy == null || fy <= 0) {
                throw new IllegalArgumentException("Steel requires valid strength");
            }
        }

        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {return 0;}

        // Otherwise, get writeable database to update the data
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Returns the number of database rows affected by the update statement
        int rowsUpdated = database.update("acero", values, selection, selectionArgs);
        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {getContext().getContentResolver().notifyChange(uri, null);}

        return rowsUpdated;
    }

    /**
     * wnorma, when present, may be 0 but not negative, matching insertNorma.
     */
    private int updateNorma(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // If the label key is present,
        // check that the name value is not null.
        if (values.containsKey("label")) {
            String name = values.getAsString("label");
            if (name == null) {
                throw new IllegalArgumentException("Code Load requires a name");
            }
        }

        // Check that Wnorma is valid (not negative).
        if (values.containsKey("wnorma")) {
            Double Wnorma = values.getAsDouble("wnorma");
            if (Wnorma == null || Wnorma < 0) {
                throw new IllegalArgumentException("Code Load requires valid load value");
            }
        }


        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {return 0;}

        // Otherwise, get writeable database to update the data
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Returns the number of database rows affected by the update statement
        int rowsUpdated = database.update("norma", values, selection, selectionArgs);
        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {getContext().getContentResolver().notifyChange(uri, null);}

        return rowsUpdated;
    }

    /**
     * Each load component, when present, may be 0 but not negative, matching insertCDC.
     */
    private int updateCDC(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // If the label key is present,
        // check that the name value is not null.
        if (values.containsKey("label")) {
            String name = values.getAsString("label");
            if (name == null) {
                throw new IllegalArgumentException("Combination Load requires a name");
            }
        }

        // Check CDC muerta
        if (values.containsKey("muerta1")) {
            Double u_m1 = values.getAsDouble("muerta1");
            if (u_m1 == null || u_m1 < 0) {
                throw new IllegalArgumentException("Combination Load requires valid value");
            }
        }

        // Check CDC viva
        if (values.containsKey("viva1")) {
            Double u_v1 = values.getAsDouble("viva1");
            if (u_v1 == null || u_v1 < 0) {
                throw new IllegalArgumentException("Combination Load requires valid value");
            }
        }

        // Check CDC sismo
        if (values.containsKey("sismo1")) {
            Double u_s1 = values.getAsDouble("sismo1");
            if (u_s1 == null || u_s1 < 0) {
                throw new IllegalArgumentException("Combination Load requires valid value");
            }
        }

        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {return 0;}

        // Otherwise, get writeable database to update the data
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        // Returns the number of database rows affected by the update statement
        int rowsUpdated = database.update("combdc", values, selection, selectionArgs);
        // If 1 or more rows were updated, then notify all listeners that the data at the
        // given URI has changed
        if (rowsUpdated != 0) {getContext().getContentResolver().notifyChange(uri, null);}

        return rowsUpdated;
    }

    /**
     * The writable database is opened before the URI is matched. An unsupported URI therefore
     * still opens the database before the default branch throws.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Get writeable database
        SQLiteDatabase database = mDbHelper.getWritableDatabase();

        final int match = sUriMatcher.match(uri);
        switch (match) {
            // With a null selection, every row in the table is deleted.
            case SECCION:
                //Delete all rows that match the selection and selection args
                int rowsDeleted_Seccion = database.delete("seccion", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeleted_Seccion != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeleted_Seccion;
            // An id with no row deletes nothing and returns 0, and no notification is sent.
            case SECCION_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // Delete a single row given by the ID in the URI
                int rowsDeletedID_Seccion = database.delete("seccion", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeletedID_Seccion != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeletedID_Seccion;
            case COLUMNAS:
                //Delete all rows that match the selection and selection args
                int rowsDeleted_Columnas = database.delete("columnas", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeleted_Columnas != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeleted_Columnas;
            case COLUMNAS_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // Delete a single row given by the ID in the URI
                int rowsDeletedID_Columnas = database.delete("columnas", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeletedID_Columnas != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeletedID_Columnas;
            case CONCRETO:
                //Delete all rows that match the selection and selection args
                int rowsDeleted_Concreto = database.delete("concreto", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeleted_Concreto != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeleted_Concreto;
            case CONCRETO_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // Delete a single row given by the ID in the URI
                int rowsDeletedID_Concreto = database.delete("concreto", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeletedID_Concreto != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeletedID_Concreto;

            case ACERO:
                //Delete all rows that match the selection and selection args
                int rowsDeleted_Acero = database.delete("acero", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeleted_Acero != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeleted_Acero;
            case ACERO_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // Delete a single row given by the ID in the URI
                int rowsDeletedID_Acero = database.delete("acero", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeletedID_Acero != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeletedID_Acero;

            case NORMA:
                //Delete all rows that match the selection and selection args
                int rowsDeleted_Norma = database.delete("norma", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeleted_Norma != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeleted_Norma;
            case NORMA_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // Delete a single row given by the ID in the URI
                int rowsDeletedID_Norma = database.delete("norma", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeletedID_Norma != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeletedID_Norma;

            case CDC:
                //Delete all rows that match the selection and selection args
                int rowsDeleted_CDC = database.delete("combdc", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeleted_CDC != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeleted_CDC;
            case CDC_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // Delete a single row given by the ID in the URI
                int rowsDeletedID_CDC = database.delete("combdc", selection, selectionArgs);
                // If 1 or more rows were deleted, then notify all listeners that the data at the
                // given URI has changed
                if (rowsDeletedID_CDC != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                // Returns the number of rows deleted
                return rowsDeletedID_CDC;


            // Match codes for URIs that query and update accept are also listed here.
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);

        }
    }


    /**
     * The LIST types are returned for directory URIs and the ITEM types for "/#" URIs. Each pair
     * must stay aligned with the match codes registered in sUriMatcher.
     */
    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case SECCION:
                return VigasEntry.CONTENT_LIST_TYPE_SECCION;
            case COLUMNAS:
                return VigasEntry.CONTENT_LIST_TYPE_COLUMNAS;
            case SECCION_ID:
                return VigasEntry.CONTENT_ITEM_TYPE_SECCION;
            case COLUMNAS_ID:
                return VigasEntry.CONTENT_ITEM_TYPE_COLUMNAS;
            case CONCRETO:
                return VigasEntry.CONTENT_LIST_TYPE_CONCRETO;
            case CONCRETO_ID:
                return VigasEntry.CONTENT_ITEM_TYPE_CONCRETO;
            case ACERO:
                return VigasEntry.CONTENT_LIST_TYPE_ACERO;
            case ACERO_ID:
                return VigasEntry.CONTENT_ITEM_TYPE_ACERO;
            case NORMA:
                return VigasEntry.CONTENT_LIST_TYPE_NORMA;
            case NORMA_ID:
                return VigasEntry.CONTENT_ITEM_TYPE_NORMA;
            case CDC:
                return VigasEntry.CONTENT_LIST_TYPE_CDC;
            case CDC_ID:
                return VigasEntry.CONTENT_ITEM_TYPE_CDC;
            default:
                // This throws IllegalStateException, while the other methods throw
                // IllegalArgumentException for the same unknown-URI case.
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }
}

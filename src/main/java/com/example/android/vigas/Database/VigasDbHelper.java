/*
 * Opens vigas.db at schema version 2 through SQLiteOpenHelper, which calls onCreate for a new
 * database and onUpgrade when an existing database has a lower version. onCreate runs the six
 * CREATE TABLE statements built from VigasContract names. onUpgrade rebuilds only the
 * load-combination table and seeds it with fixed factor rows grouped by standard, leaving the
 * other five tables and their data as they are.
 */
package com.example.android.vigas.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Clase que ayuda a la construccion de filas,columnas y datos de las tablas
 */

public class VigasDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "vigas.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, with the old and new numbers, on
     * databases created at a lower version.
     */
    public static final int DATABASE_VERSION = 2;

    public VigasDbHelper(Context context) {
        // Null selects the default cursor factory; the database file is opened only when a
        // readable or writable database is first requested.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Plain CREATE TABLE assumes none of the six tables exists yet; they are created with no
        // rows, and the seeded combination rows come from onUpgrade.
        db.execSQL(SQL_CREATE_ACERO_TABLE);
        db.execSQL(SQL_CREATE_CONCRETO_TABLE);
        db.execSQL(SQL_CREATE_SECCION_TABLE);
        db.execSQL(SQL_CREATE_COLUMNA_TABLE);
        db.execSQL(SQL_CREATE_NORMA_TABLE);
        db.execSQL(SQL_CREATE_CDC_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only combdc, whatever oldVersion and newVersion are; the statement has no IF
        // EXISTS, so the table must exist or execSQL throws.
        db.execSQL(DROP);
        // Recreated from the same statement onCreate uses, so any rows already in combdc are lost
        // and replaced by the rows below.
        db.execSQL(SQL_CREATE_CDC_TABLE);

        /* Insert Defaults CASOS */
        ContentValues valuesA = new ContentValues();
        // Each row sets COLUMN_LABEL, COLUMN_LABEL_CDC and the three factor columns because the
        // CDC table declares them NOT NULL; insert returns -1 instead of throwing if a constraint
        // fails.
        valuesA.put(VigasContract.VigasEntry.COLUMN_LABEL, "Ninguna/None");
        valuesA.put(VigasContract.VigasEntry.COLUMN_MUERTA1,1);
        valuesA.put(VigasContract.VigasEntry.COLUMN_VIVA1, 1);
        valuesA.put(VigasContract.VigasEntry.COLUMN_SISMO1,1);
        // Double.toString turns the int 1 into 1.0, so this label is 1.0D+1.0L+1.0E; the label
        // repeats the factor values, so both must change together.
        valuesA.put(VigasContract.VigasEntry.COLUMN_LABEL_CDC,Double.toString(1) + "D+" + Double.toString(1) + "L+" + Double.toString(1) + "E");
        db.insert(VigasContract.VigasEntry.TABLE_NAME_CDC, null, valuesA);

        ContentValues valuesB = new ContentValues();
        // Rows sharing a COLUMN_LABEL form one standard's set of combinations; this set has four
        // rows, inserted in order, so their autoincrement ids follow the order shown.
        valuesB.put(VigasContract.VigasEntry.COLUMN_LABEL, "ACI 318 (14)");
        valuesB.put(VigasContract.VigasEntry.COLUMN_MUERTA1, 1.4);
        valuesB.put(VigasContract.VigasEntry.COLUMN_VIVA1, 0);
        valuesB.put(VigasContract.VigasEntry.COLUMN_SISMO1, 0);
        // The factors 1.4, 0 and 0 give the label 1.4D+0.0L+0.0E.
        valuesB.put(VigasContract.VigasEntry.COLUMN_LABEL_CDC,Double.toString(1.4) + "D+" + Double.toString(0) + "L+" + Double.toString(0) + "E");
        db.insert(VigasContract.VigasEntry.TABLE_NAME_CDC, null, valuesB);

        ContentValues valuesC = new ContentValues();
        valuesC.put(VigasContract.VigasEntry.COLUMN_LABEL, "ACI 318 (14)");
        valuesC.put(VigasContract.VigasEntry.COLUMN_MUERTA1, 1.2);
        valuesC.put(VigasContract.VigasEntry.COLUMN_VIVA1, 1.6);
        valuesC.put(VigasContract.VigasEntry.COLUMN_SISMO1, 0);
        valuesC.put(VigasContract.VigasEntry.COLUMN_LABEL_CDC,Double.toString(1.2) + "D+" + Double.toString(1.6) + "L+" + Double.toString(0) + "E");
        db.insert(VigasContract.VigasEntry.TABLE_NAME_CDC, null, valuesC);

        ContentValues valuesD = new ContentValues();
        valuesD.put(VigasContract.VigasEntry.COLUMN_LABEL, "ACI 318 (14)");
        valuesD.put(VigasContract.VigasEntry.COLUMN_MUERTA1, 1.2);
        valuesD.put(VigasContract.VigasEntry.COLUMN_VIVA1, 1);
        valuesD.put(VigasContract.VigasEntry.COLUMN_SISMO1, 1);
        // The factors 1.2, 1 and 1 give 1.2D+1.0L+1.0E.
        valuesD.put(VigasContract.VigasEntry.COLUMN_LABEL_CDC,Double.toString(1.2) + "D+" + Double.toString(1) + "L+" + Double.toString(1) + "E");
        db.insert(VigasContract.VigasEntry.TABLE_NAME_CDC, null, valuesD);

        ContentValues valuesE = new ContentValues();
        valuesE.put(VigasContract.VigasEntry.COLUMN_LABEL, "ACI 318 (14)");
        valuesE.put(VigasContract.VigasEntry.COLUMN_MUERTA1, 0.9);
        valuesE.put(VigasContract.VigasEntry.COLUMN_VIVA1, 0);
        valuesE.put(VigasContract.VigasEntry.COLUMN_SISMO1, 1);
        valuesE.put(VigasContract.VigasEntry.COLUMN_LABEL_CDC,Double.toString(0.9) + "D+" + Double.toString(0) + "L+" + Double.toString(1) + "E");
        db.insert(VigasContract.VigasEntry.TABLE_NAME_CDC, null, valuesE);

        ContentValues valuesCA = new ContentValues();
        // Starts a second standard's set of three rows, laid out like the set above.
        valuesCA.put(VigasContract.VigasEntry.COLUMN_LABEL, "NTE E-060");
        valuesCA.put(VigasContract.VigasEntry.COLUMN_MUERTA1, 1.4);
        valuesCA.put(VigasContract.VigasEntry.COLUMN_VIVA1, 1.7);
        valuesCA.put(VigasContract.VigasEntry.COLUMN_SISMO1, 0);
        valuesCA.put(VigasContract.VigasEntry.COLUMN_LABEL_CDC,Double.toString(1.4) + "D+" + Double.toString(1.7) + "L+" + Double.toString(0) + "E");
        db.insert(VigasContract.VigasEntry.TABLE_NAME_CDC, null, valuesCA);

        ContentValues valuesCB = new ContentValues();
        valuesCB.put(VigasContract.VigasEntry.COLUMN_LABEL, "NTE E-060");
        valuesCB.put(VigasContract.VigasEntry.COLUMN_MUERTA1, 1.25);
        valuesCB.put(VigasContract.VigasEntry.COLUMN_VIVA1, 1.25);
        valuesCB.put(VigasContract.VigasEntry.COLUMN_SISMO1, 1);
        // Double.toString keeps both decimals of 1.25, giving 1.25D+1.25L+1.0E.
        valuesCB.put(VigasContract.VigasEntry.COLUMN_LABEL_CDC,Double.toString(1.25) + "D+" + Double.toString(1.25) + "L+" + Double.toString(1) + "E");
        db.insert(VigasContract.VigasEntry.TABLE_NAME_CDC, null, valuesCB);

        ContentValues valuesCC = new ContentValues();
        valuesCC.put(VigasContract.VigasEntry.COLUMN_LABEL, "NTE E-060");
        valuesCC.put(VigasContract.VigasEntry.COLUMN_MUERTA1, 0.9);
        valuesCC.put(VigasContract.VigasEntry.COLUMN_VIVA1, 0);
        valuesCC.put(VigasContract.VigasEntry.COLUMN_SISMO1, 1);
        valuesCC.put(VigasContract.VigasEntry.COLUMN_LABEL_CDC,Double.toString(0.9) + "D+" + Double.toString(0) + "L+" + Double.toString(1) + "E");
        db.insert(VigasContract.VigasEntry.TABLE_NAME_CDC, null, valuesCC);
    }

    /**
     * Acero and concreto use the same layout of id, label, E and resistencia, all NOT NULL.
     */
    public static final String SQL_CREATE_ACERO_TABLE =
            "CREATE TABLE " + VigasContract.VigasEntry.TABLE_NAME_ACERO + "("
            + VigasContract.VigasEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + VigasContract.VigasEntry.COLUMN_LABEL + " TEXT NOT NULL, "
            + VigasContract.VigasEntry.COLUMN_E + " REAL NOT NULL, "
            + VigasContract.VigasEntry.COLUMN_RESISTENCIA + " REAL NOT NULL)";

    public static final String SQL_CREATE_CONCRETO_TABLE =
            "CREATE TABLE " + VigasContract.VigasEntry.TABLE_NAME_CONCRETO + "("
                    + VigasContract.VigasEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + VigasContract.VigasEntry.COLUMN_LABEL + " TEXT NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_E + " REAL NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_RESISTENCIA + " REAL NOT NULL)";

    /**
     * Besides its label, seccion stores four REAL dimensions: b, h, bw and t.
     */
    public static final String SQL_CREATE_SECCION_TABLE =
            "CREATE TABLE " + VigasContract.VigasEntry.TABLE_NAME_SECCION + "("
                    + VigasContract.VigasEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + VigasContract.VigasEntry.COLUMN_LABEL + " TEXT NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_B + " REAL NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_H + " REAL NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_BW + " REAL NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_T + " REAL NOT NULL)";

    public static final String SQL_CREATE_COLUMNA_TABLE =
            "CREATE TABLE " + VigasContract.VigasEntry.TABLE_NAME_COLUMNAS + "("
                    + VigasContract.VigasEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + VigasContract.VigasEntry.COLUMN_LABEL + " TEXT NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_BW + " REAL NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_H + " REAL NOT NULL)";

    public static final String SQL_CREATE_NORMA_TABLE =
            "CREATE TABLE " + VigasContract.VigasEntry.TABLE_NAME_NORMA + "("
                    + VigasContract.VigasEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + VigasContract.VigasEntry.COLUMN_LABEL + " TEXT NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_WNORMA + " REAL NOT NULL)";

    /**
     * Defines the muerta1, viva1 and sismo1 factor columns plus the two labels; both onCreate and
     * onUpgrade run this statement.
     */
    public static final String SQL_CREATE_CDC_TABLE =
            "CREATE TABLE " + VigasContract.VigasEntry.TABLE_NAME_CDC + "("
                    + VigasContract.VigasEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + VigasContract.VigasEntry.COLUMN_LABEL + " TEXT NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_LABEL_CDC + " TEXT NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_MUERTA1 + " REAL NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_VIVA1 + " REAL NOT NULL, "
                    + VigasContract.VigasEntry.COLUMN_SISMO1 + " REAL NOT NULL )";

    /**
     * onUpgrade runs this just before SQL_CREATE_CDC_TABLE recreates the same table.
     */
    public static final String DROP =
            "DROP TABLE " + VigasContract.VigasEntry.TABLE_NAME_CDC;

}

/*
 * Defines the names shared by the content provider and the SQLite layer: the provider authority,
 * resolved once when the class initializes, and the content URIs, MIME types, table names and
 * column names built around it. Each table has one path segment, one content URI, a list MIME type
 * and an item MIME type, and VigasDbHelper builds its CREATE statements from the table and column
 * names here. Everything derived from the authority is fixed once VigasContract initializes.
 */
package com.example.android.vigas.Database;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Clase contrato interno de bbdd
 */

public final class VigasContract {

    /**
     * Loads com.example.android.vigas.data.Authority through this class's loader and reads its
     * CONTENT_AUTHORITY field with get(null), which reads it as a static field. If the class or
     * field is absent or not accessible, the exception is swallowed and the placeholder string is
     * returned, so the URIs still build but name that placeholder authority.
     */
    private static String initAuthority() {
        // try to load clazz com.example.android.vigas.data.Authority
        // access constant CONTENT_AUTHORITY from Clazz
        String authority = "something.went.wrong.if.this.is.used";
        try {
            String PACKAGE_NAME = VigasContract.class.getClassLoader().loadClass("com.example.android.vigas.data.Authority")
                    .getDeclaredField("CONTENT_AUTHORITY").get(null).toString();
            authority = PACKAGE_NAME;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }
        return authority;
    }

    /**
     * Must stay above CONTENT_AUTHORITY and BASE_CONTENT_URI because static fields initialize in
     * textual order. It is not final, but reassigning it later does not change those constants,
     * which took their value during class initialization.
     */
    public static String AUTHORITY = initAuthority();

    // Definimos la autoridad de content provider
    public static final String CONTENT_AUTHORITY = AUTHORITY;

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    // Nombre asociados al Path
    public static final String PATH_SECCION = "seccion";
    public static final String PATH_COLUMNAS = "columnas";
    public static final String PATH_CONCRETO = "concreto";
    public static final String PATH_ACERO = "acero";
    public static final String PATH_NORMA = "norma";
    /**
     * Each path segment is spelled like its table name in VigasEntry, so combdc names both the URI
     * path and the table.
     */
    public static final String PATH_CDC = "combdc";


    // Constructor tipo privado, no se puede generar instancias de esta clase
    private VigasContract() {
    }

    /**
     * Prestablece nodos Seccion, Columnas, Concreto, Acero e implementa las constantes
     */
    public static abstract class VigasEntry implements BaseColumns {

        public static final Uri CONTENT_URI_SECCION =
                Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SECCION);

        public static final Uri CONTENT_URI_COLUMNAS =
                Uri.withAppendedPath(BASE_CONTENT_URI, PATH_COLUMNAS);

        public static final Uri CONTENT_URI_CONCRETO =
                Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CONCRETO);

        public static final Uri CONTENT_URI_ACERO =
                Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ACERO);

        public static final Uri CONTENT_URI_NORMA =
                Uri.withAppendedPath(BASE_CONTENT_URI, PATH_NORMA);

        public static final Uri CONTENT_URI_CDC =
                Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CDC);


        /**
         * Each path gets a type for many rows (dir) and one for a single row (item); with
         * authority a.b this one reads vnd.android.cursor.dir/a.b/seccion.
         */
        public static final String CONTENT_LIST_TYPE_SECCION =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_SECCION;

        public static final String CONTENT_ITEM_TYPE_SECCION =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_SECCION;

        public static final String CONTENT_LIST_TYPE_COLUMNAS =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_COLUMNAS;

        public static final String CONTENT_ITEM_TYPE_COLUMNAS =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_COLUMNAS;

        public static final String CONTENT_LIST_TYPE_CONCRETO =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CONCRETO;

        public static final String CONTENT_ITEM_TYPE_CONCRETO =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CONCRETO;

        public static final String CONTENT_LIST_TYPE_ACERO =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ACERO;

        public static final String CONTENT_ITEM_TYPE_ACERO =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ACERO;

        public static final String CONTENT_LIST_TYPE_NORMA =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_NORMA;

        public static final String CONTENT_ITEM_TYPE_NORMA =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_NORMA;

        public static final String CONTENT_LIST_TYPE_CDC =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CDC;

        public static final String CONTENT_ITEM_TYPE_CDC =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CDC;

        /** Nombre de la tabla en la base de datos */
        public static final String TABLE_NAME_SECCION = "seccion";
        public static final String TABLE_NAME_COLUMNAS = "columnas";
        public static final String TABLE_NAME_CONCRETO = "concreto";
        public static final String TABLE_NAME_ACERO = "acero";
        public static final String TABLE_NAME_NORMA = "norma";
        public static final String TABLE_NAME_CDC = "combdc";

        public static final String COLUMN_LABEL = "label";
        /**
         * Same value as BaseColumns._ID; VigasDbHelper makes it the INTEGER PRIMARY KEY
         * AUTOINCREMENT column of every table.
         */
        public static final String _ID = BaseColumns._ID;

        /* Datos de la seccion */
        public static final String COLUMN_B = "b";
        /**
         * COLUMN_H and COLUMN_BW are shared by the seccion and columnas tables, and COLUMN_LABEL
         * is used by all six tables.
         */
        public static final String COLUMN_H = "h";
        public static final String COLUMN_BW = "bw";
        public static final String COLUMN_T = "t";

        /* Datos de las columnas */
        // COLUMN_BW y COLUMN_H

        /* Datos del concreto */
        public static final String COLUMN_E = "E";
        /**
         * COLUMN_E and COLUMN_RESISTENCIA name columns in both the concreto and acero tables,
         * which have identical layouts.
         */
        public static final String COLUMN_RESISTENCIA = "resistencia";
        // COLUMN_LABEL

        /* Datos del acero */
        // COLUMN_E,  COLUMN_RESISTENCIA, COLUMN_LABEL

        /* Datos de la norma */
        public static final String COLUMN_WNORMA = "wnorma";

        /* Datos del CDC: combinacion de cargas */
        public static final String COLUMN_LABEL_CDC = "labelcdc";
        /**
         * These hold one load combination's factors; VigasDbHelper stores them as REAL and writes
         * COLUMN_LABEL_CDC as the muerta1 value plus D, the viva1 value plus L and the sismo1
         * value plus E.
         */
        public static final String COLUMN_MUERTA1 = "muerta1";
        public static final String COLUMN_VIVA1 = "viva1";
        public static final String COLUMN_SISMO1 = "sismo1";

        public static final String COLUMN_MUERTA2 = "muerta2";
        public static final String COLUMN_VIVA2 = "viva2";
        public static final String COLUMN_SISMO2 = "sismo2";
        public static final String COLUMN_MUERTA3 = "muerta3";
        public static final String COLUMN_VIVA3 = "viva3";
        public static final String COLUMN_SISMO3 = "sismo3";
    }
}

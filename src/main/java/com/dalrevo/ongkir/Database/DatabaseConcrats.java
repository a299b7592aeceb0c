/*
 * Holds the database file name, the two table names and their column names, so DataBaseHelper's
 * SQL and its cursor lookups use the same strings.
 */
package com.dalrevo.ongkir.Database;

import android.provider.BaseColumns;

public class DatabaseConcrats {
    public static String DATABASE_NAME = "database_ongkir.db";
    public static String RESI_TABLE_NAME = "resi_table";
    public static String PLACE_TABLE_NAME = "place_table";

    /**
     * Both column holders inherit _ID, the autoincrement key of each table.
     */
    public static class Columns implements BaseColumns {
        public static String RESI = "resi";
        public static String RECEIVER = "receiver";
        public static String COURIER = "courier";
    }

    public static class ColumnsPlace implements BaseColumns {
        public static String PLACE_ID = "place_id";
        public static String PLACE_NAME = "place_name";
        public static String PLACE_TYPE = "place_type";
    }
}

/*
 * Stores tracking-number (resi) entries and a lookup table of places in one local SQLite file,
 * through a single SQLiteDatabase handle opened at construction and shared by all the methods
 * below. Resi rows are written one at a time by insertResi and changed by updateLabel and delete.
 * Place rows are bulk-loaded by calling beginTransaction, then insertPlaceTransaction once per
 * place, then transactionSuccess and endTransaction, in that order. Each reader turns its cursor
 * rows into ResiDatabaseData or PlaceData objects and closes the cursor before returning.
 */
package com.dalrevo.ongkir.Database;

import static android.provider.BaseColumns._ID;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.dalrevo.ongkir.POJO.PlaceData;
import com.dalrevo.ongkir.POJO.ResiDatabaseData;

import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Each resi row keeps the number, a receiver text that updateLabel edits as a label, and the
     * courier, all non-null.
     */
    private String SQL_CREATE_TABLE_RESI = "create table if not exists " + DatabaseConcrats.RESI_TABLE_NAME +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            DatabaseConcrats.Columns.RESI + " TEXT NOT NULL," +
            DatabaseConcrats.Columns.RECEIVER + " TEXT NOT NULL," +
            DatabaseConcrats.Columns.COURIER + " TEXT NOT NULL)";

    private String SQL_CREATE_TABLE_PLACE = "create table if not exists " + DatabaseConcrats.PLACE_TABLE_NAME +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            DatabaseConcrats.ColumnsPlace.PLACE_ID + " TEXT NOT NULL," +
            DatabaseConcrats.ColumnsPlace.PLACE_NAME + " TEXT NOT NULL," +
            DatabaseConcrats.ColumnsPlace.PLACE_TYPE + " TEXT NOT NULL)";

    /**
     * getResi and getPlace reassign this to the readable database, so close() closes whichever
     * handle was stored last.
     */
    SQLiteDatabase database;

    public DataBaseHelper(Context context) {
        super(context, DatabaseConcrats.DATABASE_NAME, null, 1);
        // Opening the database here creates the file and runs onCreate on first use, so both
        // tables exist before any other method runs.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_RESI);
        db.execSQL(SQL_CREATE_TABLE_PLACE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the resi table is dropped; onCreate's "if not exists" clause then recreates resi
        // and leaves the place table as it was.
        db.execSQL("Drop table if exists " + DatabaseConcrats.RESI_TABLE_NAME);
        onCreate(db);
    }

    public long insertResi(String resi, String receiver, String courier){
        ContentValues contentValues = new ContentValues();
        // Values are trimmed before storage, so getResiExist must be given a trimmed number to
        // match; a null argument throws here.
        contentValues.put(DatabaseConcrats.Columns.RESI, resi.trim());
        contentValues.put(DatabaseConcrats.Columns.RECEIVER, receiver.trim());
        contentValues.put(DatabaseConcrats.Columns.COURIER, courier.trim());
        // insert returns the new row id, or -1 if SQLite rejects the row.
        long resiId = database.insert(DatabaseConcrats.RESI_TABLE_NAME, null, contentValues);
        Log.d("database", "insertResi: OK ");
        return resiId;
    }

    /**
     * Writes the label into the receiver column of the row with this _id and returns the number of
     * rows changed, 0 for an unknown id.
     */
    public int updateLabel(int id, String label){
        ContentValues values = new ContentValues();
        values.put(DatabaseConcrats.Columns.RECEIVER, label);
        return database.update(DatabaseConcrats.RESI_TABLE_NAME, values, _ID + " = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<ResiDatabaseData> getResi(){
        database = getReadableDatabase();
        // Descending _id puts the most recently inserted resi first.
        Cursor cursor = database.query(DatabaseConcrats.RESI_TABLE_NAME, null, null, null, null, null, _ID + " DESC");
        ArrayList<ResiDatabaseData> listResi = new ArrayList<>();
        cursor.moveToFirst();
        ResiDatabaseData resiDatabaseData;
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        while (!cursor.isAfterLast()){
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(_ID));
            String resi = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.Columns.RESI));
            String receiver = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.Columns.RECEIVER));
            String courier = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.Columns.COURIER));

            resiDatabaseData = new ResiDatabaseData();
            resiDatabaseData.setId(id);
            resiDatabaseData.setResi(resi);
            resiDatabaseData.setCourier(courier);
            resiDatabaseData.setReceiver(receiver);

            listResi.add(resiDatabaseData);
            cursor.moveToNext();
        }
        cursor.close();
        return listResi;
    }

    public ArrayList<PlaceData> getPlace(String query){
        database = getReadableDatabase();
        // This is a prefix match: a query of "Ban" becomes the pattern "Ban%", and the matching
        // places come back in insertion order.
        Cursor cursor = database.query(DatabaseConcrats.PLACE_TABLE_NAME, null, DatabaseConcrats.ColumnsPlace.PLACE_NAME + " LIKE ?", new String[]{query+"%"}, null, null,
                _ID + " ASC");
        ArrayList<PlaceData> listPlace = new ArrayList<>();
        cursor.moveToFirst();
        PlaceData placeData;
        while (!cursor.isAfterLast()){
            String placeId = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.ColumnsPlace.PLACE_ID));
            String placeName = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.ColumnsPlace.PLACE_NAME));
            String placeType = cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.ColumnsPlace.PLACE_TYPE));

            placeData = new PlaceData();
            placeData.setPlaceId(placeId);
            placeData.setPlaceName(placeName);
            placeData.setPlaceType(placeType);

            listPlace.add(placeData);
            cursor.moveToNext();
        }
        cursor.close();
        return listPlace;
    }

    public PlaceData getPlaceWithName(String placeName){
        // At least one row must match: with none, reading the columns throws, which getPlaceExist
        // can rule out beforehand; with several, the first row is used.
        Cursor cursor = database.query(DatabaseConcrats.PLACE_TABLE_NAME, null, DatabaseConcrats.ColumnsPlace.PLACE_NAME + "= ?" , new String[]{placeName}, null, null, null);
        cursor.moveToFirst();
        PlaceData placeData = new PlaceData();
        placeData.setPlaceId(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.ColumnsPlace.PLACE_ID)));
        placeData.setPlaceName(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.ColumnsPlace.PLACE_NAME)));
        placeData.setPlaceType(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseConcrats.ColumnsPlace.PLACE_TYPE)));
        cursor.close();
        return placeData;
    }

    public boolean getPlaceExist(String placeName){
        Cursor cursor = database.query(DatabaseConcrats.PLACE_TABLE_NAME, null, DatabaseConcrats.ColumnsPlace.PLACE_NAME + "= ?" , new String[]{placeName}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        // Returns true only for exactly one match, so a name stored twice gives false, just like a
        // missing one.
        return count == 1;
    }

    public boolean getResiExist(String noResi){
        Cursor resiCursor = database.query(DatabaseConcrats.RESI_TABLE_NAME, null, DatabaseConcrats.Columns.RESI + "= ?", new String[]{noResi}, null, null, null);
        boolean isResiExist;
        // Unlike getPlaceExist, any count above zero counts as present.
        isResiExist = resiCursor.getCount() > 0;
        resiCursor.close();
        return isResiExist;
    }

    public void delete(String id){
        database.delete(DatabaseConcrats.RESI_TABLE_NAME, _ID+ " = ?", new String[]{id});
    }

    /**
     * endTransaction commits only if transactionSuccess was called after this; otherwise the place
     * inserts are rolled back.
     */
    public void beginTransaction(){
        database.beginTransaction();
    }

    public void transactionSuccess(){
        database.setTransactionSuccessful();
    }

    public void endTransaction(){
        database.endTransaction();
    }

    public void insertPlaceTransaction(PlaceData placeData){
        String sql = "INSERT INTO " + DatabaseConcrats.PLACE_TABLE_NAME + " ("
                + DatabaseConcrats.ColumnsPlace.PLACE_ID + ", " + DatabaseConcrats.ColumnsPlace.PLACE_NAME + ", "
                + DatabaseConcrats.ColumnsPlace.PLACE_TYPE + ") VALUES (?, ?, ?)";
        // The statement is compiled and closed on every call; bindString rejects null, so all
        // three PlaceData fields must be set.
        SQLiteStatement statement = database.compileStatement(sql);
        statement.bindString(1, placeData.getPlaceId());
        statement.bindString(2, placeData.getPlaceName());
        statement.bindString(3, placeData.getPlaceType());
        statement.execute();
        statement.clearBindings();
        statement.close();
    }

    @Override
    public void close() {
        // Closes the shared handle directly instead of calling the superclass close.
        database.close();
    }
}

/*
 * Stores the shopping cart in one SQLite table, one row per added item, with columns in the order
 * ID, NAME, PIC, PRC, QTY, PID. Callers read rows by column index, so that order matters.
 * getAllData hands back an open cursor that the caller must close. The schema is version 1, and an
 * upgrade drops the table along with its cart contents.
 */
package com.obletro.patrafashion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Scart.db";
    public static final String TABLE_NAME = "cart_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "NAME";
    /**
     * The lowercase names still match the uppercase columns created below, because SQLite column
     * names ignore case.
     */
    public static final String COL_3 = "pic";
    public static final String COL_4 = "prc";
    public static final String COL_5 = "qty";
    public static final String COL_6 = "pid";
    Context mC;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        mC = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // PRC has INTEGER affinity, so a whole Double such as 250.0 is stored as 250 and read back
        // as "250". A fractional price keeps its decimals.
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME TEXT,PIC TEXT,PRC INTEGER,QTY INTEGER,PID INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }


    public boolean insertData(int pid, String name, String pic, Double prc, String qty) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, name);
        contentValues.put(COL_3, pic);
        contentValues.put(COL_4, prc);
        contentValues.put(COL_5, qty);
        contentValues.put(COL_6, pid);
        long result = db.insert(TABLE_NAME, null, contentValues);
        // insert returns -1 on failure, which is the only case reported as false.
        if (result == -1)
            return false;
        else
            return true;
    }


    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + TABLE_NAME, null);
    }

    public Cursor getDataOne(String name) {
        // The name is bound as a parameter instead of being concatenated into the SQL.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_2 + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(selectQuery, new String[]{name});
    }

    public boolean updateData(String id, String name, String pic, String prc, String qty) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // ID is written with the same value used in the where clause, so the key does not change.
        contentValues.put(COL_1, id);
        contentValues.put(COL_2, name);
        contentValues.put(COL_3, pic);
        contentValues.put(COL_4, prc);
        contentValues.put(COL_5, qty);
        db.update(TABLE_NAME, contentValues, "ID = ?", new String[]{id});
        return true;
    }

    public boolean updateDataQty(String pid, String qty) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_5, qty);
        // Every row with this pid gets the new quantity. The result is true whether or not any row
        // matched.
        db.update(TABLE_NAME, contentValues, "pid = ?", new String[]{pid});
        return true;
    }

    public Integer deleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME, "ID = ?", new String[]{id});
    }

    public Integer deleteAllData(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose NAME matches, not just one, and returns the number of rows
        // deleted.
        return db.delete(TABLE_NAME, "NAME = ?", new String[]{name});
    }

    public boolean test(){
        return true;
    }

}

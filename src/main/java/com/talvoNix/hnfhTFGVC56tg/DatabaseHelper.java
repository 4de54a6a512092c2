/*
 * Stores student rows in one SQLite table with an integer ID key and five text columns. A shared
 * helper is built when the class loads, using AppUtils' application context. The static insert and
 * delete methods go through that shared instance, while getData uses whichever instance it is
 * called on. The schema is version 1, and an upgrade drops the table and recreates it empty.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Student.db";
    public static final String TABLE_NAME = "student_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "NAMEJmpPkg";
    public static final String COL_3 = "SURNAMEPubid";
    public static final String COL_4 = "MARKS_Interion";
    public static final String COL_5 = "MARKsBanio";
    public static final String COL_6 = "MARKsThio";
    /**
     * Built during class initialisation, so AppUtils.getAppContext() must already return a usable
     * context the first time this class is touched.
     */
    public static DatabaseHelper databaseHelper = new DatabaseHelper(AppUtils.getAppContext());
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must stay identical to the COL_ constants used by insertData.
        db.execSQL("create table " + TABLE_NAME +" (ID INTEGER PRIMARY KEY UNIQUE," +
                "NAMEJmpPkg TEXT," +
                "SURNAMEPubid TEXT," +
                "MARKS_Interion TEXT," +
                "MARKsBanio TEXT," +
                "MARKsThio TEXT)" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);

    }
    public static boolean insertData(int id, String namejmppkg, String surnamepubid, String marks_interion, String marksbanio, String marksthio){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1, id);
        contentValues.put(COL_2, namejmppkg);
        contentValues.put(COL_3, surnamepubid);
        contentValues.put(COL_4, marks_interion);
        contentValues.put(COL_5, marksbanio);
        contentValues.put(COL_6, marksthio);
        long result = db.insert(TABLE_NAME,null ,contentValues);
        // insert returns -1 on failure, for example a second row with an ID already present, which
        // the primary key rejects; that maps to false.
        return result != -1;
    }

    public Cursor getData(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // id is an int, so only digits enter the SQL; the caller owns the returned cursor and must
        // close it.
        return db.rawQuery("select * from "+TABLE_NAME+" where ID=" + id, null);
    }


    public static void deleteData(){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Removes every row but keeps the table, so insertData works straight after.
        db.execSQL("delete from " + TABLE_NAME);
    }
}

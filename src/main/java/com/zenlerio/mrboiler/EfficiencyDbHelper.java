package com.zenlerio.mrboiler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class EfficiencyDbHelper extends SQLiteAssetHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "efficiency.db";

    public EfficiencyDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * Returns every column of every row flattened into one list, in row order, with SQL NULL
     * becoming a null entry. For example, 2 rows of 3 columns give 6 entries.
     */
    public List<String> queryRows(String Query){
        List<String> resultArray = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(Query, null);
        int columnCount = cursor.getColumnCount();
        if (cursor.moveToFirst()) {
            do {
                for(int i=0;i<columnCount;i++) {
                    resultArray.add(cursor.getString(i));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close db connection
        closeDatabase();
        // return every column value of every row
        return resultArray;
    }
    // Closing database
    public void closeDatabase() {
        // Opens the database if it is closed, only to close it again.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

}

/*
 * Static helpers that run queries, upserts and deletes against a scenario's metadata table, named
 * by NewsTable.getTableName, on a database the caller has already opened. A null database makes
 * each helper do nothing, so queryScenario returns null and deleteRows returns -1.
 */
package com.cmcm.onews.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.NewsTable;

public class NewsTableHelper {
    /**
     * Returns null when db is null or the query throws; otherwise the caller owns the cursor and
     * must close it.
     */
    public static Cursor queryScenario(SQLiteDatabase db, ONewsScenario q, String selection, String[] selectionArgs, String orderBy, String limit) {
        Cursor c = null;
        if (db == null) {
            return c;
        }
        try {
            String tableName = NewsTable.getTableName(q);
            c = db.query(tableName, null, selection, selectionArgs, null, null, orderBy, limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    public static void createTable(SQLiteDatabase db, ONewsScenario q) {
        if (db != null) {
            NewsTable.createTable(db, q);
        }
    }

    public static void upsert(SQLiteDatabase db, ONewsScenario scenario,ContentValues values,String whereClause,String[] whereArgs){
        if (db != null){
            Cursor cursor = null;
            try {
                // A limit of "1" is enough to learn whether a matching row exists; if one does,
                // the same where clause updates it, otherwise values is inserted as a new row.
                cursor = queryScenario(db,scenario,whereClause,whereArgs,null,"1");
                if (cursor != null && cursor.moveToFirst()){
                    db.update(NewsTable.getTableName(scenario), values, whereClause, whereArgs);
                }else {
                    db.insert(NewsTable.getTableName(scenario), null, values);
                }
            }catch (Exception e){

            }finally {
                if (cursor != null){
                    cursor.close();
                }
            }
        }
    }

    public static int deleteRows(SQLiteDatabase db,ONewsScenario scenario,String whereClause,String[] whereArgs){
        if (db == null){
            return -1;
        }
        return db.delete(NewsTable.getTableName(scenario), whereClause, whereArgs);
    }
}

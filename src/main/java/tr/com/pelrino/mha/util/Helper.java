/*
 * Keeps a small SQLite store, MHA.db, for scheduled broadcasts and notification records. Each
 * public method opens its own handle through openDatabase, does one insert or delete, and then
 * closes it.
 */
package tr.com.pelrino.mha.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

public class Helper {
    /** MHA.db's tables, created on first use and again after sign-out drops them. */
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS PendingIntent (Id INTEGER PRIMARY KEY, Class TEXT)",
            "CREATE TABLE IF NOT EXISTS Bildirim (Id INTEGER PRIMARY KEY, UserId INTEGER, Tarih INTEGER, Aciklama TEXT, OkunduMu INTEGER)"
    };

    /**
     * Callers own the returned handle and must close it. Running the schema on every open does no
     * harm, because IF NOT EXISTS leaves existing tables and rows untouched.
     */
    public static SQLiteDatabase openDatabase(Context context){
        String dbPath = context.getDatabasePath("MHA.db").getAbsolutePath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        return db;
    }

    public static int AddPendingIntent(Context context, Class clazz){
        SQLiteDatabase db = openDatabase(context);
        ContentValues values = new ContentValues();
        values.put("Class", clazz.getName());
        // insert returns the new row id, or -1 on failure. The id is then used as a unique
        // PendingIntent request code.
        int code = (int)db.insert("PendingIntent", null, values);
        db.close();
        return code;
    }

    public static void RemovePendingIntent(Context context, int code){
        SQLiteDatabase db = openDatabase(context);
        try {
            db.delete("PendingIntent", "Id=" + code, null);
        } finally {
            db.close();
        }
    }

    public static void PushNotification(Context context, Date date, String desc){

        if(date == null) {
            date = new Date();
        }

        SQLiteDatabase db = openDatabase(context);

        try {
            ContentValues values = new ContentValues();
            SharedPreferences _sharedPref = context.getSharedPreferences("NativeStorage",0);
            // Any quote characters in CurrentUId are stripped before parsing. A missing value
            // leaves an empty string, so parseLong throws, and the exception reaches the caller
            // after finally closes the database.
            values.put("UserId", Long.parseLong(_sharedPref.getString("CurrentUId","").replace("\"","")));
            // Stored in whole seconds, so 1500 ms becomes 1.
            values.put("Tarih", date.getTime() / 1000);
            values.put("Aciklama", desc);
            values.put("OkunduMu", 0);
            db.insert("Bildirim", null, values);
        } finally {
            db.close();
        }
    }
}

/*
 * Creates and migrates the SQLite schema: one table per category named from AppConfig.tableNames,
 * plus table_collection, all with the same seven columns. SQLiteOpenHelper calls onCreate for a
 * new database file and onUpgrade when AppConfig.dbVersion is higher than the stored version. Both
 * paths end by seeding table_collection with one row marked off-line, which gets _id 1 because the
 * table is new; PageStore addresses that row by _id 1.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.config.AppConfig;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // The database file is named "db" and no cursor factory is given.
        super(context, "db", null, AppConfig.dbVersion);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // 创建数据结构
        int i;
        // Creates table_1 to table_8 for indices 0 to 7 when categoryCount is 8; the collection
        // table is created separately below.
        for (i = 0; i < AppConfig.categoryCount; i++)
            db.execSQL("CREATE TABLE " + AppConfig.tableNames[i]
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "postid TEXT, title TEXT, time TEXT,content TEXT,"
                    + "remark TEXT," + "sign TEXT);");
        db.execSQL("CREATE TABLE "
                + "table_collection"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "postid TEXT, title TEXT, time TEXT,content TEXT,remark TEXT,"
                + "sign TEXT);");

        // 额外增加收藏夹摘录项
        ContentValues data = new ContentValues();
        data.put("postid", AppConfig.authorUrl);
        data.put("title", "摘记");
        data.put("time", "");
        data.put("content", "");
        data.put("remark", "");
        data.put("sign", "off-line");
        // The return value is not checked, so a failed insert leaves the collection without its
        // _id 1 row.
        db.insert("table_collection", null, data);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All stored data is discarded whatever the two version numbers are; the drop loop uses <=
        // so index categoryCount, 8, reaches table_collection.
        int i;
        // 删除原有数据表（包括收藏夹）
        for (i = 0; i <= AppConfig.categoryCount; i++)
            db.execSQL("DROP TABLE IF EXISTS " + AppConfig.tableNames[i]);

        // 创建新的数据表
        for (i = 0; i < AppConfig.categoryCount; i++)
            db.execSQL("CREATE TABLE " + AppConfig.tableNames[i]
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "postid TEXT, title TEXT, time TEXT,content TEXT,"
                    + "remark TEXT," + "sign TEXT);");
        db.execSQL("CREATE TABLE "
                + "table_collection"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "postid TEXT, title TEXT, time TEXT,content TEXT,remark TEXT,"
                + "sign TEXT);");

        // 额外增加收藏夹摘录项
        ContentValues data = new ContentValues();
        data.put("postid", AppConfig.authorUrl);
        data.put("title", "摘记");
        data.put("time", "");
        data.put("content", "");
        data.put("remark", "");
        data.put("sign", "off-line");
        db.insert("table_collection", null, data);
    }
}

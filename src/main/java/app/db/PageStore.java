/*
 * Wraps one writable SQLite database opened through DatabaseHelper and offers record-level reads
 * and writes on the category tables and table_collection. Query methods return raw Cursors that
 * the caller must close; table names are joined into the SQL text, while values go through ?
 * bindings. The collection's seeded row _id 1 serves as a running note: resetCollection clears it
 * and prependContent adds text to its front. close and deleteDatabase both close the shared
 * connection, so either must be the last call.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class PageStore {
    SQLiteDatabase database;
    DatabaseHelper dbHelper;

    public PageStore(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        // Opening the database may run DatabaseHelper's onCreate or onUpgrade, so construction can
        // take time on first use.
        this.database = this.dbHelper.getWritableDatabase();
    }

    public final void close() {
        this.database.close();
    }

    public final void copyToCollection(String table, long id) {
        String title;
        String postid;
        String content;
        String sign;
        String time;
        Cursor cursor;

        // The long id is cast to int, so ids above Integer.MAX_VALUE wrap to other values.
        cursor = queryById(table, (int) id);
        // If no row has this id, moveToFirst returns false and the getString reads below throw.
        cursor.moveToFirst();
        postid = cursor.getString(cursor.getColumnIndex("postid"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        time = cursor.getString(cursor.getColumnIndex("time"));
        content = cursor.getString(cursor.getColumnIndex("content"));
        sign = cursor.getString(cursor.getColumnIndex("sign"));
        cursor.close();

        // The title is bound without wildcards, so this matches only that exact title
        // (case-insensitive for ASCII), though % or _ inside the title still act as wildcards;
        // remark is not copied and becomes empty.
        Cursor isExist = this.database.rawQuery("select * from "
                + "table_collection" + " where title like ? order by time desc",
                new String[] { title });

        // 如果实体不存在，则添加
        if (isExist.getCount() == 0) {
            insertRecord("table_collection", postid, title, time, content,
                    sign);
        }
        isExist.close();
    }

    public final void deleteById(String table, long id) {
        this.database.delete(table, "_id=?", new String[] { id + "" });
    }

    /**
     * The path is read after closing, and once the file is deleted this PageStore cannot be used
     * again.
     */
    public final void deleteDatabase() {
        this.database.close();
        String dbPath = this.database.getPath();
        new File(dbPath).delete();
    }

    public final void insertRecord(String table, String postid, String title,
            String time, String content, String sign) {
        ContentValues data = new ContentValues();
        data.put("postid", postid);
        data.put("title", title);
        data.put("time", time);
        data.put("content", content);
        data.put("remark", "");
        data.put("sign", sign);
        this.database.insert(table, null, data);
    }

    /**
     * 查询数据库
     * 
     * @param table
     *            待查询的表
     * @return Cursor
     */
    public final Cursor queryAll(String table) {
        // Sorting by _id returns rows in insertion order.
        String query = "select * from " + table + " order by _id";
        return this.database.rawQuery(query, null);
    }

    public final Cursor queryById(String table, int id) {
        String query;
        query = "select * from " + table + " where _id=? ";
        return this.database.rawQuery(query, new String[] { "" + id });
    }

    public final Cursor queryByTitle(String table, String title) {
        String query = "select * from " + table
                + " where title like ? order by _id";
        // The text is wrapped in %, so for example "猫" becomes "%猫%" and matches any title that
        // contains it.
        return this.database.rawQuery(query, new String[] { "%" + title + "%" });
    }

    /**
     * 查询表中离线数据项；根据sign是否匹配“off-line”进行查询
     * 
     * @param table
     *            待查询的表
     * @return Cursor
     * */
    public final Cursor queryOffline(String table) {
        String query = "select * from " + table
                + " where sign like ? order by _id";
        // With no wildcard in the argument, LIKE matches only a sign equal to off-line, which
        // includes the seeded row in table_collection.
        return this.database.rawQuery(query, new String[] { "off-line" });
    }

    /**
     * 重置收藏夹
     */
    public final void resetCollection() {
        // Only content and time are cleared; the row's title, postid and sign stay as they are.
        ContentValues data = new ContentValues();
        data.put("content", "");
        data.put("time", "");
        database.update("table_collection", data, "_id=?",
                new String[] { "1" });
    }

    public final void prependContent(String content, String time) {
        Cursor collection = database
                .rawQuery(
                        "select * from " + "table_collection"
                                + " where _id=? ", new String[] { "1" });

        ContentValues value = new ContentValues();
        // New text goes in front of the old, so old "B" plus content "A" stores "AB"; this assumes
        // row 1 exists.
        collection.moveToFirst();
        value.put(
                "content",
                content
                        + collection.getString(collection
                                .getColumnIndex("content")));
        collection.close();
        // The time value replaces the previous one rather than being merged with it.
        value.put("time", time);
        database.update("table_collection", value, "_id=?",
                new String[] { "1" });
    }

    /**
     * 按照id更新记录项类别和内容
     * 
     * @param table
     *            待更新的表名
     * @param id
     *            数据表中id值
     * @param content
     *            更新的新内容
     * @param sign
     *            标识值
     */
    public final void updateRecord(String table, int id, String content,
            String sign) {
        ContentValues data = new ContentValues();
        data.put("content", content);
        data.put("sign", sign);
        // Only content and sign change; when no row has this id the update affects nothing.
        database.update(table, data, "_id=?", new String[] { id + "" });
    }

    /**
     * 重新创建指定表
     * 
     * @param table
     *            待重建的表名
     */
    public final void recreateTable(String table) {
        // All rows are lost, and for table_collection the seeded _id 1 row is not put back, so
        // resetCollection and prependContent then find nothing.
        database.execSQL("DROP TABLE IF EXISTS " + table);
        database.execSQL("CREATE TABLE " + table
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "postid TEXT, title TEXT, time TEXT,content TEXT,"
                + "remark TEXT," + "sign TEXT);");
    }
}

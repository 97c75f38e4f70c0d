// Stand-in for LitePal's static entry points (findLast, deleteAll), written for this app's callers.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

/**
 * 以 SQLite 保存模型：每次 save 为一行（类名 + 对象的 Gson json，不含 static/transient 字段）
 */
public class LitePal {

    private static final Gson GSON = new Gson();

    /**
     * 最近保存的一条，没有时返回 null
     */
    public static <T> T findLast(Class<T> modelClass) {
        SQLiteDatabase db = getDatabase();
        try {
            Cursor c = db.rawQuery("SELECT json FROM model WHERE cls = ? ORDER BY id DESC LIMIT 1",
                    new String[]{modelClass.getName()});
            try {
                return c.moveToFirst() ? GSON.fromJson(c.getString(0), modelClass) : null;
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    public static int deleteAll(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        try {
            return db.delete("model", "cls = ?", new String[]{modelClass.getName()});
        } finally {
            db.close();
        }
    }

    /**
     * 应用数据目录下的 litepal.db；应用实例取自 ActivityThread（无需初始化调用）
     */
    public static SQLiteDatabase getDatabase() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
        // Each call opens a new handle that findLast and deleteAll then close. LitePal's
        // getDatabase instead returns its shared, cached connection.
        SQLiteDatabase db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS model (id INTEGER PRIMARY KEY AUTOINCREMENT, cls TEXT, json TEXT)");
        return db;
    }
}

// Stand-in for LitePal's LitePalSupport model base class, written for this app's callers.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePal;

/**
 * 模型基类：save 把对象的 Gson json 存为新的一行（本类不加实例字段，Gson 也会解析子类）
 */
public class LitePalSupport {

    /**
     * This always inserts a new row here, whereas LitePal's save updates the row of an object that
     * was already saved and returns false on failure instead of throwing.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        try {
            db.execSQL("INSERT INTO model (cls, json) VALUES (?, ?)",
                    new Object[]{getClass().getName(), new Gson().toJson(this)});
            return true;
        } finally {
            db.close();
        }
    }
}

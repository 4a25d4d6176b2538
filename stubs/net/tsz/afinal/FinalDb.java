/* Stand-in for afinal (not served): stores and queries beans in an SQLite database of the app, one table a bean class
 * (see TableInfo), made when first used. */
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.db.table.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final Map<String, FinalDb> OPEN = new HashMap<>();
    private final SQLiteDatabase db;
    private final Set<String> madeTables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized FinalDb create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        FinalDb open = OPEN.get(path);
        if (open == null || !open.db.isOpen() || !context.getDatabasePath(dbName).exists()) {
            open = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(path, open);
        }
        return open;
    }

    private TableInfo table(Class<?> clazz) {
        TableInfo info = TableInfo.get(clazz);
        if (madeTables.add(info.tableName)) {
            db.execSQL(info.createSql());
        }
        return info;
    }

    public void save(Object entity) {
        TableInfo info = table(entity.getClass());
        db.insert(info.tableName, null, info.values(entity));
    }

    public void update(Object entity) {
        TableInfo info = table(entity.getClass());
        if (info.id == null) {
            throw new IllegalStateException(entity.getClass().getName() + " has no id field");
        }
        try {
            db.update(info.tableName, info.values(entity), info.idColumn() + " = ?",
                    new String[]{String.valueOf(info.id.get(entity))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void deleteAll(Class<?> clazz) {
        db.delete(table(clazz).tableName, null, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        TableInfo info = table(clazz);
        List<T> found = query(clazz, info.idColumn() + " = ?", new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    /** strWhere is the app's own SQL condition, passed as written. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere, null);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        TableInfo info = table(clazz);
        List<T> found = new ArrayList<>();
        try (Cursor c = db.query(info.tableName, null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                found.add(info.read(c, clazz));
            }
        }
        return found;
    }
}

/* Stand-in for afinal (not served): how a bean class maps to a table (named after the class, "." as "_"; a column
 * for each field of a plain type; the field "id" or "_id" as key, numbered by SQLite when it is a number), cached in
 * tableInfoMap by class name. */
package net.tsz.afinal.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TableInfo {
    public static final HashMap<String, TableInfo> tableInfoMap = new HashMap<>();
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class, long.class,
            Long.class, short.class, Short.class, float.class, Float.class, double.class, Double.class, boolean.class,
            Boolean.class, char.class, Character.class, Date.class);

    public final String tableName;
    public final Field id;
    public final List<Field> columns = new ArrayList<>();

    private TableInfo(Class<?> clazz) {
        tableName = clazz.getName().replace('.', '_');
        Field key = null;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                        && TYPES.contains(f.getType())) {
                    f.setAccessible(true);
                    if (key == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                        key = f;
                    } else {
                        columns.add(f);
                    }
                }
            }
        }
        id = key;
    }

    public static synchronized TableInfo get(Class<?> clazz) {
        TableInfo info = tableInfoMap.get(clazz.getName());
        if (info == null) {
            info = new TableInfo(clazz);
            tableInfoMap.put(clazz.getName(), info);
        }
        return info;
    }

    public String idColumn() {
        return id == null ? "id" : id.getName();
    }

    public boolean isNumberedId() {
        return id == null || id.getType() != String.class;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
                .append(idColumn()).append(isNumberedId() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
        for (Field f : columns) {
            Class<?> t = f.getType();
            sql.append(", ").append(f.getName()).append(t == String.class || t == char.class || t == Character.class
                    ? " TEXT" : t == float.class || t == Float.class || t == double.class || t == Double.class
                    ? " REAL" : " INTEGER");
        }
        return sql.append(')').toString();
    }

    /** The bean's column values; the id too unless SQLite numbers it. */
    public ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            if (id != null && !isNumberedId()) {
                values.put(id.getName(), (String) id.get(bean));
            }
            for (Field f : columns) {
                Object v = f.get(bean);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Date) {
                    values.put(f.getName(), ((Date) v).getTime());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A new bean holding the cursor's current row. */
    public <T> T read(Cursor cursor, Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> make = clazz.getDeclaredConstructor();
            make.setAccessible(true);
            T bean = make.newInstance();
            List<Field> all = new ArrayList<>(columns);
            if (id != null) {
                all.add(id);
            }
            for (Field f : all) {
                int i = cursor.getColumnIndex(f.getName());
                if (i >= 0 && !cursor.isNull(i)) {
                    f.set(bean, value(cursor, i, f.getType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make " + clazz.getName(), e);
        }
    }

    private static Object value(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == Date.class) return new Date(c.getLong(i));
        String s = c.getString(i);
        return s.isEmpty() ? '\0' : s.charAt(0);
    }
}

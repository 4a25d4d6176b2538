/* Stand-in for LitePal 1.x (not served): stores beans in the app's SQLite database "litepal.db", one table a bean
 * class (named after the class, a column for each field of a plain type, an "id" key numbered by SQLite, held in the
 * bean's own id field when it has one), made when first used; queries read rows back into new beans. As in LitePal,
 * update(id) writes only fields that don't hold their type's default value, plus those named by setToDefault. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class, long.class,
            Long.class, short.class, Short.class, float.class, Float.class, double.class, Double.class, boolean.class,
            Boolean.class, char.class, Character.class, Date.class);
    private static SQLiteDatabase database;
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();

    private transient long baseObjId;
    private transient List<String> fieldsToSetToDefault;

    /** A bean class's table: its name, its id field (null when it has none) and its other columns. */
    static final class Table {
        final String name;
        Field id;
        final List<Field> columns = new ArrayList<>();

        Table(Class<?> clazz) {
            name = clazz.getSimpleName();
            for (Class<?> c = clazz; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && TYPES.contains(f.getType())) {
                        f.setAccessible(true);
                        if (id == null && f.getName().equalsIgnoreCase("id")
                                && (f.getType() == int.class || f.getType() == long.class)) {
                            id = f;
                        } else {
                            columns.add(f);
                        }
                    }
                }
            }
        }

        ContentValues values(Object bean, boolean changedOnly, List<String> toDefault) {
            ContentValues values = new ContentValues();
            try {
                for (Field f : columns) {
                    Object v = f.get(bean);
                    boolean isDefault = v == null || v.equals(false) || v.equals('\0')
                            || (v instanceof Number && ((Number) v).doubleValue() == 0);
                    if (changedOnly && isDefault && !containsIgnoreCase(toDefault, f.getName())) {
                        continue;
                    }
                    if (v == null) {
                        values.putNull(f.getName());
                    } else if (v instanceof Boolean) {
                        values.put(f.getName(), (Boolean) v ? 1 : 0);
                    } else if (v instanceof Date) {
                        values.put(f.getName(), ((Date) v).getTime());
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

        <T> T read(Cursor c, Class<T> clazz) {
            try {
                Constructor<T> make = clazz.getDeclaredConstructor();
                make.setAccessible(true);
                T bean = make.newInstance();
                long rowId = c.getLong(c.getColumnIndexOrThrow("id"));
                if (bean instanceof DataSupport) {
                    ((DataSupport) bean).baseObjId = rowId;
                }
                if (id != null) {
                    id.set(bean, id.getType() == int.class ? (Object) (int) rowId : (Object) rowId);
                }
                for (Field f : columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(bean, value(c, i, f.getType()));
                    }
                }
                return bean;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't make " + clazz.getName(), e);
            }
        }
    }

    private static boolean containsIgnoreCase(List<String> names, String name) {
        for (String n : names == null ? new ArrayList<String>() : names) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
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

    /** The open database of the current app (opened again when the app's context changed), and the class's table in it. */
    static synchronized Table table(Class<?> clazz) {
        Context context = LitePalApplication.getContext();
        String path = context.getDatabasePath("litepal.db").getPath();
        if (database == null || !database.isOpen() || !database.getPath().equals(path)) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            TABLES.clear();
        }
        Table table = TABLES.get(clazz);
        if (table == null) {
            table = new Table(clazz);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : table.columns) {
                Class<?> t = f.getType();
                sql.append(", ").append(f.getName()).append(t == String.class || t == char.class
                        || t == Character.class ? " TEXT" : t == float.class || t == Float.class || t == double.class
                        || t == Double.class ? " REAL" : " INTEGER");
            }
            database.execSQL(sql.append(')').toString());
            TABLES.put(clazz, table);
        }
        return table;
    }

    static <T> List<T> query(Class<T> clazz, String where, String[] args, String order, String limit) {
        Table table = table(clazz);
        List<T> found = new ArrayList<>();
        try (Cursor c = database.query(table.name, null, where, args, null, null, order, limit)) {
            while (c.moveToNext()) {
                found.add(table.read(c, clazz));
            }
        }
        return found;
    }

    private static String[] args(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, null, null);
        }
        StringBuilder in = new StringBuilder();
        for (long id : ids) {
            in.append(in.length() == 0 ? "" : ",").append(id);
        }
        return query(modelClass, "id in (" + in + ")", null, null, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> found = query(modelClass, null, null, "id", "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        Table table = table(modelClass);
        return database.delete(table.name, conditions.length == 0 ? null : conditions[0], args(conditions));
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        Table table = table(modelClass);
        return database.update(table.name, values, "id = " + id, null);
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Table table = table(modelClass);
        return database.update(table.name, values, conditions.length == 0 ? null : conditions[0], args(conditions));
    }

    /** Saves each bean of the collection; beans that aren't DataSupport are inserted as new rows. */
    public static synchronized void saveAll(Collection<?> collection) {
        for (Object bean : collection) {
            if (bean instanceof DataSupport) {
                ((DataSupport) bean).save();
            } else {
                Table table = table(bean.getClass());
                database.insert(table.name, null, table.values(bean, false, null));
            }
        }
    }

    /** Inserts the bean, or writes all its fields over its row when it was saved or read before. */
    public synchronized boolean save() {
        Table table = table(getClass());
        ContentValues values = table.values(this, false, null);
        try {
            if (baseObjId > 0) {
                database.update(table.name, values, "id = " + baseObjId, null);
            } else {
                baseObjId = database.insertOrThrow(table.name, null, values);
                if (table.id != null) {
                    table.id.set(this, table.id.getType() == int.class ? (Object) (int) baseObjId : (Object) baseObjId);
                }
            }
            return true;
        } catch (RuntimeException | IllegalAccessException e) {
            return false;
        }
    }

    public synchronized int update(long id) {
        Table table = table(getClass());
        ContentValues values = table.values(this, true, fieldsToSetToDefault);
        fieldsToSetToDefault = null;
        return values.size() == 0 ? 0 : database.update(table.name, values, "id = " + id, null);
    }

    /** As update(id), over every row that the conditions select. */
    public synchronized int updateAll(String... conditions) {
        Table table = table(getClass());
        ContentValues values = table.values(this, true, fieldsToSetToDefault);
        fieldsToSetToDefault = null;
        return values.size() == 0 ? 0
                : database.update(table.name, values, conditions.length == 0 ? null : conditions[0], args(conditions));
    }

    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        Table table = table(getClass());
        int deleted = database.delete(table.name, "id = " + baseObjId, null);
        baseObjId = 0;
        return deleted;
    }

    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new ArrayList<>();
        }
        fieldsToSetToDefault.add(fieldName);
    }
}

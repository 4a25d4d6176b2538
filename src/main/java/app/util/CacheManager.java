package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A key-value cache that outlives the process: each value is serialized into its own file under
 * the app's files directory. A missing or unreadable key reads as null. Strings and objects are
 * kept apart: a string (put or putString) reads through getString, and as null through
 * getObject/getAsObject, so that a cached "" reads as "nothing" where the caller casts.
 */
public class CacheManager {
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "cache_manager");
        dir.mkdirs();
    }

    public static CacheManager getInstance(Context context) {
        return new CacheManager(context);
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    private File file(String key) {
        return new File(dir, Uri.encode(key));
    }

    public void put(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public Object get(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object getObject(String key) {
        Object value = get(key);
        return value instanceof String ? null : value;
    }

    public Object getAsObject(String key) {
        return getObject(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public String getAsString(String key) {
        return getString(key);
    }

    public Integer get(String key, Integer defaultValue) {
        Object value = get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public Integer getInt(String key, Integer defaultValue) {
        return get(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}

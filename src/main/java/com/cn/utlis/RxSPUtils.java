/*
 * Reads and writes one private preferences file named "config"; strings and booleans go in
 * directly, and an object is Java-serialised, Base64-encoded and stored as a string under its key.
 * getObject reverses this and returns null when nothing is stored, the bytes can't be read back,
 * or the stored object is not of the requested class. Writes use apply, so they reach disk in the
 * background while reads see them at once.
 */
package com.cn.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences helpers. Objects are kept Java-serialised (Base64), so a stored list gives
 * back elements of their own type.
 */
public class RxSPUtils {
    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The object and everything it references must be Serializable; otherwise writeObject
            // throws and, as with any failure here, the error is only printed and nothing is
            // stored.
            out.writeObject(object);
            out.close();
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String value = getString(context, key);
        // An absent key reads back as an empty string, so this is the nothing-stored case.
        if (value.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            // A stored value of another class yields null rather than a ClassCastException at the
            // caller.
            return clazz.isInstance(object) ? (T) object : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

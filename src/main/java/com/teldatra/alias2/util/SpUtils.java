/*
 * Static wrapper over one SharedPreferences file, "sp", looked up through the Application instance
 * on every call. Values that are not Strings are written with ObjectOutputStream, encoded as
 * Base64 and stored as strings. That means they must be read back with getObject, and getString
 * would return the Base64 text. All writes use apply, and serialization errors in either direction
 * come back as RuntimeException.
 */
package com.teldatra.alias2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.teldatra.alias2.AliasClipDollApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Key/value store in the app's SharedPreferences. put keeps a String as it is (getString reads it
 * back); any other object is kept as Base64 of its Java serialization and read with getObject.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        // MODE_PRIVATE limits the file to this app.
        return AliasClipDollApplication.instance.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, Object value) {
        if (value == null) {
            remove(key);
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                // NO_WRAP is used for both encode and decode so the text stays on one line and the
                // two match.
                putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Null when the key is absent.
     */
    public static Object getObject(String key) {
        String value = sp().getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Callers cast the result. A key written as a plain string normally fails to decode or
            // deserialize and is rethrown as RuntimeException.
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void putString(String key, String value) {
        // apply changes memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp().edit().putString(key, value).apply();
    }

    /**
     * "" when the key is absent.
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return sp().getBoolean(key, false);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

/*
 * Keeps one SharedPreferences file behind a lazily made singleton: the first getInstance call
 * builds it, and every later call returns that object whatever Context is passed. All writes go
 * through apply. putObject stores its text through putString and getObject reads through
 * getString, so an object key can also be read or cleared as a plain string.
 */
package com.fenvolin.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key/value store of the app over one SharedPreferences file. Missing keys read as "", 0 or
 * false; objects are kept as Base64 text of their Java serialization.
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "dinggou_data";
    private static SharedPreferencesUtil instance;
    private SharedPreferences mSp;

    private SharedPreferencesUtil(Context context) {
        // The application context is kept so the singleton never holds an Activity; if it is null,
        // the given context is used instead.
        Context app = context.getApplicationContext();
        mSp = (app != null ? app : context).getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads making the first call cannot both create an instance.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after the write
        // already sees the value.
        mSp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    /**
     * A null object removes the key.
     */
    public void putObject(String key, Serializable object) {
        if (object == null) {
            mSp.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Any failure, such as a field that is not Serializable, is only logged below, and the
            // key keeps its old value.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            Log.e("art", "putObject " + key + ": " + e);
        }
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public int getInt(String key) {
        return mSp.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public long getLong(String key) {
        return mSp.getLong(key, 0L);
    }

    /**
     * Null when nothing is stored, or when the stored object no longer reads as clazz.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String text = getString(key);
        if (text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            // A stored object of another class yields null, not a ClassCastException.
            return clazz.isInstance(object) ? clazz.cast(object) : null;
        } catch (Exception e) {
            // Bad Base64, a changed serialVersionUID or a removed class all end up here and read
            // as null.
            Log.e("art", "getObject " + key + ": " + e);
            return null;
        }
    }
}

/*
 * Implements PrefStore over one private SharedPreferences file opened in the constructor. Reads go
 * straight to SharedPreferences, which returns the given default when the key is absent. Each put
 * or removeAll creates a fresh Editor, makes its change and saves it through applyEdit, so every
 * call is a separate write.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import java.util.List;
import java.util.Set;

public class SharedPrefs implements PrefStore {

    /**
     * Kept only so getFileName can report which file backs this store.
     */
    private String fileName = null;
    private SharedPreferences prefs = null;
    
    /**
     * Must run before any other method, since every read and write goes through prefs.
     */
    private void open(String fileName, Context context, int flags) {
        this.fileName = fileName;
        prefs = context.getSharedPreferences(fileName, flags);
    }
    
    // apply() is only available from API 9; older devices fall back to commit()
    private void applyEdit(Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // apply updates the in-memory values at once and writes to disk in the background;
            // commit writes synchronously.
            editor.apply();
        } else {
            editor.commit();
        }
    }
    
    public SharedPrefs(String fileName, Context context) {
        open(fileName, context, Context.MODE_PRIVATE);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defVal) {
        return prefs.getStringSet(key, defVal);
    }

    @Override
    public String getString(String key, String defVal) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // so each key must be read with the type it was written with.
        return prefs.getString(key, defVal);
    }

    @Override
    public long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        applyEdit(editor);
    }

    @Override
    public void putString(String key, String value) {
        Editor editor = prefs.edit();
        editor.putString(key, value);
        applyEdit(editor);
    }

    @Override
    public void putInt(String key, int value) {
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        applyEdit(editor);
    }
    
    @Override
    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        applyEdit(editor);
    }

    @Override
    public void putFloat(String key, float value) {
        Editor editor = prefs.edit();
        editor.putFloat(key, value);
        applyEdit(editor);
    }
    
    @Override
    public void putLong(String key, long value) {
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        applyEdit(editor);
    }

    @Override
    public float getFloat(String key, float defVal) {
        return prefs.getFloat(key, defVal);
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public void removeAll(List<String> keys) {
        // All removals go into one editor and are saved by a single applyEdit. An empty list still
        // applies an empty edit, and a null list throws on iteration.
        Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        applyEdit(editor);
    }

}

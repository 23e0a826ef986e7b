/*
 * Contract for typed key-value preference storage. Each getter takes the value to use when the key
 * is missing, each put stores one value, and removeAll deletes a list of keys. getFileName names
 * the backing store.
 */
package app.prefs2;

import java.util.List;
import java.util.Set;

public interface PrefStore {
    Set<String> getStringSet(String key, Set<String> defVal);

    String getString(String key, String defVal);

    long getLong(String key, long defVal);

    void putStringSet(String key, Set<String> value);

    void putString(String key, String value);

    void putInt(String key, int value);

    int getInt(String key, int defVal);

    boolean getBoolean(String key, boolean defVal);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putLong(String key, long value);

    float getFloat(String key, float defVal);

    String getFileName();

    void removeAll(List<String> keys);

}

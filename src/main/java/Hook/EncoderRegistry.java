/*
 * Keeps an ordered list of class-to-encoder entries and returns the encoder of the first entry
 * whose class is the queried class or a supertype of it. Both add and getEncoder lock the same
 * registry object, so a lookup through them cannot run while an add is in progress.
 */
package Hook;

import arm.RegistryEntries;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    /**
     * Holds the ClassEntry objects added by add; getEncoder casts each element back to ClassEntry.
     */
    public final List<RegistryEntries.Entry<?>> entries =
            newEntryList();

    public synchronized DataEncoder getEncoder(Class dataClass) {
        int size = getEntriesForSize(this).size();
        for (int i = 0; i < size; i++) {
            ClassEntry entry = (ClassEntry) getEntriesForGet(this).get(i);
            // The first match wins, so order matters: with Object added before String, a lookup
            // for String returns Object's encoder.
            if (isAssignable(getEntryClass(entry), dataClass)) {
                return getEntryEncoder(entry);
            }
        }
        // Null when no entry matches, including on an empty registry.
        return null;
    }

    public static ArrayList newEntryList() {
        return new ArrayList<>();
    }

    public static List getEntriesForSize(EncoderRegistry registry) {
        return registry.entries;
    }

    public static List getEntriesForGet(EncoderRegistry registry) {
        return registry.entries;
    }

    public static Class getEntryClass(ClassEntry entry) {
        return entry.clazz;
    }

    public static boolean isAssignable(Class superClass, Class subClass) {
        return superClass.isAssignableFrom(subClass);
    }

    public static DataEncoder getEntryEncoder(ClassEntry entry) {
        return entry.encoder;
    }

    public synchronized void add(Class dataClass, DataEncoder encoder) {
        getEntriesForAdd(this).add(newEntry(dataClass, encoder));
    }

    public static List getEntriesForAdd(EncoderRegistry registry) {
        return registry.entries;
    }

    public static ClassEntry newEntry(Class dataClass, DataEncoder encoder) {
        return new ClassEntry<>(dataClass, encoder);
    }
}

/*
 * Writes a diagnostic dump and a toString description for a host ViewRequest, using a
 * ComponentRegistry that is found in, or added to, a ComponentStore's entries map. The constructor
 * looks up the registry under a key built from a DumpText prefix and the registry class's
 * canonical name. If the stored value is absent or is not a ComponentRegistry, it stores a fresh
 * one and calls onComplete on any value it displaced. dump produces output only when the registry
 * holds at least one item. toString combines the identity hash with a description of the host.
 */
package Hook;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;

public class ComponentDumper extends DumpHandler {
    /**
     * The host described by toString; dump never reads it.
     */
    public final ViewRequest host;
    /**
     * Looked up once in the constructor, so any later dumper built on the same store with the same
     * key receives this same instance.
     */
    public final ComponentRegistry registry;

    public ComponentDumper(ViewRequest host, ComponentStore store) {
        this.host = host;
        Tracker tracker = ComponentRegistry.EMPTY_TRACKER;
        String name = canonicalNameOf(ComponentRegistry.class);
        // getCanonicalName yields null for local and anonymous classes, and the key cannot be
        // built from a null name. That case therefore fails with IllegalArgumentException before
        // the store is touched.
        if (name == null) {
            throw new IllegalArgumentException(DumpText.illegalArgumentMessage());
        }
        Class<ComponentRegistry> registryClass = ComponentRegistry.class;
        // The key ties the store slot to the registry class, so every dumper on that store meets
        // the same slot.
        String key = joinKey(DumpText.keyPrefix(), name);
        // Reuse the registry stored under the key, otherwise store a new one
        Callback callback = (Callback) lookup(getStoreMap(store), key);
        // isInstance is false both for null and for a stored Callback of another type, so a
        // missing key and a foreign value each lead to a new registry.
        if (!isInstanceOf(registryClass, callback)) {
            EmptyTracker emptyTracker = (EmptyTracker) tracker;
            callback = createRegistry();
            // HashMap.put returns the value it replaced, or null. Here that is the value just
            // looked up, so it is non-null only when a foreign Callback occupied the key.
            Callback previous = (Callback) putEntry(getStoreMapForPut(store), key, callback);
            if (previous != null) {
                // The displaced callback gets onComplete once; an empty slot skips this call.
                completeReplaced(previous);
            }
        }
        // Either the looked-up value passed isInstance or a new registry was just stored, so this
        // cast holds.
        this.registry = (ComponentRegistry) callback;
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        ComponentRegistry componentRegistry = getRegistry(this);
        // Nothing at all is written when the registry holds no items.
        if (countItemsForDump(getItemsForCount(componentRegistry)) > 0) {
            printText(writer, prefix);
            printLine(writer, DumpText.sectionHeader());
            // Builds mIndent as the prefix followed by the indent suffix; it indents the field
            // lines below the entry line.
            StringBuilder append = newBuilder();
            appendText(append, prefix);
            appendDetail(append, DumpText.indentSuffix());
            String mIndent = buildText(append);
            if (countItemsToDump(getItemsForDump(componentRegistry)) > 0) {
                // The repeated count check keeps index 0 from being read on an empty registry.
                ComponentEntry entry = (ComponentEntry) getItemAt(getItemsForEntry(componentRegistry), 0);
                // The entry line is the prefix, the label, keyAt(0), the separator and the entry's
                // toString, ended by a newline.
                printEntryText(writer, prefix);
                printLabel(writer, DumpText.entryLabel());
                printCount(writer, getCountAt(getItemsForDetail(componentRegistry), 0));
                printSeparator(writer, DumpText.entrySeparator());
                printLineEntry(writer, describeEntry(entry));
                // Each field line starts with mIndent and a label. The first prints index 0, and
                // the second and third print null, which PrintWriter writes as the text null.
                printHeader(writer, mIndent);
                printFooter(writer, DumpText.firstFieldLabel());
                printIndex(writer, 0);
                printNote(writer, DumpText.secondFieldLabel());
                printObjectLine(writer, null);
                printSummary(writer, mIndent);
                printDetailLabel(writer, DumpText.thirdFieldLabel());
                printObjectValue(writer, null);
                throw null;
            }
        }
    }

    public static String joinKey(String prefix, String name) {
        return KeyJoiner.join(prefix, name);
    }

    /**
     * Returns the store's live map, so lookups see every entry that other dumpers have put.
     */
    public static HashMap getStoreMap(ComponentStore store) {
        return store.entries;
    }

    public static Object lookup(HashMap map, Object key) {
        return map.get(key);
    }

    public static boolean isInstanceOf(Class type, Object o) {
        return type.isInstance(o);
    }

    public static ComponentRegistry createRegistry() {
        return new ComponentRegistry();
    }

    public static HashMap getStoreMapForPut(ComponentStore store) {
        return store.entries;
    }

    public static Object putEntry(HashMap map, Object key, Object value) {
        return map.put(key, value);
    }

    public static void completeReplaced(Callback callback) {
        callback.onComplete();
    }

    public static ComponentRegistry getRegistry(ComponentDumper dumper) {
        return dumper.registry;
    }

    public static ItemArray getItemsForCount(ComponentRegistry registry) {
        return registry.items;
    }

    public static int countItemsForDump(ItemArray itemArray) {
        return itemArray.count();
    }

    public static void printText(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static void printLine(PrintWriter writer, String text) {
        writer.println(text);
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static StringBuilder appendDetail(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String buildText(StringBuilder builder) {
        return builder.toString();
    }

    public static ItemArray getItemsForDump(ComponentRegistry registry) {
        return registry.items;
    }

    public static int countItemsToDump(ItemArray itemArray) {
        return itemArray.count();
    }

    public static ItemArray getItemsForEntry(ComponentRegistry registry) {
        return registry.items;
    }

    public static Object getItemAt(ItemArray itemArray, int i) {
        return itemArray.valueAt(i);
    }

    public static void printEntryText(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static String canonicalNameOf(Class type) {
        return type.getCanonicalName();
    }

    public static ViewRequest getHost(ComponentDumper dumper) {
        return dumper.host;
    }

    /**
     * ObjectDescriber writes the description straight into the given builder instead of returning
     * it.
     */
    public static void appendObjectDetails(Object o, StringBuilder builder) {
        ObjectDescriber.appendDescription(o, builder);
    }

    public static StringBuilder appendValue(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String buildDumpString(StringBuilder builder) {
        return builder.toString();
    }

    public static void printLabel(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static ItemArray getItemsForDetail(ComponentRegistry registry) {
        return registry.items;
    }

    /**
     * Returns the key stored at index i, which dump prints as the entry's number.
     */
    public static int getCountAt(ItemArray itemArray, int i) {
        return itemArray.keyAt(i);
    }

    public static void printCount(PrintWriter writer, int count) {
        writer.print(count);
    }

    public static void printSeparator(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static String describeEntry(ComponentEntry entry) {
        return entry.toString();
    }

    public static void printLineEntry(PrintWriter writer, String text) {
        writer.println(text);
    }

    public static void printHeader(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static void printFooter(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static void printIndex(PrintWriter writer, int index) {
        writer.print(index);
    }

    public static void printNote(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static void printObjectLine(PrintWriter writer, Object o) {
        writer.println(o);
    }

    public static void printSummary(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static void printDetailLabel(PrintWriter writer, String text) {
        writer.print(text);
    }

    public static void printObjectValue(PrintWriter writer, Object o) {
        writer.println(o);
    }

    public static StringBuilder appendHeader(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static int identityHashOf(Object o) {
        return System.identityHashCode(o);
    }

    /**
     * Integer.toHexString gives lowercase digits without leading zeros, and a negative hash shows
     * in two's-complement form; for example, -1 becomes ffffffff.
     */
    public static String formatHex(int value) {
        return Integer.toHexString(value);
    }

    public static StringBuilder appendHashText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static StringBuilder appendSeparator(StringBuilder builder, String text) {
        return builder.append(text);
    }

    @Override
    public String toString() {
        // The result is prefix, hex identity hash, separator, host description and suffix; for
        // example, hash 305419896 appears as 12345678. The 128 only presizes the builder.
        StringBuilder builder = new StringBuilder(128);
        appendHeader(builder, DumpText.toStringPrefix());
        appendHashText(builder, formatHex(identityHashOf(this)));
        appendSeparator(builder, DumpText.toStringSeparator());
        appendObjectDetails(getHost(this), builder);
        appendValue(builder, DumpText.toStringSuffix());
        return buildDumpString(builder);
    }
}

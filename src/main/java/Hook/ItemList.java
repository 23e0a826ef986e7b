/*
 * Iterable wrapper around a mutable list of item entries; equality, hash code and iteration all
 * delegate to that list.
 */
package Hook;

import arm.ItemEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemList extends TextSerializable implements Iterable<ItemEntry> {
    /**
     * Public and mutable, so changing its contents changes the hash of an ItemList already used as
     * a hash key.
     */
    public final List<ItemEntry> items = createItems();

    public static ArrayList createItems() {
        return new ArrayList();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when List.equals holds: same size and equal entries in the same order, so the same
        // entries reordered compare unequal.
        return obj == this || ((obj instanceof ItemList) && getOtherItems((ItemList) obj).equals(getItems(this)));
    }

    @Override
    public int hashCode() {
        return getItemsForHash(this).hashCode();
    }

    @Override
    public Iterator<ItemEntry> iterator() {
        return getItemsForIterator(this).iterator();
    }

    public static List getItems(ItemList receiver) {
        return receiver.items;
    }

    public static List getOtherItems(ItemList other) {
        return other.items;
    }

    public static List getItemsForHash(ItemList receiver) {
        return receiver.items;
    }

    public static List getItemsForIterator(ItemList receiver) {
        return receiver.items;
    }
}

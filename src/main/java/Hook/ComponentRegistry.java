/*
 * A Callback holding an ItemArray of component entries, plus a shared EmptyTracker constant. When
 * onComplete finds the items' count at zero, it clears the array in place: every slot below size
 * is nulled, size drops to 0 and dirty is set to false.
 */
package Hook;

public class ComponentRegistry extends Callback {
    public static final Tracker EMPTY_TRACKER = createEmptyTracker();
    public ItemArray items;

    @Override
    public void onComplete() {
        if (countItems(getItems(this)) > 0) {
            ComponentEntry componentEntry = (ComponentEntry) getItemAt(getItemList(this), 0);
            throw null;
        }
        ItemArray itemArray = getItemsForClear(this);
        // size is read once before the loop, so slots at index size and beyond are left untouched.
        int size = itemArray.size;
        Object[] objArr = getArray(itemArray);
        for (int i= 0; i < size; i++) {
            // Nulling each slot drops the array's references to old values, so they can be garbage
            // collected.
            objArr[i]= null;
        }
        itemArray.size= 0;
        itemArray.dirty= false;
    }

    public ComponentRegistry() {
        // Each registry gets its own ItemArray, built with the argument 10.
        this.items = new ItemArray(10);
    }

    public static EmptyTracker createEmptyTracker() {
        return new EmptyTracker();
    }

    public static ItemArray getItems(ComponentRegistry registry) {
        return registry.items;
    }

    public static int countItems(ItemArray itemArray) {
        return itemArray.count();
    }

    public static ItemArray getItemList(ComponentRegistry registry) {
        return registry.items;
    }

    public static Object getItemAt(ItemArray itemArray, int i) {
        return itemArray.valueAt(i);
    }

    public static ItemArray getItemsForClear(ComponentRegistry registry) {
        return registry.items;
    }

    public static Object[] getArray(ItemArray itemArray) {
        return (Object[]) itemArray.array;
    }
}

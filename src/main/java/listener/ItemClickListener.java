package listener;

/**
 * A click on a list item, with the item.
 */
public interface ItemClickListener {
    void onItemClick(Object item);
}

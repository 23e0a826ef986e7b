/*
 * Holds framework attribute ids for name, id and tag, in that order.
 */
package Hook;

public class ViewAttrs {
   public static final int[] attrIds = new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag};
}

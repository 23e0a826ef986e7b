/*
 * Supplies a new, empty, insertion-ordered LinkedHashSet on each create call; the constructor
 * argument is not stored.
 */
package Hook;

import java.util.LinkedHashSet;

public class LinkedSetFactory implements ObjectSupplier {

    public LinkedSetFactory(ObjectCreatorFactory objectCreatorFactory) {

    }

    @Override
    public Object create() {
        return newLinkedHashSet();
    }

    public static LinkedHashSet newLinkedHashSet() {
        return new LinkedHashSet<>();
    }

}

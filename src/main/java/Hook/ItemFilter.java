/*
 * Predicate deciding acceptance from a list of operation records and a list of booleans.
 */
package Hook;

import arm.OperationRecord;

import java.util.ArrayList;

public interface ItemFilter {
    boolean accept(ArrayList<OperationRecord> arrayList, ArrayList<Boolean> arrayList2);
}

/*
 * Holder whose single HeldValue is fixed at construction.
 */
package Hook;

public final class ValueHolder implements Holder {
    public final HeldValue value;

    public ValueHolder(HeldValue value) {
        this.value = value;
    }
}

/*
 * Mutable record of one parsing step. The two-argument constructor sets kind and node, and the
 * other ints start at zero.
 */
package Hook;

public final class ParseFrame {
    public int depth;
    public int endPosition;
    public int flags;
    public int kind;
    public Transition2 node;
    public int startPosition;

    public ParseFrame() {
    }

    public ParseFrame(int kind, Transition2 node) {
        this.kind = kind;
        this.node = node;
    }
}

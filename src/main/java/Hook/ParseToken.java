/*
 * An immutable record of a name, a code, an offset and a length. Both constructors store their
 * third argument as offset. The three-argument constructor sets length to -1, while the
 * four-argument one takes length as given.
 */
package Hook;

public class ParseToken {
    public final String name;
    public final int code;
    public final int offset;
    public final int length;

    public ParseToken(String testName, int code, int length) {
        this.name = testName;
        this.code = code;
        this.offset = length;
        this.length = -1;
    }

    public ParseToken(String testName, int code, int length, int len) {
        this.name = testName;
        this.code = code;
        this.offset = length;
        this.length = len;
    }
}

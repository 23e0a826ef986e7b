/*
 * Declares a buffered reader over Source: check exhausted or require a count, then read bytes,
 * integers or UTF-8 text, peek, search for a byte or skip.
 */
package Hook;

import java.io.EOFException;
import java.io.InputStream;

public interface BufferedSource extends Source {
    SourceBuffer buffer();
    boolean exhausted();
    void require(long byteCount) throws EOFException;
    ByteSequence peek(long byteCount);
    byte[] readByteArray(long byteCount);
    String readUtf8();
    InputStream inputStream();
    byte readByte();
    short readShort();
    int readInt();
    int readIntLe();
    long readLongLe();
    short readUnsignedShort();
    long indexOf(byte bvalue);
    void skip(long byteCount);
}

/*
 * Buffers reads from an underlying Source: each method pulls data into an internal Buffer in
 * 8192-byte requests until enough is held, then lets that buffer do the decoding. request is the
 * core fill loop and returns false at end of input; require turns that false into an EOFException
 * thrown unchecked through sneakyRethrow. After close, the closed flag makes the reading methods
 * throw IllegalStateException, and the source has been closed and the buffer cleared.
 */
package Hook;

import java.io.EOFException;
import java.io.InputStream;

public final class RealBufferedSource implements BufferedSource {
    public final Source source;
    /**
     * Holds bytes pulled from source but not yet consumed; every read is served from here.
     */
    public final Buffer buffer = new Buffer();
    public boolean closed;

    public RealBufferedSource(Source source) {
        if (source == null) throw new NullPointerException(SourceMessages.sourceNull());
        this.source = source;
    }

    @Override
    public Buffer buffer() {
        return buffer;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        if (sink == null) throw new IllegalArgumentException(SourceMessages.sinkNull());
        if (byteCount < 0) throw new IllegalArgumentException(SourceMessages.byteCountNegative() + byteCount);
        if (closed) throw new IllegalStateException(SourceMessages.readClosed());

        // Source is read only when the buffer is empty, so a call can return fewer than byteCount
        // bytes: with 10 bytes buffered and byteCount 100 it returns 10 without reading more.
        if (buffer.size == 0) {
            long bytesRead = source.read(buffer, 8192L);
            if (bytesRead == -1) return -1;
        }

        long toRead = Math.min(byteCount, buffer.size);
        return buffer.read(sink, toRead);
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public boolean exhausted() {
        if (closed) throw new IllegalStateException(SourceMessages.exhaustedClosed());
        // True only when buffer.exhausted() holds and a fresh read from source also reports -1;
        // any data that read brings in stays buffered.
        return buffer.exhausted() && source.read(buffer, 8192L) == -1;
    }

    @Override
    public void require(long byteCount) {
        try {
            if (!request(byteCount)) throw new EOFException();
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    public boolean request(long byteCount) {
        if (byteCount < 0) throw new IllegalArgumentException(SourceMessages.requestByteCountNegative() + byteCount);
        if (closed) throw new IllegalStateException(SourceMessages.requestClosed());
        // Loops because one source read may supply fewer bytes than asked; byteCount 10000 needs
        // at least two reads of up to 8192 bytes each.
        while (buffer.size < byteCount) {
            if (source.read(buffer, 8192L) == -1) return false;
        }
        return true;
    }

    @Override
    public byte readByte() {
        require(1);
        return buffer.readByte();
    }

    @Override
    public short readShortLe() {
        require(2);
        return buffer.readShortLe();
    }

    @Override
    public short readShort() {
        require(2);
        return buffer.readShort();
    }

    @Override
    public int readIntLe() {
        require(4);
        return buffer.readIntLe();
    }

    @Override
    public int readInt() {
        require(4);
        return buffer.readInt();
    }

    @Override
    public ByteString peek(long byteCount) {
        try {
            require(byteCount);
            return RealBufferedSource.this.buffer.peek(byteCount);
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override
    public byte[] readByteArray(long byteCount) {
        try {
            if (!request(byteCount)) throw new EOFException();
            return buffer.readByteArray(byteCount);
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override
    public long indexOf(byte b) {
        return indexOf(b, 0, Long.MAX_VALUE);
    }

    public long indexOf(byte b, long fromIndex, long toIndex) {
        if (closed) throw new IllegalStateException(SourceMessages.indexOfClosed());
        if (fromIndex < 0 || toIndex < fromIndex) {
            throw new IllegalArgumentException(
                    String.format(SourceMessages.indexOfRange(), fromIndex, toIndex));
        }

        long index = fromIndex;
        while (index < toIndex) {
            // Searches only what is buffered now; -1 means no match there, so more data must be
            // loaded before searching on.
            long idx = buffer.indexOf(b, index, toIndex);
            if (idx != -1) return idx;

            // Not within the inspected range
            long newIndex = RealBufferedSource.this.buffer.size;
            // Stops once the buffer already reaches toIndex, since later bytes lie outside the
            // range, or when source is at end of input.
            if (newIndex >= toIndex || source.read(RealBufferedSource.this.buffer, 8192L) == -1) {
                return -1;
            }
            // look again starting from this new buffer size
            index = Math.max(index, newIndex);
        }
        return -1;
    }

    public void readFully(byte[] sink) throws EOFException {
        int offset = 0;
        try {
            // require() rethrows EOFException without declaring it
            if (false) throw (EOFException) null;
            require(sink.length);
        } catch (EOFException e) {
            // Hand over whatever is buffered, then rethrow
            while (true) {
                long size = buffer.size;
                // With nothing left to hand over, the original EOFException propagates, and sink
                // keeps the bytes copied so far.
                if (size <= 0) throw e;
                int read = buffer.read(sink, offset, (int) size);
                if (read == -1) break;
                offset += read;
            }
            throw new AssertionError();
        }
        // Reached only when require succeeded, so the buffer holds at least sink.length bytes.
        buffer.readFully(sink);
    }

    @Override
    public String readUtf8LineStrict() {
        try {
            // indexOf keeps loading until a newline is found or input ends, so the whole line is
            // buffered before it is decoded.
            long newline = indexOf((byte) '\n', 0, Long.MAX_VALUE);
            if (newline != -1) return buffer.readUtf8Line(newline);
            Buffer data = new Buffer();
            // Copies up to the first 32 buffered bytes into a separate buffer, whose hex form is
            // placed in the message before an ellipsis.
            buffer.copyTo(data, 0, Math.min(32, buffer.size));
            StringBuilder message = StringBuilders.of(SourceMessages.lineNotFound());
            message.append(Math.min(buffer.size, Long.MAX_VALUE));
            message.append(SourceMessages.lineContent());
            message.append(data.readByteString().hex());
            message.append('\u2026');
            throw new EOFException(message.toString());
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override
    public long readHexadecimalUnsignedLong() {
        require(1);
        int pos = 0;
        while (true) {
            int next = pos + 1;
            // Grows the inspected prefix one byte at a time, loading as needed; for input 1f: it
            // stops at pos 2 and leaves the parsing to buffer.
            if (request(next)) {
                byte b = buffer.getByte(pos);
                if ((b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F')) {
                    pos = next;
                    continue;
                }
                // A non-hex byte before any digit
                if (pos == 0) {
                    throw new NumberFormatException(String.format(SourceMessages.hexDigitExpected(), b));
                }
            }
            return buffer.readHexadecimalUnsignedLong();
        }
    }

    @Override
    public void skip(long byteCount) {
        try {
            if (closed) throw new IllegalStateException(SourceMessages.skipClosed());
            while (byteCount > 0) {
                // Refills only when empty, then drops up to byteCount of what is held; skipping
                // 10000 with 8192 buffered drops 8192, then loads and drops 1808 more.
                if (RealBufferedSource.this.buffer.size == 0
                        && source.read(RealBufferedSource.this.buffer, 8192L) == -1) {
                    throw new EOFException();
                }
                long toSkip = Math.min(byteCount, RealBufferedSource.this.buffer.size);
                RealBufferedSource.this.buffer.skip(toSkip);
                byteCount -= toSkip;
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override
    public InputStream inputStream() {
        return new BufferedSourceInputStream(this);
    }

    @Override
    public void close() {
        // Repeat calls return here, so source.close runs at most once.
        if (closed) return;
        closed = true;
        source.close();
        buffer.clear();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.of(SourceMessages.toStringPrefix());
        builder.append(source);
        builder.append(SourceMessages.toStringSuffix());
        return builder.toString();
    }

    /**
     * Throws any Throwable, checked or not, without declaring it: the unchecked cast to T is
     * erased, and the RuntimeException return type lets callers write throw sneakyRethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Minimal byte source: read into a SourceBuffer, expose a timeout and close.
 */
package Hook;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(SourceBuffer sink, long byteCount);

    SourceTimeout timeout();

    /**
     * Redeclared without throws IOException, so callers of close need not catch it.
     */
    @Override
    void close();
}

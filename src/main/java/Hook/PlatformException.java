/*
 * Unchecked Android runtime exception that carries only a detail message.
 */
package Hook;

import android.util.AndroidRuntimeException;

public final class PlatformException extends AndroidRuntimeException {
    public PlatformException(String detailMessage) {
        super(detailMessage);
    }
}

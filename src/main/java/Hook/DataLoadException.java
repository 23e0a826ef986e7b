/*
 * Unchecked exception for data-loading failures; because it extends Gson's JsonParseException,
 * handlers that catch that type also catch it.
 */
package Hook;

public final class DataLoadException extends com.google.gson.JsonParseException {
    public static final long serialVersionUID = 1L;

    public DataLoadException(String message) {
        super(message);
    }

    public DataLoadException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public DataLoadException(Throwable throwable) {
        super(throwable);
    }
}

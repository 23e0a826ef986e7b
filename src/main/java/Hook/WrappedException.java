/*
 * Unchecked exception that carries a message together with the exception that caused it.
 */
package Hook;

public class WrappedException extends RuntimeException {
    public WrappedException(String message, Exception e){
        super(message, e);
    }
}

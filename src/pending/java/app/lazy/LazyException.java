/*
 * An unchecked exception whose only state is the message passed in.
 */
package app.lazy;

public final class LazyException extends RuntimeException {

    public LazyException(String message) {
        super(message);
    }
}

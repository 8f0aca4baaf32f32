/*
 * An unchecked exception with no message; the int constructor ignores its argument.
 */
package app.lazy;

public final class EmptyException extends RuntimeException {

    public EmptyException() {
    }

    public EmptyException(int i) {
    }
}

package app.function;

/**
 * Unchecked because it extends IllegalStateException, so callers need not declare it.
 */
public final class ModuleStateException extends IllegalStateException {
    /**
     * Constructs an ModuleStateException with the
     * specified detail message. A detail message is a String that describes
     * this particular exception.
     *
     * @param s the String that contains a detailed message
     */
    public ModuleStateException(String s) {
        super(s);
    }
}

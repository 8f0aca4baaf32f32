/*
 * A Lazy whose value is always null and whose text is "null".
 */
package app.lazy;

import java.io.Serializable;

public final class NullLazy<T> implements Lazy<T>, Serializable {

    @Override
    public final T getValue() {
        return null;
    }

    @Override
    public final String toString() {
        return "null";
    }
}

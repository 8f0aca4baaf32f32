/*
 * Exposes a single value through getValue, possibly computed on first request.
 */
package app.lazy;

public interface Lazy<T> {

    T getValue();
}

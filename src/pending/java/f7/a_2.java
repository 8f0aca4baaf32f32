/*
 * Declares a generic interface extending Y6.g_2 that adds one boolean method f.
 */
package f7;

public interface a_2<T> extends Y6.g_2<T> {
    public boolean f(T value);
}

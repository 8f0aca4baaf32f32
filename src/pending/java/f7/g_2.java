/*
 * Declares an empty interface extending h_2 with the same type parameter.
 */
package f7;

public interface g_2<T> extends h_2<T> {
}

/*
 * Declares an empty interface that combines d_2 of T with a7.b_2.
 */
package f7;

public interface c_2<T> extends d_2<T>, a7.b_2 {
}

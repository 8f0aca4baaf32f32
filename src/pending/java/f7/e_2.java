/*
 * Declares an empty interface that combines d_2 of T with Fc.b_2.
 */
package f7;

public interface e_2<T> extends d_2<T>, Fc.b_2 {
}

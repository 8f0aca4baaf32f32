/*
 * Declares an interface extending h_2 of T with one method i that maps an int to an int.
 */
package f7;

public interface d_2<T> extends h_2<T> {
    public int i(int index);
}

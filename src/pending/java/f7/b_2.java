/*
 * Declares a generic interface whose single method a returns l_2 of T.
 */
package f7;

import Y6.l_2;

public interface b_2<T> {
    public l_2<T> a();
}

/*
 * Declares one abstract method a that takes six parameters and returns G_2. The nested a_2 holds a
 * singleton instance and a field b, which D7.i_2.x builds from PUBLICATION and f8.a_2.q.
 */
package f8;

import app.function.C_2;
import app.function.G_2;

public interface b_2 {

    final class a_2 {
        public static final a_2 a = new a_2();
        public static final Object b = D7.i_2.x(D7.j_2.PUBLICATION, f8.a_2.q);
    }

    public static final a_2 a = a_2.a;
    public abstract G_2 a(X8.m_2 storage, C_2 module, Iterable<? extends k8.b_2> factories, k8.c_2 filter, k8.a_2 provider, boolean flag);
}

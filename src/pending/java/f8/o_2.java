/*
 * Creates the single class descriptor a once, in the static initializer, in package n_2.f of
 * module a9.l_2.b. The descriptor is given abstract modality, the visibility i8.q_2.e, and one
 * type parameter T with in-variance at index 0. After that, z is set to a Y8.k built from the
 * descriptor and the stored parameter list.
 */
package f8;

import A2.J_2;

import Y8.s0_2;

import app.function.B_2;
import app.function.v_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import l8.A_2;
import l8.M_2;

public final class o_2 {
    public static final A_2 a;

    static {
        i8.p_2 visibility;
        a9.l_2 holder = a9.l_2.a;
        a9.e_2 module = a9.l_2.b;
        H8.c_2 packageName = n_2.f;
        l8.p_2 container = new l8.p_2(module, packageName);
        i8.f_2 kind = i8.f_2.CLASS;
        A_2 classDescriptor = new A_2(container, n_2.g.f(), X8.c_2.e);
        classDescriptor.x = B_2.ABSTRACT;
        visibility = i8.q_2.e;
        // A null visibility fails through A_2.t0 with 9 and then throw null, before any field is
        // assigned.
        if (visibility == null) {
            A_2.t0(9);
            throw null;
        }
        classDescriptor.y = visibility;
        List typeParameters = J_2.i(M_2.I0(classDescriptor, s0_2.IN_VARIANCE, H8.f_2.g("T"), 0, X8.c_2.e));
        // Type parameters may be set only once. A is still unset on a fresh descriptor, so this
        // check passes in the initializer.
        if (classDescriptor.A != null) {
            throw new IllegalStateException("Type parameters are already set for " + classDescriptor.getName());
        }
        // The list is copied once and that same copy is stored in A and passed to Y8.k, so both
        // refer to one list.
        ArrayList arrayList = new ArrayList(typeParameters);
        classDescriptor.A = arrayList;
        classDescriptor.z = new Y8.k(classDescriptor, arrayList, classDescriptor.B, classDescriptor.C);
        Set set = Collections.EMPTY_SET;
        if (set == null) {
            A_2.t0(13);
            throw null;
        }
        // The set is empty, so N0 is never called on any member.
        for (v_2 member : (Set<v_2>) set) {
            ((l8.j_2) member).N0(classDescriptor.n());
        }
        a = classDescriptor;
    }
}

package bean.serializer;

import K3.r_2;
import L3.g_2;
import O3.i_2;
import T3.B_2;
import T3.o_2;
import h4.c_2;

/**
 * Property writer for unwrapped properties: the value's serializer is switched
 * to its unwrapping form, so its fields are written into the enclosing object.
 */
public final class s_2
    extends c_2
{
    /**
     * Name transformer for this property's value. Every serializer this writer uses is passed
     * through h with it.
     */
    public final l4.s_2 I;

    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public s_2(s_2 base,
            l4.s_2.a_2 transformer,
            i_2 name) {
            super(base, name);
            I = transformer;
    }

    public s_2(c_2 base,
            l4.s_2 transformer) {
        // Keeps the name of base. Renaming happens only in j, which builds through the other
        // constructor.
        super(base, base.s);
        I = transformer;
    }

    /*
    /**********************************************************************
    /* Overridden methods
    /**********************************************************************
     */

    @Override
    public final o_2<Object> b(l_2 serializers,
            Class<?> type, B_2 provider)
        throws T3.l_2
    {
        o_2<Object> subtypeSer;

        if (w != null) {
            subtypeSer = provider.w(provider.n(w, type), this);
        } else {
            subtypeSer = provider.x(type, this);
        }
        // Chain our transformer with the one of a nested unwrapping serializer
        l4.s_2 t = I;
        // If the resolved serializer unwraps too, its own B is combined with I, so nested names
        // get both renames.
        if (subtypeSer.e() && (subtypeSer instanceof UnwrappingBeanSerializer)) {
            UnwrappingBeanSerializer unwrappingSer = (UnwrappingBeanSerializer) subtypeSer;
            t = new l4.s_2.a_2(t, unwrappingSer.B);
        }
        subtypeSer = subtypeSer.h(t);
        // Caches the transformed serializer under the runtime type, so l finds it through D.c on
        // the next value of that class.
        D = D.b(type, subtypeSer);
        return subtypeSer;
    }

    @Override
    public final void i(o_2<Object> ser)
    {
        // A null serializer goes to super.i unchanged.
        if (ser != null) {
            l4.s_2 t = I;
            if (ser.e() && (ser instanceof UnwrappingBeanSerializer)) {
                UnwrappingBeanSerializer unwrappingSer = (UnwrappingBeanSerializer) ser;
                t = new l4.s_2.a_2(t, unwrappingSer.B);
            }
            ser = ser.h(t);
        }
        super.i(ser);
    }

    @Override
    public final c_2 j(l4.s_2 t) {
        String newName = t.a(s.q);

        l4.s_2.a_2 newTransformer = new l4.s_2.a_2(t, I);
        i_2 newFullName = new i_2(newName);

        return new s_2(this,
                newTransformer, newFullName);
    }

    /*
    /**********************************************************************
    /* Overridden serialization methods base class handles
    /**********************************************************************
     */

    @Override
    public final void l(Object bean, g_2 gen, B_2 prov) throws Exception
    {
        // Reads through y when it is set, otherwise through z.
        Object value = (y == null) ?
                z.get(bean)
            : y.invoke(bean, (Object[]) null);

        // Null values are skipped
        if (value == null) {
            return;
        }
        // then find serializer to use
        o_2<Object> ser = A;
        // Without A, the serializer is looked up in D by the value's runtime class. On a miss, b
        // resolves it and caches it.
        if (ser == null) {
            Class<?> cls = value.getClass();
            l_2 serializers = D;

            ser = serializers.c(cls);
            if (ser == null) {
                ser = b(serializers, cls, prov);
            }
        }
        // and then see if we must suppress certain values (default, empty)
        Object suppressableValue = F;
        if (suppressableValue != null) {
            // NON_EMPTY asks the serializer whether the value is empty. Any other marker is
            // compared with equals.
            if (r_2.a_2.NON_EMPTY == suppressableValue) {
                if (ser.d(prov, value)) {
                    return;
                }
            } else if (suppressableValue.equals(value)) {
                return;
            }
        }
        // For non-nulls: simple check for direct cycles
        if (value == bean) {
            if (c(gen, prov, ser)) {
                return;
            }
        }
        // Only a serializer that does not unwrap gets the field name first
        if (!ser.e()) {
            gen.W(s);
        }
        // When C is set, the typed path g is used.
        if (C == null) {
            ser.f(value, gen, prov);
        } else {
            ser.g(value, gen, prov, C);
        }
    }
}

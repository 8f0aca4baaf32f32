/*
 * Bean serializer variant whose instances carry an unwrapper B alongside the inherited state of
 * d_2. Every copy constructor carries B forward, and each fluent factory returns a new instance
 * built from this one, so filtering, property or object-id changes keep the same unwrapper.
 * Writing calls gen.H(bean) and then picks one of three paths from the inherited y and w fields.
 */
package bean.serializer;

import L3.g_2;
import T3.A_2;
import T3.B_2;
import T3.o_2;
import e4.h_2;
import h4.c_2;
import j4.d_2;
import l4.s_2;

import java.io.IOException;
import java.util.Set;

/**
 * Variant of {@link d_2} used for unwrapped properties.
 */
public final class UnwrappingBeanSerializer
    extends d_2
{
    /**
     * Set directly by the (d_2, s_2) constructor, which h uses; s_2 chains its own transformer
     * with this B when it wraps a nested instance.
     */
    public final s_2 B;
    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer src, Set<String> toIgnore, Set<String> toInclude) {
        super(src, toIgnore, toInclude);
        B = src.B;
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer src, c_2[] properties, c_2[] filteredProperties) {
        super(src, properties, filteredProperties);
        B = src.B;
    }

    public UnwrappingBeanSerializer(d_2 src, s_2 unwrapper) {
        // src.t and src.u each pass through d_2.s with the new unwrapper before reaching the
        // superclass constructor.
        super(src,
                d_2.s(src.t, unwrapper),
                d_2.s(src.u, unwrapper));
        B = unwrapper;
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer src, j_2 objectIdWriter) {
        super(src, objectIdWriter, src.w);
        B = src.B;
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer src, j_2 objectIdWriter, Object filterId) {
        super(src, objectIdWriter, filterId);
        B = src.B;
    }

    /*
    /**********************************************************
    /* Overridden methods
    /**********************************************************
     */

    @Override
    public final void f(Object bean, g_2 gen, B_2 provider)
        throws IOException
    {
        gen.H(bean);
        // A non-null y goes to p with false; otherwise a null w goes to t, and any other case goes
        // to u.
        if (y != null) {
            p(bean, gen, provider, false);
            return;
        }
        if (w == null) {
            t(bean, gen, provider);
            return;
        }
        u(bean, gen, provider);
    }

    @Override
    public final void g(Object bean, g_2 gen, B_2 provider, h_2 typeSer)
        throws IOException
    {
        // With FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS enabled, provider.h is called with the conflict
        // message before anything is written.
        if (provider.q.q(A_2.FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS)) {
            provider.h(this.q, "Unwrapped property requires use of type information: cannot serialize without disabling `SerializationFeature.FAIL_ON_UNWRAPPED_TYPE_IDENTIFIERS`");
        }
        gen.H(bean);
        // typeSer is used only on the y path; the t and u paths write the same way as f.
        if (y != null) {
            o(bean, gen, provider, typeSer);
            return;
        }
        if (w == null) {
            t(bean, gen, provider);
            return;
        }
        u(bean, gen, provider);
    }

    /*
    /**********************************************************
    /* Overridden fluent factories
    /**********************************************************
     */

    @Override
    public final d_2 r() { return this; }

    @Override
    public final d_2 v(Set<String> toIgnore, Set<String> toInclude) {
        return new UnwrappingBeanSerializer(this, toIgnore, toInclude);
    }

    @Override
    public final d_2 x(j_2 objectIdInfo) {
        return new UnwrappingBeanSerializer(this, objectIdInfo);
    }

    @Override
    public final d_2 y(c_2[] properties, c_2[] filteredProperties) {
        return new UnwrappingBeanSerializer(this, properties, filteredProperties);
    }

    @Override
    public final d_2 w(Object filterId) {
        // Carries the current y into the new instance and replaces only the filter id.
        return new UnwrappingBeanSerializer(this, y, filterId);
    }

    @Override
    public final o_2<Object> h(s_2 unwrapper) {
        // B of the result is exactly the given unwrapper; any chaining with an earlier one is done
        // by the caller, as s_2 does.
        return new UnwrappingBeanSerializer(this, unwrapper);
    }

    @Override
    public final String toString() {
        return "UnwrappingBeanSerializer for "+q.getName();
    }
}

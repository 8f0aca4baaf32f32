package bean.serializer;

import K3.K_2;

import L3.f_2;
import L3.g_2;
import T3.B_2;

import O3.i_2;

import java.io.IOException;

/**
 * Container object used when writing Object Ids.
 */
public final class u_2
{
    /**
     * Id value to write, if it needs to be written.
     */
    public Object b;

    /**
     * Flag used to indicate that the id has already been written out.
     */
    public boolean c = false;

    public final K_2<?> a;

    public u_2(K_2<?> ser) {
        a = ser;
    }

    public final void a(g_2 gen, B_2 provider,
            final j_2 w)
        throws IOException
    {
        // c is set before writing, so later b calls write the id as a reference, even when w.b is
        // null and nothing is written here.
        c = true;
        if (gen.f()) {
            Object id = this.b;
            // A null id reaches n0 as null, not as the string "null".
            gen.n0((id == null) ? null : String.valueOf(id));
            return;
        }
        i_2 propName = w.b;
        if (propName != null) {
            gen.W(propName);
            w.d.f(this.b, gen, provider);
        }
    }

    /**
     * Writes the id as a reference when it is known and has either been written
     * already or is always to be written as id; returns whether it was written.
     */
    public final boolean b(g_2 gen, B_2 provider,
            j_2 w)
        throws IOException
    {
        // Ok: is there an id at all?
        if (b == null) {
            return false;
        }
        // One more consideration: forcing writing of it, before regular POJO
        if (!c && !w.e) {
            // Until a has run, an id is written here only when w.e forces it.
            return false;
        }

        if (gen.f()) {
            String id = String.valueOf(this.b);
            throw new f_2("No native support for writing Object Ids", gen);
        } else {
            w.d.f(b, gen, provider);
        }
        return true;
    }
}

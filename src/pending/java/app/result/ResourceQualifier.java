/*
 * Holder of a minimum int, a maximum int and a predicate over Resources, all stored as given by
 * the constructor; the nested Builder has no members.
 */
package app.result;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class ResourceQualifier {
    public final int maximum;
    public final int minimum;
    public final Function1<Resources, Boolean> qualifier;

    public ResourceQualifier(int minimum, int maximum, Function1 qualifier) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.qualifier = qualifier;
    }

    public static final class Builder {
    }
}

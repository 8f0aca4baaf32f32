/*
 * Read-only property that is also a zero-argument function and exposes its delegate object. The
 * getter is narrowed to a Function0 form.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

public interface DelegatedProperty<V> extends ReflectPropertyBase<V>, Function0<V> {

    interface DelegatedPropertyGetter<V> extends ReflectPropertyBase.PropertyGetter<V>, Function0<V> {
    }

    V get();

    @Override
    DelegatedPropertyGetter<V> getGetter();

    Object getDelegate();
}

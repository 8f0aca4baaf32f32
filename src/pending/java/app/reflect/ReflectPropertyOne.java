/*
 * Property read from a receiver of type T, usable as a one-argument function from receiver to
 * value.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public interface ReflectPropertyOne<T, V> extends ReflectPropertyBase<V>, Function1<T, V> {

    interface PropertyOneGetter<T, V> extends ReflectPropertyBase.PropertyGetter<V>, Function1<T, V> {
    }

    V get(T receiver);

    @Override
    PropertyOneGetter<T, V> getGetter();
}

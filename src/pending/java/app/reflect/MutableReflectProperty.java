/*
 * Combines the delegated read side with a writable property, narrowing the setter to a
 * one-argument function returning Unit.
 */
package app.reflect;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface MutableReflectProperty<V> extends DelegatedProperty<V>, ReflectProperty<V> {
    interface MutablePropertySetter<V> extends ReflectProperty.PropertySetter<V>, Function1<V, Unit> {
    }

    void set(V value);

    @Override
    MutablePropertySetter<V> getSetter();
}

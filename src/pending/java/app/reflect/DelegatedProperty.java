package app.reflect;

import app.functions.NullaryFunction;

/**
 * Property read without a receiver, also usable as a nullary function.
 */
public interface DelegatedProperty<V> extends ReflectPropertyBase<V>, NullaryFunction<V> {

    interface DelegatedPropertyGetter<V> extends ReflectPropertyBase.PropertyGetter<V>, NullaryFunction<V> {
    }

    V get();

    @Override
    DelegatedPropertyGetter<V> getGetter();

    Object getDelegate();
}

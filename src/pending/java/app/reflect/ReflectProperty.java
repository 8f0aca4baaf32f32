/*
 * Property view with a setter, which is itself a reflective function returning Unit that can
 * report its property.
 */
package app.reflect;

import kotlin.Unit;

public interface ReflectProperty<V> extends ReflectPropertyBase<V> {
    interface PropertySetter<V> extends ReflectPropertyBase.PropertyOwner<V>, ReflectFunction<Unit> {

    }

    PropertySetter<V> getSetter();
}

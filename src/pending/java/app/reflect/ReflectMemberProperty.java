/*
 * Writable property read through a receiver. Its setter is a two-argument function taking the
 * receiver and the new value.
 */
package app.reflect;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public interface ReflectMemberProperty<T, V> extends ReflectPropertyOne<T, V>, ReflectProperty<V> {

    interface MemberPropertySetter<T, V> extends ReflectProperty.PropertySetter<V>, Function2<T, V, Unit> {
    }

    @Override
    MemberPropertySetter<T, V> getSetter();
}

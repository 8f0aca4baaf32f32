package app.reflect;

import app.functions.BinaryFunction;
import kotlin.Unit;

/**
 * Member property whose setter takes the receiver and the new value.
 */
public interface ReflectMemberProperty<T, V> extends ReflectPropertyOne<T, V>, ReflectProperty<V> {

    interface MemberPropertySetter<T, V> extends ReflectProperty.PropertySetter<V>, BinaryFunction<T, V, Unit> {
    }

    @Override
    MemberPropertySetter<T, V> getSetter();
}

/*
 * Common base for property views, with const and lateinit flags and a getter that is a reflective
 * function linked back to its property.
 */
package app.reflect;

public interface ReflectPropertyBase<V> extends ReflectCallable<V> {

    interface PropertyOwner<V> {
        ReflectPropertyBase<V> getProperty();
    }

    interface PropertyGetter<V> extends PropertyOwner<V>, ReflectFunction<V> {}

    boolean isConst();

    boolean isLateinit();

    PropertyGetter<V> getGetter();
}

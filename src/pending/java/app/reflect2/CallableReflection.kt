package app.reflect2

import app.lazy.Lazy
import app.reflect.ReflectFunction
import app.reflect.ReflectPropertyBase
import app.reflectimpl.ReflectUtil
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * @returns the backing [Field] of this property, or `null` if this property has none.
 */
@get:JvmName("getJavaField")
val ReflectPropertyBase<*>.javaField: Field?
    get() = ReflectUtil.asPropertyImpl(this)?.let { (it.lazyJavaField as Lazy<*>).value as Field? }

/**
 * @returns the [Method] invoked by the caller of this callable, or `null` if that member is not a [Method].
 */
public val ReflectFunction<*>.javaMethod: Method?
    get() = ReflectUtil.asCallableImpl(this)?.caller?.member as? Method

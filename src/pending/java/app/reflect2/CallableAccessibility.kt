/*
 * Reports whether every Java reflection element behind a callable has its accessible flag set. It
 * dispatches on the kind of callable, checks each backing field, accessor method or constructor
 * that exists, and returns false at the first one that is not accessible. Elements that are absent
 * are skipped, and an unknown kind of callable throws.
 */
package app.reflect2

import app.reflect.ReflectCallable
import app.reflect.ReflectFunction
import app.reflect.ReflectProperty
import app.reflect.ReflectPropertyBase
import app.reflectimpl.ReflectUtil

/**
 * Check that all underlying elements of the callable are accessible.
 */
public fun ReflectCallable<*>.isAccessible(): Boolean {
    // The when takes the first matching branch, so a value matching several types is checked only
    // by the earliest one.
    when (this) {
        is ReflectProperty<*> -> {
            javaField?.let {
                if (!it.isAccessible) return false
            }

            getter.javaMethod?.let {
                if (!it.isAccessible) return false
            }

            // Only this branch also checks a setter.
            setter.javaMethod?.let {
                if (!it.isAccessible) return false
            }
        }

        is ReflectPropertyBase<*> -> {
            javaField?.let {
                if (!it.isAccessible) return false
            }

            getter.javaMethod?.let {
                if (!it.isAccessible) return false
            }
        }

        is ReflectPropertyBase.PropertyGetter<*> -> {
            property.javaField?.let {
                if (!it.isAccessible) return false
            }

            javaMethod?.let {
                if (!it.isAccessible) return false
            }
        }

        is ReflectProperty.PropertySetter<*> -> {
            property.javaField?.let {
                if (!it.isAccessible) return false
            }

            javaMethod?.let {
                if (!it.isAccessible) return false
            }
        }

        is ReflectFunction<*> -> {
            javaMethod?.let {
                if (!it.isAccessible) return false
            }

            // The default caller's member counts if it is any AccessibleObject.
            ReflectUtil.asCallableImpl(this)?.defaultCaller?.member?.let {
                if (it is java.lang.reflect.AccessibleObject && !it.isAccessible) return false
            }

            // Only a Constructor member is checked here, since javaMethod already covers a Method
            // member.
            ReflectUtil.asCallableImpl(this)?.caller?.member?.let {
                if (it is java.lang.reflect.Constructor<*> && !it.isAccessible) return false
            }
        }

        else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")
    }

    // Reached when every present element passed, including when none exists.
    return true
}

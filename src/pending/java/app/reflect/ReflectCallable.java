/*
 * Reflective view of a callable that reports its signature and modifiers. It can invoke the
 * callable either with positional arguments or with a parameter map.
 */
package app.reflect;

import app.callable.CallableAccessException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public interface ReflectCallable<R> extends HasAnnotations {

    String getName();

    List<ReflectParameter> getParameters();

    List<ReflectTypeParameter> getTypeParameters();

    ReflectType getReturnType();

    Visibility getVisibility();

    boolean isFinal();

    boolean isOpen();

    boolean isAbstract();

    boolean isSuspend();


    R call(Object... args);

    /**
     * Keys are parameters, not positions, so arguments are matched by parameter. This call may
     * throw the checked exceptions declared here.
     */
    R callBy(Map<ReflectParameter, ?> args) throws CallableAccessException, CloneNotSupportedException, InstantiationException, InvocationTargetException;
}

/*
 * Reflective view of a class that reports its names, members, constructors and nesting, and tests
 * whether any value is an instance of it.
 */
package app.reflect;

import java.util.Collection;

public interface ReflectClass<T> extends DeclarationContainer, HasAnnotations, Classifier {

    String getSimpleName();

    String getQualifiedName();

    Collection<ReflectCallable<?>> getMembers();

    /**
     * Constructors are typed as functions that return T.
     */
    Collection<ReflectFunction<T>> getConstructors();

    boolean isNested();

    boolean isInstance(Object value);
}

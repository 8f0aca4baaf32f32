/*
 * Function view adding inline, operator, infix and external flags. It also extends
 * ComposeLambdaHolder over the same result type.
 */
package app.reflect;

import app.lazy.ComposeLambdaHolder;

public interface ReflectFunction<R> extends ReflectCallable<R>, ComposeLambdaHolder<R> {
    @Override
    boolean isSuspend();

    boolean isInline();

    boolean isOperator();

    boolean isInfix();

    boolean isExternal();
}

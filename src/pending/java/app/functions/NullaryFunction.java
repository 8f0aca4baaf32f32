package app.functions;

/**
 * Function taking no arguments, invoked through invoke().
 */
public interface NullaryFunction<R> extends kotlin.Function<R> {

    R invoke();
}

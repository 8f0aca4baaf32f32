package app.functions;

/**
 * Function taking no arguments, invoked through invoke().
 */
public interface NullaryFunction<R> extends D7.c_2<R> {

    R invoke();
}
